/*
 * One house with its photo, title, details and Bid entries, plus its bid, browse and appointment
 * totals.
 */
package cn.dravato.fang.bean;

public class HouseBid {
	
	public long houseId;
	
	public String mainPhoto;
	
	public String title;

	public Bid[] bids;
	
	public long bidTotal;
	
	public long browseTotal;
	
	public long appointTotal;
	
	public String totalPrice;
	
	public String area;
	
	public String houseType;
	
	public String buildName;

}
