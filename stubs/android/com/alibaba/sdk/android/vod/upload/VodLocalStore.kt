// Stand-in for Aliyun VOD upload: the local store the upload clients copy files into (files dir, "vod/").
package com.alibaba.sdk.android.vod.upload

import android.content.Context
import java.io.File
import java.security.MessageDigest

internal object VodLocalStore {

    /** Copies [path] to filesDir/vod/<md5 of its bytes>.<ext>; null when it is not a readable file. */
    fun store(context: Context, path: String?): File? {
        val source = if (path.isNullOrEmpty()) null else File(path)
        if (source == null || !source.isFile || !source.canRead()) return null
        val md5 = MessageDigest.getInstance("MD5").digest(source.readBytes()).joinToString("") { "%02x".format(it) }
        val target = File(File(context.filesDir, "vod"), md5 + (source.extension.takeIf { it.isNotEmpty() }?.let { ".$it" } ?: ""))
        target.parentFile?.mkdirs()
        if (!target.exists()) source.copyTo(target)
        return target
    }
}
