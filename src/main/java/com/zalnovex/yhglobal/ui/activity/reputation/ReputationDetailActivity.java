/*
 * Shows one reputation entry in detail and lets the user praise it, reply to it, share it, and
 * jump to its product, topics, labels, comments and related entries. The id arrives as an intent
 * extra, initData asks ReputationDetailPresenter for the detail, and the presenter answers through
 * getReputationDetailSuccess or getReputationDetailFail, which hide the progress shown before the
 * request. setData then fills every section from the response and wires click listeners that
 * capture that response. A successful reply triggers the same fetch again, so setData must
 * tolerate being run repeatedly on already-filled views. The fields data and goodsId carry values
 * from setData to the share action and the reply request.
 */
package com.zalnovex.yhglobal.ui.activity.reputation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.AddCartManager;
import com.zalnovex.yhglobal.manager.PraiseManager;
import com.zalnovex.yhglobal.manager.ReplyReputationManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.CommentsPraiseBean;
import com.zalnovex.yhglobal.manager.bean.ReplyCommentsBean;
import com.zalnovex.yhglobal.manager.bean.reputation.LabelBean;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationBean;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationDetailBean;
import com.zalnovex.yhglobal.manager.bean.reputation.TopicBean;
import com.zalnovex.yhglobal.manager.bean.reputation.TopicLabelBaseBean;
import com.zalnovex.yhglobal.manager.presenter.ReputationDetailPresenter;
import com.zalnovex.yhglobal.ui.activity.reputation.adapter.CommentAdapter;
import com.zalnovex.yhglobal.ui.activity.reputation.adapter.RelevanReputationAdapter;
import com.zalnovex.yhglobal.ui.common.RoundImageView;
import com.zalnovex.yhglobal.ui.iview.IReputationDetailView;
import com.zalnovex.yhglobal.ui.widget.layout.FlowLayout;
import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollGridView;
import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollListView;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.ShareUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

public class ReputationDetailActivity extends BaseActivity implements IReputationDetailView {

	/**
	 * Set in onCreate and used by every listener, loader call and manager call in this activity as
	 * the context to pass along.
	 */
	private Context mContext;
	private ReputationDetailPresenter mReputationDetailPresenter;

	/**
	 * Intent extra key read by initData; the related-entries grid also uses it to open another
	 * instance of this activity for a different entry.
	 */
	public static final String DATA_FOR_REPUTATION_ID = "reputation_id";

	private ScrollView svContainer;

	private RoundImageView rivUserImg;
	private TextView tvUserName;
	private TextView tvTime;

	private TextView tvContent;

	private LinearLayout viewImageArray;

	private FlowLayout viewTopicsAndLabel;

	private View viewProduct;
	private ImageView ivProductImg;
	private TextView tvProductTitle;
	private TextView tvProductPrice;
	private TextView tvProductCrossedPrice;
	private ImageView ivProductCart;

	private View viewComment;
	private TextView tvCommentCount;
	private NoScrollListView listComment;
	/**
	 * Shown only when the server's comment count is above 5, so that the full list can be opened
	 * from it.
	 */
	private View tvAllComment;// 查看全部评论

	private View viewRelevantReputation;
	private NoScrollGridView gvRelevantReputationData;

	private EditText etCommentInput;

	/**
	 * Its tag holds a Boolean with the current praise state, written in setData and after each
	 * successful praise or cancel; the click handler flips on it.
	 */
	private View viewPraise;
	private ImageView ivPraise;
	private TextView tvPraiseCount;
	/**
	 * Shown instead of viewPraise while the input holds at least one character; the text watcher
	 * swaps the two.
	 */
	private View tvCommit;

	// 传递过来的参数
	private String reputationId;

	// 请求回来的解析data数据
	private ReputationBean data;
	/**
	 * Taken from the linked product in setData and sent with each reply; it stays null until a
	 * response with a product arrives, and a later response without one leaves the old value in
	 * place.
	 */
	private String goodsId;
	private String productId;

