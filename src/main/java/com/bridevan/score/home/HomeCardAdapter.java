/*
 * Feeds the home list with three kinds of cards, each bound by its own binder class and registered
 * under a view type. Each item must be a HomeEventBean, and its cardType picks the binder. The
 * binders share this adapter: they read listener to report option taps, and PriceTrendBinder calls
 * ceilToStep to get the chart's Y axis maximum. Each holder wraps the view binding its binder
 * inflates.
 */
package com.bridevan.score.home;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseMultiItemAdapter;

import com.bridevan.score.common.bean.HomeEventBean;

import java.util.List;

import ui.binding.CardHeaderBinding;
import ui.binding.ChartCard2Binding;
import ui.binding.DetailBarBinding;

public class HomeCardAdapter extends BaseMultiItemAdapter {

    private static final int CARD_TYPE_MARKET_EVENT = 0;
    private static final int CARD_TYPE_PRICETREND = 1;
    private static final int CARD_TYPE_MATCH_EVENT = 2;

    /**
     * The binders call this without a null check, so it must be set through setListener before the
     * user taps any option.
     */
    public OnMarketClickListener listener;

    public HomeCardAdapter() {
        addItemType(CARD_TYPE_MARKET_EVENT, new MarketEventBinder(this))
                .addItemType(CARD_TYPE_PRICETREND, new PriceTrendBinder(this))
                .addItemType(CARD_TYPE_MATCH_EVENT, new MatchEventBinder(this))
                .onItemViewType(new OnItemViewTypeListener() {
                    @Override
                    public int onItemViewType(int i, List list) {
                        // The cast assumes every item in the list is a HomeEventBean.
                        int cardType = ((HomeEventBean) list.get(i)).getCardType();
                        switch (cardType) {
                            case CARD_TYPE_MARKET_EVENT:
                                return CARD_TYPE_MARKET_EVENT;
                            case CARD_TYPE_PRICETREND:
                                return CARD_TYPE_PRICETREND;
                            case CARD_TYPE_MATCH_EVENT:
                                return CARD_TYPE_MATCH_EVENT;
                            // Any unknown card type is drawn as a market event card. For example,
                            // cardType 7 returns view type 0.
                            default:
                                return CARD_TYPE_MARKET_EVENT;
                        }
                    }
                });
    }

    public static class MarketEventHolder extends RecyclerView.ViewHolder {
        public CardHeaderBinding binding;

        public MarketEventHolder(CardHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class PriceTrendHolder extends RecyclerView.ViewHolder {
        public ChartCard2Binding binding;

        public PriceTrendHolder(ChartCard2Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class MatchEventHolder extends RecyclerView.ViewHolder {
        public DetailBarBinding binding;

        public MatchEventHolder(DetailBarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    // 将 value 向上取整到 stepSize 的整数倍
    public int ceilToStep(float value, int stepSize) {
        // A step below 2 (1, 0 or negative) gives a plain integer ceiling. This also avoids
        // dividing by zero.
        if (stepSize < 2) return (int) Math.ceil(value);

        float normalized = value / stepSize;
        // If the quotient has a fraction, it rounds up to the next whole step. For example, value
        // 73 and step 25 give 2.92, so the result is 3 * 25 = 75. Value 50 gives exactly 2.0, so
        // the result stays 50.
        return (normalized != (int) normalized ? (int) (normalized + 1) : (int) normalized) * stepSize;
    }

    public interface OnMarketClickListener {
        /**
         * itemId is the market id as text. cb is true for the first option and false for the
         * second. Only match cards pass a non-null defaultOutcome.
         */
        void onMarketClick(String itemId, boolean cb, String defaultOutcome);
    }

    public void setListener(OnMarketClickListener listener) {
        this.listener = listener;
    }
}
