/*
 * One row with date, withdrawn amount and status, all kept as strings.
 */
package com.fenledex.cheetah.entity;


public class TgflTixianEntity {

    public String date;
    public String withdrawnAmount;
    public String status;
}
