/*
 * Adds one MyAddress payload to BaseResult and converts it to an SLocation map point.
 */
package com.fb568.shb.response;

import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.map.SLocation;

public class MyAddressResult extends BaseResult {

	private MyAddress results;

	public MyAddress getResults() {
		return results;
	}

	/**
	 * Returns null when results is null or its address text is empty. Otherwise it fills and
	 * returns the location with the same field mapping as MyAddress.getSLocation, and throws the
	 * same parse exceptions on bad lat, lng or id.
	 */
	public SLocation getSLocation() {
		SLocation point = null;
		SLocation location = new SLocation();
		if (results != null) {
			if (!MiscUtil.isEmpty(results.getAddress())) {
				location.setPoi(results.getAddress_title());
				location.setAddress(results.getAddress());
				location.setCity(results.getCity());
				location.setCitycode(results.getAreacode());
				location.setLatitude(Double.parseDouble(results.getLat()));
				location.setLongitude(Double.parseDouble(results.getLng()));
				location.setContact(results.getLinkman());
				location.setsId(Integer.parseInt(results.getId()));
				point = location;
			}
		}
		return point;
	}

	/**
	 * setResult stores into results, the field that getResults reads.
	 */
	public void setResult(MyAddress results) {
		this.results = results;
	}

}
