/*
 * Part of the MPAndroidChart stand-in (see charts/LineChart.java).
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * Starts empty, unlike MPAndroidChart's "Description Label".
     */
    private String mText = "";

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }
}
