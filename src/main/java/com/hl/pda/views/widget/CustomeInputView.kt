/*
 * Combines a label TextView and a value TextView, inflated from a layout, into one input row.
 * Construction inflates the layout first. When XML attributes are given, it then applies text,
 * hint, input type, length limit, colours and sizes to the two inner views. The labelTextView and
 * valueTextView getters find those views by id once and cache them. Every setter and listener
 * method goes through these getters, most of them to the value view.
 */
package com.hl.pda.views.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.hl.pda.R

/**
 * BaseDataView treats each instance as one unit when it clears and exports values.
 */
open class CustomeInputView : ConstraintLayout {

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

    /**
     * Filled lazily by the labelTextView and valueTextView getters, and null until first access.
     */
    private var tvLabel:TextView? = null
    private var tvValue:TextView? = null

    /**
     * 初始化布局
     */
    protected open fun initLayout() {
        // Inflates into this view itself. An override must inflate a layout that still has tvLabel
        // and tvValue, or the getters throw.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_custome_input_view, this)
    }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        initLayout()
        // With null attrs nothing below runs, so text sizes keep the layout's own values instead
        // of the 15f fallback.
        attrs?.run {
            val typedArray = context.obtainStyledAttributes(
                this,
                R.styleable.CustomeInputView, defStyleAttr, defStyleRes
            )
            if (typedArray.hasValue(R.styleable.CustomeInputView_labelText)) {
                labelTextView.text = typedArray.getText(R.styleable.CustomeInputView_labelText)
            }
            if (typedArray.hasValue(R.styleable.CustomeInputView_hint)) {
                valueTextView.hint = typedArray.getText(R.styleable.CustomeInputView_hint)
            }
            // 0 means the attribute is absent, so the layout's input type stays in place.
            typedArray.getInt(R.styleable.CustomeInputView_inputType, 0).run {
                if(this != 0) {
                    valueTextView.inputType = this
                }
            }
            //输入设置最大长度
            typedArray.getInt(R.styleable.CustomeInputView_maxLength, -1).run {
                // -1 marks an absent attribute, while 0 is accepted and blocks all typing. The new
                // array replaces any filters already on the view.
                if (this >= 0) {
                    valueTextView.filters = arrayOf(InputFilter.LengthFilter(this))
                }
            }
            if (typedArray.hasValue(R.styleable.CustomeInputView_labelTextColor)) {
                setLabelColor(typedArray.getColorStateList(R.styleable.CustomeInputView_labelTextColor)!!)
            }
            if (typedArray.hasValue(R.styleable.CustomeInputView_valueTextColor)) {
                setValueColor(typedArray.getColorStateList(R.styleable.CustomeInputView_valueTextColor)!!)
            }
            // Sizes are applied in pixels, so the 15f fallback means 15 px, not 15 sp.
            labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimension(R.styleable.CustomeInputView_labelTextSize, 15f))
            valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimension(R.styleable.CustomeInputView_valueTextSize, 15f))
            // Returns the TypedArray for reuse, so no attribute may be read after this.
            typedArray.recycle()
        }
    }

    /**
     * Only the value view follows the enabled state; the label keeps its own.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        valueTextView.isEnabled = enabled
    }

    val hint:CharSequence
        get() {
            return valueTextView.hint;
        }

    /**
     * Open, so subclasses can change what BaseDataView.fillViewValues exports.
     */
    open val labelText:CharSequence
        get(){
            return labelTextView.text
        }

    open val valueText:CharSequence
        get() {
            return valueTextView.text
        }

    fun setLabelText(text: CharSequence? = "") {
        labelTextView.text = text
    }

    fun setLabelText(res:Int) {
        labelTextView.setText(res)
    }

    fun setValueText(text: CharSequence? = "") {
        valueTextView.setText(text)
    }

    fun setValueText(res:Int) {
        valueTextView.setText(res)
    }

    /**
     * The textSize setter takes sp units, unlike the pixel sizes applied from XML. So 15f here
     * matches 15f there only where one sp equals one pixel.
     */
    fun setLabelTextSize(size:Float) {
        labelTextView.textSize = size
    }

    fun setValueTextSize(size:Float) {
        valueTextView.textSize = size
    }

    fun setLabelColor(@ColorInt color:Int) {
        labelTextView.setTextColor(color)
    }

    fun setLabelColor(color:ColorStateList) {
        labelTextView.setTextColor(color)
    }

    fun setValueColor(@ColorInt color:Int) {
        valueTextView.setTextColor(color)
    }

    fun setValueColor(color:ColorStateList) {
        valueTextView.setTextColor(color)
    }

    fun setHintTextColor(@ColorInt color: Int) {
        valueTextView.setHintTextColor(color)
    }

    fun setHintTextColor(color: ColorStateList) {
        valueTextView.setHintTextColor(color)
    }

    fun setLabelAndValue(label:String, value:String? = "") {
        labelTextView.text = label
        valueTextView.text = value
    }

    fun setLabelAndValue(labelRes:Int, value:String? = "") {
        labelTextView.setText(labelRes)
        valueTextView.text = value
    }

    /**
     * 清除所有文本
     */
    fun clearAll() {
        labelTextView.text = ""
        valueTextView.text = ""
    }

    /**
     * 仅清除文本框内容
     */
    fun clearValue() {
        // BaseDataView.clearAllValue calls this, so labels survive a clear.
        valueTextView.text = ""
    }

    /**
     * Watchers attach to the value view only, so label changes never fire them.
     */
    fun addTextChangedListener(watcher: TextWatcher) {
        valueTextView.addTextChangedListener(watcher)
    }

    fun removeTextChangedListener(watcher: TextWatcher) {
        valueTextView.removeTextChangedListener(watcher)
    }

    val labelTextView:TextView
        get() {
            if (tvLabel == null) {
                // Looked up only while the cache is null. If the layout has no tvLabel, the !!
                // below throws.
                tvLabel = findViewById(R.id.tvLabel);
            }
            return tvLabel!!
        }

    val valueTextView:TextView
        get() {
            if (tvValue == null) {
                tvValue = findViewById(R.id.tvValue);
            }
            return tvValue!!
        }

    fun setMaxLength(len: Int) {
        // Negative lengths are ignored, as on the XML path. Otherwise every existing filter is
        // replaced.
        if (len >= 0) {
            valueTextView.filters = arrayOf(InputFilter.LengthFilter(len))
        }
    }
    fun setInputType(inputType: Int) {
        // Unlike the XML path, 0 is applied here rather than treated as unset.
        valueTextView.inputType = inputType
    }
}
