/*
 * One order with its id, title, money string, int status and a long addtime.
 */
package com.fenledex.cheetah.entity;


public class OrderDetailEntity {

    public String orderID;
    public String title;
    public String money;
    public int status;
    public long addtime;
}
