// Stand-in for azhon DownloadManager: downloads the update file from apkUrl into the app's cache dir on a background thread, with a progress notification.
package com.azhon.appupdate.manager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

class DownloadManager private constructor(private val context: Context) {

    companion object {
        private const val CHANNEL_ID = "appUpdate"
        private const val NOTIFICATION_ID = 1011

        @JvmStatic
        fun getInstance(context: Context) = DownloadManager(context.applicationContext)
    }

    var apkName = "update.apk"
    var apkUrl = ""
    var smallIcon = android.R.drawable.stat_sys_download

    @Volatile
    private var worker: Thread? = null

    /** Starts the download unless one is running; the file lands in cacheDir/apkName. */
    fun download() {
        if (worker?.isAlive == true) return
        val target = File(context.cacheDir, apkName)
        worker = Thread {
            val result = try {
                fetch(target)
                "下载完成"
            } catch (e: Exception) {
                target.delete()
                "下载失败"
            }
            notify(result, -1)
        }.apply { start() }
    }

    private fun fetch(target: File) {
        val connection = URL(apkUrl).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IllegalStateException("HTTP ${connection.responseCode}")
            val total = connection.contentLengthLong
            var done = 0L
            var lastPercent = -1
            connection.inputStream.use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        val percent = if (total > 0) (done * 100 / total).toInt() else 0
                        if (percent != lastPercent) notify("正在下载", percent).also { lastPercent = percent }
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
    }

    /** progress: 0..100 while downloading, -1 when finished. */
    private fun notify(text: String, progress: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Update", NotificationManager.IMPORTANCE_LOW))
            Notification.Builder(context, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION") Notification.Builder(context)
        }
        builder.setSmallIcon(smallIcon).setContentTitle(apkName).setContentText(text)
        if (progress >= 0) builder.setProgress(100, progress, false).setOngoing(true)
        manager.notify(NOTIFICATION_ID, builder.build())
    }

    /** Called when the screen that started the download goes away; it holds only the application context, so a running download goes on to its end. */
    fun release() {
    }
}
