package my.com.jallevo.prackv2.handlers

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.util.Base64
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class HandlerPhoto(var ctx: Context, var activity: Activity) {

    /*
       Save bitmap into internal storage
       activity context is used to retrieve internal storage
       picName is used to generate file name that referred to pic id
     */
    fun saveFile(b:Bitmap, picName:String): Boolean {
        val cw = ContextWrapper(ctx)
        // getDir creates the private "imageDir" folder if it is missing; every method here
        // resolves files as "<picName>.jpg" inside it.
        val directory = cw.getDir("imageDir", Context.MODE_PRIVATE)
        Log.d("DIR", directory.absolutePath)
        val path = File(directory,"$picName.jpg")

        // An existing file is never overwritten. Returns false in that case and also on
        // IOException.
        if (!path.exists()) {
            Log.d("path", path.toString())
            try {
                // Quality 50 matches getBytesFromBitmap. The stream is closed even when a write
                // fails.
                FileOutputStream(path).use {
                    b.compress(Bitmap.CompressFormat.JPEG, 50, it)
                    it.flush()
                }
                return true
            }
            catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return false
    }

    /*
        Rotate bitmap
     */
    @Throws(IOException::class)
    fun rotateImage(imageUri: Uri): Bitmap {
        val imageStream: InputStream = ctx.contentResolver.openInputStream(imageUri)!!
        val exif = imageStream.use { ExifInterface(it) }
        // Without an orientation tag this defaults to normal, giving angle 0.
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        val angle: Int = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        val options = BitmapFactory.Options()
        // Decodes at half width and height, e.g. 4000x3000 becomes 2000x1500, a quarter of the
        // pixels.
        options.inSampleSize = 2
        // A second stream is opened because the first one was read by ExifInterface.
        val bmp: Bitmap = ctx.contentResolver.openInputStream(imageUri).use { BitmapFactory.decodeStream(it, null, options) }!!

        // A 90 or 270 degree angle swaps width and height in the result.
        val bitmap = Bitmap.createBitmap(
            bmp, 0, 0, bmp.width,
            bmp.height, matrix, true
        )

        return bitmap
    }

    /*
        Generate bitmap.thumbnail
     */
    fun generateThumbnail(bitmap:Bitmap): Bitmap {
        // A fixed 450x450 ignores aspect ratio, so non-square images are stretched.
        val thumbnail = Bitmap.createScaledBitmap(bitmap, 450, 450, false)
        return thumbnail
    }

    /*
        Check if images files are available in internal storage
        activity context is used to retrieve internal storage
        picName is used to generate file name that referred to pic id
     */
    fun checkFileExist(picName:String?): Boolean {
        val cw = ContextWrapper(ctx)
        val directory = cw.getDir("imageDir", Context.MODE_PRIVATE)
        // A null picName becomes "null.jpg" through the string template.
        val path = File(directory,"$picName.jpg")
        if (path.exists()) {
            return true
        }

        return false
    }

    /*
        Retrieve image file reference in internal storage
     */
    fun getImage(picName:String?): File {
        val cw = ContextWrapper(ctx)
        val directory = cw.getDir("imageDir", Context.MODE_PRIVATE)
        // The returned File may not exist, and nothing is created here.
        val path = File(directory,"$picName.jpg")
        Log.d("path", path.toString())

        return path
    }

    /*
        Retrieve bitmap file from internal storage
        activity context is used to retrieve internal storage
        picName is used to generate file name that referred to pic id
     */
    fun getImageAsBitmap(picName:String?): Bitmap? {
        val cw = ContextWrapper(ctx)
        val directory = cw.getDir("imageDir", Context.MODE_PRIVATE)
        val path = File(directory,"$picName.jpg")
        var b: Bitmap? = null

        if (path.exists()) {
            Log.d("path", path.toString())
            // decodeFile returns null for an undecodable file; a missing file also yields null.
            b = BitmapFactory.decodeFile(path.path)
        }

        return b
    }

    /*
        Compress bitmap into JPEG bytes
     */
    fun getBytesFromBitmap(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
        return stream.toByteArray()
    }

    /*
        Convert bitmap to string
     */
    fun convertBitmapToString(bitmap: Bitmap): String {
        // NO_WRAP produces a single line with no newlines; convertStringToBitmap decodes with the
        // same flag.
        return Base64.encodeToString(getBytesFromBitmap(bitmap), Base64.NO_WRAP)
    }

    /*
        Convert string to bitmap
     */
    fun convertStringToBitmap(base64: String): Bitmap? {
        val imageBytes: ByteArray = Base64.decode(base64, Base64.NO_WRAP)
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }

    /*
        Remove image files for internal storage
        activity context is used to retrieve internal storage
        picName is used to generate file name that referred to pic id
     */
    fun removeImage(picName:String) {
        val cw = ContextWrapper(ctx)
        val directory = cw.getDir("imageDir", Context.MODE_PRIVATE)
        if (directory.isDirectory) {
            // The delete result is ignored, so a missing file is silently skipped.
            File(directory,"$picName.jpg").delete()
        }
    }

    /*
        Remove multiple image files
        activity context is used to retrieve internal storage
        imageNames are array of string that referred to image names
     */
    fun removeImages(imageNames:ArrayList<String>) {
        val cw = ContextWrapper(ctx)
        val directory = cw.getDir("imageDir", Context.MODE_PRIVATE)
        if (directory.isDirectory) {
            imageNames.forEach { item ->
                File(directory,"$item.jpg").delete()
                // Logged whether or not the delete succeeded.
                Log.d("INFORMATION", "$item.jpg deleted")
            }
        }
    }

    /*
        Remove all image files for internal storage
     */
    fun removeAllImages() {
        val cw = ContextWrapper(ctx)
        val directory: File = cw.getDir("imageDir", Context.MODE_PRIVATE)
        if (directory.isDirectory)
        {
            // list() can return null. Only direct entries are deleted, so a non-empty subfolder
            // would remain.
            val children: Array<String>? = directory.list()
            if(children != null && children.isNotEmpty()) {
                for (i in children.indices) {
                    File(directory, children[i]).delete()
                }
            }
        }
    }

    /*
        Compress bitmap
     */
    fun compressImage(bitmap: Bitmap): Bitmap {
        val actualHeight = bitmap.height
        val actualWidth = bitmap.width
        // 75% per side keeps about 56% of the pixels, e.g. 1000x800 becomes 750x600, truncated
        // toward zero.
        val bitmapWidth: Int = (actualWidth * 0.75f).toInt()
        val bitmapHeight: Int = (actualHeight * 0.75f).toInt()

        return Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true)
    }

    /*
        Retrieve image file size
     */
    fun getImageSize(bitmap:Bitmap) : String {
        val stream = ByteArrayOutputStream()
        // Measured at quality 100, so it reports more than saveFile writes at 50.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val imgByte = stream.toByteArray()
        // Integer division rounds down, so anything under 1024 bytes reports "0KB".
        val length = imgByte.size / 1024
        return "${length}KB"
    }
}
