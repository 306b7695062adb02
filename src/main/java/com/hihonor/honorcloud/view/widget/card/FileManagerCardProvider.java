/*
 * A small widget provider: it reports CARD_S as its size and drops broadcasts with a null context
 * or intent before the shared parent handling.
 */
package com.hihonor.honorcloud.view.widget.card;

import android.content.Context;
import android.content.Intent;

import app.filemanager.widget.CardSize;
import app.log3.FileLog;

public class FileManagerCardProvider extends FileManagerParentCardProvider {

    @Override
    public CardSize getCardSizeEnum() {
        return CardSize.CARD_S;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            FileLog.w("FileManagerCardProvider", "onReceive context or intent is null");
            return;
        }
        FileLog.i("FileManagerCardProvider", "onReceive:" + intent.getAction());
        super.onReceive(context, intent);
    }
}
