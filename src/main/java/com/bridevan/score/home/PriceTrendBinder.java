/*
 * Binds the price trend card, view type 1. It shows a market's image, question and two throttled
 * outcome options, then draws a line chart from the bean's price trend. The chart uses the first
 * series' points indexed against the X axis labels. The right Y axis is scaled from the trend's
 * tick values and the highest point, and HomeCardAdapter.ceilToStep rounds the top up to a whole
 * step. With no market nothing is bound; with a market but no trend the chart is hidden. onCreate
 * inflates the chart card layout into a PriceTrendHolder.
 */
package com.bridevan.score.home;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.Entry;
import com.bridevan.score.common.bean.HomeEventBean;
import com.bridevan.score.common.bean.MarketBean;
import com.bridevan.score.common.bean.PriceTrendBean;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

import res.ColorRes;
import app.res.DrawableRes;

import ui.binding.ChartCard2Binding;

import com.chad.library.adapter4.BaseMultiItemAdapter;

import kotlin.Unit;

import app.net.ViewExtensions;

public class PriceTrendBinder extends BaseMultiItemAdapter.OnMultiItem {

    private final HomeCardAdapter adapter;

    public PriceTrendBinder(HomeCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder d0, int i, Object o) {
        bindPriceTrend((HomeCardAdapter.PriceTrendHolder) d0, i, (HomeEventBean) o);
    }

