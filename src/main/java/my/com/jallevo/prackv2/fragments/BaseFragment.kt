/*
 * Base fragment for screens hosted by a BaseActivity, with shared helpers and small view
 * utilities. onCreate captures the context and casts the host to BaseActivity. onResume copies the
 * host's alert, utilities, permission, API and handler objects into fields, so subclasses must not
 * read them before the first resume. The view helpers look up a progress overlay and a no-item
 * panel by id inside the given view.
 */
package my.com.jallevo.prackv2.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import my.com.jallevo.prackv2.R
import my.com.jallevo.prackv2.activities.ActivityMain
import my.com.jallevo.prackv2.activities.BaseActivity
import my.com.jallevo.prackv2.handlers.HandlerAlert
import my.com.jallevo.prackv2.handlers.HandlerApi
import my.com.jallevo.prackv2.handlers.HandlerPermission
import my.com.jallevo.prackv2.handlers.HandlerUtilities

open class BaseFragment : Fragment() {

    lateinit var ctx: Context
    lateinit var activity: BaseActivity
    lateinit var handlerAlert: HandlerAlert
    lateinit var handlerUtilities: HandlerUtilities
    lateinit var handlerPermission: HandlerPermission
    lateinit var handlerApi: HandlerApi
    lateinit var fm: FragmentManager
    lateinit var handler: Handler
    lateinit var binding: ViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ctx = requireContext()
        // Throws ClassCastException if the hosting activity is not a BaseActivity.
        activity = requireActivity() as BaseActivity
    }

    override fun onResume() {
        super.onResume()
        // Reassigned on every resume, so the fields always point at the host's current helper
        // instances.
        handlerAlert = activity.handlerAlert
        handlerUtilities = activity.handlerUtilities
        handlerPermission = activity.handlerPermission
        handlerApi = activity.handlerApi
        fm = childFragmentManager
        handler = activity.handler

        // Clears the main activity's own loading state once a fragment becomes visible.
        if (activity is ActivityMain) {
            activity.loading(false)
        }
    }

    /**
     * Does nothing when the view has no progress_frame.
     */
    fun loading(view: View, isLoading: Boolean) {
        view.findViewById<View>(R.id.progress_frame)?.apply {
            val visibility = if (isLoading) View.VISIBLE else View.GONE
            this.visibility = visibility
        }
    }

    fun setNoItem(view: View, noItem: Boolean, message: String = "") {
        val noItemFrame = view.findViewById<View>(R.id.no_item_frame)
        val noItemText = view.findViewById<TextView>(R.id.no_item_text)

        // An empty message falls back to "No Item".
        noItemText?.text = message.ifEmpty { "No Item" }
        noItemFrame?.let {
            val slide = Slide(Gravity.BOTTOM).apply {
                duration = 100
                addTarget(noItemFrame)
            }
            // The 100 ms bottom slide animates the next visibility change; this assumes the
            // frame's parent is a ViewGroup.
            TransitionManager.beginDelayedTransition(
                noItemFrame.parent as ViewGroup, slide
            )
            noItemFrame.visibility = if (noItem) View.VISIBLE else View.GONE
        }
    }

    /**
     * Divides pixels by screen density and needs an attached fragment: at density 2.0, 100f.dp is
     * 50f and 50.px is 100f.
     */
    val Float.dp: Float get() = this / resources.displayMetrics.density
    val Int.px: Float get() = this * resources.displayMetrics.density
}
