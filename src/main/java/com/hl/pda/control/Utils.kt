package com.hl.pda.control

import android.content.Context
import android.os.Build
import android.util.Xml
import com.hl.common.control.MyException
import com.hl.pda.R
import org.xmlpull.v1.XmlPullParser
import java.io.ByteArrayInputStream
import kotlin.math.roundToInt

object Utils {
    /**
     * formatError
     *
     * @param context Context
     * @param e Throwable
     * @return String
     */
    fun formatError(context: Context, e: Throwable): String {
        val sb = StringBuilder()
        // A null message falls back to a string resource, so the result never starts with "null".
        sb.append(e.message ?: context.getString(R.string.error_unknow))
        if (e is MyException) {
            sb.append("(" + e.code + ")")
        }
        // With no cause the exception itself is appended. For example, a MyException with message
        // "timeout", code 5 and no cause gives "timeout(5)(" plus its toString() and ")".
        if (e.cause == null) {
            sb.append("($e)")
        } else {
            sb.append("(" + e.cause + ")")
        }
        return sb.toString()
    }


    fun powerFloatToInt(v: Float): Int {
        // Rounds to the nearest whole hundredth, so 0.456 becomes 45.6 and then 46.
        return (v * 100).roundToInt()
    }

    fun decode(src: String): String {
        val builder = StringBuilder()
        for (char in src) {
            var hex = Integer.toHexString(char.toInt())
            if (hex.length == 2)
                hex = "00$hex"
            builder.append("\\u$hex")
        }
        return builder.toString()
    }

    fun encode(unicode: String): String {
        val builder = StringBuilder()
        val hex = unicode.split("\\\\u".toRegex())
        for (i in 1..<hex.size) {
            val code = hex[i].toInt(16)
            builder.append(code.toChar())
        }
        return builder.toString()
    }

    fun getDeviceType(context: Context): String {
        var rtn = ""
        try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            // The reflective call fails quietly: any exception leaves rtn empty, and the model
            // then falls back to Build.MODEL.
            rtn = get.invoke(c, "ro.product.model") as String
        } catch (_: Exception) {
        }
        if (rtn.isNotBlank()) {
            return rtn
        }
        if (Build.MODEL != null) {
            return Build.MODEL
        }
        return ""
    }

    fun getDeviceId(context: Context): String {
        var rtn = ""
        try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            rtn = get.invoke(c, "ro.serialno") as String
        } catch (_: Exception) {
        }
        if (rtn.isNotBlank()) {
            return rtn
        }
        return ""
    }

    /**
     * 获取 XML 字符串内容
     *
     * @param xml String
     * @param name String
     * @return String?
     */
    fun getTextFromXML(xml: String, name: String): String? {
        val inputStream: ByteArrayInputStream
        try {
            inputStream = ByteArrayInputStream(xml.toByteArray())
        } catch (_: Exception) {
            return null
        }
        try {
            inputStream.use { input ->
                val parser: XmlPullParser = Xml.newPullParser()
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                parser.setInput(input, null)
                // nextTag moves to the root start tag. The loop below stops at the first end tag,
                // so only elements opened before any element closes are searched.
                parser.nextTag()
                while (true) {
                    if (parser.next() == XmlPullParser.END_TAG) {
                        break
                    }
                    if (parser.name == name) {
                        // Steps from the matching start tag to its text event. Parse errors return
                        // null.
                        parser.next()
                        return parser.text
                    }
                }
            }
        } catch (_: Exception) {
            return null
        }
        return null
    }

}
