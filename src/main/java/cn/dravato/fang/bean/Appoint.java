/*
 * Holds one house appointment record: the house's listing details, whether it is appointed, the
 * appointment time and the appointment total.
 */
package cn.dravato.fang.bean;

public class Appoint {
    public long houseId;

    public boolean isAppointed;

    public String mainPhoto;
    public String secName;
    public String buildName;
    public String title;
    public String area;
    public String houseType;
    public String toward;
    public String totalPrice;
    public String addr;
    public String fitment;
    public String appointTime;
    
    public int appointTotal;
    

}
