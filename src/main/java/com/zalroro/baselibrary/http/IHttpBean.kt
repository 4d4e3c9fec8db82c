/*
 * ResponseFunctionObservable unwraps data only when isSuccessful is true and getData is non-null.
 */
package com.zalroro.baselibrary.http

/**
 * 服务器返回的数据外壳
 */
interface IHttpBean<T> {
    fun getCode(): String

    fun getData(): T?

    fun getMessage(): String

    fun isSuccessful(): Boolean

    fun isTokenError(): Boolean
}
