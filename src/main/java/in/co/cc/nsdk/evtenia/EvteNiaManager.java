/*
 * Keeps the EvteNia enable flag and its two keys in one lazily created instance; setEnable
 * replaces all three together, and until it is first called the getters return false and null.
 */
package in.co.cc.nsdk.evtenia;

/**
 * Holds the EvteNia settings from the app config.
 */
public class EvteNiaManager {
    private static EvteNiaManager sInstance;
    private boolean enable = false;
    private String key = null,
            key2 = null;

    public static EvteNiaManager getInstance() {
        if (sInstance == null) {
            sInstance = new EvteNiaManager();
        }
        return sInstance;
    }

    public void setEnable(boolean enable, String key, String key2) {
        this.enable = enable;
        this.key = key;
        this.key2 = key2;
    }

    public boolean isEnabled() {
        return enable;
    }

    public String getKey() {
        return key;
    }

    public String getKey2() {
        return key2;
    }
}
