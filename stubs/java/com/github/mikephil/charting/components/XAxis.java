// Stand-in for MPAndroidChart's XAxis: the x labels, which LineChart draws below the chart.
package com.github.mikephil.charting.components;

public class XAxis {

    public enum XAxisPosition { BOTTOM }

    /** BOTTOM, the only position there is here. */
    public void setPosition(XAxisPosition position) {
    }
}
