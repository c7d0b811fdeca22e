/*
 * Serializable pair of a building id and its name.
 */
package cn.dravato.fang.bean;

import java.io.Serializable;

public class Build implements Serializable {
    
    public long id;
    
    public String buildName;
    
}
