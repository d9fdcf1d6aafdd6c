/*
 * One wallet bill entry. Its strings start null, and isBetWin and amount start at 0.
 */
package com.bridevan.score.common.bean;

public class WalletBillBean {

    public String description;      // 描述
    public int isBetWin;
    public String displayTime;      // 时间

    public int amount;              // 金额

}
