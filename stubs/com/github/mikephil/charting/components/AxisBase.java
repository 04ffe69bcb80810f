/*
 * Part of the MPAndroidChart stand-in (see charts/LineChart.java): what both axes keep.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    private boolean mDrawGridLines = true;
    private float mAxisMinimum;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /**
     * Always 0 here, since nothing sets it; MPAndroidChart derives it from the data or a set
     * minimum.
     */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }
}
