/*
 * Extends the after-sale photo grid and replaces each cell's click handling when an
 * OnImageGridViewItemClickListener is set. The parent builds the cell and marks the add cell with
 * the CAMERA_DEFAULT tag. This class reads that tag to decide whether a tap opens the image picker
 * or reports the image index.
 */
package com.zalnovex.yhglobal.ui.activity.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovex.yhglobal.ui.activity.product.NewCommentsActivity;

import java.util.ArrayList;

import cc.zenrirex.gallery.ImageBuilder;

/**
 * 晒单/评论的图片网格，与售后申请的 ApplyAfterSaleAdapter 相同，另外支持格子点击：
 * 设置了 OnImageGridViewItemClickListener 时（晒单页），点图片回调其下标，点“添加”格打开相册选图；
 * 没有设置时（多商品评论页）不拦截点击，交给 GridView 自己的 OnItemClickListener。
 */
public class GridImageAdapter extends ApplyAfterSaleAdapter {

    private Context mContext;
    private OnImageGridViewItemClickListener onImageGridViewItemClickListener;

    public GridImageAdapter(Context c, ArrayList<String> dataList, DeletePhotoListener listener) {
        super(c, dataList);
        mContext = c;
        setDeletePhotoListener(listener);
    }

    public void setOnImageGridViewItemClickListener(OnImageGridViewItemClickListener listener) {
        this.onImageGridViewItemClickListener = listener;
    }

    /**
     * Lets callers pass a listener typed to this adapter; it adds nothing to the parent interface.
     */
    public interface DeletePhotoListener extends ApplyAfterSaleAdapter.DeletePhotoListener {
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (onImageGridViewItemClickListener != null) {
            // Decided once per bind from the tag the parent set; position is captured as final for
            // the click handler.
            final boolean isCamera = CAMERA_DEFAULT.equals(view.getTag());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker launch casts the constructor's context to Activity, so this
                    // adapter needs an Activity context whenever the click listener is set.
                    if (isCamera) {
                        // 选一张图片，结果由晒单页的 PICK_PICTURE 接收
                        ImageBuilder.from((Activity) mContext).choose().capture(false).isShowCamera(true)
                                .quality(10240, Integer.MAX_VALUE).count(0, 1).forResult(NewCommentsActivity.PICK_PICTURE);
                    } else {
                        onImageGridViewItemClickListener.onImageGridViewItemClick(position);
                    }
                }
            });
        }
        return view;
    }
}
