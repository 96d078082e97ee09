/*
 * One invite row: user names, client name, mail and register time.
 */
package com.fenledex.cheetah.entity;


public class UserMytgsItemEntity {

    public String userNames;
    public String clientName;
    public String mail;
    public String registerTime;
}
