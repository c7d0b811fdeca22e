/*
 * Describes an available app version, including its code, date, full and patch download URLs,
 * notes and force flag; DownloadService reads it from its intent.
 */
package cn.dravato.fang.bean;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

    /**
     * The fixed serial id keeps serialized instances readable when fields are added.
     */
    private static final long serialVersionUID = -3015706212186515896L;

    public int versionCode; //版本号

    public String curVerNo;

    public String curVerDate; //版本发行日期

    public String curVerUrl; //版本下载地址

    public String curVerPatchUrl; //补丁下载地址

    public String content; //版本信息

    public String isForce; //版本是否强制

    public String infoType;

    public String patchSize;

}
