/*
 * Holds a banner image and link. Both start null.
 */
package com.bridevan.score.common.bean;

public class WalletBannerBean {
    public String image;
    public String link;
}
