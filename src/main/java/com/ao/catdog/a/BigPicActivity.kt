/*
 * Full-screen image viewer: it parses the intent's Constants.PARAMS extra as a URI, shows that
 * image in a zoomable PhotoView, and closes when the image is tapped.
 */
package com.ao.catdog.a

import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.ao.catdog.R
import com.github.chrisbanes.photoview.PhotoView

class BigPicActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_big_pic)
        val path = intent.getStringExtra(Constants.PARAMS)
        val uri = Uri.parse(path)
        findViewById<PhotoView>(R.id.pv).setImageURI(uri)
        findViewById<PhotoView>(R.id.pv).setOnClickListener {
            finish()
        }
    }
}
