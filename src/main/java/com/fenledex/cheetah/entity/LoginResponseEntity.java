/*
 * Login reply: the user comes under Data, and a separate top-level locked key gives an int that
 * stays 0 when the key is absent.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

public class LoginResponseEntity {

    @SerializedName("Code")
    public int code;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public UserEntity userEntity;
    @SerializedName("locked")
    public int isLocked;
}
