/*
 * Part of the MPAndroidChart stand-in (see charts/LineChart.java): a chart part that can be
 * turned off.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean mEnabled = true;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
