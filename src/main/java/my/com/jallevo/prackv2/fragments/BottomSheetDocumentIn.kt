/*
 * Bottom sheet that fetches incoming documents, lists them, and passes the chosen document number
 * to the constructor callback before closing. onCreateDialog builds everything at once. It
 * inflates the layout, wires the adapter, locks the sheet expanded and non-cancelable, and
 * registers a back handler. It then starts the fetch. The fetch result fills the adapter, then
 * sets the empty-list text and hides the progress overlay. The sheet closes on selection, the
 * cancel button, a back press while expanded, or reaching the hidden state.
 */
package my.com.jallevo.prackv2.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import my.com.jallevo.prackv2.activities.BaseActivity
import my.com.jallevo.prackv2.adapters.DocumentInRecyclerViewAdapter
import my.com.jallevo.prackv2.databinding.BottomSheetDocumentInBinding
import my.com.jallevo.prackv2.enums.ApiStatus
import my.com.jallevo.prackv2.handlers.HandlerAlert
import my.com.jallevo.prackv2.handlers.HandlerApi

/**
 * Defaults to a no-op, so a sheet built without a callback still closes on selection.
 */
class BottomSheetDocumentIn(
    private val callback: ((String) -> Unit) = {}
): BottomSheetDialogFragment() {

    companion object {
        const val TAG = "Modal Bottom Sheet"
    }

    private lateinit var ctx: Context
    private lateinit var baseActivity: BaseActivity
    private lateinit var recyclerViewAdapter: DocumentInRecyclerViewAdapter
    // Taken from the dialog in onCreateDialog and read again in onStart and the back handler.
    private lateinit var behavior: BottomSheetBehavior<FrameLayout>
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private lateinit var bottomSheet: BottomSheetDialog
    private lateinit var progressFrame: FrameLayout
    private lateinit var noItemText: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var cancelButton: MaterialButton

    /**
     * A sheet that the system recreates (rotation, process restore) has lost its callback, so it
     * closes instead of showing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        bottomSheet = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        ctx = requireContext()
        baseActivity = requireActivity() as BaseActivity
        // Inflated with no parent because setContentView attaches the root to the dialog
        // afterwards.
        val binding = BottomSheetDocumentInBinding.inflate(baseActivity.layoutInflater, null, false)

        cancelButton = binding.cancelButton
        recyclerView = binding.recyclerView
        progressFrame = binding.progressFrame
        noItemText = binding.noItemText

        // The callback runs before dismiss, so the caller receives the number while the sheet
        // still exists.
        recyclerViewAdapter = DocumentInRecyclerViewAdapter { documentNo ->
            callback.invoke(documentNo)
            dismiss()
        }
        recyclerView.apply {
            layoutManager = LinearLayoutManager(ctx)
            adapter = recyclerViewAdapter
        }

        bottomSheet.run {
            setContentView(binding.root)
            // With cancel and outside-touch disabled, the cancel button and the back callback
            // below are the user's ways out.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // The qualified this stores the dialog's behavior in the fragment's own field.
            this@BottomSheetDocumentIn.behavior = this.behavior
        }

        behavior.run {
            isDraggable = false
            isHideable = false
            peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
            // Height cap in pixels, e.g. a 2400 px tall screen allows at most 2350 px.
            maxHeight = ctx.resources.displayMetrics.heightPixels - 50
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // isHideable is false, so hiding is not expected; if it happens anyway,
                        // the fragment is dismissed rather than left invisible.
                        BottomSheetBehavior.STATE_HIDDEN -> dismiss()
                        else -> { }
                    }
                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            })
        }

        cancelButton.setOnClickListener {
            dismiss()
        }

        // When the sheet is not expanded, the callback disables itself and re-dispatches back so
        // the next handler or the default action runs. Registered with this fragment as lifecycle
        // owner, so it stops applying once the fragment is destroyed.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    dismiss()
                }
                else {
                    isEnabled = false
                    baseActivity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        baseActivity.onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // The request starts while the dialog is being built, with the progress overlay already
        // visible.
        retrieveDocuments()
        return bottomSheet
    }

    override fun onStart() {
        super.onStart()
        // Forces the expanded state each time the fragment starts, not only on first creation.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun retrieveDocuments() {
        progressFrame.visibility = View.VISIBLE
        // A new HandlerApi is built from the context for this request instead of reusing the
        // activity's instance.
        HandlerApi(ctx)
            .retrieveDocumentIn { apiStatus, apiResponse ->
                when (apiStatus) {
                    ApiStatus.ERROR -> {
                        HandlerAlert(ctx, baseActivity)
                            .setToast(apiResponse.error)
                    }
                    // EXPIRED is handled like SUCCESS: whatever documents the response holds are
                    // added.
                    ApiStatus.EXPIRED,
                    ApiStatus.SUCCESS -> {
                        recyclerViewAdapter.addItem(apiResponse.documents)
                    }
                }
                // Runs after every status, so an error with an empty adapter shows the no-item
                // text, and the overlay is hidden in all cases.
                noItemText.visibility = if (recyclerViewAdapter.itemCount == 0) View.VISIBLE else View.GONE
                progressFrame.visibility = View.GONE
            }
    }
}
