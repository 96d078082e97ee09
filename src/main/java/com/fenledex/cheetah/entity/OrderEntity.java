/*
 * Order id and money string; ChoosePayActivity shows the money and queries by orderID.
 */
package com.fenledex.cheetah.entity;


public class OrderEntity {

    public String orderID;
    public String money;
}
