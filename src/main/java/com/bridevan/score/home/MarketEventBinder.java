/*
 * Binds the event card, view type 0, from a HomeEventBean's event. It sets the header image,
 * title, end date, series, label and insight. It also rebuilds a block of market rows on each
 * bind. A single market uses the combined two-option layout; several markets get one titled row
 * each. Each option tap is throttled to 500 ms and reported to the adapter's listener with the
 * market id, true for the first option or false for the second, and a null default outcome.
 * onCreate inflates the card header layout into a MarketEventHolder.
 */
package com.bridevan.score.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevan.score.common.bean.CardLabelBean;
import com.bridevan.score.common.bean.EventBean;
import com.bridevan.score.common.bean.HomeEventBean;
import com.bridevan.score.common.bean.MarketBean;

import java.util.List;

import app.res.DrawableRes;

import ui.binding.CardHeaderBinding;
import ui.binding.ContentBinding;

import com.chad.library.adapter4.BaseMultiItemAdapter;

import kotlin.Unit;

import app.net.ViewExtensions;

public class MarketEventBinder extends BaseMultiItemAdapter.OnMultiItem {
    /**
     * Kept so click handlers can reach the adapter's shared listener at tap time.
     */
    private final HomeCardAdapter adapter;
    public MarketEventBinder(HomeCardAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onBind(RecyclerView.ViewHolder d0, int i, Object o) {
        // The casts hold because HomeCardAdapter sends only view type 0 here, and the item list
        // holds HomeEventBean objects.
        bindMarketEvent((HomeCardAdapter.MarketEventHolder) d0, i, (HomeEventBean) o);
    }
    public void bindMarketEvent(HomeCardAdapter.MarketEventHolder holder, int position, HomeEventBean bean) {
        EventBean event = bean.getEvent();
        // With no event, the holder is left as it was, which may be content from an earlier
        // recycled item.
        if (event == null) return;

        holder.binding.imageAvatar.loadImage(event.getImage());
        holder.binding.textFive.setText(event.getTitle());
        holder.binding.textFour.setText(event.getEndDate());

        if (event.getSeries() == null || event.getSeries().isEmpty()) {
            // INVISIBLE keeps the series view's space in the row. The text is cleared so a
            // recycled holder does not show an old series.
            holder.binding.textThree.setVisibility(View.INVISIBLE);
            holder.binding.textThree.setText("");
        } else {
            holder.binding.textThree.setVisibility(View.VISIBLE);
            // Four trailing spaces are added after the series text.
            holder.binding.textThree.setText(event.getSeries() + "    ");
        }

        CardLabelBean cardLabelBean = event.getCardLabel();
        if (cardLabelBean != null) {
            // The bean supplies resource ids. The color is resolved through the context, and the
            // icon is drawn at the end of the text.
            holder.binding.textTwo.setTextColor(getContext().getResources().getColor(cardLabelBean.getLabelColor()));
            holder.binding.textTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, cardLabelBean.getLabelIcon(), 0);
            holder.binding.textTwo.setText(cardLabelBean.getLabel());
            holder.binding.textTwo.setVisibility(View.VISIBLE);
        } else {
            holder.binding.textTwo.setVisibility(View.GONE);
        }

        List<MarketBean> markets = event.getMarkets();
        // Rows are rebuilt on each bind so recycled holders don't stack or keep old rows.
        holder.binding.listLayout.removeAllViews();
        if (markets != null && !markets.isEmpty()) {
            // One market uses the combined layout: the group is shown, the per-row footerGroup is
            // hidden, and the header and footer bars hold the two outcomes.
            if (markets.size() == 1) {
                MarketBean market = markets.get(0);
                ContentBinding itemBinding = ContentBinding.inflate(LayoutInflater.from(getContext()));
                itemBinding.footerGroup.setVisibility(View.GONE);
                itemBinding.group.setVisibility(View.VISIBLE);
                itemBinding.headerBar.outcomeName.setText(market.getOutcomeName1());
                // Concatenating with "" turns the price into text for setText.
                itemBinding.headerBar.outcomePrice.setText(market.getOutcomePrice1() + "");

                // The AI flag switches both the badge and the option background. INVISIBLE rather
                // than GONE keeps the bar's layout the same either way.
                if (market.getAiResultOutcomeName1()) {
                    itemBinding.headerBar.aiBadge.setVisibility(View.VISIBLE);
                    itemBinding.headerBar.optionLayout.setBackgroundResource(DrawableRes.bg_outcome_ai);
                } else {
                    itemBinding.headerBar.aiBadge.setVisibility(View.INVISIBLE);
                    itemBinding.headerBar.optionLayout.setBackgroundResource(DrawableRes.bg_outcome);
                }

                itemBinding.footerBar.outcomeName.setText(market.getOutcomeName2());
                itemBinding.footerBar.outcomePrice.setText(market.getOutcomePrice2() + "");
                if (market.getAiResultOutcomeName2()) {
                    itemBinding.footerBar.aiBadge.setVisibility(View.VISIBLE);
                    itemBinding.footerBar.optionLayout.setBackgroundResource(DrawableRes.bg_outcome_ai);
                } else {
                    itemBinding.footerBar.aiBadge.setVisibility(View.INVISIBLE);
                    itemBinding.footerBar.optionLayout.setBackgroundResource(DrawableRes.bg_outcome);
                }

                // The market is captured by the lambda, so each row reports its own id. The first
                // option sends true and the second sends false.
                ViewExtensions.setThrottledClickListener(itemBinding.headerBar.optionLayout, 500L, () -> {
                    adapter.listener.onMarketClick(market.getMarketId() + "", true, null);
                    return Unit.INSTANCE;
                });
                ViewExtensions.setThrottledClickListener(itemBinding.footerBar.optionLayout, 500L, () -> {
                    adapter.listener.onMarketClick(market.getMarketId() + "", false, null);
                    return Unit.INSTANCE;
                });
                holder.binding.listLayout.addView(itemBinding.getRoot());
            } else {
                // Several markets give one row each, in list order. Each row shows its item title,
                // and the two outcomes go in firstBar and secondBar.
                for (int i = 0; i < markets.size(); i++) {
                    MarketBean market = markets.get(i);
                    ContentBinding itemBinding = ContentBinding.inflate(LayoutInflater.from(getContext()));
                    // These are the reverse of the single-market settings, so each row shows only
                    // its per-row part.
                    itemBinding.footerGroup.setVisibility(View.VISIBLE);
                    itemBinding.group.setVisibility(View.GONE);
                    itemBinding.textView.setText(market.getItemTitle());
                    itemBinding.firstBar.outcomeName.setText(market.getOutcomeName1());
                    itemBinding.firstBar.outcomePrice.setText(market.getOutcomePrice1() + "");

                    if (market.getAiResultOutcomeName1()) {
                        itemBinding.firstBar.aiBadge.setVisibility(View.VISIBLE);
                        itemBinding.firstBar.optionLayout.setBackgroundResource(DrawableRes.bg_outcome_ai);
                    } else {
                        itemBinding.firstBar.aiBadge.setVisibility(View.INVISIBLE);
                        itemBinding.firstBar.optionLayout.setBackgroundResource(DrawableRes.bg_outcome);
                    }

                    itemBinding.secondBar.outcomeName.setText(market.getOutcomeName2());
                    itemBinding.secondBar.outcomePrice.setText(market.getOutcomePrice2() + "");
                    if (market.getAiResultOutcomeName2()) {
                        itemBinding.secondBar.aiBadge.setVisibility(View.VISIBLE);
                        itemBinding.secondBar.optionLayout.setBackgroundResource(DrawableRes.bg_outcome_ai);
                    } else {
                        itemBinding.secondBar.aiBadge.setVisibility(View.INVISIBLE);
                        itemBinding.secondBar.optionLayout.setBackgroundResource(DrawableRes.bg_outcome);
                    }
                    // These behave like the single-market handlers: the same throttle and flags,
                    // and the market captured per row.
                    ViewExtensions.setThrottledClickListener(itemBinding.firstBar.optionLayout, 500L, () -> {
                        adapter.listener.onMarketClick(market.getMarketId() + "", true, null);
                        return Unit.INSTANCE;
                    });
                    ViewExtensions.setThrottledClickListener(itemBinding.secondBar.optionLayout, 500L, () -> {
                        adapter.listener.onMarketClick(market.getMarketId() + "", false, null);
                        return Unit.INSTANCE;
                    });
                    holder.binding.listLayout.addView(itemBinding.getRoot());
                }
            }
        }

        // A null or empty insight hides the whole details group.
        if (event.getInsight() != null && !event.getInsight().isEmpty()) {
            holder.binding.groupDetails.setVisibility(View.VISIBLE);
            holder.binding.textDate.setText(event.getInsight());
        } else {
            holder.binding.groupDetails.setVisibility(View.GONE);
        }
    }


    @Override
    public HomeCardAdapter.MarketEventHolder onCreate(Context context, ViewGroup viewGroup, int i) {
        // Inflated against the parent but not attached, because RecyclerView attaches the holder's
        // view itself.
        CardHeaderBinding binding = CardHeaderBinding.inflate(LayoutInflater.from(context), viewGroup, false);
        return new HomeCardAdapter.MarketEventHolder(binding);
    }

}
