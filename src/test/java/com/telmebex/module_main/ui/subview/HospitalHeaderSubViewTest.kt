/*
 * Drives the hospital header under Robolectric with native graphics: each test builds the header
 * in an activity, binds a bean, drains the main looper, then checks texts, visibility, spans,
 * started intents, the clipboard, log lines under the Tracker tag, or the latest dialog. The
 * default bean fills every field, with an intro long enough to be clipped.
 */
package com.telmebex.module_main.ui.subview

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.telmebex.module_common.bean.HospitalDetailBean
import com.telmebex.module_main.R
import com.telmebex.module_main.ui.pop.HospitalInfoPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HospitalHeaderSubViewTest {
    /**
     * JUnit makes a new test-class instance per test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val intro = "A general hospital with teaching wards and a clinic for every speciality. ".repeat(6)
    /**
     * Arguments follow the bean's declared order: an empty logo, then name, level, property, type,
     * address, rank, intro, telephone, and guahao_open_state 0, the case where tv_guahao is
     * expected to show.
     */
    private val bean = HospitalDetailBean("", "City", "3A", "Public", "General", "1 Main Road", "Top 10", intro, "010-1234", 0)
    /**
     * Views that showsHeaderWithLogo expects visible for the full bean and hidesEmptyParts expects
     * gone when only the name is set and guahao_open_state is 1.
     */
    private val optional = listOf(R.id.tv_level, R.id.tv_property, R.id.tv_type, R.id.tv_fudan_rank, R.id.tv_guahao, R.id.ll_intro, R.id.iv_phone)

    /**
     * The view is attached before bindData runs, and the main looper is idled afterwards so work
     * posted during binding or layout has run before any assertion.
     */
    private fun show(data: HospitalDetailBean) = HospitalHeaderSubView(activity).also {
        activity.setContentView(it)
        it.bindData(data)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /**
     * Tracker here logs each event as page/event under the Tracker tag, so every tracked event
     * shows up as one message string.
     */
    private fun events() = ShadowLog.getLogsForTag("Tracker").map { it.msg }

    /**
     * The popup is read back from the newest dialog: its content frame's first child is the
     * HospitalInfoPopup, whose first child is the TextView.
     */
    private fun popupText(): String {
        val content = ShadowDialog.getLatestDialog().requireViewById<ViewGroup>(android.R.id.content)
        return ((content.getChildAt(0) as HospitalInfoPopup).getChildAt(0) as TextView).text.toString()
    }

    @Test
    fun showsHeaderWithLogo() {
        val logo = File.createTempFile("logo", ".png")
        // A real 8x8 PNG on disk gives Glide a local file it can decode.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, logo.outputStream())
        val view = show(bean.copy(logo = logo.path))
        val ids = listOf(R.id.tv_name, R.id.tv_level, R.id.tv_property, R.id.tv_type, R.id.tv_address, R.id.tv_fudan_rank)
        assertEquals(listOf("City", "3A", "Public", "General", "1 Main Road", "Top 10"), ids.map { view.text(it) })
        assertTrue(optional.all { view.requireViewById<View>(it).visibility == View.VISIBLE })
        val logoView = view.requireViewById<ImageView>(R.id.iv_logo)
        // Glide decodes off the main thread, so this polls up to 200 times at 20 ms, about 4 s,
        // idling the looper each time so a finished load can be delivered.
        for (i in 1..200) {
            if (logoView.drawable != null) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(logoView.drawable != null)
    }

    @Test
    fun hidesEmptyParts() {
        // Only the name and a non-zero guahao_open_state are set, so every other field is its
        // empty default.
        val view = show(HospitalDetailBean(hospital_name = "City", guahao_open_state = 1))
        assertTrue(optional.all { view.requireViewById<View>(it).visibility == View.GONE })
    }

    @Test
    fun clipsIntroAndOpensItFromTheArrow() {
        val desc = show(bean).requireViewById<TextView>(R.id.tv_desc)
        val text = desc.text as Spanned
        // The clipped intro ends with "..." and six spaces and is shorter than the intro; it
        // carries one image span in its first two characters and one in its last two.
        assertTrue(text.endsWith("...      ") && text.length < intro.length)
        assertEquals(1, text.getSpans(0, 2, ImageSpan::class.java).size)
        assertEquals(1, text.getSpans(text.length - 2, text.length, ImageSpan::class.java).size)
        // Calls the arrow's ClickableSpan as a tap would; the popup must then show the whole intro
        // after the same four-space indent the description starts with.
        text.getSpans(text.length - 2, text.length, ClickableSpan::class.java).single().onClick(desc)
        assertEquals("    $intro", popupText())
    }

    @Test
    fun showsShortIntroWhole() {
        // A short intro stays whole, only indented by four spaces.
        assertEquals("    Small clinic", show(bean.copy(intro = "Small clinic")).text(R.id.tv_desc))
    }

    @Test
    fun dialsThePhone() {
        show(bean).requireViewById<View>(R.id.iv_phone).performClick()
        // Exactly one event is logged, and the click starts an ACTION_DIAL intent, not a call.
        assertEquals(listOf("xiangqing/dadianhua"), events())
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:010-1234", intent.data.toString())
    }

    @Test
    fun copiesTheAddress() {
        show(bean).requireViewById<View>(R.id.iv_copy).performClick()
        assertEquals(listOf("xiangqing/fuzhidizhi"), events())
        // Robolectric keeps the primary clip in memory, so it can be read back at once.
        val clip = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("1 Main Road", clip.getItemAt(0).text)
    }

    @Test
    fun moreShowsTheWholeIntro() {
        show(bean).requireViewById<View>(R.id.ll_intro_more).performClick()
        // Unlike the arrow, the more row shows the intro without the four-space indent.
        assertEquals(intro, popupText())
    }
}
