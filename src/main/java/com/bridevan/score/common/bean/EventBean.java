/*
 * A mutable event record whose private fields are reached through getters and setters. It can be
 * built empty or with one of two constructors. The ten-argument constructor fills the basic fields
 * and leaves matchState at 0 and the match market list null; the twelve-argument one also sets
 * those two. Lists are stored by reference, so later changes the caller makes to them show up
 * through the getters.
 */
package com.bridevan.score.common.bean;

import java.util.List;

public class EventBean {
    private CardLabelBean cardLabel;
    private String endDate;
    /**
     * Stored as a long, but the ten-argument constructor takes an Integer, so values passed that
     * way are limited to the int range.
     */
    private long endTimestamp;
    private String eventLink;
    private int id;
    private String image;
    private String insight;
    private List<MarketBean> markets;
    private String series;
    private String title;
    private int matchState;
    private List<MatchMarketBean> matchMarketBeans;

    /**
     * Leaves every field at its Java default: null references and 0 numbers.
     */
    public EventBean() {

    }

    /**
     * The boxed Integer parameters are unboxed on assignment, so passing null for endTimestamp or
     * id throws NullPointerException.
     */
    public EventBean(String endDate, Integer endTimestamp, String eventLink, Integer id, String image, String insight, CardLabelBean cardLabel, List<MarketBean> markets, String series, String title) {
        this.endDate = endDate;
        this.endTimestamp = endTimestamp;
        this.eventLink = eventLink;
        this.id = id;
        this.image = image;
        this.insight = insight;
        this.cardLabel = cardLabel;
        this.markets = markets;
        this.series = series;
        this.title = title;
    }

    /**
     * Takes primitives, so endTimestamp, id and matchState cannot be null here.
     */
    public EventBean(String endDate, long endTimestamp, String eventLink, int id, String image, String insight, CardLabelBean cardLabel, List<MarketBean> markets, String series, String title, int matchState, List<MatchMarketBean> matchMarketBeans) {
        this.endDate = endDate;
        this.endTimestamp = endTimestamp;
        this.eventLink = eventLink;
        this.id = id;
        this.image = image;
        this.insight = insight;
        this.cardLabel = cardLabel;
        this.markets = markets;
        this.series = series;
        this.title = title;
        this.matchState = matchState;
        this.matchMarketBeans = matchMarketBeans;
    }

    public CardLabelBean getCardLabel() {
        return cardLabel;
    }

    public String getEndDate() {
        return endDate;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public String getEventLink() {
        return eventLink;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getInsight() {
        return insight;
    }

    public List<MarketBean> getMarkets() {
        return markets;
    }

    /**
     * Returns null when the ten-argument constructor was used and setMatchMarkets was never
     * called.
     */
    public List<MatchMarketBean> getMatchMarkets() {
        return matchMarketBeans;
    }

    public int getMatchState() {
        return matchState;
    }

    public String getSeries() {
        return series;
    }

    public String getTitle() {
        return title;
    }

    public void setCardLabel(CardLabelBean cardLabel) {
        this.cardLabel = cardLabel;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setEventLink(String eventLink) {
        this.eventLink = eventLink;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInsight(String insight) {
        this.insight = insight;
    }

    public void setMarkets(List<MarketBean> markets) {
        this.markets = markets;
    }

    public void setMatchMarkets(List<MatchMarketBean> matchMarketBeans) {
        this.matchMarketBeans = matchMarketBeans;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
