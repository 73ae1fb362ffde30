/*
 * Declares the callback methods a caller implements to hear sign-in and connection outcomes.
 */
package com.dradero.u3d_gps_bridge;

public interface ConnectionCallbacks {
    public abstract void onSignIn();
    public abstract void onSignInFailed();
    public abstract void onConnected();
    public abstract void onDisconnected();
    public abstract void onConnectionFailed(int result_code);
}
