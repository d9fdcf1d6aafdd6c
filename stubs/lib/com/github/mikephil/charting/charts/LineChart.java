/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
 * only the classes and members the app calls, drawing line charts for real.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** Draws each data set as a line over the x labels, with the right axis' value ticks. */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * The legend and description are kept but onDraw never draws them, while MPAndroidChart draws
     * both by default.
     */
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;
    /**
     * Stored but never read here; in MPAndroidChart setTouchEnabled(false) turns off the chart's
     * touch gestures.
     */
    private boolean touchEnabled = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Drag, scale and pinch-zoom settings are ignored, as this stub has no gestures, whereas
     * MPAndroidChart lets users drag and zoom a chart.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
        float left = getPaddingLeft() + 4 * density;
        float right = getWidth() - getPaddingRight() - 32 * density;
        float top = getPaddingTop() + 8 * density;
        float bottom = getHeight() - getPaddingBottom() - 16 * density;
        // Only one y axis is drawn, the right one when enabled; MPAndroidChart draws each enabled
        // axis.
        YAxis y = axisRight.isEnabled() ? axisRight : axisLeft;
        float min = y.axisMinimum != null ? y.axisMinimum : data.getYMin();
        float max = y.axisMaximum != null ? y.axisMaximum : data.getYMax();
        if (max <= min) {
            max = min + 1;
        }
        float xMax = Math.max(1, data.getXMax());
        // y ticks and grid
        if (y.isEnabled()) {
            float step = Math.max(y.granularity, (max - min) / 4f);
            for (float v = min; v <= max + 0.001f; v += step) {
                float py = bottom - (v - min) / (max - min) * (bottom - top);
                if (y.drawGridLines) {
                    paint.setColor(y.gridColor);
                    canvas.drawLine(left, py, right, py, paint);
                }
                paint.setColor(y.textColor);
                canvas.drawText(y.label(v), right + 4 * density, py + 4 * density, paint);
            }
        }
        // x axis and labels
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.axisLineColor);
            paint.setStrokeWidth(xAxis.axisLineWidth);
            float axisY = xAxis.position == XAxis.XAxisPosition.BOTTOM ? bottom : top;
            canvas.drawLine(left, axisY, right, axisY, paint);
            paint.setColor(xAxis.textColor);
            paint.setTypeface(xAxis.typeface);
            for (int i = 0; i <= (int) xMax; i++) {
                String label = xAxis.label(i);
                float px = left + i / xMax * (right - left);
                canvas.drawText(label, px - paint.measureText(label) / 2, bottom + 12 * density, paint);
            }
        }
        // lines
        for (LineDataSet set : data.dataSets) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.color);
            paint.setStrokeWidth(set.lineWidth * density);
            Path path = new Path();
            for (int i = 0; i < set.entries.size(); i++) {
                Entry e = set.entries.get(i);
                float px = left + e.getX() / xMax * (right - left);
                float py = bottom - (e.getY() - min) / (max - min) * (bottom - top);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            if (set.drawCircles) {
                paint.setColor(set.circleColor);
                for (Entry e : set.entries) {
                    canvas.drawCircle(left + e.getX() / xMax * (right - left),
                            bottom - (e.getY() - min) / (max - min) * (bottom - top), set.circleRadius * density, paint);
                }
            }
        }
    }
}
