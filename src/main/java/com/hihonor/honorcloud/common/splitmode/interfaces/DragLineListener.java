package com.hihonor.honorcloud.common.splitmode.interfaces;

/**
 * DragLineListener
 */
public interface DragLineListener {
    /**
     * begin
     *
     * @param x x坐标
     * @param y y坐标
     * @param pointersId 触摸点Id
     */
    void begin(float x, float y, int pointersId);

    /**
     * dragging
     *
     * @param x x坐标
     * @param y y坐标
     * @param pointersId 触摸Id
     */
    void dragging(float x, float y, int pointersId);

    /**
     * end
     *
     * @param x x坐标
     * @param y y坐标
     * @param pointersId 触摸Id
     */
    void end(float x, float y, int pointersId);
}