	// 初始化布局前调用
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so that any override run from there already finds the
		// context set.
		mContext = this;
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate because it dereferences the presenter, which is assigned only
		// in initPresenter; that method must already have been called by the time this line is
		// reached.
		initData();
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_reputation_detail);
		// Records a page view under fixed page codes for the analytics helper.
		BIUtils.collectPage(this, "2.15", "comment.detail");
	}

	@Override
	public void initView() {
		// Starts with an empty right-hand title text; setData switches it to the share label only
		// when the entry can be shared.
		setTitle("口碑详情", R.drawable.ic_back_grey, "", R.color.white, R.color.color_3, R.color.color_6);

		svContainer = (ScrollView) findViewById(R.id.sv_container);
		rivUserImg = (RoundImageView) findViewById(R.id.riv_user_img);
		tvUserName = (TextView) findViewById(R.id.tv_user_name);
		tvTime = (TextView) findViewById(R.id.tv_time);

		tvContent = (TextView) findViewById(R.id.tv_content);
		viewImageArray = (LinearLayout) findViewById(R.id.view_image_array);

		viewTopicsAndLabel = (FlowLayout) findViewById(R.id.view_topics_and_label);

		viewProduct = findViewById(R.id.view_product);
		ivProductImg = (ImageView) findViewById(R.id.iv_product_img);
		tvProductTitle = (TextView) findViewById(R.id.tv_product_title);
		tvProductPrice = (TextView) findViewById(R.id.tv_product_price);
		tvProductCrossedPrice = (TextView) findViewById(R.id.tv_product_crossed_price);
		ivProductCart = (ImageView) findViewById(R.id.iv_product_cart);

		viewComment = findViewById(R.id.view_comment);
		tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
		listComment = (NoScrollListView) findViewById(R.id.list_comment);
		tvAllComment = findViewById(R.id.tv_all_comment);

		viewRelevantReputation = findViewById(R.id.view_relevant_reputation);
		gvRelevantReputationData = (NoScrollGridView) findViewById(R.id.gv_relevant_reputation_data);

		etCommentInput = (EditText) findViewById(R.id.et_comment_input);

		viewPraise = findViewById(R.id.view_praise);
		ivPraise = (ImageView) findViewById(R.id.iv_praise);
		tvPraiseCount = (TextView) findViewById(R.id.tv_praise_count);
		tvCommit = findViewById(R.id.tv_commit);

		// No adapter until data arrives; setData installs a fresh CommentAdapter each time
		// comments are present.
		listComment.setAdapter(null);

		// Likewise left empty until setData installs a RelevanReputationAdapter for the related
		// entries.
		gvRelevantReputationData.setAdapter(null);

		// 中间带Crossed(交叉线)
		tvProductCrossedPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tvProductCrossedPrice.getPaint().setAntiAlias(true);// 设置抗锯齿

		// 输入框
		etCommentInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the field's full text rather than the changed slice, so typing "a" gives
				// length 1 (praise hidden, send shown), and clearing it gives 0 (praise shown,
				// send hidden).
				int contentLength = etCommentInput.getText().toString().length();
				viewPraise.setVisibility(contentLength > 0 ? View.GONE : View.VISIBLE);
				tvCommit.setVisibility(contentLength > 0 ? View.VISIBLE : View.GONE);
			}
		});

		// 提交评论
		tvCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress shown here is hidden on failure below; on success it stays up until
				// the refetch reports back through getReputationDetailSuccess or
				// getReputationDetailFail.
				showProgress(false, "");
				// Sends the trimmed input together with goodsId, which is null when no product has
				// been loaded, and the id this activity was opened with.
				ReplyReputationManager.getInstance().replyReputation(mContext, goodsId, reputationId, etCommentInput.getText().toString().trim(), new ReplyReputationManager.OnCallbackListener() {
					@Override
					public void onCallback(boolean isSuccess, ReplyCommentsBean replyCommentsBean) {
						if (isSuccess) {
							// Clearing the text fires the watcher with length 0, which restores
							// the praise button and hides the send button.
							etCommentInput.setText("");
							etCommentInput.setHint("输入评论内容");
							closeInputMethod();
							// Refetches the whole detail so the comment list and comment count
							// include the new reply.
							mReputationDetailPresenter.getReputationDetail(reputationId);
						} else {
							hideProgress();
						}
					}
				});
			}
		});

		// 整个屏幕可点击关闭键盘
		svContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				View focusView = getCurrentFocus();
				// Returns true only when a view has focus and the keyboard was actually hidden; in
				// that case the touch is consumed, otherwise it passes on to the scroll view as
				// usual.
				return focusView != null && imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
			}
		});
	}

	@Override
	public void initPresenter() {
		// Creates the presenter only once; later calls keep the existing instance.
		if (mReputationDetailPresenter == null)
			mReputationDetailPresenter = new ReputationDetailPresenter(this);
	}

	@Override
	public void rightTitleOnClick(View v) {
		super.rightTitleOnClick(v);
		// The right-hand title action is the share button, labelled only when setData found share
		// data.
		uMengShare();
	}

	private void initData() {
		Intent intent = getIntent();
		// Without an intent reputationId stays null, and null is what gets passed to the
		// presenter.
		if (intent != null) {
			reputationId = intent.getStringExtra(DATA_FOR_REPUTATION_ID);
		}

		// The progress is hidden in both presenter callbacks, whichever way the request ends.
		showProgress(false, null);
		mReputationDetailPresenter.getReputationDetail(reputationId);
	}

	// 根据请求回来的结果进行UI的填充
	private void setData(final ReputationDetailBean reputationDetail) {
		// A null response or a response without data leaves every view as it was.
		if (reputationDetail != null && reputationDetail.data != null) {

			if (reputationDetail.data.publicPraiseVo != null) {

				// shareImg为分享的图片，shareUrl为分享的地址
				if (reputationDetail.data.publicPraiseVo.shareImg != null && !"".equals(reputationDetail.data.publicPraiseVo.shareImg) && reputationDetail.data.publicPraiseVo.shareUrl != null && !"".equals(reputationDetail.data.publicPraiseVo.shareUrl)) {
					// data refers to the response object itself, so the shareImg and shareUrl
					// changes below and in uMengShare are written into that response.
					data = reputationDetail.data.publicPraiseVo;
					// When the entry has pictures, its first picture replaces the server's share
					// image.
					if (reputationDetail.data.publicPraiseVo.imageLists != null && reputationDetail.data.publicPraiseVo.imageLists.size() > 0)
						data.shareImg = reputationDetail.data.publicPraiseVo.imageLists.get(0);
					if (data.shareImg == null || "".equals(data.shareImg))
						data.shareImg = reputationDetail.data.publicPraiseVo.shareImg;
					getTitleBar().setTitleBar("口碑详情", null, "分享");
				} else {
					data = null;
					getTitleBar().setTitleBar("口碑详情", null, "");
				}
				ImageLoader.getInstance().displayImage(reputationDetail.data.publicPraiseVo.publicPraiseAuthorImages, rivUserImg, MyApplication.getInstance().getCommentsOption());
				tvUserName.setText(reputationDetail.data.publicPraiseVo.publicPraiseAuthor);
				tvTime.setText(reputationDetail.data.publicPraiseVo.commentTime);
				tvContent.setText(reputationDetail.data.publicPraiseVo.content);

				// Wraps the count in full-width parentheses, so "12" is shown as "（12）".
				tvCommentCount.setText("（" + reputationDetail.data.publicPraiseVo.commentSize + "）");
				tvPraiseCount.setText(reputationDetail.data.publicPraiseVo.pariseSize);
				// Only the exact string "true" counts as praised; null or any other value gives
				// false.
				viewPraise.setTag("true".equals(reputationDetail.data.publicPraiseVo.isPraise));
				ivPraise.setImageResource("true".equals(reputationDetail.data.publicPraiseVo.isPraise) ? R.drawable.ic_reputation_praise_pink_already : R.drawable.ic_reputation_praise_pink);
				viewPraise.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// Inverts the stored state: tag false means the user has not praised yet,
						// so the praise call is made; tag true sends the cancel call.
						boolean isPraise = !(boolean) v.getTag();
						if (isPraise) {
							// 点赞
							PraiseManager.getInstance().clickPraise(mContext, reputationDetail.data.publicPraiseVo.publicPraiseId, String.valueOf(UserInfoManager.getInstance().getMemberId()), null, new PraiseManager.OnCallbackListener() {
								@Override
								public void onCallback(boolean isSuccess, Object obj, CommentsPraiseBean commentsPraise) {
									if (isSuccess) {
										v.setTag(true);
										reputationDetail.data.publicPraiseVo.isPraise = "true";
										ivPraise.setImageResource(R.drawable.ic_reputation_praise_pink_already);
										try {
											// Adds one to the stored count, so "9" becomes "10"; a
											// null or non-numeric count is replaced by "1".
											reputationDetail.data.publicPraiseVo.pariseSize = String.valueOf(Integer.parseInt(reputationDetail.data.publicPraiseVo.pariseSize) + 1);
										} catch (Exception e) {
											e.printStackTrace();
											reputationDetail.data.publicPraiseVo.pariseSize = "1";
										}
										tvPraiseCount.setText(reputationDetail.data.publicPraiseVo.pariseSize);
									}
								}
							});
						} else {
							// 取消点赞
							PraiseManager.getInstance().cancelClickPraise(mContext, reputationDetail.data.publicPraiseVo.publicPraiseId, String.valueOf(UserInfoManager.getInstance().getMemberId()), null, new PraiseManager.OnCallbackListener() {
								@Override
								public void onCallback(boolean isSuccess, Object obj, CommentsPraiseBean commentsPraise) {
									if (isSuccess) {
										// Tag, model flag, icon and count change only on success;
										// on failure the view keeps its previous state.
										v.setTag(false);
										reputationDetail.data.publicPraiseVo.isPraise = "false";
										ivPraise.setImageResource(R.drawable.ic_reputation_praise_pink);
										try {
											// Subtracts one, so "3" becomes "2"; a count that
											// cannot be parsed becomes "0".
											reputationDetail.data.publicPraiseVo.pariseSize = String.valueOf(Integer.parseInt(reputationDetail.data.publicPraiseVo.pariseSize) - 1);
										} catch (Exception e) {
											e.printStackTrace();
											reputationDetail.data.publicPraiseVo.pariseSize = "0";
										}
										tvPraiseCount.setText(reputationDetail.data.publicPraiseVo.pariseSize);
									}
								}
							});
						}
					}
				});

				// 图片
				if (reputationDetail.data.publicPraiseVo.imageLists != null && reputationDetail.data.publicPraiseVo.imageLists.size() > 0) {
					int size = reputationDetail.data.publicPraiseVo.imageLists.size();
					if (size > 0) {
						// Drops the images from any earlier call so a refetch after a reply does
						// not stack duplicates.
						viewImageArray.removeAllViews();
						viewImageArray.setVisibility(View.VISIBLE);
						for (int i = 0; i < size; i++) {
							final ImageView imageView = new ImageView(mContext);
							LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							// Every image except the first gets a 5dp gap above it.
							imageParams.setMargins(0, i == 0 ? 0 : Utils.dip2px(mContext, 5), 0, 0);
							imageView.setLayoutParams(imageParams);
							imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							ImageLoader.getInstance().displayImage(reputationDetail.data.publicPraiseVo.imageLists.get(i), imageView, MyApplication.getInstance().getOption(R.drawable.ic_reputation_topic_default), new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri, View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
									// Scales the height to keep the bitmap's aspect ratio at full
									// screen width; for an 800x600 bitmap on a 1080px screen,
									// 600*1080/800 gives 810. Multiplying before dividing keeps
									// the integer result exact.
									int realHeight = loadedImage.getHeight() * screenWidth / loadedImage.getWidth();
									LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
									params.width = screenWidth;
									params.height = realHeight;
									imageView.setLayoutParams(params);
								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {
								}
							});
							viewImageArray.addView(imageView);
						}
					} else {
						viewImageArray.setVisibility(View.GONE);
					}
				} else
					viewImageArray.setVisibility(View.GONE);

				// Topics and labels are merged into one list; the type values set below tell the
				// rendering loop which bean class each entry is.
				ArrayList<TopicLabelBaseBean> topicLabelArray = new ArrayList<TopicLabelBaseBean>();
				if (reputationDetail.data.publicPraiseVo.topicLists != null && reputationDetail.data.publicPraiseVo.topicLists.size() > 0) {
					for (int i = 0, length = reputationDetail.data.publicPraiseVo.topicLists.size(); i < length; i++) {
						TopicBean topicBean = reputationDetail.data.publicPraiseVo.topicLists.get(i);
						// Writes the tag into the response's own bean, which the loop later checks
						// before casting.
						topicBean.type = 4097;
						topicLabelArray.add(topicBean);
					}
				}
				if (reputationDetail.data.publicPraiseVo.labelLists != null && reputationDetail.data.publicPraiseVo.labelLists.size() > 0) {
					for (int i = 0, length = reputationDetail.data.publicPraiseVo.labelLists.size(); i < length; i++) {
						LabelBean labelBean = reputationDetail.data.publicPraiseVo.labelLists.get(i);
						labelBean.type = 4098;
						topicLabelArray.add(labelBean);
					}
				}

				// 话题和标签
				if (topicLabelArray.size() > 0) {
					// Cleared before refilling so repeated setData calls do not duplicate the
					// chips.
					viewTopicsAndLabel.removeAllViews();
					for (int i = 0, length = topicLabelArray.size(); i < length; i++) {
						final TextView tvContentName = new TextView(mContext);
						tvContentName.setTextSize(12);
						tvContentName.setTextColor(0xFF666666);
						tvContentName.setBackgroundResource(R.drawable.bg_reputation_label);
						tvContentName.setGravity(Gravity.CENTER);
						// Horizontal padding is converted from dp, while the vertical 5 is applied
						// as raw pixels.
						tvContentName.setPadding(Utils.dip2px(mContext, 10), 5, Utils.dip2px(mContext, 10), 5);
						tvContentName.setLayoutParams(new FlowLayout.LayoutParams(Utils.dip2px(mContext, 8), Utils.dip2px(mContext, 10)));

						final TopicLabelBaseBean temp = topicLabelArray.get(i);
						// Labels show their plain name and open the label detail with "label_id";
						// topics are shown as "#name#" and open the topic detail with "topic_id".
						if (temp.type == 4098) {
							final LabelBean labelItem = (LabelBean) temp;
							// 标签
							tvContentName.setText(labelItem.labelName);
							tvContentName.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mContext, LabelDetailActivity.class);
									intent.putExtra("label_id", labelItem.labelId);
									mContext.startActivity(intent);
								}
							});
						} else if (temp.type == 4097) {
							final TopicBean topicItem = (TopicBean) temp;
							// 话题
							tvContentName.setText("#" + topicItem.topicName + "#");
							tvContentName.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mContext, TopicsDetailActivity.class);
									intent.putExtra("topic_id", topicItem.topicId);
									mContext.startActivity(intent);
								}
							});
						}
						viewTopicsAndLabel.addView(tvContentName);
						viewTopicsAndLabel.setVisibility(View.VISIBLE);
					}
				} else
					viewTopicsAndLabel.setVisibility(View.GONE);

				// 关联产品数据
				if (reputationDetail.data.publicPraiseVo.ProductVo != null) {
					// Kept in fields so the reply request made from the input box can send the
					// product's goods id.
					goodsId = reputationDetail.data.publicPraiseVo.ProductVo.goodsId;
					productId = reputationDetail.data.publicPraiseVo.ProductVo.productId;

					viewProduct.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(reputationDetail.data.publicPraiseVo.ProductVo.productImages, ivProductImg, MyApplication.getInstance().getRoundedOption());
					tvProductTitle.setText(reputationDetail.data.publicPraiseVo.ProductVo.productName);

					String crossPrice = "";
					String unCrossPrice = "";
					try {
						// Each price is parsed as a long and formatted by FormatUtil.changeF2Y; a
						// missing or non-numeric value leaves an empty string instead of failing.
						crossPrice = FormatUtil.changeF2Y(Long.parseLong(reputationDetail.data.publicPraiseVo.ProductVo.crossPrice));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						unCrossPrice = FormatUtil.changeF2Y(Long.parseLong(reputationDetail.data.publicPraiseVo.ProductVo.uncrossPrice));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// With an unparsable price the text is just "¥".
					tvProductPrice.setText(String.format("¥%s", unCrossPrice));
					if (crossPrice != null && !"".equals(crossPrice)) {
						tvProductCrossedPrice.setVisibility(View.VISIBLE);
						tvProductCrossedPrice.setText(String.format("¥%s", crossPrice));
					} else
						tvProductCrossedPrice.setVisibility(View.INVISIBLE);

					// "加入购物车"按钮功能，当"buyType"等于-1时，不显示"加入购物车"和"立即购买"按钮，当"buyType"等于1和2和3时，显示"立即购买"按钮，当"buyType"等于其他情况时，则显示为"加入购物车"按钮
					if ("1".equals(reputationDetail.data.publicPraiseVo.ProductVo.buyType) || "2".equals(reputationDetail.data.publicPraiseVo.ProductVo.buyType) || "3".equals(reputationDetail.data.publicPraiseVo.ProductVo.buyType)) {
						ivProductCart.setImageResource(R.drawable.ic_reputation_buynow);
						ivProductCart.setVisibility(View.VISIBLE);
						ivProductCart.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The analytics event code depends on buyType and ends with the
								// product id; in every case the buy-now call follows.
								if ("1".equals(reputationDetail.data.publicPraiseVo.ProductVo.buyType)) {
									BIUtils.collectEvent(mContext, "3.1.1.0.12." + reputationDetail.data.publicPraiseVo.ProductVo.productId);
								} else if ("2".equals(reputationDetail.data.publicPraiseVo.ProductVo.buyType)) {
									BIUtils.collectEvent(mContext, "3.1.1.0.16." + reputationDetail.data.publicPraiseVo.ProductVo.productId);
								} else if ("3".equals(reputationDetail.data.publicPraiseVo.ProductVo.buyType)) {
									BIUtils.collectEvent(mContext, "3.1.1.0.17." + reputationDetail.data.publicPraiseVo.ProductVo.productId);
								}
								// 立即购买
								AddCartManager.getInstance().buyNow(mContext, reputationDetail.data.publicPraiseVo.ProductVo.productId, null);
							}
						});
					} else if ("-1".equals(reputationDetail.data.publicPraiseVo.ProductVo.buyType)) {
						// INVISIBLE keeps the button's space, so the product row keeps its layout.
						ivProductCart.setVisibility(View.INVISIBLE);
					} else {
						ivProductCart.setImageResource(R.drawable.ic_reputation_cart);
						ivProductCart.setVisibility(View.VISIBLE);
						ivProductCart.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 购物车
								BIUtils.collectEvent(mContext, "3.1.1.0.3." + reputationDetail.data.publicPraiseVo.ProductVo.productId);
								// Any buyType other than "1", "2", "3" or "-1", including null,
								// gets the add-to-cart behaviour.
								AddCartManager.getInstance().addToCart(mContext, reputationDetail.data.publicPraiseVo.ProductVo.productId, null);
							}
						});
					}

					// 商品跳转到商品详情可视化埋点统计
					viewProduct.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							BIUtils.collectEvent(mContext, "4.22.1.0.0." + reputationDetail.data.publicPraiseVo.ProductVo.productId);

							Intent intent = new Intent(mContext, com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity.class);
							intent.putExtra("key_product_id", reputationDetail.data.publicPraiseVo.ProductVo.productId);
							mContext.startActivity(intent);
						}
					});
				} else
					viewProduct.setVisibility(View.GONE);
			}

			// 评论数据
			if (reputationDetail.data.comments != null && reputationDetail.data.comments.size() > 0) {
				// The section is shown whenever at least one comment came back, even if the count
				// below cannot be parsed.
				viewComment.setVisibility(View.VISIBLE);
				try {
					int size = Integer.parseInt(reputationDetail.data.publicPraiseVo.commentSize);
					// An unparsable count leaves the link with whatever visibility it had before.
					tvAllComment.setVisibility(size > 5 ? View.VISIBLE : View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				CommentAdapter mCommentAdapter = new CommentAdapter(mContext);
				mCommentAdapter.setDataList(reputationDetail.data.comments);
				listComment.setAdapter(mCommentAdapter);
				// A tap on any comment and a tap on the section both open the full comment list
				// with the same extras; goods and product ids are null when there is no linked
				// product.
				listComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// 查看全部评论
						Intent intent = new Intent(mContext, AllCommentActivity.class);
						intent.putExtra("reputation_id", reputationDetail.data.publicPraiseVo.publicPraiseId);
						intent.putExtra("goods_id", reputationDetail.data.publicPraiseVo.ProductVo != null ? reputationDetail.data.publicPraiseVo.ProductVo.goodsId : null);
						intent.putExtra("productId", reputationDetail.data.publicPraiseVo.ProductVo != null ? reputationDetail.data.publicPraiseVo.ProductVo.productId : null);
						startActivity(intent);
					}
				});
				viewComment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 查看全部评论
						Intent intent = new Intent(mContext, AllCommentActivity.class);
						intent.putExtra("reputation_id", reputationDetail.data.publicPraiseVo.publicPraiseId);
						intent.putExtra("goods_id", reputationDetail.data.publicPraiseVo.ProductVo != null ? reputationDetail.data.publicPraiseVo.ProductVo.goodsId : null);
						intent.putExtra("productId", reputationDetail.data.publicPraiseVo.ProductVo != null ? reputationDetail.data.publicPraiseVo.ProductVo.productId : null);
						startActivity(intent);
					}
				});
			} else
				viewComment.setVisibility(View.GONE);

			// 相关口碑
			if (reputationDetail.data.relatedPublicPraiseVos != null && reputationDetail.data.relatedPublicPraiseVos.size() > 0) {
				viewRelevantReputation.setVisibility(View.VISIBLE);
				// 相关口碑数据
				RelevanReputationAdapter mRelevanReputationAdapter = new RelevanReputationAdapter(mContext);
				mRelevanReputationAdapter.setDataList(reputationDetail.data.relatedPublicPraiseVos);
				gvRelevantReputationData.setAdapter(mRelevanReputationAdapter);
				gvRelevantReputationData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// item跳转
						Intent intent = new Intent(mContext, ReputationDetailActivity.class);
						// Opens a new instance of this activity for the tapped entry, stacked on
						// top of this one.
						intent.putExtra(ReputationDetailActivity.DATA_FOR_REPUTATION_ID, reputationDetail.data.relatedPublicPraiseVos.get(position).publicPraiseId);
						startActivity(intent);
					}
				});
			} else {
				viewRelevantReputation.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Records the share click, then shares only when setData stored share data.
	 */
	private void uMengShare() {
		BIUtils.collectEvent(mContext, "3.1.1.1.19.0");

		if (data != null) {
			data.shareUrl = data.shareUrl.startsWith("http://") || data.shareUrl.startsWith("https://") ? data.shareUrl : "http://" + data.shareUrl;
			UMImage urlImage = new UMImage(mContext, data.shareImg);
			String url = data.shareUrl;
			// Title and text are the same string resource; this activity is also passed as the
			// listener for the share result callbacks.
			ShareUtil.share(this, mContext.getString(R.string.reputation_share_detail), mContext.getString(R.string.reputation_share_detail), url, urlImage, this);
		}
	}

	@Override
	public void getReputationDetailSuccess(ReputationDetailBean reputationDetail) {
		// Hides the progress shown by initData or by a reply, then redraws every section from the
		// fresh response.
		hideProgress();
		setData(reputationDetail);
	}

	@Override
	public void getReputationDetailFail(String msg) {
		hideProgress();
		// Shows the presenter's message; the views keep whatever they showed before.
		showToast(msg);
	}

	/**
	 * Share results, errors and cancellations are received here and not acted on.
	 */
	@Override
	public void onResult(SHARE_MEDIA share_media) {

	}

	@Override
	public void onError(SHARE_MEDIA share_media, Throwable throwable) {

	}

	@Override
	public void onCancel(SHARE_MEDIA share_media) {

	}

}
