/*
 * Plain field holder for an amount, an int status, two time strings and a code.
 */
package cn.dravato.fang.bean;

public class Coupan {

    public String amount;
    
    public int status;
    
    public String receptTime;
    
    public String deadline;
    
    public String code;

}
