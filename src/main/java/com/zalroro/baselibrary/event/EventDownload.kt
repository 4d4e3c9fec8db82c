package com.zalroro.baselibrary.event

import android.net.Uri

/**
 * 下载完成: the downloaded file and its media type
 */
class EventDownload(val mUri: Uri, val type: String)
