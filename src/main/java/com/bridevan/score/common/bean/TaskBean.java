/*
 * Holds one task's texts and completion flag. isDone is not set in the constructor, so it starts
 * at 0.
 */
package com.bridevan.score.common.bean;

public class TaskBean {
    public String amount;           // 数量
    public String buttonLabel;      // 按钮的显示
    public String buttonLink;       // 按钮的跳转
    public String title;            // 标题
    public String description;      // 描述

    public int isDone;              //  0:没有完成  1:已经完成
    
    public TaskBean() {
        amount = "";
        buttonLabel = "";
        buttonLink = "";
        title = "";
        description = "";
    }

    @Override
    public String toString() {
        // Joins all fields with no separators, ending in "1" for any non-zero isDone and "0"
        // otherwise. Tasks with equal fields therefore give equal strings.
        return amount + buttonLabel + buttonLink + title + description + (isDone != 0 ? "1" : "0");
    }
}
