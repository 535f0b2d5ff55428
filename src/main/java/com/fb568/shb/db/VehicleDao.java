/*
 * Persists DriverInfo records in VEHICLETable, keyed by the application's current account in
 * vehicle_acco together with the member id in vehicle_id. Each public method opens its own
 * DatabaseManager and closes it in a finally block, so nothing stays open between calls. Rows are
 * written through toContentValues and read back through parseDriverInfo with matching column
 * names. Failures are caught, and callers get an empty list, false or zero instead of an
 * exception.
 */
package com.fb568.shb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.fb.shb.TransportApplication;
import com.fb568.shb.response.DriverInfo;
import com.fb568.shb.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

public class VehicleDao implements DriverDao {

	private Context context;
	/**
	 * Supplies the account for every scoped query; the cast throws at construction if the
	 * application object is another class.
	 */
	private TransportApplication app;

	public VehicleDao(Context context) {
		this.context = context;
		this.app = (TransportApplication) context.getApplicationContext();
	}

	/**
	 * Column and field names differ: vehicle_id fills member_id, order_status fills level, and
	 * vehicle_keep fills keep, mirroring toContentValues.
	 */
	private DriverInfo parseDriverInfo(Cursor cursor) {
		DriverInfo driverInfo = new DriverInfo();
		driverInfo.setMember_id(cursor.getString(cursor.getColumnIndex("vehicle_id")));
		driverInfo.setVehicle_type(cursor.getString(cursor.getColumnIndex("vehicle_type")));
		driverInfo.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
		driverInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
		driverInfo.setPlate_num(cursor.getString(cursor.getColumnIndex("plate_num")));
		driverInfo.setLevel(cursor.getInt(cursor.getColumnIndex("order_status")));
		driverInfo.setKeep(cursor.getInt(cursor.getColumnIndex("vehicle_keep")));
		return driverInfo;
	}

