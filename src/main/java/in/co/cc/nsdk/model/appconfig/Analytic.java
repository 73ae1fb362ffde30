/*
 * Declares the Gson-mapped fields of one analytics entry; each carries @Expose, so it is still
 * read when Gson keeps only exposed fields. Keys absent from the JSON leave false or null.
 */
package in.co.cc.nsdk.model.appconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one entry of the "analytics" list.
 */
public class Analytic {

    @Expose
    @SerializedName("enable")
    public boolean enable;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("key")
    public String key;
    @Expose
    @SerializedName("databaseName")
    public String databaseName;
    @Expose
    @SerializedName("tableName")
    public String tableName;
}
