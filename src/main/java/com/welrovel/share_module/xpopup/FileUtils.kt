/*
 * Returns true if the path already exists, and otherwise tries to create it and any missing parent
 * directories.
 */
package com.welrovel.share_module.xpopup

import java.io.File

object FileUtils {
    fun fileIsExist(fileName: String): Boolean {
        val file = File(fileName)
        return if (file.exists()) true else file.mkdirs()
    }
}
