/*
 * Turns the system's download-complete broadcast into an in-app event for one tracked download.
 * The download id must already be stored in the default MMKV under "downloadId_update", and a
 * broadcast carrying any other id is ignored. On a match, the key is removed and dispatchDownId
 * posts the file's local URI and media type on the default EventBus. Notification clicks do
 * nothing.
 */
package com.zalroro.baselibrary.base

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri

import com.zalroro.baselibrary.event.EventDownload
import com.tencent.mmkv.MMKV

import org.greenrobot.eventbus.EventBus

/**
 * 描述：下载完成监听广播接收者
 */
class DownloadCompleteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                //检测当前下载apk id 是否一致
                val ids = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                val valueId = MMKV.defaultMMKV().decodeLong("downloadId_update", -1)
                if (valueId != ids) {
                    return
                } else {
                    // Clearing the key makes a repeated broadcast for this id fail the check
                    // above, so no second event is posted.
                    MMKV.defaultMMKV().remove("downloadId_update")
                }
                dispatchDownId(context, ids)
            }
            DownloadManager.ACTION_NOTIFICATION_CLICKED -> {

            }

        }
    }

    private fun dispatchDownId(context: Context, id: Long) {
        val downLoadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Filtering on STATUS_SUCCESSFUL means a failed download returns no row and posts no
        // event.
        val query: DownloadManager.Query = DownloadManager.Query().setFilterById(id).setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL)
        var cursor: Cursor? = null
        try {
            cursor = downLoadManager.query(query)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val status: Int = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    val uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                    val type: String = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE))
                    val toUri: Uri = Uri.parse(uri)
                    EventBus.getDefault().post(EventDownload(toUri, type))
                }
            }
        } finally {
            // This runs even when a column read throws, so the cursor is closed on every path.
            cursor?.close()
        }
    }
}
