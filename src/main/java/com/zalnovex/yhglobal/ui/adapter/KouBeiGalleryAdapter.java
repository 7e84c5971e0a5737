/*
 * Supplies an endlessly scrolling android.widget.Gallery of hot topics. Each item shows the topic
 * image, its name and its comment count followed by "篇口碑", and is sized from screen dimensions
 * when first inflated. Views are recycled through a ViewHolder tag, and setData only swaps the
 * list.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.koubei.TopicBean;
import com.zalnovex.yhglobal.utils.DensityUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 口碑—热门话题的Gallery-- adapter
 */
public class KouBeiGalleryAdapter extends BaseAdapter {

    private Context mContext;
    private List<TopicBean> mTopicList;

    public KouBeiGalleryAdapter(Context c) {
        this.mContext = c;
    }


    /**
     * Does not notify the adapter; the caller must refresh the Gallery itself.
     */
    public void setData(List<TopicBean> imageUrlList) {
        mTopicList = imageUrlList;
    }

    @Override
    public int getCount() {
        // Endless gallery: positions wrap around the topic list
        return mTopicList == null || mTopicList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a TopicBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_topics_koubei, null);
            holder = new ViewHolder();
            holder.draweeView = (SimpleDraweeView) convertView.findViewById(R.id.dv_topic_img);
            holder.tvTopicKoubeiCount = (TextView) convertView.findViewById(R.id.tv_topic_koubei_count);
            holder.tvTopicName = (TextView) convertView.findViewById(R.id.tv_topic_name);
            holder.rootView = (RelativeLayout) convertView.findViewById(R.id.rela_hot_topics);

            // The size is set only when the view is inflated, and recycled views keep it; on a
            // 1080 x 1920 screen an item is 702 x 403 px.
            float width = DensityUtil.getScreenWidth(mContext) * 0.65f;
            float height = DensityUtil.getScreenHeight(mContext) * 0.21f;
            Gallery.LayoutParams layoutParams = new Gallery.LayoutParams((int) width, (int) height);
            holder.rootView.setLayoutParams(layoutParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the list is null, getCount is 0, so this check only matters if the Gallery asks for
        // a view anyway.
        if (null != mTopicList) {
            // With 3 topics, position 7 gives 7 % 3 = 1, the second topic.
            int newPosition = position % mTopicList.size();
            TopicBean topicBean = mTopicList.get(newPosition);

            holder.tvTopicName.setText(topicBean.topicName);

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(topicBean.refTopCommentCount);
            stringBuffer.append("篇口碑");
            holder.tvTopicKoubeiCount.setText(stringBuffer.toString());

            // A null image URL leaves the image set by whatever topic this view showed before.
            if (null != topicBean.topicImageUrl) {
                Uri uri = Uri.parse(topicBean.topicImageUrl);
                holder.draweeView.setImageURI(uri);
            }

        }
        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView draweeView;
        TextView tvTopicName;
        TextView tvTopicKoubeiCount;
        RelativeLayout rootView;
    }
}
