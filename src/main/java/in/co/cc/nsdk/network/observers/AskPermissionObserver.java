package in.co.cc.nsdk.network.observers;

/**
 * Told the outcome of GeneralUtil.askPermission: true when the permissions were already granted
 * or the request came back, false for a result with another request code.
 */
public interface AskPermissionObserver {
    void onAskPermission(boolean granted);
}
