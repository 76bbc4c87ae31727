/*
 * Resolves a color resource id to its color through the view's context.
 */
package com.telmebex.module_common.utils.ktx

import android.view.View

fun View.color(id: Int): Int = context.getColor(id)
