/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
 * only the classes and members the app calls, drawing line charts for real.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    public final List<Entry> entries;
    public final String label;
    public int color = Color.rgb(140, 234, 255);
    /**
     * Library default 2.5; its setter clamps to 0.2–10 and converts dp to pixels.
     */
    public float lineWidth = 1f;
    public boolean drawValues = true;
    public int circleColor = Color.rgb(140, 234, 255);
    /**
     * Library default 8, converted from dp when set.
     */
    public float circleRadius = 4f;
    public boolean drawCircles = true;
    public boolean drawCircleHole = true;
    public Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setDrawCircles(boolean draw) {
        drawCircles = draw;
    }

    public void setDrawCircleHole(boolean draw) {
        drawCircleHole = draw;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
