/*
 * Fills a hospital detail header from a HospitalDetailBean: logo, name, tag labels, address and
 * introduction. Tag labels are hidden when their text is empty. bindViews must run before bindData
 * so that the binding exists. bindData wires the phone, copy-address and intro taps, and the phone
 * and copy actions log an analytics event first. The introduction is shown as plain text, then
 * rebuilt after layout as a span string cut to two lines, with a leading icon and a trailing arrow
 * that opens the full text in a popup.
 */
package com.telmebex.module_main.ui.subview

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.telmebex.module_common.R
import com.telmebex.module_common.bean.HospitalDetailBean
import com.telmebex.module_common.utils.ClipboardUtils
import com.telmebex.module_common.utils.PhoneUtils
import com.telmebex.module_common.utils.StringUtils
import com.telmebex.module_common.utils.glide.GlideUtils
import com.telmebex.module_common.utils.ktx.color
import com.telmebex.module_common.widget.sub.SubView
import com.telmebex.module_main.databinding.HospitalHeaderBinding
import com.telmebex.module_main.ui.pop.HospitalInfoPopup
import analytics.Tracker

class HospitalHeaderSubView(context: Context) : SubView<HospitalDetailBean>(context) {

    /**
     * Assigned in bindViews and read by bindData, so calling bindData first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewDataBinding: HospitalHeaderBinding

    override fun getLayoutId(): Int {
        return com.telmebex.module_main.R.layout.subview_header_hospital
    }

    override fun bindViews(view: View) {
        mViewDataBinding = HospitalHeaderBinding.bind(view)
    }

    override fun bindData(data: HospitalDetailBean) {
        GlideUtils.load(data.logo, mViewDataBinding.ivLogo)
        mViewDataBinding.tvName.text = data.hospital_name
        mViewDataBinding.tvLevel.text = data.level_name
        mViewDataBinding.tvProperty.text = data.property_name
        mViewDataBinding.tvType.text = data.type_name
        mViewDataBinding.tvAddress.text = data.address
        mViewDataBinding.tvFudanRank.text = data.fudan_rank_name
        mViewDataBinding.tvLevel.visibility = if (data.level_name.isEmpty()) View.GONE else View.VISIBLE
        mViewDataBinding.tvProperty.visibility = if (data.property_name.isEmpty()) View.GONE else View.VISIBLE
        mViewDataBinding.tvType.visibility = if (data.type_name.isEmpty()) View.GONE else View.VISIBLE
        // Unlike the other labels, the booking label shows only when guahao_open_state is 0.
        mViewDataBinding.tvGuahao.visibility = if (data.guahao_open_state == 0) View.VISIBLE else View.GONE
        mViewDataBinding.tvFudanRank.visibility = if (data.fudan_rank_name.isEmpty()) View.GONE else View.VISIBLE
        mViewDataBinding.llIntro.visibility = if (data.intro.isEmpty()) View.GONE else View.VISIBLE
        // The plain intro is set first so the TextView has a layout to measure when the posted
        // task runs. It also stays on screen if that task returns early.
        mViewDataBinding.tvDesc.text = data.intro
        // The four leading spaces make room at the start, because the first two are later covered
        // by the description icon.
        setEllipsizedText(context, mViewDataBinding.tvDesc, R.mipmap.icon_desc, R.mipmap.icon_arrow_right_more, "    " + data.intro)
        mViewDataBinding.ivPhone.visibility = if (data.telephone.isEmpty()) View.GONE else View.VISIBLE
        mViewDataBinding.ivPhone.setOnClickListener { dialPhone(data, it) }
        mViewDataBinding.ivCopy.setOnClickListener { copyAddress(data, it) }
        mViewDataBinding.llIntroMore.setOnClickListener { showIntroPopup(data, it) }
    }

    private fun dialPhone(data: HospitalDetailBean, view: View) {
        Tracker.track(context, "xiangqing", "dadianhua")
        PhoneUtils.dial(context, data.telephone)
    }

    private fun copyAddress(data: HospitalDetailBean, view: View) {
        Tracker.track(context, "xiangqing", "fuzhidizhi")
        ClipboardUtils.copy(context, data.address)
    }

    /**
     * Opens the full, uncut intro. The ClickableSpan below opens the same popup, but with the
     * space-prefixed text.
     */
    private fun showIntroPopup(data: HospitalDetailBean, view: View) {
        XPopup.Builder(context)
            .asCustom(HospitalInfoPopup(context, data.intro))
            .show()
    }

