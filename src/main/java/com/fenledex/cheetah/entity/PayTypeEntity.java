/*
 * A pay option; ChoosePayActivity rewrites isChecked whenever its radio choice changes.
 */
package com.fenledex.cheetah.entity;


public class PayTypeEntity {

    public int payType;
    public String name;
    public String payUrl;
    public boolean isChecked;
}
