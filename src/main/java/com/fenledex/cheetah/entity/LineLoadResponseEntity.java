/*
 * Reply whose capitalized Data key holds a list of per-id loads, next to the Code and Msg keys.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LineLoadResponseEntity {

    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public List<LineLoadEntity> lineLoadEntityList;
}
