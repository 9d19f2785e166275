/*
 * Shows a QIP entry's photo list as a three-column grid in a bottom sheet that stays expanded and
 * cannot be dragged, hidden or cancelled by back or outside taps. All setup happens in
 * onCreateDialog: it caches the binding's views in lateinit fields, wraps qipEntry.photoList in
 * the adapter, and wires the behavior, back handling and buttons, so onStart and deletePhoto rely
 * on it having run first. Photos arrive through DialogAddPhoto's callback and leave through
 * deletePhoto, which the adapter can reach because it is given this sheet. After each change the
 * empty-list text is recomputed from the adapter's count.
 */
package my.com.jallevo.prackv2.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import my.com.jallevo.prackv2.activities.ActivityQIPForm
import my.com.jallevo.prackv2.activities.BaseActivity
import my.com.jallevo.prackv2.adapters.QIPPhotoRecyclerViewAdapter
import my.com.jallevo.prackv2.databinding.BottomSheetQipPhotosBinding
import my.com.jallevo.prackv2.dialogs.DialogAddPhoto
import my.com.jallevo.prackv2.profiles.QIPEntry

/**
 * Because every constructor parameter has a default, a no-argument constructor exists for the
 * framework to recreate the sheet, with a fresh empty entry that onCreate then dismisses.
 */
class BottomSheetQIPPhotos(private val qipEntry: QIPEntry = QIPEntry()) : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "Modal Bottom Sheet"
    }

    private lateinit var bottomSheet : BottomSheetDialog
    private lateinit var ctx: Context
    private lateinit var  activity: BaseActivity
    private lateinit var behavior: BottomSheetBehavior<FrameLayout>
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private lateinit var cancelButton: MaterialButton
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerViewAdapter: QIPPhotoRecyclerViewAdapter
    private lateinit var progressFrame: FrameLayout
    private lateinit var noItemText: TextView
    private lateinit var addPhotoButton: FloatingActionButton

    /**
     * A sheet that the system recreates (rotation, process restore) has lost its entry, so it
     * closes instead of showing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        bottomSheet = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        ctx = requireContext()
        activity = requireActivity() as BaseActivity
        // Inflated with no parent because the dialog supplies the container through setContentView
        // below.
        val binding = BottomSheetQipPhotosBinding.inflate(activity.layoutInflater, null, false)

        cancelButton = binding.cancelButton
        recyclerView = binding.recyclerView
        progressFrame = binding.progressFrame
        noItemText = binding.noItemText
        addPhotoButton = binding.addPhotoButton

        bottomSheet.setContentView(binding.root)
        // With cancelling turned off, the sheet closes through the explicit dismiss() calls in
        // this class rather than by back or outside taps.
        bottomSheet.setCancelable(false)
        bottomSheet.setCanceledOnTouchOutside(false)

        ///////////////////
        // Recycler view //
        ///////////////////
        recyclerViewAdapter = QIPPhotoRecyclerViewAdapter(this, qipEntry.photoList)
        recyclerView.layoutManager = GridLayoutManager(ctx, 3)
        recyclerView.adapter = recyclerViewAdapter

        /////////////////////////
        // Height & Behavior
        /////////////////////////
        behavior = bottomSheet.behavior
        behavior.isDraggable = false
        behavior.isHideable = false
        behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
        // heightPixels is in pixels, so the sheet tops out 50 pixels short of the display height;
        // for example, 2400 gives 2350.
        behavior.maxHeight = ctx.resources.displayMetrics.heightPixels - 50
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) dismiss()
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        ///////////////
        // Listeners //
        ///////////////
        cancelButton.setOnClickListener { dismiss() }
        // Enabled from the start; addCallback ties it to this fragment's lifecycle, so it is
        // removed when the fragment is destroyed.
        onBackPressedCallback = object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    dismiss()
                } else {
                    // Disabling itself before re-dispatching stops this callback from catching the
                    // same back press again, so the next callback or the activity handles it.
                    isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        activity.onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // Add photo
        addPhotoButton.setOnClickListener {
            // The dialog hands back the chosen photos, which are appended to the grid before the
            // empty text is refreshed.
            val dialog = DialogAddPhoto(qipEntry) { photoList ->
                recyclerViewAdapter.addItem(photoList)

                noItemText.visibility = if (recyclerViewAdapter.itemCount == 0) View.VISIBLE else View.GONE
            }

            dialog.show(activity.fm, "Dialog Add Photo")
        }

        ///////////
        // Other //
        ///////////
        noItemText.visibility = if (recyclerViewAdapter.itemCount == 0) View.VISIBLE else View.GONE
        // Adding is offered only in edit mode, and the cast requires the host activity to be an
        // ActivityQIPForm.
        addPhotoButton.visibility = if ((activity as ActivityQIPForm).isEdit) View.VISIBLE else View.GONE

        return bottomSheet
    }

    override fun onStart() {
        super.onStart()

        // Reapplied on every start so the sheet reopens expanded, using the behavior captured in
        // onCreateDialog.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Removes the photo at that adapter position and shows the empty text once the last one is
     * gone; the position goes to the adapter unchecked.
     */
    internal fun deletePhoto(position: Int) {
        recyclerViewAdapter.deleteItem(position)
        noItemText.visibility = if (recyclerViewAdapter.itemCount == 0) View.VISIBLE else View.GONE
    }
}
