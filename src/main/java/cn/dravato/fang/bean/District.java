/*
 * A region id and name, plus a select flag that starts false.
 */
package cn.dravato.fang.bean;

public class District {

    public long id;

    public String regName;

    public boolean select = false;

}
