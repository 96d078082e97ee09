/*
 * A group id and name with its end time kept as a string.
 */
package com.fenledex.cheetah.entity;


public class GroupInfoEntity {

    public int groupID;
    public String groupName;
    public String endTime;
}
