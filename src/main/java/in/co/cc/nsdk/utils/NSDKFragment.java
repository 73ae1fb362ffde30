package in.co.cc.nsdk.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Build;
import android.util.Log;

/**
 * A frameless fragment that starts the permission request when it starts and passes the result to
 * GeneralUtil.externalObserver.
 */
@SuppressLint("ValidFragment")
@TargetApi(Build.VERSION_CODES.M)
public class NSDKFragment extends Fragment {


    @Override
    public void onStart() {
        super.onStart();
        Log.i("PermissionGranter", "fragment start");
        GeneralUtil.requestPermission(GeneralUtil.PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("PermissionGranter", "0000 onRequestPermissionsResult requestCode " + requestCode + " " + GeneralUtil.PERMISSIONS_REQUEST_CODE);
        // Only the request code decides the outcome. When it matches, the observer gets true
        // whatever grantResults holds.
        if (requestCode != GeneralUtil.PERMISSIONS_REQUEST_CODE) {
            GeneralUtil.externalObserver.onAskPermission(false);
        } else {
            GeneralUtil.externalObserver.onAskPermission(true);
            // GeneralUtil.fragmentManager has to be set before this runs, or a
            // NullPointerException is thrown here.
            FragmentTransaction fragmentTransaction = GeneralUtil.fragmentManager.beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commit();
        }

    }
}
