// Stand-in for the XPopup library, which no registry here serves: only the calls this project makes.
package com.lxj.xpopup

import android.app.Dialog
import android.content.Context
import android.view.View

class XPopup {
    /**
     * Unlike XPopup, asCustom takes any View, not only BasePopupView.
     */
    class Builder(private val context: Context) {
        private lateinit var popup: View

        /** Takes the popup's content. */
        fun asCustom(popup: View) = apply { this.popup = popup }

        /** Shows the content given to [asCustom] in a dialog. */
        fun show() = Dialog(context).apply { setContentView(popup) }.show()
    }
}
