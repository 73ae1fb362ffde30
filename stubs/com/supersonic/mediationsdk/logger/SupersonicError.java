// Stand-in for the Supersonic ad SDK's error type; not the real SDK.
package com.supersonic.mediationsdk.logger;

public class SupersonicError {

    private final String errorMessage;

    public SupersonicError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "SupersonicError: " + errorMessage;
    }
}
