/*
 * Turns an image uri into a file path. A file uri gives its path directly. A content uri is looked
 * up in its provider's DATA column. Every other case gives null, including a query that throws or
 * finds no row.
 */
package com.ao.catdog.a

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object ImagePath {
    /**
     * The file path behind [uri]: a file uri's path, or the MediaStore DATA column of a content
     * uri whose provider has one; else null.
     */
    fun getRealPathFromUri(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        return try {
            // use closes the cursor even when reading it throws.
            context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
                val index = it.getColumnIndex(MediaStore.Images.Media.DATA)
                if (index >= 0 && it.moveToFirst()) it.getString(index) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
