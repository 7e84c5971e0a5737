/*
 * Wraps a SQLiteOpenHelper for the app database bbgGlobalDb2 at version 2, whose onCreate builds
 * the bbguser table. The manager classes build one VSDatabase per call and call open() to obtain
 * the writable handle in the package-private field db. They then issue their SQL directly on that
 * handle. getAddressDatabase separately keeps one static handle to a different database file
 * holding province, city and district data. The instance helpers delete, insert, getAll, get and
 * update act on bbguser through db, so open() must be called before them.
 */
package com.zalnovex.yhglobal.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;

public class VSDatabase {

    public static final String KEY_ROWID = "_id";
    public static final String KEY_WAREHOUSE = "warehouse";


    private static final String DATABASE_NAME = "bbgGlobalDb2";
    public static final String DATABASE_TABLE = "bbguser";
    /**
     * VERIFYMOBILE has no declared type, so SQLite stores each value with the type it was given.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE " + DATABASE_TABLE + "(MEMBERID TEXT,TOKEN TEXT,SECRET TEXT,VERIFYMOBILE);";

    /**
     * Opening an existing database created at a lower version makes SQLiteOpenHelper call
     * onUpgrade.
     */
    private static final int DATABASE_VERSION = 2;

    public static final String DATABASE_BROWSING_TABLE = "bbgbrowsing";

    public static final String DATABASE_TABLE_ADDRESS = "bbgaddress";
    private final Context context;
    private DatabaseHelper DBHelper;
    /**
     * Package-private so the managers in this package can run queries on it directly. It is null
     * until open() is called.
     */
    SQLiteDatabase db;
    /**
     * A static handle shared by the whole process. Once opened, it is reused by every later call
     * and is not closed by this class.
     */
    protected static SQLiteDatabase addressDB = null;

    /**
     * 省市区数据库
     *
     * @param context
     * @return
     * @throws Exception
     */
    public synchronized static SQLiteDatabase getAddressDatabase(Context context) throws Exception {
        // Only the first call opens the file; later calls return the same handle.
        if (addressDB == null) {
            addressDB = context.openOrCreateDatabase("bbg_mall_area_db2_01.db3", Context.MODE_PRIVATE, null);
        }
        if (addressDB == null) {
            throw new Exception("db File is can't Read");
        }
        // Runs on every call; IF NOT EXISTS makes the repeats do nothing.
        addressDB.execSQL("create table if not exists vercode(vercode)");
        return addressDB;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private Context mContext;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // A version raise drops bbguser, and onCreate rebuilds it empty, so a stored login is
            // lost. If the drop fails it is logged, and onCreate still runs.
            if (newVersion > oldVersion) {
                try {
                    db.execSQL("DROP TABLE " + DATABASE_TABLE);
                } catch (Exception e) {
                    BBGLogUtil.error(e);
                }
            }

            onCreate(db);
        }
    }

    /**
     * 构造函数
     */
    public VSDatabase(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Repeated calls on the same instance keep the first handle instead of fetching another.
     */
    public synchronized VSDatabase open() throws SQLException {
        if (db == null) {
            db = DBHelper.getWritableDatabase();
        }
        return this;
    }

    public synchronized void close() {
        if (!Utils.isNull(DBHelper)) {
            DBHelper.close();
            DBHelper = null;
        }
        if (!Utils.isNull(db)) {
            db.close();
            db = null;
        }
    }

    /**
     * 删除数据
     */
    public boolean delete(long rowId) {

        // rowid is SQLite's built-in row number. The method returns true when at least one row was
        // removed.
        return db.delete(DATABASE_TABLE, "rowid=?", new String[]{String.valueOf(rowId)}) > 0;
    }

    /**
     * 插入数据
     */
    public long insert(String warehouse) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_WAREHOUSE, warehouse);

        return db.insert(DATABASE_TABLE, null, initialValues);
    }

    /**
     * 查询全部数据
     */
    public Cursor getAll() {

        return db.query(DATABASE_TABLE, new String[]{KEY_ROWID, KEY_WAREHOUSE}, null, null, null, null, null);
    }

    /**
     * 查询指定行数据
     */
    public Cursor get(long rowId) throws SQLException {

        Cursor mCursor =

                db.query(true, DATABASE_TABLE, new String[]{

                                KEY_ROWID, KEY_WAREHOUSE}, KEY_ROWID + "=" + rowId, null,

                        null, null, null, null);
        if (mCursor != null) {

            // When no row matches, moveToFirst returns false and the returned cursor is empty, not
            // null.
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * 更新warehouse数据
     */
    public boolean update(String warehouse) {
        ContentValues args = new ContentValues();

        args.put(KEY_WAREHOUSE, warehouse);
        // With no where clause, every row in the table receives the new value.
        return db.update(DATABASE_TABLE, args, null, null) > 0;
    }
}
