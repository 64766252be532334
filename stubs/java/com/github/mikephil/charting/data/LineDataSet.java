// Stand-in for MPAndroidChart's LineDataSet: one labelled line and how LineChart draws it.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class LineDataSet {

    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = color;
    private float lineWidth = 1f;
    private float circleSize = 4f;
    private boolean drawCircleHole = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** All lines are drawn against the left axis. */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public void setColor(int color) { this.color = color; }

    public void setCircleColor(int circleColor) { this.circleColor = circleColor; }

    /** Line width in dp. */
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }

    /** Circle radius in dp. */
    public void setCircleSize(float circleSize) { this.circleSize = circleSize; }

    public void setDrawCircleHole(boolean drawCircleHole) { this.drawCircleHole = drawCircleHole; }

    // The area under a line is not filled and there is no touch highlighting, so these are not used.
    public void setFillAlpha(int alpha) {
    }

    public void setFillColor(int color) {
    }

    public void setHighLightColor(int color) {
    }

    public List<Entry> getEntries() { return entries; }

    public String getLabel() { return label; }

    public int getColor() { return color; }

    public int getCircleColor() { return circleColor; }

    public float getLineWidth() { return lineWidth; }

    public float getCircleSize() { return circleSize; }

    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
}
