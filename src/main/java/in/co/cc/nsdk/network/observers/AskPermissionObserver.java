package in.co.cc.nsdk.network.observers;

/**
 * Told the outcome of GeneralUtil.askPermission: true when the permissions were already granted
 * or all came back granted, false when any was denied or the result has another request code.
 */
public interface AskPermissionObserver {
    /**
     * granted is false if even one requested permission came back denied.
     */
    void onAskPermission(boolean granted);
}
