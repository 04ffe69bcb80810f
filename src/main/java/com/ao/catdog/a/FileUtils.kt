/*
 * Builds a content uri for a new picture file. It first makes sure the app's external pictures
 * folder exists, then asks FileProvider for a uri under the package name's authority.
 */
package com.ao.catdog.a

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File

object FileUtils {
    /**
     * A uri for a new file [name] in the app's pictures folder, which the camera app may write
     * through the FileProvider named in the manifest.
     */
    fun getFileUri(context: Context, name: String): Uri {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // getExternalFilesDir gives null when shared storage is unavailable, and then the !!
        // throws.
        dir!!.mkdirs()
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(dir, name))
    }
}
