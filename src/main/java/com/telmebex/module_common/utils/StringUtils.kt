/*
 * Treats null and zero-length text as empty; whitespace-only text is not.
 */
package com.telmebex.module_common.utils

object StringUtils {
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
