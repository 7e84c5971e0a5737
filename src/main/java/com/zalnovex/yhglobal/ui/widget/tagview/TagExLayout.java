/*
 * Binds the child views of an inflated layout and shows a list of GlobalGoodsDetail.Topic entries
 * as selectable tags in a TagLayout. The views are looked up in onFinishInflate, so setData,
 * setisPo, show and hide only work after inflation. setData hands the list to a TagAdapter that
 * renders each topicName as a TextView, then clears any selection; selection changes are mapped
 * back to topics and reported through SelectTagItem. The toggle image switches the scroll view
 * between expanded and collapsed and resizes the tag area to the scroll view's new height.
 */
package com.zalnovex.yhglobal.ui.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalGoodsDetail;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TagExLayout extends RelativeLayout {
	private CusHScrollView chsv_comments;
	private TagLayout tag_ll_sortliner;
	TagAdapter<GlobalGoodsDetail.Topic> tagAdapter;
	private RelativeLayout rl_tag;
	private View line;

	SelectTagItem interf;

	private ImageView iv_tag_toggle;

	ViewGroup.LayoutParams tagLayoutLP;

	public TagExLayout(Context context) {
		super(context);
	}

	private boolean isPo = false;
	
	public void setInterf(SelectTagItem interf) {
		this.interf = interf;
	}
	
	public void setisPo(boolean isPo) {
		this.isPo = isPo;
		line.setVisibility(View.GONE);
	}
	
	public TagExLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagExLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		rl_tag = (RelativeLayout) findViewById(R.id.rl_tag);
		iv_tag_toggle = (ImageView) findViewById(R.id.iv_tag_toggle);
		line = (View) findViewById(R.id.bottom_layout_line);
		
		iv_tag_toggle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The height is read after setExpandView, so rl_tag takes the scroll view's height
				// for the new state.
				tagLayoutLP = rl_tag.getLayoutParams();
				if (chsv_comments.isExpand()) {
					iv_tag_toggle.setImageResource(R.drawable.filter_category_group_up);
					chsv_comments.setExpandView(false);
					isExpand = false;
				} else {
					iv_tag_toggle.setImageResource(R.drawable.filter_category_group_down);
					chsv_comments.setExpandView(true);
					isExpand = true;
				}
				tagLayoutLP.height = chsv_comments.getViewHeight();
				rl_tag.setLayoutParams(tagLayoutLP);
				if (interf != null)
					interf.ExpandTagItem(isExpand);
			}
		});

		chsv_comments = (CusHScrollView) findViewById(R.id.chsv_comments);
		tag_ll_sortliner = (TagLayout) findViewById(R.id.tag_ll_sortliner);
		tagAdapter =  new TagAdapter<GlobalGoodsDetail.Topic>() {
				@Override
				public View getView(TagLayout parent, int position, GlobalGoodsDetail.Topic t) {
					TextView tv;
					// isPo picks the item layout and also resets the divider line's visibility
					// each time an item view is made.
					if (isPo) {
						tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.comment_tv, tag_ll_sortliner, false);
						line.setVisibility(View.GONE);
					} else {
						tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tv, tag_ll_sortliner, false);
						line.setVisibility(View.VISIBLE);
					}

					tv.setText(t.topicName);
					return tv;
				}
			};
			tag_ll_sortliner.setAdapter(tagAdapter);
			tag_ll_sortliner.setOnTagClickListener(new TagLayout.OnTagClickListener() {
				@Override
				public boolean onTagClick(View view, int position, TagLayout parent) {
					return true;
				}
			});
			tag_ll_sortliner.setOnSelectListener(new TagLayout.OnSelectListener() {
				@Override
				public void onSelected(Set<Integer> selectPosSet) {
					// The set is rebuilt from the full selected-position set on every change;
					// positions index arr, so arr must hold the same list given to the adapter.
					mSelected.clear();
					for(Integer preIndex : selectPosSet){
						mSelected.add(arr.get(preIndex));
					}

					if (TagExLayout.this.interf != null) {
						TagExLayout.this.interf.selectTagItemValues(mSelected);
					}
				}
			});
	}

	List<GlobalGoodsDetail.Topic> arr;
	private boolean isExpand = false;
	public void setData(List<GlobalGoodsDetail.Topic> datas) {
		arr = datas;
		// A null or empty list hides the tag area and toggle, while arr still takes the new value.
		if (datas != null && datas.size() > 0) {
			tagAdapter.setData(arr);
			tag_ll_sortliner.setAdapter(tagAdapter);
			recover();
			show();
		} else {
			hide();
		}
	}

	public List<GlobalGoodsDetail.Topic> getData() {
		return arr;
	}

	public void recover() {
		tag_ll_sortliner.clearSelected();
		mSelected.clear();
	}

	public void hide() {
		rl_tag.setVisibility(View.GONE);
		iv_tag_toggle.setVisibility(View.GONE);
	}

	public void show() {
		// With no data the views keep their current visibility.
		if (arr != null && arr.size() > 0) {
			rl_tag.setVisibility(View.VISIBLE);
			iv_tag_toggle.setVisibility(View.VISIBLE);
		}
	}

    private Set<GlobalGoodsDetail.Topic> mSelected = new HashSet<GlobalGoodsDetail.Topic>();
    public interface SelectTagItem{
		void selectTagItemValues(Set<GlobalGoodsDetail.Topic> selectedValues);

		void ExpandTagItem(boolean isExpand);
	}
}
