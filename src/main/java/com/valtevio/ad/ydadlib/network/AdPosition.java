/*
 * Holds one ad slot's server settings and its display bookkeeping. parseJson fills the fields from
 * a JSON object, and AppConfig reads them to decide whether an ad may be loaded or shown. The
 * per-day show count lives in shared preferences keyed by the position id, so it survives
 * restarts. The last display time is kept only in this object.
 */
package com.valtevio.ad.ydadlib.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONObject;

import com.valtevio.ad.ydadlib.poly.utils.AdUtils;

public final class AdPosition implements Serializable {

	/**
	 * Type codes compared against the parsed ad_type by AppConfig.getPositionIdByType.
	 */
	public static final int AD_TYPE_SPLASH = 1;
	public static final int AD_TYPE_BANNER = 2;
	public static final int AD_TYPE_INTERSTITIAL = 3;
	public static final int AD_TYPE_REWARD_VIDEO = 4;
	public static final int AD_TYPE_FULLSCREEN_VIDEO = 5;

	public static final int AD_TYPE_FEED_AD = 12;//feed ad
	public static final int AD_TYPE_FLOAT = 13; //float ad
	public static final int AD_TYPE_NATIVE_BANNER = 14;//native banner ad
	public static final int AD_TYPE_INTERSTITIAL_FULL_AD = 15;//interstitial full ad


	private String positionId;
	private float probability; //probability for showing ad, like 0.01
	private int adInterval; //unit s, invalid if 0
	private int dayLimits; //the ad times display per day max, invalid if 0
	private String vendorPositionId; //vendor's position id
	private int adType;
	private String rewardName;
	private int videoOrientation;
	private boolean enabled;
	private int dayTotalClick;
	private float dayClickRatio;

	/**
	 * Starts at 0, so the first interval check sees a very large gap and passes; only
	 * setLastDisplayTime changes it.
	 */
	private long lastDisplayTime = 0;//last show time, unit ms

	public static AdPosition parseJson(JSONObject json) {
		AdPosition position = new AdPosition();
		position.positionId = json.optString("position_id");
		// optDouble without a default yields NaN for a missing key, and AppConfig then computes
		// (int) (NaN * 100) = 0, so shouldLoadAd refuses that slot.
		position.probability = (float) json.optDouble("probability");
		position.adInterval = json.optInt("ad_interval");
		position.dayLimits = json.optInt("day_limits");
		position.vendorPositionId = json.optString("vendor_position");
		position.adType = json.optInt("ad_type");
		position.rewardName = json.optString("reward_name");
		position.videoOrientation = json.optInt("video_orientation");
		position.dayTotalClick = json.optInt("dtc");
		// Defaults to 0 explicitly, unlike probability above.
		position.dayClickRatio = (float) json.optDouble("dcr", 0);
		position.enabled = json.optBoolean("enabled");
		return position;
	}

	public String getPositionId() {
		return this.positionId;
	}

	public float getProbability() {
		return this.probability;
	}

	public int getAdInterval() {
		return adInterval;
	}

	public int getDayLimits() {
		return dayLimits;
	}

	public long getLastDisplayTime() {
		return lastDisplayTime;
	}

	public void setLastDisplayTime(long lastDisplayTime) {
		this.lastDisplayTime = lastDisplayTime;
	}

	public String getVendorPositionId() {
		return vendorPositionId;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public void setProbability(float probability) {
		this.probability = probability;
	}

	public void setAdInterval(int adInterval) {
		this.adInterval = adInterval;
	}

	public void setDayLimits(int dayLimits) {
		this.dayLimits = dayLimits;
	}

	public void setVendorPositionId(String vendorPositionId) {
		this.vendorPositionId = vendorPositionId;
	}

	public int getType() {
		return adType;
	}

	public String getRewardName() {
		return rewardName;
	}

	public int getVideoOrientation() {
		return this.videoOrientation;
	}

	public int getDayTotalClick() {
		return dayTotalClick;
	}

	public void setDayTotalClick(int dayTotalClick) {
		this.dayTotalClick = dayTotalClick;
	}

	public float getDayClickRatio() {
		return dayClickRatio;
	}

	public void setDayClickRatio(float dayClickRatio) {
		this.dayClickRatio = dayClickRatio;
	}

	/**
	 * Returns today's show count, which starts at 1 for a slot not yet shown today. When the
	 * stored day of year differs from today, it stores today, resets the count to 1 and returns 1.
	 * For example, with stored day 40, today 41 and count 5, it returns 1.
	 */
	public int getCurrentShowCount() {
		Context context = AdUtils.getContext();
		int result = 1;
		if (context != null) {
			SharedPreferences preferences = context.getSharedPreferences(
					"my_yn_config", Context.MODE_PRIVATE);
			// Defaults to 1 when nothing is stored, the same value the reset writes.
			int value = preferences.getInt("dsc_" + positionId, 1);
			int now = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
			int since = preferences.getInt("dsc_since_day_" + positionId, -1);
			// reset the counter when the day of year changes
			if (now != since) {
				// Two separate edits, each committed synchronously before the method returns.
				preferences.edit().putInt("dsc_since_day_" + positionId, now).commit();
				preferences.edit().putInt("dsc_" + positionId, 1).commit();
			} else {
				result = value;
			}
		}
		return result;
	}

	/**
	 * Increments the stored count only for slots with a positive daily limit. With dayLimits 3,
	 * three calls take the count from 1 to 4, after which AppConfig sees 3 < 4 and blocks the
	 * slot.
	 */
	public void addCurrentShowCount() {
		Context context = AdUtils.getContext();
		if (context != null) {
			if (dayLimits > 0) {
				SharedPreferences preferences = context.getSharedPreferences(
						"my_yn_config", Context.MODE_PRIVATE);
				int count = preferences.getInt("dsc_" + positionId, 1);
				preferences.edit().putInt("dsc_" + positionId, ++count).commit();
			}
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
