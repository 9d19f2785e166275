package my.com.jallevo.prackv2.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import my.com.jallevo.prackv2.R

/**
 * An image with a band of light that sweeps across it from its left to its right edge while the
 * animation runs.
 * The band is drawn over the image pixels only, blended by maskMode.
 */
class ShimmerImageView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(ctx, attrs, defStyleAttr) {

    private var animationDuration = 1500L
    private var startDelayed = 0L
    /**
     * Width of the band as a share of the view width.
     */
    private var dropOff = 0.5f
    /**
     * Share of the band drawn at full mask colour; the rest fades out to both sides.
     */
    private var intensity = 0f
    private var maskColor = Color.WHITE
    private var startOnAttach = false
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var animator: ValueAnimator? = null
    private var progress = 0f

    init {
        val typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.ShimmerImageView)
        try {
            animationDuration = typedArray.getInt(R.styleable.ShimmerImageView_maskSpecs_animationDuration, 1500).toLong()
            startDelayed = typedArray.getInt(R.styleable.ShimmerImageView_maskSpecs_startDelayed, 0).toLong()
            dropOff = typedArray.getFloat(R.styleable.ShimmerImageView_maskSpecs_dropOff, 0.5f)
            intensity = typedArray.getFloat(R.styleable.ShimmerImageView_maskSpecs_intensity, 0f).coerceIn(0f, 1f)
            maskColor = typedArray.getColor(R.styleable.ShimmerImageView_maskSpecs_maskColor, Color.WHITE)
            // Enum values in attrs.xml: multiply 0, screen 1, src_atop 2, src_in 3
            val mode = when (typedArray.getInt(R.styleable.ShimmerImageView_maskSpecs_maskMode, 2)) {
                0 -> PorterDuff.Mode.MULTIPLY
                1 -> PorterDuff.Mode.SCREEN
                3 -> PorterDuff.Mode.SRC_IN
                else -> PorterDuff.Mode.SRC_ATOP
            }
            maskPaint.xfermode = PorterDuffXfermode(mode)
            startOnAttach = typedArray.getBoolean(R.styleable.ShimmerImageView_startAnimation, false)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Starts the sweep (after maskSpecs_startDelayed ms), repeating until stopAnimation.
     */
    fun startAnimation() {
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration
            startDelay = startDelayed
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopAnimation() {
        animator?.cancel()
        animator = null
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (startOnAttach) startAnimation()
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (animator == null || width == 0) {
            super.onDraw(canvas)
            return
        }
        // The image goes into its own layer so the band blends with the image pixels only.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.onDraw(canvas)
        val bandWidth = width * dropOff
        val left = progress * (width - bandWidth)
        val clear = maskColor and 0x00FFFFFF
        maskPaint.shader = LinearGradient(
            left, 0f, left + bandWidth, 0f,
            intArrayOf(clear, maskColor, maskColor, clear),
            floatArrayOf(0f, 0.5f - intensity / 2, 0.5f + intensity / 2, 1f),
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(left, 0f, left + bandWidth, height.toFloat(), maskPaint)
        canvas.restoreToCount(layer)
    }
}
