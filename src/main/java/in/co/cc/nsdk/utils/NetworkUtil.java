package in.co.cc.nsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * True when the active network is connected; false without a context or a network.
     */
    public static boolean isConnected(Context context) {
        if (context == null)
            return false;
        // getSystemService can return null, so cm is checked before use.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // A network that exists but is still connecting counts as not connected.
        return info != null && info.isConnected();
    }
}
