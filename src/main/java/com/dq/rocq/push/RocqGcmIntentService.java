/*
 * Turns incoming push intents into registration updates, system notifications, server
 * acknowledgements and in-app message hand-offs, and releases the wake lock held for each intent.
 * onHandleIntent and the two public handleRocqMessage overloads set the shared static context and
 * intent, then handleReceivedMessage copies the payload into static fields and picks a branch from
 * "messageType" or "rq_message". The notification path runs showNotification, then
 * postModernNotification or postLegacyNotification, then applyStyle and postNotification, with
 * image downloads on AsyncTasks. For "rq_ping" and "rq_disp" the wake lock is released only after
 * sendPushResponse's background POST finishes; the other branches release it at once.
 */
package com.dq.rocq.push;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.dq.rocq.RocqAnalytics;
import com.dq.rocq.store.StoredValue;
import com.dq.rocq.ManifestReader;
import com.dq.rocq.Logger;

import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * When the work is finished, {@code RocqGcmReceiver.completeWakefulIntent()} is called
 * to release the wake lock.
 */
public class RocqGcmIntentService  extends IntentService {

    public static final int NOTIFICATION_ID = 1;
    /**
     * Payload fields are filled from the latest message's extras by handleReceivedMessage. Because
     * they are static, each new message overwrites them, and a key missing from that message
     * leaves its field null.
     */
    private static String title;
    private static String message;
    private static String url;
    private static String ref;
    private static String src;
    private static String rqMessage;
    private static String imageUrl;
    private static String sound;
    private static String timestamp;
    private static String messageType;
    private static String extraParams;
    private static String msgType;
	private static String btnText;
	private static String btnAction;
	private static String inMessage;
	private static String inTitle;
	private static String inImage;
	private static String inUrl;
	private static String editData;
	private static String prodImage;
	private static String notificationId;

    /**
     * These are set by onHandleIntent or handleRocqMessage before any handling runs;
     * buildLaunchIntent, postNotification and handleRegistration dereference appContext without a
     * null check.
     */
    private static Context appContext;
    private static Intent pushIntent;
    /**
     * Both are replaced with fresh instances on every sendPushResponse background run.
     */
    private static StoredValue appInfo = null;
    private static StoredValue deviceInfo = null;

    /**
     * IntentService uses this name for its worker thread.
     */
    public RocqGcmIntentService() {
        super("GcmIntentService");
    }
    
    /**
     * With no URL the app's launcher intent is used, or a bare ACTION_MAIN limited to this package
     * if there is none; with a URL it is an ACTION_VIEW of that URL. Non-empty payload fields are
     * then copied into extras under their payload keys.
     */
    private Intent buildLaunchIntent(String messageUrl) {
        PackageManager pm = appContext.getPackageManager();
        Intent launchIntent;
        if (TextUtils.isEmpty(messageUrl)) {
            launchIntent = pm.getLaunchIntentForPackage(appContext.getPackageName());
            if (launchIntent == null) // the app has no launcher activity
                launchIntent = new Intent(Intent.ACTION_MAIN).setPackage(appContext.getPackageName());
        } else {
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(messageUrl));
        }
        
        // Optional fields are added only when non-empty, so the opened activity finds the key
        // absent rather than an empty string.
        if (!TextUtils.isEmpty(ref))
    		launchIntent.putExtra("ref", ref);
        if (!TextUtils.isEmpty(src))
    		launchIntent.putExtra("src", src);
        
        launchIntent.putExtra("cp", "cq");
        
        if (!TextUtils.isEmpty(title))
    		launchIntent.putExtra("title", title);
        if (!TextUtils.isEmpty(message))
    		launchIntent.putExtra("message", message);
        if (!TextUtils.isEmpty(imageUrl))
    		launchIntent.putExtra("rq_image", imageUrl);
        // The check uses the parameter but the extra stores the static url; both callers pass url,
        // so the two match.
        if (!TextUtils.isEmpty(messageUrl)) {
    		launchIntent.putExtra("url", url);
        }
        

        if (!TextUtils.isEmpty(msgType))
    		launchIntent.putExtra("rq_msgtype", msgType);
        
