/*
 * One team row of the quick-bet table. odds maps string keys to cells, and as a Hashtable it
 * rejects null keys and values.
 */
package com.bridevan.score.common.bean;

import java.util.Hashtable;

public class QuickBetRowBean {
    public String teamId;
    public String teamLogo;
    public String teamName;
    public Hashtable<String, QuickBetItemBean> odds;

    public QuickBetRowBean() {
        teamId = "";
        teamLogo = "";
        teamName = "";
        odds = new Hashtable<>();
    }
}
