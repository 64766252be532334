// Stand-in for the com.logging.util.Logger logging library: forwards to android.util.Log.
package com.logging.util;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String msg) { Log.d(tag, msg); }

    public static void info(String tag, String msg) { Log.i(tag, msg); }

    public static void warn(String tag, String msg) { Log.w(tag, msg); }
}
