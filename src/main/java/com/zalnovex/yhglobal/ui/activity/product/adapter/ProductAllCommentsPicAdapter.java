/*
 * Shows comment pictures as square thumbnails in an adapter view, where tapping one opens an image
 * pager at that picture. getCount reports zero until setData supplies the URL lists. Each row is
 * inflated once and reused through a ViewHolder stored in its tag. getView sizes the image, loads
 * the thumbnail URL through ImageLoader and attaches a click listener that starts
 * ImageViewPagerActivity.
 */
package com.zalnovex.yhglobal.ui.activity.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.ui.activity.usercenter.ImageViewPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ProductAllCommentsPicAdapter extends BaseAdapter {
   private Context mContext;
   private ArrayList<String> urls;
   private ArrayList<String> hdUrls;;

   public ProductAllCommentsPicAdapter(Context context) {
      super();
      this.mContext = context;
   }

   /**
    * Both lists are stored as passed; positions index urls, while hdUrls is only handed whole to
    * the viewer.
    */
   public void setData(ArrayList<String> imgs, ArrayList<String> hdImgs){
      this.urls=imgs;
      this.hdUrls=hdImgs;
   }

   class ViewHolder {
      ImageView iv_comments_picture;
   }

   void setImageHeight(ImageView view){

      ViewGroup.LayoutParams para = view.getLayoutParams();
      // Width is the screen width divided by 4.1 and truncated, so a 1080-pixel screen gives
      // 263-pixel cells; height copies it to keep them square.
      para.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels / 4.1);
      para.height = para.width;
      view.setLayoutParams(para);
   }

   @Override
   public int getCount() {
      return urls == null ? 0 : urls.size();
   }

   @Override
   public Object getItem(int position) {
      return urls == null ? null : urls.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      // A recycled row already holds its ImageView in the tag, so inflation and lookup happen only
      // for new rows.
      if (convertView == null) {
         holder = new ViewHolder();
         convertView = LayoutInflater.from(mContext).inflate(
                 R.layout.adapter_product_all_comments_pic_item, null);
         holder.iv_comments_picture = (ImageView) convertView
                 .findViewById(R.id.iv_comments_picture);
         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }

      setImageHeight(holder.iv_comments_picture);

      ImageLoader.getInstance().displayImage(urls.get(position),
              holder.iv_comments_picture,
              MyApplication.getInstance().getOption());

         final Intent intent = new Intent(mContext,
                 ImageViewPagerActivity.class);
         Bundle mbundle = new Bundle();
         // A null or empty high-resolution list falls back to the thumbnail list, so the viewer
         // always gets a list.
         if(hdUrls!=null&&hdUrls.size()>0){
            mbundle.putStringArrayList("imgIdArray", hdUrls);
         }else{
            mbundle.putStringArrayList("imgIdArray", urls);
         }

         intent.putExtras(mbundle);
         holder.iv_comments_picture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // The position captured for this bind goes in at click time; a recycled row gets a
               // new listener on its next bind.
               intent.putExtra("position", position);
               mContext.startActivity(intent);
            }
         });
      return convertView;
   }
}
