/*
 * Base HTTP data source that builds one Retrofit HttpBaseService and leaves fetching and parsing
 * to subclasses. The service runs over OkHttp with logging and 12-second timeouts. readFromRemote
 * takes the raw string from readFromRemote2, routes errors through HttpErrorFunctionObservable,
 * then maps the string to TagData with parseJson. writeToRemote completes at once without sending
 * anything.
 */
package com.hl.pda.control.data

import android.content.Context
import com.zalroro.baselibrary.http.error.HttpErrorFunctionObservable
import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.hl.common.control.TagData
import com.hl.common.control.data.DataSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

abstract class DataSourceHttpImpl(val context: Context) : DataSource {

    private val mLogger:Logger = XLog.tag("OkHttp").build()
    //http
    abstract fun readFromRemote2(sno: String): Observable<String>

    /**
     * Built once per instance while the base constructor runs.
     */
    protected var dataInterface: HttpBaseService = createHttpService()


    private fun createHttpService(): HttpBaseService {
        //log
        val loggingInteceptor = HttpLoggingInterceptor (HttpLoggingInterceptor.Logger {
            message -> mLogger.d(message)
        }).apply { level = HttpLoggingInterceptor.Level.BASIC }

        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(12L, TimeUnit.SECONDS)
            .readTimeout(12L, TimeUnit.SECONDS)
            .writeTimeout(12L, TimeUnit.SECONDS)
            .addInterceptor(loggingInteceptor)
            .build()

        // Relative @Url values resolve against this base URL, while absolute ones replace it.
        val retrofit = Retrofit.Builder()
            .baseUrl("http://127.0.0.1")
            .client(okHttpClient)

            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create())
                .build()
        return retrofit.create(HttpBaseService::class.java)
    }

    abstract fun parseJson(json: String): TagData

    override fun readFromRemote(sno: String): Observable<TagData> {
        // An exception thrown by parseJson inside flatMap comes after onErrorResumeNext, so it
        // reaches subscribers as an error.
        return readFromRemote2(sno).onErrorResumeNext(HttpErrorFunctionObservable(context)).flatMap {
            Observable.just(parseJson(it))
        }
    }

    override fun writeToRemote(tag: TagData): Completable {
        return Completable.complete()
    }

}
