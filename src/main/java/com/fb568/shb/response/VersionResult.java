/*
 * Holds a version-check response. It adds a download URL, version code, description and an
 * update-mode flag to BaseResult, plus an optional Version payload.
 */
package com.fb568.shb.response;

public class VersionResult extends BaseResult {

	// 0版本不强制，1版本强制
	private int forceUpdate = 0; // 强制安装标志
	/**
	 * These are the named values for forceUpdate, which stays 0 (VERSION_UNFROCED_UPGRADE) until
	 * setForceUpdate is called.
	 */
	public static final int VERSION_FROCED_UPGRADE = 1;
	public static final int VERSION_UNFROCED_UPGRADE = 0;

	Version results;
	private String appurl;
	private String versioncode;
	private String illustrate;

	public String getAppurl() {
		return appurl;
	}

	public int getForceUpdate() {
		return forceUpdate;
	}

	public String getIllustrate() {
		return illustrate;
	}

	public Version getResults() {
		return results;
	}

	public String getVersioncode() {
		return versioncode;
	}

	public void setAppurl(String appurl) {
		this.appurl = appurl;
	}

	public void setForceUpdate(int forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public void setIllustrate(String illustrate) {
		this.illustrate = illustrate;
	}

	public void setResults(Version results) {
		this.results = results;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

}
