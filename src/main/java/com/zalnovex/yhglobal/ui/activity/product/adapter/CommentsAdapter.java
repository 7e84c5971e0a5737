/*
 * Binds product comments to list rows through a recycled ViewHolder. A row either shows a plain
 * comment or a reply, the reply row also showing the quoted original comment. Each row sets the
 * author name, text, relative time, avatar, a buyer or customer-service badge, and up to five
 * square thumbnails. Tapping a thumbnail opens ImageViewPagerActivity with the high-resolution URL
 * list and the tapped index. The more button reports the row to an OnCommestsItemClickListener.
 * setList, addList, getList and destroy all share one list field, and getView reads it directly.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.product.member.Comment;
import com.zalnovex.yhglobal.ui.activity.usercenter.ImageViewPagerActivity;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取所有评论信息
 * 
 */
public class CommentsAdapter extends BaseAdapter {
	/**
	 * Optional receiver for more-button taps. When it is null, those taps are ignored.
	 */
	private OnCommestsItemClickListener listener;

	/**
	 * Child views are looked up once when a row is inflated and then stored as the row's tag. A
	 * recycled row therefore keeps whatever visibility and images its last bind left, which is why
	 * getView resets visibility on each path.
	 */
	class ViewHolder {
		ImageView iv_recomments_images01, iv_recomments_images02, iv_recomments_images03, iv_recomments_images04, iv_recomments_images05, iv_recomments_images06;
		ImageView iv_comments_images01, iv_comments_images02, iv_comments_images03, iv_comments_images04, iv_comments_images05, iv_comments_images06;
		ImageView img_comment_user_avatar, img_comment_user_state,tv_recomment_user_state;
		TextView tv_comment_user_name, tv_comment_content, tv_recomment_user_content, tv_recomment_user_name, tv_comment_time, tv_recomment_time;
		RelativeLayout layout_recomment;
		private ImageView iv_more_btn;
		private ImageView iv_praise_xin;
		private TextView tv_praise_count;
		LinearLayout layout_comments_images_top, layout_comments_images_bottom, layout_recomments_images_top, layout_recomments_images_bottom;
	}

	/**
	 * Can become null after destroy. getCount then returns 0, while getList and addList create a
	 * fresh list on demand.
	 */
	private List<Comment> list = new ArrayList<Comment>();
	private Context mContext;

	/**
	 * Empties the list before dropping it, so any outside holder of the same list instance sees it
	 * cleared too.
	 */
	public void destroy() {
		if (list != null) {
			list.clear();
			list = null;
		}
	}

	public CommentsAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Keeps the caller's list instance rather than copying it. Passing null stores an empty list,
	 * so the field is never null after this call.
	 */
	public void setList(List<Comment> mList) {

		this.list = mList == null ? new ArrayList<Comment>() : mList;
	}

	public List<Comment> getList() {
		if (this.list == null)
			this.list = new ArrayList<Comment>();
		return this.list;
	}

	/**
	 * Appends in place to the current list. A null argument is ignored, and a list dropped by
	 * destroy is recreated first.
	 */
	public void addList(List<Comment> mList) {
		if (mList != null) {
			if (this.list == null)
				this.list = new ArrayList<Comment>();
			this.list.addAll(mList);
		}
	}

