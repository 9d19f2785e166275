/*
 * Shows Toasts and Material Snackbars with fixed styling. ctx is used to build toasts, and
 * activity resolves the snackbar colours.
 */
package my.com.jallevo.prackv2.handlers

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast

import com.google.android.material.snackbar.Snackbar

import my.com.jallevo.prackv2.R

class HandlerAlert(private var ctx: Context, private var activity: Activity) {

    /**
     * The toast is short unless longToast is true.
     */
    fun setToast(textToDisplay: String, longToast: Boolean = false) {
        val toast: Toast = Toast.makeText(ctx, textToDisplay, if (longToast) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * The snackbar stays until dismissed (LENGTH_INDEFINITE) and is returned so the caller can
     * dismiss it later. Tapping CLOSE runs listener if one is given, otherwise a listener that
     * dismisses the snackbar.
     */
    fun setSnackBar(parentView: View, anchorView: View, textToDisplay: String, listener: View.OnClickListener? = null): Snackbar {
        val snackBar: Snackbar = Snackbar.make(parentView, textToDisplay, Snackbar.LENGTH_INDEFINITE)
        snackBar.setBackgroundTint(activity.getColor(R.color.white))
        snackBar.setActionTextColor(activity.getColor(com.google.android.material.R.color.design_default_color_error))
        snackBar.setTextColor(activity.getColor(R.color.black))
        // Positions the snackbar above anchorView instead of at the bottom of parentView.
        snackBar.setAnchorView(anchorView)
        snackBar.setAction("CLOSE", listener ?: View.OnClickListener { snackBar.dismiss() })
        snackBar.show()
        return snackBar
    }

}
