/*
 * Groups a quick-bet table's column heads, team rows and prediction items. All three lists start
 * empty, so callers can add to them directly.
 */
package com.bridevan.score.common.bean;

import java.util.ArrayList;

public class QuickBetBean {

    public ArrayList<QuickBetHeadBean> heads;
    public ArrayList<QuickBetRowBean> rows;
    public ArrayList<QuickBetItemBean> prediction;

    public QuickBetBean() {
        heads = new ArrayList<>();
        rows = new ArrayList<>();
        prediction = new ArrayList<>();
    }

}
