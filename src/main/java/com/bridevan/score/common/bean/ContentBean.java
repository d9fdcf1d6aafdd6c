/*
 * Plain holder for one content item's title, image URL and link, with no parsing.
 */
package com.bridevan.score.common.bean;

public class ContentBean {
    public String title;    // 标题
    public String image;    // 图片url
    public String link;     // 链接
}
