/*
 * Holds a mail address and a code string.
 */
package com.fenledex.cheetah.entity;


public class RetrievePasswordEntity {

    public String mail;
    public String code;
}
