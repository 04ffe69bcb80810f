/*
 * Part of the MPAndroidChart stand-in (see charts/LineChart.java).
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
