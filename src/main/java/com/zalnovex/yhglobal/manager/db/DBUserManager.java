/*
 * Keeps the signed-in user's credentials in table bbguser and a short product browsing history in
 * table bbgbrowsing, both in the database VSDatabase opens. User methods do their work on the
 * calling thread and return results directly. The browsing methods each start a new Thread and
 * return at once, and getBrowsingInfo hands its result to the caller through a Handler message.
 * The class lock from synchronized is held only while such a thread is started, so the database
 * work inside those threads can overlap with other calls.
 */
package com.zalnovex.yhglobal.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Handler;
import android.os.Message;

import com.zalnovex.yhglobal.manager.bean.product.SeckillProductDetailBean;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalGoodsDetail;
import com.zalnovex.yhglobal.manager.bean.usercenter.User;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

import java.util.ArrayList;

public class DBUserManager {
    private static final String DATABASE_TABLE = "bbguser";

    private static final String DATABASE_BROWSING_TABLE = "bbgbrowsing";

    /*
     * 基本数据库操作
     */

    /**
     * 保存用户信息
     *
     * @param activity
     * @param ui
     */
    public synchronized static void saveUser(final Context activity, final User ui) {
        // Each call inserts a new row rather than replacing the old one. getUserInfo reads only
        // the first row its query returns, so clearUser decides whether an older row is still
        // present.
        VSDatabase data = new VSDatabase(activity);
        data.open();
        init(data);
        ContentValues cv = new ContentValues();
        cv.put("MEMBERID", ui.memberId);
        cv.put("TOKEN", ui.accessToken);
        cv.put("SECRET", ui.secret);
        cv.put("VERIFYMOBILE", ui.verifyMobile);
        data.db.insert(DATABASE_TABLE, null, cv);
        data.db.close();
    }

    /**
     * Keeps a history of recently viewed goods. A repeat view of a product removes its old row
     * before the new one is inserted, so each product appears once.
     */
    public synchronized static void saveBrowsing(final Context activity, final GlobalGoodsDetail data) {
        new Thread() {
            @Override
            public void run() {
                VSDatabase DBHelper = new VSDatabase(activity);
                DBHelper.open();
                initBrowsing(DBHelper);
                Cursor cu = DBHelper.db.rawQuery("select PRODUCTID from bbgbrowsing", null);

                // Every stored PRODUCTID equal to the new one is deleted. The TEXT column value is
                // read with getLong so it can be compared with the numeric productId.
                while (cu.moveToNext()) {
                    long c_pid = cu.getLong(cu.getColumnIndex("PRODUCTID"));
                    if (data.productId == c_pid) {
                        DBHelper.db.execSQL("delete from bbgbrowsing where PRODUCTID = " + data.productId);
                    }
                }
                // The count is the number of rows the query returned. For example, with 16
                // products stored and a new product being added, the first row returned is deleted
                // and the insert brings the total back to 16. That delete removes every row with
                // that PRODUCTID, and the query has no ORDER BY.
                if (cu != null && cu.getCount() > 15) {
                    //超过15条时删除最早的一条
                    cu.moveToFirst();
                    long c_pid = cu.getLong(cu.getColumnIndex("PRODUCTID"));
                    DBHelper.db.execSQL("delete from bbgbrowsing where PRODUCTID = " + c_pid);
                }

                cu.close();

                ContentValues cv = new ContentValues();
                cv.put("PRODUCTID", data.productId);
                cv.put("PRODUCTIMAGEURL", data.productImageUrl);
                cv.put("PRODUCTNAME", data.productName);
                cv.put("CROSSEDPRICE", data.crossedPrice);
                cv.put("UNCROSSEDPRICE", data.unCrossedPrice);
                DBHelper.db.insert(DATABASE_BROWSING_TABLE, null, cv);
                DBHelper.db.close();
            }
        }.start();
    }

    /**
     * Same history logic as the overload above, fed from a flash-sale goods object instead of a
     * GlobalGoodsDetail.
     */
    public synchronized static void saveBrowsing(final Context activity, final SeckillProductDetailBean.Goods data) {
        new Thread() {
            @Override
            public void run() {
                VSDatabase DBHelper = new VSDatabase(activity);
                DBHelper.open();
                initBrowsing(DBHelper);
                Cursor cu = DBHelper.db.rawQuery("select PRODUCTID from bbgbrowsing", null);

                while (cu.moveToNext()) {
                    long c_pid = cu.getLong(cu.getColumnIndex("PRODUCTID"));
                    if (data.productId == c_pid) {
                        DBHelper.db.execSQL("delete from bbgbrowsing where PRODUCTID = " + data.productId);
                    }
                }
                if (cu != null && cu.getCount() > 15) {
                    //超过15条时删除最早的一条
                    cu.moveToFirst();
                    long c_pid = cu.getLong(cu.getColumnIndex("PRODUCTID"));
                    DBHelper.db.execSQL("delete from bbgbrowsing where PRODUCTID = " + c_pid);
                }

                cu.close();

                ContentValues cv = new ContentValues();
                cv.put("PRODUCTID", data.productId);
                cv.put("PRODUCTIMAGEURL", data.productImageUrl);
                cv.put("PRODUCTNAME", data.productName);
                cv.put("CROSSEDPRICE", data.crossedPrice);
                cv.put("UNCROSSEDPRICE", data.unCrossedPrice);
                DBHelper.db.insert(DATABASE_BROWSING_TABLE, null, cv);
                DBHelper.db.close();
            }
        }.start();
    }

