/*
 * Shows all comments on one product and lets the user reply to a chosen comment. The product's
 * icon, name and price come from intent extras, and CommentsPresenter fetches comments one page at
 * a time. Results arrive in commentLoadSuccess or commentLoadFailure, which add to allDataList and
 * pass it to the list adapter. Pull gestures set page and isRefresh before calling initData again.
 * Tapping a comment stores its ids and opens the reply bar, the send button passes the text to
 * ReplyCommentsPresenter, and a successful reply reloads the list from page one.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import com.zalnovex.yhglobal.manager.bean.ReplyCommentsBean;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.product.Comments;
import com.zalnovex.yhglobal.manager.bean.product.Comments.Data2;
import com.zalnovex.yhglobal.manager.presenter.CommentsPresenter;
import com.zalnovex.yhglobal.manager.presenter.ReplyCommentsPresenter;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.AdapterAllCommentsList;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.iview.ICommentsView;
import com.zalnovex.yhglobal.ui.iview.IReplyCommentsView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.layout.KeyboardListenRelativeLayout;
import com.zalnovex.yhglobal.ui.widget.layout.KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.AnimitionUtils;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AllCommentsActivity extends BaseActivity implements
		OnClickListener, ICommentsView,IReplyCommentsView,OnTouchListener,OnRefreshListener<ListView>,OnLastItemVisibleListener  {

	/**
	 * Intent extra keys that callers set and initContentView reads.
	 */
	public static final String GOODS_ID ="goodsId";
	public static final String GOODS_ICON ="goodsIcon";
	public static final String GOODS_NAME ="goodsName";
	public static final String GOODS_PRICE ="goodsPrice";
	// 获取评论列表
	private PullToRefreshListView lv_all_comments_list;
	private RelativeLayout layout_usercenter_comments_product_top;
	private RelativeLayout layout_usercenter_comment_product;
	
	
	private RelativeLayout layout_usercenter_reply_comment;
	
	private float mStartY = 0;
	private float y = 0;
	
	/**
	 * Top margin the handler applies to the product layout, moved 5 pixels per message.
	 */
	private int marginY = 0;

	private ImageView img_comment_product_icon;
	private TextView tv_comment_product_name;
	private TextView tv_comment_product_price;

	private HeaderLayout mHeaderLayout;
	
	private CommentsPresenter persenter;
	private ReplyCommentsPresenter mReplyCommentsPresenter;

	private AdapterAllCommentsList mAdapterAllCommentsList;

	private KeyboardListenRelativeLayout layout_activity_usercenter_all_comment;
	
	private EditText edit_usercenter_reply_comment;
	private Button btn_usercenter_send_reply_comment;

	private int page = 1;
	private int pageSize = 20;
	/**
	 * Sent unchanged with every reply; nothing in this class assigns it after it starts empty.
	 */
	private String topicIds = "";
	/**
	 * commentId holds the id of the last tapped comment and stays null until the first tap.
	 */
	private String content, commentId;
	private String goodsId;
	private String goodsIcon;
	private String goodsName;
	private String goodsPrice;
	
	/**
	 * Collects every loaded page; it is cleared only when a successful load arrives with isRefresh
	 * set.
	 */
	public List<Data2> allDataList = new ArrayList<Data2>();

	private HeaderLayout mTitleBar;
	/**
	 * When true, the next successful load replaces the list instead of appending to it.
	 */
	boolean isRefresh = false;
	boolean hasMore = false;
	
	private static final int ANIMITION_UP=1001;
	private static final int ANIMITION_DOWN=1002;
	
	/**
	 * Animates the product layout's top margin by reposting its own message every 100 ms. UP sets
	 * the margin and then subtracts 5 until marginY reaches -80: from 0 that is 16 steps (0, -5, …
	 * -75), about 1.6 s. DOWN adds 5 until it is back at 0.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// New params carry only the current width and height, plus the top margin set below.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
					(layout_usercenter_comment_product.getLayoutParams().width,
					layout_usercenter_comment_product.getLayoutParams().height);
			switch(msg.what){
			case ANIMITION_UP:
				if(marginY>-80){
				lp.setMargins(0, marginY, 0, 0);
				layout_usercenter_comment_product.setLayoutParams(lp);
				marginY-=5;
				mHandler.sendEmptyMessageDelayed(ANIMITION_UP, 100);
				}
				break;
			case ANIMITION_DOWN:
				if(marginY<0){
				lp.setMargins(0, marginY, 0, 0);
				layout_usercenter_comment_product.setLayoutParams(lp);
				marginY+=5;
				mHandler.sendEmptyMessageDelayed(ANIMITION_DOWN, 100);
				}
				
				break;
			}
		};
	};

	/**
	 * Total number of comments reported by the last response; it caps how far pages are appended.
	 */
	private int count;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_usercenter_all_comments);
		lv_all_comments_list=(PullToRefreshListView) findViewById(R.id.lv_all_comments_list);
		layout_usercenter_comments_product_top=(RelativeLayout) findViewById(R.id.layout_usercenter_comments_product_top);
		img_comment_product_icon = (ImageView) findViewById(R.id.img_comment_product_icon);
		tv_comment_product_name = (TextView) findViewById(R.id.tv_comment_product_name);
		tv_comment_product_price = (TextView) findViewById(R.id.tv_comment_product_price);
		
		/** 用户评论*/
		layout_activity_usercenter_all_comment = (KeyboardListenRelativeLayout)findViewById(R.id.activity_usercenter_all_comment_kblayout);
		layout_usercenter_reply_comment  = (RelativeLayout)findViewById(R.id.layout_usercenter_reply_comment);
		edit_usercenter_reply_comment = (EditText)findViewById(R.id.edit_usercenter_reply_comment);
		btn_usercenter_send_reply_comment = (Button)findViewById(R.id.btn_usercenter_send_reply_comment);
		mAdapterAllCommentsList = new AdapterAllCommentsList(this);
		
		layout_usercenter_comments_product_top.setOnClickListener(this);
		lv_all_comments_list.setAdapter(mAdapterAllCommentsList);
		lv_all_comments_list.setLayoutAnimation(AnimitionUtils.getListAnim());
		lv_all_comments_list.setOnTouchListener(this);
		lv_all_comments_list.setOnRefreshListener(this);
		lv_all_comments_list.setOnLastItemVisibleListener(this);
		// Must exist before initData runs further down, because initData calls it.
		persenter = new CommentsPresenter(this);
		Intent intent = getIntent();
		if(intent!=null){
			goodsId = intent.getStringExtra(GOODS_ID);
			goodsIcon = intent.getStringExtra(GOODS_ICON);
			goodsName = intent.getStringExtra(GOODS_NAME);
			goodsPrice = intent.getStringExtra(GOODS_PRICE);
		}
		// Uses the image options shared across the whole app; the icon URL comes from the
		// GOODS_ICON extra.
		ImageLoader.getInstance().displayImage(goodsIcon,
				img_comment_product_icon,
				MyApplication.getInstance().getOption());
		
        tv_comment_product_name.setText(goodsName);
        tv_comment_product_price.setText("￥"+goodsPrice);
		initData();
		mReplyCommentsPresenter = new ReplyCommentsPresenter(this);
		btn_usercenter_send_reply_comment.setOnClickListener(this);
		
		// When the keyboard hides, the reply bar disappears and its text and hint are cleared, so
		// an unsent reply is dropped.
		layout_activity_usercenter_all_comment.setOnKeyboardStateChangedListener(new IOnKeyboardStateChangedListener() {
			
			@Override
			public void onKeyboardStateChanged(int state) {
				switch (state) {
				case -3: // 键盘弹出
					layout_usercenter_reply_comment.setVisibility(View.VISIBLE);
					edit_usercenter_reply_comment.requestFocus();
					
					break;
				case -2: // 键盘收起
					layout_usercenter_reply_comment.setVisibility(View.GONE);
					edit_usercenter_reply_comment.setText("");
					edit_usercenter_reply_comment.setHint("");
					break;
				}
			}
		});
	}

	@Override
	public void initView() {
		setTitle("全部评论",R.drawable.titile_bar_left_icon,"",R.color.white,R.color.color_2,R.color.red);
	}
	
	private void initData(){
		// Sends the current page and pageSize fields, so callers must set them before calling. The
		// member id is turned into a String by appending "".
		persenter.getComments(goodsId, UserInfoManager.getInstance().getMemberId()+"", page, pageSize);
		// The progress indicator stays up until one of the load callbacks hides it.
		showProgress(true,"");
	}

	@Override
	public void initPresenter() {
	}

	@Override
	public void onClick(View v) {
		if(v==btn_usercenter_send_reply_comment){
			// Rejects null text and text of one character or less: "a" is refused and "ok" is
			// sent. A rejected reply shows two toasts.
			if(Utils.isNull(edit_usercenter_reply_comment.getText()) || edit_usercenter_reply_comment.getText().length()<=1 ){
        		showToast(R.string.comments_is_null);
        		Toast.makeText(this, R.string.comments_reply_is_null, Toast.LENGTH_SHORT).show();
        		return ;
        	}
			content=edit_usercenter_reply_comment.getText().toString();
        	showProgress(true,"");
			// commentId and goodsId are the values stored by the last item tap.
			mReplyCommentsPresenter.replyComments(content,commentId,goodsId,topicIds);
        	// Hiding the keyboard fires the state listener, which clears the edit box; content has
        	// already been read.
        	closeInputMethod();
		}
		if(v == layout_usercenter_comments_product_top){
			// Opens the product page under the key "key_goods_id", using goodsId, which a comment
			// tap may have changed.
			if(!Utils.isEmpty(goodsId)){
				Intent intent = new Intent(this,ProductDetailActivity.class);
				intent.putExtra("key_goods_id", goodsId);
				startActivity(intent);
			}
		}
		
	}
	
	@Override
	public void commentLoadSuccess(Comments comments) {
		if(comments!=null&&comments.data!=null){
			// count is updated only when the response has data; otherwise the earlier total stays.
			count = comments.data.count;
		}
		hideProgress();
		if(isRefresh){
			// isRefresh is not reset here, so later loads keep replacing until a pull from the end
			// sets it false.
			allDataList.clear();
		}
		if(comments != null && comments.data != null && comments.data.data != null){
			// Appends only while fewer items than count are held. With count 45, pages of 20 and
			// 20 give 40, so the third page is added (45). A further load finds 45 is not below 45
			// and shows the no-more-data toast instead.
			if(allDataList.size()<count){
				allDataList.addAll(comments.data.data);
			}else{
				Toast.makeText(this,R.string.no_more_data, Toast.LENGTH_SHORT).show();
			}
		}
		if(allDataList==null||allDataList.size()<=0){
			setEnmpty();
		}
		mAdapterAllCommentsList.setList(allDataList);
		mAdapterAllCommentsList.notifyDataSetInvalidated();
		// The listener is set again on every load; it reads allDataList at tap time, so it always
		// sees the current list.
		lv_all_comments_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The bounds check skips positions past the end of the loaded list.
				if(allDataList!=null&&allDataList.size()>position){
					commentId=allDataList.get(position).commentId+"";
					// Replaces the screen's goodsId with the comment's own, which later reloads
					// and product taps then use.
					goodsId = allDataList.get(position).goodsId+"";
					layout_usercenter_reply_comment.setVisibility(View.VISIBLE);
					edit_usercenter_reply_comment.setText("");
					edit_usercenter_reply_comment.requestFocus();
					if(!Utils.isEmpty(allDataList.get(position).nickName)){
						edit_usercenter_reply_comment.setHint("回复\t"+allDataList.get(position).nickName);
					}
					InputMethodManager inputManager = (InputMethodManager)edit_usercenter_reply_comment.getContext()  
			                .getSystemService(Context.INPUT_METHOD_SERVICE);  
					// Opening the keyboard also triggers the keyboard listener, which keeps the
					// reply bar visible.
					inputManager.showSoftInput(edit_usercenter_reply_comment, 0); 
				}
				
			}
		});
		
	}

	/**
	 * Checks emptiness again so that failure handlers can call it safely; the placeholder is shown
	 * only when no comments are loaded.
	 */
	private void setEnmpty() {
		if(allDataList==null||allDataList.size()<=0){
			showEnmpty("还没有评论...", R.drawable.no_comments_icon, false);
		}
		
	}

	@Override
	public void commentLoadFailure(String result) {
		// On failure, items already loaded stay on screen; the empty view appears only if the list
		// holds nothing.
		try{
		hideProgress();
		setEnmpty();
		}catch(Exception e){
			BBGLogUtil.error(e);
		}
	}

	@Override
	public void replyCommentsSuccess(ReplyCommentsBean replyCommentsBean) {
		try{
			hideProgress();
			showToast(R.string.comments_reply_success);
			// The next load replaces the list, starting again from the first page.
			isRefresh=true;
			page = 1;
			initData();
		}catch (Exception e) {
			BBGLogUtil.error(e);
		}
	
	}

	@Override
	public void replyCommentsFiald(String result) {
		try{
			hideProgress();
			// Shows the failure text passed in, exactly as received.
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();  
		}catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}
	
	@Override
	public void commentLoadMoreSuccess(Comments comments) {}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves scrolling and pull gestures to the list itself.
		return false;
	}
	
	

	/**
	 * Sets the last-updated label to the current date and time in short form, then ends the
	 * refresh indicator. It runs right after initData, so the indicator stops before the new data
	 * arrives.
	 */
	void refreshUpdate() {
		String label = DateUtils.formatDateTime(
				getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		lv_all_comments_list.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);
		lv_all_comments_list.onRefreshComplete();
		
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		PullToRefreshBase.Mode mode = lv_all_comments_list.getCurrentMode();
		// A pull from the top resets to page 1 and replaces the list. Otherwise the page moves
		// forward only while fewer than count items are held. At the end the same page is
		// requested again, and commentLoadSuccess shows the no-more-data toast.
		if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
			isRefresh = true;
			hasMore = false;
			page = 1;
			pageSize = 20;

		} else {
			isRefresh = false;
			hasMore = true;
			if(allDataList.size()<count){
			page++;
			}
			pageSize = 20;
		}

		initData();
		refreshUpdate();

	}

	@Override
	public void onLastItemVisible() {
		
	}
	
	@Override
	public void showNetError() {
		try{
		super.showNetError();
		// Retry calls initData with the current page and isRefresh, repeating the request that
		// failed.
		BBGGlobalDialog.getInstance().showDialog(this, "网络不给力，请重试！",
				"重试",new OnClickListener() {
					@Override
					public void onClick(View v) {
						initData();
					}
				});
		}catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}
}
