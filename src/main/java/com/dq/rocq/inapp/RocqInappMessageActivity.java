/*
 * Builds the in-app message screen in code from the JSON string in the launching intent, as a
 * vertical column of close icon, title, message, image and button. A parse failure closes the
 * activity before any view exists. The image is fetched off the main thread and set when it
 * arrives. Both the close icon and the button end the activity.
 */
package com.dq.rocq.inapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dq.rocq.RocqLogger;
import com.dq.rocq.push.RocqGcmIntentService;

import org.json.JSONObject;

/**
 * Shows a stored in-app message (extra {@code jsonObj}): title, message, image, a button that
 * opens the message's url and closes, and a close icon. Views are built in code.
 */
public class RocqInappMessageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JSONObject json;
		try {
			// Any failure here, such as malformed JSON text, lands in the catch below, which logs
			// and finishes; the return keeps the rest of onCreate from running without a json
			// object.
			json = new JSONObject(getIntent().getStringExtra("jsonObj"));
		} catch (Exception e) {
			RocqLogger.e("In-app message :" + e);
			finish();
			return;
		}

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		// Converts 50 dp to pixels for the square close icon; at density 2.0 this is 100 px.
		int closeSize = (int) (50 * getResources().getDisplayMetrics().density);
		CloseIconView close = new CloseIconView(this);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(close, new LinearLayout.LayoutParams(closeSize, closeSize));

		TextView title = new TextView(this);
		// optString gives an empty string for a missing key, so absent fields show as blank text
		// rather than failing.
		title.setText(json.optString("rq_in_title"));
		layout.addView(title);

		TextView message = new TextView(this);
		message.setText(json.optString("rq_in_msg"));
		layout.addView(message);

		final ImageView image = new ImageView(this);
		layout.addView(image);
		final String imageUrl = json.optString("rq_in_img");
		// No download starts when the message has no image url, and the ImageView stays empty.
		if (!TextUtils.isEmpty(imageUrl)) {
			new AsyncTask<Void, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(Void... params) {
					return RocqGcmIntentService.getBitmapFromURL(imageUrl);
				}

				@Override
				protected void onPostExecute(Bitmap bitmap) {
					image.setImageBitmap(bitmap);
				}
			}.execute();
		}

		String inUrl = json.optString("rq_in_url");
		// rq_in_url wins; only when it is missing or empty is the plain url key used, so a message
		// with only url set opens that url.
		final String url = TextUtils.isEmpty(inUrl) ? json.optString("url") : inUrl;
		Button button = new Button(this);
		button.setText(json.optString("rq_btn_text"));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no url a tap just closes; a url that no installed app can view is logged,
				// and the activity still closes.
				if (!TextUtils.isEmpty(url)) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						RocqLogger.e("In-app message url :" + e);
					}
				}
				finish();
			}
		});
		layout.addView(button);

		setContentView(layout);
	}
}
