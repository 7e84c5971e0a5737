/*
 * Lets the user pick several local images in a grid and hands the chosen file paths back to the
 * caller. The activity owns two lists: photos, filled from the media store, and selected, seeded
 * from the caller's "dataList" extra. The inner adapter reads both, so any change to either is
 * followed by notifyDataSetChanged. Tapping a cell toggles its path in selected, capped at
 * maxSize, and the title counter is rebuilt each time. The right title button returns selected as
 * it stands, including pre-selected paths that are not among the loaded photos.
 */
package com.zalnovex.yhglobal.ui.activity.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 相册多选：列出手机里的图片，最多选 "size" 张（已选的 "dataList" 预先勾上），
 * 点“完成”以 RESULT_OK 返回，extras 里的 "dataList" 是选中图片的文件路径。
 */
public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private GridView gvAlbum;
    private AlbumAdapter adapter;
    private ArrayList<String> photos = new ArrayList<String>();
    private ArrayList<String> selected = new ArrayList<String>();
    /**
     * Upper bound on selected.size(); it defaults to 5 when the caller passes no "size" extra.
     */
    private int maxSize;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_album);
        maxSize = getIntent().getIntExtra("size", 5);
        if (getIntent().getExtras() != null) {
            ArrayList<String> dataList = getIntent().getExtras().getStringArrayList("dataList");
            if (dataList != null) {
                // Pre-selected paths count toward maxSize from the start, so passing 5 paths with
                // the default limit blocks any new pick until one of them is unchecked.
                selected.addAll(dataList);
            }
        }
    }

    @Override
    public void initView() {
        setTitle(getRightText(), R.drawable.titile_bar_left_icon, "完成", R.color.white, R.color.black, R.color.red);
        gvAlbum = (GridView) findViewById(R.id.gv_album);
        adapter = new AlbumAdapter(this);
        gvAlbum.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        gvAlbum.setOnItemClickListener(this);
    }

    @Override
    public void initPresenter() {
        // Loading here relies on initView having already created the adapter, since loadPhotos
        // notifies it.
        loadPhotos();
    }

    /**
     * 从媒体库读取所有图片，新拍的在前
     */
    private void loadPhotos() {
        photos.clear();
        Cursor cursor = null;
        try {
            // Only the DATA column is read, newest first by DATE_ADDED; a null cursor or any
            // exception leaves photos empty or partly filled and is only logged.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    photos.add(cursor.getString(0));
                }
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The grid is refreshed even after a failure, and the empty view is shown when nothing was
        // read.
        adapter.notifyDataSetChanged();
        if (photos.size() == 0) {
            showEnmpty("相册里没有图片", R.drawable.empty_nodata, false);
        } else {
            hideEnmpty();
        }
    }

    private String getRightText() {
        // For example, 2 selected with the default limit of 5 gives "相册(2/5)".
        return "相册(" + selected.size() + "/" + maxSize + ")";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = photos.get(position);
        // Selection is by path string, so a second tap on the same cell removes it. Adding is
        // refused with a toast once the limit is reached, and that branch returns before the title
        // and grid refresh because nothing changed.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxSize) {
            showToast("最多只能选择" + maxSize + "张图片");
            return;
        } else {
            selected.add(path);
        }
        setTitle(getRightText(), R.drawable.titile_bar_left_icon, "完成", R.color.white, R.color.black, R.color.red);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void rightTitleOnClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The list is put into the result as it is; it is empty when nothing was chosen.
        bundle.putStringArrayList("dataList", selected);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    class AlbumAdapter extends BaseAdapter {
        private Context mContext;

        AlbumAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public String getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // No holder is kept, so both child views are looked up on every bind.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_photo, parent, false);
            }
            ImageView photo = (ImageView) convertView.findViewById(R.id.iv_album_photo);
            View check = convertView.findViewById(R.id.tv_album_check);
            String path = photos.get(position);
            ImageLoader.getInstance().displayImage("file://" + path, photo, MyApplication.getInstance().getOption());
            check.setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
