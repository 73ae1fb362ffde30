/*
 * Tests GeneralUtil's permission flow on a Robolectric Activity, along with a few small helpers.
 * askPermission checks GeneralUtil.permissions, or a list it is given. If all are granted, it
 * answers the observer true at once. Otherwise it adds an "NSDKFragment" that requests the missing
 * ones, passes the simulated answer to the observer and then removes itself. With the dialog flag
 * set and a rationale due, an AlertDialog naming the missing groups appears first, and its
 * positive button sends the request. The dialog flag and fragmentManager are static, so they are
 * reset after each test.
 */
package in.co.cc.nsdk.utils;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import in.co.cc.nsdk.constants.NordedexConstants;
import in.co.cc.nsdk.network.observers.AskPermissionObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GeneralUtilTest {
    /**
     * The expected request order once the two storage permissions are granted, so
     * GeneralUtil.permissions is these three plus those two.
     */
    private static final String[] MISSING = {RECORD_AUDIO, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Boolean> answers = new ArrayList<>();
    /**
     * Collects each answer, so a test can check both its value and that exactly one came.
     */
    private final AskPermissionObserver observer = answers::add;

    @After
    public void resetStatics() {
        GeneralUtil.setPermissionDialog(false);
        GeneralUtil.fragmentManager = null;
    }

    private Intent request() {
        // Idling the main looper lets the fragment transaction and its request run first. The
        // request is peeked, not removed, and null means nothing was requested.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).peekNextStartedActivityForResult();
        return request == null ? null : request.intent;
    }

    private String[] requested() {
        return request().getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    }

    // Android's answer to the fragment's request, as the permission screen hands it back.
    private void answer(int... results) {
        // Built the way the system permission screen returns it: names in request order, with
        // results at the same indices, so answer(PERMISSION_DENIED) denies CAMERA.
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, requested())
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The result goes back against the very intent that was started, so it reaches the
        // fragment; idling afterwards lets the fragment answer and remove itself.
        shadowOf(activity).receiveResult(request(), Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allGrantedAnswersAtOnce() throws Exception {
        // The manifest must declare every permission in the list, which the test checks before
        // granting them.
        String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(declared).containsAll(Arrays.asList(GeneralUtil.permissions)));
        shadowOf(app).grantPermissions(GeneralUtil.permissions);
        GeneralUtil.askPermission(activity, observer);
        // Exactly one true answer comes back, and nothing is requested.
        assertEquals(Collections.singletonList(true), answers);
        assertNull(request());
    }

    @Test
    public void missingPermissionsAreRequestedThroughTheFragmentWhichAnswers() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        GeneralUtil.askPermission(activity, observer);
        assertArrayEquals(MISSING, requested());
        assertTrue(answers.isEmpty());
        // The fragment is found by its tag and stays in place while the request is pending.
        assertTrue(activity.getFragmentManager().findFragmentByTag("NSDKFragment") instanceof NSDKFragment);

        answer(PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED);
        assertEquals(Collections.singletonList(true), answers);
        assertNull(activity.getFragmentManager().findFragmentByTag("NSDKFragment"));
    }

    @Test
    public void aCustomListIsRequestedAndADenialAnswersFalse() {
        shadowOf(app).grantPermissions(GeneralUtil.permissions);
        // The given list replaces the default one: all defaults are granted, yet CAMERA is still
        // requested.
        GeneralUtil.askPermission(activity, observer, new String[]{CAMERA});
        assertArrayEquals(new String[]{CAMERA}, requested());
        answer(PERMISSION_DENIED);
        assertEquals(Collections.singletonList(false), answers);
    }

    @Test
    public void dialogExplainsMissingPermissionsWhenARationaleIsDue() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // A rationale is due for RECORD_AUDIO only, yet the message names every missing group,
        // audio and location, but not the granted storage.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        GeneralUtil.setPermissionDialog(true);
        GeneralUtil.askPermission(activity, observer);
        // With the dialog on, nothing is requested until the positive button is clicked.
        assertNull(request());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String msg = shadowOf(dialog).getMessage().toString();
        assertTrue(msg.contains("To Record Audio"));
        assertTrue(msg.contains("To Access Location"));
        assertFalse(msg.contains("device storage"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertArrayEquals(MISSING, requested());
    }

    @Test
    public void helpers() {
        HashMap<String, String> map = new HashMap<>();
        map.put("a", "1");
        map.put("b", "x \"y\"");
        // The round trip keeps the quotes inside a value, so mapToJson must escape them.
        assertEquals(map, GeneralUtil.jsonToMap(GeneralUtil.mapToJson(map)));
        // Bad JSON gives back the shared EMPTY_HASHMAP instance itself, not a new map.
        assertSame(NordedexConstants.EMPTY_HASHMAP, GeneralUtil.jsonToMap("{oops"));

        assertEquals(3034, GeneralUtil.getAppVersion(app));
        // getSystemProperty must read the same SDK level that Build reports.
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), GeneralUtil.getSystemProperty(app, "ro.build.version.sdk"));

        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, "com.dq.rocq.push.RocqGcmIntentService");
        // isServiceRunning matches the full class name among the ActivityManager's running
        // services, so a name that is not registered gives false.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(info));
        assertTrue(GeneralUtil.isServiceRunning(app, "com.dq.rocq.push.RocqGcmIntentService"));
        assertFalse(GeneralUtil.isServiceRunning(app, "com.dq.rocq.push.RocqGcmReceiver"));

        // Whitespace only gives null; otherwise the string is trimmed at both ends and inner
        // spaces are kept.
        assertNull(GeneralUtil.getNonEmptyOrNullString("  "));
        assertEquals("a b", GeneralUtil.getNonEmptyOrNullString(" a b "));
    }
}