    public void bindPriceTrend(HomeCardAdapter.PriceTrendHolder holder, int position, HomeEventBean bean) {
        MarketBean market = bean.getMarket();
        // A null market leaves the recycled holder unchanged, chart included.
        if (market != null) {
            holder.binding.imageBanner.loadImage(market.getImage());
            holder.binding.textValue.setText(market.getQuestion());
            holder.binding.includeLeft.outcomeName.setText(market.getOutcomeName1());
            holder.binding.includeLeft.outcomePrice.setText(market.getOutcomePrice1() + "");
            holder.binding.includeRight.outcomeName.setText(market.getOutcomeName2());
            holder.binding.includeRight.outcomePrice.setText(market.getOutcomePrice2() + "");

            if (market.getAiResultOutcomeName1()) {
                holder.binding.includeLeft.aiBadge.setVisibility(View.VISIBLE);
                holder.binding.includeLeft.optionLayout.setBackgroundResource(DrawableRes.bg_outcome_ai);
            } else {
                holder.binding.includeLeft.aiBadge.setVisibility(View.INVISIBLE);
                holder.binding.includeLeft.optionLayout.setBackgroundResource(DrawableRes.bg_outcome);
            }
            if (market.getAiResultOutcomeName2()) {
                holder.binding.includeRight.aiBadge.setVisibility(View.VISIBLE);
                holder.binding.includeRight.optionLayout.setBackgroundResource(DrawableRes.bg_outcome_ai);
            } else {
                holder.binding.includeRight.aiBadge.setVisibility(View.INVISIBLE);
                holder.binding.includeRight.optionLayout.setBackgroundResource(DrawableRes.bg_outcome);
            }

            // Like the other cards, the left option reports true and the right reports false, each
            // throttled to 500 ms.
            ViewExtensions.setThrottledClickListener(holder.binding.includeLeft.optionLayout, 500L, () -> {
                adapter.listener.onMarketClick(market.getMarketId() + "", true, null);
                return Unit.INSTANCE;
            });
            ViewExtensions.setThrottledClickListener(holder.binding.includeRight.optionLayout, 500L, () -> {
                adapter.listener.onMarketClick(market.getMarketId() + "", false, null);
                return Unit.INSTANCE;
            });

            PriceTrendBean priceTrend = bean.getPriceTrend();
            if (priceTrend != null) {
                holder.binding.chart.setVisibility(View.VISIBLE);

                Description description = new Description();
                description.setText("");
                holder.binding.chart.setDescription(description);

                // All touch, drag and zoom are off, so the chart is display only.
                holder.binding.chart.setTouchEnabled(false);
                holder.binding.chart.setDragEnabled(false);
                holder.binding.chart.setScaleEnabled(false);
                holder.binding.chart.setPinchZoom(false);

                List<PriceTrendBean.SeriesDTO> serie = priceTrend.getSeries();
                List<Integer> data = new ArrayList<>();
                // Only the first series is drawn. A missing or empty series leaves an empty list,
                // which gives a chart with no points.
                if (serie != null && !serie.isEmpty()) {
                    data = serie.get(0).getData();
                }
                // Its size is read below with no null check, so the trend must always carry an X
                // label list.
                List<String> xLabels = priceTrend.getxAxis();

                // Points are clipped to the shorter list. For example, 10 values and 8 labels give
                // 8 entries.
                int size = Math.min(data.size(), xLabels.size());
                ArrayList dataSets = new ArrayList<>();

                ArrayList<Entry> entries = new ArrayList<>();
                // Because this starts at 0, data that is all negative still gives a maximum of 0.
                float maxY = 0;
                for (int i = 0; i < size; i++) {
                    Integer value = data.get(i);
                    // X is the point's index, and the IndexAxisValueFormatter below turns it into
                    // the label at that index.
                    entries.add(new Entry(i, value));
                    maxY = Math.max(maxY, value);
                }

                LineDataSet lineDataSet = new LineDataSet(entries, "");
                int lineColor = getContext().getColor(ColorRes.chart_line);
                lineDataSet.setColor(lineColor);

                lineDataSet.setLineWidth(2f);
                lineDataSet.setDrawValues(false);

                lineDataSet.setCircleColor(lineColor);
                lineDataSet.setCircleRadius(1f);
                lineDataSet.setDrawCircles(true);
                lineDataSet.setDrawCircleHole(false);
                lineDataSet.setMode(LineDataSet.Mode.LINEAR);

                dataSets.add(lineDataSet);

                LineData lineData = new LineData(dataSets);
                holder.binding.chart.setData(lineData);

                XAxis xAxis = holder.binding.chart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);

                int gridColor = getContext().getColor(ColorRes.chart_x_text);
                xAxis.setAxisLineColor(getContext().getColor(ColorRes.chart_x_line));
                xAxis.setTextColor(gridColor);
                xAxis.setAxisLineWidth(2f);
                xAxis.setTypeface(Typeface.DEFAULT_BOLD);

                IndexAxisValueFormatter xAxisFormatter = new IndexAxisValueFormatter(xLabels);
                xAxis.setValueFormatter(xAxisFormatter);

                // The left axis is turned off, so values are read only from the right axis.
                holder.binding.chart.getAxisLeft().setEnabled(false);

                YAxis rightAxis = holder.binding.chart.getAxisRight();
                int yAxisColor = getContext().getColor(ColorRes.chart_y_text);
                rightAxis.setTextColor(yAxisColor);
                rightAxis.setDrawAxisLine(false);
                rightAxis.setGridColor(yAxisColor);

                // 由刻度计算 Y 轴最小值与步长
                List<PriceTrendBean.YAxisTicksDTO> yAxisTicks = priceTrend.getyAxisTicks();
                // With no ticks, the axis minimum, maximum and granularity are left to the chart's
                // own scaling.
                if (yAxisTicks != null && !yAxisTicks.isEmpty()) {
                    // The smallest tick value becomes the axis minimum, whatever the order of the
                    // ticks.
                    int yAxisMin = yAxisTicks.get(0).getValue();
                    for (int i = 0; i < yAxisTicks.size(); i++) {
                        yAxisMin = Math.min(yAxisMin, yAxisTicks.get(i).getValue());
                    }
                    int yAxisStep = 1;
                    if (yAxisTicks.size() == 1) {
                        // With a single tick, the step is a quarter of the span from that tick to
                        // the highest point, rounded up, and never less than 1. For example, tick
                        // 20 and maxY 70 give 12.5, so the step is 13, and the axis top becomes
                        // ceilToStep(70, 13) = 78.
                        float step = (maxY - yAxisMin) / 4f;
                        if (step < 1f) {
                            yAxisStep = 1;
                        } else {
                            yAxisStep = (int) Math.ceil(step);
                        }
                    } else if (yAxisTicks.size() >= 2) {
                        ArrayList<Integer> steps = new ArrayList<>();
                        // With two or more ticks, the step is the smallest nonzero gap between
                        // neighbours. Example: 0, 25, 50, 100 gives 25. Repeated values are
                        // skipped, and all-equal ticks leave the step at 1.
                        for (int i = yAxisTicks.size() - 1; i > 0; i--) {
                            PriceTrendBean.YAxisTicksDTO current = yAxisTicks.get(i);
                            PriceTrendBean.YAxisTicksDTO next = yAxisTicks.get(i - 1);
                            int step = Math.abs(current.getValue() - next.getValue());
                            if (step > 0) {
                                steps.add(step);
                            }
                        }
                        if (!steps.isEmpty()) {
                            // The smallest gap found becomes the step.
                            yAxisStep = steps.stream().mapToInt(Integer::intValue).min().getAsInt();
                        }
                    }

                    // For example, ticks 0, 25, 50, 100 with maxY 73 give a minimum of 0, a
                    // maximum of 75 and grid lines every 25.
                    rightAxis.setAxisMinimum(yAxisMin);
                    rightAxis.setAxisMaximum(adapter.ceilToStep(maxY, yAxisStep));
                    rightAxis.setGranularity(yAxisStep);
                }

                holder.binding.chart.getLegend().setEnabled(false);

                // The chart is redrawn so a recycled holder shows the new data at once.
                holder.binding.chart.invalidate();
            } else {
                holder.binding.chart.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public HomeCardAdapter.PriceTrendHolder onCreate(Context context, ViewGroup viewGroup, int i) {
        // Inflated against the parent but not attached, because RecyclerView attaches the holder's
        // view.
        ChartCard2Binding binding = ChartCard2Binding.inflate(LayoutInflater.from(context), viewGroup, false);
        return new HomeCardAdapter.PriceTrendHolder(binding);
    }
}
