package com.fb568.shb.db;

import com.fb568.shb.response.DriverInfo;

import java.util.List;

/**
 * Access to the drivers the signed-in account keeps.
 */
public interface DriverDao {
    public List<DriverInfo> listDrivers();

    public boolean saveDrivers(List<DriverInfo> drivers, boolean removeFirst);

    /**
     * Takes the driver's member id.
     */
    public boolean deleteDriver(String memberId);

    public int getKeep(String memberId);

    public boolean insertDriver(DriverInfo driver);

    public boolean updateDriver(DriverInfo driver);
}
