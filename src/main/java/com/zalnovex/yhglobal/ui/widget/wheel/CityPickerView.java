/*
 * Four PickerView columns each hold one level of the address tree, with the same lists also kept
 * in mData. Each column is filled by querying for children of the item selected in the column to
 * its left. A drag release in any column reloads every column to its right, each starting at its
 * first entry. Programmatic selection does not fire that listener, so initEditAresInfo loads each
 * next level itself. Construction already loads the provinces, so the database is read before show
 * is called.
 */
package com.zalnovex.yhglobal.ui.widget.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.Citys;
import com.zalnovex.yhglobal.manager.db.VSDatabase;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 省 / 市 / 区 / 街道四列联动选择器，数据来自本地地区库（VSDatabase.getAddressDatabase，表
 * bbgaddress：id, name, parentid, level，省为 level 1）。点“确定”后以 what = 100 通知 handler，
 * 结果由 getAreaInfo() 取得，格式为 "省_市_区_街道:最后一级的id"。
 */
public class CityPickerView {

    private static final int ADDRESS_SELECTED_MSG = 100;

    private final Activity mActivity;
    private final Handler mHandler;
    private final View mView;
    /**
     * The array index is the level, from 0 for province to 3 for street; only the last column uses
     * the smaller street text.
     */
    private final PickerView[] mColumns = new PickerView[4];
    /**
     * Mirrors the list handed to each column; initEditAresInfo scans it to match names.
     */
    private final List<List<Citys>> mData = new ArrayList<List<Citys>>();
    private Dialog mDialog;

    public CityPickerView(Activity activity, Handler handler) {
        mActivity = activity;
        mHandler = handler;
        mView = LayoutInflater.from(activity).inflate(R.layout.widget_reason_picker, null);
        LinearLayout columns = (LinearLayout) mView.findViewById(R.id.picker_columns);
        for (int i = 0; i < mColumns.length; i++) {
            mData.add(new ArrayList<Citys>());
            final int level = i;
            mColumns[i] = new PickerView(activity);
            mColumns[i].setIsStreet(i == 3);
            mColumns[i].setOnSelectListener(new PickerView.OnSelectListener() {
                @Override
                public void onSelect(PickerView view, int index) {
                    // Runs on every release, even when the item did not change, so every lower
                    // level returns to its first entry.
                    loadChildren(level);
                }
            });
            columns.addView(mColumns[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        mView.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mView.findViewById(R.id.picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message carries no data; the chosen address is read back with getAreaInfo.
                mHandler.sendEmptyMessage(ADDRESS_SELECTED_MSG);
                mDialog.dismiss();
            }
        });
        initAddAresInfo();
    }

    /** Selects the first province and the first entry of each level under it. */
    public void initAddAresInfo() {
        setColumn(0, query("level = ?", "1"));
        // Loading from level 0 fills city, county and street, following the first entry at each
        // level.
        loadChildren(0);
    }

    /** Selects the given names level by level; a name not found leaves the first entry of that level. */
    public void initEditAresInfo(String province, String city, String county, String town) {
        String[] names = {province, city, county, town};
        setColumn(0, query("level = ?", "1"));
        for (int i = 0; i < mColumns.length; i++) {
            for (int j = 0; j < mData.get(i).size(); j++) {
                // Names are matched exactly against the loaded level; a null name matches nothing.
                if (names[i] != null && names[i].equals(mData.get(i).get(j).getName())) {
                    mColumns[i].setSelected(j);
                    break;
                }
            }
            if (i + 1 < mColumns.length) {
                Citys parent = mColumns[i].getSelected();
                // Loaded after the match, so the next level lists the children of the found entry,
                // or of the first entry when nothing matched. An empty level leaves every level
                // below it empty.
                setColumn(i + 1, parent == null ? new ArrayList<Citys>() : query("parentid = ?", parent.getId()));
            }
        }
    }

    /** "省_市_区_街道:id", the id being that of the last level chosen; "" when nothing is loaded. */
    public String getAreaInfo() {
        StringBuilder names = new StringBuilder();
        String code = null;
        for (int i = 0; i < mColumns.length; i++) {
            Citys c = mColumns[i].getSelected();
            if (i > 0) {
                // The separator is added even for an empty level. With no street loaded, the
                // result reads like P_C_D_:id, where the id is the county's.
                names.append('_');
            }
            if (c != null) {
                names.append(c.getName());
                code = c.getId();
            }
        }
        // code stays null only when no column has a selection, which means no province was loaded.
        return code == null ? "" : names + ":" + code;
    }

    public void show() {
        if (mDialog == null) {
            mDialog = WheelController.pull_Dialog(mActivity, mView);
        } else if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /** Reloads every level below the given one, each starting at its first entry. */
    private void loadChildren(int level) {
        for (int i = level + 1; i < mColumns.length; i++) {
            // Reads the parent's selection as reset by the previous iteration, so each level
            // cascades from the first entry of the level above it.
            Citys parent = mColumns[i - 1].getSelected();
            setColumn(i, parent == null ? new ArrayList<Citys>() : query("parentid = ?", parent.getId()));
        }
    }

    private void setColumn(int level, List<Citys> data) {
        mData.set(level, data);
        mColumns[level].setData(data);
        // On an empty list setSelected ignores index 0, but setData has already set the selection
        // to 0, so getSelected then returns null.
        mColumns[level].setSelected(0);
    }

    private List<Citys> query(String where, String arg) {
        List<Citys> list = new ArrayList<Citys>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = VSDatabase.getAddressDatabase(mActivity);
            cursor = db.query(VSDatabase.DATABASE_TABLE_ADDRESS, new String[]{"id", "name"}, where,
                    new String[]{arg}, null, null, "id");
            while (cursor.moveToNext()) {
                list.add(new Citys(cursor.getString(0), cursor.getString(1)));
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        } finally {
            // Closed in finally so the cursor is released even when reading throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
