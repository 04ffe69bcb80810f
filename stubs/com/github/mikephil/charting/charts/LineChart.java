/*
 * Stand-in for MPAndroidChart's LineChart, which no registry serves here. Drawing charts is a
 * renderer's work and is not rebuilt: this View keeps the data and the settings that the app
 * gives it. The other classes under com.github.mikephil.charting are its parts.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private LineData mData;
    private boolean mDrawGridBackground = true;
    private float mVisibleYRangeMaximum = Float.MAX_VALUE;
    private int mAnimationDurationY;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * The axis argument is ignored: one maximum is kept for both axes, and nothing uses it to
     * limit what is shown.
     */
    public void setVisibleYRangeMaximum(float maxYRange, YAxis.AxisDependency axis) {
        mVisibleYRangeMaximum = maxYRange;
    }

    /**
     * Only stores the duration; no animation runs, unlike MPAndroidChart, which animates the Y
     * values over that time.
     */
    public void animateY(int durationMillis) {
        mAnimationDurationY = durationMillis;
    }
}
