/*
 * Binds a list of dynamic messages to list rows for an AdapterView. setData swaps in a new list
 * and triggers a redraw. getView then reuses rows through a ViewHolder tag and loads the goods
 * image. It picks the tip icon and praise block by messageType, builds two-colour content text and
 * toggles a read marker. The list is kept by reference, so the rows read whatever list the caller
 * passed in.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicBean;
import com.zalnovex.yhglobal.ui.common.RoundImageView;
import com.zalnovex.yhglobal.utils.DensityUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DynamicMsgAdapter extends BaseAdapter {
	/**
	 * Stays null until setData is called; getCount treats null as zero rows.
	 */
	private List<DynamicBean.DynamicMsgBean> mList;
	private Context mContext;

	public DynamicMsgAdapter(Context mContext) {
		this.mContext = mContext;

	}

	/**
	 * Replaces the whole list with no merge. Passing null empties the view, since getCount then
	 * returns 0.
	 */
	public void setData(List<DynamicBean.DynamicMsgBean> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public DynamicBean.DynamicMsgBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its views are looked up once. A recycled row takes its
		// holder back from the tag and may still show another position's state, so every field
		// below must be set again on each bind.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_dynamic_layout, null);

			holder.iv_icon = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			holder.tv_tip = (TextView) convertView.findViewById(R.id.tv_tip);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.ll_praise_content = (LinearLayout) convertView
					.findViewById(R.id.ll_praise_content);
			holder.ll_header_icon = (LinearLayout) convertView
					.findViewById(R.id.ll_header_icon);
			holder.tv_praise_count = (TextView) convertView
					.findViewById(R.id.tv_praise_count);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_praise_name  = (TextView) convertView.findViewById(R.id.tv_praise_name);
			holder.readState = (View)convertView.findViewById(R.id.state);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With a key, the image loads asynchronously. Without one, any pending load on this
		// recycled ImageView is cancelled first, so a late result for an earlier position cannot
		// overwrite the placeholder.
		if (!Utils.isEmpty(mList.get(position).goodsImgKey)) {
			ImageLoader.getInstance().displayImage(mList.get(position).goodsImgKey,holder.iv_icon,
							MyApplication.getInstance().getOption(R.drawable.product_default));
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_icon);
			holder.iv_icon.setImageResource(R.drawable.res_placeholder);
		}

		// Types 1 and 3 set a comment or boutique icon, allow two content lines and hide the
		// praise block. Type 2 shows the praise block with one content line. Any other type leaves
		// the icon, praise block and line count as the recycled row had them.
		switch (mList.get(position).messageType) {
		case 1:
			Drawable drawableMsg = mContext.getResources().getDrawable(R.drawable.dynamic_comment);
			// setCompoundDrawables draws the drawable with the bounds it already has, so the
			// bounds are set to its intrinsic minimum size here.
			drawableMsg.setBounds(0, 0, drawableMsg.getMinimumWidth(),    
					drawableMsg.getMinimumHeight()); 
			holder.tv_tip.setCompoundDrawables(drawableMsg, null, null, null);

			holder.ll_praise_content.setVisibility(View.GONE);
			holder.tv_content.setMaxLines(2);
			break;

		case 2:
			Drawable drawablePraise = mContext.getResources().getDrawable(R.drawable.dynamic_praise);
			drawablePraise.setBounds(0, 0, drawablePraise.getMinimumWidth(),    
					drawablePraise.getMinimumHeight()); 
			holder.tv_tip.setCompoundDrawables(drawablePraise, null, null, null);

			holder.ll_praise_content.setVisibility(View.VISIBLE);
			holder.tv_content.setMaxLines(1);
			// Avatars are rebuilt on each bind, so clearing first keeps a recycled row from piling
			// up images.
			holder.ll_header_icon.removeAllViews(); 
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 24), DensityUtil.dip2px(mContext, 24));
			lp.setMargins(0, 0, DensityUtil.dip2px(mContext, 3), 0);

			if (mList.get(position).praiseImgKeys != null) {
				// At most three avatars are added: five keys run the loop three times, two keys
				// run it twice.
				for(int i=0; i<(mList.get(position).praiseImgKeys.size() > 3 ? 3 : mList.get(position).praiseImgKeys.size()); i++) {
					RoundImageView image = new RoundImageView(mContext);
					image.setLayoutParams(lp);
					ImageLoader.getInstance().displayImage(mList.get(position).praiseImgKeys.get(i), image,
									MyApplication.getInstance().getOption(R.drawable.product_default));
					holder.ll_header_icon.addView(image);
				}
				
				// With more than three keys, the count shows praiseCount unless the key list is
				// longer. For example, praiseCount 10 with 4 keys shows 10, while praiseCount 2
				// with 4 keys shows 4.
				if (mList.get(position).praiseImgKeys.size() > 3) {
					holder.tv_praise_name.setText("");
					holder.tv_praise_count.setText(String.format(mContext.getString(R.string.dynamic_praise_count), mList.get(position).praiseCount > mList.get(position).praiseImgKeys.size() ? mList.get(position).praiseCount : mList.get(position).praiseImgKeys.size()+""));

				} else {
					holder.tv_praise_count.setText("觉得很赞");

				}
			}
			break;

		case 3:
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.dynamic_boutique);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),    
					drawable.getMinimumHeight()); 
			holder.tv_tip.setCompoundDrawables(drawable, null, null, null);
			
			holder.ll_praise_content.setVisibility(View.GONE);
			holder.tv_content.setMaxLines(2);
			break;

		default:
			break;
		}

		holder.tv_time.setText(mList.get(position).msgdisTime);
		holder.tv_tip.setText((""+ mList.get(position).messageTypeContent));

		// The head and content are coloured separately. With a 4-character head and a 5-character
		// content, colour_6 covers 0 to 4 and colour_3 covers 4 to 9. showHead must be non-null,
		// because its length is taken for the span ends.
		String contentString = mList.get(position).showHead + mList.get(position).showContent;
		SpannableStringBuilder builder = new SpannableStringBuilder(  
				contentString);  
		ForegroundColorSpan span666 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_6));  
		ForegroundColorSpan span333 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_3));  
		builder.setSpan(span666, 0, mList.get(position).showHead.length(),   
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		builder.setSpan(span333, mList.get(position).showHead.length(), contentString.length(),   
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		holder.tv_content.setText(builder);

		// A value of 1 shows the unread marker, and 2 hides it while keeping its space. Other
		// values leave the marker as the recycled row had it.
		if (mList.get(position).readState == 1) {
			holder.readState.setVisibility(View.VISIBLE);
		} else if (mList.get(position).readState == 2) {
			holder.readState.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Caches the row's child views, so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		ImageView iv_icon;
		TextView tv_tip;
		TextView tv_content;
		LinearLayout ll_praise_content;
		LinearLayout ll_header_icon;
		TextView tv_praise_count;
		TextView tv_time;
		TextView tv_praise_name;
		View readState;
	}
}
