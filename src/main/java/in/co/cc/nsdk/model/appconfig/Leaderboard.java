package in.co.cc.nsdk.model.appconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one entry of the "leaderboard" list.
 */
public class Leaderboard {

    /**
     * Same three fields as LeaderboardType; a missing key leaves its field null.
     */
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("title")
    public String title;
}
