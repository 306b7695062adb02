/*
 * A LinearLayout that, after its normal drawing, paints a highlight stroke and inner shadows
 * through a TransEngineAdapter. The config methods create an adapter on first use if none was
 * registered. setHighLightStrokeConfig is what turns the stroke on. draw then builds an inset
 * rounded-rect path and hands it to the adapter. Unregistering drops the adapter and redraws
 * without the stroke.
 */
package com.hihonor.uikit.hntransmode.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout

import com.hihonor.uikit.hntransmode.TransEngineAdapter
import com.hihonor.uikit.hntransmode.wrapper.HnMAGETransparencySenseEngineProxy.HnMAGEInnerShadowParameter

/**
 * 自定义线性布局，支持高光描边与内阴影
 */

class LightStrokeLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ILightStrokeView {

    /**
     * 边框宽度
     */
    var strokeWidthPx: Int = 0

    /**
     * 高光开关
     */
    var isHighLightStrokeEnable = false

    private val path: Path by lazy { Path() }

    private var engineAdapter: TransEngineAdapter? = null

    /**
     * radiusX
     */
    var radiusX: Float = 0F

    /**
     * radiusY
     */
    var radiusY: Float = 0F

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (!isHighLightStrokeEnable) {
            return
        }
        // Insets the path by half the stroke width, so a stroke width of 4 on a 100x50 view gives
        // the rect (2, 2, 98, 48).
        val halfStroke = strokeWidthPx.toFloat() / 2
        path.reset()
        path.addRoundRect(
            RectF(
                halfStroke, halfStroke, width - halfStroke, height - halfStroke
            ), radiusX, radiusY, Path.Direction.CW
        )
        // Passes the full view bounds, not the inset rect; the adapter re-pushes its config to the
        // engine only when this width or height changes.
        engineAdapter?.drawHighLightStroke(canvas, path, Rect(0, 0, width, height))
    }

    /**
     * This does not set isHighLightStrokeEnable, so shadows alone are never drawn: draw returns
     * early.
     */
    override fun configInnerShadows(parameters: ArrayList<HnMAGEInnerShadowParameter?>?) {
        if (engineAdapter == null) {
            engineAdapter = TransEngineAdapter()
        }
        engineAdapter?.configInnerShadows(parameters)
    }

    /**
     * Replaces any adapter created lazily here, losing config already stored on it.
     */
    override fun registerEngineAdapter(adapter: TransEngineAdapter) {
        this.engineAdapter = adapter
    }

    override fun unRegisterEngineAdapter() {
        isHighLightStrokeEnable = false
        engineAdapter = null
        invalidate()
    }

    /**
     * setHighLightStrokeConfig
     * 使用Rotation模式进行配置，增加半径
     * @param strokeWidth  stroke width
     * @param rotationInDeg  rotation
     * @param positions  positions
     * @param colors  colors
     * @param rx  radiusX
     * @param ry  radiusY
     */
    fun setHighLightStrokeConfig(
        strokeWidth: Int,
        rotationInDeg: Int,
        positions: FloatArray,
        colors: LongArray,
        rx: Float,
        ry: Float
    ) {
        if (engineAdapter == null) {
            engineAdapter = TransEngineAdapter()
        }
        // The adapter works out its own radii from the drawn rect, so rx and ry only shape the
        // local path.
        this.engineAdapter?.configHighLightStrokeRotation(strokeWidth, rotationInDeg, colors, positions)
        this.strokeWidthPx = strokeWidth
        this.isHighLightStrokeEnable = true
        this.radiusX = rx
        this.radiusY = ry
    }
}
