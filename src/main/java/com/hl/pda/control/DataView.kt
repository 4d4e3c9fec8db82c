/*
 * Renders one tag's readings into an inflated layout whose chart is a WebView. Dates pass through
 * the shared base formatter and are then rewritten with an English month abbreviation. Two current
 * values get exactly three decimals, and several labels are set to fixed literal text rather than
 * tag fields.
 */
package com.hl.pda.control

import android.content.Context
import android.view.LayoutInflater
import android.webkit.WebView

import com.hl.common.control.TagData
import com.hl.pda.databinding.LayoutDataViewBinding
import com.hl.pda.views.widget.BaseDataView
import com.hl.pda.views.widget.WebViewDataView

import java.text.DecimalFormat

class DataView(context: Context): WebViewDataView(context) {
    private lateinit var mBinding: LayoutDataViewBinding

    init {
        // datePattern belongs to BaseDataView, not this instance, so constructing a DataView
        // changes the pattern for every view that reads it.
        BaseDataView.datePattern = "MM-yy"
    }

    /**
     * mBinding is lateinit, so this method and refreshTagDataView throw until initLayout has
     * inflated the layout.
     */
    protected override fun getChartView(): WebView {
        return mBinding.chartView
    }

    protected override fun initLayout() {
        mBinding = LayoutDataViewBinding.inflate(LayoutInflater.from(getContext()), this)
    }

    /**
     * For example, "03-25" splits into month part "03" and remainder "-25", giving "Mar-25". Text
     * shorter than five characters, or with a month outside 01–12, is returned unchanged.
     */
    fun tansformDate(text:String):String{
        if(text.length < 5)
            return text

        val monthStr = text.substring(0,2)
        val yearStr = text.substring(2)

        when(monthStr){
            "01"->return "Jan" + yearStr;
            "02"->return "Feb" + yearStr;
            "03"->return "Mar" + yearStr;
            "04"->return "Apr" + yearStr;
            "05"->return "May" + yearStr;
            "06"->return "Jun" + yearStr;
            "07"->return "Jul" + yearStr;
            "08"->return "Aug" + yearStr;
            "09"->return "Sep" + yearStr;
            "10"->return "Oct" + yearStr;
            "11"->return "Nov" + yearStr;
            "12"->return "Dec" + yearStr;
        }

        return text
    }

    /**
     * The optional # lets the integer part disappear, so 0.5 formats as ".500". A new formatter is
     * built on every call.
     */
    fun toDot3(value: Float): String {

        return DecimalFormat("#.000").format(value)

    }


    override fun refreshTagDataView(mTagData: TagData) {

        mBinding.v0.setValueText(mTagData.moduleID)
        mBinding.v1.setValueText("EXAMPLE SOLAR")
        mBinding.v2.setValueText("DMEGC")
        mBinding.v3.setValueText("EXM-585")
        mBinding.v4.setValueText(tansformDate(BaseDataView.formatDate(mTagData.moduleDate)))
        mBinding.v5.setValueText(tansformDate(BaseDataView.formatDate(mTagData.cellDate)))
        mBinding.v6.setValueText("INDIA")
        mBinding.v7.setValueText("CHINA")
        mBinding.v14.setValueText("URS PRODUCTS AND TESTING");
        mBinding.v15.setValueText("29/01/2025");

        mBinding.vPmax.setValueText(BaseDataView.formatPMax(mTagData.pmax))
        mBinding.vVoc.setValueText(BaseDataView.formatFloat(mTagData.voc))
        mBinding.vIsc.setValueText(BaseDataView.formatFloat(mTagData.isc))
        mBinding.vVpm.setValueText(toDot3(mTagData.vpm))
        mBinding.vIpm.setValueText(toDot3(mTagData.ipm))
        mBinding.vFF.setValueText(BaseDataView.formatFloat(mTagData.FF))
    }
}
