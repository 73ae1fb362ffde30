// Stand-in for the Supersonic ad SDK's logger; not the real SDK. Only the tag enum is used.
package com.supersonic.mediationsdk.logger;

public final class SupersonicLogger {

    private SupersonicLogger() {
    }

    public enum SupersonicTag {
        API,
        CALLBACK
    }
}
