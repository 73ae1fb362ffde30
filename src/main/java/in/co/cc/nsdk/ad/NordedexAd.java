package in.co.cc.nsdk.ad;

public class NordedexAd {

    /**
     * Names of the incentive entries in the app config; toString gives the name AppConfigUtil
     * matches (ignoring case).
     */
    public enum Incentive {
        /**
         * The names are lower case so toString matches config names directly.
         */
        sequential, pokkt, unityads, zaprads, ironsrc, admob, mobvista, dfp, dfp_ads, dfp_cp, dfp_html, appnext
    }
}
