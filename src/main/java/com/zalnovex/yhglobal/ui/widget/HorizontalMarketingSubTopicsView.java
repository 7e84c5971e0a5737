/*
 * Shows a home-page marketing topic as a full-width banner image above a horizontal strip of
 * sub-topic cards. setHomeRecommedAdBannerBean stores the topic bean, loads its banner, hides the
 * strip and its triangle marker when the bean's list is null or empty, and hands the list to the
 * inner adapter. The adapter shows at most six sub-topic cards, plus a seventh end card when there
 * are six or more. Taps on the banner, the cards and the end card all go to
 * HorizontalGoodsSubTopicsView.gotoAction with the topic's moduleId and index, and differ only in
 * the position and item fields they pass.
 */
package com.zalnovex.yhglobal.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeChildTopicBean;
import com.zalnovex.yhglobal.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HorizontalMarketingSubTopicsView extends RelativeLayout {
	private SimpleDraweeView mTopicView;
	private RecyclerView mListView;
	private View mTriangleView;
	private GoodsListAdapter mAadpter;
	/**
	 * Gap in dp, converted with Utils.dip2px both for card sizing and for the margins set in
	 * onBindViewHolder, so changing it changes both together.
	 */
	private int mGap = 10;
	/**
	 * Set by setHomeRecommedAdBannerBean and read by the click listeners at tap time, so that call
	 * must come before any tap.
	 */
	private HomeChildTopicBean mDateitem;
	private int mPosition;
	private int mChildWidth;
	private int mChildHeight;
	private static int VIEWTYPE_PRODUCT = 1;
	private static int VIEWTYPE_END = 2;

	public HorizontalMarketingSubTopicsView(Context context) {
		this(context, null);
	}

	public HorizontalMarketingSubTopicsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalMarketingSubTopicsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		View.inflate(context, R.layout.layout_horizontalgoodssubtopics, this);
		mTopicView = (SimpleDraweeView) findViewById(R.id.topic_image);
		mListView = (RecyclerView) findViewById(R.id.list);
		mTriangleView = findViewById(R.id.icon_triangle);

		setBackgroundColor(Color.WHITE);
		LinearLayoutManager manager = new LinearLayoutManager(getContext());
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mListView.setLayoutManager(manager);

		// Sized so two and a half cards fit the screen: the first card's left margin plus the
		// right margins after two full cards take three gaps, and the rest is split into 2.5 card
		// widths; for a 1080 px display where dip2px returns 30, (1080 - 90) / 5 * 2 = 396 px.
		mChildWidth = (int) (((float) (MyApplication.displayWidth - Utils.dip2px(getContext(), mGap) * 3) / 5 * 2.0f));
		// Fixed aspect ratio; a 396 px card gives (int) 461.02 = 461 px.
		mChildHeight = (int) (1.1642 * mChildWidth);

		// Posted to the view's message queue, so the strip height is set to one card height after
		// the constructor has returned.
		mListView.post(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
				lp.height = mChildHeight;
				mListView.setLayoutParams(lp);
			}
		});
		mAadpter = new GoodsListAdapter();
		mListView.setAdapter(mAadpter);

	}

	private int getDisplayWidth() {
		return this.getResources().getDisplayMetrics().widthPixels;
	}

	public SimpleDraweeView getTopicImageView() {
		return mTopicView;
	}

	/**
	 * Height is scale times the display width, e.g. 0.5 on a 1080 px display gives 540 px; the new
	 * LayoutParams replace whatever the layout file gave the banner.
	 */
	public void setImageViewHeight(float scale) {
		int width = this.getDisplayWidth();
		int height = (int) (width * scale);
		LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		mTopicView.setLayoutParams(param);
	}

	public void setHomeRecommedAdBannerBean(HomeChildTopicBean bean, int position) {
		mDateitem = bean;
		// Stays null when adImg is null or empty, and that null is still passed to the banner.
		Uri uri = null;
		if (!TextUtils.isEmpty(mDateitem.adImg)) {
			uri = Uri.parse(mDateitem.adImg);
		}
		mTopicView.setImageURI(uri);
		mPosition = position;

		mTopicView.setOnClickListener(itemOnClickListener);
		if (mDateitem.list != null && mDateitem.list.size() > 0) {
			mListView.setVisibility(View.VISIBLE);
			mTriangleView.setVisibility(View.VISIBLE);
		} else {
			mTriangleView.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
		}

		// Called even for a null or empty list, so the adapter drops the cards of the previous
		// bean.
		mAadpter.setDataList(mDateitem.list);
	}


	private View.OnClickListener itemOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			HomeChildTopicBean item = mDateitem;

			// Banner and end-card taps pass 0 as the position, while sub-topic cards pass their
			// index plus one.
			HorizontalGoodsSubTopicsView.gotoAction(getContext(), item.moduleId, item.index, 0, item.dataType,
					item.pointType, item.adUrl, item.adName, item.isNav, item.searchWords);
		}
	};

	class GoodsItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private SimpleDraweeView imageView;
		private int poistion;
		private HomeChildTopicBean currentBean;

		public GoodsItemViewHolder(View itemView) {
			super(itemView);
			imageView = ((SimpleDraweeView) itemView);
			imageView.setOnClickListener(this);
		}

		public void bindData(HomeChildTopicBean bean, int poistion) {
			this.currentBean = bean;
			this.poistion = poistion;

			if (!TextUtils.isEmpty(bean.adImg)) {
				Uri indexUri = Uri.parse(bean.adImg);
				imageView.setImageURI(indexUri);
			}
		}

		@Override
		public void onClick(View v) {
			HomeChildTopicBean item = currentBean;

			// Module id and index come from the parent topic and the target fields from this
			// card's bean; the first card sends position 1.
			HorizontalGoodsSubTopicsView.gotoAction(getContext(), mDateitem.moduleId, mDateitem.index, poistion + 1,
					item.dataType, item.pointType, item.adUrl, item.adName, item.isNav, item.searchWords);
		}
	}

	/**
	 * Trailing card shown only when the list has six or more entries; it shares the banner's
	 * listener, so tapping it acts like tapping the banner.
	 */
	class EndItemViewHolder extends RecyclerView.ViewHolder {

		public EndItemViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(itemOnClickListener);
		}
	}

	private class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private List<HomeChildTopicBean> childList;
		private boolean hasMore = false;

		public void setDataList(List<HomeChildTopicBean> list) {
			this.childList = list;
			// Six is the threshold: exactly six entries give six cards plus the end card, five
			// give five cards and no end card.
			if (childList != null && childList.size() >= 6) {
				hasMore = true;
			} else {
				hasMore = false;
			}
			notifyDataSetChanged();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder = null;
			RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(mChildWidth, mChildHeight);

			if (viewType == VIEWTYPE_PRODUCT) {
				SimpleDraweeView view = (SimpleDraweeView) View.inflate(getContext(),
						R.layout.adapter_simpledraweeview, null);
				view.setLayoutParams(lp);
				holder = new GoodsItemViewHolder(view);
			} else if (viewType == VIEWTYPE_END) {
				View specialProductEndView = LayoutInflater.from(getContext()).inflate(
						R.layout.homepage_specialproduct_item_end, null);
				specialProductEndView.setLayoutParams(lp);
				holder = new EndItemViewHolder(specialProductEndView);
			}

			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
			// Only the first card gets a left margin and every card gets a right margin, so
			// neighbours sit one gap apart rather than two.
			if (position == 0) {
				lp.leftMargin = Utils.dip2px(getContext(), mGap);
			} else {
				lp.leftMargin = Utils.dip2px(getContext(), 0);
			}
			lp.rightMargin = Utils.dip2px(getContext(), mGap);
			holder.itemView.setLayoutParams(lp);

			// End cards carry no data, so only product holders are bound; the end card is the only
			// slot past index 5, so get(position) stays in range.
			if (holder instanceof GoodsItemViewHolder) {
				((GoodsItemViewHolder) holder).bindData(this.childList.get(position), position);
			}
		}

		@Override
		public int getItemCount() {
			// Fewer than six entries give the list size; six or more give 7, the seventh slot
			// being the end card, so entries after the sixth are never shown.
			return this.childList != null ? (childList.size() < 6 ? childList.size() : 7) : 0;
		}

		@Override
		public int getItemViewType(int position) {
			// Only the last slot becomes the end card, and only when hasMore is set, which matches
			// the 7 returned by getItemCount.
			return hasMore && (position == (getItemCount() - 1)) ? VIEWTYPE_END : VIEWTYPE_PRODUCT;
		}
	}

}
