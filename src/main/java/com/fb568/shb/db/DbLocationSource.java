/*
 * Saves and loads the current account's locations in the "LocationTable" table, using the
 * remarkFiv column as the account key on every write and query. getLocations opens a
 * DatabaseManager, reads one page of rows and maps each row with readLocation. saveLocations opens
 * one manager for the whole batch and passes it to existsLocation, so the duplicate check and the
 * inserts share a connection. Each public method closes its manager in a finally block.
 */
package com.fb568.shb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fb.shb.TransportApplication;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.util.MiscUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DbLocationSource implements SLocationStore {
   private Context context;
   private TransportApplication app;

   /**
    * The application context must be a TransportApplication or the cast throws ClassCastException;
    * the account is read from it on each call, not cached here.
    */
   public DbLocationSource(Context c) {
      this.context = c;
      this.app = (TransportApplication)c.getApplicationContext();
   }

   /**
    * Maps the cursor's current row without moving the cursor; the column names must match the keys
    * written in saveLocations.
    */
   private SLocation readLocation(Cursor c) {
      SLocation loc = new SLocation();
      loc.setPoi(c.getString(c.getColumnIndex("location_poi")));
      loc.setAddress(c.getString(c.getColumnIndex("location_address")));
      loc.setLatitude(c.getDouble(c.getColumnIndex("location_lat")));
      loc.setLongitude(c.getDouble(c.getColumnIndex("location_lng")));
      loc.setContact(c.getString(c.getColumnIndex("location_CONTACT")));
      loc.setPhone(c.getString(c.getColumnIndex("location_phone")));
      loc.setIndex(c.getInt(c.getColumnIndex("location_index")));
      return loc;
   }

   /**
    * Both arguments may be null; saveLocations passes a null cursor because it never queries one
    * of its own.
    */
   private void closeAll(DatabaseManager manager, Cursor c) {
      if(manager != null) {
         manager.close();
      }

      if(c != null) {
         c.close();
      }

   }

   // Matches the account's rows by coordinates first, then by address and POI.
   private boolean existsLocation(DatabaseManager manager, SLocation loc) {
      // Uses the caller's open manager and leaves it open. Coordinates are compared as text from
      // String.valueOf, so latitude 31.2 is matched as "31.2". Any exception yields false, which
      // lets saveLocations insert the entry.
      try {
         Cursor cursor = manager.queryByColumns("LocationTable", new String[]{"location_lat", "location_lng", "remarkFiv"}, new String[]{String.valueOf(loc.getLatitude()), String.valueOf(loc.getLongitude()), this.app.getAccount()});
         if(cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
         }

         // The first cursor is closed before a second one replaces it.
         if(cursor != null) {
            cursor.close();
         }
         cursor = manager.queryByColumns("LocationTable", new String[]{"location_address", "location_poi", "remarkFiv"}, new String[]{loc.getAddress(), loc.getPoi(), this.app.getAccount()});
         if(cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
         }

         if(cursor != null) {
            cursor.close();
         }
      } catch (Exception e) {
         ;
      }

      return false;
   }

   @Override
   public List<SLocation> getLocations() {
      DatabaseManager manager = new DatabaseManager(this.context);
      manager.open();
      List<SLocation> locations = new ArrayList<SLocation>();
      Cursor c = null;

      try {
         // Reads at most one page: 20 rows from offset 0, with no order column. These are the same
         // size and offset positions that DbMapLocationSource.queryLocations fills.
         c = manager.queryPaged("LocationTable", new String[]{"remarkFiv"}, new String[]{this.app.getAccount()}, "", false, 20, 0);
         // A null or empty cursor leaves the list empty.
         if(c != null && c.getCount() > 0) {
            c.moveToFirst();

            while(!c.isAfterLast()) {
               locations.add(this.readLocation(c));
               c.moveToNext();
            }
         }
      } catch (Exception e) {
         // On an exception, the rows read before it are still returned.
         ;
      } finally {
         this.closeAll(manager, c);
      }

      return locations;
   }

   @Override
   public boolean saveLocations(List<SLocation> locs) {
      DatabaseManager manager = new DatabaseManager(this.context);
      manager.open();

      try {
         boolean success = true;
         Iterator<SLocation> iterator = locs.iterator();

         while(iterator.hasNext()) {
            SLocation loc = iterator.next();
            // An entry with an empty POI is skipped and does not affect the result.
            if(!MiscUtil.isEmpty(loc.getPoi())) {
               if(this.existsLocation(manager, loc)) {
                  continue;
               }

               ContentValues values = new ContentValues();
               values.put("location_poi", loc.getPoi());
               values.put("location_address", loc.getAddress());
               values.put("location_lat", loc.getLatitude());
               values.put("location_lng", loc.getLongitude());
               values.put("location_CONTACT", loc.getContact());
               values.put("location_phone", loc.getPhone());
               values.put("location_index", loc.getIndex());
               // The account is stored in remarkFiv so that getLocations and existsLocation can
               // find this row.
               values.put("remarkFiv", this.app.getAccount());
               long result = manager.insert("LocationTable", values);
               // Stops at the first failed insert, and earlier inserts stay in place. For example,
               // if the third of five inserts fails, two rows are kept and the method returns
               // false.
               if(result <= 0L) {
                  success = false;
                  break;
               }
            }
         }

         return success;
      } catch (Exception e) {
         ;
      } finally {
         this.closeAll(manager, null);
      }

      return false;
   }
}