	/**
	 * Makes the thumbnail square, with a side of screen width divided by 4.1 and truncated. On a
	 * 1080-pixel-wide screen that is 1080 / 4.1 ≈ 263.4, so 263 by 263. The view must already
	 * carry layout params, because they are changed in place.
	 */
	void setRecommentsImageHeight(ImageView imgView) {
		ViewGroup.LayoutParams mLayoutParams = imgView.getLayoutParams();
		mLayoutParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels / 4.1);
		mLayoutParams.height = mLayoutParams.width;
		imgView.setLayoutParams(mLayoutParams);
	}

	void setCommentsImageHeight(ImageView imgView) {
		ViewGroup.LayoutParams mLayoutParams = imgView.getLayoutParams();
		mLayoutParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels / 4.1);
		mLayoutParams.height = mLayoutParams.width;
		imgView.setLayoutParams(mLayoutParams);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ViewHolder vh;

		// Read before the null-list check, so this relies on getCount returning 0 to keep the list
		// view from calling here when the list is null.
		final Comment mData2 = list.get(position);

		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_usercenter_all_comments, null);
			vh.iv_recomments_images01 = (ImageView) convertView.findViewById(R.id.iv_recomments_images01);
			vh.iv_recomments_images02 = (ImageView) convertView.findViewById(R.id.iv_recomments_images02);
			vh.iv_recomments_images03 = (ImageView) convertView.findViewById(R.id.iv_recomments_images03);
			vh.iv_recomments_images04 = (ImageView) convertView.findViewById(R.id.iv_recomments_images04);
			vh.iv_recomments_images05 = (ImageView) convertView.findViewById(R.id.iv_recomments_images05);
			vh.iv_recomments_images06 = (ImageView) convertView.findViewById(R.id.iv_recomments_images06);

			vh.iv_comments_images01 = (ImageView) convertView.findViewById(R.id.iv_comments_images01);
			vh.iv_comments_images02 = (ImageView) convertView.findViewById(R.id.iv_comments_images02);
			vh.iv_comments_images03 = (ImageView) convertView.findViewById(R.id.iv_comments_images03);
			vh.iv_comments_images04 = (ImageView) convertView.findViewById(R.id.iv_comments_images04);
			vh.iv_comments_images05 = (ImageView) convertView.findViewById(R.id.iv_comments_images05);
			vh.iv_comments_images06 = (ImageView) convertView.findViewById(R.id.iv_comments_images06);

			vh.img_comment_user_avatar = (ImageView) convertView.findViewById(R.id.img_comment_user_avatar);
			vh.img_comment_user_state = (ImageView) convertView.findViewById(R.id.img_comment_user_state);
			vh.tv_recomment_user_state = (ImageView) convertView.findViewById(R.id.tv_recomment_user_state);

			vh.tv_comment_user_name = (TextView) convertView.findViewById(R.id.tv_comment_user_name);
			vh.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);

			vh.tv_recomment_user_content = (TextView) convertView.findViewById(R.id.tv_recomment_user_content);
			vh.tv_recomment_user_name = (TextView) convertView.findViewById(R.id.tv_recomment_user_name);
			vh.tv_comment_time = (TextView) convertView.findViewById(R.id.tv_comment_time);
			vh.tv_recomment_time = (TextView) convertView.findViewById(R.id.tv_recomment_time);
			vh.layout_recomment = (RelativeLayout) convertView.findViewById(R.id.layout_recomment);
			vh.layout_comments_images_top = (LinearLayout) convertView.findViewById(R.id.layout_comments_images_top);
			vh.layout_comments_images_bottom = (LinearLayout) convertView.findViewById(R.id.layout_comments_images_bottom);
			vh.layout_recomments_images_top = (LinearLayout) convertView.findViewById(R.id.layout_recomments_images_top);
			vh.layout_recomments_images_bottom = (LinearLayout) convertView.findViewById(R.id.layout_recomments_images_bottom);
			vh.iv_more_btn = (ImageView) convertView.findViewById(R.id.iv_more_btn);
			vh.iv_praise_xin = (ImageView) convertView.findViewById(R.id.iv_praise_xin);
			vh.tv_praise_count = (TextView) convertView.findViewById(R.id.tv_praise_count);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		if (mData2 != null) {
			// A non-null replyFor makes this a reply row. The quoted comment's name, text, time
			// and images fill the recomment block, while the reply's own fields fill the main
			// block.
			if (mData2.replyFor != null) {

				// Hidden first and then decided below by hasOrder. The final customerService check
				// at the end of the row can still make it visible.
				vh.img_comment_user_state.setVisibility(View.GONE);
				vh.layout_recomment.setVisibility(View.VISIBLE);
				vh.tv_recomment_user_name.setText(Utils.splitName(mData2.replyFor.nickName) + "：");
				vh.tv_recomment_user_content.setText(mData2.replyFor.comment);
				vh.tv_comment_user_name.setText(Utils.splitName(mData2.nickName));
				vh.tv_comment_content.setText(mData2.comment);
				vh.tv_comment_time.setText(mData2.commentTimeDistanceNew);
				vh.tv_recomment_time.setText(mData2.replyFor.commentTimeDistanceNew);

				if(mData2.hasOrder){
					vh.tv_recomment_user_state.setVisibility(View.GONE);
					vh.img_comment_user_state.setVisibility(View.VISIBLE);

				}else {
					vh.tv_recomment_user_state.setVisibility(View.GONE);
					vh.img_comment_user_state.setVisibility(View.GONE);
				}
				// Only a customer-service author of the quoted comment makes its badge visible.
				// Otherwise only the background changes, and the badge stays GONE from the
				// hasOrder step above.
				if (mData2.replyFor.customerService) {
					vh.tv_recomment_user_state.setVisibility(View.VISIBLE);
					vh.tv_recomment_user_state.setBackgroundResource(R.drawable.usercenter_my_comments_customer_icon);
				}else{
					vh.tv_recomment_user_state.setBackgroundResource(R.drawable.usercenter_my_comments_user_state_icon);
				}
				ImageLoader.getInstance().displayImage(mData2.profileImgUrl, vh.img_comment_user_avatar, MyApplication.getInstance().getCommentsOption());

				// All four image rows are hidden because a recycled view may still show the
				// previous comment's rows. Only the rows the current image count needs are shown
				// again.
				vh.layout_comments_images_top.setVisibility(View.GONE);
				vh.layout_comments_images_bottom.setVisibility(View.GONE);
				vh.layout_recomments_images_top.setVisibility(View.GONE);
				vh.layout_recomments_images_bottom.setVisibility(View.GONE);

				if (mData2.replyFor.imgUrlList != null && mData2.replyFor.imgUrlList.size() > 0) {
					vh.layout_recomments_images_top.setVisibility(View.VISIBLE);
					// The top row holds the first three thumbnails. With four or more URLs the
					// bottom row is shown as well.
					if (mData2.replyFor.imgUrlList.size() > 3) {
						vh.layout_recomments_images_bottom.setVisibility(View.VISIBLE);
					}

					// One Intent is shared by every thumbnail in this row, and each click writes
					// its own index into "position" just before starting the activity. The cast
					// requires imgUrlHDList to be an ArrayList at run time.
					final Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("imgIdArray", (ArrayList<String>) mData2.replyFor.imgUrlHDList);
					intent.putExtras(bundle);
					// Slot visibility follows the URL count. Case 0 hides slots 2 to 5, and each
					// later index shows its own slot again. With 3 URLs, for example, slots 2 and
					// 3 are shown and slots 4 and 5 stay hidden. No case covers index 5 or above,
					// slot 6 gets no image here, and slot 1's visibility is left as the layout
					// defines it.
					for (int i = 0; i < mData2.replyFor.imgUrlList.size(); i++) {
						switch (i) {
							case 0:
								ImageLoader.getInstance().displayImage(mData2.replyFor.imgUrlList.get(i), vh.iv_recomments_images01, MyApplication.getInstance().getOption());
								vh.iv_recomments_images01.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										intent.putExtra("position", 0);
										mContext.startActivity(intent);
									}
								});
								vh.iv_recomments_images02.setVisibility(View.GONE);
								vh.iv_recomments_images03.setVisibility(View.GONE);
								vh.iv_recomments_images04.setVisibility(View.GONE);
								vh.iv_recomments_images05.setVisibility(View.GONE);
								break;
							case 1:
								vh.iv_recomments_images02.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage(mData2.replyFor.imgUrlList.get(i), vh.iv_recomments_images02, MyApplication.getInstance().getOption());
								vh.iv_recomments_images02.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										intent.putExtra("position", 1);
										mContext.startActivity(intent);
									}
								});
								break;
							case 2:
								vh.iv_recomments_images03.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage(mData2.replyFor.imgUrlList.get(i), vh.iv_recomments_images03, MyApplication.getInstance().getOption());
								vh.iv_recomments_images03.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										intent.putExtra("position", 2);
										mContext.startActivity(intent);
									}
								});
								break;
							case 3:
								vh.iv_recomments_images04.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage(mData2.replyFor.imgUrlList.get(i), vh.iv_recomments_images04, MyApplication.getInstance().getOption());
								vh.iv_recomments_images04.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										intent.putExtra("position", 3);
										mContext.startActivity(intent);
									}
								});
								break;
							case 4:
								vh.iv_recomments_images05.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage(mData2.replyFor.imgUrlList.get(i), vh.iv_recomments_images05, MyApplication.getInstance().getOption());
								vh.iv_recomments_images05.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										intent.putExtra("position", 4);
										mContext.startActivity(intent);
									}
								});
								break;
						}
					}
					// All six slots are resized on every bind whatever the image count, so hidden
					// slots already have the right size if a later comment shows them.
					setRecommentsImageHeight(vh.iv_recomments_images01);
					setRecommentsImageHeight(vh.iv_recomments_images02);
					setRecommentsImageHeight(vh.iv_recomments_images03);
					setRecommentsImageHeight(vh.iv_recomments_images04);
					setRecommentsImageHeight(vh.iv_recomments_images05);
					setRecommentsImageHeight(vh.iv_recomments_images06);
				}
			} else {
				// Plain-comment row: the reply block is hidden, and only the commenter's own image
				// rows are reset and possibly shown.
				vh.layout_comments_images_top.setVisibility(View.GONE);
				vh.layout_comments_images_bottom.setVisibility(View.GONE);
				vh.layout_recomment.setVisibility(View.GONE);
				vh.tv_comment_user_name.setText(Utils.splitName(mData2.nickName));
				vh.tv_comment_content.setText(mData2.comment);
				vh.tv_comment_time.setText(mData2.commentTimeDistanceNew);
				ImageLoader.getInstance().displayImage(mData2.profileImgUrl, vh.img_comment_user_avatar, MyApplication.getInstance().getCommentsOption());
				// The badge appears only for a commenter who has an order, unless the
				// customerService check below overrides it.
				if (mData2.hasOrder) {
					vh.img_comment_user_state.setVisibility(View.VISIBLE);
				} else {
					vh.img_comment_user_state.setVisibility(View.GONE);
				}
				// Same slot scheme as the reply branch. The shared Intent carries the
				// high-resolution list, each click sets the index, and case 0 hides slots 2 to 5
				// before the later cases re-show them.
				if (mData2.imgUrlList != null && mData2.imgUrlList.size() > 0) {
					// 获取图片高清链接集合
					final Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("imgIdArray", (ArrayList<String>) mData2.imgUrlHDList);
					intent.putExtras(bundle);
					vh.layout_comments_images_top.setVisibility(View.VISIBLE);
					if (mData2.imgUrlList.size() > 3) {
						vh.layout_comments_images_bottom.setVisibility(View.VISIBLE);
					}

					for (int i = 0; i < mData2.imgUrlList.size(); i++) {
						switch (i) {
							case 0:
								vh.iv_comments_images02.setVisibility(View.GONE);
								vh.iv_comments_images03.setVisibility(View.GONE);
								vh.iv_comments_images04.setVisibility(View.GONE);
								vh.iv_comments_images05.setVisibility(View.GONE);
								ImageLoader.getInstance().displayImage(mData2.imgUrlList.get(i), vh.iv_comments_images01, MyApplication.getInstance().getOption());
								vh.iv_comments_images01.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										intent.putExtra("position", 0);
										mContext.startActivity(intent);
									}
								});
								break;
							case 1:
								vh.iv_comments_images02.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage(mData2.imgUrlList.get(i), vh.iv_comments_images02, MyApplication.getInstance().getOption());
								vh.iv_comments_images02.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										intent.putExtra("position", 1);
										mContext.startActivity(intent);
									}
								});
								break;
							case 2:
								vh.iv_comments_images03.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage(mData2.imgUrlList.get(i), vh.iv_comments_images03, MyApplication.getInstance().getOption());
								vh.iv_comments_images03.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										intent.putExtra("position", 2);
										mContext.startActivity(intent);
									}
								});
								break;
							case 3:
								vh.iv_comments_images04.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage(mData2.imgUrlList.get(i), vh.iv_comments_images04, MyApplication.getInstance().getOption());
								vh.iv_comments_images04.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										intent.putExtra("position", 3);
										mContext.startActivity(intent);
									}
								});
								break;
							case 4:
								vh.iv_comments_images05.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage(mData2.imgUrlList.get(i), vh.iv_comments_images05, MyApplication.getInstance().getOption());
								vh.iv_comments_images05.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										intent.putExtra("position", 4);
										mContext.startActivity(intent);
									}
								});
								break;
						}
					}
					setCommentsImageHeight(vh.iv_comments_images01);
					setCommentsImageHeight(vh.iv_comments_images02);
					setCommentsImageHeight(vh.iv_comments_images03);
					setCommentsImageHeight(vh.iv_comments_images04);
					setCommentsImageHeight(vh.iv_comments_images05);
					setCommentsImageHeight(vh.iv_comments_images06);
				}
			}

			// For a customer-service commenter the badge is forced visible and given the service
			// icon, whatever hasOrder decided. isShown also returns false when an ancestor is
			// hidden, in which case this sets VISIBLE again with no visible effect. For other
			// commenters only the background changes, and visibility stays as set above.
			if (mData2.customerService) {
				if (!vh.img_comment_user_state.isShown()){
					vh.img_comment_user_state.setVisibility(View.VISIBLE);
				}
				vh.img_comment_user_state.setBackgroundResource(R.drawable.usercenter_my_comments_customer_icon);
			}else{
				vh.img_comment_user_state.setBackgroundResource(R.drawable.usercenter_my_comments_user_state_icon);
			}
			// The row view is captured so the more-button callback can pass the same row and
			// parent that getView received, together with the position this bind was made for.
			final View view = convertView;
			vh.iv_more_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (listener != null) {
						listener.onCommestsItemClick(position, view, parent);
					}
				}
			});

		}
		// For a null Comment nothing in the row is updated, so a recycled view keeps showing the
		// previous comment's content.
		return convertView;
	}

	/**
	 * 回调接口
	 */
	public interface OnCommestsItemClickListener {
		/**
		 * Receives the row's position, its view and the parent list when that row's more button is
		 * tapped.
		 */
		public void onCommestsItemClick(int position, View convertView, ViewGroup parent);
	}

	/**
	 * 设置回调接口
	 *
	 * @param listener
	 */
	public void setOnCommestsItemClickListener(OnCommestsItemClickListener listener) {
		// Replaces any earlier listener. Passing null turns off more-button handling for rows
		// bound after this call, and for earlier rows as well, since they read the field when
		// tapped.
		this.listener = listener;
	}
}