	/**
	 * Callers that never queried pass a null cursor; each argument is closed only when non-null.
	 */
	private void closeQuietly(DatabaseManager dbManager, Cursor cursor) {
		if (dbManager != null) {
			dbManager.close();
		}

		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * True only when a row exists for this account and member id; any exception is treated as "not
	 * found". The cursor is closed before returning.
	 */
	private boolean findVehicle(DatabaseManager dbManager, String memberId) {
		try {
			String[] colNames = { "vehicle_acco", "vehicle_id" };
			String[] colValues = { app.getAccount(), memberId };
			Cursor c = dbManager.queryByColumns("VEHICLETable", colNames, colValues);
			if ((c != null) && (c.getCount() > 0)) {
				c.close();
				return true;
			}
			if (c != null)
				c.close();
		} catch (Exception e) {}
		return false;
	}

	/**
	 * Also changes the argument: keep is forced to 1, and an empty plate number is taken from the
	 * first vehicle. Example: an empty plate_num with vehicles whose plates are P1 and P2 is
	 * stored as P1, and P1 is also left on the object.
	 */
	private ContentValues toContentValues(DriverInfo driverInfo) {
		driverInfo.setKeep(1);
		if (MiscUtil.isEmpty(driverInfo.getPlate_num())) {
			if (driverInfo.getVehicles() != null && driverInfo.getVehicles().size() > 0) {
				driverInfo.setPlate_num(driverInfo.getVehicles().get(0).getPlate_num());
			}
		}
		ContentValues values = new ContentValues();
		values.put("vehicle_id", driverInfo.getMember_id());
		values.put("vehicle_type", driverInfo.getVehicle_type());
		values.put("name", driverInfo.getName());
		values.put("mobile", driverInfo.getMobile());
		values.put("plate_num", driverInfo.getPlate_num());
		values.put("order_status", driverInfo.getLevel());
		values.put("vehicle_keep", driverInfo.getKeep());
		// Tags the row with the current account so the account-scoped queries find it.
		values.put("vehicle_acco", app.getAccount());
		return values;
	}

	// Doubles single quotes so a value can be embedded in a quoted SQL literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public List<DriverInfo> listDrivers() {
		List<DriverInfo> result = new ArrayList<DriverInfo>();
		DatabaseManager dbManager = new DatabaseManager(context);
		dbManager.open();
		Cursor cursor = null;
		try {
			// If parsing throws midway, the rows read before the failure are still returned.
			cursor = dbManager.queryByColumn("VEHICLETable", "vehicle_acco", app.getAccount());
			if (cursor != null && cursor.getCount() != 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					DriverInfo driverInfo = this.parseDriverInfo(cursor);
					result.add(driverInfo);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
		} finally {
			this.closeQuietly(dbManager, cursor);
		}
		return result;
	}

	@Override
	public boolean insertDriver(DriverInfo driverInfo) {
		DatabaseManager dbManager = new DatabaseManager(context);
		dbManager.open();
		try {
			// A row already present for this account and member id makes this return false without
			// inserting; otherwise success needs a row id above zero.
			if (!this.findVehicle(dbManager, driverInfo.getMember_id())) {
				ContentValues initialValues = toContentValues(driverInfo);
				long row = dbManager.insert("VEHICLETable", initialValues);
				if (row > 0)
					return true;
			}
		} catch (Exception e) {
		} finally {
			this.closeQuietly(dbManager, null);
		}
		return false;
	}

	/**
	 * Deletes the row for this account and member id and returns the result of the delete.
	 */
	@Override
	public boolean deleteDriver(String memberId) {
		DatabaseManager dbManager = new DatabaseManager(context);
		dbManager.open();
		try {
			return dbManager.deleteWhereAll("VEHICLETable", new String[] { "vehicle_acco", "vehicle_id" }, new String[] { app.getAccount(), memberId });
		} catch (Exception e) {
			// Exceptions are logged under ETag and the method falls through to false.
			Log.e("ETag", e.toString());
		} finally {
			this.closeQuietly(dbManager, null);
		}
		return false;
	}

	/**
	 * With removeFirst set, the account's existing rows are cleared first, making this a full replace.
	 * Without it, rows are appended with no duplicate check. Always returns true, even if an
	 * insert or the delete failed.
	 */
	@Override
	public boolean saveDrivers(List<DriverInfo> driverInfos, boolean removeFirst) {
		DatabaseManager dbManager = new DatabaseManager(context);
		dbManager.open();
		try {
			if (removeFirst)
				dbManager.deleteByValue("VEHICLETable", "vehicle_acco", app.getAccount());
			// Insert results are ignored, and toContentValues sets keep to 1 on every passed
			// object.
			for (int i = 0; i < driverInfos.size(); i++) {
				DriverInfo driverInfo = driverInfos.get(i);
				ContentValues initialValues = toContentValues(driverInfo);
				dbManager.insert("VEHICLETable", initialValues);
			}
		} catch (Exception e) {
		} finally {
			this.closeQuietly(dbManager, null);
		}
		return true;
	}

	@Override
	public int getKeep(String memberId) {
		DatabaseManager dbManager = new DatabaseManager(context);
		dbManager.open();
		// Stays 0 when no row matches or the query throws.
		int keep = 0;
		Cursor cursor = null;
		try {
			cursor = dbManager.queryByColumns("VEHICLETable", new String[] { "vehicle_acco", "vehicle_id" }, new String[] { app.getAccount(), memberId });
			if (cursor != null && cursor.getCount() != 0) {
				cursor.moveToFirst();
				// Only the first matching row is read.
				DriverInfo driverInfo = this.parseDriverInfo(cursor);
				keep = driverInfo.getKeep();
			}
		} catch (Exception e) {
		} finally {
			this.closeQuietly(dbManager, cursor);
		}
		return keep;
	}

	@Override
	public boolean updateDriver(DriverInfo driverInfo) {
		DatabaseManager dbManager = new DatabaseManager(context);
		dbManager.open();
		// Text values sit inside single quotes after escapeSql doubles any quote in them, while
		// level is inserted as a bare number. Example: a name a'b becomes name='a''b'.
		String sql = "update VEHICLETable set name='" + escapeSql(driverInfo.getName()) + "',order_status=" + driverInfo.getLevel() + ",plate_num='" + escapeSql(driverInfo.getPlate_num()) + "'"
				+ " where vehicle_id ='" + escapeSql(driverInfo.getMember_id()) + "'";
		try {
			// Returns what execSql reports; an exception is logged and gives false.
			return dbManager.execSql(sql);
		} catch (Exception e) {
			Log.e("ETag", e.toString());
		} finally {
			this.closeQuietly(dbManager, null);
		}
		return false;
	}
}
