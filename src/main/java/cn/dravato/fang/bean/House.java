/*
 * Listing summary for one house, carrying photo, names, price text, like and collection state,
 * tags, coordinates and opening and closing times as longs; HouseInfo reuses it for similar
 * houses.
 */
package cn.dravato.fang.bean;

public class House {
	
	public int status;

	public long houseId;
	
	public String title;
	
	public String area,toward,fitment,houseType;
	
	public String mainPhoto;
	
	public String secName;
	
	public String buildName;
	
	public String totalPrice;
	
	public int commPrice = 0 ;
	
	public int zanNum;
	
	public boolean isZan;
	
	public boolean isCollected; // 是否已收藏

	public long collectedTotal; // 收藏总数

	public String[] tags; // 房源标签

	public double longitude,latitude;
	
	public long rolloutTime,downTime; //开盘时间与停盘时间
	
	public String shortDesc;
	
	public boolean tomorrow; //明日特色

}
