/*
 * Keeps float-window settings in two places: static display flags and URLs shared by every
 * instance, and per-key values in the private preferences file "sjoy_fw_sp". A Bundle, set only by
 * the two-argument constructor or init, supplies incoming values. The save methods and putString
 * copy those values into preferences, while shouldShowFloat and isSameString compare them with
 * stored state. Each set...Shown and save... method commits at once, while putString and
 * putBoolean only stage edits until commitEdits runs.
 */
package com.dalterio.sdk.app.floatwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * 悬浮窗配置
 *
 */
public class FloatWindowConfig {
	public static String ext1IconUrl = "";
	public static String ext1Url = "";
	public static String ext2IconUrl ="";
	public static String ext2Url = "";

	/**
	 * These flags are static, so the instance setters below change the value seen by every
	 * instance and by the static getUcDisplay.
	 */
	public static int ucDisplay = 0;
	public static int ltDisplay = 0;
	public static int gfDisplay = 0;
	public static int kfDisplay = 0;
	public static int ext1Display = 0;
	public static int ext2Display = 0;

	public static int getUcDisplay() {
		return ucDisplay;
	}

	public void setUcDisplay(int ucDisplay) {
		FloatWindowConfig.ucDisplay = ucDisplay;
	}

	/**
	 * Preference keys for stored display times; the save methods read the Bundle under the same
	 * strings, so Bundle field names and stored keys must match.
	 */
	public String ucDisplayTimeKey = "uc_display_time";
	public String ltDisplayTimeKey = "lt_display_time";
	public String gfDisplayTimeKey = "gf_display_time";
	public String kfDisplayTimeKey = "kf_display_time";
	public String ext1DisplayTimeKey = "ext1_display_time";
	public String ext2DisplayTimeKey = "ext2_display_time";

	/**
	 * Keys for the per-entry flag that records an entry was already shown; an unset key reads as
	 * false.
	 */
	public String ucShownKey = "uc_display_isShow";
	public String ltShownKey = "lt_display_isShow";
	public String gfShownKey = "gf_display_isShow";
	public String kfShownKey = "kf_display_isShow";
	public String ext1ShownKey = "ext1_display_isShow";
	public String ext2ShownKey = "ext2_display_isShow";

	public String showMessageKey = "IsShowMessage";

	private String prefsName = "sjoy_fw_sp";
	/**
	 * Set the first time the user taps the float button; FloatWindowManager shows the message
	 * bubble only after this flag is set.
	 */
	private String touchFwKey = "isTouchFW";

	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private Bundle bundle;

	/**
	 * Leaves bundle null, so an instance built this way suits only the methods that do not read
	 * the Bundle.
	 */
	public FloatWindowConfig(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		this.editor = prefs.edit();
	}

	public FloatWindowConfig(Context context, Bundle bundle) {
		init(context, bundle);
	}

	/**
	 * Can re-point an existing instance at a new context and Bundle; the editor is recreated from
	 * that context's preferences.
	 */
	public void init(Context context, Bundle bundle) {
		this.context = context;
		this.bundle = bundle;
		this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		this.editor = prefs.edit();
	}

	/**
	 * commit writes synchronously, so the flag is stored before the click goes on to toggle the
	 * panel.
	 */
	public void markTouchFw() {
		editor.putBoolean(touchFwKey, true);
		editor.commit();
	}

	public Boolean isTouchFw() {
		return prefs.getBoolean(touchFwKey, false);
	}
	
	

	public int getGfDisplay() {
		return gfDisplay;
	}

	public void setGfDisplay(int gfDisplay) {
		FloatWindowConfig.gfDisplay = gfDisplay;
	}

	public int getLtDisplay() {
		return ltDisplay;
	}

	public void setLtDisplay(int ltDisplay) {
		FloatWindowConfig.ltDisplay = ltDisplay;
	}

	public int getKfDisplay() {
		return kfDisplay;
	}

	public void setKfDisplay(int kfDisplay) {
		FloatWindowConfig.kfDisplay = kfDisplay;
	}

	public int getExt1Display() {
		return ext1Display;
	}

	public void setExt1Display(int ext1Display) {
		FloatWindowConfig.ext1Display = ext1Display;
	}

	public int getExt2Display() {
		return ext2Display;
	}

	public void setExt2Display(int ext2Display) {
		FloatWindowConfig.ext2Display = ext2Display;
	}

	public void saveShowMessage() {
		editor.putString(showMessageKey, bundle.getString(FloatWindowConfig.this.showMessageKey));
		editor.commit();
	}

	public String getShowMessage() {
		return prefs.getString(showMessageKey, "");
	}

	/**
	 * True only when at least one entry is flagged in the Bundle and that entry's shown flag in
	 * preferences is still false. Missing Bundle booleans read as false. Entries are tried in the
	 * order uc, gf, lt, kf, ext1, ext2, and the first match wins. Example: uc_display true with uc
	 * already shown, and gf_display true with gf not shown, returns true from the gf branch.
	 */
	public Boolean shouldShowFloat() {
		Boolean shouldShow = false;

		// No entry is flagged at all, so the per-entry shown checks are skipped.
		if (!(bundle.getBoolean("uc_display") || bundle.getBoolean("gf_display") || bundle.getBoolean("lt_display")
				|| bundle.getBoolean("kf_display") || bundle.getBoolean("ext1_display") || bundle.getBoolean("ext2_display"))) {
			shouldShow = false;
		} else if (bundle.getBoolean("uc_display") && !isUcShown()) {
			shouldShow = true;
		} else if (bundle.getBoolean("gf_display") && !isGfShown()) {
			shouldShow = true;
		} else if (bundle.getBoolean("lt_display") && !isLtShown()) {
			shouldShow = true;
		} else if (bundle.getBoolean("kf_display") && !isKfShown()) {
			shouldShow = true;
		} else if (bundle.getBoolean("ext1_display") && !isExt1Shown()) {
			shouldShow = true;
		} else if (bundle.getBoolean("ext2_display") && !isExt2Shown()) {
			shouldShow = true;
		}

		return shouldShow;
	}

