/*
 * Stand-in for MPAndroidChart 3.0.x's LineChart (no registry reachable here serves that library):
 * only the members this app calls. It draws each data set as a line in the set's colour, scaled to
 * the data's x and y range, the y axis's limit lines, and the x labels of the axis's formatter.
 * No touch, zoom, animation or legend layout.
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
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();

    private final YAxis axisLeft = new YAxis();

    private final YAxis axisRight = new YAxis();

    private final Description description = new Description();

    private final Legend legend = new Legend();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LineData data;

    private boolean doubleTapToZoomEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        float yRange = Math.max(yMax - yMin, 1e-6f);
        yMax += yRange * axisLeft.getSpaceTop() / 100f;
        yMin -= yRange * axisLeft.getSpaceBottom() / 100f;

        float density = getResources().getDisplayMetrics().density;
        float textSize = 12 * density;
        boolean labels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        // With labels, the plot keeps a label's room at each side so that the outer labels fit.
        float inset = labels ? 1.5f * textSize : 0f;
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + textSize / 2;
        float width = getWidth() - getPaddingRight() - inset - left;
        float height = getHeight() - getPaddingBottom() - top - (labels ? 2 * textSize : textSize / 2);
        float xScale = width / Math.max(xMax - xMin, 1e-6f);
        float yScale = height / (yMax - yMin);

        paint.setStyle(Paint.Style.STROKE);
        for (LimitLine line : axisLeft.getLimitLines()) {
            if (line.getLimit() >= yMin && line.getLimit() <= yMax) {
                float y = top + (yMax - line.getLimit()) * yScale;
                paint.setColor(line.getLineColor());
                paint.setStrokeWidth(density);
                canvas.drawLine(left, y, left + width, y, paint);
            }
        }
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (Entry e : set.getEntries()) {
                float x = left + (e.getX() - xMin) * xScale;
                float y = top + (yMax - e.getY()) * yScale;
                if (path.isEmpty()) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
        }

        if (labels) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            IAxisValueFormatter formatter = xAxis.getValueFormatter();
            int count = Math.max(xAxis.getLabelCount(), 2);
            for (int i = 0; i < count; i++) {
                float value = xMin + (xMax - xMin) * i / (count - 1);
                String label = formatter != null ? formatter.getFormattedValue(value, xAxis) : String.valueOf(value);
                canvas.drawText(label, left + (value - xMin) * xScale, top + height + 1.5f * textSize, paint);
            }
        }
    }
}
