package com.fb568.shb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class DatabaseOpenHelper extends SQLiteOpenHelper {

	final DatabaseManager manager;

	/**
	 * Version 6 of easytransport.db; raising the number runs onUpgrade on existing installs.
	 */
	DatabaseOpenHelper(DatabaseManager manager, Context context) {
		super(context, "easytransport.db", null, 6);
		this.manager = manager;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DatabaseManager.mesRecordTableSql);
		db.execSQL(manager.locationTableSql);
		db.execSQL(manager.mapLocationTableSql);
		db.execSQL(manager.orderDiverTableSql);
		db.execSQL(manager.vehicleTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("DB_VERSION", "Version:" + oldVersion + "," + newVersion);
		// Downgrades and equal versions leave the schema unchanged.
		if (newVersion <= oldVersion) {
			return;
		}
		switch (oldVersion + 1) {
		// Each step falls through into the next, so an install walks every version after its
		// own: one from before 5 takes the default, which rebuilds MapLocationTable as 5 does.
		default:
		case 5:
			db.execSQL("DROP TABLE IF EXISTS MapLocationTable");
			db.execSQL(manager.mapLocationTableSql);
		case 6:
			db.execSQL(manager.vehicleTableSql);
			break;
		}
	}

}
