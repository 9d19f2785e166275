/*
 * Checks the photo bottom sheet of a new QIP entry. It covers adding photos from the gallery or
 * the camera, how they are decoded, turned and scaled, how they are named, and viewing and
 * deleting them. The @Before step opens the list, creates an entry, opens the form and then the
 * sheet. The tests answer the form's pending pick or capture with receiveResult and read the
 * results back from the sheet's grid and the form's entry. Real JPEG files with EXIF orientation
 * tags are served through the shadow content resolver.
 */
package my.com.jallevo.prackv2

import android.app.Activity
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import my.com.jallevo.prackv2.activities.ActivityPhoto
import my.com.jallevo.prackv2.activities.ActivityQIPForm
import my.com.jallevo.prackv2.activities.ActivityQIPList
import my.com.jallevo.prackv2.profiles.QIPHeader
import my.com.jallevo.prackv2.utilities.photoutils.DynamicImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.Base64

/**
 * NATIVE graphics mode makes Robolectric encode and decode real bitmaps, so the pixel sizes
 * asserted below are real.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoTest : AppTestSupport() {

    private lateinit var form: ActivityQIPForm
    private lateinit var sheet: BottomSheetDialogFragment

    @Before
    fun openPhotosOfNewEntry() {
        // Sets the form-sync reply and stores a user before the list opens.
        answers["retrieve_qip_forms.php"] = FORMS
        storeUser()
        val list = start(Intent(app, ActivityQIPList::class.java).putExtra("qip_header", QIPHeader(1, "Inbound")))
        list.findViewById<View>(R.id.create_form_button).performClick()
        // The create button starts the form for a result, so the test waits for that pending
        // start.
        waitFor { shadowOf(list).peekNextStartedActivityForResult() != null }
        form = next(list) as ActivityQIPForm
        shadowOf(form).clickMenuItem(R.id.photo)
        // Idling lets the sheet's fragment transaction run, so the sheet can then be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle()
        sheet = form.supportFragmentManager.findFragmentByTag("Modal Bottom Sheet") as BottomSheetDialogFragment
    }

    /**
     * The sheet's views are reached through its dialog.
     */
    private fun sheetView(id: Int): View = sheet.dialog!!.findViewById(id)

    private fun grid(): List<View> = rows(sheetView(R.id.recycler_view) as RecyclerView)

    /** A 200 x 100 JPEG file, tagged with the given EXIF orientation. */
    private fun jpeg(name: String, orientation: Int): File {
        val file = File(app.cacheDir, name)
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, orientation.toString()); saveAttributes() }
        return file
    }

    /**
     * Opens the add-photo dialog from the sheet, taps the given source button and returns the
     * intent the form started for a result, which receiveResult needs.
     */
    private fun openAddPhoto(buttonId: Int): Intent {
        sheetView(R.id.add_photo_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = form.supportFragmentManager.findFragmentByTag("Dialog Add Photo") as androidx.fragment.app.DialogFragment
        dialog.dialog!!.findViewById<View>(buttonId).performClick()
        return shadowOf(form).nextStartedActivityForResult.intent
    }

    /**
     * Decodes a stored Base64 photo string and returns its width and height in pixels.
     */
    private fun size(photoString: String) =
        Base64.getDecoder().decode(photoString).let { BitmapFactory.decodeByteArray(it, 0, it.size) }.let { it.width to it.height }

    @Test
    fun galleryPickAddsRotatedScaledJpegPhotosWithDistinctNames() {
        assertEquals(View.VISIBLE, sheetView(R.id.no_item_text).visibility)
        assertEquals("No Item", (sheetView(R.id.no_item_text) as TextView).text.toString())
        val pick = openAddPhoto(R.id.gallery_button)
        assertEquals(Intent.ACTION_PICK, pick.action)

        val uris = listOf(jpeg("a.jpg", ExifInterface.ORIENTATION_ROTATE_90), jpeg("b.jpg", ExifInterface.ORIENTATION_NORMAL)).map { file ->
            Uri.parse("content://media/external/images/media/${file.name}").also { uri ->
                shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
            }
        }
        // Two URIs in one ClipData make the result of a multi-select pick.
        val result = Intent().apply { clipData = ClipData.newRawUri("", uris[0]).apply { addItem(ClipData.Item(uris[1])) } }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, result)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, grid().size)
        assertEquals(View.GONE, sheetView(R.id.no_item_text).visibility)
        // qipEntry is a private field of the form, read through reflection to see the photos it
        // holds.
        val adapterPhotos = form.javaClass.getDeclaredField("qipEntry").apply { isAccessible = true }
            .get(form) as my.com.jallevo.prackv2.profiles.QIPEntry
        val (first, second) = adapterPhotos.photoList
        // 200 x 100, decoded at half size, turned by 90 degrees for the first, then scaled to 75 %
        assertEquals(37 to 75, size(first.photoString))
        assertEquals(75 to 37, size(second.photoString))
        // A name is the header name, then an 8-digit part and a 6-digit part.
        assertTrue(first.photoName.matches(Regex("Inbound-\\d{8}-\\d{6}")))
        // The second photo from the same pick repeats the first name with "1" added, which keeps
        // the names distinct.
        assertEquals(first.photoName + "1", second.photoName)
    }

    @Test
    fun cameraPhotoIsReadThroughTheFileProviderFile() {
        val capture = openAddPhoto(R.id.camera_button)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        @Suppress("DEPRECATION")
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals(app.getString(R.string.file_provider), output.authority)
        // Writes the JPEG through that URI, as a camera app would.
        app.contentResolver.openOutputStream(output)!!.use { it.write(jpeg("c.jpg", ExifInterface.ORIENTATION_NORMAL).readBytes()) }

        // A camera result carries no data, so the form has to read the file behind its own output
        // URI.
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, grid().size)
        // No temp.jpg is left in filesDir once the photo has been read.
        assertFalse(File(app.filesDir, "temp.jpg").exists())
    }

    @Test
    fun tapOpensFullPhotoAndLongPressDeletesAfterConfirm() {
        val pick = openAddPhoto(R.id.gallery_button)
        val uri = Uri.parse("content://media/external/images/media/d")
        val file = jpeg("d.jpg", ExifInterface.ORIENTATION_NORMAL)
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        // A single pick arrives as the intent's data rather than as ClipData.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        shadowOf(Looper.getMainLooper()).idle()

        val item = grid()[0]
        item.performClick()
        val photo = next(form) as ActivityPhoto
        val shown = (photo.findViewById<DynamicImageView>(R.id.imageView).drawable as BitmapDrawable).bitmap
        // The full view shows the stored photo: 75 x 37 from the same halving and 75 % scale.
        assertEquals(75 to 37, shown.width to shown.height)

        item.performLongClick()
        // A long press asks through "Dialog Warning", and only the positive button deletes the
        // photo.
        pressDialogButton(form, "Dialog Warning", DialogInterface.BUTTON_POSITIVE)
        assertEquals(0, grid().size)
        assertEquals(View.VISIBLE, sheetView(R.id.no_item_text).visibility)
    }

    @Test
    fun recreatedFormClosesThePhotoSheetAndAddDialog() {
        sheetView(R.id.add_photo_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val again = recreate(form) as ActivityQIPForm
        // Recreation leaves no fragments at all, neither the sheet nor the add-photo dialog.
        assertEquals(listOf<Any>(), again.supportFragmentManager.fragments)
    }
}
