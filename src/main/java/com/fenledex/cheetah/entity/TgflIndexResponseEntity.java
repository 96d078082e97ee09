/*
 * Reply holding one TgflIndexEntity under Data, along with Code and Msg.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class TgflIndexResponseEntity {

    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public TgflIndexEntity data;
}
