/*
 * Carries a received push message's title, text and link.
 */
package com.bridevan.score.common.event;

/** A push message: its title, text and the link it opens. */
public class PushMessageReceivedEvent {
    public String title;
    public String desc;
    public String link;

    public PushMessageReceivedEvent(String title, String desc, String link) {
        this.title = title;
        this.desc = desc;
        this.link = link;
    }
}
