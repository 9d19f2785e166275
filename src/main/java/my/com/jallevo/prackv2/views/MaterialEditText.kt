/*
 * A compound view that inflates a TextInputLayout around a TextInputEditText and forwards text,
 * error, enabled state and listeners to them. Construction runs init, which reads the styled
 * attributes once, applies them, and installs focus listeners. When the field gains focus, the
 * listener resets the start-icon tint and the error, then opens a date picker in calendar mode or
 * else shows the keyboard; when it loses focus, the listener hides the keyboard. A picked date is
 * written back as yyyy-MM-dd text in UTC, and that same format is parsed to preselect the picker.
 * addOnClickListener replaces the focus listener set in init, which drops the picker and keyboard
 * handling.
 */
package my.com.jallevo.prackv2.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.InputType
import android.text.method.SingleLineTransformationMethod
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.doOnTextChanged
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import my.com.jallevo.prackv2.R
import my.com.jallevo.prackv2.handlers.HandlerUtilities

/**
 * showCalendar casts ctx to AppCompatActivity to reach its fragment manager, so calendar mode
 * needs the view to be created with such a context.
 */
class MaterialEditText @JvmOverloads constructor(
    private val ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(ctx, attrs, defStyleAttr) {

    private lateinit var textInputEditText: TextInputEditText
    private lateinit var textInputLayout: TextInputLayout

    private val handlerUtilities = HandlerUtilities(ctx)

    init {
        init(attrs)
    }

    fun getText(): String {
        return textInputEditText.text.toString()
    }

    fun setText(value: String) {
        textInputEditText.setText(value)
    }

    /**
     * The error is a nullable CharSequence, and Kotlin's toString on null yields the text "null",
     * so a field with no error returns that rather than an empty string.
     */
    fun getError(): String {
        return textInputLayout.error.toString()
    }

    /**
     * A non-empty message also tints the start icon with the error color; an empty one only
     * disables the error, and the tint stays until the next focus resets it.
     */
    fun setError(value: String) {
        textInputLayout.error = value

        if (value.isNotEmpty()) {
            val colorError = ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.error))
            textInputLayout.setStartIconTintList(colorError)
        } else {
            textInputLayout.isErrorEnabled = false
        }
    }

    /**
     * This reads the inner field's enabled state, while setEnable writes the layout's.
     */
    fun getEnable(): Boolean {
        return textInputEditText.isEnabled
    }

    fun setEnable(value: Boolean) {
        textInputLayout.isEnabled = value
    }

    private fun init(attrs: AttributeSet?) {
        inflate(ctx, R.layout.material_edit_text, this)

        textInputLayout = findViewById(R.id.text_input_layout)
        textInputEditText = findViewById(R.id.text_input_edit_text)

        // The typed array is recycled in the finally block, so it is released even when applying
        // an attribute throws.
        val typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.MaterialEditText)

        try {
            val hint = typedArray.getString(R.styleable.MaterialEditText_android_hint).orEmpty()
            val text = typedArray.getString(R.styleable.MaterialEditText_android_text).orEmpty()
            // Most defaults are the inflated views' current values, so an attribute left out of
            // the XML keeps the layout's own setting.
            val textColor =
                typedArray.getColor(R.styleable.MaterialEditText_android_textColor, textInputEditText.currentTextColor)
            val endIconMode =
                typedArray.getInt(R.styleable.MaterialEditText_endIconMode, textInputLayout.endIconMode)
            val inputType = typedArray.getInt(R.styleable.MaterialEditText_android_inputType, InputType.TYPE_CLASS_TEXT)
            val inputImeOption = typedArray.getInt(R.styleable.MaterialEditText_android_imeOptions, textInputEditText.imeOptions)
            val maxLines = typedArray.getInt(R.styleable.MaterialEditText_android_maxLines, textInputEditText.maxLines)
            // This value is in pixels, which is why it is applied with COMPLEX_UNIT_PX below,
            // unlike the SP unit that setTextSize uses.
            val textSize =
                typedArray.getDimensionPixelSize(R.styleable.MaterialEditText_android_textSize, textInputEditText.textSize.toInt())
            val textStyle = typedArray.getInt(R.styleable.MaterialEditText_android_textStyle, Typeface.NORMAL)
            val startIconSrc = typedArray.getDrawable(R.styleable.MaterialEditText_startIconDrawable)
            val hintEnabled = typedArray.getBoolean(R.styleable.MaterialEditText_hintEnabled, textInputLayout.isHintEnabled)
            val enabled = typedArray.getBoolean(R.styleable.MaterialEditText_android_enabled, true)
            // When true, focusing opens the date picker instead of the keyboard.
            val calendar = typedArray.getBoolean(R.styleable.MaterialEditText_calendar, false)
            val numeric = typedArray.getBoolean(R.styleable.MaterialEditText_isNumeric, false)
            val decimal = typedArray.getBoolean(R.styleable.MaterialEditText_isDecimal, false)

            textInputLayout.hint = hint
            textInputEditText.setText(text)
            textInputEditText.setTextColor(textColor)
            textInputLayout.endIconMode = endIconMode
            textInputEditText.inputType = inputType
            textInputEditText.imeOptions = inputImeOption
            textInputEditText.maxLines = maxLines
            textInputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            textInputEditText.setTypeface(textInputEditText.typeface, textStyle)
            textInputLayout.isHintEnabled = hintEnabled
            textInputEditText.isEnabled = enabled

            // value for start icon color
            val colorStartIconTint = ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.black_a38))
            textInputLayout.setStartIconTintList(colorStartIconTint)

            textInputEditText.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    textInputLayout.setStartIconTintList(colorStartIconTint)
                    textInputLayout.isErrorEnabled = false

                    // Calendar is checked first, so it wins over the keyboard. The inputType
                    // tested here is the attribute value captured above, not the type set later by
                    // the calendar, numeric or decimal flags; 0 is TYPE_NULL.
                    if (calendar) {
                        showCalendar()
                    } else if (inputType != 0) {
                        handlerUtilities.showKeyboard(v)
                    }
                } else {
                    handlerUtilities.hideKeyboard(v)
                    textInputLayout.clearFocus()
                }
            }
            // Focus that lands on the layout is passed to the edit text, so its listener above
            // runs.
            textInputLayout.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    textInputEditText.requestFocus()
                }
            }

            startIconSrc?.let {
                textInputLayout.startIconDrawable = it
            }

            // TYPE_NULL stops the soft keyboard from opening for the date field, and the cursor is
            // hidden because the text is only set by the picker.
            if (calendar) {
                textInputEditText.isCursorVisible = false
                textInputEditText.inputType = InputType.TYPE_NULL
            }

            // The flags are applied in order and the last assignment wins: numeric overrides
            // calendar's TYPE_NULL, and decimal overrides numeric's type while keeping its
            // single-line transformation.
            if (numeric) {
                textInputEditText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                textInputEditText.transformationMethod = SingleLineTransformationMethod.getInstance()
            }

            if (decimal) {
                textInputEditText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
        } catch (e: Exception) {
            // Attributes after the one that threw are not applied; the view keeps whatever was set
            // so far.
            Log.e("View", e.message.toString())
        } finally {
            typedArray.recycle()
        }
    }

    fun setOnEditorActionListener(onEditorActionListener: TextView.OnEditorActionListener) {
        textInputEditText.setOnEditorActionListener(onEditorActionListener)
    }

    fun doOnTextChange(onTextChangeListener: (CharSequence?, Int, Int, Int) -> Unit) {
        textInputEditText.doOnTextChanged(onTextChangeListener)
    }

    private fun showCalendar() {
        // MaterialDatePicker works in UTC milliseconds, so formatting and parsing in UTC keep the
        // text from shifting by a day in time zones away from UTC.
        val textSdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        val builder = MaterialDatePicker.Builder.datePicker()
            .setTitleText("Select date")
            .setTheme(R.style.ThemeOverlay_App_Calendar)

        if (textInputEditText.text.toString().isNotEmpty()) {
            // The calendar's zone does not change the instant, so timeInMillis is midnight UTC of
            // the parsed day, which is the form the picker selects.
            val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
            // Text not in yyyy-MM-dd form parses to null and preselects the current moment, as an
            // empty field does.
            val date = textSdf.parse(textInputEditText.text.toString(), ParsePosition(0))
            calendar.time = date ?: Date()

            builder.setSelection(calendar.timeInMillis)
        } else {
            builder.setSelection(Calendar.getInstance().timeInMillis)
        }

        val datePicker = builder.build()

        // The result is UTC milliseconds for the chosen day, formatted back to yyyy-MM-dd.
        datePicker.addOnPositiveButtonClickListener { result ->
            textInputEditText.setText(textSdf.format(Date(result)))
        }

        // Clearing focus on dismiss means that focusing the field again fires the focus listener
        // and reopens the picker.
        datePicker.addOnDismissListener {
            textInputLayout.clearFocus()
        }

        datePicker.show((ctx as AppCompatActivity).supportFragmentManager, "calendar")
    }

    /**
     * The return value is whether focus was taken; taking it runs the current focus listener,
     * which opens the keyboard, the picker or the click callback.
     */
    fun focus(): Boolean {
        return textInputEditText.requestFocus()
    }

    /**
     * This overwrites the listener from init, so the start-icon tint reset, the picker and the
     * keyboard no longer run on focus; only the error reset and the callback do.
     */
    fun addOnClickListener(listener: () -> Unit) {
        textInputEditText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                textInputLayout.isErrorEnabled = false
                listener()
            } else {
                handlerUtilities.hideKeyboard(v)
                textInputLayout.clearFocus()
            }
        }
    }

    /**
     * EditText throws if position is outside 0 to the current text length.
     */
    fun setSelection(position: Int) {
        textInputEditText.setSelection(position)
    }

    /**
     * Unlike the XML textSize, which is applied in pixels, this size is in scaled pixels.
     */
    fun setTextSize(size: Float) {
        textInputEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setHintEnabled(isEnabled: Boolean) {
        textInputLayout.isHintEnabled = isEnabled
    }

    fun setImeOption(imeOption: Int) {
        textInputEditText.imeOptions = imeOption
    }

    /**
     * Start and end padding are both set to px, while the current top and bottom padding are kept.
     */
    fun setPaddingHorizontal(px: Int) {
        textInputEditText.setPaddingRelative(px, textInputEditText.paddingTop, px, textInputEditText.paddingBottom)
    }
}
