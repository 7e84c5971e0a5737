/*
 * Stores product pop-up records in the SQLite table product_popup, inside the database that
 * VSDatabase opens. Each call opens its own VSDatabase and works on its db handle, then closes
 * that handle. The write methods first run init so the table exists before inserting the fields of
 * ProductPopUpData. saveProductPopUpBean empties the table and then inserts only the entries
 * created after a given time, and getProductPopUpList reads them back oldest first. Every public
 * method is static synchronized, so calls through this class run one at a time.
 */
package com.zalnovex.yhglobal.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.zalnovex.yhglobal.manager.bean.product.ProductPopUpBean;
import com.zalnovex.yhglobal.manager.bean.product.ProductPopUpData;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描        述：保存最新已更新购买的商品弹窗数据<br>
 */
public class DBProductPopUpManager {

    /**
     * Table name used by every query here; the columns below are its only columns.
     */
    private static final String DATABASE_TABLE = "product_popup";

    /**
     * Column names, shared between init, the inserts and the cursor reads, so renaming one here
     * changes all three.
     */
    public static final String CREATETIME = "CREATETIME";
    public static final String DURINGTIME = "DURINGTIME";
    public static final String GOODSIMGURL = "GOODSIMGURL";
    public static final String INTERVALTIME = "INTERVALTIME";
    public static final String NOTE = "NOTE";
    public static final String ORDERID = "ORDERID";
    public static final String PRODUCTID = "PRODUCTID";

        /*
         * 基本数据库操作
		 */

    /**
     * 保存数据
     *
     * @param context
     * @param poductPopUpData
     */
    public synchronized static void saveProductPopUp(Context context, ProductPopUpData poductPopUpData) {
        VSDatabase data = new VSDatabase(context);
        data.open();
        // The table is created on demand here, so saving works on a database where it was never
        // made.
        init(data);
        ContentValues cv = new ContentValues();
        cv.put(CREATETIME, poductPopUpData.createTime);
        cv.put(DURINGTIME, poductPopUpData.duringTime);
        cv.put(GOODSIMGURL, poductPopUpData.goodsImgUrl);
        cv.put(INTERVALTIME, poductPopUpData.intervalTime);
        cv.put(NOTE, poductPopUpData.note);
        cv.put(ORDERID, poductPopUpData.orderId);
        cv.put(PRODUCTID, poductPopUpData.productId);
        data.db.insert(DATABASE_TABLE, null, cv);
        data.db.close();
    }

    /**
     * 保存已有数据，先清空，再保存
     *
     * @param context
     * @param poductPopUpBean
     * @param currentTime     当前时间，只保存创建时间晚于当前时间的弹窗
     */
    public synchronized static void saveProductPopUpBean(Context context, ProductPopUpBean poductPopUpBean, long currentTime) {
        // An empty or missing bean returns before the database is opened, so existing rows stay in
        // place when there is nothing new to store.
        if (poductPopUpBean == null || poductPopUpBean.data.size() <= 0) {
            return;
        }
        VSDatabase data = new VSDatabase(context);
        data.open();
        init(data);
        // The clear runs on its own VSDatabase before any insert, so the table is empty when the
        // loop starts. If the clear throws, the error is only printed and the inserts still run on
        // top of the old rows.
        try {
            //清空已有记录
            clearProductPopUp(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (ProductPopUpData poductPopUpData : poductPopUpBean.data) {
            // Because the test is <=, an entry whose createTime equals currentTime is dropped too:
            // with currentTime 1000, createTime 1000 is skipped and 1001 is stored.
            if (poductPopUpData.createTime <= currentTime) {
                //只保存创建时间晚于当前时间的弹窗
                continue;
            }
            ContentValues cv = new ContentValues();
            cv.put(CREATETIME, poductPopUpData.createTime);
            cv.put(DURINGTIME, poductPopUpData.duringTime);
            cv.put(GOODSIMGURL, poductPopUpData.goodsImgUrl);
            cv.put(INTERVALTIME, poductPopUpData.intervalTime);
            cv.put(NOTE, poductPopUpData.note);
            cv.put(ORDERID, poductPopUpData.orderId);
            cv.put(PRODUCTID, poductPopUpData.productId);
            data.db.insert(DATABASE_TABLE, null, cv);
        }
        data.db.close();
    }


    /**
     * 获得所有对象
     *
     * @param context
     * @return
     */
    public synchronized static List<ProductPopUpData> getProductPopUpList(Context context) {
        // Stays null when the table has no rows, so callers receive null rather than an empty
        // list.
        List<ProductPopUpData> list = null;

        try {
            VSDatabase DBHelper = new VSDatabase(context);
            DBHelper.open();
            // With no selection, all rows are returned, ordered by CREATETIME ascending so the
            // oldest pop-up comes first.
            Cursor c = DBHelper.db.query(DATABASE_TABLE, null, null, null, null, null, CREATETIME + " asc");
            if (c != null && c.getCount() > 0) {
                list = new ArrayList<ProductPopUpData>();
                while (c.moveToNext()) {
                    ProductPopUpData poductPopUpData = new ProductPopUpData();
                    // DURINGTIME and INTERVALTIME are declared TEXT. SQLite stores the saved longs
                    // as text, and getLong converts them back.
                    poductPopUpData.createTime = c.getLong(c.getColumnIndex(CREATETIME));
                    poductPopUpData.duringTime = c.getLong(c.getColumnIndex(DURINGTIME));
                    poductPopUpData.goodsImgUrl = c.getString(c.getColumnIndex(GOODSIMGURL));
                    poductPopUpData.intervalTime = c.getLong(c.getColumnIndex(INTERVALTIME));
                    poductPopUpData.note = c.getString(c.getColumnIndex(NOTE));
                    poductPopUpData.orderId = c.getString(c.getColumnIndex(ORDERID));
                    poductPopUpData.productId = c.getString(c.getColumnIndex(PRODUCTID));
                    list.add(poductPopUpData);
                }
                c.close();
            }
            DBHelper.db.close();
            return list;
        } catch (Exception e) {
            // This method never calls init, so if the table was never created the query throws and
            // lands here. Any list built before the error is then returned, otherwise null.
            BBGLogUtil.error(e);
        }
        return list;
    }

    public synchronized static void clearProductPopUp(Context context) throws Exception {
        VSDatabase DBHelper = new VSDatabase(context);
        DBHelper.open();
        DBHelper.db.delete(DATABASE_TABLE, null, null);
        DBHelper.db.close();
    }

    public synchronized static void deleteProductPopUp(Context context, String orderid, String productid) throws Exception {
        VSDatabase DBHelper = new VSDatabase(context);
        DBHelper.open();
        // Only rows matching both orderid and productid are removed. The values are bound as
        // arguments, and a null argument matches no row because = NULL is never true in SQL.
        DBHelper.db.execSQL("delete from  " + DATABASE_TABLE + " where " + ORDERID + " = ? and " + PRODUCTID + " = ?", new Object[]{orderid, productid});
        DBHelper.db.close();
    }
	/*
     *基本操作结束
	 */


    private static void init(VSDatabase db) {
        try {
            // CREATE TABLE IF NOT EXISTS lets this run before every write without harm. CREATETIME
            // is declared DOUBLE and every other column TEXT.
            db.db.execSQL("CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE + " (" +
                    CREATETIME + " DOUBLE, " +
                    DURINGTIME + " TEXT," +
                    GOODSIMGURL + " TEXT," +
                    INTERVALTIME + " TEXT," +
                    NOTE + " TEXT," +
                    ORDERID + " TEXT," +
                    PRODUCTID + " TEXT" +
                    ");");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
