/*
 * One bid on a house: the bidder, the price, the bid type and its display name.
 */
package cn.dravato.fang.bean;

public class Bid {

	public Long memeberId;

	public String memberPhone;

	public String memberName;

	public String bidPrice;

	public long houseId;

	public String bidType;

	public String dicName; //竞标方式字段
	
}
