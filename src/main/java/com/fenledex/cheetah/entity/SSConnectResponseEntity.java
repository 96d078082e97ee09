/*
 * Reply whose Data key is a single int, read into onlineID.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class SSConnectResponseEntity {

    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public int onlineID;
}
