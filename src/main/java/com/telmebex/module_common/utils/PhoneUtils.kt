/*
 * Hands a phone number to the dialer as a tel: URI built from the string exactly as given.
 */
package com.telmebex.module_common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object PhoneUtils {
    /** Opens the dialer with the number filled in; the user still places the call. */
    fun dial(context: Context, phone: String) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }
}
