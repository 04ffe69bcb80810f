/*
 * Displays stored weight records as a filled, smoothed line chart on a screen that closes when
 * layout_close is tapped. onCreate sets the layout, then initView styles the chart (side axes
 * hidden, blank x labels, no legend or description) and calls setData. setData loads records from
 * DaoUtil into mList and turns each one into a chart entry.
 */
package com.ao.catdog.a

import android.graphics.Color
import android.os.Bundle
import com.ao.catdog.R
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlinx.android.synthetic.main.activity_weight_info.*

class WeightInfoActivity : BaseActivity() {

    // Holds the records last loaded by setData and is replaced only when DaoUtil returns a
    // non-null list.
    private val mList = ArrayList<WeightRecordBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weight_info)

        initView()
    }

    private fun initView() {
        layout_close.setOnClickListener {
            finish()
        }

        chart.setBackgroundColor(Color.WHITE)
        chart.setDrawGridBackground(false)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawGridLines(false)
        chart.axisRight.isEnabled = false
        chart.axisRight.setDrawGridLines(false)
        chart.axisLeft.isEnabled = false
        chart.axisLeft.setDrawGridLines(false)
        chart.legend.isEnabled=false;
        chart.setVisibleYRangeMaximum(125F, YAxis.AxisDependency.LEFT)
        chart.animateY(1000)
        // X labels are blank because each x value is only the record's position in mList.
        chart.xAxis.valueFormatter = object: ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return ""
            }
        }
        var description = Description()
        description.text = "西瓜皮"
        description.isEnabled = false
        chart.description = description
        chart.invalidate()

        setData()
    }

    private fun setData() {
        var list = DaoUtil.getWeightRecords()
        // On a null result, mList keeps its previous contents, and those are plotted again.
        if (list != null) {
            mList.clear()
            mList.addAll(list)
        }
        val values = ArrayList<Entry>()
        // Each record becomes one point, with its index as x and its weight as y. For example, the
        // third record with weight 4.5 gives Entry(2, 4.5), so points follow the list's order.
        for ((index, item) in mList.withIndex()) {
            val weight = item.weight
            values.add(Entry(index.toFloat(), weight))
        }
        val set1 = LineDataSet(values, "")

        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.cubicIntensity = 0.2f
        set1.setDrawFilled(true);
        set1.setDrawCircles(false)
        set1.lineWidth = 1.8f
        set1.setCircleRadius(2f)
        set1.setCircleColor(Color.WHITE)
        set1.highLightColor = Color.rgb(244, 117, 117)
        set1.color = getResColor(R.color.colorAccent)
        set1.fillColor = getResColor(R.color.colorAccent)
        set1.fillAlpha = 100
        set1.setDrawHorizontalHighlightIndicator(false)
        // The fill area runs down to the left axis minimum, even though that axis is hidden.
        set1.fillFormatter =
            IFillFormatter { _, _ -> chart.axisLeft.getAxisMinimum() }
        set1.valueTextColor = Color.BLACK
        set1.valueTextSize = 12f
        set1.setDrawValues(true)

        val data = LineData(set1)
        chart.data = data
    }
}
