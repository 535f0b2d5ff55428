package com.fb568.shb.response;

import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.map.SLocation;

/**
 * Response wrapper carrying one MyAddress in results.
 */
public class MyAddressResult extends BaseResult {

	private MyAddress results;

	public MyAddress getResults() {
		return results;
	}

	/**
	 * Returns null when results is absent or its address is empty; lat, lng and id must parse as
	 * numbers or this throws.
	 */
	public SLocation getSLocation() {
		SLocation point = null;
		SLocation other = new SLocation();
		if (results != null) {
			if (!MiscUtil.isEmpty(results.getAddress())) {
				other.setPoi(results.getAddress_title());
				other.setAddress(results.getAddress());
				other.setCity(results.getCity());
				other.setCitycode(results.getAreacode());
				other.setLatitude(Double.parseDouble(results.getLat()));
				other.setLongitude(Double.parseDouble(results.getLng()));
				other.setContact(results.getLinkman());
				other.setsId(Integer.parseInt(results.getId()));
				// Only assigned once every field is set, so a parse failure never yields a partial
				// point.
				point = other;
			}
		}
		return point;
	}

	/**
	 * Named setResult although it fills the results field.
	 */
	public void setResult(MyAddress results) {
		this.results = results;
	}

}
