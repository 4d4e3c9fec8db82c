package com.hl.common.control

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Xml
import com.hl.common.R
import org.xmlpull.v1.XmlPullParser
import java.io.ByteArrayInputStream
import kotlin.math.roundToInt

object Utils {
    /**
     * Joins the message, the MyException code if any, then the cause or else the exception itself.
     * For example, code E1 with message bad and no cause gives bad(E1) followed by the exception's
     * own toString in brackets.
     */
    fun formatError(context: Context, e: Throwable): String {
        val sb = StringBuilder()
        sb.append(e.message ?: context.getString(R.string.error_unknow))
        if (e is MyException) {
            sb.append("(${e.code})")
        }
        if (e.cause == null) {
            sb.append("(${e})")
        } else {
            sb.append("(${e.cause})")
        }
        return sb.toString()
    }

    fun powerFloatToInt(v: Float): Int {
        // Scales by 100 and rounds half up, so 0.125f becomes 12.5 and then 13.
        return (v * 100).roundToInt()
    }

    fun decode(src: String): String {
        val sb = StringBuilder()
        for (element in src) {
            var hexString = Integer.toHexString(element.code)
            if (hexString.length == 2) {
                hexString = "00$hexString"
            }
            sb.append("\\u$hexString")
        }
        return sb.toString()
    }

    fun encode(unicode: String): String {
        val sb = StringBuilder()

        //正则/匹配Unicode编码
        val hex = unicode.split("\\\\u".toRegex()).toTypedArray()
        for (i in 1 until hex.size) {

            //转换出每一个代码点
            val data = hex[i].toInt(16)

            //追加成字符串
            sb.append(data.toChar())
        }
        return sb.toString()
    }


    fun getDeviceType(context: Context): String {
        var name = ""
        try {
            val cl = Class.forName("android.os.SystemProperties")
            val m = cl.getMethod("get", String::class.java)
            name = m.invoke(cl, "ro.product.model") as String
        } catch (_: Exception) {
        }
        if (name.isNotBlank()) {
            return name
        }
        return Build.MODEL ?: ""
    }

    fun getDeviceId(context: Context): String {
        var name = ""
        try {
            val cl = Class.forName("android.os.SystemProperties")
            val m = cl.getMethod("get", String::class.java)
            name = m.invoke(cl, "ro.serialno") as String
        } catch (_: Exception) {
        }
        // The android_id setting is tried when the serial property is blank.
        if (name.isBlank()) {
            try {
                name = Settings.Secure.getString(context.contentResolver, "android_id")
            } catch (_: Exception) {
            }
        }
        if (name.isNotBlank()) {
            return name
        }
        return ""
    }

    fun getTextFromXML(xml: String, name: String): String? {
        return try {
            ByteArrayInputStream(xml.toByteArray()).use { stream ->
                val parser = Xml.newPullParser()
                parser.setFeature(
                    XmlPullParser.FEATURE_PROCESS_NAMESPACES,
                    false
                )
                parser.setInput(stream, null)
                // Moves to the root start tag; the loop then ends at the first end tag, so
                // <r><a>x</a></r> with name a returns x.
                parser.nextTag()
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.name != name) {
                        continue
                    }
                    parser.next()
                    return parser.text
                }
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
