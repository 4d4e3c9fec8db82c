/*
 * Keeps tag configuration maps as JSON text files named "<id>.txt" in a folder under the public
 * Documents directory, caches them in memory by id, and merges the chosen configuration into
 * TagData objects. init first seeds files from supplied key/value lists, unless a stored file
 * carries a newer update time. It then rescans the folder to rebuild the cache and loads the
 * configuration whose id is kept in shared preferences into DEFAULT.datas. All file work runs on
 * the io scheduler inside Rx Maybe, Single and Completable sources, and the readers, writers and
 * fillConfigData all share the `maps` cache. DEFAULT is lateinit, so init must set it before
 * fillConfigData runs.
 */
package com.hl.common.control.infoconfig

import android.content.Context
import android.os.Environment
import android.os.Environment.getExternalStoragePublicDirectory
import androidx.preference.PreferenceManager
import com.zalroro.baselibrary.utils.DateTimeUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hl.common.control.TagData
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import okio.buffer
import okio.sink
import okio.source
import kotlin.math.roundToInt

class TagConfigManager private constructor(val context: Context) {

    companion object {

        const val ROOT_NAME = "hlconfigs"

        const val FILE_SUFFIX = ".txt"

        const val TAG_ID = "id"

        const val TAG_NAME = "name"

        const val TAG_UPDATE_TIME = "updateDate"

        @Volatile
        private var instance: TagConfigManager? = null

        @Synchronized
        fun Instance(context: Context): TagConfigManager {
            if (instance == null) {
                synchronized(TagConfigManager::class.java) {
                    if (instance == null) {
                        instance = TagConfigManager(context.applicationContext)
                    }
                }
            }
            return instance!!
        }

        const val DEFAULT_ID = 0   //默认配置ID

        const val TAG_SP_CUSTOMER_CONFIG_KEY = "CUSTOMER_CONFIG_KEY"  //当前使用配置信息的ID

        @Volatile
        lateinit var DEFAULT: TagData

        /**
         * If a key appears twice, the later value overwrites the earlier one; the FixedModel name
         * is not carried into the map.
         */
        fun listToMap(list: List<FixedModel>): MutableMap<String, Any> {
            val map: MutableMap<String, Any> = mutableMapOf()
            list.forEach {
                map[it.key] = it.value
            }
            return map
        }
    }

    val mGson: Gson = Gson()

    /**
     * Cache from config id to parsed map: getConfig and writeConfig add entries, getConfigs clears
     * and refills it, and delete removes entries.
     */
    private val maps: ConcurrentHashMap<Int, MutableMap<String, Any>> = ConcurrentHashMap()

