/*
 * Broadcast receiver whose onReceive handler performs no action on the intents it receives.
 */
package com.hihonor.honorcloud.presenter.file.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkConnectReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
