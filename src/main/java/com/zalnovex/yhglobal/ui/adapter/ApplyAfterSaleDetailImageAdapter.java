/*
 * Fills a grid from a fixed array of image URLs given to the constructor, one photo cell each. It
 * uses the shared comment-photo item layout.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 售后详情里申请时上传的图片网格（只读，没有删除按钮）
 */
public class ApplyAfterSaleDetailImageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Never replaced after construction. A null array gives an empty grid.
     */
    private String[] imageUrls;

    public ApplyAfterSaleDetailImageAdapter(Context context, String[] imageUrls) {
        this.mContext = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.length;
    }

    @Override
    public String getItem(int position) {
        return imageUrls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_conments_photo, parent, false);
            // The delete icon is hidden only when a cell is first inflated. Recycled cells come
            // from this adapter and already have it hidden.
            convertView.findViewById(R.id.iv_del).setVisibility(View.GONE);
        }
        // There is no ViewHolder, so the photo view is looked up again on every bind.
        ImageView imgPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
        ImageLoader.getInstance().displayImage(imageUrls[position], imgPhoto,
                MyApplication.getInstance().getOption());
        return convertView;
    }
}
