/*
 * Stores collected events in the collect table, reads them back and trims them. The save, read and
 * delete methods each fetch the handle through DBHelper.getDatabase, keep it in the shared static
 * field and run under the class lock, so these operations do not interleave. initDataBase only
 * reports through its listener whether an existing database file could be opened; it never creates
 * the file or the table itself.
 */
package com.seldevan.bi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seldevan.bi.BusinessIntelligence;
import com.seldevan.bi.params.CollectParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DBManager { 
    /**
     * Handle last returned by DBHelper; each data method reassigns it before use instead of
     * trusting an earlier value.
     */
    static SQLiteDatabase db;
	/**
	 * 初始化数据库保存监听
	 */
	public static interface IReadDatabaseListener {
		/**
		 * 数据库操作成功
		 */
		public void dbSaveSuccess();

		/**
		 * 数据库操作失败事件
		 */
		public void dbSaveFail();
		public void dbExists();
	}
	
	/**
	 * 初始化数据库
	 * 
	 * @param context
	 *            {@link Context}
	 * @param callback
	 *            {@link IReadDatabaseListener}
	 * @throws Exception
	 */
	public static void initDataBase(Context context,
			IReadDatabaseListener callback) throws Exception {
		// 检查数据库文件是否存在
		File destination = context.getDatabasePath(BusinessIntelligence
				.getConfig().dbName);
		// A missing file goes straight to dbSaveFail without opening anything, so the listener
		// decides what happens next.
		if (destination.exists()) {
			try {
				if (DBHelper.getDatabase(context) != null) {
					if (callback != null) {
						callback.dbSaveSuccess();
					}
				} else {
					if (callback != null) {
						callback.dbSaveFail();
					}
				}
			} catch (Exception e) {
				// Any open failure, including getConfig before init, becomes dbSaveFail; the
				// exception is logged and not passed on, although a config failure on the path
				// lookup above still propagates.
				if (callback != null) {
					callback.dbSaveFail();
				}
				Log.e("initbidbfailed", e.getMessage());
			}
		} else {
			if (callback != null) {
				callback.dbSaveFail();
			}
		}
	}

	/**
	 * 保存采集数据
	 * 
	 * @param context
	 *            {@link Context}
	 * @param params
	 *            {@link CollectParams}
	 * @throws Exception 
	 */
	public static synchronized void saveCollection(Context context,
			CollectParams params) throws Exception {
		db = DBHelper.getDatabase(context);
		if (db == null) {
			throw new Exception("数据库文件读取异常");
		}
		// Only fifteen named columns are filled; _id comes from AUTOINCREMENT and the remark
		// columns stay NULL.
		ContentValues values = new ContentValues();
		values.put("an", params.an);
		values.put("bpm", params.bpm);
		values.put("channel", params.channel);
		values.put("ct", params.ct);
		values.put("lg", params.lg);
		values.put("net", params.net);
		values.put("os", params.os);
		values.put("pf", params.pf);
		values.put("phm", params.phm);
		values.put("pid", params.pid);
		values.put("pn", params.pn);
		values.put("ss", params.ss);
		values.put("un", params.un);
		values.put("ver", params.ver);
		values.put("vid", params.vid);
		db.insert("collect", null, values);
	}

	/**
	 * 删除全部采集数据
	 */
	public static void clearCollection(Context context) throws Exception {
		// SQLite treats a negative LIMIT as no limit, so -1 empties the whole table.
		clearCollection(context, -1);
	}

	/**
	 * 
	 * @param context
	 * {@link Context}
	 * @param length 移除条数，-1 表示全部
	 * @throws Exception
	 */
	public static synchronized void clearCollection(Context context, int length)
			throws Exception {
		db = DBHelper.getDatabase(context);
		if (db == null) {
			throw new Exception("数据库文件读取异常");
		}
		// Deletes the first length rows that the subquery returns, with no ORDER BY. For example,
		// length 3 removes three rows, 0 removes none and -1 removes all. The int is appended
		// straight into the statement text.
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM collect WHERE _id IN(SELECT _id FROM collect  LIMIT ")
				.append(length).append(");");
		db.execSQL(sql.toString());
	}

	/**
	 * 获取采集数据
	 * 
	 * @param context
	 *            {@link Context}
	 * @return 采集数据列表
	 */
	public static synchronized List<CollectParams> getCollection(Context context)
			throws Exception {
		db = DBHelper.getDatabase(context);
		if (db == null) {
			throw new Exception("数据库文件读取异常");
		}
		List<CollectParams> result = new ArrayList<CollectParams>();
		// Loads every row into memory at once; an empty table yields an empty list, not null.
		Cursor cursor = db.rawQuery("select * from collect", null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				CollectParams obj = new CollectParams();
				// Columns are looked up by name, so their order in the table does not matter; _id
				// and the remark columns are never read.
				obj.an = cursor.getString(cursor
						.getColumnIndex("an"));
				obj.bpm = cursor.getString(cursor
						.getColumnIndex("bpm"));
				obj.channel = cursor.getString(cursor
						.getColumnIndex("channel"));
				obj.ct = cursor.getString(cursor
						.getColumnIndex("ct"));
				obj.lg = cursor.getString(cursor
						.getColumnIndex("lg"));
				obj.net = cursor.getString(cursor
						.getColumnIndex("net"));
				obj.os = cursor.getString(cursor
						.getColumnIndex("os"));
				obj.pf = cursor.getString(cursor
						.getColumnIndex("pf"));
				obj.phm = cursor.getString(cursor
						.getColumnIndex("phm"));
				obj.pid = cursor.getString(cursor
						.getColumnIndex("pid"));
				obj.pn = cursor.getString(cursor
						.getColumnIndex("pn"));
				obj.ss = cursor.getString(cursor
						.getColumnIndex("ss"));
				obj.un = cursor.getString(cursor
						.getColumnIndex("un"));
				obj.ver = cursor.getString(cursor
						.getColumnIndex("ver"));
				obj.vid = cursor.getString(cursor
						.getColumnIndex("vid"));
				result.add(obj);
			}
		}
		return result;
	}
}
