package com.fenledex.cheetah.entity;


/**
 * Also read with fastjson, so the JSON keys are the field names.
 */
public class MessageEntity {

    public int id;
    public String title;
    public String content;
    public long publishTime;
}
