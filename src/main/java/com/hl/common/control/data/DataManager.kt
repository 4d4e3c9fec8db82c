/*
 * Holds the app-wide DataSource and exposes its remote tag operations, plus a local CSV export.
 * init must be called before any remote method; until then each one throws DataException with
 * ERROR_INIT at call time, not as a stream error. Remote calls go unchanged to the source, except
 * one debug-build serial that returns a fixed record. CSV rows are appended to a file named by day
 * in the public Downloads folder.
 */
package com.hl.common.control.data

import android.content.Context
import android.os.Environment
import com.zalroro.baselibrary.utils.DateTimeUtil
import com.elvishew.xlog.XLog
import com.hl.common.BuildConfig
import com.hl.common.control.TagData
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okio.appendingSink
import okio.buffer
import java.io.File
import java.text.SimpleDateFormat

class DataManager private constructor(mContext: Context) {
    companion object {
        const val ERROR_INIT = "300"
        const val ERROR_CONNECT = "301"

        @Volatile
        private var instance: DataManager? = null

        /**
         * Double-checked singleton built from the application context; the context passed on later
         * calls is ignored.
         */
        @Synchronized
        @JvmStatic
        fun Instance(context: Context): DataManager {
            if (instance == null) {
                synchronized(DataManager::class.java) {
                    if (instance == null) {
                        instance = DataManager(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }

    private val mLogger = XLog.tag("DataManager")
    private val mFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Reading the property runs this getter, so the !! at each call site never sees null: an
     * uninitialized source throws DataException instead of a NullPointerException.
     */
    private var mDataSource: DataSource? = null
        get() {
            if (field != null) {
                return field!!
            } else {
                throw DataException(ERROR_INIT, "请先初始化init")
            }
        }

    fun init(mDataSource: DataSource) {
        this.mDataSource = mDataSource
    }

    /**
     * In debug builds the serial 123456789 returns one fixed TagData stamped with the current
     * time, even before init; any other serial, or a release build, goes to the data source.
     */
    fun readFromRemote(sno: String): Observable<TagData> {
        if (BuildConfig.DEBUG && sno == "123456789") {
            return Observable.just(
                TagData(
                    0,
                    "123456789",
                    "GCL-NT10/72GDF575",
                    1703385102000L,
                    DateTimeUtil.currentTimeMillis(),
                    55227,
                    50.1113f,
                    13.9374f,
                    41.9769f,
                    13.1565f,
                    79.07f,
                )
            )
        }
        return mDataSource!!.readFromRemote(sno);
    }

    fun readToRemote(tag: TagData): Completable {
        return mDataSource!!.readToRemote(tag);
    }

    fun writeToRemote(tag: TagData): Completable {
        return mDataSource!!.writeToRemote(tag);
    }

    fun errorToRemote(tag: TagData, message: String): Completable {
        return mDataSource!!.errorToRemote(tag, message);
    }

    fun reviewToRemote(tag: TagData, mesTag: TagData): Completable {
        return mDataSource!!.reviewToRemote(tag, mesTag);
    }

    fun writeToLocalCSV(datas: List<CSVData>): Completable {
        // Runs on the single scheduler, so two writes never share the date format or both add a
        // header; any exception thrown inside create (storage, write) reaches subscribers as
        // onError.
        return Completable.create { emitter ->
            val name = "${mFormat.format(DateTimeUtil.currentTimeMillis())}.csv"
            val baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (!baseDir.exists()) {
                baseDir.mkdirs()
            }
            val file = File(baseDir, name)
            // Checked before appendingSink opens the file, because opening creates it and would
            // hide that it is new; only a new file gets the BOM and header, so titles passed on
            // later calls the same day are not written.
            val isNewFile = !file.exists()
            file.appendingSink().use { fileSink ->
                fileSink.buffer().use { bufferSink ->
                    if (isNewFile) {
                        // UTF-8 BOM and header row for a new file
                        bufferSink.write(byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte()))
                        for (i in datas.indices) {
                            bufferSink.writeUtf8("\"")
                            // Every field is quoted and inner quotes are doubled, so a"b is
                            // written as "a""b", and commas or line breaks inside it stay in one
                            // field.
                            bufferSink.writeUtf8(datas[i].title.replace("\"", "\"\""))
                            bufferSink.writeUtf8("\"")
                            if (i < datas.size - 1) {
                                bufferSink.writeUtf8(",")
                            }
                        }
                        // Rows end with CRLF; an empty list still writes an empty line.
                        bufferSink.writeUtf8("\r\n")
                    }
                    for (i in datas.indices) {
                        bufferSink.writeUtf8("\"")
                        bufferSink.writeUtf8(datas[i].value.replace("\"", "\"\""))
                        bufferSink.writeUtf8("\"")
                        if (i < datas.size - 1) {
                            bufferSink.writeUtf8(",")
                        }
                    }
                    bufferSink.writeUtf8("\r\n")
                }
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.single())
    }

    /**
     * One column: title feeds the header row and value the data row, and list order sets column
     * order.
     */
    class CSVData(var title: String, var value: String)
}
