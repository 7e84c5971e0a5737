/*
 * Reads and writes the local region database obtained from VSDatabase.getAddressDatabase.
 * getVersion and saveVersion track the single data-version row, and upadteAddress applies a server
 * delta to the address table in one transaction. Every method is static synchronized on the class,
 * so concurrent callers run one at a time, and failures propagate to the caller as exceptions.
 */
package com.zalnovex.yhglobal.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnovex.yhglobal.manager.bean.AddressBean;

/**
 * 省市区数据库（assets 里的 bbg_mall_area_db2_01.db3，由 LoadingBackgroundIntentService 复制）：
 * 表 bbgaddress(id, name, parentid, level, version)，level 1 省 2 市 3 区县 4 街道，省的 parentid 为 "0"；
 * 表 vercode(vercode) 一行，记录本地数据版本
 */
public class DBAddressmanager {

    /**
     * 本地地址数据版本，没有记录时为 0
     */
    public static synchronized int getVersion(Context context) throws Exception {
        SQLiteDatabase db = VSDatabase.getAddressDatabase(context);
        // An empty vercode table makes the method return 0.
        Cursor cursor = db.rawQuery("select vercode from vercode", null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            // Closing in finally releases the cursor even when getInt throws.
            cursor.close();
        }
    }

    public static synchronized void saveVersion(Context context, int version) throws Exception {
        SQLiteDatabase db = VSDatabase.getAddressDatabase(context);
        // Delete-then-insert in one transaction keeps exactly one version row. If the insert
        // throws, endTransaction runs without the success mark and the delete is rolled back.
        db.beginTransaction();
        try {
            db.delete("vercode", null, null);
            ContentValues values = new ContentValues();
            values.put("vercode", version);
            db.insert("vercode", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 按服务器下发的增量（operator 1 新增、2 删除、3 修改）更新地址表
     */
    public static synchronized void upadteAddress(Context context, AddressBean bean) throws Exception {
        // A null bean or null data returns before the database is opened.
        if (bean == null || bean.data == null) {
            return;
        }
        SQLiteDatabase db = VSDatabase.getAddressDatabase(context);
        db.beginTransaction();
        try {
            // All items commit together. An exception on any item skips setTransactionSuccessful,
            // so endTransaction rolls back the whole batch.
            for (AddressBean.Data item : bean.data) {
                switch (item.operator) {
                    case AddressBean.OPERATOR_INSERT:
                        // CONFLICT_REPLACE turns the insert of an existing id into a replacement,
                        // so a repeated delta does not fail.
                        db.insertWithOnConflict(VSDatabase.DATABASE_TABLE_ADDRESS, null, toValues(item),
                                SQLiteDatabase.CONFLICT_REPLACE);
                        break;
                    case AddressBean.OPERATOR_DELETE:
                        // Deletes and updates match by id; an unknown id affects zero rows and
                        // raises no error.
                        db.delete(VSDatabase.DATABASE_TABLE_ADDRESS, "id = ?", new String[]{item.id});
                        break;
                    case AddressBean.OPERATOR_UPDATE:
                        db.update(VSDatabase.DATABASE_TABLE_ADDRESS, toValues(item), "id = ?", new String[]{item.id});
                        break;
                    // Unknown operator codes are ignored and do not abort the batch.
                    default:
                        break;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Column keys must match the bbgaddress schema; this mapping is used for both inserts and
     * updates.
     */
    private static ContentValues toValues(AddressBean.Data item) {
        ContentValues values = new ContentValues();
        values.put("id", item.id);
        values.put("name", item.name);
        values.put("parentid", item.parentid);
        values.put("level", item.level);
        values.put("version", item.version);
        return values;
    }
}
