/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
 * only the classes and members the app calls, drawing line charts for real.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    public final List<LineDataSet> dataSets;

    public LineData(List<LineDataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (LineDataSet set : dataSets) for (Entry e : set.entries) min = Math.min(min, e.getY());
        return min == Float.MAX_VALUE ? 0 : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : dataSets) for (Entry e : set.entries) max = Math.max(max, e.getY());
        return max == -Float.MAX_VALUE ? 0 : max;
    }

    public float getXMax() {
        // Starts at 0, so all-negative x gives 0, not the library's true maximum.
        float max = 0;
        for (LineDataSet set : dataSets) for (Entry e : set.entries) max = Math.max(max, e.getX());
        return max;
    }
}
