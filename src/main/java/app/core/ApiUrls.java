package app.core;

/** Server addresses used by the event screens. */
public class ApiUrls {
    public static final String eventDetailBase = "https://s.example/api/ask/event/";
    public static final String marketPriceTrendBase = "https://s.example/api/ask/market_price-trends/";
    public static final String recommendQuestionsUrl = "https://s.example/api/ask/recommend_questions";
}
