/*
 * Holds a change count and the group info from before and after.
 */
package com.fenledex.cheetah.entity;


public class ChangeGroupEntity {

    public int changeTimes;
    public GroupInfoEntity groupInfoBefore;
    public GroupInfoEntity groupInfoAfter;
}
