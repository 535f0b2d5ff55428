/*
 * Defines per-account storage of map locations: counting, paging, saving single locations or
 * address lists, and deleting.
 */
package com.fb568.shb.db;

import com.fb568.shb.map.SLocation;
import com.fb568.shb.response.Address;

import java.util.List;

public interface MapLocationSource {
   int count();

   List<SLocation> queryLocations(int size, int offset);

   boolean saveLocation(SLocation location);

   boolean saveAddresses(List<Address> addresses, boolean clearFirst);

   boolean deleteLocation(SLocation location);
}
