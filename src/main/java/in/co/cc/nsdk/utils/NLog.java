package in.co.cc.nsdk.utils;

import android.util.Log;

/**
 * The SDK's log: prints through android.util.Log at or above the level set by
 * NAZARASDK.Logger.setLogLevel (android.util.Log levels).
 */
public class NLog {
    private static final String TAG = "NSDK";
    /**
     * Levels rise VERBOSE 2, DEBUG 3, INFO 4, WARN 5, ERROR 6, ASSERT 7. The default prints
     * everything. Log.ERROR keeps only e(), and Log.ASSERT silences all three.
     */
    private static int logLevel = Log.VERBOSE;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void v(String msg) {
        // Each method prints only when the set level is at or below its own.
        if (logLevel <= Log.VERBOSE)
            Log.v(TAG, msg);
    }

    public static void d(String msg) {
        if (logLevel <= Log.DEBUG)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (logLevel <= Log.ERROR)
            Log.e(TAG, msg);
    }
}