    /**
     * 加载省略文字（显示部分内容+展示全部，字符串动态截取）
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setEllipsizedText(
        context: Context,
        textView: TextView,
        drawableStart: Int,
        drawableEnd: Int,
        text: String
    ) {
        //没有这行代码无法实现点击事件
        textView.movementMethod = LinkMovementMethod.getInstance()
        //一定要在布局渲染成功之后才可以截取
        textView.post(Runnable {
            // Any exception while measuring or building spans goes to the catch block below.
            try {
                //获取截取前textView有几行
                val layout = textView.layout
                val newText: String
                // The count comes from the layout of the plain intro, not from the space-prefixed
                // text passed here.
                val lineCount = layout.lineCount
                if (lineCount == 0) return@Runnable
                // 本行显示的最后一个字符在原始字符串中的索引
                val textLength = if (lineCount == 1) {//1行文字
                    layout.getLineEnd(0)
                } else if (lineCount >= 2) {//2行及以上文字
                    layout.getLineEnd(1)
                } else {
                    0
                }
                // Empty text stops here and leaves the plain intro. Text of two lines or fewer is
                // kept whole, with no ellipsis and no arrow.
                newText = if (StringUtils.isEmpty(text)) {//防止text为空
                    return@Runnable
                } else if (lineCount <= 2) {
                    text
                } else {
                    if (textLength > 2) {
                        // For example, three lines with the second ending at index 60 give
                        // text.substring(0, 55). After the four-space prefix, that keeps about 51
                        // intro characters before the ellipsis.
                        text.substring(0, textLength - 5) //截取后拼接“...”和图标
                    } else {
                        ""
                    }
                }
                val spanBuilder = SpannableStringBuilder()
                // Cut text gets "..." and six spaces, and the last two of those spaces are later
                // covered by the arrow.
                spanBuilder.append(newText).append(if (lineCount > 2) "...      " else "")
                val clickableSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        XPopup.Builder(context)
                            .asCustom(HospitalInfoPopup(context, text))
                            .show()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // The link text is painted transparent, so only the arrow image shows over
                        // the clickable range.
                        ds.color = color(R.color.transparent)
                    }
                }

                /**
                 * 图片
                 */
                val startIcon = context.getDrawable(drawableStart)!!
                startIcon.setBounds(
                    0,
                    0,
                    startIcon.minimumWidth,
                    startIcon.minimumHeight
                )
                val startIconSpan = ImageSpan(startIcon)


                val arrowIcon = context.getDrawable(drawableEnd)!!
                arrowIcon.setBounds(
                    0,
                    0,
                    arrowIcon.intrinsicWidth,
                    arrowIcon.intrinsicHeight
                )
                val arrowSpan = ImageSpan(arrowIcon)
                // At least two characters exist here, from the prefix or the appended suffix.
                spanBuilder.setSpan(startIconSpan, 0, 2, 1)

                if (lineCount > 2) {
                    //替换最后两位
                    spanBuilder.setSpan(arrowSpan, spanBuilder.length - 2, spanBuilder.length, 1)


                    spanBuilder.setSpan(
                        clickableSpan,
                        spanBuilder.length - 2,
                        spanBuilder.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                textView.text = spanBuilder
                //去掉点击后的背景
                textView.highlightColor = context.resources.getColor(android.R.color.transparent)
            } catch (e: Exception) {
                // The fallback shows the whole space-prefixed intro, with no icons and no cut.
                mViewDataBinding.tvDesc.text = text
            }
        })
    }
}
