/*
 * Holds a price trend chart's data: a label and type, the x-axis labels, one or more named series
 * of integer values, and the y-axis ticks. Each tick is a name paired with an integer value. All
 * fields are set once in the constructor, and the getters return them as stored; the lists are not
 * copied.
 */
package com.bridevan.score.common.bean;

import java.util.List;

/** A price trend: its series of values over the x labels, with the y ticks to draw. */
public class PriceTrendBean {
    private String label;
    private String type;
    private List<SeriesDTO> series;
    private List<String> xAxis;
    private List<YAxisTicksDTO> yAxisTicks;

    public PriceTrendBean(String label, String type, List<SeriesDTO> series, List<String> xAxis, List<YAxisTicksDTO> yAxisTicks) {
        this.label = label;
        this.type = type;
        this.series = series;
        this.xAxis = xAxis;
        this.yAxisTicks = yAxisTicks;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public List<SeriesDTO> getSeries() {
        return series;
    }

    public List<String> getxAxis() {
        return xAxis;
    }

    public List<YAxisTicksDTO> getyAxisTicks() {
        return yAxisTicks;
    }

    /**
     * One named line of the chart; its integer values are the points to plot.
     */
    public static class SeriesDTO {
        private List<Integer> data;
        private String name;

        public SeriesDTO(List<Integer> data, String name) {
            this.data = data;
            this.name = name;
        }

        public List<Integer> getData() {
            return data;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One y-axis tick: the text shown and the integer value where it sits.
     */
    public static class YAxisTicksDTO {
        private String name;
        private int value;

        public YAxisTicksDTO(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }
}
