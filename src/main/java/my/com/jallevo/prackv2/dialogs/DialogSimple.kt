/*
 * Shows a Material alert dialog with a caller-given title, message and optional icon, plus up to
 * three buttons. Each button is a pair of label and listener: a null pair leaves that button out,
 * and a null listener makes the button only dismiss the dialog. The constructor values are not
 * saved across recreation, which is why onCreate closes a recreated instance.
 */
package my.com.jallevo.prackv2.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import my.com.jallevo.prackv2.R
import my.com.jallevo.prackv2.databinding.DialogSimpleBinding

/**
 *
 * A simple dialog with a message, an optional icon and optional buttons
 *
 */
class DialogSimple(
    private val title: String = "",
    private val message: String = "",
    private val icon: Drawable? = null,
    private val positiveButton: Pair<String, DialogInterface.OnClickListener?>? = null,
    private val negativeButton: Pair<String, DialogInterface.OnClickListener?>? = null,
    private val neutralButton: Pair<String, DialogInterface.OnClickListener?>? = null
) : DialogFragment() {
    private lateinit var ctx: Context
    private lateinit var activity: Activity
    private lateinit var contentText: TextView

    /**
     * A dialog that the system recreates (rotation, process restore) has lost
     * its text and actions, so it closes instead of showing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        ctx = requireContext()
        activity = requireActivity()

        // The message sits in a custom view inflated without a parent, because the alert dialog
        // supplies its container; the title, icon and buttons still come from the builder.
        val binding = DialogSimpleBinding.inflate(activity.layoutInflater, null, false)
        val dialogBuilder = MaterialAlertDialogBuilder(ctx, R.style.ThemeOverlay_App_AlertDialog)
        dialogBuilder.setTitle(title)

        contentText = binding.message
        contentText.text = message
        if (icon != null) dialogBuilder.setIcon(icon)

        // Add only non-null button
        if (positiveButton != null) {
            val (buttonName, buttonAction) = positiveButton
            // Falling back to a dismiss listener means a button given only a label still closes
            // the dialog.
            val onClickListener = buttonAction ?: DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss()}
            dialogBuilder.setPositiveButton(buttonName, onClickListener)
        }
        if (negativeButton != null) {
            val (buttonName, buttonAction) = negativeButton
            // Same fallback as the positive button, applied to the negative one.
            val onClickListener = buttonAction ?: DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss()}
            dialogBuilder.setNegativeButton(buttonName, onClickListener)
        }
        if (neutralButton != null) {
            val (buttonName, buttonAction) = neutralButton
            // Same fallback again for the neutral button, so all three behave alike when no
            // listener is passed.
            val onClickListener = buttonAction ?: DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss()}
            dialogBuilder.setNeutralButton(buttonName, onClickListener)
        }

        dialogBuilder.setView(binding.root)

        return dialogBuilder.create()
    }

    override fun onStart() {
        super.onStart()
        (dialog as AlertDialog).setCanceledOnTouchOutside(false)
    }

    companion object {
        const val TAG = "Dialog Simple"
    }
}
