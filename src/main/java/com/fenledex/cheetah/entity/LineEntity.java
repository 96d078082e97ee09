/*
 * Gson data holder for one server line and its connection settings. Annotated fields take the JSON
 * key given. Fields without an annotation are matched by their own names under Gson's default
 * naming.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class LineEntity {

    public long addtime;
    public long delay;
    public long starttime;
    public long endtime;

    public int id;
    @SerializedName("name")
    public String name;
    public int proid;
    public int type;
    @SerializedName("tags")
    public String tags;
    public String proname;
    @SerializedName("ssname")
    public String ssname;
    /**
     * Written as "socket". On reading, "ssport" is also accepted, and if both keys appear, the
     * last one parsed wins.
     */
    @SerializedName(value = "socket",alternate = "ssport")
    public int ssPort;
    @SerializedName("sspwd")
    public String sspwd;
    @SerializedName("sstype")
    public String sstype;
    @SerializedName("suidao")
    public String suidao;
    @SerializedName("ikev")
    public int ikev;
    @SerializedName("openvpn")
    public int openVpnPort;
    /**
     * Same rule: written as "vpnip", with "connip" also accepted on read.
     */
    @SerializedName(value = "vpnip",alternate = "connip")
    public String vpnIP;
    @SerializedName("guoqi")
    public int areaID;
    @SerializedName("radiusid")
    public int availableID;
    @SerializedName("vpnyuanip")
    public String vpnSrcIP;
    @SerializedName("intro")
    public String instructions;
    public int dqid;
    @SerializedName("canconn")
    public int canConnect;
    @SerializedName("canconn_tip")
    public String canNotConnectTip;
    @SerializedName("load")
    public int load;
    public int enableAndroid, price_mode;
    public String price;

    public ProEntity proEntity;
    public String endtimeStr;
    public int statusCode;
    public String statusStr;
}
