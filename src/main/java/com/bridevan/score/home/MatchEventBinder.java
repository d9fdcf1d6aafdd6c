/*
 * Binds the match card, view type 2, from a HomeEventBean's event. It sets the series and label,
 * then either a LIVE marker or the end date, then one team row for each match market, then the
 * insight. The team rows are removed and rebuilt on each bind, and only the first row has no top
 * margin. Tapping a team's price option is throttled to 500 ms and reports that market's id, true,
 * and its default outcome to the adapter's listener. onCreate inflates the detail bar layout into
 * a MatchEventHolder.
 */
package com.bridevan.score.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableRes;

import com.bridevan.score.common.bean.CardLabelBean;
import com.bridevan.score.common.bean.EventBean;
import com.bridevan.score.common.bean.HomeEventBean;
import com.bridevan.score.common.bean.MatchMarketBean;

import ui.binding.DetailBarBinding;
import ui.binding.ProfileLayoutBinding;

import util.DensityUtils;

import com.chad.library.adapter4.BaseMultiItemAdapter;

import kotlin.Unit;

import app.net.ViewExtensions;

public class MatchEventBinder extends BaseMultiItemAdapter.OnMultiItem {
    private final HomeCardAdapter adapter;
    public MatchEventBinder(HomeCardAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onBind(RecyclerView.ViewHolder d0, int i, Object o) {
        bindMatchEvent((HomeCardAdapter.MatchEventHolder) d0, i, (HomeEventBean) o);
    }

    public void bindMatchEvent(HomeCardAdapter.MatchEventHolder holder, int position, HomeEventBean bean) {
        // A null bean or event leaves the holder as it was.
        if (bean == null) return;
        EventBean event = bean.getEvent();
        if (event == null) return;
        if (event.getSeries() == null || event.getSeries().isEmpty()) {
            // Unlike the market card, an empty series is GONE here, so it takes no space.
            holder.binding.textFourth.setVisibility(View.GONE);
        } else {
            holder.binding.textFourth.setVisibility(View.VISIBLE);
            holder.binding.textFourth.setText(event.getSeries());
        }

        CardLabelBean cardLabelBean = event.getCardLabel();
        if (cardLabelBean != null) {
            holder.binding.textThird.setTextColor(getContext().getResources().getColor(cardLabelBean.getLabelColor()));
            holder.binding.textThird.setCompoundDrawablesWithIntrinsicBounds(0, 0, cardLabelBean.getLabelIcon(), 0);
            holder.binding.textThird.setText(cardLabelBean.getLabel());
            holder.binding.textThird.setVisibility(View.VISIBLE);
        } else {
            holder.binding.textThird.setVisibility(View.GONE);
        }

        // 比赛状态 1 时显示 LIVE，否则显示结束时间
        if (event.getMatchState() == 1) {
            // Exactly one of textFifth or textSixth is shown.
            holder.binding.textSixth.setVisibility(View.GONE);
            holder.binding.textFifth.setVisibility(View.VISIBLE);
            holder.binding.textFifth.setText("LIVE");
        } else {
            holder.binding.textSixth.setVisibility(View.VISIBLE);
            holder.binding.textFifth.setVisibility(View.GONE);
            holder.binding.textSixth.setText(event.getEndDate());
        }

        // Old rows are cleared first, so a recycled holder does not keep the teams of an earlier
        // match.
        holder.binding.layoutRow.removeAllViews();

        if (event.getMatchMarkets() != null && !event.getMatchMarkets().isEmpty()) {
            for (int j = 0; j < event.getMatchMarkets().size(); j++) {
                MatchMarketBean market = event.getMatchMarkets().get(j);
                ProfileLayoutBinding profileLayoutBinding = ProfileLayoutBinding.inflate(LayoutInflater.from(getContext()));

                profileLayoutBinding.avatarImage.loadImage(market.getTeamLogo());
                profileLayoutBinding.nameText.setText(market.getTeamName());

                // The score is shown for any state except 0, including live (1). In state 0 the
                // freshly inflated row keeps its layout text.
                if (event.getMatchState() != 0) {
                    profileLayoutBinding.detailText.setText(market.getScore() + "");
                }
                // The flag is an int. Only 1 marks the AI pick; any other value shows the plain
                // background.
                if (market.isAiPrediction() == 1) {
                    profileLayoutBinding.sectionBinding.optionLayout.setBackgroundResource(DrawableRes.bg_outcome_ai);
                    profileLayoutBinding.sectionBinding.aiBadge.setVisibility(View.VISIBLE);
                } else {
                    profileLayoutBinding.sectionBinding.optionLayout.setBackgroundResource(DrawableRes.bg_outcome);
                    profileLayoutBinding.sectionBinding.aiBadge.setVisibility(View.INVISIBLE);
                }
                profileLayoutBinding.sectionBinding.outcomePrice.setText(market.getPrice() + "");

                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                // The first row has no top margin and each later row has 15 dp. For example, three
                // teams get 0, 15 and 15 dp.
                int margin = j == 0 ? 0 : DensityUtils.dpToPx(getContext(), 15f);
                layoutParams.setMargins(0, margin, 0, 0);
                profileLayoutBinding.getRoot().setLayoutParams(layoutParams);

                ViewExtensions.setThrottledClickListener(profileLayoutBinding.sectionBinding.optionLayout, 500L, () -> {
                    // This always passes true, and the team's default outcome says which outcome
                    // was tapped.
                    adapter.listener.onMarketClick(market.getMarketId() + "", true, market.getDefaultOutcome());
                    return Unit.INSTANCE;
                });

                holder.binding.layoutRow.addView(profileLayoutBinding.getRoot());
            }
        }
        // A null or empty insight hides the info group.
        if (event.getInsight() != null && !event.getInsight().isEmpty()) {
            holder.binding.groupInfo.setVisibility(View.VISIBLE);
            holder.binding.textFirst.setText(event.getInsight());
        } else {
            holder.binding.groupInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public HomeCardAdapter.MatchEventHolder onCreate(Context context, ViewGroup viewGroup, int i) {
        // Inflated against the parent but not attached, because RecyclerView attaches the holder's
        // view.
        DetailBarBinding binding = DetailBarBinding.inflate(LayoutInflater.from(context), viewGroup, false);
        return new HomeCardAdapter.MatchEventHolder(binding);
    }
}
