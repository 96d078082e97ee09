/*
 * Holds the single int field tyj, parsed from the reply's Data.
 */
package com.fenledex.cheetah.entity;


public class TgflIndexEntity {

    public int tyj;
}
