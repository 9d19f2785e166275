/*
 * A compound dropdown view: it inflates a layout holding a TextInputLayout wrapped around a
 * MaterialAutoCompleteTextView, and forwards its public getters and setters to those two views.
 * During construction, init copies the XML hint, text, colour, size, style and enabled flag onto
 * the inner views. It also wires listeners that clear the error and focus when an item is picked
 * or the popup closes. Call setDropdownList before using isFirstItemSelected, because that
 * property reads the adapter's first item.
 */
package my.com.jallevo.prackv2.views

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import android.content.Context
import my.com.jallevo.prackv2.R

class MaterialDropdown @JvmOverloads constructor(

    private val ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(ctx, attrs, defStyleAttr) {

    /**
     * Both inner views are assigned in init, which runs from the initializer block, so every
     * public method can use them after construction.
     */
    private lateinit var textInputLayout: TextInputLayout
    private lateinit var autoCompleteTextView: MaterialAutoCompleteTextView

    init {
        init(attrs)
    }

    private fun init(attrsArg: AttributeSet?) {
        val rootView = inflate(ctx, R.layout.material_dropdown, this)
        textInputLayout = rootView.findViewById(R.id.text_input_layout)
        autoCompleteTextView = rootView.findViewById(R.id.auto_complete_text_view)

        // The typed array is recycled in the finally block, so it is released even when reading or
        // applying an attribute throws.
        val typedArray = ctx.obtainStyledAttributes(attrsArg, R.styleable.MaterialDropdown)
        try {
            val hint = typedArray.getString(R.styleable.MaterialDropdown_android_hint) ?: ""
            val text = typedArray.getString(R.styleable.MaterialDropdown_android_text) ?: ""
            // Unset colour and size fall back to the inner view's current values, so whatever
            // styling the inflated layout gives is kept.
            val textColor = typedArray.getColor(R.styleable.MaterialDropdown_android_textColor, autoCompleteTextView.currentTextColor)
            val textSize = typedArray.getDimensionPixelSize(R.styleable.MaterialDropdown_android_textSize, autoCompleteTextView.textSize.toInt())
            val textStyle = typedArray.getInt(R.styleable.MaterialDropdown_android_textStyle, Typeface.NORMAL)
            val isEnable = typedArray.getBoolean(R.styleable.MaterialDropdown_android_enabled, true)

            textInputLayout.hint = hint
            autoCompleteTextView.setText(text)
            autoCompleteTextView.setTextColor(textColor)
            // getDimensionPixelSize already returns pixels, so the size is applied in PX units
            // rather than being scaled a second time, for example as sp.
            autoCompleteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            // Passing the current typeface keeps its font family and changes only the style, such
            // as bold or italic.
            autoCompleteTextView.setTypeface(autoCompleteTextView.typeface, textStyle)
            autoCompleteTextView.isEnabled = isEnable
            // The end icon is hidden together with the disabled field, so a disabled view shows no
            // dropdown arrow.
            textInputLayout.isEndIconVisible = isEnable

            // setOnItemClickListener replaces this listener, so once it is called, picking an item
            // no longer clears the error or focus.
            autoCompleteTextView.onItemClickListener = OnItemClickListener { _, _, _, _ ->
                textInputLayout.isErrorEnabled = false
                textInputLayout.clearFocus()
            }
            autoCompleteTextView.setOnDismissListener {
                textInputLayout.isErrorEnabled = false
                textInputLayout.clearFocus()
            }
            autoCompleteTextView.setOnFocusChangeListener { _, hasFocus: Boolean ->
                if (hasFocus) {
                    textInputLayout.isErrorEnabled = false
                } else {
                    textInputLayout.clearFocus()
                }
            }

        } catch (e: Exception) {
            Log.e("View", e.message.toString())
        } finally {
            typedArray.recycle()
        }
    }

    fun focus(): Boolean {
        return autoCompleteTextView.requestFocus()
    }

    fun setDropdownList(arrayList: ArrayList<String>) {
        val arrayAdapter = ArrayAdapter(ctx, android.R.layout.simple_list_item_1, arrayList)
        autoCompleteTextView.setAdapter(arrayAdapter)
    }

    // Custom Listener
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        autoCompleteTextView.onItemClickListener = onItemClickListener
    }

    // Get and Set
    fun getText(): String {
        return autoCompleteTextView.text.toString()
    }

    fun setText(text: String) {
        // Passing false as the filter flag sets the text without filtering the list or opening the
        // popup.
        autoCompleteTextView.setText(text, false)
    }

    fun getError(): String {
        return textInputLayout.error.toString()
    }

    /**
     * A non-empty message shows the error and tints the start icon with the error colour. An empty
     * message turns off error display.
     */
    fun setError(error: String) {
        textInputLayout.error = error
        if (error.isNotEmpty()) {
            val errorColorStateList = ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.error))
            textInputLayout.setStartIconTintList(errorColorStateList)
        } else {
            textInputLayout.isErrorEnabled = false
        }
    }

    fun getEnable(): Boolean {
        return autoCompleteTextView.isEnabled
    }

    fun setEnable(boolean: Boolean) {
        textInputLayout.isEnabled = boolean
        textInputLayout.isEndIconVisible = boolean
    }

    fun getHasHeader(): Boolean {
        return textInputLayout.isHintEnabled
    }

    fun setHasHeader(boolean: Boolean) {
        textInputLayout.isHintEnabled = boolean
    }

    /**
     * If the adapter is empty, or no adapter is set, the setter throws, logs the error and stores
     * false. Example: with items A and B, setting true shows A and stores true. Setting false
     * stores false and leaves the text unchanged.
     */
    var isFirstItemSelected = false
        set(value) {
            try {
                if (autoCompleteTextView.adapter.isEmpty) {
                    throw Exception("No item in drop down adapter")
                }
                if (value) {
                    autoCompleteTextView.setText(autoCompleteTextView.adapter.getItem(0).toString(), false)
                }
                field = value
            } catch (e: Exception) {
                Log.e("View", e.message.toString())
                field = false
            }
        }
}
