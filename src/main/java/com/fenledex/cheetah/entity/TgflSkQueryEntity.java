/*
 * Holds the paytype int along with the paycard and payname strings.
 */
package com.fenledex.cheetah.entity;


public class TgflSkQueryEntity {

    public int paytype;
    public String paycard;
    public String payname;
}
