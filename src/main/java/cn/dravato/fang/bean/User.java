/*
 * Serializable member record holding an id, name, phone, member type, registration source, token,
 * status and province and city ids.
 */
package cn.dravato.fang.bean;

import java.io.Serializable;

/**
 * 用户实体类
 */
public class User implements Serializable
{
	public long id;
	public String memberName;
	public String memberPhone;
	public int memberType; // 0是业主 2是顾客
	public int registerSource;  // 0是ios,1是android
	public String token; // 产生的验证码
	public int status;
	public long provinceId; //所在省
	public long cityId; //所在市
}
