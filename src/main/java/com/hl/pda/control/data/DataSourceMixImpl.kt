/*
 * Extends the SQL data source with an HTTP path for writes. At construction it builds a Retrofit
 * service of the type that the HTTP config names. Each remote write is then handed to that config
 * together with the service.
 */
package com.hl.pda.control.data

import android.content.Context
import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.hl.common.control.TagData
import com.hl.pda.control.data.http.QualifiedTypeConverterFactory
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class DataSourceMixImpl<T>(context: Context, sqlConfig: ISQLConfig, val httpConfig: IHttpConfig<T>) : DataSQLImpl(context, sqlConfig) {

    private val mLogger: Logger = XLog.tag("OkHttp").build()
    /**
     * Built once at construction, so a later change to the config's base URL never reaches this
     * service. The base URL must end in a slash, or Retrofit's builder throws.
     */
    private var dataInterface: T = createHttpService(httpConfig.getConnectConfig().baseUrl)

    private fun createHttpService(url: String): T {
        val mLoggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
            mLogger.d(message)
        })
        mLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        // Connect, read and write each give up after 12 seconds, and BASIC logging sends only
        // request and response lines to the "OkHttp" tag.
        val mClient = OkHttpClient.Builder()
                .connectTimeout(12, TimeUnit.SECONDS)
                .readTimeout(12, TimeUnit.SECONDS)
                .writeTimeout(12, TimeUnit.SECONDS)
                .addInterceptor(mLoggingInterceptor)
                .build()
        val retrofit = Retrofit.Builder()
                .baseUrl(url)
                .client(mClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(QualifiedTypeConverterFactory())
                .build()
        return retrofit.create(httpConfig.httpServerClass)
    }

    override fun writeToRemote(tag: TagData): Completable {
        return httpConfig.writeToRemote(dataInterface, tag)
    }
}
