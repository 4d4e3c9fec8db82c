/*
 * Hosts a tag's detail screen as a ConstraintLayout whose subclasses supply the bindings, layout
 * and chart through abstract hooks that construction runs once. setTagData stores the tag,
 * refreshes the tag-dependent views and then loads the chart, and clearAllValue undoes all three.
 * Clearing and the fillViewValues export both walk the view tree recursively and treat every
 * CustomeInputView as a leaf holding one label and one value. The companion holds shared, mutable
 * number and date formatters for display strings.
 */
package com.hl.pda.views.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.hl.common.control.TagData
import com.hl.common.control.data.DataManager
import com.hl.pda.R
import java.math.RoundingMode
import java.text.NumberFormat
import java.text.SimpleDateFormat

/**
 * 数据详情界面.
 */
abstract class BaseDataView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        init(null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs, defStyleAttr, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        init(attrs, defStyleAttr, defStyleRes)
    }

    companion object {
        const val TAG_EPC1 = "epc1"
        const val TAG_EPC2 = "epc2"
        const val TAG_EPC3 = "epc3"

        const val KEY_MODULE_MANUFACTURER = "ModuleManufacturer"        //组件制造商
        const val KEY_MODULE_COUNTRY = "ModuleCountry"      //组件国籍
        const val KEY_TEMPERATURE = "Temperature"          //温度

        const val KEY_CELL_MANUFACTURER = "CellManufacturer"          //电池厂商
        const val KEY_CELL_COUNTRY = "CellCountry" //电池国籍
        const val KEY_CELL_TYPE = "CellType"   //电池种类
        const val KEY_SERIES_FUSE_RATING = "SeriesFuseRating"//串联保险额定电流


        const val KEY_IEC_CERT_AUTHORITY = "IECCertAuthority"          //IEC证书授予机构
        const val KEY_IEC_CERT_DATE = "IECCertDate"          //IEC证书日期
        const val KEY_IEC_CERT_CODE = "IECCertCOde"     //IEC证书号
        const val KEY_BIS_CERT_CODE = "BISCertCode"   //BIS证书号
        const val KEY_ISO9001_ORGANIZATION = "ISO9001Organization"//ISO9001组织

        /**
         * Read only when simpleDateFormat is first built, so changing it after the first
         * formatDate call has no effect.
         */
        var datePattern = "yyyy/MM"

        /**
         * A null timestamp gives "--". Any other Long is taken as epoch milliseconds, so the
         * default pattern shows only year and month.
         */
        fun formatDate(d: Long?): String {
            return if (d == null) {
                "--"
            } else {
                simpleDateFormat.format(d)
            }
        }

        /**
         * The Int is stored in hundredths: 1250 becomes 12.5f and prints as "12.50".
         */
        fun formatPMax(d: Int): String {
            return mNumberFormat2Dot.format(d / 100f)
        }

        fun formatFloat(d: Float): String {
            return mNumberFormat2Dot.format(d)
        }

        /**
         * Always prints one decimal with half-up rounding, so 2.25f prints as "2.3" and 7f as
         * "7.0".
         */
        fun formatFloat1(d: Float): String {
            return mNumberFormat1Dot.format(d)
        }

        /**
         * Both formatters use the default locale, so the decimal separator follows device
         * settings. They are public vars, and a replacement instance skips the setup in the init
         * block.
         */
        var mNumberFormat1Dot = NumberFormat.getInstance()//ONE decimal

        var mNumberFormat2Dot = NumberFormat.getInstance()//TWO decimal

        private var mSimpleDateFormat: SimpleDateFormat? = null

        /**
         * Equal minimum and maximum fraction digits pad or round to exactly that many places. With
         * grouping off, 12345.6 prints without a thousands separator.
         */
        init {
            mNumberFormat1Dot.maximumFractionDigits = 1
            mNumberFormat1Dot.minimumFractionDigits = 1
            mNumberFormat1Dot.isGroupingUsed = false
            mNumberFormat1Dot.roundingMode = RoundingMode.HALF_UP


            mNumberFormat2Dot.maximumFractionDigits = 2
            mNumberFormat2Dot.minimumFractionDigits = 2
            mNumberFormat2Dot.isGroupingUsed = false
            mNumberFormat2Dot.roundingMode = RoundingMode.HALF_UP
        }

        val simpleDateFormat: SimpleDateFormat
            get() {
                if (mSimpleDateFormat == null) {
                    mSimpleDateFormat = SimpleDateFormat(datePattern)
                }
                return mSimpleDateFormat!!
            }
    }

    protected abstract fun initLayout();
    protected abstract fun initChartView()
    protected abstract fun initBindingInDataView()
    protected abstract fun loadChart(tagData: TagData)
    protected abstract fun clearChart()

    /**
     * 刷新标签数据相关视图, 在加载图表前调用.
     */
    protected open fun refreshTagDataView(tagData: TagData){}

    /**
     * 当前标签数据
     */
    @Volatile
    protected var mTagData: TagData? = null

    /**
     * Runs from every constructor, so the three hooks execute before any subclass property
     * initializers have run, and implementations must not rely on those fields.
     */
    private fun init(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        initBindingInDataView()
        initLayout()
        initChartView()
    }

    /**
     * Stores the tag before the callbacks, so they and any reader of mTagData see the new value.
     * The view refresh precedes loadChart, as the refresh hook's contract requires.
     */
    fun setTagData(tagData: TagData) {
        mTagData = tagData
        refreshTagDataView(tagData)
        loadChart(tagData)
    }
    /**
     * 清除掉当前显示数据
     */
    open fun clearAllValue() {
        // Drops the stored tag, blanks every input value in the tree, then has the subclass clear
        // its chart. Labels are kept.
        mTagData = null
        clearInputViewValues(this)
        clearChart()
    }

    /**
     * 清除输入框输入值
     */
    private fun clearInputViewValues(root: ViewGroup) {
        for(child in root.children){
            // CustomeInputView is itself a ViewGroup, so it must be tested first, and its own
            // children are never visited.
            if (child is CustomeInputView) {
                child.clearValue()
            }else if(child is ViewGroup) {
                clearInputViewValues(child)
            }
        }
    }

    /**
     * 将数据显示view添加到root的flDataView中
     */
    fun attach(root:View) {
        // root must contain a FrameLayout with id flDataView, or this throws.
        root.findViewById<FrameLayout>(R.id.flDataView)
            .addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * 将数据显示view移除
     */
    fun detach(root:View) {
        root.findViewById<FrameLayout>(R.id.flDataView)
            .removeView(this)
    }

    /**
     * Appends to the caller's list without clearing it, so calling twice duplicates the entries.
     */
    fun fillViewValues(datas: MutableList<DataManager.CSVData>) {
        fillViewValues(datas, this)
    }

    /**
     * 获取填写视图值
     */
    fun fillViewValues(datas: MutableList<DataManager.CSVData>, root: ViewGroup) {
        for (child in root.children) {
            if (child is CustomeInputView) {
                // Adds one entry per input view in depth-first child order, with label and value
                // trimmed. Empty values are still added.
                datas.add(DataManager.CSVData(child.labelText.trim().toString(), child.valueText.trim().toString()))
            }else if(child is ViewGroup){
                fillViewValues(datas, child)
            }
        }
    }
}
