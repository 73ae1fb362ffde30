/*
 * Gson-mapped fields of the evtenia section: an enable flag and two keys; a missing key leaves
 * false or null.
 */
package in.co.cc.nsdk.model.appconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the "evtenia" section.
 */
public class EvteNia {

    @Expose
    @SerializedName("enable")
    public boolean enable;
    @Expose
    @SerializedName("key")
    public String key;
    @Expose
    @SerializedName("key2")
    public String key2;
}
