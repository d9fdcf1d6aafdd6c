/*
 * Describes one column head by code and display name, with an integer hasPoint flag starting at 0.
 */
package com.bridevan.score.common.bean;

public class QuickBetHeadBean {

    public String code;
    public String displayName;
    public int hasPoint;

    public QuickBetHeadBean() {
        code = "";
        displayName = "";
        hasPoint = 0;
    }
}
