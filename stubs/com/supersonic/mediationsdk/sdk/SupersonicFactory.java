// Stand-in for the Supersonic ad SDK's factory; not the real SDK. Hands out one shared agent.
package com.supersonic.mediationsdk.sdk;

public final class SupersonicFactory {

    private static Supersonic sInstance;

    private SupersonicFactory() {
    }

    public static synchronized Supersonic getInstance() {
        if (sInstance == null) {
            sInstance = new Supersonic();
        }
        return sInstance;
    }
}
