/*
 * Stand-in for PhotoView, which no registry serves here: an ImageView that shows the image; its
 * zoom gestures are not rebuilt.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    /**
     * Only the XML-inflation constructor is here; the library's PhotoView can also be built from a
     * Context alone.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
