/*
 * Stores DriverInfo records in OrderDiverTable through DatabaseManager. Each public method opens
 * its own manager, runs one operation and closes it in a finally block, so no handle outlives a
 * call. toContentValues and readDriverInfo map fields to columns, using the generic remark columns
 * for level, score, member id and the app account. Errors are caught and reported as an empty list
 * or false.
 */
package com.fb568.shb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fb.shb.TransportApplication;
import com.fb568.shb.response.DriverInfo;

import java.util.ArrayList;
import java.util.List;

public class DriverInfoStore implements DriverInfoDao{
	private Context context;
	/**
	 * Supplies the account stored in remarkThi; the constructor casts the application context, so
	 * it must be a TransportApplication.
	 */
	private TransportApplication app;

	public DriverInfoStore(Context context) {
		super();
		this.context = context;
		app = (TransportApplication) context.getApplicationContext();
	}

	/**
	 * Never returns null: a null cursor, zero rows or an error give an empty list, and an error
	 * partway through keeps the rows already read.
	 */
	@Override
	public List<DriverInfo> findByOrderId(String orderId) {
		List<DriverInfo> result = new ArrayList<DriverInfo>();
		
		DatabaseManager dbManager = new DatabaseManager(context);
		dbManager.open();
		Cursor cursor = null;
		try {
			cursor = dbManager.queryByColumn("OrderDiverTable",
					"order_id", orderId);
			if (cursor == null) {
				return result;
			}
			if (cursor.getCount() == 0) {
				return result;
			}

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
                result.add(readDriverInfo(cursor));
				cursor.moveToNext();
			}

		} catch (Exception e) {
		} finally {
			// Runs on the early returns too, so the manager and cursor are closed on every path.
			closeQuietly(dbManager, cursor);
		}
		return result;
	}

	/**
	 * Counts success only for a row id above 0, since a failed insert returns -1.
	 */
	@Override
	public boolean insert(DriverInfo driverInfo) {
        boolean success = false;
		DatabaseManager dbManager = new DatabaseManager(context);
		dbManager.open();

        try {
            if (dbManager.insert("OrderDiverTable", toContentValues(driverInfo)) > 0) {
                success = true;
            }
        } catch (Exception e) {
        } finally {
            closeQuietly(dbManager, null);
        }
        return success;
	}
	
	/**
	 * A null orderId makes deleteByValue empty the whole table.
	 */
	@Override
	public boolean deleteByOrderId(String orderId) {
		DatabaseManager dbManager = new DatabaseManager(context);
		dbManager.open();
		try {
			// Returning inside try still runs the finally block, so the manager is closed.
			return dbManager.deleteByValue("OrderDiverTable", "order_id", orderId);
		} catch (Exception e) {
		} finally {
			closeQuietly(dbManager, null);
		}

		return false;
	}
	
	/**
	 * remarkFir holds level, remarkSec score, remarkThi the current account and remarkFiv member
	 * id; remarkFor is left unset.
	 */
	private ContentValues toContentValues(DriverInfo driverInfo) {
		ContentValues values = new ContentValues();
        values.put("order_id", driverInfo.getOrder_id());
		values.put("vehicle_id", driverInfo.getVehicle_id());
		values.put("vehicle_type", driverInfo.getVehicle_type());
		values.put("name", driverInfo.getName());
		values.put("mobile", driverInfo.getMobile());
		values.put("plate_num",driverInfo.getPlate_num());
		values.put("order_status",driverInfo.getStatus());
		values.put("status_name",driverInfo.getStatus_name());
		values.put("remarkFir", driverInfo.getLevel());
		values.put("remarkSec",driverInfo.getScore());
		values.put("remarkThi",app.getAccount());
		values.put("remarkFiv",driverInfo.getMember_id());
		return values;
	}
	
	/**
	 * Reads the cursor's current row by column name; remarkThi, the account, is not read back.
	 */
	private DriverInfo readDriverInfo(Cursor cursor) {
		DriverInfo info = new DriverInfo();
		info.setOrder_id(cursor.getString(cursor.getColumnIndex("order_id")));
		info.setVehicle_id(cursor.getString(cursor
				.getColumnIndex("vehicle_id")));
		info.setVehicle_type(cursor.getString(cursor
				.getColumnIndex("vehicle_type")));
        info.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
        info.setName(cursor.getString(cursor.getColumnIndex("name")));
        info.setPlate_num(cursor.getString(cursor.getColumnIndex("plate_num")));

        info.setStatus(cursor.getInt(cursor.getColumnIndex("order_status")));
		info.setStatus_name(cursor.getString(cursor.getColumnIndex("status_name")));

		info.setLevel(cursor.getInt(cursor.getColumnIndex("remarkFir")));
		info.setScore(cursor.getInt(cursor.getColumnIndex("remarkSec")));
		info.setMember_id(cursor.getString(cursor.getColumnIndex("remarkFiv")));
		
		return info;
	}

	/**
	 * 关闭
	 */
	private void closeQuietly(DatabaseManager manager, Cursor cursor) {
		// Closes the manager before the cursor; passing null for the cursor closes the manager
		// alone.
		if (manager != null) {
			manager.close();
		}
		if (cursor != null) {
			cursor.close();
		}
	}
}
