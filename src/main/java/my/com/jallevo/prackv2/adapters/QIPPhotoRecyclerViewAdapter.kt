/*
 * Shows the photos of a QIP form as thumbnails inside BottomSheetQIPPhotos. Each QIPPhoto holds
 * its image as a string. bind turns that string into a bitmap with the activity's handlerPhoto and
 * shows a thumbnail of it. A tap opens ActivityPhoto with the full string. A long press, offered
 * only while the host ActivityQIPForm is in edit mode, asks for confirmation and then has the
 * fragment delete the photo. The host must therefore be an ActivityQIPForm, or the cast in bind
 * throws ClassCastException.
 */
package my.com.jallevo.prackv2.adapters

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import java.util.ArrayList
import my.com.jallevo.prackv2.R
import my.com.jallevo.prackv2.activities.ActivityPhoto
import my.com.jallevo.prackv2.activities.ActivityQIPForm
import my.com.jallevo.prackv2.activities.BaseActivity
import my.com.jallevo.prackv2.databinding.ListPhotoBinding
import my.com.jallevo.prackv2.dialogs.DialogWarning
import my.com.jallevo.prackv2.fragments.BottomSheetQIPPhotos
import my.com.jallevo.prackv2.profiles.QIPPhoto

class QIPPhotoRecyclerViewAdapter(
        private val parentFragment: BottomSheetQIPPhotos,
        private val dataset: ArrayList<QIPPhoto> = arrayListOf()
): BaseRecyclerViewAdapter<QIPPhoto>(dataset) {

    private lateinit var activity: BaseActivity
    private lateinit var ctx: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        ctx = parent.context
        activity = ctx as BaseActivity
        val binding: ListPhotoBinding =
            ListPhotoBinding.inflate(LayoutInflater.from(ctx), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as ViewHolder).bind(parentFragment, ctx, activity, dataset[position])
    }

    override fun getItemCount() = dataset.size

    class ViewHolder(binding: ListPhotoBinding): BaseViewHolder(binding) {
        private val imageView: ImageView = binding.root

        fun bind(parentFragment: BottomSheetQIPPhotos, ctx: Context,
                 activity: BaseActivity, photo: QIPPhoto) {
            // Load thumbnail
            val imageStr: String = photo.photoString
            // A null result sends the row to the else branch, which clears the image and both
            // listeners.
            val imageBitmap: Bitmap? = activity.handlerPhoto.convertStringToBitmap(imageStr)

            if (imageBitmap != null) {
                val thumbnailBitmap: Bitmap? = activity.handlerPhoto.generateThumbnail(imageBitmap)
                imageView.setImageBitmap(thumbnailBitmap)
                imageView.setOnClickListener {
                    val intent = Intent(ctx, ActivityPhoto::class.java)
                    // The original string, not the thumbnail, is passed on, so the photo screen
                    // receives the full image data.
                    intent.putExtra("image_string", imageStr)
                    activity.startActivity(intent)
                }

                val longClick = View.OnLongClickListener {
                    DialogWarning("Do you sure you want to delete this photo?",
                            ctx.getString(R.string.yes) to DialogInterface.OnClickListener { dialog, _ ->
                                parentFragment.deletePhoto(adapterPosition)
                                dialog.dismiss()
                            },
                            ctx.getString(R.string.no) to DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                            }
                    ).show(activity.fm, "Dialog Warning")
                    // Returning true consumes the long press, so the tap listener does not also
                    // open the photo.
                    return@OnLongClickListener true
                }

                // Deleting photos is only allowed while the form is being edited
                if((activity as ActivityQIPForm).isEdit) {
                    imageView.setOnLongClickListener(longClick)
                }
                else {
                    // Holders are recycled, so the listener must be cleared here; otherwise a row
                    // bound during editing would still offer deletion after edit mode ends.
                    imageView.setOnLongClickListener(null)
                }
            } else {
                // A recycled view keeps nothing of the photo it showed before.
                imageView.setImageDrawable(null)
                imageView.setOnClickListener(null)
                imageView.setOnLongClickListener(null)
            }
        }
    }
}
