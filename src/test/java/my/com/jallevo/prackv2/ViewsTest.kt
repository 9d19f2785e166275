/*
 * Robolectric tests that place the app's custom views inside a login activity and check their
 * behaviour: attributes read from an attribute set, errors cleared on focus, the calendar field's
 * date picker, the dropdown, shimmer drawing, pinch zoom and the WIP fragment's layout. show adds
 * a view to the content root and drains the looper so the view is attached and laid out. editText
 * builds a MaterialEditText from attribute pairs, much as XML would. Native graphics mode makes
 * draw produce real pixels, so bitmaps can be compared.
 */
package my.com.jallevo.prackv2

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import my.com.jallevo.prackv2.activities.ActivityLogin
import my.com.jallevo.prackv2.fragments.FragmentWIP
import my.com.jallevo.prackv2.utilities.photoutils.DynamicImageView
import my.com.jallevo.prackv2.views.MaterialDropdown
import my.com.jallevo.prackv2.views.MaterialEditText
import my.com.jallevo.prackv2.views.ShimmerImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewsTest : AppTestSupport() {

    private lateinit var host: ActivityLogin

    @Before
    fun openHost() {
        // The login activity serves only as a host for the views under test.
        host = start(Intent(app, ActivityLogin::class.java)) as ActivityLogin
    }

    private fun <T : View> show(view: T): T {
        host.findViewById<ViewGroup>(android.R.id.content).addView(view)
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    private fun editText(vararg attrs: Pair<Int, String>): MaterialEditText {
        // Each pair is an attribute resource id and its string value.
        val set = Robolectric.buildAttributeSet().apply { attrs.forEach { addAttribute(it.first, it.second) } }.build()
        return show(MaterialEditText(host, set))
    }

    @Test
    fun editTextTakesItsAttributesAndClearsItsErrorOnFocus() {
        val view = editText(android.R.attr.hint to "Vendor", android.R.attr.text to "Acme")
        val layout = view.findViewById<TextInputLayout>(R.id.text_input_layout)
        assertEquals("Vendor", layout.hint.toString())
        assertEquals("Acme", view.getText())

        view.setError("Required")
        assertEquals("Required", view.getError())
        // Giving the field focus is expected to turn off the layout's error, not just empty its
        // text.
        view.focus()
        assertFalse(layout.isErrorEnabled)

        view.setEnable(false)
        assertFalse(view.getEnable())
        val input = { v: MaterialEditText -> v.findViewById<TextInputEditText>(R.id.text_input_edit_text).inputType }
        // isNumeric gives a numeric password input type, and isDecimal gives a number type with
        // the decimal flag.
        assertEquals(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD, input(editText(R.attr.isNumeric to "true")))
        assertEquals(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, input(editText(R.attr.isDecimal to "true")))
    }

    @Test
    fun calendarFieldOpensDatePickerAndWritesThePickedDate() {
        // With the calendar attribute set, focus opens a MaterialDatePicker tagged "calendar" in
        // the activity's fragment manager.
        val view = editText(R.attr.calendar to "true")
        view.focus()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = host.supportFragmentManager.findFragmentByTag("calendar") as MaterialDatePicker<*>
        picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // MaterialDatePicker selections are UTC milliseconds, so today is formatted in UTC.
        // Confirming without picking keeps the default selection, which is expected to be today,
        // written as yyyy-MM-dd.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        assertEquals(today, view.getText())
    }

    @Test
    fun calendarFieldWithOtherTextOpensThePickerOnToday() {
        val view = editText(R.attr.calendar to "true")
        // This text is not in yyyy-MM-dd form, so the picker is expected to fall back to today.
        view.setText("12/01/2026")
        view.focus()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = host.supportFragmentManager.findFragmentByTag("calendar") as MaterialDatePicker<*>
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        assertEquals(today.format(Date()), today.format(Date(picker.selection as Long)))
    }

    @Test
    fun dropdownListsItsItemsAndShowsPickedTextErrorAndEnable() {
        val view = show(MaterialDropdown(host))
        view.setDropdownList(arrayListOf("YES", "NO", "N/A"))
        // With isFirstItemSelected set, the field shows the first item, so getText returns YES.
        view.isFirstItemSelected = true
        assertEquals("YES", view.getText())
        view.setText("N/A")
        assertEquals("N/A", view.getText())

        view.setError("Pick one")
        assertEquals("Pick one", view.getError())
        view.focus()
        assertFalse(view.findViewById<TextInputLayout>(R.id.text_input_layout).isErrorEnabled)
        view.setEnable(false)
        assertFalse(view.getEnable())
    }

    private fun draw(view: View): Bitmap {
        // A fixed 100 by 100 layout lets bitmaps from separate draws be compared pixel by pixel.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 100)
        return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    @Test
    fun shimmerDrawsItsBandOnlyWhileAnimating() {
        val view = ShimmerImageView(host).apply { setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }) }
        val plain = draw(view)
        view.startAnimation()
        // Moving the clock forward 100 ms lets the animation draw its band over the blue image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val shimmering = draw(view)
        assertFalse(plain.sameAs(shimmering))
        view.stopAnimation()
        // After stopping, the view must draw exactly as it did before the animation started.
        assertTrue(plain.sameAs(draw(view)))
    }

    private fun touch(action: Int, time: Long, vararg xs: Float): MotionEvent {
        // Builds one pointer per x value, with ids 0 to n-1, every pointer at y 300.
        val properties = Array(xs.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(xs.size) { MotionEvent.PointerCoords().apply { x = xs[it]; y = 300f; pressure = 1f; size = 1f } }
        return MotionEvent.obtain(0, time, action, xs.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    private fun pinch(view: View) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 300f))
        // The second finger goes down as pointer index 1, shifted into the action's pointer-index
        // bits.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 300f, 600f))
        // Each step moves the fingers 50 px apart on each side. At step 5 they sit at 50 and 850,
        // so the span grows from 300 to 800 px.
        for (step in 1..5) view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10L + step * 20, 300f - step * 50, 600f + step * 50))
    }

    @Test
    fun photoViewZoomsOnPinchOnlyWhenZoomIsEnabled() {
        // Zoom is switched on only through the zoom_enabled attribute.
        val zooming = show(DynamicImageView(host, Robolectric.buildAttributeSet().addAttribute(R.attr.zoom_enabled, "true").build()))
        pinch(zooming)
        assertTrue(zooming.scaleX > 1f)
        val plain = show(DynamicImageView(host))
        pinch(plain)
        // Without that attribute the same pinch must leave the scale at 1.
        assertEquals(1f, plain.scaleX)
    }

    @Test
    fun wipFragmentInflatesItsLayout() {
        // commitNow inflates the fragment's view at once, so it can be read on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, FragmentWIP()).commitNow()
        val view = host.supportFragmentManager.fragments.filterIsInstance<FragmentWIP>().single().requireView()
        // The layout's root is expected to be a ViewGroup whose first child is the TextView
        // holding this text.
        assertEquals("Work in progress", ((view as ViewGroup).getChildAt(0) as TextView).text.toString())
    }
}
