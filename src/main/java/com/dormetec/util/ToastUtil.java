/*
 * Keeps at most one toast from this class on screen: every show goes through one method that moves
 * to the main thread if needed, cancels the toast held in sToast and stores the new one there.
 * makeText does the same but blocks a background caller until the main thread has made the toast,
 * and cancel hides it and clears the field.
 */
package com.dormetec.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 吐司提示：新提示取消上一条，cancel() 收起当前提示。
 */
public class ToastUtil {

    /**
     * Last toast shown through this class, replaced on each show and cleared by cancel.
     */
    private static Toast sToast;

    public static void show(Context context, CharSequence text, int duration) {
        // Answers of the REST service that are not bound to a screen arrive on its own thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(context, text, duration));
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context keeps the toast from holding on to the calling Activity.
        sToast = Toast.makeText(context.getApplicationContext(), text, duration);
        sToast.show();
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        show(context, resId);
    }

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    /**
     * Shows the text at once and returns the toast (callers may call show() on it again).
     */
    public static Toast makeText(Context context, CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The task reruns makeText on the main thread, where it takes the direct path below.
            FutureTask<Toast> task = new FutureTask<>(() -> makeText(context, text));
            new Handler(Looper.getMainLooper()).post(task);
            boolean interrupted = false;
            try {
                while (true) {
                    try {
                        // Waits until the main thread has run the task; an interrupt does not
                        // abandon the wait but is remembered and restored in finally.
                        return task.get();
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }
            } catch (ExecutionException e) {
                // Rethrows whatever makeText threw on the main thread as an unchecked exception.
                throw new RuntimeException(e.getCause());
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        show(context, text, Toast.LENGTH_SHORT);
        // show has just stored the new toast in sToast, so this returns it.
        return sToast;
    }

    public static Toast makeText(Context context, int resId) {
        return makeText(context, context.getString(resId));
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
