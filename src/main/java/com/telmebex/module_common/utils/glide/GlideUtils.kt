/*
 * Starts an asynchronous Glide load of a URL or file path into an ImageView.
 */
package com.telmebex.module_common.utils.glide

import android.widget.ImageView
import com.bumptech.glide.Glide

object GlideUtils {
    fun load(url: String, imageView: ImageView) {
        Glide.with(imageView.context).load(url).into(imageView)
    }
}
