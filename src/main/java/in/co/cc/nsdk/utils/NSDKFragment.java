package in.co.cc.nsdk.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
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
        // The observer gets true only when every permission came back granted. An interrupted
        // request comes back with no results and counts as not granted.
        if (requestCode != GeneralUtil.PERMISSIONS_REQUEST_CODE) {
            GeneralUtil.externalObserver.onAskPermission(false);
        } else {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults)
                granted &= result == PackageManager.PERMISSION_GRANTED;
            GeneralUtil.externalObserver.onAskPermission(granted);
            // GeneralUtil.askPermission sets GeneralUtil.fragmentManager when it adds this fragment.
            FragmentTransaction fragmentTransaction = GeneralUtil.fragmentManager.beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commit();
        }

    }
}
