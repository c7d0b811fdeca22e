package cn.dravato.fang.bean;

/**
 * Full house detail for the detail screen, including photos, similar houses and appointment slots.
 */
public class HouseInfo {

	public long id;

	public Photo[] photos;

	public String title;

	public int status;

	public double longitude,latitude; //经纬度

	public String mainPhoto;

	public String buildName;

	public String area;

	public String toward;

	public String houseType;

	public String totalPrice; //单位：元

	public String avgPrice;

	/**
	 * Unlike House.commPrice this is a string, so the two cannot be copied directly.
	 */
	public String commPrice; //单位：元

	public String reserTime; // 预约时间

	public boolean isZan;

	public boolean isCollected; // 是否已收藏

	public long collectedTotal; // 收藏总数

	public long shareTotal;

	public boolean isShare;

	public boolean isAppointed; //是否已预约

	public String fitment; //装修程度

	public String[] tags; //标签

	public House[] simiHouse; //相似房源

	public String floorlevel; //楼层

	public String houseCode; //房源编号

	public String descPath; //房源描述页

	public String sharePath; //分享链接

	public String mapsPath; //地图连接

	public String rolloutTime; //开盘时间

	public String shortDesc;

	public long appointTotal; //预约人数

	public AppointTime[] appointTimeList; //预约可用时间列表

	public int zanNum; //点赞人数

	public int bidTotal; //竞标人数
}
