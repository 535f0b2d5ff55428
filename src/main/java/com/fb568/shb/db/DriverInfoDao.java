/*
 * Contract for storing, finding and deleting driver details keyed by order id.
 */
package com.fb568.shb.db;

import com.fb568.shb.response.DriverInfo;

import java.util.List;

public interface DriverInfoDao {
	List<DriverInfo> findByOrderId(String orderId);

	boolean insert(DriverInfo driverInfo);
	
	boolean deleteByOrderId(String orderId);
}
