/*
 * Holds one prediction market as private fields behind getters and setters. It covers the
 * question, title, event and market ids, link, image, AI prediction and chance text, and two
 * outcomes, each with a name, an Integer price, a Boolean AI-result flag and an int color, plus a
 * list of user positions. Values arrive only through the full constructor or the setters, and
 * nothing here parses or validates them.
 */
package com.bridevan.score.common.bean;

import java.util.ArrayList;

public class MarketBean {
    private String aiPrediction;
    private String chanceDisplay;
    private String itemTitle;
    private Integer eventId;
    private String eventLink;
    private String image;
    private Integer marketId;
    private String outcomeName1;
    private String outcomeName2;
    /**
     * The Boolean flags have getters and setters without the "is" prefix, such as
     * getAiResultOutcomeName1 and setAiResultOutcomeName1.
     */
    private Boolean isAiResultOutcomeName1;
    private int outcomeName1Color;
    private Integer outcomePrice1;
    private Integer outcomePrice2;
    private Boolean isAiResultOutcomeName2;
    private int outcomeName2Color;
    private String question;
    /**
     * Held by reference. It is null after the no-arg constructor until it is set.
     */
    private ArrayList<UserPosition> userPosition;

    /**
     * Assigns each argument to the matching field with no checks, so a null stays null. The list
     * passed in is stored as the same object, so the caller's later changes to it show through
     * getUserPosition.
     */
    public MarketBean(String aiPrediction, String chanceDisplay, String itemTitle, Integer eventId, String eventLink, String image, Integer marketId, String outcomeName1, String outcomeName2, Boolean isAiResultOutcomeName1, int outcomeName1Color, Integer outcomePrice1, Integer outcomePrice2, Boolean isAiResultOutcomeName2, int outcomeName2Color, String question, ArrayList<UserPosition> userPosition) {
        this.aiPrediction = aiPrediction;
        this.chanceDisplay = chanceDisplay;
        this.itemTitle = itemTitle;
        this.eventId = eventId;
        this.eventLink = eventLink;
        this.image = image;
        this.marketId = marketId;
        this.outcomeName1 = outcomeName1;
        this.outcomeName2 = outcomeName2;
        this.isAiResultOutcomeName1 = isAiResultOutcomeName1;
        this.outcomeName1Color = outcomeName1Color;
        this.outcomePrice1 = outcomePrice1;
        this.outcomePrice2 = outcomePrice2;
        this.isAiResultOutcomeName2 = isAiResultOutcomeName2;
        this.outcomeName2Color = outcomeName2Color;
        this.question = question;
        this.userPosition = userPosition;
    }

    /**
     * Leaves every object field null and both color fields at 0. The bean has to be filled through
     * the setters before its values mean anything.
     */
    public MarketBean() {

    }

    public String getAiPrediction() {
        return aiPrediction;
    }

    /**
     * Returns the boxed Boolean, which is null unless it was set. Unboxing a null into a boolean
     * throws NullPointerException.
     */
    public Boolean getAiResultOutcomeName1() {
        return isAiResultOutcomeName1;
    }

    public Boolean getAiResultOutcomeName2() {
        return isAiResultOutcomeName2;
    }

    public String getChanceDisplay() {
        return chanceDisplay;
    }

    /**
     * eventId, marketId and both prices are boxed Integers, so they can also be null, unlike the
     * int color fields.
     */
    public Integer getEventId() {
        return eventId;
    }

    public String getEventLink() {
        return eventLink;
    }

    public String getImage() {
        return image;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public Integer getMarketId() {
        return marketId;
    }

    public String getOutcomeName1() {
        return outcomeName1;
    }

    /**
     * A plain int, so it reads 0 when it was never set and is never null.
     */
    public int getOutcomeName1Color() {
        return outcomeName1Color;
    }

    public String getOutcomeName2() {
        return outcomeName2;
    }

    public int getOutcomeName2Color() {
        return outcomeName2Color;
    }

    public Integer getOutcomePrice1() {
        return outcomePrice1;
    }

    public Integer getOutcomePrice2() {
        return outcomePrice2;
    }

    public String getQuestion() {
        return question;
    }

    public ArrayList<UserPosition> getUserPosition() {
        return userPosition;
    }

    public void setAiPrediction(String aiPrediction) {
        this.aiPrediction = aiPrediction;
    }

    public void setAiResultOutcomeName1(Boolean aiResultOutcomeName1) {
        isAiResultOutcomeName1 = aiResultOutcomeName1;
    }

    public void setAiResultOutcomeName2(Boolean aiResultOutcomeName2) {
        isAiResultOutcomeName2 = aiResultOutcomeName2;
    }

    public void setChanceDisplay(String chanceDisplay) {
        this.chanceDisplay = chanceDisplay;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public void setEventLink(String eventLink) {
        this.eventLink = eventLink;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setMarketId(Integer marketId) {
        this.marketId = marketId;
    }

    public void setOutcomeName1(String outcomeName1) {
        this.outcomeName1 = outcomeName1;
    }

    public void setOutcomeName1Color(int outcomeName1Color) {
        this.outcomeName1Color = outcomeName1Color;
    }

    public void setOutcomeName2(String outcomeName2) {
        this.outcomeName2 = outcomeName2;
    }

    public void setOutcomeName2Color(int outcomeName2Color) {
        this.outcomeName2Color = outcomeName2Color;
    }

    public void setOutcomePrice1(Integer outcomePrice1) {
        this.outcomePrice1 = outcomePrice1;
    }

    public void setOutcomePrice2(Integer outcomePrice2) {
        this.outcomePrice2 = outcomePrice2;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Stores the given list without copying it and replaces any earlier list.
     */
    public void setUserPosition(ArrayList<UserPosition> userPosition) {
        this.userPosition = userPosition;
    }
}
