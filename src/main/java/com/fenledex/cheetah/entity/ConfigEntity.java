/*
 * Gson fills these settings, and @SerializedName names the JSON key wherever it differs from the
 * field name. LineDataEntity carries the settings under its other key.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Other settings sent by the server. Any field may be missing; null means the server did not send
 * it.
 */
public class ConfigEntity implements Serializable {

    @SerializedName("webname")
    public String appName;
    public String dataurls;
    @SerializedName("downurl")
    public String downloadUrl;
    @SerializedName("downurl_2")
    public String downurl2;
    /**
     * Integer rather than int, so an absent key stays null instead of reading as 0; registerType,
     * serviceClosed, ssLoopTime and zztime work the same way.
     */
    @SerializedName("yqmts")
    public Integer isShowReward;
    public String kefuHtml;
    public String kefuApi;
    public String kefuKey;
    @SerializedName("tgddz")
    public String promoteUrl;
    @SerializedName("qq")
    public String qqCode;
    @SerializedName("usrtype")
    public Integer registerType;
    @SerializedName("closed")
    public Integer serviceClosed;
    @SerializedName("closed_tip")
    public String serviceClosedTip;
    @SerializedName("sharetext")
    public String shareContent;
    public String clientUrl;
    @SerializedName("sstime")
    public Integer ssLoopTime;
    public String version;
    public Integer zztime;
    public String gonggao;
    public String payOption;
    public String qdapk;
    @SerializedName("ipfilter")
    public String skipServerIPList;
}