	public Boolean isUcShown() {
		return prefs.getBoolean(FloatWindowConfig.this.ucShownKey, false);
	}

	public void setUcShown(Boolean isShown) {
		editor.putBoolean(FloatWindowConfig.this.ucShownKey, isShown);
		editor.commit();
	}

	public Boolean isLtShown() {
		return prefs.getBoolean(FloatWindowConfig.this.ltShownKey, false);
	}

	public void setLtShown(Boolean isShown) {
		editor.putBoolean(FloatWindowConfig.this.ltShownKey, isShown);
		editor.commit();
	}

	public Boolean isGfShown() {
		return prefs.getBoolean(FloatWindowConfig.this.gfShownKey, false);
	}

	public void setGfShown(Boolean isShown) {
		editor.putBoolean(FloatWindowConfig.this.gfShownKey, isShown);
		editor.commit();
	}

	public Boolean isKfShown() {
		return prefs.getBoolean(FloatWindowConfig.this.kfShownKey, false);
	}

	public void setKfShown(Boolean isShown) {
		editor.putBoolean(FloatWindowConfig.this.kfShownKey, isShown);
		editor.commit();
	}

	public Boolean isExt1Shown() {
		return prefs.getBoolean(FloatWindowConfig.this.ext1ShownKey, false);
	}

	public void setExt1Shown(Boolean isShown) {
		editor.putBoolean(FloatWindowConfig.this.ext1ShownKey, isShown);
		editor.commit();
	}

	public Boolean isExt2Shown() {
		return prefs.getBoolean(FloatWindowConfig.this.ext2ShownKey, false);
	}

	public void setExt2Shown(Boolean isShown) {
		editor.putBoolean(FloatWindowConfig.this.ext2ShownKey, isShown);
		editor.commit();
	}

	/**
	 * Copies whatever the Bundle holds under this same key into preferences and commits.
	 */
	public void saveUcDisplayTime() {
		editor.putString(FloatWindowConfig.this.ucDisplayTimeKey, bundle.getString(FloatWindowConfig.this.ucDisplayTimeKey));
		editor.commit();
	}

	public String getUcDisplayTime() {
		return prefs.getString(FloatWindowConfig.this.ucDisplayTimeKey, "");
	}

	public void saveLtDisplayTime() {
		editor.putString(FloatWindowConfig.this.ltDisplayTimeKey, bundle.getString(FloatWindowConfig.this.ltDisplayTimeKey));
		editor.commit();
	}

	public String getLtDisplayTime() {
		return prefs.getString(FloatWindowConfig.this.ltDisplayTimeKey, "");
	}

	public void saveGfDisplayTime() {
		editor.putString(FloatWindowConfig.this.gfDisplayTimeKey, bundle.getString(FloatWindowConfig.this.gfDisplayTimeKey));
		editor.commit();
	}

	public String getGfDisplayTime() {
		return prefs.getString(FloatWindowConfig.this.gfDisplayTimeKey, "");
	}

	public void saveKfDisplayTime() {
		editor.putString(FloatWindowConfig.this.kfDisplayTimeKey, bundle.getString(FloatWindowConfig.this.kfDisplayTimeKey));
		editor.commit();
	}

	public String getKfDisplayTime() {
		return prefs.getString(FloatWindowConfig.this.kfDisplayTimeKey, "");
	}

	public void saveExt1DisplayTime() {
		editor.putString(FloatWindowConfig.this.ext1DisplayTimeKey, bundle.getString(FloatWindowConfig.this.ext1DisplayTimeKey));
		editor.commit();
	}

	public String getExt1DisplayTime() {
		return prefs.getString(FloatWindowConfig.this.ext1DisplayTimeKey, "");
	}

	public void saveExt2DisplayTime() {
		editor.putString(FloatWindowConfig.this.ext2DisplayTimeKey, bundle.getString(FloatWindowConfig.this.ext2DisplayTimeKey));
		editor.commit();
	}

	public String getExt2DisplayTime() {
		return prefs.getString(FloatWindowConfig.this.ext2DisplayTimeKey, "");
	}

	public void commitEdits() {
		editor.commit();
	}

	/**
	 * Stages the Bundle value for key without committing; call commitEdits afterwards to persist
	 * it.
	 */
	public void putString(String key) {
		editor.putString(key, bundle.getString(key));
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	/**
	 * Also only staged until commitEdits runs.
	 */
	public void putBoolean(String key, Boolean value) {
		editor.putBoolean(key, value);
	}

	public Boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	/**
	 * True when the Bundle and stored values are the same reference or equal strings; a key that
	 * was never stored compares as the empty default.
	 */
	public Boolean isSameString(String key) {
		return bundle.getString(key) == prefs.getString(key, "") || prefs.getString(key, "").equals(bundle.getString(key));
	}
}
