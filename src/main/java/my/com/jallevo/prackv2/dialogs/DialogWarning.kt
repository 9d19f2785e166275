/*
 * Shows a warning dialog whose title is the warning string resource and whose body is errorString,
 * with an optional positive and negative button. A null button pair omits that button, and a null
 * listener makes it only dismiss the dialog. dismissCallback runs from onDismiss, so it fires
 * whichever way the dialog closes.
 */
package my.com.jallevo.prackv2.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import my.com.jallevo.prackv2.R
import my.com.jallevo.prackv2.databinding.DialogSimpleBinding

class DialogWarning(
    private val errorString: String = "",
    private val positiveButton: Pair<String, DialogInterface.OnClickListener?>? = null,
    private val negativeButton: Pair<String, DialogInterface.OnClickListener?>? = null,
    private val dismissCallback: (() -> Unit)? = null
) : DialogFragment() {

    private lateinit var ctx: Context
    private lateinit var activity: Activity
    private lateinit var errorText: TextView

    /**
     * A dialog that the system recreates (rotation, process restore) has lost
     * its message and actions, so it closes instead of showing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        ctx = requireContext()
        activity = requireActivity()

        // Reuses the simple dialog's layout and fills its message view with the error text.
        val binding = DialogSimpleBinding.inflate(activity.layoutInflater, null, false)
        val dialogBuilder = MaterialAlertDialogBuilder(ctx, R.style.ThemeOverlay_App_AlertDialog)
        dialogBuilder.setTitle(getString(R.string.warning))

        errorText = binding.message
        errorText.text = errorString

        // Add only non-null button
        if (positiveButton != null) {
            val (buttonName, buttonAction) = positiveButton
            // A button given only a label still closes the dialog through this fallback.
            val onClickListener = buttonAction ?: DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss()}
            dialogBuilder.setPositiveButton(buttonName, onClickListener)
        }
        if (negativeButton != null) {
            val (buttonName, buttonAction) = negativeButton
            val onClickListener = buttonAction ?: DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss()}
            dialogBuilder.setNegativeButton(buttonName, onClickListener)
        }
        dialogBuilder.setView(binding.root)

        return dialogBuilder.create()
    }

    override fun onStart() {
        super.onStart()
        (dialog as AlertDialog).setCanceledOnTouchOutside(false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs before the fragment's own dismissal handling; a recreated instance has
        // the default null callback, so nothing is invoked for it.
        dismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    companion object {
        const val TAG = "Dialog Warning"
    }
}
