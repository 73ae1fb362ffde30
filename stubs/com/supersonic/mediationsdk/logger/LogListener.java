// Stand-in for the Supersonic ad SDK's log listener; not the real SDK.
package com.supersonic.mediationsdk.logger;

public interface LogListener {

    void onLog(SupersonicLogger.SupersonicTag tag, String message, int level);
}
