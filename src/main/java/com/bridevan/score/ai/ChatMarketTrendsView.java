/*
 * Shows a price-trend card inside a chat: a rounded image, a title, and a line chart labelled with
 * two outcomes and their prices. bindData fills these views and points the container click at
 * EventDetailsActivity for the trend's eventId. Image taps go to clickListener when one is set.
 */
package com.bridevan.score.ai;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quademex.common.imageloader.YSNetImageView;

import com.bridevan.score.home.EventDetailsActivity;
import com.bridevan.score.home.HomeTrendsLineChartView;

import util.Logger;

import util.DensityUtils;

import res.Ids;
import res.Layouts;

public class ChatMarketTrendsView extends RelativeLayout {
    public View rootView;
    public YSNetImageView image;
    public TextView titleText;
    public HomeTrendsLineChartView chart;
    public LinearLayout container;
    public ChatAdapter.Listener clickListener = null;

    public Context context;

    public ChatMarketTrendsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public ChatMarketTrendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public ChatMarketTrendsView(Context context) {
        super(context);
        this.init(context);
    }

    public final void init(Context context) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(Layouts.chatMarketTrends, this);
        this.container = rootView.findViewById(Ids.container);
        // image
        this.image = (YSNetImageView)this.rootView.findViewById(Ids.image);
        // chart
        this.chart = (HomeTrendsLineChartView)this.rootView.findViewById(Ids.chart);
        this.image.setImageRoundedPixel(DensityUtils.dpToPx(this.context, 4.0f));
        this.image.setOnClickListener((View.OnClickListener) view -> {
            // Taps are ignored while no listener is assigned.
            if (clickListener != null) clickListener.onImageClick();
        });
        // title
        this.titleText = (TextView)this.rootView.findViewById(Ids.title);
    }

    public void bindData(String url, ChatMessage.PriceTrend priceTrend) {
        // A null trend returns early and leaves the previous content in place.
        if (priceTrend == null) {
            return;
        }
        try {
            this.image.loadImage(url);
            this.titleText.setText(priceTrend.title);
            // Each label is the outcome name, a space, the price and a percent sign. For example,
            // name Yes with price 62 gives "Yes 62%".
            String option1 = priceTrend.outcomeName1 + " " + priceTrend.outcomePrice1 + "%";
            String option2 = priceTrend.outcomeName2 + " " + priceTrend.outcomePrice2 + "%";
            this.chart.populateRadioButtons(priceTrend.trendList, option1, option2, null);
            // onclick
            this.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // to event detail
                    Intent intent = new Intent(context, EventDetailsActivity.class);
                    intent.putExtra("id", priceTrend.eventId);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            Logger.log(e);
        }
    }
}
