// Stand-in for MPAndroidChart's LineData: the x labels, the lines, and the style of the value texts.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineData {

    private final List<String> xVals;
    private final List<LineDataSet> dataSets;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 9f;

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public void setValueTextColor(int color) { valueTextColor = color; }

    /** Text size in dp. */
    public void setValueTextSize(float size) { valueTextSize = size; }

    public List<String> getXVals() { return xVals; }

    public List<LineDataSet> getDataSets() { return dataSets; }

    public int getValueTextColor() { return valueTextColor; }

    public float getValueTextSize() { return valueTextSize; }
}
