package in.co.cc.nsdk.model.appconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the whole app config. Only the sections AppConfigUtil applies are modelled;
 * other keys in the JSON are ignored. Absent sections stay null.
 */
public class SDKAppConfig {

    @Expose
    @SerializedName("ad")
    public Ad ad;
    /**
     * Lists are null, not empty, when their key is absent.
     */
    @Expose
    @SerializedName("analytics")
    public List<Analytic> analytics;
    @Expose
    @SerializedName("push")
    public List<Push> push;
    @Expose
    @SerializedName("leaderboard")
    public List<Leaderboard> leaderboard;
    @Expose
    @SerializedName("evtenia")
    public EvteNia evtenia;
}
