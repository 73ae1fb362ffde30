package in.co.cc.nsdk.ad.videoad;

/**
 * Handed to VideoAdManager.init, which calls nothing on it.
 */
public interface VideoAdCallBack {
}
