/*
 * Reply whose Data is a plain string, with Code and Msg as in the other replies.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class PublicResponseEntity {

    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public String data;
}
