/*
 * Builds a Retrofit service of a subclass-chosen interface type and turns subclass-provided calls
 * into DataSource operations. A subclass supplies the base URL, the service interface and the
 * remote read. readFromRemote passes read errors through the shared HTTP error handler and
 * converts each response to TagData. Writes go through the overridable writeToRemote2 with the
 * same kind of error handling. The other remote operations complete at once.
 */
package com.hl.pda.control.data.http

import android.content.Context

import com.zalroro.baselibrary.http.error.HttpErrorFunctionCompletable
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

/**
 * 自定义数据源基类
 */
abstract class DataSourceHttpBase<S, R>(
    val context: Context
) : DataSource {

    abstract fun getBaseUrl(): String
    protected val mLogger: Logger = XLog.tag("OkHttp").build()

    abstract fun getServerClass(): Class<S>

    abstract fun readFromRemote2(sno: String): Observable<R>
    abstract fun responseToTagData(response: R): TagData

    /**
     * Built during base-class construction, so getBaseUrl and getServerClass run before the
     * subclass's own properties are initialised and must not rely on them; mLogger is declared
     * above this so it already exists when the interceptor logs.
     */
    protected var dataInterface: S = createHttpService()

    private fun createHttpService(): S {
        val logger = HttpLoggingInterceptor.Logger { message ->
            mLogger.d(message)
        }
        val httpLoggingInterceptor = HttpLoggingInterceptor(logger)
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        val client = OkHttpClient.Builder()
            .connectTimeout(12, TimeUnit.SECONDS)
            .readTimeout(12, TimeUnit.SECONDS)
            .writeTimeout(12, TimeUnit.SECONDS)
            .addInterceptor(httpLoggingInterceptor)
            .build()
        // Calls made through the service are subscribed on the io scheduler, and response bodies
        // are converted by QualifiedTypeConverterFactory.
        return Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .client(client)
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            )
            .addConverterFactory(QualifiedTypeConverterFactory())
            .build()
            .create(getServerClass())
    }

    override fun readFromRemote(sno: String): Observable<TagData> {
        return readFromRemote2(sno)
            .onErrorResumeNext(HttpErrorFunctionObservable(context))
            .flatMap { responseBody ->
                Observable.just(responseToTagData(responseBody))
            }
    }

    override fun readToRemote(tag: TagData): Completable {
        return Completable.complete()
    }

    override fun writeToRemote(tag: TagData): Completable {
        return writeToRemote2(tag)
            .onErrorResumeNext(HttpErrorFunctionCompletable(context))
    }

    protected open fun writeToRemote2(tag: TagData): Completable {
        return Completable.complete()
    }

    override fun errorToRemote(tag: TagData, message: String): Completable {
        return Completable.complete()
    }

    override fun reviewToRemote(tag: TagData, mesTag: TagData): Completable {
        return Completable.complete()
    }
}
