/*
 * A house id with its title, total price, area and history date string.
 */
package cn.dravato.fang.bean;

public class HistoryHouse {

	public long houseId;
	
	public String title;
	
	public String totalPrice;
	
	public String historyDate;
	
	public  String area;
	
}
