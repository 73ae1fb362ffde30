/*
 * Plain data holder for one incentive ad entry of the app config, filled by Gson. Each field is
 * bound by @SerializedName to the JSON key shown, and missing keys leave Java defaults except for
 * sequential.
 */
package in.co.cc.nsdk.model.appconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Incentive {

    @Expose
    @SerializedName("ads_priority")
    public int ads_priority;
    @Expose
    @SerializedName("sdk_debug")
    public boolean sdk_debug;
    @Expose
    @SerializedName("postback")
    public String postback;
    @Expose
    @SerializedName("back_key_enable")
    public boolean back_key_enable;
    @Expose
    @SerializedName("skippable")
    public boolean skippable;
    @Expose
    @SerializedName("enable")
    public boolean enable;
    @Expose
    @SerializedName("test_gratify")
    public int test_gratify;
    @Expose
    @SerializedName("key2")
    public String key2;
    @Expose
    @SerializedName("key")
    public String key;
    /**
     * Gson fills this from a JSON array of strings; null, not empty, when the key is absent.
     */
    @Expose
    @SerializedName("packages")
    public List<String> packages;
    @Expose
    @SerializedName("cache_onfail")
    public boolean cache_onfail;
    @Expose
    @SerializedName("cache_top_priority")
    public boolean cache_top_priority;
    /**
     * Gson builds this class through its implicit no-arg constructor, so this initializer runs: an
     * entry without "sequential" stays true, while other missing booleans stay false, numbers 0
     * and objects null.
     */
    @Expose
    @SerializedName("sequential")
    public boolean sequential = true;
    /**
     * Nested object parsed through the Param type's own field mappings; null when the key is
     * absent.
     */
    @Expose
    @SerializedName("param")
    public Param param;
    @Expose
    @SerializedName("delay_time")
    public int delay_time;
    @Expose
    @SerializedName("priority")
    public int priority;
    @Expose
    @SerializedName("key2_version")
    public String key2_version;
    @Expose
    @SerializedName("key_version")
    public String key_version;
    @Expose
    @SerializedName("video_length")
    public String video_length;
    @Expose
    @SerializedName("test_ads")
    public boolean test_ads;
    @Expose
    @SerializedName("retry")
    public boolean retry;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("interstitial_key")
    public String interstitial_key;
    @Expose
    @SerializedName("interstitial")
    public boolean interstitial;
    @Expose
    @SerializedName("interstitial_postback")
    public String interstitial_postback;
    @Expose
    @SerializedName("video_key")
    public String video_key;
    @Expose
    @SerializedName("retry_interstitial")
    public int retry_interstitial;
    @Expose
    @SerializedName("timeout_interstitial")
    public int timeout_interstitial;
    @Expose
    @SerializedName("retry_video")
    public int retry_video;
    @Expose
    @SerializedName("timeout_video")
    public int timeout_video;
}
