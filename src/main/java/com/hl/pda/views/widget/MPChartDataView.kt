/*
 * Draws two curves for one TagData reading on a LineChart that a subclass supplies through
 * getChartView. initChartView sets the chart's look and fixes the ranges of the three axes, then
 * installs an empty LineData. loadChart builds a three-point current curve bound to the left axis
 * and a three-point power curve bound to the right axis, and replaces the chart's data with them.
 * clearChart empties whatever data is attached. If the chart is null, every method returns without
 * doing anything.
 */
package com.hl.pda.views.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.hl.common.control.TagData
import com.hl.pda.databinding.LayoutDataViewBinding
import java.util.ArrayList

abstract class MPChartDataView : BaseDataView {
    private var mBinding: LayoutDataViewBinding? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    )

    /**
     * May return null; each caller here then returns without drawing anything.
     */
    protected abstract fun getChartView(): LineChart?

    override fun initBindingInDataView() {
    }

    private fun getLineChart(): LineChart? {
        return getChartView()
    }

    /**
     * Must run before clearChart, because the empty LineData installed at the end is what
     * clearChart later casts and clears.
     */
    override fun initChartView() {

        val chart = getLineChart()
        if (chart == null) {
            return
        }

        chart.setBackgroundColor(Color.WHITE)
        chart.description.isEnabled = false
        chart.setTouchEnabled(false)
        chart.setDrawGridBackground(false)
        chart.isDragEnabled = false
        chart.setScaleEnabled(false)
        chart.setPinchZoom(true)

        chart.legend.isEnabled = false

        val xAxis = chart.xAxis
        // The x range stays fixed at 0 to 65 and is not widened to fit a larger voc; granularity
        // keeps label steps at 5 or more.
        xAxis.axisMaximum = 65F
        xAxis.axisMinimum = 0F
        xAxis.granularity = 5F
        xAxis.isGranularityEnabled = true
        xAxis.setLabelCount(13, false)
        xAxis.setDrawGridLines(false)
        xAxis.disableGridDashedLine()
        xAxis.position = XAxis.XAxisPosition.BOTTOM_INSIDE
        xAxis.setAxisLineColor(Color.parseColor("#efefef"))
        xAxis.axisLineWidth = 1F

        val leftAxis = chart.axisLeft
        leftAxis.setEnabled(true)
        // Left axis serves the current curve: 0 to 18 in steps of at least 2, which the 9 labels
        // match (18 / 2 = 9 intervals).
        leftAxis.axisMaximum = 18F
        leftAxis.axisMinimum = 0F
        leftAxis.granularity = 2F
        leftAxis.isGranularityEnabled = true
        leftAxis.setLabelCount(9, false)
        leftAxis.setDrawGridLines(false)
        leftAxis.disableGridDashedLine()
        leftAxis.position = YAxis.YAxisLabelPosition.INSIDE_CHART
        leftAxis.setAxisLineColor(Color.parseColor("#efefef"))
        leftAxis.axisLineWidth = 1F

        val rightAxis = chart.axisRight
        rightAxis.setEnabled(true)
        // Right axis serves the power curve: 0 to 800, where 8 labels give 100 per interval.
        rightAxis.axisMaximum = 800F
        rightAxis.axisMinimum = 0F
        rightAxis.granularity = 100F
        rightAxis.isGranularityEnabled = true
        rightAxis.setLabelCount(8, false)
        rightAxis.setDrawGridLines(false)
        rightAxis.disableGridDashedLine()
        rightAxis.position = YAxis.YAxisLabelPosition.INSIDE_CHART
        rightAxis.setAxisLineColor(Color.parseColor("#efefef"))
        rightAxis.axisLineWidth = 1F

        // set data
        chart.data = LineData()
    }

    override fun loadChart(mTagData: TagData) {

        // Each curve has only three points, so its shape between them comes from the cubic Bezier
        // smoothing set below; points are added in x order 0, vpm, voc, which assumes vpm lies
        // between 0 and voc.
        val IV = ArrayList<Entry>()
        IV.add(Entry(0F, mTagData.isc))                  // 加点（0, Isc）
        IV.add(Entry(mTagData.vpm, mTagData.ipm))       // 加点（Vpm, Ipm）
        IV.add(Entry(mTagData.voc, 0F))                  // 加点（Voc, 0）

        val PV = ArrayList<Entry>()
        PV.add(Entry(0F, 0F))                        // 加点（0, 0）
        // pmax is divided by 100 before plotting, so pmax 350 gives the peak point (vpm, 3.5).
        PV.add(Entry(mTagData.vpm, mTagData.pmax / 100F))  // 加点（Vpm, Pmax/100）
        PV.add(Entry(mTagData.voc, 0F))           // 加点（Voc, 0）

        val IVDataSet = LineDataSet(IV, "DataSet 1")
        IVDataSet.color = Color.BLUE
        IVDataSet.setDrawCircles(false)
        IVDataSet.setDrawValues(false)
        IVDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        // LEFT ties this set to the 0 to 18 range; the power set below binds to RIGHT and its 0 to
        // 800 range.
        IVDataSet.axisDependency = YAxis.AxisDependency.LEFT
        IVDataSet.lineWidth = 1F

        val PVDataSet = LineDataSet(PV, "DataSet 2")
        PVDataSet.color = Color.BLACK
        PVDataSet.setDrawCircles(false)
        PVDataSet.setDrawValues(false)
        PVDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        PVDataSet.axisDependency = YAxis.AxisDependency.RIGHT
        PVDataSet.lineWidth = 1F

        val sets = ArrayList<ILineDataSet>()
        sets.add(IVDataSet)
        sets.add(PVDataSet)

        val data = LineData(sets)
        val chart = getLineChart()
        if (chart == null) {
            return
        }

        // Replacing the data drops the empty LineData from initChartView and any earlier reading;
        // invalidate forces the redraw.
        chart.setData(data)
        chart.invalidate()
    }

    override fun clearChart() {
        val chart = getLineChart()
        if (chart == null) {
            return
        }
        // The cast fails if data is still null, so initChartView or loadChart must have run first;
        // clearValues removes the data sets but keeps the LineData attached.
        val data = chart.data as LineData
        data.clearValues()
        chart.invalidate()
    }
}
