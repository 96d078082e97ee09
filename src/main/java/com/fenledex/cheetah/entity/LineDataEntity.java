/*
 * Line list data: Gson maps the nodes, tags and other keys to the lines, tags and settings.
 */
package com.fenledex.cheetah.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LineDataEntity {

    @SerializedName("nodes")
    public List<LineEntity> lineEntityList;
    @SerializedName("tags")
    public List<TagEntity> tagEntityList;
    @SerializedName("other")
    public ConfigEntity otherConfig;
}
