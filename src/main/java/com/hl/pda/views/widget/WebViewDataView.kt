/*
 * Shows a reading by loading a bundled HTML page into a WebView that a subclass supplies, then
 * pushing values into the page with JavaScript once it finishes loading. initChartView turns on
 * JavaScript and file access and installs the WebViewClient. loadChart and clearChart only reload
 * the same asset page. The drawing happens in onPageFinished, which calls the page's LoadChart and
 * LoadInfo functions using the mTagData property as it stands at that moment. For data to reach
 * the page, initChartView must run before loadChart.
 */
package com.hl.pda.views.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import com.hl.common.control.TagData
import com.hl.pda.databinding.LayoutDataViewBinding
import java.text.SimpleDateFormat

abstract class WebViewDataView : BaseDataView {

    private var mBinding: LayoutDataViewBinding? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    )

    protected abstract fun getChartView(): WebView?

    override fun initBindingInDataView() {
    }

    private fun getWebView(): WebView? {
        return getChartView()
    }

    // 转义单引号字符串中的特殊字符
    private fun escapeJs(value: String): String {
        // Backslashes are doubled first so the ones added by later replacements are not doubled
        // again; for example a'b becomes a\'b, which stays valid inside the single-quoted
        // arguments of LoadInfo.
        return value.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
    }

    override fun initChartView() {

        val chart = getWebView()
        if (chart == null) {
            return
        }

        chart.settings.apply {
            javaScriptEnabled = true            // 启用js语法
            builtInZoomControls = true          // 缩放控件
            displayZoomControls = false         // 不显示缩放按钮
            setSupportZoom(true)                // 支持缩放
            loadWithOverviewMode = true         // 概览模式加载页面
            allowFileAccessFromFileURLs = true  // 允许访问文件
            allowUniversalAccessFromFileURLs = true
            allowFileAccess = true
            allowContentAccess = true
            defaultTextEncodingName = "utf-8"   // 默认加载编码
        }
        // The callback fires after every later loadUrl, including the one in clearChart.
        chart.webViewClient = object : WebViewClient() {
            override fun onPageFinished(
                view: WebView,
                url: String?
            ) {
                super.onPageFinished(view, url)
                // Reads the mTagData property at load-finish time, not the argument passed to
                // loadChart; if it is null, the page gets no values.
                if (mTagData != null) {
                    // Values are joined in their default text form, in the order isc, ipm, vpm,
                    // voc, pmax, FF, which the page's LoadChart must expect.
                    view.evaluateJavascript(
                        "LoadChart(" +
                                mTagData!!.isc + "," +
                                mTagData!!.ipm + "," +
                                mTagData!!.vpm + "," +
                                mTagData!!.voc + "," +
                                mTagData!!.pmax + "," +
                                mTagData!!.FF + ")", null
                    )
                    // Null IDs or models become empty text and are then escaped, so a quote in
                    // them cannot end the JavaScript string early.
                    var moduleID = escapeJs(mTagData!!.moduleID ?: "")
                    var moduleModel = escapeJs(mTagData!!.moduleModel ?: "")
                    // Dates are formatted in the device's default time zone and locale.
                    val sdf = SimpleDateFormat("yyyy-MM-dd")
                    view.evaluateJavascript(
                        "LoadInfo('" +
                                moduleID + "', '" +
                                moduleModel + "', '" +
                                sdf.format(mTagData!!.moduleDate) + "', '" +
                                sdf.format(mTagData!!.cellDate) + "')", null
                    )
                }
            }
        }
    }

    /**
     * The argument is not used here; loading the page triggers onPageFinished, which draws from
     * the mTagData property.
     */
    override fun loadChart(mTagData: TagData) {

        val chart = getWebView()
        if (chart == null) {
            return
        }

        chart.loadUrl("file:///android_asset/IVCurve2.html")
    }

    override fun clearChart() {
        val chart = getWebView()
        if (chart == null) {
            return
        }
        // Reloading gives a fresh page, and onPageFinished then runs again just as it does after
        // loadChart.
        chart.loadUrl("file:///android_asset/IVCurve2.html")
    }
}
