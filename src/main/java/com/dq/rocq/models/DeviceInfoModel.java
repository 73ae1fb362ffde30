/*
 * Assembles a device payload from an origin, a device token, the message items, a fixed platform
 * tag and a client version, plus an "ea" extras object of device identifiers. collectDeviceIds
 * fills the extras from several sources. Each source sits in its own try block, so a failure or a
 * missing permission only leaves out that key. getWlanMacAddress supplies the Wi-Fi MAC from the
 * network interface list when the Wi-Fi service gives none.
 */
package com.dq.rocq.models;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dq.rocq.util.JsonPayload;
import com.dq.rocq.util.PermissionUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfoModel extends JsonPayload {

	public DeviceInfoModel(String o, String d, List<MessageModel> p, final Context context) {
		setOrigin(o);
		setItems(p);
		setDeviceToken(d);
		putPlatform();
		putClientVersion();
		setExtras(collectDeviceIds(context));
	}

	public JSONObject collectDeviceIds(final Context context) {
		final JsonPayload deviceInfo = new JsonPayload();

		// Informationen für eine TelephonyID zusammentragen
		try {
			// Starts with "35" and appends one digit per build string: its length mod 10. For
			// example, a 12-character BOARD appends "2". The first operand is a String, so each
			// digit is concatenated rather than summed.
			String telephonyId = "35" + Build.BOARD.length() % 10
					+ Build.BRAND.length() % 10 + Build.DEVICE.length() % 10
					+ Build.USER.length() % 10 + Build.HOST.length() % 10
					+ Build.ID.length() % 10 + Build.MODEL.length() % 10
					+ Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10
					+ Build.TYPE.length() % 10;

			// Android 2.2+
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO
					&& android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.LOLLIPOP) {
				// The CPU_ABI digit is appended from API 8 onward except on API 21 exactly. The ID
				// therefore has one digit fewer there.
				telephonyId += Build.CPU_ABI.length() % 10;
			}

			// Android 1.5+
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.CUPCAKE) {
				telephonyId += Build.DISPLAY.length() % 10;
			}

			// Android 1.6+
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.DONUT) {
				telephonyId += Build.MANUFACTURER.length() % 10;
			}

			if (telephonyId != null)
				deviceInfo.put("eb", telephonyId);
		} catch (final Exception ignored) {
		}

		// AndroidID sammeln
		try {
			final String androidId = android.provider.Settings.Secure.getString(
					context.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);

			if (androidId != null)
				deviceInfo.put("ec", androidId);
		} catch (final Exception ignored) {
		}

		// MacAdress via WLan sammeln
		try {
			String macWlan = null;

			if (PermissionUtils.hasPermission(context,
					Manifest.permission.ACCESS_WIFI_STATE)) {
				final WifiManager wifiManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				// If this returns null, the interface lookup below is tried instead.
				macWlan = wifiManager.getConnectionInfo().getMacAddress();

				if (macWlan != null)
					deviceInfo.put("ed", macWlan);
			}

			// Runs when the Wi-Fi permission is absent or the service gave no address, and only
			// above API 11.
			if (macWlan == null && android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
				macWlan = getWlanMacAddress();
				if (macWlan != null)
					deviceInfo.put("ed", macWlan);
			}
		} catch (final Exception ignored) {
		}

		// Bluetooth-Mac sammeln
		try {
			if (PermissionUtils.hasPermission(context, Manifest.permission.BLUETOOTH)) {
				// getDefaultAdapter returns null on devices without Bluetooth. The resulting
				// exception is caught, and "ee" is then omitted.
				final String bluetooth = BluetoothAdapter.getDefaultAdapter()
						.getAddress();

				if (bluetooth != null)
					deviceInfo.put("ee", bluetooth);
			}
		} catch (final Exception ignored) {
		}

		// TelephonyDeviceID sammeln
		try {
			// Requires both READ_PHONE_STATE and the telephony feature. Devices without telephony
			// skip this key entirely.
			if (PermissionUtils.hasPermission(context,
					Manifest.permission.READ_PHONE_STATE)
					&& context
							.getPackageManager()
							.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
				final String tdId = ((TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE))
						.getDeviceId();
				deviceInfo.put("ef", tdId);
			}
		} catch (final Exception ignored) {
		}

		return deviceInfo;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private String getWlanMacAddress() {
		try {

			final List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			// Only the interface named "wlan0" (any case) is used, and the first match returns.
			// Without a match, the method falls through and returns null.
			for (final NetworkInterface networkInterface : interfaces)
				if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
					final byte[] mac = networkInterface.getHardwareAddress();
					if (mac == null)
						return null;
					final StringBuilder buf = new StringBuilder();
					for (byte aMac : mac) {
						// Each byte is printed as two hex digits, so 0x0A gives "0a" as in the Wi-Fi
						// service's form. The trailing colon is removed afterwards.
						buf.append(String.format("%02x", aMac & 0xFF)).append(":");
					}
					// Guards against an empty address array, which yields an empty string rather
					// than an error.
					if (buf.length() > 0)
						buf.deleteCharAt(buf.length() - 1);

					if (buf != null)
						return buf.toString();
				}
		} catch (final Exception ignored) {
		}

		return null;
	}

	private void putPlatform() {
		put("h", "sparq-android");
	}

	private void putClientVersion() {
		put("ca", "0.0.7");
	}

	public void setOrigin(String origin) {
		put("o", origin);
	}

	public void setItems(List<MessageModel> p) {
		put("p", new JSONArray(p));
	}

	public void setExtras(JSONObject extras) {
		put("ea", extras);
	}

	public void setDeviceToken(String token) {
		put("d", token);
	}
}
