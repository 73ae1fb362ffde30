// Stand-in for the Treasure Data SDK's callback interface; not the real SDK.
package com.treasuredata.android;

public interface TDCallback {

    void onSuccess();

    void onError(String errorCode, Exception ex);
}