        if (!TextUtils.isEmpty(btnText))
    		launchIntent.putExtra("rq_btn_text", btnText);
        if (!TextUtils.isEmpty(btnAction))
    		launchIntent.putExtra("rq_btn_action", btnAction);
        if (!TextUtils.isEmpty(inMessage))
    		launchIntent.putExtra("rq_in_msg", inMessage);
        if (!TextUtils.isEmpty(inTitle))
    		launchIntent.putExtra("rq_in_title", inTitle);
        if (!TextUtils.isEmpty(inImage))
    		launchIntent.putExtra("rq_in_img", inImage);
        if (!TextUtils.isEmpty(inUrl))
    		launchIntent.putExtra("rq_in_url", inUrl);
        if (!TextUtils.isEmpty(editData))
    		launchIntent.putExtra("rq_ed", editData);
        if (!TextUtils.isEmpty(prodImage))
    		launchIntent.putExtra("prod_img", prodImage);
        // JSON extras are applied last, and putExtra replaces existing keys, so an rq_param of
        // {"title":"X"} overrides the title set above.
        return applyExtraParams(launchIntent);
    }
    

    /**
     * Below Jelly Bean the notification is posted with no style. Otherwise, if rq_image is
     * present, the picture and the optional product image are downloaded, and BigPictureStyle is
     * used when the picture decodes. A product image alone becomes the large icon over
     * BigTextStyle. With neither, BigTextStyle is applied and posted synchronously.
     */
    @SuppressLint("NewApi")
    private void applyStyle(final Notification.Builder builder, final CharSequence text) {
        // The image loads finish after the next push may have replaced the static fields.
        final String imageUrl = RocqGcmIntentService.imageUrl, prodImage = RocqGcmIntentService.prodImage,
                message = RocqGcmIntentService.message, notificationId = RocqGcmIntentService.notificationId;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            Notification notification = builder.getNotification();
			postNotification(notification, notificationId);
        } else {

            // Only null is tested here, so an empty rq_image still takes this branch.
            // getBitmapFromURL then returns null and the BigTextStyle fallback is used.
            if(imageUrl != null) {
                new AsyncTask<Void, Void, Bitmap>() {
                    // The task result carries only one bitmap, so this field moves the product
                    // image from doInBackground to onPostExecute.
                    Bitmap largeIcon = null;

                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        Bitmap picture = getBitmapFromURL(imageUrl);
                        if (!TextUtils.isEmpty(prodImage)) {
                            largeIcon = getBitmapFromURL(prodImage);
                        }

                        return picture;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bmp) {
                        super.onPostExecute(bmp);
                        // A non-null message becomes the summary line shown under the big picture.
                        if (null != bmp){
                            if (message != null) {
                                builder.setStyle(new Notification.BigPictureStyle()
                                        .bigPicture(bmp).setSummaryText(message)).setPriority(Notification.PRIORITY_HIGH);
                                if (largeIcon != null) {
                                    builder.setLargeIcon(largeIcon);
                                }
                            }
                            else {
                                builder.setStyle(new Notification.BigPictureStyle()
                                        .bigPicture(bmp)).setPriority(Notification.PRIORITY_HIGH);
                                if (largeIcon != null) {
                                    builder.setLargeIcon(largeIcon);
                                }
                            }
                        } else {
                            // When the picture fails, high priority is set only if the product
                            // image loaded as a large icon.
                            if (largeIcon != null) {

                                builder.setStyle(new Notification.BigTextStyle()
                                        .bigText(text)
                                ).setPriority(Notification.PRIORITY_HIGH);
                                builder.setLargeIcon(largeIcon);
                            }
                            else {
                                builder.setStyle(new Notification.BigTextStyle()
                                        .bigText(text)
                                );
                            }
                        }
                        // Posting waits until both downloads have finished or failed, so a slow
                        // image delays the whole notification.
                        Notification notification = builder.build();
						postNotification(notification, notificationId);
                    }
                }.execute();
            } else if(prodImage != null){
                new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        return getBitmapFromURL(prodImage);
                    }

                    @Override
                    protected void onPostExecute(Bitmap bmp) {
                        super.onPostExecute(bmp);
                        if (bmp != null) {
                            builder.setStyle(new Notification.BigTextStyle()
                                    .bigText(text)
                            ).setPriority(Notification.PRIORITY_HIGH);
                            builder.setLargeIcon(bmp);
                        }
                        else{
                            builder.setStyle(new Notification.BigTextStyle()
                                    .bigText(text)
                            );
                        }
                        Notification notification = builder.build();
						postNotification(notification, notificationId);
                    }
                }.execute();
            } else {
                // Without images, no background work is needed and the notification is posted on
                // the calling thread.
                builder.setStyle(new Notification.BigTextStyle().bigText(text));
                Notification notification = builder.build();
				postNotification(notification, notificationId);
            }
        }
    }

	/**
	 * Auto-cancel is added so a tap dismisses the notification. The id comes from rq_id: "42"
	 * gives 42, while an empty, missing or non-numeric value such as "abc" gives 0. Messages
	 * sharing an id replace each other.
	 */
	@SuppressWarnings("deprecation")
	private void postNotification(Notification notification, String notificationId) {
		NotificationManager mNotificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		int notificationIdInt = 0;
		try {
        	if (!TextUtils.isEmpty(notificationId))
        		notificationIdInt = Integer.parseInt(notificationId);
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
        mNotificationManager.notify(notificationIdInt, notification);
	}

    /**
     * The notification is created with icon, ticker text and time, then title, text and tap intent
     * are set through a builder recovered from it.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    private void postLegacyNotification(Context context, PendingIntent contentIntent,
                                            int icon, CharSequence contentTitle, CharSequence contentText) {
        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, contentText, System.currentTimeMillis());
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
        
        // Every notification from this path uses id 0, so each one replaces the previous one, and
        // rq_id is not consulted.
        mNotificationManager.notify(0, notification);
    }

    /**
     * The whole extras bundle goes to InAppMessenger.storeBundle. Any exception is logged, so a
     * failure here does not stop handleReceivedMessage.
     */
    private void showInAppMessage(Context context, Bundle extras) {
        try {
            new com.dq.rocq.inapp.InAppMessenger().storeBundle(context, extras);
        }
        catch (Exception e) {
            Logger.error("In-app message :" + e);
        }
    }

    /**
     * ref, src and pushIntent are copied before the task starts because a later message may
     * overwrite the statics before the background work runs. The result string is only logged;
     * onPostExecute completes the wakeful intent whether the POST succeeded or not.
     */
    private static void sendPushResponse(final String timestamp, final Context context, final String rType) {
        final String ref = RocqGcmIntentService.ref, src = RocqGcmIntentService.src;
        final Intent pushIntent = RocqGcmIntentService.pushIntent;
        new AsyncTask<Void, Void, String>() {
        @Override
        protected String doInBackground(Void... params) {
        	HttpURLConnection urlConnection = null;
        	try {
				URL url = new URL("https://push.example/response");
				urlConnection = (HttpURLConnection) url.openConnection();

		            // Connecting and reading may each wait up to 30 seconds, so the wake lock can
		            // be held for about a minute on a slow network.
		            int readTimeoutMillis = 30000;     //milliseconds
		            int connectTimeoutMillis = 30000;  //milliseconds
		            urlConnection.setReadTimeout(readTimeoutMillis);
		            urlConnection.setConnectTimeout(connectTimeoutMillis);
		            
		            urlConnection.setRequestMethod("POST");
		            urlConnection.setDoInput(true);
		            urlConnection.setDoOutput(true);
		            urlConnection.setRequestProperty("X-LIB", "sparq-android");
					urlConnection.setRequestProperty("X-LIB-VER", "0.0.7");

		            appInfo = new StoredValue(context, "appSecret", null);
		            deviceInfo = new com.dq.rocq.store.DeviceIdValue(context);
		            
		            // "cj" carries the caller's rType, "ch" the message's timestamp and "ci" the
		            // send time in milliseconds. A null ref or src is sent as the text "null" by
		            // toQueryString.
		            HashMap<String, String> reqParams = new HashMap<String, String>();
		            reqParams.put("cj", rType);
		            reqParams.put("d", deviceInfo.getValue());
		            reqParams.put("o", appInfo.getValue());
		            reqParams.put("ch", timestamp);
		            reqParams.put("ci", String.valueOf(System.currentTimeMillis()));
	    	        reqParams.put("cs", ref);
	    	        reqParams.put("ct", src);
	    	        
	                // The token is optional: "cg" is left out when it is null, blank, or its
	                // lookup throws.
	                try {
						String gcmTokenId = RocqAnalytics.getPushRegistrationId(context);
						if (gcmTokenId != null && gcmTokenId.trim().length() > 0) {
							reqParams.put("cg", gcmTokenId);
						}
	                } catch (Exception e1) {
						e1.printStackTrace();
	                }
		            
		            // The form body is written as UTF-8 and the stream is closed before
		            // getResponseCode, which completes the request and reads the status.
		            OutputStream os = urlConnection.getOutputStream();
	            	BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
	            	writer.write(toQueryString(reqParams));
	            	writer.flush();
	            	writer.close();
	            	os.close();
	            	// Only status 200 counts as success; any other code, including other 2xx
	            	// codes, is reported as a failed response.
	            	if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
	            		return "Successfully sent push back to the server";
	            	else
		            	return "Received a failed response from the server.";
			    } catch (Exception e) {
			        Logger.warn("Failed to send request. " + Log.getStackTraceString(e));
			        return "Failed to send request. ";
			    } finally {
			        if (urlConnection != null)
			            urlConnection.disconnect();
			    }
			}

        	@Override
            protected void onPostExecute(String result) {
        		Logger.info(result);
            	// The copied intent is used so the lock released belongs to the message that
            	// started this request.
            	RocqGcmReceiver.completeWakefulIntent(pushIntent);
        	}	
    	}.execute(null,null,null);
    }

    /**
     * The title is the payload title, or the app label when that is empty. The icon falls back to
     * the platform default when the package lookup fails. The API level then picks the posting
     * path.
     */
    private void showNotification(String notificationMessage, String notificationUrl) {
        /* This method merely takes the GCM message from the payload and looks through the manifest
         * for the icon and title of the application to show in the notification and then fires
         * off the notification
         */
        Logger.info("Rocq GCM notification received: " + notificationMessage);
        
        PackageManager pm = appContext.getPackageManager();
        Intent notificationIntent = buildLaunchIntent(notificationUrl);
        CharSequence contentTitle = "";
        int icon = android.R.drawable.sym_def_app_icon;
        try {
            ApplicationInfo info;
            info = pm.getApplicationInfo(appContext.getPackageName(), 0);
            if (TextUtils.isEmpty(title))
            	contentTitle = pm.getApplicationLabel(info);
            else
            	contentTitle = title;
            
            icon = info.icon;
        } catch (final PackageManager.NameNotFoundException e) {
            Logger.debug("NameNotFoundException: " + e);
        } catch (final Exception e1) {
            Logger.debug("NameNotFoundException: " + e1);
        }
        // Each PendingIntent gets a time-based request code, so FLAG_UPDATE_CURRENT does not
        // overwrite the extras of an earlier notification's intent.
        PendingIntent contentIntent = PendingIntent.getActivity(appContext.getApplicationContext(),
                getUniqueInt(), notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            postLegacyNotification(appContext, contentIntent, icon, contentTitle, notificationMessage);
        } else {
            postModernNotification(appContext, contentIntent, icon, contentTitle, notificationMessage);
        }
    }
    
    /**
     * A message is accepted when messageType is "rq_ping" or "rq_disp" (any case), or when
     * messageType is empty and rq_message is non-empty. Any other non-empty messageType is
     * rejected even if rq_message is set. As a side effect it writes the static messageType and,
     * on the second path, rqMessage.
     */
    private static boolean isRocqMessage(Intent intent) {
        Bundle extras = intent.getExtras();
        
        if (!extras.isEmpty()) {
            messageType = extras.getString("messageType");
            if (!TextUtils.isEmpty(messageType)) {
                if ("rq_ping".equalsIgnoreCase(messageType) || "rq_disp".equalsIgnoreCase(messageType)) {
                    return true;
                }
            } else {
                rqMessage = extras.getString("rq_message");
                if (!TextUtils.isEmpty(rqMessage))
                    return true;
            }
        }
        
        return false;
    }

    /**
     * Pairs are joined as key=value with "&" in HashMap iteration order, so the order is not
     * fixed. Only values are URL-encoded: {"a":"x y"} becomes "a=x+y", and a null value becomes
     * "null".
     */
    private static String toQueryString(HashMap<String, String> params) throws UnsupportedEncodingException {
        boolean first = true;
        StringBuilder result = new StringBuilder();
            for (Map.Entry<String, String> pair : params.entrySet()) {
                if (first) {
                    first = false;
                } else {
                    result.append("&");
                }
                result.append(pair.getKey());
                result.append("=");
                result.append(URLEncoder.encode(String.valueOf(pair.getValue()), "UTF-8"));
            }
        return result.toString();
    }

    /**
     * Ticker, time, title, text and tap intent are set first; on Lollipop and later the icons are
     * adjusted; then sound and vibration are set and applyStyle builds and posts the notification.
     */
    @SuppressLint("NewApi")
    private void postModernNotification(Context context, PendingIntent contentIntent,
                                        int icon, CharSequence contentTitle, CharSequence contentText) {
        Notification.Builder builder = new Notification.Builder(context)
                .setTicker(contentText)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The large icon is decoded from the app icon before the small icon may be replaced
            // below.
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    icon));
				ManifestReader manifestRead = new ManifestReader();
				String notificationIcon = manifestRead.getNotificationIcon(context);
			if (!TextUtils.isEmpty(notificationIcon)){
				// getIdentifier returns 0 when no drawable has that name; the app icon is then
				// kept and the error is logged.
				int nIcon =  appContext.getResources().getIdentifier(notificationIcon, "drawable", appContext.getPackageName());
				if (nIcon != 0) {
					icon = nIcon;
				}
				else {
					Logger.error(" rocq_notofication_icon missing in AndroidManifest.xml or icon doesn't exist in drawable : <meta-data android:name=\"rocq_notofication_icon\" android:value=\"icon name\"/>");
				}
			}
        }
        builder.setSmallIcon(icon);
        // The default notification sound is always set; setDefaults then adds only vibration, and
        // only when the VIBRATE permission is held.
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        if(com.dq.rocq.util.PermissionUtils.hasPermission(context, "android.permission.VIBRATE")) {
        	builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
        applyStyle(builder, contentText);
    }

    /**
     * An error extra takes precedence over a registration id, which takes precedence over
     * "unregistered"; an intent with none of them changes nothing.
     */
    private void handleRegistration(Intent intent) {
        String registrationId = intent.getStringExtra("registration_id");
        String error = intent.getStringExtra("error");
        if (error != null) {
        	Logger.error("Error when registering for GCM: " + intent.getStringExtra("error"));
        } else if (registrationId != null) {
        	Logger.debug("Registering GCM ID: " + registrationId);
        	RocqAnalytics.setPushtRegistrationId(registrationId, appContext);
        } else if (intent.getStringExtra("unregistered") != null) {
        	Logger.info("Unregistering from GCM");
            RocqAnalytics.removePushtRegistrationId(appContext);
        }
    }

    /**
     * Every payload key is copied into the statics first, then the branch is chosen. "rq_ping"
     * sends only a response, with rType "cl" for the in-app types and "ck" otherwise. "rq_disp"
     * shows a notification and sends "cl". rq_message alone shows a notification with no response.
     * Every other case releases the wakeful intent directly.
     */
    private void handleReceivedMessage(Intent intent) {
        Bundle extras = intent.getExtras();
        
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            messageType = extras.getString("messageType");
            title = extras.getString("title");
            message = extras.getString("message");
            timestamp = extras.getString("timestamp");
            url = extras.getString("url");
            ref = extras.getString("ref");
            src = extras.getString("src");
            rqMessage = extras.getString("rq_message");
            imageUrl = extras.getString("rq_image");
            sound = extras.getString("rq_sound");
            extraParams = extras.getString("rq_param");

            // Handle Popup Data
			msgType = extras.getString("rq_msgtype");
			btnText = extras.getString("rq_btn_text");
			btnAction = extras.getString("rq_btn_action");
			inMessage = extras.getString("rq_in_msg");
			inTitle = extras.getString("rq_in_title");
			inImage = extras.getString("rq_in_img");
			inUrl = extras.getString("rq_in_url");
			editData = extras.getString("rq_ed");
			prodImage = extras.getString("prod_img");

			//Messsage ID
			notificationId = extras.getString("rq_id");

			if (!TextUtils.isEmpty(messageType)) {
                if ("rq_ping".equalsIgnoreCase(messageType)) {
					if (!TextUtils.isEmpty(msgType) && ("rq_in_c".equalsIgnoreCase(msgType) || "rq_in_c_ac".equalsIgnoreCase(msgType)))
						sendPushResponse(timestamp, appContext, "cl");
                    else
						sendPushResponse(timestamp, appContext, "ck");

                } else if ("rq_disp".equalsIgnoreCase(messageType)) {
                    // The notification is posted before the response starts; the wakeful intent
                    // for this branch is released later, in sendPushResponse's onPostExecute.
                    showNotification(message, url);
					sendPushResponse(timestamp, appContext, "cl");
                } else {
                	RocqGcmReceiver.completeWakefulIntent(intent);
                }
            } else if (!TextUtils.isEmpty(rqMessage)) {
                // This path sends no server response, so the intent is completed right after the
                // notification is posted.
                showNotification(rqMessage, url);
            	RocqGcmReceiver.completeWakefulIntent(intent);
            } else {
            	RocqGcmReceiver.completeWakefulIntent(intent);
            }

			//Handle In-App Message
			if (!TextUtils.isEmpty(msgType) && ("rq_in_c".equalsIgnoreCase(msgType) || "rq_in_c_ac".equalsIgnoreCase(msgType))) {
				showInAppMessage(appContext, extras);
			}

        	Logger.info("Received: " + extras.toString());
        } else {
        	// An empty bundle carries nothing to handle, so the lock is released at once.
        	RocqGcmReceiver.completeWakefulIntent(intent); 
        }
    }

    /**
     * rq_param must be a JSON object. getString turns non-string values into text, so {"id":5}
     * adds the extra id="5". A key that fails is skipped, and invalid JSON leaves the intent
     * unchanged.
     */
    private Intent applyExtraParams(Intent intent) {

        if(extraParams != null && !extraParams.trim().equalsIgnoreCase("")) {
            try {
                JSONObject jsonParamObject = new JSONObject(extraParams);
                Iterator<String> paramIterator = jsonParamObject.keys();
                while (paramIterator.hasNext()) {
                    String eachParam = paramIterator.next();
                    try {
                        intent.putExtra(eachParam, jsonParamObject.getString(eachParam));
                    }catch (Exception e){}
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return intent;
    }

    /**
     * Returns null on any failure: a null or malformed URL, a network error, or data BitmapFactory
     * cannot decode. The stream is closed by try-with-resources.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap myBitmap = null;
        try {
            URL url = new URL(src);
            URLConnection connection = url.openConnection();
            try (InputStream input = connection.getInputStream()) {
                myBitmap = BitmapFactory.decodeStream(input);
            }
        }
        catch (Exception e) {
        	Logger.debug("Exception in getting bitmap: " + e);
        }
        return myBitmap;
    }

    /**
     * The result ranges from 0 to 268,435,455 and wraps every 268,435,456 ms (about 74.6 hours),
     * so two calls exactly that far apart return the same code.
     */
    public static int getUniqueInt(){
        int val = 0;
        // Keep only the low 28 bits of the current time so the value fits a non-negative int
        try{
            val = (int) (System.currentTimeMillis() & 0xFFFFFFF);
            if(val < 0){
                val = 0;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return val;
    }

    /**
     * For host code outside the service: context and intent are stored only when the message is
     * accepted. It returns false only when isRocqMessage rejects the intent; an exception, such as
     * from an intent with no extras, is logged and true is still returned.
     */
    public boolean handleRocqMessage(Intent intent, Context context) {
    	boolean isRocqMsg = true;
        try {
	        if (isRocqMessage(intent)) {
				appContext = context;
				pushIntent = intent;
				handleReceivedMessage(intent);
			} else {
				isRocqMsg = false;
			}
        } catch (Exception e) {
            Logger.error("" + Log.getStackTraceString(e));
        }
        
        return isRocqMsg;
    }
    
    public boolean handleRocqMessage(Bundle extras, Context context) {
    	boolean isRocqMsg = true;
        try {
        	// The extras are wrapped in an action-less intent so the same checks and handler can
        	// be reused; this new intent becomes pushIntent.
        	Intent intent = new Intent();
        	intent.putExtras(extras);
	        if (isRocqMessage(intent)) {
				appContext = context;
				pushIntent = intent;
				handleReceivedMessage(intent);
			} else {
				isRocqMsg = false;
			}
        } catch (Exception e) {
            Logger.error("" + Log.getStackTraceString(e));
        }
        
        return isRocqMsg;
    }

    /**
     * Runs on the IntentService worker thread. Registration intents are completed right here,
     * while for received messages handleReceivedMessage decides when to complete, which may happen
     * later on an AsyncTask.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    	appContext = getApplicationContext();
    	pushIntent = intent;
    	String type = intent.getAction();

    	if ("com.google.android.c2dm.intent.REGISTRATION".equals(type)) {
        	handleRegistration(intent);
        	RocqGcmReceiver.completeWakefulIntent(intent);
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(type)) {
    		handleReceivedMessage(intent);
        }
    }
}
