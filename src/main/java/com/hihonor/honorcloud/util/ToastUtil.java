package com.hihonor.honorcloud.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.hihonor.honorcloud.common.constants.common.CommonFusionField;

import java.util.function.BiConsumer;

/**
 * Static helpers that funnel every overload into the two four-argument methods. Overloads without
 * a Context use the current activity from CommonFusionField; if that is null, nothing is shown
 * unless a custom setting is given.
 */
public class ToastUtil {


    /**
     * Display a prompt
     *
     * @param resId string resource id of the text
     * @param duration toast duration
     */
    public static void showToast(int resId, int duration) {
        showToast(getCurrActivity(), resId, duration);
    }

    /**
     * Display a prompt
     *
     * @param s text to show
     * @param duration toast duration
     */
    public static void showToast(String s, int duration) {
        showToast(getCurrActivity(), s, duration);
    }
    public static void showToast(Context ctx, int resId, int duration) {
        showToast(ctx, resId, duration, null);
    }

    /**
     * Display a prompt
     *
     * @param resId string resource id of the text
     */
    public static void showToast(int resId) {
        showToast(getCurrActivity(), resId);
    }

    /**
     * Display a prompt
     *
     * @param resId string resource id of the text
     */
    public static void showToast(Context ctx, int resId) {
        // A duration of 0 is Toast.LENGTH_SHORT.
        showToast(ctx, resId, 0, null);
    }

    /**
     * Display a prompt
     *
     * @param text text to show
     */
    public static void showToast(String text) {
        showToast(getCurrActivity(), text);
    }

    /**
     * Display a prompt
     *
     * @param text text to show
     */
    public static void showToast(Context ctx, String text) {
        showToast(ctx, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context ctx, String text, int duration) {
        showToast(ctx, text, duration, null);
    }

    /**
     * Display a prompt
     *
     * @param resId string resource id of the text
     * @param customSetting Custom settings; when set, it receives the context and the resource id instead of a toast
     */
    public static void showToast(int resId, BiConsumer customSetting) {
        showToast(getCurrActivity(), resId, customSetting);
    }

    /**
     * Display a prompt
     *
     * @param resId string resource id of the text
     * @param customSetting Custom settings; when set, it receives the context and the resource id instead of a toast
     */
    public static void showToast(Context ctx, int resId, BiConsumer customSetting) {
        showToast(ctx, resId, Toast.LENGTH_SHORT, customSetting);
    }

    /**
     * Display a prompt
     *
     * @param resId string resource id of the text
     * @param duration toast duration
     * @param customSetting Custom settings; when set, it receives the context and the resource id instead of a toast
     */
    public static void showToast(int resId, int duration, BiConsumer customSetting) {
        showToast(getCurrActivity(), resId, duration, customSetting);
    }

    /**
     * Display a prompt
     *
     * @param resId string resource id of the text
     * @param duration toast duration
     * @param customSetting Custom settings; when set, it receives the context and the resource id instead of a toast
     */
    public static void showToast(Context ctx, int resId, int duration, BiConsumer customSetting) {
        // The custom setting is called before the context check, so it also runs when ctx is null.
        // It receives the raw resource id, not the resolved text.
        if (customSetting != null) {
            customSetting.accept(ctx, resId);
            return;
        }

        if (ctx == null || ctx.getResources() == null) {
            return;
        }

        // customSetting is always null at this point, so the text overload goes straight to a
        // toast.
        String show = ctx.getResources().getText(resId).toString();
        showToast(ctx, show, duration, customSetting);
    }

    /**
     * Display a prompt
     *
     * @param text text to show
     * @param duration toast duration
     * @param customSetting Custom settings; when set, it receives the context and the text instead of a toast
     */
    public static void showToast(String text, int duration, BiConsumer customSetting) {
        showToast(getCurrActivity(), text, duration, customSetting);
    }

    /**
     * Display a prompt
     *
     * @param text text to show
     * @param duration toast duration
     * @param customSetting Custom settings; when set, it receives the context and the text instead of a toast
     */
    public static void showToast(Context ctx, String text, int duration, BiConsumer customSetting) {
        // Runs even when ctx is null, and receives the string exactly as given.
        if (customSetting != null) {
            customSetting.accept(ctx, text);
            return;
        }

        if (ctx == null) {
            return;
        }

        // duration is passed through unchanged: 0 is LENGTH_SHORT and 1 is LENGTH_LONG.
        Toast.makeText(ctx, text, duration).show();
    }

    private static Activity getCurrActivity() {
        return CommonFusionField.getCurrentActivity();
    }
}
