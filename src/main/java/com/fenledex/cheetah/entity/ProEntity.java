/*
 * A plain id and name pair.
 */
package com.fenledex.cheetah.entity;


public class ProEntity {

    public int id;
    public String name;
}
