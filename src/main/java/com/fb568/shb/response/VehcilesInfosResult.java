package com.fb568.shb.response;

import java.util.List;

/**
 * Response wrapper whose results are a driver's vehicles.
 */
public class VehcilesInfosResult extends BaseResult {

	/**
	 * Check the inherited status before using results.
	 */
	List<Vehicle> results;

	public List<Vehicle> getResults() {
		return results;
	}

}
