/*
 * Holds payUrl, the address ChoosePayActivity opens on code 105.
 */
package com.fenledex.cheetah.entity;


public class ThirdPayEntity {

    public String payUrl;
}
