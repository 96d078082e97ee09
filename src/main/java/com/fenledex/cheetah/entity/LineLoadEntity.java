/*
 * Holds a load value for an id, as listed in LineLoadResponseEntity.
 */
package com.fenledex.cheetah.entity;


public class LineLoadEntity {

    public int id;
    public int load;
}
