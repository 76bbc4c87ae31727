/*
 * Base for screen parts that bind views once at creation and data through bindData.
 */
package com.telmebex.module_common.widget.sub

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/**
 * A part of a screen: inflates its layout into itself when created, then shows the data it is given.
 */
abstract class SubView<T>(context: Context) : FrameLayout(context) {

    init {
        // Runs before subclass initializers; inflating with attach true passes this view itself to
        // bindViews.
        bindViews(LayoutInflater.from(context).inflate(getLayoutId(), this, true))
    }

    abstract fun getLayoutId(): Int

    abstract fun bindViews(view: View)

    abstract fun bindData(data: T)
}
