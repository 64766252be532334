// Stand-in for MPAndroidChart's LineChart: a View that draws its LineData (lines through the entries,
// circles, values, y labels on the enabled axes, x labels below, a legend). Touch zoom/drag are not rebuilt.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private LineData data;
    private boolean drawGridBackground = true, drawBorders;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private String description = "";

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; invalidate(); }

    public void setGridBackgroundColor(int color) { gridBackgroundColor = color; invalidate(); }

    public void setDescription(String description) { this.description = description; invalidate(); }

    public void setDrawBorders(boolean enabled) { drawBorders = enabled; invalidate(); }

    // The chart does not react to touch, so these switches change nothing.
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the view stays blank here, whereas MPAndroidChart draws its no-data text in
        // its place.
        if (data == null || data.getDataSets() == null || data.getDataSets().isEmpty())
            return;
        List<String> xVals = data.getXVals();
        float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets())
            for (Entry e : set.getEntries()) {
                lo = Math.min(lo, e.getVal());
                hi = Math.max(hi, e.getVal());
            }
        if (lo > hi)
            return;
        // y range: 0 or the set minimum or the data minimum, up to the data maximum, in about 5 even steps
        if (axisLeft.isStartAtZero())
            lo = 0;
        else if (!Float.isNaN(axisLeft.getAxisMinValue()))
            lo = axisLeft.getAxisMinValue();
        float step = niceStep(Math.max(hi - lo, 1e-3f) / 5f);
        if (axisLeft.isStartAtZero() || Float.isNaN(axisLeft.getAxisMinValue()))
            lo = (float) Math.floor(lo / step) * step;
        hi = Math.max((float) Math.ceil(hi / step) * step, lo + step);

        float text = 10 * dp, pad = 6 * dp;
        paint.setTextSize(text);
        float labelW = Math.max(paint.measureText(format(lo)), paint.measureText(format(hi)));
        float maxLabel = 0;
        for (String s : xVals)
            maxLabel = Math.max(maxLabel, paint.measureText(s));
        // room for the first and last x label (or value) beside a side without axis labels
        float side = Math.max(maxLabel, labelW * data.getValueTextSize() * dp / text) / 2;
        float legendH = text + pad, xLabelH = text + pad;
        RectF plot = new RectF(pad + (axisLeft.isEnabled() ? labelW + pad : side), pad + data.getValueTextSize() * dp,
                getWidth() - pad - (axisRight.isEnabled() ? labelW + pad : side), getHeight() - pad - legendH - xLabelH);
        if (plot.width() <= 0 || plot.height() <= 0)
            return;

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(plot, paint);
        }
        // y labels and grid lines
        paint.setStrokeWidth(dp / 2);
        for (float v = (float) Math.ceil(lo / step) * step; v <= hi + step / 1000; v += step) {
            float y = plot.bottom - (v - lo) / (hi - lo) * plot.height();
            paint.setColor(Color.GRAY);
            if (axisLeft.isEnabled()) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(format(v), plot.left - pad, y + text / 3, paint);
                // Grid lines come only from the left axis; the right axis's grid-line switch is
                // ignored, unlike MPAndroidChart, which draws grid lines for each enabled axis
                // that asks for them.
                if (axisLeft.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(plot.left, y, plot.right, y, paint);
                    paint.setColor(Color.GRAY);
                }
            }
            // The right axis only repeats the left axis's labels: its own start-at-zero and
            // minimum settings are ignored here, while MPAndroidChart works out each axis's range
            // from that axis's own settings.
            if (axisRight.isEnabled()) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(format(v), plot.right + pad, y + text / 3, paint);
            }
        }
        // x labels under the plot, thinned out so they do not overlap
        int n = xVals.size();
        float dx = n > 1 ? plot.width() / (n - 1) : 0;
        int every = dx > 0 ? Math.max(1, (int) Math.ceil((maxLabel + pad) / dx)) : 1;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < n; i += every)
            canvas.drawText(xVals.get(i), plot.left + i * dx, plot.bottom + pad + text, paint);
        paint.setColor(Color.GRAY);
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        if (axisLeft.isEnabled())
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        if (axisRight.isEnabled())
            canvas.drawLine(plot.right, plot.top, plot.right, plot.bottom, paint);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(plot, paint);
        }

        // the lines, their circles and values
        Path path = new Path();
        for (LineDataSet set : data.getDataSets()) {
            path.reset();
            List<Entry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float x = plot.left + e.getXIndex() * dx, y = plot.bottom - (e.getVal() - lo) / (hi - lo) * plot.height();
                if (i == 0)
                    path.moveTo(x, y);
                else
                    path.lineTo(x, y);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * dp);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(data.getValueTextSize() * dp);
            float r = set.getCircleSize() * dp;
            for (Entry e : entries) {
                float x = plot.left + e.getXIndex() * dx, y = plot.bottom - (e.getVal() - lo) / (hi - lo) * plot.height();
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, r, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, r / 2, paint);
                }
                paint.setColor(data.getValueTextColor());
                canvas.drawText(format(e.getVal()), x, y - r - dp * 2, paint);
            }
        }

        // legend: a colour square and the label of each line; the description at the right
        paint.setTextSize(text);
        paint.setTextAlign(Paint.Align.LEFT);
        float lx = pad, ly = getHeight() - pad;
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            canvas.drawRect(lx, ly - text * 0.8f, lx + text * 0.8f, ly, paint);
            lx += text * 0.8f + pad / 2;
            String label = set.getLabel() == null ? "" : set.getLabel();
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label, lx, ly, paint);
            lx += paint.measureText(label) + pad * 2;
        }
        if (!TextUtils.isEmpty(description)) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - pad, ly, paint);
        }
    }

    /** The smallest of 1, 2, 5 times a power of ten that is at least raw. */
    private static float niceStep(float raw) {
        float mag = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float f = raw / mag;
        return (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * mag;
    }

    private static String format(float v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
    }
}
