/*
 * Shows one photo full screen: it decodes the Base64 string from the "image_string" extra into a
 * bitmap through handlerPhoto, and the toolbar's navigation icon acts as back.
 */
package my.com.jallevo.prackv2.activities

import android.os.Bundle

import com.google.android.material.appbar.MaterialToolbar

import my.com.jallevo.prackv2.databinding.ActivityPhotoBinding
import my.com.jallevo.prackv2.utilities.photoutils.DynamicImageView

class ActivityPhoto : BaseActivity() {

    private lateinit var toolbar: MaterialToolbar
    private lateinit var imageView: DynamicImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        handlerUtilities.setInset(binding.root)

        toolbar = binding.toolbar
        imageView = binding.imageView

        toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        val imageString = intent.getStringExtra("image_string")

        // The extra is required, since a missing one throws here; a null bitmap leaves the image
        // view empty.
        val bitmap = handlerPhoto.convertStringToBitmap(base64 = imageString!!)
        if (bitmap != null) imageView.setImageBitmap(bitmap)

    }

}
