/*
 * Serializable photo entry: an address plus nullable Integer top and type flags.
 */
package cn.dravato.fang.bean;

import java.io.Serializable;

public class Photo implements Serializable {

	public String photoAddr;
	
	public Integer isTop; //置顶
	
	public Integer photoType; //照片类型
}
