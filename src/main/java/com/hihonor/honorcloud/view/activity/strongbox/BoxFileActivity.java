/*
 * Hosts the strong box file screen and routes most lifecycle and menu events through a
 * BoxFileCommon presenter. For those events, the matching superclass call is wrapped in a private
 * dispatch method and handed to the presenter as a callback, so the presenter decides whether and
 * when the base behaviour runs. The back key goes to the presenter's file fragment first. On
 * screen off, the activity reads the top activity of this app's task and, if another screen is in
 * front, relaunches itself on top. onNewIntent then checks the top again after a delay and locks
 * via handleScreenOff.
 */
package com.hihonor.honorcloud.view.activity.strongbox;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.hihonor.honorcloud.common.presenter.interfaces.IBackPressedListener;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ActivityCallBack;
import com.hihonor.honorcloud.view.fragment.strongbox.BoxFileBaseFragment;

import app.strongbox.ui.BoxFileCommon;

import app.common3.AppInfo2;

import app.log3.FileLog;

import java.util.List;

public class BoxFileActivity extends StrongBoxBackBaseActivity implements ActivityCallBack {
    /**
     * Created in the constructor, before onCreate, so every lifecycle override below can reach it;
     * the activity is passed in both as the host and as the callback.
     */
    public BoxFileCommon presenter;

