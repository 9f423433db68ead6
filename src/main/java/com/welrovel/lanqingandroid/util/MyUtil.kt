package com.welrovel.lanqingandroid.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import java.io.File
import java.io.FileOutputStream

object MyUtil {
    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Opens the system page of this app's notification settings.
     */
    fun gotoNotificationSetting(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .setData(Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun getVersionCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    fun getAppVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * Saves the bitmap as a JPEG in the app's cache folder; null when it can't be written.
     */
    fun bitmap2File(context: Context, bitmap: Bitmap): File? = save(context.cacheDir, bitmap)

    /**
     * As bitmap2File, in the app's external cache folder (before Android Q).
     */
    fun bitmap2FileM(context: Context, bitmap: Bitmap): File? = save(context.externalCacheDir ?: context.cacheDir, bitmap)

    private fun save(dir: File, bitmap: Bitmap): File? = try {
        val file = File(dir, "cover_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        file
    } catch (e: Exception) {
        null
    }
}
