/*
 * Replaces the chart's data and axis setup in one pass and ends with invalidate, so calling it
 * again with a new trend redraws from scratch.
 */
package util

import android.content.Context
import com.bridevan.score.R
import com.bridevan.score.common.bean.PriceTrendBean
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

/**
 * Draws a price trend: its first two series as lines (in the colours of the title and subtitle
 * cards) over the x labels, on a y range from the lowest tick to the highest value or tick.
 */
fun LineChart.bindData(trend: PriceTrendBean, context: Context) {
    setDescription(Description().apply { text = "" })
    setTouchEnabled(false)
    val labels = trend.getxAxis() ?: emptyList()
    val colors = listOf(context.getColor(R.color.outcome_first), context.getColor(R.color.outcome_second))
    // take(2) keeps index within the two colors; each series is cut to the label count, so 7
    // values over 5 labels give points at x 0 to 4.
    val sets = (trend.series ?: emptyList()).take(2).mapIndexed { index, series ->
        val entries = series.data.take(labels.size).mapIndexed { i, v -> Entry(i.toFloat(), v.toFloat()) }
        LineDataSet(entries, series.name ?: "").apply {
            color = colors[index]
            lineWidth = 2f
            setDrawValues(false)
            setDrawCircles(false)
        }
    }
    data = LineData(sets)
    xAxis.position = XAxis.XAxisPosition.BOTTOM
    xAxis.setDrawGridLines(false)
    // The formatter turns x value i into labels[i], matching the index used for each Entry.
    xAxis.valueFormatter = IndexAxisValueFormatter(labels)
    axisLeft.isEnabled = false
    val ticks = trend.getyAxisTicks() ?: emptyList()
    if (ticks.isNotEmpty()) {
        axisRight.axisMinimum = ticks.minOf { it.value }.toFloat()
        // Example: ticks 10, 20 and 30 with a highest data point of 34 give a right axis from 10
        // to 34; with no ticks the library picks the range.
        axisRight.axisMaximum = maxOf(ticks.maxOf { it.value }.toFloat(), data.yMax)
    }
    legend.isEnabled = false
    invalidate()
}
