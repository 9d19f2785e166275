/*
 * Lets the user add photos to a QIP entry, either by taking one with the camera or by picking one
 * or more from the gallery. Each button launches an intent through a result launcher that is
 * registered while the dialog is built. The launcher's result handler turns every returned image
 * URI into a QIPPhoto through saveImage, which rotates, compresses and encodes the image using the
 * activity's handlerPhoto. The photos collect in photoList, which is handed to the callback in a
 * single call just before the dialog closes. The camera path shares imageUri and the temp.jpg file
 * between takePhoto, the camera result and saveImage.
 */
package my.com.jallevo.prackv2.dialogs

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import my.com.jallevo.prackv2.R
import my.com.jallevo.prackv2.activities.BaseActivity
import my.com.jallevo.prackv2.databinding.DialogAddImageBinding
import my.com.jallevo.prackv2.profiles.QIPEntry
import my.com.jallevo.prackv2.profiles.QIPPhoto

/**
 *
 * @param callback will return the list of photos that were added
 *
 */
class DialogAddPhoto(
    private val qipEntry: QIPEntry = QIPEntry(),
    private val callback: (ArrayList<QIPPhoto>) -> Unit = {}
) : DialogFragment() {
    private lateinit var ctx: Context
    private lateinit var activity: BaseActivity
    private lateinit var cameraButton: MaterialButton
    private lateinit var galleryButton: MaterialButton
    // Set by takePhoto before the camera starts and read back in the camera result; the gallery
    // path overwrites it with each picked URI in turn.
    private var imageUri: Uri? = null
    // Filled only inside one result handler and passed whole to the callback; saveImage checks it
    // so that names stay unique within one batch.
    private lateinit var photoList: ArrayList<QIPPhoto>
    private lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    private lateinit var galleryLauncher: ActivityResultLauncher<Intent>

    /**
     * A dialog that the system recreates (rotation, process restore) has lost
     * its entry and callback, so it closes instead of showing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        ctx = requireContext()
        // The cast requires the host to be a BaseActivity, which saveImage needs for handlerPhoto;
        // any other host throws ClassCastException here.
        activity = requireActivity() as BaseActivity
        val binding = DialogAddImageBinding.inflate(activity.layoutInflater, null, false)
        val dialogBuilder = MaterialAlertDialogBuilder(ctx, R.style.ThemeOverlay_App_AlertDialog)
        dialogBuilder.setTitle("Add Photo")
        galleryButton = binding.galleryButton
        cameraButton = binding.cameraButton
        photoList = arrayListOf()

        dialogBuilder.setNegativeButton(getString(R.string.cancel_camel_case)) { dialog, _ -> dialog.dismiss() }
        dialogBuilder.setView(binding.root)

        // Both launchers are registered here, while the dialog is created and before the fragment
        // starts, as the Activity Result API requires; a result other than RESULT_OK leaves the
        // dialog open.
        cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            try {
                if (it.resultCode == RESULT_OK) {
                    // The camera wrote into the file behind imageUri, so the URI set by takePhoto
                    // is read back instead of anything in the result intent.
                    val photo = saveImage(imageUri!!)
                    photoList.add(photo)
                    callback(photoList)
                    dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            try {
                if (it.resultCode == RESULT_OK) {
                    val uri = arrayListOf<Uri>()

                    // With multiple selection the picks arrive as clipData; a single pick may come
                    // only as the intent's data URI.
                    if (it.data!!.clipData != null) {
                        val count = it.data!!.clipData!!.itemCount
                        for (i in 0 until count) {
                            uri.add(it.data!!.clipData!!.getItemAt(i).uri)
                        }
                    } else {
                        uri.add(it.data!!.data!!)
                    }

                    // URIs are converted in pick order, so each new name is checked against the
                    // photos already added in this batch.
                    for (imageUri in uri) {
                        this.imageUri = imageUri
                        val photo = saveImage(this.imageUri!!)
                        photoList.add(photo)
                    }
                    callback(photoList)
                    dismiss()
                }
            } catch (e: Exception) {
                // The photos converted before the failure are dropped, so a retry does not add
                // them twice.
                photoList.clear()
                e.printStackTrace()
            }
        }

        cameraButton.setOnClickListener {
            takePhoto()
        }
        galleryButton.setOnClickListener {
            choosePhoto()
        }

        return dialogBuilder.create()
    }

    override fun onStart() {
        super.onStart()
        (dialog as AlertDialog).setCanceledOnTouchOutside(false)
    }

    private fun takePhoto() {
        // A fresh empty temp.jpg is made on each tap so the camera writes into a clean file, and
        // FileProvider gives the camera app a content URI for it.
        val photo = File(ctx.filesDir, "temp.jpg")

        if (photo.exists()) {
            photo.delete()
        }
        photo.createNewFile()

        imageUri = FileProvider.getUriForFile(ctx, getString(R.string.file_provider), photo)

        try {
            @Suppress("DEPRECATION")
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

            cameraLauncher.launch(intent)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun choosePhoto() {
        try {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            // Allows the picker to return several images, which then arrive as clipData.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

            galleryLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    private fun saveImage(imageUri: Uri): QIPPhoto {
        // Each step works on the previous step's output: rotate from the URI, then compress, then
        // encode to a String.
        val photoBitmap = activity.handlerPhoto.rotateImage(imageUri)
        val compressBitmap = activity.handlerPhoto.compressImage(photoBitmap)
        val photoString = activity.handlerPhoto.convertBitmapToString(compressBitmap)

        val sdf = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault())
        val currentDateAndTime = sdf.format(Calendar.getInstance().time)

        // The timestamp has one-second resolution, so two photos in the same batch can clash; each
        // clash appends a 1, turning a taken name N into N1, then N11.
        var photoName = qipEntry.headerName + "-" + currentDateAndTime
        while (photoList.any { it.photoName == photoName }) {
            photoName += "1"
        }

        val newQIPPhoto = QIPPhoto(
            photoName = photoName,
            photoString = photoString!!,
            entryId = qipEntry.id
        )

        // The camera's temporary file is removed once its contents are encoded; when it does not
        // exist, nothing is deleted.
        val photo = File(ctx.filesDir, "temp.jpg")

        if (photo.exists()) {
            photo.delete()
        }

        return newQIPPhoto
    }

    companion object {
        const val TAG = "Dialog Add Photo"
    }
}
