// Stand-in for MPAndroidChart's YAxis: a value axis beside the chart, its range and grid lines.
package com.github.mikephil.charting.components;

public class YAxis {

    public enum AxisDependency { LEFT }

    private boolean enabled = true;
    private boolean startAtZero = true;
    private boolean drawGridLines = true;
    private float axisMinValue = Float.NaN;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    /** When on (the default) the axis starts at 0, whatever minimum is set. */
    public void setStartAtZero(boolean startAtZero) { this.startAtZero = startAtZero; }

    public void setDrawGridLines(boolean drawGridLines) { this.drawGridLines = drawGridLines; }

    public void setAxisMinValue(float min) { axisMinValue = min; }

    public boolean isEnabled() { return enabled; }

    public boolean isStartAtZero() { return startAtZero; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    /** NaN when no minimum was set. */
    public float getAxisMinValue() { return axisMinValue; }
}
