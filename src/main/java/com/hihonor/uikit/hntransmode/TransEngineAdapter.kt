package com.hihonor.uikit.hntransmode

import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect

import com.hihonor.uikit.hnlogger.widget.HnLogger
import com.hihonor.uikit.hntransmode.wrapper.HnMAGETransparencySenseEngineProxy
import com.hihonor.uikit.hntransmode.wrapper.HnMAGETransparencySenseEngineProxy.HnMAGEInnerShadowParameter

/**
 * class for tansparency engien call adapter
 *
 */
class TransEngineAdapter {
    /**
     * get the stroke width
     *
     * @return the stroke width
     */
    var strokeWidthPx: Int = 0
        private set
    private var gradualAngleInDeg = 0f
    private var colors: LongArray? = null
    private var positions: FloatArray? = null
    private var rotationInDeg = 0
    private var radiusX = 0f
    private var radiusY = 0f
    private var engine: HnMAGETransparencySenseEngineProxy? = null
    private var blendMode: BlendMode? = null
    private var innerShadows: ArrayList<HnMAGEInnerShadowParameter?>? = null
    private var innerShadowsApplied = false
    private var strokeApplied = false
    private var lastRect: Rect? = null
    private var strokeMode = 0

    init {
        engine = HnMAGETransparencySenseEngineProxy()
    }

    /**
     * Pushes pending inner shadow and stroke configs to the engine when they were not applied yet
     * or the size of the rect changed.
     */
    private fun applyRect(r: Rect) {

        // The engine is created in init, so this return only matters if it is ever cleared.
        if (engine == null) {
            return
        }

        // Both checks run before lastRect is updated, so they compare against the same previous
        // rect. Only width and height count: a view that moves without resizing is not
        // reconfigured.
        if (!innerShadowsApplied || sizeChanged(r, lastRect)) {
            // Points already pushed were scaled to lastRect; a new config still holds fractions.
            val scaledTo = if (innerShadowsApplied) lastRect else null
            innerShadowsApplied = true
            val shadows = innerShadows
            if (shadows != null) {
                // Gradient points are turned into pixels by multiplying by the rect size. For
                // example, a start of (0.5, 0.25) on a 200x80 rect becomes (100, 20).
                scaleInnerShadows(shadows, r, scaledTo)
                engine?.configInnerShadows(shadows)
            }
        }

        if (!strokeApplied || sizeChanged(r, lastRect)) {
            strokeApplied = true
            // strokeMode stays 0 until a stroke config is set. In that case no stroke geometry is
            // pushed, but the blend mode still is.
            if (strokeMode == GRADUAL_ANGLE_MODE) {
                engine?.configHighLightStroke(strokeWidthPx, gradualAngleInDeg, r, colors, positions)
            } else if (strokeMode == ROTATION_MODE) {
                //半径的长宽需要缩放
                radiusX = (r.width() / 2).toFloat()
                radiusY = (r.height() / 2).toFloat()
                engine?.configHighLightStroke(strokeWidthPx, rotationInDeg, radiusX, radiusY, colors, positions)
            }
            engine?.configHighLightStrokeBlendMode(blendMode)
        }

        // Storing the rect after both checks lets the next call resize only when the size differs.
        lastRect = r
    }

    private fun sizeChanged(current: Rect, origin: Rect?): Boolean {
        if (origin == null) {
            // With no previous rect, the first draw always counts as a size change.
            return true
        }
        return !(current.width() == origin.width() && current.height() == origin.height())
    }