    /**
     * Reads the whole history on a background thread and delivers it as an ArrayList in
     * Message.obj, with the caller's what code.
     */
    public synchronized static void getBrowsingInfo(final Context activity, final Handler h, final int what) {
        new Thread() {
            @Override
            public void run() {
                ArrayList<GlobalGoodsDetail> bpds = new ArrayList<GlobalGoodsDetail>();
                try {
                    VSDatabase DBHelper = new VSDatabase(activity);
                    DBHelper.open();
                    // initBrowsing is not called here, so a missing table makes this query throw.
                    // The exception is caught below and the list stays empty.
                    Cursor cu = DBHelper.db.rawQuery("select * from bbgbrowsing", null);

                    while (cu.moveToNext()) {
                        GlobalGoodsDetail data = new GlobalGoodsDetail();
                        data.productId = cu.getLong(cu.getColumnIndex("PRODUCTID"));
                        data.productImageUrl = cu.getString(cu.getColumnIndex("PRODUCTIMAGEURL"));
                        data.productName = cu.getString(cu.getColumnIndex("PRODUCTNAME"));
                        // The prices are read back as int from TEXT columns, so any fractional
                        // part stored there is not kept.
                        data.crossedPrice = cu.getInt(cu.getColumnIndex("CROSSEDPRICE"));
                        data.unCrossedPrice = cu.getInt(cu.getColumnIndex("UNCROSSEDPRICE"));
                        bpds.add(data);
                    }
                    cu.close();
                    DBHelper.db.close();

                } catch (Exception e) {
                    BBGLogUtil.error(e);
                }
                // Outside the try block, so the handler gets exactly one message per call, empty
                // when the read failed.
                Message m = h.obtainMessage();
                m.obj = bpds;
                m.what = what;
                h.sendMessage(m);
            }
        }.start();
    }

    /**
     * The delete runs on a new thread after this method returns, so an error during it never
     * reaches the caller despite the throws clause.
     */
    public synchronized static void clearBrowsing(final Context activity) throws Exception {
        new Thread() {
            @Override
            public void run() {
                VSDatabase DBHelper = new VSDatabase(activity);
                DBHelper.open();
                DBHelper.db.delete(DATABASE_BROWSING_TABLE, null, null);
                DBHelper.db.close();
            }
        }.start();
    }

    /**
     * 取到用户信息
     *
     * @param activity
     * @return
     */
    public synchronized static User getUserInfo(Context activity) {
        User ui = null;

        try {
            VSDatabase DBHelper = new VSDatabase(activity);
            DBHelper.open();
            Cursor cu = DBHelper.db.rawQuery("select * from bbguser", null);
            // Only the first row is used. The result stays null when the table is empty or the
            // read throws.
            if (cu != null && cu.getCount() > 0) {
                ui = new User();
                cu.moveToFirst();

                ui.accessToken = cu.getString(cu.getColumnIndex("TOKEN"));
                ui.secret = cu.getString(cu.getColumnIndex("SECRET"));
                ui.memberId = cu.getLong(cu.getColumnIndex("MEMBERID"));
                ui.verifyMobile = cu.getInt(cu.getColumnIndex("VERIFYMOBILE"));
                cu.close();
            }
            DBHelper.db.close();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
        return ui;
    }

    /*
     *取到后台凭证信息
     */
    public synchronized static String getSecret(Context activity) throws Exception {
        // Reads TOKEN from table USER, splits it on commas and returns the second piece. For
        // example, "a,b" gives "b", and "abc" gives an empty string.
        String secret = null;
        VSDatabase DBHelper = new VSDatabase(activity);
        DBHelper.open();
        Cursor cu = DBHelper.db.rawQuery("select TOKEN from USER", null);
        if (cu != null && cu.getCount() > 0) {
            cu.moveToFirst();
            secret = cu.getString(cu.getColumnIndex("TOKEN"));
            cu.close();
        }

        String[] ss = secret.split(",");

        secret = "";
        if (ss != null && ss.length > 1) {
            secret = ss[1];
        }
        DBHelper.db.close();

        return secret;
    }

    public synchronized static void clearUser(Context activity) throws Exception {
        VSDatabase DBHelper = new VSDatabase(activity);
        DBHelper.open();
        DBHelper.db.delete(DATABASE_TABLE, null, null);
        DBHelper.db.close();
    }
	/*
     *基本操作结束
	 */


    private static void init(VSDatabase db) {
        try {
            // Runs before each saveUser. When bbguser already exists, as VSDatabase's helper
            // creates it on first open, this statement changes nothing.
            db.db.execSQL("CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE + " (MEMBERID TEXT, TOKEN TEXT,SECRET TEXT);");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private static void initBrowsing(VSDatabase db) {
        try {
            // Every column is TEXT, and GOODSID is never written or read by the methods here.
            db.db.execSQL("CREATE TABLE IF NOT EXISTS " + DATABASE_BROWSING_TABLE + " (" + "PRODUCTID TEXT," + "GOODSID TEXT," + "PRODUCTIMAGEURL TEXT," + "PRODUCTNAME TEXT," + "CROSSEDPRICE TEXT," + "UNCROSSEDPRICE TEXT" + ");");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
