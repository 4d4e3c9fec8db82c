/*
 * As one Retrofit converter factory, it hands each body conversion to Gson, SimpleXml or Scalars,
 * chosen from the call's annotations. The three delegate factories are built once and shared by
 * every call.
 */
package com.hl.pda.control.data.http

import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

/**
 * Picks the converter by annotation: @Json -> Gson, @XML -> SimpleXml, otherwise plain String.
 */
class QualifiedTypeConverterFactory : Converter.Factory() {
    private val json = GsonConverterFactory.create()
    private val xml = SimpleXmlConverterFactory.create()
    private val scalars = ScalarsConverterFactory.create()

    /**
     * Json is tested first, so a target marked with both Json and XML uses Gson; with neither,
     * Scalars is asked.
     */
    private fun factory(annotations: Array<Annotation>): Converter.Factory = when {
        annotations.any { it is Json } -> json
        annotations.any { it is XML } -> xml
        else -> scalars
    }

    override fun responseBodyConverter(
        type: Type, annotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *>? = factory(annotations).responseBodyConverter(type, annotations, retrofit)

    /**
     * Parameter and method annotations are searched together, so marking either one selects the
     * converter.
     */
    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        factory(parameterAnnotations + methodAnnotations).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
