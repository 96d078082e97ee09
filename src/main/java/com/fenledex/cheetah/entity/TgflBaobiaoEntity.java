/*
 * One report row with date, register count, recharge count and income, all strings.
 */
package com.fenledex.cheetah.entity;


public class TgflBaobiaoEntity {

    public String date;
    public String registerNum;
    public String rechargeNum;
    public String income;
}
