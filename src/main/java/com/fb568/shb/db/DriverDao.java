package com.fb568.shb.db;

import com.fb568.shb.response.DriverInfo;

import java.util.List;

/**
 * Access to driver rows attached to orders.
 */
public interface DriverDao {
    public List<DriverInfo> listDrivers();

    public boolean saveDrivers(List<DriverInfo> drivers, boolean removeFirst);

    /**
     * Takes the order id, so the check is done per order.
     */
    public boolean existsDriver(String order_id);

    public int countDrivers(String orderId);

    public boolean insertDriver(DriverInfo driver);

    public boolean updateDriver(DriverInfo driver);
}