    public BoxFileActivity()
    {
        this.presenter = new BoxFileCommon(this, "BoxFileActivity", this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 1 is forwarded to the file fragment, and that happens before the
        // presenter sees the result.
        if (requestCode == 1)
        {
            BoxFileBaseFragment fileFragment = this.presenter.getFileFragment();
            if (fileFragment != null) {
                fileFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // The presenter gets two hooks: the timeout check that sets the skip-verify flag, and a
        // way back to the superclass result handling.
        this.presenter.handleActivityResult(requestCode, resultCode, data, o -> checkSkipVerifyTimeout(o),
                (request, result, resultIntent) -> dispatchActivityResult(request, result, resultIntent));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        this.presenter.refreshContentLayout(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The superclass onCreate runs only inside the presenter's callback, and the fragment is
        // looked up afterwards so it exists by the time the listener is attached.
        this.presenter.onCreate(savedInstanceState, o -> dispatchCreate(savedInstanceState, o));
        com.hihonor.honorcloud.view.fragment.strongbox.BoxFileBaseFragment fileFragment = this.presenter.getFileFragment();
        if (fileFragment != null) {
            fileFragment.setTimeOutListener(new BoxFileBaseFragment.TimeOutListener()
            {
                @Override
                public void notifyTimeOut()
                {
                    // A fragment timeout sets the inherited comebackForeground flag, the same flag
                    // that checkSkipVerifyTimeout sets when the five-minute window has passed.
                    BoxFileActivity.this.comebackForeground = true;
                }
            });
        }
    }

    @Override
    public void onDestroy()
    {
        this.presenter.runCallback(o -> dispatchDestroy(o));
    }

    @Override
    public void onFlagSkipVerify(boolean skipVerify)
    {
        // Called by checkSkipVerifyTimeout with false after the window has expired and true
        // otherwise, so the presenter stores whether the next resume may skip verification.
        this.presenter.setPendingRefresh(skipVerify);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        FileLog.i("BoxFileActivity", "onKeyDown isNewApi:" + AppInfo2.isNewApi());
        // Keys claimed by AppInfo2 are consumed here and reach neither the fragment nor the
        // superclass.
        if (AppInfo2.interceptKeyDown(keyCode)) {
            return true;
        }
        boolean handled = false;
        // The fragment gets the back press first, and only an unconsumed
        // press reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            IBackPressedListener backListener = this.presenter.getFileFragment();
            if (backListener != null)
            {
                handled = backListener.keybackPressed(0);
            }
        }
        if (handled) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyDownForBack()
    {
        IBackPressedListener backListener = this.presenter.getFileFragment();
        if (backListener != null && backListener.keybackPressed(0)) {
            return true;
        }
        return super.onKeyDownForBack();
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        FileLog.i("BoxFileActivity", "first on new intent: " + getTopActivityClassName());
        // The top activity is read a second time 300 ms later, after the relaunch started in
        // onScreenOff has been handled, and the lock is applied only if this activity is then on
        // top.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                String topActivity = BoxFileActivity.this.getTopActivityClassName();
                FileLog.i("BoxFileActivity", "second on new intent, top is: " + topActivity);
                if (BoxFileActivity.class.getName().equals(topActivity)) {
                    BoxFileActivity.this.handleScreenOff();
                }
            }
        }, 300L);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // The presenter receives the menu item together with dispatchOptionsItemSelected, which it
        // can use to fall back to the superclass handling.
        return this.presenter.handleHomeOption(menuItem, item -> dispatchOptionsItemSelected(item));
    }

    @Override
    public void onPause()
    {
        this.presenter.runCallbackOnly(o -> dispatchPause(o));
    }

    @Override
    public void onResume()
    {
        this.presenter.runAndResetRefresh(o -> dispatchResume(o));
    }

    @Override
    public void showVerifyScreen()
    {
        this.presenter.runIfNotSplitScreen(o -> dispatchShowVerifyScreen(o));
    }

    @Override
    public void scrollToTop()
    {
        this.presenter.runAndScrollView(o -> dispatchScrollToTop(o));
    }

    @Override
    public void onScreenOff()
    {
        FileLog.i("BoxFileActivity", "receive screen off");
        super.onScreenOff();
        // If the selection or gallery screen is on top, nothing more is done here. Only when this
        // activity is itself on top does it lock directly.
        if ((getTopActivityClassName().equals(BoxFileActivity.class.getName()))
                || (getTopActivityClassName().equals(BoxSelectLocalFileActivity.class.getName()))
                || (getTopActivityClassName().equals(StrongBoxImageGalleryActivity.class.getName())))
        {
            if (getTopActivityClassName().equals(BoxFileActivity.class.getName())) {
                handleScreenOff();
            }
        }
        else
        {
            // Bring this activity back to the top of its task
            Intent intent = new Intent(this, BoxFileActivity.class);
            // Activities above this one are removed, and the existing instance gets onNewIntent
            // instead of a new instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            FileLog.i("BoxFileActivity", "clear top");
        }
        // The fragment timer is cancelled in every branch, including after a relaunch.
        BoxFileBaseFragment fileFragment = this.presenter.getFileFragment();
        if (fileFragment != null) {
            fileFragment.cancelTimer();
        }
    }

    // Verification is required again once more than five minutes have passed
    private void checkSkipVerifyTimeout(Object paramObject)
    {
        // For example, if lastActiveTime is 400000 ms in the past, the check passes: the time
        // resets to now, skip-verify becomes false and comebackForeground is set. At 200000 ms it
        // stays within the window and skip-verify becomes true.
        if (System.currentTimeMillis() - this.lastActiveTime > 300000L)
        {
            this.lastActiveTime = System.currentTimeMillis();
            onFlagSkipVerify(false);
            this.comebackForeground = true;
            return;
        }
        onFlagSkipVerify(true);
    }

    private void dispatchActivityResult(Integer requestCode, Integer resultCode, Intent data)
    {
        super.onActivityResult(requestCode.intValue(), resultCode.intValue(), data);
    }

    private void dispatchShowVerifyScreen(Object paramObject)
    {
        super.showVerifyScreen();
    }

    private void dispatchCreate(Bundle savedInstanceState, Object paramObject)
    {
        super.onCreate(savedInstanceState);
    }

    private void dispatchDestroy(Object paramObject)
    {
        super.onDestroy();
    }

    private void dispatchPause(Object paramObject)
    {
        super.onPause();
    }

    private void dispatchResume(Object paramObject)
    {
        super.onResume();
    }

    private void dispatchScrollToTop(Object paramObject)
    {
        super.scrollToTop();
    }

    public String getTopActivityClassName()
    {
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        ActivityManager activityManager = (ActivityManager)getSystemService("activity");
        if (activityManager == null) {
            return "";
        }
        // Returns an empty string when the service or task list is unavailable or no task belongs
        // to this app. That value never equals a class name, so callers that compare against class
        // names treat it as "not on top".
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(99);
        if (runningTasks == null) {
            return "";
        }
        for (ActivityManager.RunningTaskInfo info : runningTasks)
        {
            // The first task whose base activity comes from this package is taken to be the app's
            // own task, and its top activity is reported.
            if (info.baseActivity.getPackageName().equals(getPackageName())) {
                return info.topActivity.getClassName();
            }
        }
        return "";
    }

    /**
     * Public and boxed so it can serve as the callback passed to handleHomeOption.
     */
    public final Boolean dispatchOptionsItemSelected(MenuItem menuItem)
    {
        return Boolean.valueOf(super.onOptionsItemSelected(menuItem));
    }
}
