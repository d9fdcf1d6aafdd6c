/*
 * Builds a chart card in which radio buttons switch between several price trends.
 * populateRadioButtons clears the option group and adds one button per trend, using the list index
 * as the button id. It checks and shows the first trend, then installs a listener that maps each
 * checked id back into the list. showTrend hides the title and subtitle rows, shows each row again
 * only if the trend has enough series and the matching text is non-empty, sets the footer, and
 * binds the trend to the chart.
 */
package com.bridevan.score.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import com.bridevan.score.common.bean.PriceTrendBean
import ui.binding.ChartCardBinding
import app.res.LayoutRes
import app.net.ViewExtensions
import util.bindData

/**
 *首页所有的图形控件界面封装
 */
class HomeTrendsLineChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this layout once, at construction, so every later call reuses the
     * same views.
     */
    private val binding: ChartCardBinding =
        ChartCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 创建选项的RadioButton
     */
    fun createRadioButton(label: String, parent: ViewGroup): RadioButton {
        // Inflated with attachToRoot set to false, so the caller chooses when to add the button to
        // the group.
        return (LayoutInflater.from(context)
            .inflate(LayoutRes.trendRadioButton, parent, false) as RadioButton).apply {
            text = label
        }
    }

    /**
     * 显示选中项的趋势图
     */
    fun showTrend(
        trend: PriceTrendBean,
        title: String?,
        subtitle: String?,
        footer: String?
    ) {
        // Only the first two series count: the first may reveal the title row, the second the
        // subtitle. Rows shown for an earlier trend are hidden first.
        ViewExtensions.setGone(binding.firstCardGroup)
        ViewExtensions.setGone(binding.secondCardGroup)
        trend.series.take(2).forEachIndexed { index, _ ->
            when (index) {
                0 -> {
                    if (!title.isNullOrEmpty()) {
                        ViewExtensions.setVisible(binding.firstCardGroup)
                        binding.titleText.text = title
                    }
                }

                1 -> {
                    if (subtitle.isNullOrEmpty().not()) {
                        ViewExtensions.setVisible(binding.secondCardGroup)
                        binding.subtitleText.text = subtitle
                    }
                }
            }
        }
        // The footer is not hidden before this check, so a blank footer leaves its earlier text
        // and visibility as they were.
        if (footer.isNullOrBlank().not()) {
            ViewExtensions.setVisible(binding.footerText)
            binding.footerText.text = footer
        }
        binding.chart.bindData(trend, context)
    }

    /**
     * 封装显示Radio
     */
    fun populateRadioButtons(
        chartDataList: List<PriceTrendBean>,
        title: String?,
        subtitle: String?,
        footer: String?
    ) {
        binding.optionGroup.removeAllViews()
        chartDataList.forEachIndexed { index, trend ->
            val radio = createRadioButton(trend.label, binding.optionGroup)
            // Using the index as the id lets the listener read chartDataList[checkedId] directly;
            // for example, the third button gets id 2.
            radio.id = index
            binding.optionGroup.addView(radio)
            if (index == 0) {
                radio.isChecked = true
                showTrend(trend, title, subtitle, footer)
            }
        }

        binding.optionGroup.setOnCheckedChangeListener { _, checkedId ->
            showTrend(chartDataList[checkedId], title, subtitle, footer)
        }
    }
}
