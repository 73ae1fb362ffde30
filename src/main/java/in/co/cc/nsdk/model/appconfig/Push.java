package in.co.cc.nsdk.model.appconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one entry of the "push" list.
 */
public class Push {

    @Expose
    @SerializedName("enable")
    public boolean enable;
    @Expose
    @SerializedName("name")
    public String name;
    /**
     * The JSON key is sender_id, not the field name, so the annotation must stay.
     */
    @Expose
    @SerializedName("sender_id")
    public String senderId;
}
