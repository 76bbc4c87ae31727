/*
 * Shows the given intro in one padded TextView inside a ScrollView.
 */
package com.telmebex.module_main.ui.pop

import android.content.Context
import android.widget.ScrollView
import android.widget.TextView

/**
 * The popup's content: the hospital's whole intro, scrolling when it is long.
 */
class HospitalInfoPopup(context: Context, intro: String) : ScrollView(context) {

    init {
        // A ScrollView holds a single direct child, so readers find the text as child zero.
        addView(TextView(context).apply {
            text = intro
            // Padding is in pixels, so its visual size varies with screen density.
            setPadding(48, 48, 48, 48)
        })
    }
}
