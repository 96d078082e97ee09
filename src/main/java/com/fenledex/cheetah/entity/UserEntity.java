/*
 * Account data, kept as received. It is Serializable so it can travel in an Intent or Bundle.
 * exptimes counts seconds, while userOverTime is a separate string, and the three token fields are
 * plain strings.
 */
package com.fenledex.cheetah.entity;

import java.io.Serializable;

public class UserEntity implements Serializable {

    public int userID;
    public String userName;
    public String loginPassword;
    public String email;
    public String mobile;
    public int groupID;
    public String groupName;
    /**
     * Remaining valid time in seconds.
     */
    public long exptimes;
    public String userOverTime;
    public int connectCount;
    public String invitationCode;
    public String tgddz;
    public String dataurls;
    public String accessKey;
    public String accessToken;
    public String refreshToken;
}
