package com.hihonor.honorcloud.view.widget.file.fileview;

/**
 * Callback when the user tapped the screen, drag, flinged or scaled
 * <p>
 * inner usage interface
 *
 */
interface OnGestureListener {
    /**
     * on drag
     *
     * @param dx  drag
     * @param dy  drag
     */
    void onDrag(float dx, float dy);

    /**
     * on fling
     *
     * @param startX start x
     * @param startY start y
     * @param velocityX velocity x
     * @param velocityY velocity y
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);


    /**
     * on scale
     *
     * @param scaleFactor  scale factor
     * @param focusX focus
     * @param focusY  focus
     */
    void onScale(float scaleFactor, float focusX, float focusY);
}
