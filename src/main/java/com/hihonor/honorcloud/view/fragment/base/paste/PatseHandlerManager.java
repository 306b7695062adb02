/*
 * Holds one lazily created instance that keeps a single PasteHandler reference. getPasteHandler
 * returns null until setPasteHandler is called, and a later set replaces the earlier handler.
 */
package com.hihonor.honorcloud.view.fragment.base.paste;

public class PatseHandlerManager {
    private static final String TAG = "PatseHandlerManager";

    private PasteHandler mPasteHandler = null;

    private static PatseHandlerManager mInstance = null;

    private PatseHandlerManager(){}

    public static PatseHandlerManager getInstance() {
        if (mInstance == null){
            mInstance = new PatseHandlerManager();
        }
        return mInstance;
    }

    public PasteHandler getPasteHandler() {
        return mPasteHandler;
    }

    public void setPasteHandler(PasteHandler pasteHandler) {
        this.mPasteHandler = pasteHandler;
    }
}
