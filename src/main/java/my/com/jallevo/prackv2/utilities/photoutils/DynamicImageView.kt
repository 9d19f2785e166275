package my.com.jallevo.prackv2.utilities.photoutils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import my.com.jallevo.prackv2.R

/**
 * An image view that, with zoom_enabled, zooms with a pinch (1x to 5x around the fingers) and can
 * be dragged while zoomed in. Without it, it behaves as a plain ImageView.
 */
class DynamicImageView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(ctx, attrs, defStyleAttr) {

    private val zoomEnabled: Boolean
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(ctx, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scale = (scaleX * detector.scaleFactor).coerceIn(1f, 5f)
            pivotX = detector.focusX
            pivotY = detector.focusY
            scaleX = scale
            scaleY = scale
            // Back at 1x the image returns to its place.
            if (scale == 1f) {
                translationX = 0f
                translationY = 0f
            }
            return true
        }
    })

    init {
        val typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.DynamicImageView)
        try {
            zoomEnabled = typedArray.getBoolean(R.styleable.DynamicImageView_zoom_enabled, false)
        } finally {
            typedArray.recycle()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!zoomEnabled) return super.onTouchEvent(event)

        scaleDetector.onTouchEvent(event)
        // Screen coordinates, because the view itself moves while it is dragged.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                if (!scaleDetector.isInProgress && event.pointerCount == 1 && scaleX > 1f) {
                    translationX += event.rawX - lastX
                    translationY += event.rawY - lastY
                }
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        return true
    }
}
