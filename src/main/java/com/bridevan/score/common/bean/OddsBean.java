/*
 * Holds a title and icon string, both starting empty.
 */
package com.bridevan.score.common.bean;

public class OddsBean {
    public String title;
    public String icon;

    public OddsBean() {
        title = "";
        icon = "";
    }
}
