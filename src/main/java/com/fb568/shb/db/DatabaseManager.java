/*
 * Wraps a single SQLiteDatabase handle for the app's local store and holds the CREATE TABLE
 * statements that DatabaseOpenHelper runs on create and upgrade. A caller builds a manager with a
 * Context, calls open() to get a writable handle, then runs inserts, deletes and queries, and
 * finally calls close() to release both helper and handle. The query methods all funnel into
 * query(), which builds a select with ? placeholders for the values, while table names, column
 * names and ordering are pasted into the text. Failures mostly come back as false or a null Cursor
 * rather than exceptions.
 */
package com.fb568.shb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fb568.shb.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
	/**
	 * Static, unlike the other table strings, so the helper reads it through the class while the
	 * rest are read through its manager reference; all use IF NOT EXISTS, so running one again on
	 * an existing table does nothing.
	 */
	static String mesRecordTableSql = "CREATE TABLE IF NOT EXISTS MesRecordTable"
			+ "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "service_id VARCHAR(10),"
			+ "mr_mobile VARCHAR(15),"
			+ "cartype INTEGER,"
			+ "cartype2 INTEGER,"
			+ "record_money REAL,"
			+ "record_route REAL,"
			+ "record_extra1 INTEGER,"
			+ "record_extra2 INTEGER,"
			+ "record_extra3 INTEGER,"
			+ "record_extra4 INTEGER,"
			+ "record_contact VARCHAR(20), "
			+ "record_PHONE VARCHAR(20), "
			+ "record_status INTEGER,"
			+ "creatTime LONG,"
			+ "loadTime LONG,"
			+ "record_sll VARCHAR(20), "
			+ "record_spoi VARCHAR(60), "
			+ "record_saddr VARCHAR(60), "
			+ "record_ell VARCHAR(20), "
			+ "record_epoi VARCHAR(60), "
			+ "record_eaddr VARCHAR(60), "
			+ "record_carremark VARCHAR(60), "
			+ "record_remark TEXT, "
			+ "record_middlepoints TEXT, "
			+ "remarkFir INTEGER,"
			+ "remarkSec INTEGER,"
			+ "remarkThi VARCHAR(50),"
			+ "remarkFor VARCHAR(50),"
			+ "remarkFiv VARCHAR(20)"
			+ ")";
	public final String locationTableSql = "CREATE TABLE IF NOT EXISTS LocationTable"
			+ "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "location_mobile VARCHAR(15),"
			+ "location_poi VARCHAR(60),"
			+ "location_address VARCHAR(100), "
			+ "location_CONTACT VARCHAR(20), "
			+ "location_phone VARCHAR(20), "
			+ "location_lat REAL,"
			+ "location_lng REAL,"
			+ "location_index INTEGER, "
			+ "remarkFir INTEGER,"
			+ "remarkSec INTEGER,"
			+ "remarkThi VARCHAR(50),"
			+ "remarkFor VARCHAR(50),"
			+ "remarkFiv VARCHAR(20)"
			+ " )";

	public final String mapLocationTableSql = "CREATE TABLE IF NOT EXISTS MapLocationTable"
			+ "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "maplocation_poi VARCHAR(60),"
			+ "map_sid INTEGER, "
			+ "maplocation_address VARCHAR(100), "
			+ "maplocation_index VARCHAR(20), "
			+ "maplocation_phone VARCHAR(20), "
			+ "maplocation_latlng VARCHAR(25),"
			+ "remarkFir INTEGER,"
			+ "remarkSec INTEGER,"
			+ "remarkThi VARCHAR(50),"
			+ "remarkFor VARCHAR(50),"
			+ "remarkFiv VARCHAR(20)"
			+ " )";

	public final String orderDiverTableSql = "CREATE TABLE IF NOT EXISTS OrderDiverTable"
			+ "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "vehicle_id VARCHAR(10),"
			+ "vehicle_type VARCHAR(20),"
			+ "order_id VARCHAR(20),"
			+ "name VARCHAR(20),"
			+ "mobile VARCHAR(15),"
			+ "plate_num VARCHAR(10),"
			+ "order_status INTEGER,"
			+ "status_name VARCHAR(25),"
			+ "remarkFir INTEGER,"
			+ "remarkSec INTEGER,"
			+ "remarkThi VARCHAR(50),"
			+ "remarkFor VARCHAR(50),"
			+ "remarkFiv VARCHAR(20)"
			+ " )";

	public final String vehicleTableSql = "CREATE TABLE IF NOT EXISTS VEHICLETable"
			+ "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "vehicle_id VARCHAR(10),"
			+ "vehicle_type VARCHAR(20),"
			+ "name VARCHAR(20),"
			+ "mobile VARCHAR(15),"
			+ "plate_num VARCHAR(10),"
			+ "order_status INTEGER,"
			+ "vehicle_keep INTEGER,"
			+ "vehicle_acco VARCHAR(25),"
			+ "remarkFir INTEGER,"
			+ "remarkSec INTEGER,"
			+ "remarkThi VARCHAR(50),"
			+ "remarkFor VARCHAR(50),"
			+ "remarkFiv VARCHAR(20)"
			+ " )";

	/**
	 * Stays null until open() succeeds and is set back to null by close(), so every data method
	 * needs open() first.
	 */
	public SQLiteDatabase database = null;
	public DatabaseOpenHelper helper = null;
	private Context context = null;

	/**
	 * Only stores the context; no database is touched until open().
	 */
	public DatabaseManager(Context context) {
		super();
		this.context = context;
	}

	/**
	 * A limit of 0 adds no limit clause; for example, limit 20 and offset 40 append " limit 20
	 * offset 40".
	 */
	public Cursor queryPaged(String tableName, String[] fields,
			String[] fieldValues, String order, boolean isDESC, int limit,
			int offset) {
		return query(tableName, fields, fieldValues, null, null, order, isDESC,
				limit, offset);
	}

	/**
	 * Passing "_id" as the null-column hack lets an empty ContentValues still insert a row, with
	 * _id then filled by AUTOINCREMENT; the result is the new row id, or -1 on failure.
	 */
	public long insert(String tableName, ContentValues values) {
		return database.insert(tableName, "_id", values);
	}

	/**
	 * A new helper is built on each call, but the handle is only replaced when it is missing or
	 * closed; an exception here is caught and ignored, leaving database as it was.
	 */
	public void open() {
		try {
			helper = new DatabaseOpenHelper(this, context);
			if (database == null) {
				database = helper.getWritableDatabase();
			} else if (!database.isOpen())
				database = helper.getWritableDatabase();
		} catch (Exception e) {
		}
	}

	/**
	 * A null where clause removes every row; the result is true only when at least one row went,
	 * so an already empty table gives false.
	 */
	public boolean clearTable(String tableName) {
		boolean ret = false;
		int i = database.delete(tableName, null, null);
		if (i > 0)
			ret = true;
		return ret;
	}

	/**
	 * Every argument is pasted into the SQL text as is; values must already be a comma-separated
	 * list, e.g. "1,2,3", and an empty string produces "in ()". SQL errors come back as false.
	 */
	public boolean updateIntIn(String tableName, String field, int value,
			String inField, String values) {
		String strsql = "update " + tableName + " set " + field + "=" + value
				+ " where " + inField + " in (" + values + ")";
		try {
			database.execSQL(strsql);
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	/**
	 * The value is formatted straight into the clause, e.g. field "_id" and 7 give "_id=7".
	 */
	public boolean deleteByLong(String tableName, String field, long fieldValue) {
		String sql = field + "=" + fieldValue;
		if (database.delete(tableName, sql, null) > 0)
			return true;
		return false;
	}

	/**
	 * If either field or fieldValue is null, the whole table is emptied; the result is true only
	 * when some row was removed.
	 */
	public boolean deleteByValue(String tableName, String field,
			String fieldValue) {
		String sql = null;
		if (field != null && fieldValue != null) {
			sql = field + "=?";
			if (database.delete(tableName, sql, new String[] { fieldValue }) > 0)
				return true;
		} else {
			if (database.delete(tableName, null, null) > 0)
				return true;
		}
		return false;
	}

	/**
	 * Builds "a=? and b=?" from fields and binds fieldValues in the same order, so fieldValues
	 * needs at least as many entries as fields; a null value is bound as the text "null" by
	 * String.valueOf.
	 */
	public boolean deleteWhereAll(String tableName, String[] fields,
			String[] fieldValues) {
		String sql = null;
		if (fields != null && fieldValues != null) {
			StringBuffer sb = new StringBuffer();
			List<String> args = new ArrayList<String>();
			for (int i = 0; i < fields.length; i++) {
				if (i == fields.length - 1) {
					sb.append(fields[i] + "=?");
				} else {
					sb.append(fields[i] + "=?" + " and ");
				}
				args.add(String.valueOf(fieldValues[i]));
			}

			sql = sb.toString();
			if (database.delete(tableName, sql, args.toArray(new String[0])) > 0)
				return true;
		} else {
			if (database.delete(tableName, null, null) > 0)
				return true;
		}

		return false;
	}

	/**
	 * Any exception, not just SQLException, is turned into false.
	 */
	public boolean execSql(String sql) {
		try {
			database.execSQL(sql);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns null when the statement fails; a returned cursor must be closed by the caller.
	 */
	public Cursor rawQuery(String sql) {
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
		} catch (Exception e) {
		}
		return cursor;
	}

	public Cursor queryByColumn(String tableName, String field,
			String fieldValue) {
		return queryPaged(tableName, new String[] { field },
				new String[] { fieldValue }, null, false, 0, 0);
	}

	public Cursor queryByColumns(String tableName, String[] fields,
			String[] fieldValues) {
		return queryPaged(tableName, fields, fieldValues, null, false, 0, 0);
	}

	public Cursor queryExcluding(String tableName, String[] fields,
			String[] fieldValues, String[] neFields, String[] neFieldValues) {
		return query(tableName, fields, fieldValues, neFields, neFieldValues,
				null, false, 0, 0);
	}

	/**
	 * Worked example: fields {"order_id"}, values {"A1"}, neFields {"state"}, values {"3"}, order
	 * "creatTime", isDESC true, limit 10, offset 0 gives "select * from T where order_id = ? and
	 * state != ? order by creatTime desc limit 10 offset 0" with args ["A1","3"].
	 */
	public Cursor query(String tableName, String[] fields, String[] fieldValues,
			String[] neFields, String[] neFieldValues, String order,
			boolean isDESC, int limit, int offset) {
		Cursor cursor = null;
		List<String> args = new ArrayList<String>();
		StringBuffer sb = new StringBuffer("select * from " + tableName);
		// Equality filters apply only when both arrays are non-null, and values are matched by
		// index to fields.
		if (fields != null && fieldValues != null) {
			sb.append(" where ");
			for (int i = 0; i < fields.length; i++) {
				if (i == 0)
					sb.append(fields[i] + " = ?");
				else {
					sb.append(" and " + fields[i] + " = ?");
				}
				args.add(String.valueOf(fieldValues[i]));
			}
		}
		// Each not-equal clause takes "and" once a where clause has begun, else "where".
		if (neFields != null && neFieldValues != null)
			for (int i = 0; i < neFields.length; i++) {
				if ((fields != null && fieldValues != null) || i > 0) {
					sb.append(" and " + neFields[i] + " != ?");
				} else {
					sb.append(" where ");
					sb.append(neFields[i] + " != ?");
				}
				args.add(String.valueOf(neFieldValues[i]));
			}
		// isDESC has an effect only when an order column is given.
		if (!MiscUtil.isEmpty(order)) {
			sb.append(" order by " + order);
			if (isDESC)
				sb.append(" desc");
		}
		// offset is written only together with a positive limit, so with limit 0 any offset is
		// ignored.
		if (limit > 0)
			sb.append(" limit " + limit + " offset " + offset);
		// A failing query yields a null cursor instead of an exception, so callers must
		// null-check.
		try {
			cursor = database.rawQuery(sb.toString(), args.toArray(new String[0]));

		} catch (Exception e) {
		}
		return cursor;
	}

	/**
	 * Both references are reset to null, so the same manager can be opened again later.
	 */
	public void close() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
		if (database != null) {
			database.close();
			database = null;
		}
	}
}
