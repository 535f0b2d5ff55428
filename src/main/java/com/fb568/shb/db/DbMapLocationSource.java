/*
 * Keeps the current account's map locations in "MapLocationTable", keyed by remarkFiv, with both
 * coordinates stored in one comma-separated maplocation_latlng text column. Rows are written in
 * two ways. saveLocation writes a single SLocation after an existsLocation check on that
 * coordinate string. saveAddresses writes server Address lists, optionally after clearing the
 * account's rows, and does no duplicate check. The contact is stored in the maplocation_index
 * column in both paths, and readLocation reads it back from there. Every method opens its own
 * DatabaseManager and closes it in finally, so saveLocation uses two managers in turn.
 */
package com.fb568.shb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fb.shb.TransportApplication;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.response.Address;
import com.fb568.shb.util.MiscUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DbMapLocationSource implements MapLocationSource {
   private Context context;
   private TransportApplication app;

   public DbMapLocationSource(Context c) {
      this.context = c;
      this.app = (TransportApplication)c.getApplicationContext();
   }

   /**
    * Builds one insert row for saveAddresses. The id is stored as text, and readLocation reads it
    * back with getInt.
    */
   private ContentValues toContentValues(Address address) {
      ContentValues values = new ContentValues();
      values.put("map_sid", String.valueOf(address.getId()));
      values.put("maplocation_poi", address.getAddress_title());
      values.put("maplocation_address", address.getAddress());
      values.put("maplocation_latlng", address.getLatLng());
      // An empty linkman or mobile is left out of the row instead of being stored as an empty
      // string.
      if(!MiscUtil.isEmpty(address.getLinkman())) {
         values.put("maplocation_index", address.getLinkman());
      }

      if(!MiscUtil.isEmpty(address.getMobile())) {
         values.put("maplocation_phone", address.getMobile());
      }

      values.put("remarkFiv", this.app.getAccount());
      return values;
   }

   /**
    * The coordinate string is read as longitude first, then latitude. For example, "121.47,31.23"
    * gives longitude 121.47 and latitude 31.23. A null value or a value with no comma throws here,
    * and queryLocations then returns only the rows read before it.
    */
   private SLocation readLocation(Cursor c) {
      SLocation loc = new SLocation();
      loc.setsId(c.getInt(c.getColumnIndex("map_sid")));
      loc.setPoi(c.getString(c.getColumnIndex("maplocation_poi")));
      loc.setAddress(c.getString(c.getColumnIndex("maplocation_address")));
      String latLng = c.getString(c.getColumnIndex("maplocation_latlng"));
      String[] slatlng = latLng.split(",");
      loc.setLongitude(Double.parseDouble(slatlng[0]));
      loc.setLatitude(Double.parseDouble(slatlng[1]));
      loc.setContact(c.getString(c.getColumnIndex("maplocation_index")));
      loc.setPhone(c.getString(c.getColumnIndex("maplocation_phone")));
      return loc;
   }

   private void closeAll(DatabaseManager manager, Cursor c) {
      if(manager != null) {
         manager.close();
      }

      if(c != null) {
         c.close();
      }

   }

   /**
    * Looks for a row whose coordinate string equals loc.toResString() for this account; an
    * exception counts as not found.
    */
   private boolean existsLocation(SLocation loc) {
      DatabaseManager manager = new DatabaseManager(this.context);
      manager.open();

      boolean exists;
      Cursor c = null;
      try {
         c = manager.queryByColumns("MapLocationTable", new String[]{"maplocation_latlng", "remarkFiv"}, new String[]{loc.toResString(), this.app.getAccount()});
         if(c != null && c.getCount() > 0) {
            // Returning inside the try still runs the finally block, so the manager and cursor are
            // closed.
            return true;
         }

         exists = false;
      } catch (Exception e) {
         return false;
      } finally {
         this.closeAll(manager, c);
      }

      return exists;
   }

   @Override
   public int count() {
      DatabaseManager manager = new DatabaseManager(this.context);
      manager.open();

      int count;
      Cursor c = null;
      try {
         c = manager.queryByColumns("MapLocationTable", new String[]{"remarkFiv"}, new String[]{this.app.getAccount()});
         if(c == null || c.getCount() <= 0) {
            return 0;
         }

         count = c.getCount();
      } catch (Exception e) {
         return 0;
      } finally {
         this.closeAll(manager, c);
      }

      return count;
   }

   @Override
   public List<SLocation> queryLocations(int size, int offset) {
      DatabaseManager manager = new DatabaseManager(this.context);
      manager.open();

      List<SLocation> locations = new ArrayList<SLocation>();
      Cursor c = null;
      try {
         c = manager.queryPaged("MapLocationTable", new String[]{"remarkFiv"}, new String[]{this.app.getAccount()}, "_id", true, size, offset);
         if(c == null || c.getCount() <= 0) {
            return locations;
         }

         c.moveToFirst();

         while(!c.isAfterLast()) {
            locations.add(this.readLocation(c));
            c.moveToNext();
         }
      } catch (Exception e) {
         return locations;
      } finally {
         this.closeAll(manager, c);
      }

      return locations;
   }

   @Override
   public boolean saveLocation(SLocation loc) {
      boolean result = false;
      if(!this.existsLocation(loc)) {
         DatabaseManager manager = new DatabaseManager(this.context);

         try {
            manager.open();
            ContentValues values = new ContentValues();
            // These columns match toContentValues, except that the coordinates come from
            // toResString.
            values.put("map_sid", loc.getsId());
            values.put("maplocation_poi", loc.getPoi());
            values.put("maplocation_address", loc.getAddress());
            values.put("maplocation_latlng", loc.toResString());
            values.put("maplocation_index", loc.getContact());
            values.put("maplocation_phone", loc.getPhone());
            values.put("remarkFiv", this.app.getAccount());
            long rowId = manager.insert("MapLocationTable", values);
            if(rowId > 0L) {
               result = true;
            }
         } catch (Exception e) {
            return false;
         } finally {
            if(manager != null) {
               manager.close();
            }

         }
      }

      return result;
   }

   @Override
   public boolean saveAddresses(List<Address> addrs, boolean clearFirst) {
      if(addrs.isEmpty()) {
         return false;
      } else {
         DatabaseManager manager = new DatabaseManager(this.context);
         manager.open();

         try {
            if(clearFirst) {
               // Clears only the current account's rows.
               manager.deleteByValue("MapLocationTable", "remarkFiv", this.app.getAccount());
            }

            boolean saved = true;

            Iterator<Address> iterator = addrs.iterator();

            while(iterator.hasNext()) {
               Address addr = iterator.next();
               // A failed insert makes the result false; the rest are still inserted.
               if(manager.insert("MapLocationTable", this.toContentValues(addr)) <= 0L) {
                  saved = false;
               }
            }

            return saved;
         } catch (Exception e) {
            return false;
         } finally {
            this.closeAll(manager, null);
         }
      }
   }

   @Override
   public boolean deleteLocation(SLocation location) {
      DatabaseManager manager = new DatabaseManager(this.context);
      manager.open();

      boolean deleted;
      try {
         deleted = manager.deleteByLong("MapLocationTable", "map_sid", location.getsId());
      } catch (Exception e) {
         return false;
      } finally {
         this.closeAll(manager, null);
      }

      return deleted;
   }
}
