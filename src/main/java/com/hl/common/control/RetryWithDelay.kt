/*
 * Works as a retryWhen handler for a Flowable. Each upstream error waits retryDelayMillis and then
 * resubscribes. Once maxRetries errors have been retried, the next error passes on.
 */
package com.hl.common.control

import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * 重试操作
 */
class RetryWithDelay(
    private val maxRetries: Int,
    private val retryDelayMillis: Int
) : Function<Flowable<out Throwable?>, Flowable<*>> {
    /**
     * Shared by every apply call on this instance, and not reset after a success.
     */
    private var retryCount = 0

    @Throws(Exception::class)
    override fun apply(observable: Flowable<out Throwable?>): Flowable<*> {
        return observable

            .flatMap { throwable ->
                retryCount++;
                if (retryCount <= maxRetries) {
                    return@flatMap Flowable.timer(
                        retryDelayMillis.toLong(),
                        TimeUnit.MILLISECONDS
                    )
                }
                Flowable.error<Any?>(throwable)
            }
    }

}
