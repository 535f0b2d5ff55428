/*
 * Stores and reads an account's order records in the local MesRecordTable, along with each order's
 * driver row in OrderDiverTable. Every public method creates its own DatabaseManager, opens it,
 * runs one query or write, and closes the connection and any cursor in a finally block. Rows are
 * converted to and from ContentValues by the build methods and back into RecordInfo objects by
 * readRecord. The signed-in account from the application object is written into each row's
 * mr_mobile column, and most queries filter on it. Most methods swallow exceptions and return 0,
 * an empty list, null or false instead.
 */
package com.fb568.shb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fb.shb.TransportApplication;
import com.fb568.shb.data.RecordInfo;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.response.DriverInfo;
import com.fb568.shb.response.OrderResultinfo;
import com.fb568.shb.util.MiscUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class RecordDaoImpl implements OrderRecordSource {
    /**
     * Held only so each call can construct a fresh DatabaseManager; no connection is kept between
     * calls.
     */
    private Context context;
    /**
     * Source of the current account, which is written into mr_mobile and remarkThi and used to
     * filter rows.
     */
    private TransportApplication app;

    public RecordDaoImpl(Context context) {
        this.context = context;
        // The cast throws ClassCastException if the application context is not a
        // TransportApplication, so this object cannot be built without one.
        app = (TransportApplication) context.getApplicationContext();
    }

    /**
     * Builds one OrderDiverTable row, with the status passed in rather than taken from the driver.
     * In this table the remark columns hold driver fields: remarkFir is the level, remarkSec the
     * score, remarkThi the account and remarkFiv the member id.
     */
    private ContentValues buildDriverValues(DriverInfo driverInfo, int orderStatus) {
        ContentValues values = new ContentValues();
        values.put("order_id", driverInfo.getOrder_id());
        values.put("vehicle_id", driverInfo.getVehicle_id());
        values.put("vehicle_type", driverInfo.getVehicle_type());
        values.put("name", driverInfo.getName());
        values.put("mobile", driverInfo.getMobile());
        values.put("plate_num", driverInfo.getPlate_num());
        values.put("order_status", orderStatus);
        values.put("status_name", driverInfo.getStatus_name());
        values.put("remarkFir", driverInfo.getLevel());
        values.put("remarkSec", driverInfo.getScore());
        values.put("remarkThi", app.getAccount());
        values.put("remarkFiv", driverInfo.getMember_id());
        return values;
    }

    /**
     * Converts an order from the server response into a MesRecordTable row for the current
     * account. remarkFir is always 0, and remarkFiv is never set here, so readRecord leaves back
     * at its default for these rows.
     */
    private ContentValues buildOrderValues(OrderResultinfo record) {
        ContentValues values = new ContentValues();
        values.put("service_id", record.getOrder_id());
        values.put("mr_mobile", app.getAccount());
        values.put("cartype", record.getCarId());
        values.put("cartype2", record.getCartype());
        values.put("record_money", record.getCosts());
        values.put("record_route", record.getDistance());
        values.put("record_extra1", record.getWagon());
        values.put("record_extra2", record.getPorter());
        values.put("record_extra3", record.getWith());
        values.put("record_extra4", record.getBill());
        values.put("creatTime", record.getTime());
        values.put("loadTime", record.getLoadTime());
        values.put("record_status", record.getStatus());
        values.put("record_remark", record.getRemark());
        values.put("record_carremark", record.getCarRemark());
        values.put("record_sll", record.getFromPoint());
        values.put("record_spoi", record.getFromPoi());
        values.put("record_saddr", record.getFromAddress());
        values.put("record_ell", record.getToPoint());
        values.put("record_epoi", record.getToPoi());
        values.put("record_eaddr", record.getToAddress());
        values.put("record_middlepoints", record.getMiddlePoints());

        if (record.getOwner() != null) {
            values.put("remarkSec", record.getOwner().getScore());//司机的评分
        }
        values.put("remarkFir", 0);
        // The toll is stored as text, and readRecord parses it back with Float.parseFloat.
        values.put("remarkThi", String.valueOf(record.getToll()));
        return values;
    }

    /**
     * Maps the cursor's current row into a RecordInfo without moving the cursor. It builds the
     * route list in a fixed order: start point, then any middle points, then end point. If the
     * coordinate columns are null or malformed, split or parseDouble throws, and the calling
     * query's catch ends its loop.
     */
    private RecordInfo readRecord(Cursor cursor) {
        RecordInfo recordInfo = new RecordInfo();
        recordInfo.setServiceId(cursor.getString(cursor.getColumnIndex("service_id")));
        recordInfo.setCarId(cursor.getInt(cursor.getColumnIndex("cartype")));
        recordInfo.setCartype(cursor.getInt(cursor.getColumnIndex("cartype2")));
        recordInfo.setMoney(cursor.getDouble(cursor.getColumnIndex("record_money")));
        recordInfo.setTime(cursor.getLong(cursor.getColumnIndex("creatTime")));
        recordInfo.setLoadTime(cursor.getLong(cursor.getColumnIndex("loadTime")));
        recordInfo.setStatus(cursor.getInt(cursor.getColumnIndex("record_status")));
        recordInfo.setDistance(cursor.getFloat(cursor.getColumnIndex("record_route")));
        recordInfo.setRemark(cursor.getString(cursor.getColumnIndex("record_remark")));
        recordInfo.setHanderNotice(cursor.getInt(cursor.getColumnIndex("remarkFir")));
        recordInfo.setScore(cursor.getInt(cursor.getColumnIndex("remarkSec")));
        recordInfo.setWagon(cursor.getInt(cursor.getColumnIndex("record_extra1")));
        recordInfo.setPorter(cursor.getInt(cursor.getColumnIndex("record_extra2")));
        recordInfo.setFollow(cursor.getInt(cursor.getColumnIndex("record_extra3")));
        recordInfo.setBill(cursor.getInt(cursor.getColumnIndex("record_extra4")));
        recordInfo.setCarRemark(cursor.getString(cursor.getColumnIndex("record_carremark")));
        //设置所有经过的地点
        List<SLocation> locations = new ArrayList<>();

        SLocation startLocation = new SLocation();
        startLocation.setPoi(cursor.getString(cursor.getColumnIndex("record_spoi")));
        startLocation.setAddress(cursor.getString(cursor.getColumnIndex("record_saddr")));
        String sll = cursor.getString(cursor.getColumnIndex("record_sll"));
        // record_sll holds "longitude,latitude"; for example "116.40,39.90" gives longitude 116.40
        // and latitude 39.90. A value with no comma makes slll[1] throw
        // ArrayIndexOutOfBoundsException.
        String[] slll = sll.split(",");
        startLocation.setLongitude(Double.parseDouble(slll[0]));
        startLocation.setLatitude(Double.parseDouble(slll[1]));
        locations.add(startLocation);

        String middleLl = cursor.getString(cursor.getColumnIndex("record_middlepoints"));
        if (!MiscUtil.isEmpty(middleLl)) {
            // Each comma-separated piece is turned into one SLocation by
            // startLocation.toLocationFromPoints and inserted between the start and end points.
            String[] eachPoints = middleLl.split(",");
            for (String pointer : eachPoints) {
                locations.add(startLocation.toLocationFromPoints(pointer));
            }
        }

        SLocation endLocation = new SLocation();
        endLocation.setPoi(cursor.getString(cursor.getColumnIndex("record_epoi")));
        endLocation.setAddress(cursor.getString(cursor.getColumnIndex("record_eaddr")));
        String ell = cursor.getString(cursor.getColumnIndex("record_ell"));
        // Same "longitude,latitude" layout as the start point.
        String[] ells = ell.split(",");
        endLocation.setLongitude(Double.parseDouble(ells[0]));
        endLocation.setLatitude(Double.parseDouble(ells[1]));
        locations.add(endLocation);
        recordInfo.setmLocationLists(locations);
        //设置收费信息
        String toll = cursor.getString(cursor.getColumnIndex("remarkThi"));
        // An empty or null remarkThi leaves the toll at RecordInfo's default. A non-numeric value
        // throws NumberFormatException.
        if (!MiscUtil.isEmpty(toll)) {
            recordInfo.setToll(Float.parseFloat(toll));
        }

        // In MesRecordTable, remarkFiv holds the back value as text, written by buildRecordValues.
        // Rows saved through buildOrderValues leave it unset, so this branch is skipped for them.
        String back = cursor.getString(cursor.getColumnIndex("remarkFiv"));
        if (!MiscUtil.isEmpty(back)) {
            recordInfo.setBack(Integer.parseInt(back));
        }
        return recordInfo;
    }

    /**
     * The manager is closed before the cursor. Either argument may be null, which lets
     * existsRecord close only its cursor.
     */
    private void closeResources(DatabaseManager manager, Cursor cursor) {
        if (manager != null) {
            manager.close();
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Sets the order id on the passed driver object, then deletes every existing driver row for
     * that order before inserting. After this call, that order has exactly one row from this path,
     * and its status is the order's status.
     */
    private void saveDriverOrder(DatabaseManager manager, DriverInfo driverInfo, String orderId, int status) {
        driverInfo.setOrder_id(orderId);
        manager.deleteByValue("OrderDiverTable", "order_id",
            orderId);
        manager.insert("OrderDiverTable", buildDriverValues(driverInfo, status));
    }

    /**
     * Prints the exception and then each nested cause into an in-memory writer, then closes the
     * writer.
     */
    private void logException(Exception e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example, a'b becomes a''b. A null value stays null, and string concatenation then
        // puts the text null between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Uses the caller's open manager and closes only the cursor, so saveOrders can keep one
     * connection across its whole loop. The match requires both the current account and the order
     * id. A query failure counts as not present, so the caller will insert the row.
     */
    private boolean existsRecord(String orderId, DatabaseManager manager) {
        Cursor cursor = null;
        boolean isExist = false;
        try {
            cursor = manager.queryByColumns("MesRecordTable",
                new String[]{"mr_mobile", "service_id"},
                new String[]{app.getAccount(), orderId});
            if (cursor != null && cursor.getCount() > 0) {
                isExist = true;
            }
        } catch (Exception e) {
            isExist = false;
        } finally {
            closeResources(null, cursor);
        }
        return isExist;
    }

    /**
     * Builds the inverse of readRecord for a locally created record. Every column readRecord reads
     * is written here, including remarkFiv as the text of back.
     */
    private ContentValues buildRecordValues(RecordInfo record) {
        ContentValues values = new ContentValues();
        values.put("service_id", record.getServiceId());
        values.put("mr_mobile", app.getAccount());
        values.put("cartype", record.getCarId());
        values.put("cartype2", record.getCartype());
        values.put("record_money", record.getMoney());
        values.put("record_route", record.getDistance());

        values.put("record_extra1", record.getWagon());
        values.put("record_extra2", record.getPorter());
        values.put("record_extra3", record.getFollow());
        values.put("record_extra4", record.getBill());


        values.put("creatTime", record.getTime());
        values.put("loadTime", record.getLoadTime());
        values.put("record_status", record.getStatus());
        values.put("record_remark", record.getRemark());
        values.put("record_carremark", record.getCarRemark());
        values.put("record_sll", record.getFromPoint());
        values.put("record_spoi", record.getFromPoi());
        values.put("record_saddr", record.getFromAddress());
        values.put("record_ell", record.getToPoint());
        values.put("record_epoi", record.getToPoi());
        values.put("record_eaddr", record.getToAddress());
        values.put("record_middlepoints", record.getPoints());
        values.put("remarkSec", record.getScore());
        values.put("remarkFir", record.getHanderNotice());
        values.put("remarkThi", String.valueOf(record.getToll()));
        values.put("remarkFiv", String.valueOf(record.getBack()));
        return values;
    }

    @Override
    public int count() {
        Cursor cursor = null;
        int count = 0;
        DatabaseManager manager = new DatabaseManager(context);
        // open is called outside the try, so a failure to open propagates to the caller instead of
        // returning 0. The same holds for every method except saveRecord.
        manager.open();

        try {
            String compareSql = "Select Sum(remarkFir) From MesRecordTable Where mr_mobile = '"
                + escapeSql(app.getAccount()) + "' And remarkFir = 1";
            cursor = manager.rawQuery(compareSql);
            if (cursor != null) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } catch (Exception e) {

        } finally {
            closeResources(manager, cursor);
        }
        return count;
    }

    @Override
    public int countByKey(String key) {
        Cursor cursor = null;
        int count = 0;
        DatabaseManager manager = new DatabaseManager(context);
        manager.open();
        try {
            cursor = manager.queryByColumns("MesRecordTable",
                new String[]{"mr_mobile"},
                new String[]{key});
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {

        } finally {
            closeResources(manager, cursor);
        }
        return count;
    }

    @Override
    public List<RecordInfo> queryRecords(String key, int status, int offset, int limit) {
        List<RecordInfo> records = new ArrayList<RecordInfo>();
        Cursor cursor = null;
        DatabaseManager manager = new DatabaseManager(context);
        manager.open();
        try {
            cursor = manager.queryPaged("MesRecordTable",
                new String[]{"mr_mobile", "record_status"},
                new String[]{key, String.valueOf(status)},
                "service_id", true, limit, offset);
            if (cursor != null) {
                if (cursor.getCount() == 0) {
                    // Returning from inside the try still runs the finally block, so the cursor
                    // and connection are closed on this path too.
                    return records;
                }
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    RecordInfo record = readRecord(cursor);
                    records.add(record);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {

        } finally {
            closeResources(manager, cursor);
        }
        return records;
    }

    @Override
    public boolean saveRecord(RecordInfo record) {
        DatabaseManager manager = new DatabaseManager(context);
        try {
            manager.open();
            long rowId = manager.insert("MesRecordTable", buildRecordValues(record));
            if (rowId > 0) {
                return true;
            }
        } catch (Exception e) {
            logException(e);
        } finally {
            closeResources(manager, null);
        }
        return false;
    }

    @Override
    public boolean updateNotice(String orderId, int notice) {
        DatabaseManager manager = new DatabaseManager(context);
        manager.open();
        try {
            // The notice flag is written into remarkFir; record_status is left alone. The order id
            // is escaped because it sits inside a quoted literal.
            String updateSql = "update MesRecordTable set remarkFir = " + notice +
                " where service_id = '" + escapeSql(orderId) + "'";
            return manager.execSql(updateSql);
        } catch (Exception e) {
            return false;
        } finally {
            closeResources(manager, null);
        }
    }

    @Override
    public boolean updateStatusByKey(String orderId, int status, int notice) {
        DatabaseManager manager = new DatabaseManager(context);
        manager.open();
        try {
            String updateSql = "update MesRecordTable set record_status = " + status +
                ", remarkFir = " + notice +
                " where service_id = '" + escapeSql(orderId) + "'";
            return manager.execSql(updateSql);
        } catch (Exception e) {
            return false;
        } finally {
            closeResources(manager, null);
        }
    }

    @Override
    public boolean saveOrders(List<OrderResultinfo> orders, boolean removeFirst) {
        if (orders.isEmpty()) {
            return false;
        }
        DatabaseManager manager = new DatabaseManager(context);
        manager.open();
        try {
            if (removeFirst) {
                manager.deleteByValue("MesRecordTable", "mr_mobile", app.getAccount());
            }
            // Orders already stored for this account are skipped, not updated, so changed fields
            // on the server are not copied onto existing rows.
            for (OrderResultinfo record : orders) {
                // 判断是否已经存在这个订单
                if (!existsRecord(record.getOrder_id(), manager)) {
                    // The insert result is not checked. True at the end only means no exception
                    // was thrown during the loop.
                    manager.insert("MesRecordTable", buildOrderValues(record));
                    // A driver row is written only for newly inserted orders that carry an owner.
                    // It uses the order's status, not a status from the driver object.
                    if (record.getOwner() != null) {
                        saveDriverOrder(manager, record.getOwner(), record.getOrder_id(), record.getStatus());
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            closeResources(manager, null);
        }
    }

    @Override
    public int countPending(String key) {
        Cursor cursor = null;
        int count = 0;
        DatabaseManager manager = new DatabaseManager(context);
        manager.open();
        try {
            // Counts this account's rows, excluding those whose record_status is 0 or 200.
            // queryPending uses the same filter, so the two stay consistent for paging.
            cursor = manager.queryExcluding("MesRecordTable",
                new String[]{"mr_mobile"},
                new String[]{key},
                new String[]{"record_status", "record_status"},
                new String[]{String.valueOf(RecordInfo.STATUS_CANCEL), String.valueOf(RecordInfo.STATUS_SUCCESS)});
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {

        } finally {
            closeResources(manager, cursor);
        }
        return count;
    }

    @Override
    public List<RecordInfo> queryByKey(String key, int offset, int limit) {
        List<RecordInfo> records = new ArrayList<>();
        Cursor cursor = null;
        DatabaseManager manager = new DatabaseManager(context);
        manager.open();
        try {
            // Only the account is filtered here, with no status condition, as in countByKey.
            cursor = manager.queryPaged("MesRecordTable",
                new String[]{"mr_mobile"},
                new String[]{key},
                "service_id", true, limit, offset);
            if (cursor != null) {
                if (cursor.getCount() == 0) {
                    return records;
                }
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    RecordInfo record = readRecord(cursor);
                    records.add(record);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {

        } finally {
            closeResources(manager, cursor);
        }
        return records;
    }

    @Override
    public boolean updateRecordStatus(RecordInfo record) {
        DatabaseManager manager = new DatabaseManager(context);
        manager.open();
        try {
            // The record's current status is written back to record_status for its service_id.
            // True is returned unless an exception is thrown.
            manager.updateIntIn("MesRecordTable", "record_status", record.getStatus(), "service_id", record.getServiceId());
        } catch (Exception e) {
            return false;
        } finally {
            closeResources(manager, null);
        }
        return true;
    }

    @Override
    public boolean updateScore(String orderId, int score) {
        DatabaseManager manager = new DatabaseManager(context);
        manager.open();
        try {
            // Stores the score in remarkSec, the column readRecord reads as the score.
            String updateSql = "update MesRecordTable set remarkSec = " + score +
                " where service_id = '" + escapeSql(orderId) + "'";
            return manager.execSql(updateSql);
        } catch (Exception e) {
            return false;
        } finally {
            closeResources(manager, null);
        }
    }

    @Override
    public int countMatching(String key, int status) {
        Cursor cursor = null;
        int count = 0;
        DatabaseManager manager = new DatabaseManager(context);
        manager.open();
        try {
            cursor = manager.queryByColumns("MesRecordTable",
                new String[]{"mr_mobile", "record_status"},
                new String[]{key, String.valueOf(status)});
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {

        } finally {
            closeResources(manager, cursor);
        }
        return count;
    }

    @Override
    public RecordInfo findRecord(String orderId) {
        Cursor cursor = null;
        RecordInfo record = null;
        DatabaseManager manager = new DatabaseManager(context);
        manager.open();
        try {
            cursor = manager.queryByColumns("MesRecordTable",
                new String[]{"service_id"},
                new String[]{orderId});
            if (cursor != null) {
                if (cursor.getCount() == 0) {
                    return record;
                }
                cursor.moveToFirst();
                record = readRecord(cursor);
            }
        } catch (Exception e) {

        } finally {
            closeResources(manager, cursor);
        }
        return record;
    }

    @Override
    public List<RecordInfo> queryPending(String key, int offset, int limit) {
        List<RecordInfo> localRecords = new ArrayList<>();
        Cursor cursor = null;
        DatabaseManager manager = new DatabaseManager(context);
        manager.open();
        try {
            cursor = manager.query("MesRecordTable",
                new String[]{"mr_mobile"},
                new String[]{key},
                new String[]{"record_status", "record_status"},
                new String[]{String.valueOf(RecordInfo.STATUS_CANCEL), String.valueOf(RecordInfo.STATUS_SUCCESS)},
                "service_id", true, limit, offset);
            if (cursor != null) {
                if (cursor.getCount() == 0) {
                    return localRecords;
                }
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    RecordInfo local = readRecord(cursor);
                    localRecords.add(local);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {

        } finally {
            closeResources(manager, cursor);
        }
        return localRecords;
    }
}
