/*
 * Keeps one SQLite handle shared across calls, opened by the database name from the
 * BusinessIntelligence config, and creates the collect table when it is absent. checkTable works
 * only on the handle that getDatabase caches, so getDatabase must have run first.
 */
package com.seldevan.bi.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldevan.bi.BusinessIntelligence;

public class DBHelper {
	/**
	 * Cached handle shared by getDatabase and checkTable; it stays null until the first
	 * getDatabase call.
	 */
	protected static SQLiteDatabase addressDB = null;

	public synchronized static SQLiteDatabase getDatabase(Context context)
			throws Exception {
		if (addressDB == null) {
			// getConfig throws when init has not set the config, so nothing is opened before
			// initialisation.
			addressDB = context.openOrCreateDatabase(BusinessIntelligence
					.getConfig().dbName, Context.MODE_PRIVATE, null);
		}
		// A cached handle that was closed elsewhere is not returned; the same file is opened
		// again.
		if (!addressDB.isOpen()) {
			addressDB = null;
			addressDB = context.openOrCreateDatabase(BusinessIntelligence
					.getConfig().dbName, Context.MODE_PRIVATE, null);
		}
		if (addressDB == null) {
			throw new Exception("db File is can't Read");
		}
		return addressDB;
	}

	public static void checkTable() throws Exception {
		if (addressDB == null) {
			throw new Exception("db File is can't Read");
		}
		Cursor cursor = addressDB.rawQuery("select name from sqlite_master "
				+ "where type='table' order by name", null);
		boolean have = false;
		// Scans every table name; have becomes true only on an exact, case-sensitive match with
		// "collect".
		while (cursor.moveToNext()) {
			if (cursor.getString(0).equals("collect")) {
				have = true;
			}
		}
		if (!have) {
			String CREATE_TABLE = "create table collect" + " (_id"
					+ " INTEGER PRIMARY KEY AUTOINCREMENT ,"
					+ "bpm,pn,pid,net,ct,un,ss,an,pf,lg,vid,os,"
					+ "ver,phm,channel,remark2,remark3,remark4,"
					+ "remark5,remark6,remark7,remark8,remark9,remark10)";
			addressDB.execSQL(CREATE_TABLE);
		}
	}
}
