/*
 * Reads the device's advertising id on a background thread and stores it in DeviceManager when it
 * is non-empty. Then, on the main thread, it continues either the create call or the
 * profile-update call on ApiManager, chosen by the observer's type.
 */
package in.co.cc.nsdk.utils.adinfo;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import in.co.cc.nsdk.constants.NordedexConstants;
import in.co.cc.nsdk.managers.ApiManager;
import in.co.cc.nsdk.managers.DeviceManager;
import in.co.cc.nsdk.network.observers.BaseObserver;
import in.co.cc.nsdk.network.observers.InitApiObserver;
import in.co.cc.nsdk.network.observers.UpdateUserProfileObserver;
import in.co.cc.nsdk.utils.NLog;

public class AdvertisingIdAsyncTask extends AsyncTask<Void, Void, String> {

    /**
     * Holds the application context, so the task keeps no reference to the caller's activity.
     */
    private Context context;
    private final BaseObserver externalObserver;

    public AdvertisingIdAsyncTask(Context context, BaseObserver externalObserver) {
        this.context = context.getApplicationContext();
        this.externalObserver = externalObserver;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Any failure in the lookup leaves the result as null.
        String advertisingId = null;
        try {
            AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            advertisingId = adInfo.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return advertisingId;
    }

    @Override
    protected void onPostExecute(String advertisingId) {
        super.onPostExecute(advertisingId);
        // A null or empty id is not stored, but the API call below still goes ahead.
        if (!TextUtils.isEmpty(advertisingId)) {
            onAdvertisingIdFetched(advertisingId);
        }
        // Observers of any other type get only the stored id and no API call.
        if (externalObserver instanceof InitApiObserver) {
            NLog.d("Calling apiCreate from AdvertisingIdAsyncTask with AdvertisingId : " + advertisingId);
            ApiManager.getsInstance(context).apiCreate((InitApiObserver) externalObserver, false, NordedexConstants.Priority.NORMAL, false);
        } else if (externalObserver instanceof UpdateUserProfileObserver) {
            NLog.d("Calling updateUserProfile from AdvertisingIdAsyncTask with AdvertisingId : " + advertisingId);
            ApiManager.getsInstance(context).updateUserProfile((UpdateUserProfileObserver) externalObserver, false, NordedexConstants.Priority.NORMAL, false);
        }
    }

    public void onAdvertisingIdFetched(String adId) {
        DeviceManager.getsInstance(context).setAdvertisingId(adId);
    }
}
