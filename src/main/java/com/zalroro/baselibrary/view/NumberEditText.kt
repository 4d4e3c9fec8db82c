package com.zalroro.baselibrary.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 数字输入框: after setRangeNumber(min, max) it takes digits up to max, and a value under min
 * becomes min when the field loses focus.
 */
class NumberEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    fun setRangeNumber(min: Int, max: Int) {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val result = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
            if (result.isEmpty() || (result.toIntOrNull() ?: Int.MAX_VALUE) <= max) null else ""
        })
        setOnFocusChangeListener { _, hasFocus ->
            val value = text.toString().toIntOrNull()
            if (!hasFocus && value != null && value < min) {
                setText(min.toString())
            }
        }
    }
}
