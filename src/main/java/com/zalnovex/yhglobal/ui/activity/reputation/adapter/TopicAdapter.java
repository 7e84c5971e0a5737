/*
 * Shows topic beans as list rows, each with a wide cover image, a name and a post count, and opens
 * TopicsDetailActivity for the tapped topic. setDataList stores the caller's list itself.
 * addDataList appends to that list only once one has been set, so data added earlier is dropped.
 */
package com.zalnovex.yhglobal.ui.activity.reputation.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.koubei.TopicBean;
import com.zalnovex.yhglobal.ui.activity.reputation.TopicsDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseAdapter {

	private List<TopicBean> mTopicList;
	private Context mContext;
	private ViewHolder holder;

	public TopicAdapter(Context c) {
		this.mContext = c;
	}

	public void setDataList(ArrayList<TopicBean> dataList) {
		this.mTopicList = dataList;
	}

	public void addDataList(ArrayList<TopicBean> data) {
		if (mTopicList != null) {
			mTopicList.addAll(data);
		}
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the adapter can be attached before data arrives.
		return (null == mTopicList ? 0 : mTopicList.size());
	}

	@Override
	public Object getItem(int position) {
		return mTopicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_topic_list_item, null);

			holder = new ViewHolder();
			holder.layoutImage = (RelativeLayout) convertView.findViewById(R.id.layout_image);
			holder.ivTopicImage = (ImageView) convertView.findViewById(R.id.iv_topic_image);
			holder.tvTopicKoubeiCount = (TextView) convertView.findViewById(R.id.tv_topic_koubei_count);
			holder.tvTopicName = (TextView) convertView.findViewById(R.id.tv_topic_name);

			// The image container is sized once per inflated row: full screen width at a 1242:662
			// ratio. A 1080-pixel screen gives 1080 * 662 / 1242 = 575 pixels high after integer
			// division.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.layoutImage.getLayoutParams();
			params.width = mContext.getResources().getDisplayMetrics().widthPixels;
			params.height = params.width * 662 / 1242;

			holder.layoutImage.setLayoutParams(params);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final TopicBean topicBean = mTopicList.get(position);
		if (topicBean != null) {
			holder.tvTopicName.setText(topicBean.topicName);
			// The count is shown followed by a fixed suffix.
			holder.tvTopicKoubeiCount.setText(topicBean.refTopCommentCount + "篇口碑");
			ImageLoader.getInstance().displayImage(topicBean.topicImageUrl, holder.ivTopicImage, MyApplication.getInstance().getRoundedOption(R.drawable.ic_topic_default));

			// The whole row is the tap target, and it opens the detail screen for that row's
			// topic.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, TopicsDetailActivity.class);
					// The id is converted with String.valueOf, so the "topic_id" extra is always a
					// string.
					intent.putExtra("topic_id", String.valueOf(topicBean.topicId));
					mContext.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout layoutImage;
		ImageView ivTopicImage;
		TextView tvTopicName;
		TextView tvTopicKoubeiCount;
	}
}
