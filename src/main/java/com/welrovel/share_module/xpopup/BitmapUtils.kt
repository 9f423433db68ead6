package com.welrovel.share_module.xpopup

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.widget.Toast
import java.io.File
import java.io.FileOutputStream

object BitmapUtils {
    /**
     * Saves the bitmap as <name>.jpg in the app's pictures folder and tells the user where.
     */
    fun saveBitmap(name: String, bitmap: Bitmap, context: Context) {
        val dir = (context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir).path
        FileUtils.fileIsExist(dir)
        val file = File(dir, "$name.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        Toast.makeText(context, "图片已保存：${file.path}", Toast.LENGTH_SHORT).show()
    }
}
