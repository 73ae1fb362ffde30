/*
 * Holds static helpers for three jobs: converting between JSON text and string maps, looking up
 * device and app details (running services, version code, system properties), and running
 * Android's runtime permission request. The permission flow keeps its state in static fields.
 * askPermission stores the activity, the permission list and the observer, then either reports
 * true at once or adds an NSDKFragment. When that fragment starts, it calls requestPermission,
 * which reads the stored fields and asks through the fragment, sometimes after
 * showPermissionsDialog. The fragment then passes Android's answer to externalObserver, so
 * askPermission must run first, and a second call replaces the state of the first.
 */
package in.co.cc.nsdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import in.co.cc.nsdk.constants.NordedexConstants;
import in.co.cc.nsdk.network.observers.AskPermissionObserver;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GeneralUtil {

    /**
     * Replaced on every askPermission call. NSDKFragment reports the final result to it, so it
     * must be non-null whenever a request is in flight.
     */
    public static AskPermissionObserver externalObserver;
    /**
     * The fragment added by askPermission. requestPermission and the dialog's Next button call
     * requestPermissions on it, so the system's answer arrives in
     * NSDKFragment.onRequestPermissionsResult.
     */
    static Fragment request;
    /**
     * Set through setPermissionDialog. When true, and the system says a rationale should be shown,
     * the explanatory dialog appears before the system prompt.
     */
    public static boolean permissionDailog = false;
    /**
     * The activity's manager, captured in askPermission. NSDKFragment uses it to remove itself
     * after a result.
     */
    public static FragmentManager fragmentManager;
    /**
     * The activity from the latest askPermission call, used for the grant and rationale checks.
     */
    private static Activity mActivity;
    /**
     * The permissions askPermission checks, which requestPermission then asks for.
     */
    private static String[] mPermissions;
    /**
     * The code sent with every request here. NSDKFragment treats any other code as a failure.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 125;
    /**
     * The default list used by the two-argument askPermission.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
   };

    /**
     * Each entry is put separately, so a failing entry is logged and skipped while the rest are
     * kept. A null map throws from entrySet, outside the try. For example, {a=1} becomes
     * {"a":"1"}.
     */
    public static String mapToJson(Map<String, String> objectMap) {
        JSONObject object = new JSONObject();
        for (Map.Entry<String, String> entry : objectMap.entrySet()) {
            try {
                object.put(entry.getKey(), entry.getValue());
            } catch (Throwable t) {
                t.printStackTrace();
                NLog.e("map to json failed " + objectMap);
            }
        }
        return object.toString();
    }

    /**
     * Every value is read with getString, so non-string values come back in their string form.
     * Empty input, an empty object and unparsable text all return NordedexConstants.EMPTY_HASHMAP.
     * That is a shared instance, so callers should not change it.
     */
    public static HashMap<String, String> jsonToMap(final String jString) {
        if (TextUtils.isEmpty(jString)) {
            return NordedexConstants.EMPTY_HASHMAP;
        }
        HashMap<String, String> map;
        try {
            final JSONObject j = new JSONObject(jString);
            final Iterator<String> iter = j.keys();
            // A valid object with no keys returns the shared empty map rather than a new one.
            if (iter == null || !iter.hasNext()) {
                return NordedexConstants.EMPTY_HASHMAP;
            }
            map = new HashMap<String, String>();
            // A do-while is enough here because hasNext was already checked above.
            do {
                final String item = iter.next();
                final String value = j.getString(item);
                map.put(item, value);
            } while (iter.hasNext());
        } catch (Throwable t) {
            t.printStackTrace();
            // A failure partway through throws away the entries already read, so the caller gets
            // the shared empty map and never a partial one.
            map = NordedexConstants.EMPTY_HASHMAP;
        }
        return map;
    }

    /**
     * Serializes the object and parses it again, so it follows the same rules as the string
     * overload. A null object gives the shared empty map.
     */
    public static HashMap<String, String> jsonToMap(final JSONObject jObject) {
        if (jObject != null) {
            return jsonToMap(jObject.toString());
        } else
            return NordedexConstants.EMPTY_HASHMAP;
    }

    /**
     * Compares the fully qualified class name exactly against every running service the system
     * reports. Integer.MAX_VALUE asks for the whole list with no cap.
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (RunningServiceInfo runningServiceInfo : services) {
            if (runningServiceInfo.service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public static int getAppVersion(Context context) {
        // Integer.MIN_VALUE is returned when the package lookup fails, which lets callers tell a
        // failure apart from a real version code.
        int appVersion = Integer.MIN_VALUE;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionCode;
        } catch (Throwable ignored) {
        }
        return appVersion;
    }

    /**
     * Loads the hidden android.os.SystemProperties class by reflection and calls its static
     * get(String). Passing the class as the receiver is fine because a static method ignores its
     * receiver. Any failure, such as the class or method being missing, returns "".
     */
    public static String getSystemProperty(Context context, String key) {
        String ret = "";
        try {
            Class SystemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            //Parameters Types
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = new Class[1];
            paramTypes[0] = String.class;
            Method get = SystemProperties.getMethod("get", paramTypes);
            //Parameters
            Object[] params = new Object[1];
            params[0] = new String(key);
            ret = (String) get.invoke(SystemProperties, params);
        } catch (Throwable e) {
            ret = "";
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Trims the input before testing it: "  ab " becomes "ab", while null, "" and "   " all become
     * null.
     */
    public static String getNonEmptyOrNullString(String s) {
        return (s == null || TextUtils.isEmpty(s.trim())) ? null : s.trim();
    }

    /**
     * Shows a dialog that can't be cancelled. Yes opens the system's app-details settings page for
     * this package, and No only closes the dialog.
     */
    public static void showAlertDialog(final Activity mActivity, String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        // set dialog message
        builder.setMessage(msg).setCancelable(
                false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();

                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri
                                .parse("package:" + mActivity.getPackageName()));
                        // These flags open settings in its own task and keep that screen out of
                        // the history and the recents list.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        mActivity.startActivity(intent);
                    }
                }).setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = builder.create();

        // show it
        if (!mActivity.isFinishing()) {
            // Skips the dialog when the activity is already finishing, since it has no window to
            // attach to.
            alertDialog.show();
        }


    }

    /**
     * Needs askPermission to have set mActivity, mPermissions and request. Without them the null
     * access throws, and the catch prints it with no request made. It does not call the observer
     * itself.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermission(int requestCode) {
        try {
            // Collects only the permissions not yet granted. For example, with
            // {READ_EXTERNAL_STORAGE, RECORD_AUDIO} where storage is granted, perms becomes
            // {RECORD_AUDIO}.
            ArrayList<String> requiredPermissions = new ArrayList<String>();
            for (int i = 0; i < mPermissions.length; i++) {
                final String permission = mPermissions[i];
                if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissions.add(permission);
                }
            }
            String[] perms = requiredPermissions.toArray(new String[requiredPermissions.size()]);

            // When everything is already granted, no request is made.
            if (perms.length > 0) {
                if (mActivity instanceof Activity) {
                    boolean bShow = false;
                    // The rationale check runs over the whole stored list, not just perms, and
                    // stops at the first permission that wants a rationale.
                    for (int i = 0; i < mPermissions.length; i++) {
                        final String permission = mPermissions[i];
                        boolean shouldShow = mActivity.shouldShowRequestPermissionRationale(permission);
                        if (shouldShow) {
                            bShow = shouldShow;
                            break;
                        }
                    }

                    // The explanatory dialog appears only when a rationale is wanted and
                    // permissionDailog is true. Every other case goes straight to the system
                    // prompt through the fragment.
                    if (bShow) {
                        if (permissionDailog) {
                            showPermissionsDialog(mActivity, perms);
                        } else {
                            request.requestPermissions(perms, PERMISSIONS_REQUEST_CODE);
                        }
                    } else {
                        request.requestPermissions(perms, PERMISSIONS_REQUEST_CODE);
                    }

                }

            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ValidFragment")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void askPermission(Activity currentActivity, AskPermissionObserver eObserver) {
        askPermission(currentActivity, eObserver, permissions);
    }

    /**
     * Stores the flow's state before anything else. When all permissions are already held, the
     * observer gets true at once and no fragment is added. An exception here is only printed, and
     * the observer is not called.
     */
    @SuppressLint("ValidFragment")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void askPermission(Activity currentActivity, AskPermissionObserver eObserver, String[] permissions) {
        try {
            mActivity = currentActivity;
            mPermissions = permissions;
            externalObserver = eObserver;
            if (hasAllPermissionGranted(currentActivity, permissions))
                externalObserver.onAskPermission(true);
            else {
                // The fragment makes the request when it starts and hears Android's answer.
                fragmentManager = currentActivity.getFragmentManager();
                request = new NSDKFragment();
                // commit schedules the transaction, so the fragment's onStart, and with it the
                // request, runs later rather than inside this call.
                fragmentManager.beginTransaction().add(request, "NSDKFragment").commit();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty array shows nothing and requests nothing. The dialog has only a Next button
     * and can't be cancelled, so the user's only way forward is the request for the given
     * permissions.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void showPermissionsDialog(final Activity context, final String[] permissions) {

        if (permissions != null && permissions.length > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Permissions Required");
            builder.setCancelable(false);
            // Only the permissions passed in, that are not granted yet, are listed.
            List<String> asked = Arrays.asList(permissions);
            StringBuilder msg = new StringBuilder();
            msg.append("Following permissions are required for normal functioning of app").append("\n").append("\n");
            // WRITE_EXTERNAL_STORAGE adds both storage lines. READ_EXTERNAL_STORAGE and
            // ACCESS_COARSE_LOCATION have no lines of their own, so each adds a line only through
            // those checks.
            if (asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && !hasPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                msg.append("\u2022 ").append("Write to device storage").append("\n");
                msg.append("\u2022 ").append("Read from device storage").append("\n");
            }
            if (asked.contains(Manifest.permission.RECORD_AUDIO) && !hasPermissionGranted(context, Manifest.permission.RECORD_AUDIO)) {
                msg.append("\u2022 ").append("To Record Audio").append("\n");
            }
            if (asked.contains(Manifest.permission.ACCESS_FINE_LOCATION) && !hasPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                msg.append("\u2022 ").append("To Access Location").append("\n");
            }

            if (asked.contains(Manifest.permission.READ_PHONE_STATE) && !hasPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
                msg.append("\u2022 ").append("Read phone state").append("\n");
            }

            if (asked.contains(Manifest.permission.GET_ACCOUNTS) && !hasPermissionGranted(context, Manifest.permission.GET_ACCOUNTS)) {
                msg.append("\u2022 ").append("Get Accounts").append("\n");
            }

            builder.setMessage(msg.toString());
            builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    try {
                        if (context instanceof Activity) {
                            request.requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Not shown on a finishing activity, and in that case no request is made either.
            if (!context.isFinishing()) {
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    /**
     * Below API 23 this always returns true, because permissions are granted at install time
     * there.
     */
    public static boolean hasPermissionGranted(Context context, String permission) {
        if (GeneralUtil.buildVersionCheck()) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Counts the granted permissions and compares the count with the array length. For example, 4
     * granted out of 5 gives false. An empty array gives true.
     */
    public static boolean hasAllPermissionGranted(Context context, String[] permissions) {
        boolean hasAllPermissionGranted = true;
        if (GeneralUtil.buildVersionCheck()) {
            ArrayList<String> grantedPermissions = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                if (GeneralUtil.hasPermissionGranted(context, permissions[i])) {
                    grantedPermissions.add("true");
                }
            }
            if (grantedPermissions.size() != permissions.length) {
                hasAllPermissionGranted = false;
            }
        }
        return hasAllPermissionGranted;
    }

    public static void setPermissionDialog(boolean state) {
        permissionDailog = state;
    }

    /**
     * True from API 23 upward, since 23 is the first level above LOLLIPOP_MR1 (22).
     */
    public static boolean buildVersionCheck() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }
}
