/*
 * One bid-way option: a numeric value, a display name and a selection flag.
 */
package cn.dravato.fang.bean;

public class BidWay {
	
	public long dicValue;
	
	public String dicName;
	
	public boolean isselect;
}
