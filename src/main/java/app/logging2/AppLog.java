/*
 * Provides static wrappers over android.util.Log that build the tag from a tag and a method name
 * with the inherited formatTag. Null or empty messages are dropped. Debug output depends on
 * LogConfig.debugEnabled, while error, info and warn output always goes out.
 */
package app.logging2;

import app.config.LogConfig;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.honorcloud.base.log.Logger;

/**
  * 应用日志
  */
public class AppLog extends Logger{

	public static void logDebug (String tag , String methodName , String msg) {
		if (LogConfig.debugEnabled) {
	        // The tag is built only after the debug check, so disabled debug calls do not format
	        // anything.
	        String realTag = formatTag(tag , methodName);
	        if (!TextUtils.isEmpty(msg)) {
	        	Log.d (realTag , msg);
	        }
		}
	}
	
	public static void logError (String tag , String methodName , String msg) {
		// Unlike logDebug, the tag is formatted even when the message turns out to be empty.
		String realTag = formatTag(tag , methodName);
		if (!TextUtils.isEmpty(msg)) {
			Log.e (realTag , msg);
		}
	}
	
	public static void logInfo (String tag , String methodName , String msg) {
		String realTag = formatTag(tag , methodName);
		if (!TextUtils.isEmpty(msg)) {
			Log.i (realTag , msg);
		}
	}
	
	public static void logWarn (String tag , String methodName , String msg) {
		String realTag = formatTag(tag , methodName);
        if (!TextUtils.isEmpty(msg)) {
        	Log.w(realTag , msg);
        }
	}	
}
