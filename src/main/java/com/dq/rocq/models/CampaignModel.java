/*
 * Builds a campaign message by adding to the base message the marker "bc" = "cm", the campaign
 * name under "cn" and the opt-in flag under "co". The JSON constructor hands its object straight
 * to the base class.
 */
package com.dq.rocq.models;

import java.util.Calendar;

import org.json.JSONObject;

public class CampaignModel extends MessageModel {

	public CampaignModel(String i, Calendar t, String bu, String cn, String cs,
			String cm, boolean co) {
		super(i, t, bu, cn, cs);
		put("bc", "cm");
		setCampaignName(cm);
		setOptedIn(co);
	}

	public CampaignModel(JSONObject jsonObject) {
		super(jsonObject);
	}

	public void setCampaignName(String campaignName) {
		put("cn", campaignName);
	}

	public void setOptedIn(boolean optedIn) {
		put("co", optedIn);
	}
}
