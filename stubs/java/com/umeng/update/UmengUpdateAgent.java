// Stand-in for Umeng's UmengUpdateAgent. There is no update server: a check never finds an update,
// shows no dialog, and tells the listener set at answer time "no update" (status 1) on the main thread.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** Status for "no update", as the update listener receives it. */
    static final int STATUS_NO = 1;

    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /** Kept, but never called: the stand-in shows no update dialog. */
    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void update(Context context) {
        check();
    }

    public static void forceUpdate(Context context) {
        check();
    }

    /** The answer comes later on the main thread, so a listener set right after the call still gets it. */
    private static void check() {
        new Handler(Looper.getMainLooper()).post(() -> {
            UmengUpdateListener listener = updateListener;
            if (listener != null)
                listener.onUpdateResponse(STATUS_NO, new UpdateResponse());
        });
    }
}
