/*
 * Reads and writes tag records directly against a remote database over JDBC, implementing
 * DataSource. ISQLConfig supplies the connection details and the SQL text for reads and writes.
 * Each database operation opens its own connection inside an Rx create block on the io scheduler
 * and closes it when done. Connection failures become a DataException with ERROR_CONNECT and a
 * localized message, while query failures reach the subscriber as the stream's error. Only reading
 * from and writing to the remote database touch it; the other DataSource operations complete at
 * once.
 */
package com.hl.pda.control.data

import android.content.Context

import com.hl.common.control.TagData
import com.hl.common.control.Utils
import com.hl.common.control.data.DataException
import com.hl.common.control.data.DataManager
import com.hl.common.control.data.DataSource
import com.hl.pda.R

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.sql.Connection
import java.sql.DriverManager
import java.sql.ResultSet

open class DataSQLImpl(val context: Context, val sqlConfig: ISQLConfig) : DataSource {

    /**
     * Maps the current row by column position, so the SELECT from getReadSQL must return tid,
     * user, begin date, end date and then the six numeric columns in exactly this order.
     * Subclasses can override this for a different column layout.
     */
    protected open fun rsToTagData(rs: ResultSet): TagData {
        val tagTid = rs.getString(1)
        val tagUser = rs.getString(2)
        val rsBeginDate = rs.getDate(3)
        val rsEndDate = rs.getDate(4)
        val lenBarion = rs.getFloat(5)
        val lenBarerou = rs.getFloat(6)
        val powerRatedU = Utils.powerFloatToInt(rs.getFloat(7))
        val lenDcr = rs.getFloat(8)
        val lenLs = rs.getFloat(9)
        val lenLc = rs.getFloat(10)
        return TagData(
                tagTid = tagTid,
                tagUser = tagUser,
                tdBeginMills = rsBeginDate.time,
                tdEndMills = rsEndDate.time,
                powerRatedU = powerRatedU,
                lenBarerou = lenBarerou,
                lenBarion = lenBarion,
                lenDcr = lenDcr,
                lenLs = lenLs,
                lenLc = lenLc
        )
    }

    override fun readFromRemote(sno: String): Observable<TagData> {
        return Observable.create<TagData> { emitter ->
            var connection: Connection? = null
            val remoteDBResult = kotlin.runCatching {
                // Inside this block sqlConfig shadows the property and names the connection
                // settings, not the ISQLConfig.
                val sqlConfig = sqlConfig.getConnectConfig()
                // The login timeout is a DriverManager-wide setting, so this 8-second limit also
                // applies to later connections in the process, including the one opened by
                // writeToRemote.
                DriverManager.setLoginTimeout(8)
                connection = DriverManager.getConnection(sqlConfig.url, sqlConfig.username, sqlConfig.password)
            }
            remoteDBResult.exceptionOrNull()?.let {
                val message = context.getString(R.string.error_data_connect_db, it.message)
                // tryOnError drops the error rather than passing it to the global Rx handler when
                // the subscriber has already disposed.
                emitter.tryOnError(DataException(DataManager.ERROR_CONNECT, message))
                return@create
            }
            // Nested use blocks close the result set, statement and connection in reverse order
            // even if the query throws, and Observable.create delivers such an exception to the
            // subscriber.
            connection!!.use { conn ->
                conn.createStatement().use { stmt ->
                    stmt.executeQuery(sqlConfig.getReadSQL(sno)).use {
                        // Only the first matching row is emitted, so extra rows are ignored, and
                        // an empty result ends the stream with an error instead.
                        if (it.next()) {
                            emitter.onNext(rsToTagData(it))
                            emitter.onComplete()
                        } else {
                            emitter.onError(Exception("未找到数据"))
                        }
                    }
                }
            }

        }.subscribeOn(Schedulers.io())
    }

    override fun readToRemote(tag: TagData): Completable {
        return Completable.complete()
    }

    override fun writeToRemote(tag: TagData): Completable {
        // A null write statement means there is nothing to store, so this completes without
        // opening a connection; getWriteSQL is called again inside the block to build the
        // statement that runs.
        if (sqlConfig.getWriteSQL(tag) == null) return Completable.complete()

        return Completable.create { emitter ->
            var connection: Connection? = null
            val remoteDBResult = kotlin.runCatching {
                val sqlConfig = sqlConfig.getConnectConfig()
                connection = DriverManager.getConnection(sqlConfig.url, sqlConfig.username, sqlConfig.password)
            }
            remoteDBResult.exceptionOrNull()?.let {
                val message = context.getString(R.string.error_data_connect_db, it.message)
                emitter.tryOnError(DataException(DataManager.ERROR_CONNECT, message))
                return@create
            }
            connection!!.use { conn ->
                conn.createStatement().use { stmt ->
                    stmt.executeUpdate(sqlConfig.getWriteSQL(tag))
                }
            }
            // Completes once the statement runs, whatever row count executeUpdate returns, so an
            // update that matches no rows still counts as success.
            emitter.onComplete()

        }.subscribeOn(Schedulers.io())
    }

    /**
     * Completes at once without contacting the database, as reviewToRemote below also does.
     */
    override fun errorToRemote(tag: TagData, message: String): Completable {

        return Completable.complete()
    }

    override fun reviewToRemote(tag: TagData, mesTag: TagData): Completable {

        return Completable.complete()
    }

}
