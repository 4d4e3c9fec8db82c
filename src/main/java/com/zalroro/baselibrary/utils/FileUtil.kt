package com.zalroro.baselibrary.utils

import android.content.Context
import java.io.File

object FileUtil {
    /**
     * Copies the asset named assetName into target, replacing it.
     */
    fun copyAssetFile(context: Context, assetName: String, target: File) {
        context.assets.open(assetName).use { input ->
            target.outputStream().use { input.copyTo(it) }
        }
    }
}
