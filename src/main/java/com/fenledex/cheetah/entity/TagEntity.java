/*
 * Read-only to callers: the fields have no setters or constructor, so only reflection can fill
 * them, for example Gson when it parses the tags list of LineDataEntity.
 */
package com.fenledex.cheetah.entity;

import java.io.Serializable;

public class TagEntity implements Serializable {

    private int id;
    private String name;
    private int status;
    private String statusTip;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusTip() {
        return statusTip;
    }
}