    /**
     * scaleInnerShadows
     *
     * @param shadows shadows
     * @param rect rect
     * @param origin rect the points are already scaled to, or null while they are fractions
     */
    private fun scaleInnerShadows(shadows: ArrayList<HnMAGEInnerShadowParameter?>?, rect: Rect, origin: Rect?) {
        if (shadows != null) {
            for (shadow in shadows) {
                // Entries must be non-null, or this throws a NullPointerException.
                val gradientStart = shadow!!.gradientStart
                // Arrays with fewer than two values are left unscaled.
                if (gradientStart != null && gradientStart.size > 1) {
                    gradientStart[0] = gradientStart[0] * rect.width() / (origin?.width() ?: 1)
                    gradientStart[1] = gradientStart[1] * rect.height() / (origin?.height() ?: 1)
                    shadow.gradientStart = gradientStart
                }
                val gradientEnd = shadow.gradientEnd
                if (gradientEnd != null && gradientEnd.size > 1) {
                    gradientEnd[0] = gradientEnd[0] * rect.width() / (origin?.width() ?: 1)
                    gradientEnd[1] = gradientEnd[1] * rect.height() / (origin?.height() ?: 1)
                    shadow.gradientEnd = gradientEnd
                }
            }
        }
    }

    /**
     * Call high light stroke method
     *
     * @param strokeWidthPx stroke width
     * @param gradualAngleInDeg 渐变梯度角度
     * @param colors 渐变色
     * @param positions 渐变色百分比
     */
    fun configHighLightStroke(strokeWidthPx: Int, gradualAngleInDeg: Float, colors: LongArray, positions: FloatArray) {
        HnLogger.debug(TAG, "configHighLightStroke $engine")
        // If there is no engine, the call is ignored and the mode and colors are not stored.
        if (engine == null) {
            return
        }
        this.strokeWidthPx = strokeWidthPx
        this.gradualAngleInDeg = gradualAngleInDeg
        this.colors = colors
        this.positions = positions
        strokeMode = GRADUAL_ANGLE_MODE
        // Clearing the flag makes the next draw push the new config, even if the size is
        // unchanged.
        strokeApplied = false
    }

    /**
     * set gradient calculate model[blendMode]
     *
     * @param blendMode blend mode
     */
    fun configHighLightStrokeBlendMode(blendMode: BlendMode?) {
        this.blendMode = blendMode
        // Changing the blend mode alone still resends the full stroke config on the next draw.
        strokeApplied = false
    }

    /**
     * configHighLightStrokeRotation
     *
     * @param strokeWidthPx stroke width
     * @param rotationInDeg rotation
     * @param colors colors
     * @param positions positions
     */
    fun configHighLightStrokeRotation(strokeWidthPx: Int, rotationInDeg: Int, colors: LongArray, positions: FloatArray) {
        HnLogger.debug(TAG, "configHighLightStrokeRotation $engine $strokeWidthPx $rotationInDeg ")
        if (engine == null) {
            return
        }
        this.strokeWidthPx = strokeWidthPx
        this.rotationInDeg = rotationInDeg
        this.colors = colors
        this.positions = positions
        strokeMode = ROTATION_MODE
        strokeApplied = false
    }

    /**
     * Call configInnerShadows
     *
     * @param parameters inner shadow parameters
     */
    fun configInnerShadows(parameters: ArrayList<HnMAGEInnerShadowParameter?>?) {
        innerShadows = parameters
        // The list is only stored here. It is scaled and pushed on the next draw.
        innerShadowsApplied = false
    }

    /**
     * drawHighLightStroke
     *
     * @param canvas canvas
     * @param path path
     * @param rect rect
     */
    fun drawHighLightStroke(canvas: Canvas?, path: Path?, rect: Rect) {
        HnLogger.debug(TAG, "drawHighLightStroke $strokeMode ${innerShadows?.size}")
        applyRect(rect)
        // Inner shadows are drawn before the stroke, so the stroke paints over them.
        if (innerShadows != null && engine != null) {
            engine?.drawInnerShadows(canvas, rect, path)
        }
        engine?.drawHighLightStroke(canvas, path)
    }

    companion object {
        private const val TAG = "TransEngineAdapter"
        /**
         * Zero means no stroke mode has been set yet.
         */
        private const val GRADUAL_ANGLE_MODE = 1
        private const val ROTATION_MODE = 2
    }
}
