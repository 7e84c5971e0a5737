/*
 * Lets the user pick up to five topics and labels for a comment, showing chosen tags, ongoing
 * topics and hot labels in three word-wrapping boxes. Preselected items arrive as serializable
 * lists in the SELECT_TIPS and SELECT_LABEL extras. They become display strings in addTagsList
 * (topics as "#name#", labels as plain names) and comma-joined id strings, which are sent with
 * GOODS_ID to the presenter. A successful response fills the ongoing and hot lists and rebuilds
 * all three boxes; every later tap changes addTagsList and the selected lists, then rebuilds all
 * three again. Saving returns the selected lists under the same two keys.
 */
package com.zalnovex.yhglobal.ui.activity.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.product.TopicAndLabelBean;
import com.zalnovex.yhglobal.manager.bean.product.TopicAndLabelBean.GlobalLabelVos;
import com.zalnovex.yhglobal.manager.bean.product.TopicAndLabelBean.GlobalTopicVos;
import com.zalnovex.yhglobal.manager.presenter.GetTopicAndLabelPresenter;
import com.zalnovex.yhglobal.ui.iview.IGetTopicAndLabelView;
import com.zalnovex.yhglobal.ui.widget.WordWrapView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价添加标签页面
 */
public class NewCommentsAddTagsActivity extends BaseActivity implements
		IGetTopicAndLabelView {

	private WordWrapView added_tags_wordwrap, ongoing_tags_wordwrap,
			hot_tags__wordwrap;
	/**
	 * Ongoing topics from the last successful presenter response; null until then, which leaves
	 * their box empty.
	 */
	List<GlobalTopicVos> globalTopicVos;

	/**
	 * Hot labels from the last successful presenter response; null until then.
	 */
	List<GlobalLabelVos> globalLabelVos;

	/** 已经添加的数据 */
	private List<String> addTagsList = new ArrayList<String>();

	private Context mContext;

	private GetTopicAndLabelPresenter mGetTopicAndLabelPresenter;
	/**
	 * Topics currently chosen; initView replaces this list with the SELECT_TIPS extra or a fresh
	 * empty list.
	 */
	private ArrayList<GlobalTopicVos> selectTipsList = new ArrayList<TopicAndLabelBean.GlobalTopicVos>();
	private ArrayList<GlobalLabelVos> selectLabelsList = new ArrayList<TopicAndLabelBean.GlobalLabelVos>();
	public static final String SELECT_TIPS = "select_tips";
	public static final String SELECT_LABEL = "select_label";
	public static final String GOODS_ID = "goods_id";

	/**
	 * selectLabels and selectTopics hold the comma-joined ids of preselected items, so ids 3 and 7
	 * give "3,7"; they stay null when nothing was preselected.
	 */
	private String goodsId, selectLabels, selectTopics;

	@Override
	public void initContentView() {
		mContext = NewCommentsAddTagsActivity.this;
		setContentView(R.layout.activity_new_comments_add_tags);
	}

	@Override
	public void initView() {

		setTitle("添加话题和标签", R.drawable.titile_bar_left_icon, "保存",
				R.color.white, R.color.black, R.color.red);
		// The extra replaces the field's empty initial list and may be null; the else branches
		// below put an empty list back so later taps can add to it.
		selectTipsList = (ArrayList<TopicAndLabelBean.GlobalTopicVos>) getIntent()
				.getSerializableExtra(SELECT_TIPS);
		selectLabelsList = (ArrayList<TopicAndLabelBean.GlobalLabelVos>) getIntent()
				.getSerializableExtra(SELECT_LABEL);
		goodsId = getIntent().getStringExtra(GOODS_ID);
		added_tags_wordwrap = (WordWrapView) findViewById(R.id.added_tags_wordwrap);// 添加的标签
		ongoing_tags_wordwrap = (WordWrapView) findViewById(R.id.ongoing_tags_wordwrap);// 活动话题标签
		hot_tags__wordwrap = (WordWrapView) findViewById(R.id.hot_tags__wordwrap);// 热门标签
		if (null != selectTipsList && selectTipsList.size() > 0) {
			for (GlobalTopicVos gtv : selectTipsList) {
				addTagsList.add("#" + gtv.topicName + "#");
				// indexOf finds the element's first position, so only the first entry starts the
				// string and each later one appends a comma and its id.
				if (selectTipsList.indexOf(gtv) == 0) {
					selectTopics = "" + gtv.topicId;
				} else {
					selectTopics = selectTopics + "," + gtv.topicId;
				}

			}
		} else {
			selectTipsList = new ArrayList<TopicAndLabelBean.GlobalTopicVos>();
		}
		if (null != selectLabelsList && selectLabelsList.size() > 0) {
			for (GlobalLabelVos glv : selectLabelsList) {
				addTagsList.add(glv.labelName);
				if (selectLabelsList.indexOf(glv) == 0) {
					selectLabels = "" + glv.labelId;
				} else {
					selectLabels = selectLabels + "," + glv.labelId;
				}
				
			}
		} else {
			selectLabelsList = new ArrayList<TopicAndLabelBean.GlobalLabelVos>();
		}
		// The ongoing and hot lists are not loaded yet, so those two boxes are only cleared; only
		// the added box shows content until the presenter answers.
		refreshOngoingTagsWordwrap();
		refreshHotTagsWordwrap();
		refreshAddedTagsWordwrap();
	}

	@Override
	public void initPresenter() {
		mGetTopicAndLabelPresenter = new GetTopicAndLabelPresenter(this);
		// The preselected id strings are sent with the goods id, and either may be null.
		mGetTopicAndLabelPresenter.getTopicAndLabel(goodsId, selectLabels,
				selectTopics);
	}

	/** 刷新已经添加的数据 地方 */
	private void refreshAddedTagsWordwrap() {
		// Each refresh removes and re-inflates every tag view, so colours and states follow the
		// current list contents; the three refreshes are run together after any change.
		added_tags_wordwrap.removeAllViews();
		if (addTagsList != null && addTagsList.size() > 0) {
			for (String tag : addTagsList) {
				setWordWrapView(added_tags_wordwrap, null, null, tag,
						WordWrapViewsType.ADD_TAGS);
			}
		}
	}

	/** 刷新 正在进行的 数据地方 */
	private void refreshOngoingTagsWordwrap() {
		ongoing_tags_wordwrap.removeAllViews();// 清空子控件
		if (globalTopicVos != null && globalTopicVos.size() > 0) {
			for (GlobalTopicVos tag : globalTopicVos) {
				setWordWrapView(ongoing_tags_wordwrap, tag, null, null,
						WordWrapViewsType.ONGOING_TAGS);
			}
		}
	}

	/** 刷新 热门 数据 地方 */
	private void refreshHotTagsWordwrap() {
		hot_tags__wordwrap.removeAllViews();
		if (globalLabelVos != null && globalLabelVos.size() > 0) {
			for (GlobalLabelVos tag : globalLabelVos) {
				setWordWrapView(hot_tags__wordwrap, null, tag, null,
						WordWrapViewsType.HOT_TAGS);
			}
		}
	}

	/** 创建添加标签控件 */
	private void setWordWrapView(WordWrapView wordWrapView,
			final GlobalTopicVos globalTopicVos,
			final GlobalLabelVos globalLabelVos, String addTagStr,
			WordWrapViewsType type) {

		/** 返回的text文本 */
		String tagText = "";
		// Each call passes only one non-null source; if several were set, a label would win over a
		// topic and a topic over addTagStr.
		if (addTagStr != null) {
			tagText = addTagStr;
		}
		if (globalTopicVos != null) {
			tagText = "#" + globalTopicVos.topicName + "#";
		}
		if (globalLabelVos != null) {
			tagText = globalLabelVos.labelName;
		}

		/** 自定义view */
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.content_tag_editlayout, null);
		/** 自定义tag根布局LinearLayout */
		LinearLayout content_tag_layout = (LinearLayout) view
				.findViewById(R.id.content_tag_layout);
		/** 删除按钮 */
		ImageView content_tag_del_btn = (ImageView) view
				.findViewById(R.id.content_tag_del_btn);
		/** tab文本 */
		final TextView textview = (TextView) view
				.findViewById(R.id.content_tag_text);
		/** 点击获得焦点 */
		View seizeView = view.findViewById(R.id.tag_seize_view);

		switch (type) {
		/** 删除标签按钮 */
		case ADD_TAGS:
			// Colour follows position in addTagsList: index 0 is red, index 1 yellow and every
			// later one gray, so removing the first tag moves the second to red on the next
			// refresh.
			int index = addTagsList.indexOf(tagText);
			if (index == 0) {
				content_tag_layout
						.setBackgroundResource(R.drawable.comment_tag_bg_red);
				content_tag_del_btn
						.setImageResource(R.drawable.comment_delbtn_red);
				textview.setTextColor(Color.parseColor("#f03468"));
			} else if (index == 1) {
				content_tag_layout
						.setBackgroundResource(R.drawable.comment_tag_bg_yellow);
				content_tag_del_btn.setImageResource(R.drawable.comment_delbtn_yellow);
				textview.setTextColor(Color.parseColor("#ff9a04"));
			} else {
				content_tag_layout
						.setBackgroundResource(R.drawable.comment_tag_bg_gray);
				content_tag_del_btn
						.setImageResource(R.drawable.comment_delbtn_gray);
				textview.setTextColor(mContext.getResources().getColor(R.color.color_3));
			}
			content_tag_del_btn.setVisibility(View.VISIBLE);
			seizeView.setVisibility(View.GONE);

			content_tag_del_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag's own display text is the key for removal from addTagsList and from
					// the selected lists.
					String tagStr = textview.getText().toString();
					addTagsList.remove(tagStr);// 移除
					deleteItem(tagStr);
					refreshAddedTagsWordwrap();
					refreshOngoingTagsWordwrap();
					refreshHotTagsWordwrap();
				}
			});
			break;
		/** 添加活动话题标签按钮 */
		case ONGOING_TAGS:
			content_tag_del_btn.setVisibility(View.GONE);
			seizeView.setVisibility(View.VISIBLE);
			/** 点击已添加的置灰 */
			if (addTagsList.contains(tagText)) {
				content_tag_layout
						.setBackgroundResource(R.drawable.comment_tag_bg_grayfull);
			} else {
				content_tag_layout
						.setBackgroundResource(R.drawable.comment_tag_bg_gray);
			}
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tap toggles the topic. An unselected one is added unless five tags, topics
					// and labels counted together, are already chosen; a selected one is removed.
					if (!addTagsList.contains(textview.getText().toString())) {
						if (addTagsList.size() >= 5) {
							showToast("最多只能添加五个话题和标签");
							return;
						} else {
							addTagsList.add(textview.getText().toString());
							/** 保存 到已添加List */
							selectTipsList.add(globalTopicVos);
						}
					} else {
						addTagsList.remove(textview.getText().toString());
						deleteItem(textview.getText().toString());
					}
					refreshAddedTagsWordwrap();
					refreshOngoingTagsWordwrap();
					refreshHotTagsWordwrap();
				}
			});
			break;
		/** 添加热门标签按钮 */
		case HOT_TAGS:
			content_tag_del_btn.setVisibility(View.GONE);
			seizeView.setVisibility(View.VISIBLE);
			/** 点击已添加的置灰 */
			if (addTagsList.contains(tagText)) {
				content_tag_layout
						.setBackgroundResource(R.drawable.comment_tag_bg_grayfull);
			} else {
				content_tag_layout
						.setBackgroundResource(R.drawable.comment_tag_bg_gray);
			}
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same toggle as for topics, but the label object goes into selectLabelsList.
					if (!addTagsList.contains(textview.getText().toString())) {
						if (addTagsList.size() >= 5) {
							showToast("最多只能添加五个话题和标签");
							return;
						} else {
							addTagsList.add(textview.getText().toString());
							/** 保存 到已添加List */
							selectLabelsList.add(globalLabelVos);
						}
					} else {
						addTagsList.remove(textview.getText().toString());
						deleteItem(textview.getText().toString());
					}
					refreshAddedTagsWordwrap();
					refreshOngoingTagsWordwrap();
					refreshHotTagsWordwrap();
				}
			});
			break;

		default:
			break;
		}
		textview.setText(tagText);
		// setTextSize with one argument is in scaled pixels.
		textview.setTextSize(12);
		wordWrapView.addView(view);
	}

	enum WordWrapViewsType {
		ADD_TAGS, ONGOING_TAGS, HOT_TAGS
	}

	/**
	 * 添加列表中删除
	 * 
	 * @param tagStr
	 */
	private void deleteItem(String tagStr) {
		// Every '#' is stripped so a topic's display text matches its raw topicName; the stripped
		// text is then tried against both selected lists.
		tagStr = tagStr.replace("#", "");
		if (null != selectTipsList) {
			GlobalTopicVos tempGtv = null;
			for (GlobalTopicVos gtv : selectTipsList) {
				if (tagStr.equals(gtv.topicName)) {
					tempGtv = gtv;
				}
			}
			// Only the last match in each list is removed; when nothing matched, remove(null)
			// leaves the list unchanged unless it holds a null entry.
			selectTipsList.remove(tempGtv);
		}
		if (null != selectLabelsList) {
			GlobalLabelVos tempGlv = null;
			for (GlobalLabelVos glv : selectLabelsList) {
				if (tagStr.equals(glv.labelName)) {
					tempGlv = glv;
				}
			}
			selectLabelsList.remove(tempGlv);
		}
	}

	@Override
	public void getTopicAndLabelSuccess(TopicAndLabelBean topicAndLabelBean) {
		// A null response or missing data leaves all three boxes as they were.
		if (null != topicAndLabelBean && null != topicAndLabelBean.data) {
			globalLabelVos = topicAndLabelBean.data.globalLabelVos;
			globalTopicVos = topicAndLabelBean.data.globalTopicVos;
			/** 刷新已经添加的数据 地方 */
			refreshAddedTagsWordwrap();
			/** 刷新 正在进行的 数据地方 */
			refreshOngoingTagsWordwrap();
			/** 刷新 热门 数据 地方 */
			refreshHotTagsWordwrap();
		}
	}

	@Override
	public void getTopicAndLabelFailure(String result) {
		// The presenter's failure message is shown as is, and the boxes keep what they showed
		// before.
		showToast(result);
	}

	/** 保存按钮被点击 */
	@Override
	public void rightTitleOnClick(View v) {
		super.rightTitleOnClick(v);
		// The lists go back under the same SELECT_TIPS and SELECT_LABEL keys this screen reads
		// from its own intent.
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable(SELECT_TIPS, selectTipsList);
		bundle.putSerializable(SELECT_LABEL, selectLabelsList);
		resultIntent.putExtras(bundle);
		this.setResult(RESULT_OK, resultIntent);
		finish();
	}
}
