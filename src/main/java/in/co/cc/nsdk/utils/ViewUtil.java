package in.co.cc.nsdk.utils;

import android.content.Context;

public class ViewUtil {

    /**
     * Looks a resource up by name and type in the context's own package; 0 when there is none.
     */
    public static int getResId(Context context, String name, String type) {
        // 0 is never a valid resource id, so callers test for 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
