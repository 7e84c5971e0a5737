/*
 * Feeds a RecyclerView with hot-topic cards followed by one trailing "more" card. setData stores
 * the topic list, getItemCount reports its size plus one, and getItemViewType marks the final
 * position as the end card, so onCreateViewHolder inflates the matching layout and holder.
 * onBindViewHolder fills the name, comment count and image of each topic card. For both kinds of
 * card it wires a click on the image view to the listener set through setItemClickListener,
 * passing the bound position. Both holders size their root to the same fraction of the screen
 * width.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.koubei.TopicBean;
import com.zalnovex.yhglobal.utils.DensityUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * * Function : 口碑热门话题adapter
 */
public class KouBeiTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	/**
	 * Values returned by getItemViewType and tested in onCreateViewHolder; whenever items exist,
	 * the last position gets VIEWTYPE_END.
	 */
	private static int VIEWTYPE_TOPIC = 1;
	private static int VIEWTYPE_END = 2;
	
	private Context mContext;
	/**
	 * Set only by setData. A null list makes the adapter report zero items.
	 */
	private List<TopicBean> mTopicList;
	
	public KouBeiTopicAdapter(Context context)
	{
		mContext = context;
	}
	
	/**
	 * Replaces the list reference only; nothing here notifies the RecyclerView, so the caller has
	 * to trigger a refresh after calling it.
	 */
	public void setData(List<TopicBean> imageUrlList)
	{
		mTopicList = imageUrlList;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		RecyclerView.ViewHolder holder = null;
		if(viewType == VIEWTYPE_TOPIC) {
			View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_topics_koubei, parent, false);
			holder = new MyViewHolder(rootView);
		} else if(viewType == VIEWTYPE_END) {
			View specialProductEndView = LayoutInflater.from(mContext).inflate(R.layout.homepage_specialproduct_item_end, parent, false);
			holder = new EndItemViewHolder(specialProductEndView);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// Guard for binding before setData; with a null list getItemCount is already 0.
		if(mTopicList == null)
			return;
		if(holder instanceof MyViewHolder) {
			MyViewHolder myViewHolder = (MyViewHolder) holder;
			// Topic cards occupy positions 0 to size-1, so position indexes the list directly; the
			// end card at position size goes to the else branch.
			TopicBean topicBean = mTopicList.get(position);
			myViewHolder.tvTopicName.setText(topicBean.topicName);
			StringBuffer stringBuffer = new StringBuffer();
			// The count is followed by a fixed suffix, e.g. 12 becomes "12篇口碑".
			stringBuffer.append(topicBean.refTopCommentCount);
			stringBuffer.append("篇口碑");
			myViewHolder.tvTopicKoubeiCount.setText(stringBuffer.toString());
			if(topicBean.topicImageUrl != null) {
				Uri uri = Uri.parse(topicBean.topicImageUrl);
				myViewHolder.draweeView.setImageURI(uri);
			}
			// position is captured at bind time and passed unchanged to the listener.
			myViewHolder.draweeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(itemClickListener != null)
						itemClickListener.onItemClickListener(position);
				}
			});
		} else {
			EndItemViewHolder viewHolder = (EndItemViewHolder) holder;
			// The end card reports position mTopicList.size(), e.g. 5 for five topics, which is
			// one past the last topic index.
			viewHolder.draweeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(itemClickListener != null)
						itemClickListener.onItemClickListener(position);
				}
			});
		}

	}

	@Override
	public int getItemViewType(int position) {
		// With five topics getItemCount is 6, so position 5 is the end card and positions 0 to 4
		// are topics.
		return position == getItemCount() - 1 ? VIEWTYPE_END : VIEWTYPE_TOPIC;
	}

	@Override
	public int getItemCount() {
		// Adds one slot for the trailing end card. A null list yields no items at all, not even
		// the end card.
		return mTopicList == null? 0 : mTopicList.size() + 1;
	}

	class MyViewHolder extends RecyclerView.ViewHolder
	{
		SimpleDraweeView draweeView;
		TextView tvTopicKoubeiCount;
		TextView tvTopicName;
		RelativeLayout rootView;
		public MyViewHolder(View itemView)
		{
			super(itemView);
			draweeView = (SimpleDraweeView) itemView.findViewById(R.id.dv_topic_img);
			tvTopicKoubeiCount = (TextView) itemView.findViewById(R.id.tv_topic_koubei_count);
			tvTopicName = (TextView) itemView.findViewById(R.id.tv_topic_name);
			rootView = (RelativeLayout) itemView.findViewById(R.id.rela_hot_topics);
			// Card width is the screen width less 21dp, divided by 2.3, so about 2.3 cards span
			// the screen; e.g. 1080 px with 21dp equal to 63 px gives (1080-63)/2.3 ≈ 442 px.
			float width = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 21.0f)) / 2.3f;
			RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams((int)width, ViewGroup.LayoutParams.MATCH_PARENT);
			rootView.setLayoutParams(layoutParams);
		}
	}
	/** 到更多界面的item **/
	class EndItemViewHolder extends RecyclerView.ViewHolder {

		SimpleDraweeView draweeView;
		public EndItemViewHolder(View itemView) {
			super(itemView);
			RelativeLayout rootView = (RelativeLayout) itemView.findViewById(R.id.special_product_item_layout);
			draweeView = (SimpleDraweeView) rootView.findViewById(R.id.draweeview_more);
			float width = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 21.0f)) / 2.3f;
			RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams((int)width, ViewGroup.LayoutParams.MATCH_PARENT);
			rootView.setLayoutParams(layoutParams);
			// Removes the layout's padding so the end card's content uses the full computed width.
			rootView.setPadding(0,0,0,0);
				// The more image is made visible whatever visibility the layout gave it.
				draweeView.setVisibility(View.VISIBLE);
		}
	}
	
	public interface RecyclerViewItemClickListener
	{
		void onItemClickListener(int position);
	}

	/**
	 * Optional single listener; both click handlers check it, so while it is null clicks do
	 * nothing.
	 */
	RecyclerViewItemClickListener itemClickListener;
	public void setItemClickListener(RecyclerViewItemClickListener listener)
	{
		itemClickListener = listener;
	}
	
}
