package in.co.cc.nsdk.constants;

import java.util.HashMap;

public class NordedexConstants {
    /**
     * Stands in for BuildConfig.DEBUG: false, as in a release build.
     */
    public static final boolean DEBUG = false;

    /**
     * Shared empty map returned by GeneralUtil.jsonToMap; callers must not change it.
     */
    public static final HashMap<String, String> EMPTY_HASHMAP = new HashMap<>();

    /**
     * These are the push services the config can name; they are matched by exact, case-sensitive
     * constant name.
     */
    public enum PushName {
        GCM;

        /**
         * The constant with exactly this name, or null for null or an unknown name.
         */
        public static PushName getEnum(String name) {
            // This compares with equals on the constant's name, so a null or differently cased
            // argument never matches.
            for (PushName p : values()) {
                if (p.name().equals(name))
                    return p;
            }
            return null;
        }
    }
}
