/*
 * A plan; it is Serializable so ChoosePayActivity can read it from an intent extra.
 */
package com.fenledex.cheetah.entity;

import java.io.Serializable;

public class BuyEntity implements Serializable {

    public int id;
    public String name;
    public int day;
    public String price;
}
