/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. getTotalCacheSize adds up both trees with the recursive
 * getFolderSize and hands the byte total to getFormatSize for a readable string. clearAllCache
 * removes both trees with the recursive deleteDir.
 */
package com.welrovel.lanqingandroid.util

import android.content.Context
import android.os.Environment

import java.io.File
import java.math.BigDecimal

/**
 * @Description:缓存管理工具
 */
object DataCleanManager {
    /**
     * 获取缓存大小
     * @return
     */
    @Throws(Exception::class)
    fun getTotalCacheSize(context: Context): String? {
        var cacheSize = getFolderSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            // The external cache is counted only while the storage state is MEDIA_MOUNTED;
            // otherwise the total is the internal cache alone.
            cacheSize += getFolderSize(context.externalCacheDir)
        }
        return getFormatSize(cacheSize.toDouble())
    }

    /**
     * 清除缓存
     */
    fun clearAllCache(context: Context): Boolean {
        deleteDir(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            // The returned value comes from the external cache deletion.
            return deleteDir(context.externalCacheDir)
        }
        return false
    }

    /**
     * Deletes children depth-first before the directory itself, since File.delete fails on a
     * non-empty directory. The first failed child stops the walk and returns false. The given
     * directory itself is deleted too, not just its contents.
     */
    private fun deleteDir(dir: File?): Boolean {
        if (dir == null) {
            return false
        }
        if (dir.isDirectory) {
            val children: Array<String> = dir.list()
            for (i in children.indices) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
        }
        return dir.delete()
    }

    // 获取文件
    // Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/ 目录，一般放一些长时间保存的数据
    // Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
    @Throws(Exception::class)
    fun getFolderSize(file: File?): Long {
        // Recursively sums file lengths, so a folder holding files of 100 and 200 bytes plus a
        // subfolder with a 50-byte file gives 350. The catch turns a null argument or unreadable
        // listing into the sum gathered so far, which is 0 for a null root.
        var size: Long = 0
        try {
            val fileList = file!!.listFiles()
            for (i in fileList!!.indices) {
                // 如果下面还有文件
                size = if (fileList[i]!!.isDirectory) {
                    size + getFolderSize(fileList[i])
                } else {
                    size + fileList[i]!!.length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    /**
     * 格式化单位
     *
     * @param size
     */
    fun getFormatSize(size: Double): String? {
        // Values below 1024 bytes return "0.00MB". Otherwise each step divides by 1024 until the
        // value is under 1, and the result is rounded half-up to two places. For example, 1536
        // bytes gives 1.5 KB, which becomes "1.50KB".
        val kiloByte = size / 1024
        if (kiloByte < 1) {
            return "0.00MB"
        }
        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            // The BigDecimal is built from the double's string form, so rounding works on the
            // printed decimal digits.
            val result4 = BigDecimal(kiloByte.toString())
            return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB"
        }
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            val result3 = BigDecimal(megaByte.toString())
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
        }
        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            val result2 = BigDecimal(gigaByte.toString())
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
        }
        val result1 = BigDecimal(teraBytes)
        return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
    }
}
