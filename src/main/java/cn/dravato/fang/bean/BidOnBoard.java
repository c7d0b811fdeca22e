/*
 * Groups a total price, the offered BidWay options and the current bidder count.
 */
package cn.dravato.fang.bean;

public class BidOnBoard {

	public String totalPrice;
	
	public BidWay[] bidWay;

	public int bidTotal; //当前人数

}
