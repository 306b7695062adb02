package app.logging2;

import app.config.LogConfig;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.honorcloud.base.log.Logger;

/**
  * 应用日志
  */
public class AppLog extends Logger{

	public static void logDebug (String tag , String methodName , String str) {
		// Only debug output depends on LogConfig.debugEnabled. Error, info and warn always log.
		if (LogConfig.debugEnabled) {
	        String realTag = formatTag(tag , methodName);
	        // Null or empty messages are dropped. The tag is still built first.
	        if (!TextUtils.isEmpty(str)) {
	        	Log.d (realTag , str);
	        }
		}
	}
	
	public static void logError (String tag , String methodName , String str) {
		String realTag = formatTag(tag , methodName);
		if (!TextUtils.isEmpty(str)) {
			Log.e (realTag , str);
		}
	}
	
	public static void logInfo (String tag , String methodName , String str) {
		String realTag = formatTag(tag , methodName);
		if (!TextUtils.isEmpty(str)) {
			Log.i (realTag , str);
		}
	}
	
	public static void logWarn (String tag , String methodName , String str) {
		String realTag = formatTag(tag , methodName);
        if (!TextUtils.isEmpty(str)) {
        	Log.w(realTag , str);
        }
	}	
}