    fun init(userDefault: TagData, datas: List<List<FixedModel>>) {
        DEFAULT = userDefault
        // The order matters: defaults are written first so the rescan sees them, and the rescan
        // fills the cache that getConfig then reads. If the rescan completes empty because there
        // is no folder or file, flatMap never runs and DEFAULT.datas keeps the value from
        // userDefault.
        saveDefaultConfig(datas).andThen(getConfigs())
            .flatMap { getConfig(getDefaultConfigId()) }
            .subscribe(object : MaybeObserver<MutableMap<String, Any>> {
                override fun onSuccess(t: MutableMap<String, Any>) {
                    DEFAULT.datas = t
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {

                }

                override fun onSubscribe(d: Disposable) {

                }
            })
    }

    /**
     * 获取默认配置ID
     */
    fun getDefaultConfigId(): Int = (PreferenceManager.getDefaultSharedPreferences(context).getString(TAG_SP_CUSTOMER_CONFIG_KEY, "1") ?: "1").toInt()

    /**
     * 更换当前配置
     */
    fun changed(id: Int) {
        // The id is stored as a string because getDefaultConfigId parses it back; apply writes
        // asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(TAG_SP_CUSTOMER_CONFIG_KEY, id.toString()).apply()
    }

    /**
     * 读取JSON数据
     */
    private fun readJsonFile(file: File): MutableMap<String, Any> {
        val json = file.source().buffer().use { it.readUtf8() }

        // Gson needs the TypeToken to build a map, and it turns JSON numbers into Double, so an id
        // of 3 comes back as 3.0.
        val mapType = object : TypeToken<MutableMap<String, Any>>() {}.type

        return mGson.fromJson(json, mapType)
    }

    /**
     * 写入JSON数据
     */
    private fun writeJsonFile(file: File, data: Map<String, Any>) {
        // sink replaces any existing content of the file; use flushes and closes it even when
        // writing fails.
        file.sink().buffer().use { buffer ->
            val json = mGson.toJson(data)
            buffer.writeUtf8(json)
        }
    }

    /**
     * 获取默认配置信息
     */
    fun getDefaultConfig(): Maybe<MutableMap<String, Any>> {
        // Reads the file for the preference id straight from disk on every call; it neither checks
        // nor fills the cache and leaves the id value as Gson parsed it.
        return Maybe.create<MutableMap<String, Any>> { emitter ->
            val configId = getDefaultConfigId()
            val root = getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            val rootpath = File(root, ROOT_NAME)
            if (!rootpath.exists()) {   //是否有配置目录
                emitter.onComplete()
                return@create
            }

            val path = File(rootpath, "$configId${FILE_SUFFIX}")   //获取配置
            if (!path.exists()) {   //当前配置是否存在
                emitter.onComplete()
                return@create
            }

            val file = readJsonFile(path)
            emitter.onSuccess(file)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 获取配置信息
     */
    fun getConfig(id: Int): Maybe<MutableMap<String, Any>> {
        return Maybe.create<MutableMap<String, Any>> { emitter ->
            if (maps.containsKey(id) && maps[id] != null) {
                emitter.onSuccess(maps[id]!!)
                return@create
            }
            val root = getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            val rootpath = File(root, ROOT_NAME)
            if (!rootpath.exists()) {   //是否有配置目录
                emitter.onComplete()
                return@create
            }

            val path = File(rootpath, "$id${FILE_SUFFIX}")   //获取配置
            if (!path.exists()) {   //当前配置是否存在
                emitter.onComplete()
                return@create
            }

            val file = readJsonFile(path)
            maps[id] = file
            emitter.onSuccess(file)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 获取所有配置信息
     */
    fun getConfigs(): Maybe<List<MutableMap<String, Any>>> {
        // Rebuilds the cache from scratch, so entries for files removed outside this class
        // disappear.
        return Maybe.create<List<MutableMap<String, Any>>> { emitter ->
            val root = getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            val rootpath = File(root, ROOT_NAME)
            if (!rootpath.exists()) {   //是否有配置目录
                maps.clear()
                emitter.onComplete()
                return@create
            }

            val files = rootpath.listFiles()

            if (files.isNullOrEmpty()) {    //是否有配置项
                maps.clear()
                emitter.onComplete()
                return@create
            }

            maps.clear()

            val datas = mutableListOf<MutableMap<String, Any>>()
            files.forEach {

                // Only ".txt" files are read; other files in the folder are ignored.
                if (it.name?.endsWith(FILE_SUFFIX) == true) {
                    val map = readJsonFile(it)
                    // The id is normalized so it matches the Int cache keys, for example 3.0
                    // becomes 3 and "7" becomes 7.
                    if (map.containsKey(TAG_ID) == true) {
                        // JSON numbers are read as Double; store the id as Int
                        when (val id = map[TAG_ID]) {
                            is Double -> map[TAG_ID] = id.roundToInt()
                            is Float -> map[TAG_ID] = id.roundToInt()
                            is Int -> map[TAG_ID] = id
                            is String -> map[TAG_ID] = id.toInt()
                        }
                    }

                    datas.add(map)

                    // If two files hold the same id, both go into the list but the cache keeps the
                    // one read last; list order follows listFiles.
                    maps[map[TAG_ID]!! as Int] = map
                }

            }

            emitter.onSuccess(datas)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 保存配置信息
     * @param data 需要保存的数据
     */
    fun writeConfig(id: Int, data: MutableMap<String, Any>): Completable {
        // Creates the folder if needed, overwrites the file and caches the same map object the
        // caller passed in.
        return Completable.create { emitter ->
            val root = getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            val rootPath = File(root, ROOT_NAME)
            if (!rootPath.exists()) {   //是否有配置目录
                rootPath.mkdirs()
            }

            val file = File(rootPath, "$id$FILE_SUFFIX")

            // The caller's map is changed in place, so it gains the new updateDate as well.
            data[TAG_UPDATE_TIME] = DateTimeUtil.currentTimeMillis()

            writeJsonFile(file, data)
            maps[id] = data
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 填充配置数据
     */
    fun fillConfigData(destination: TagData): Single<TagData> {
        // Copies module fields from DEFAULT into destination only where DEFAULT has a non-null or
        // non-zero value, then fills in data keys.
        return Single.create<TagData> { emitter ->
            //将默认值覆盖到destination中

            if (DEFAULT.moduleID != null) {
                destination.moduleID = DEFAULT.moduleID
            }


            if (DEFAULT.moduleModel != null) {
                destination.moduleModel = DEFAULT.moduleModel
            }

            if (DEFAULT.moduleDate != 0L) {
                destination.moduleDate = DEFAULT.moduleDate
            }

            if (DEFAULT.cellDate != 0L) {
                destination.cellDate = DEFAULT.cellDate
            }

            // A cached infoConfigId replaces DEFAULT.datas itself, so later calls for other
            // destinations also see that configuration.
            if (destination.infoConfigId != 0) {
                maps[destination.infoConfigId]?.let {
                    DEFAULT.datas = it
                }
            }

            if (DEFAULT.datas != null) {

                if (destination.datas == null) {
                    destination.datas = mutableMapOf()
                }

                // Keys already in destination win; for example destination {a:1} with defaults
                // {a:2,b:3} becomes {a:1,b:3}.
                DEFAULT.datas!!.forEach { key, value ->
                    if (!destination.datas!!.containsKey(key)) {
                        destination.datas!![key] = value
                    }
                }
            }


            emitter.onSuccess(destination)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 删除配置文件
     */
    fun delete(id: Int): Completable {
        // The cache entry is removed even if the file delete fails, because the Boolean result is
        // ignored.
        return Completable.create { emitter ->
            val root = getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            val rootPath = File(root, ROOT_NAME)
            if (!rootPath.exists()) {   //是否有配置目录
                emitter.onComplete()
                return@create
            }

            File(rootPath, "$id$FILE_SUFFIX").delete()
            maps.remove(id)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 保存默认配置信息
     */
    fun saveDefaultConfig(datas: List<List<FixedModel>>): Completable {

        // Each inner list describes one configuration file; a list with no id that parses as an
        // Int is skipped.
        return Completable.create { emitter ->
            if (datas.isEmpty()) {
                emitter.onComplete()
                return@create
            }

            val root = getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            val rootPath = File(root, ROOT_NAME)
            if (!rootPath.exists()) {   //是否有配置目录
                rootPath.mkdirs()
            }

            datas.forEach { item ->

                val newId = item.filter { it.key == TAG_ID}.getOrNull(0)?.value?.toString()?.toIntOrNull() ?: return@forEach

                // A missing or non-numeric update time counts as 0, so any stored file that has a
                // positive time is kept.
                val newUpdateDate = item.filter { it.key == TAG_UPDATE_TIME}.getOrNull(0)?.value?.toString()?.toLongOrNull() ?: 0L

                //保存本地文件

                //判断文件是否存在
                val file = File(rootPath, "$newId$FILE_SUFFIX")

                if (file.exists()) {
                    //判断文件更新
                    val map = readJsonFile(file)

                    val updateDate = map[TAG_UPDATE_TIME] ?: 0L

                    // Stored times come back from Gson as Double. A stored 1700 against a new 1600
                    // keeps the file, while equal times overwrite it.
                    if (if (updateDate is Double) updateDate > newUpdateDate else (updateDate is Long && updateDate > newUpdateDate)) {  //如果当前的时间更新
                        return@forEach
                    }

                }

                // The file gets the supplied update time as it is; unlike writeConfig, no current
                // time is stamped.
                writeJsonFile(file, listToMap(item))

            }

            emitter.onComplete()

        }.subscribeOn(Schedulers.io())

    }

    /**
     * One key/value entry of a configuration; only key and value reach the JSON file.
     */
    class FixedModel(
            var key: String,
            var name: String? = null,
            var value: Any

    )
}
