package in.co.cc.nsdk.model.appconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the "ad" section; only the incentive list is read.
 */
public class Ad {

    /**
     * Null when the config has no incentive key.
     */
    @Expose
    @SerializedName("incentive")
    public List<Incentive> incentive;
}
