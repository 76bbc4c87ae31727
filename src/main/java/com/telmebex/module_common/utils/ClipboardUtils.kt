/*
 * Puts text on the system clipboard as an unlabelled plain-text clip, replacing the current
 * primary clip.
 */
package com.telmebex.module_common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtils {
    fun copy(context: Context, text: String) {
        context.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
