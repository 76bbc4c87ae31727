/*
 * Looks up the hospital header's views once from an inflated root and keeps them as fields, with
 * bind as the only way to build one.
 */
package com.telmebex.module_main.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telmebex.module_main.R

/** Written by hand, in place of a generated binding. */
class HospitalHeaderBinding private constructor(root: View) {
    /**
     * Each lookup uses requireViewById, which throws when the id is absent, so the root given to
     * bind must hold every view below, including parts the header may hide.
     */
    val ivLogo: ImageView = root.requireViewById(R.id.iv_logo)
    val tvName: TextView = root.requireViewById(R.id.tv_name)
    val tvLevel: TextView = root.requireViewById(R.id.tv_level)
    val tvProperty: TextView = root.requireViewById(R.id.tv_property)
    val tvType: TextView = root.requireViewById(R.id.tv_type)
    val tvAddress: TextView = root.requireViewById(R.id.tv_address)
    val tvFudanRank: TextView = root.requireViewById(R.id.tv_fudan_rank)
    val tvGuahao: TextView = root.requireViewById(R.id.tv_guahao)
    val llIntro: LinearLayout = root.requireViewById(R.id.ll_intro)
    val tvDesc: TextView = root.requireViewById(R.id.tv_desc)
    val ivPhone: TextView = root.requireViewById(R.id.iv_phone)
    val ivCopy: TextView = root.requireViewById(R.id.iv_copy)
    val llIntroMore: LinearLayout = root.requireViewById(R.id.ll_intro_more)

    companion object {
        fun bind(view: View) = HospitalHeaderBinding(view)
    }
}
