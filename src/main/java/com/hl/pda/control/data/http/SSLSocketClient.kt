/*
 * Each getSSLSocketFactory call creates a new TLS context initialized with the shared
 * trustManager, no key managers and a fresh SecureRandom, and returns that context's socket
 * factory.
 */
package com.hl.pda.control.data.http

import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * SSL socket factory that trusts every server certificate, self-signed ones included.
 */
object SSLSocketClient {
    /**
     * Public so an HTTP client can be given the same trust manager as the factory.
     */
    val trustManager: X509TrustManager = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}

        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }

    fun getSSLSocketFactory(): SSLSocketFactory {
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(trustManager), SecureRandom())
        return context.socketFactory
    }
}
