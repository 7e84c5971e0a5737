/*
 * Serves as the common base for the app's fragments. Once the fragment's view exists,
 * onViewCreated looks up an optional empty-state layout and title bar by id, then calls the
 * subclass hooks initView, initListener, initPresenter and initData in that order. The many
 * showEnmpty and setTitle overloads forward to those two views and do nothing when the layout
 * lacks them. The IBaseView progress, toast and token-expiry callbacks are routed to the host
 * activity, which onCreate requires to be a BaseFragmentActivity. The result codes TO_MAIN and
 * TO_USER let a stack of activities unwind back to FrameworkActivity, and a pending red-packet
 * dialog held by RedPacketManager is shown on resume.
 */
package com.zalnovex.yhglobal.base;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.manager.RedPacketManager;
import com.zalnovex.yhglobal.manager.bean.RedPacketBean;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.common.EmptyLayout;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.receiver.DispatchTouchEventable;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.dialog.CustomProgressDialog;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.ShareUtil;
import com.zalnovex.yhglobal.utils.ToastUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * The fragment passes itself as the share listener in packetShare, so the UMShareListener
 * callbacks at the end of the class receive every red-packet share outcome.
 */
public abstract class BaseFragment extends Fragment implements IBaseView,UMShareListener{
    
    /**
     * Static, so all fragment instances share it: each onCreate overwrites it with the current
     * host window's decor view, and onDestroy clears it only when it still points at this
     * activity's decor view.
     */
    public static ViewGroup view;
	private CustomProgressDialog progressDialog = null;
	
	/** 初始化View **/
	public abstract void initView(View view,Bundle savedInstanceState);
	/** 初始化Presenter **/
	public abstract void initPresenter();
	
	/**
	 * Hook with an empty default, run right after initView, so listeners can be attached to views
	 * that initView has already looked up.
	 */
	public void initListener(){}
	
	/**
	 * Last hook of onViewCreated, run after initPresenter, so an override can use whatever
	 * initPresenter set up.
	 */
	public void initData(){
		
	}
    /**
     * Set to the host activity in onCreate; the toast, message and red-packet helpers use it as
     * their Context.
     */
    protected Context mContext;
    /**
     * @fields TO_MAIN
     * @description 去设置页面 返回首页 的回传码
     */
    final int TO_MAIN = 789;
    /**
     * @fields TO_USER
     * @description 去设置页面 返回用户页面 的回传码
     */
    final int TO_USER = 790;
    
    /**
     * @fields DEFAULT_REQUEST
     * @description 要求返回结果的 回传码
     */
    final int DEFAULT_REQUEST = 698;
    
    /**
     * Null when the layout has no R.id.titleBarView, which is why every title helper checks it
     * first.
     */
    protected HeaderLayout mTitleBar;
    /**
     * Null when the layout has no R.id.enmpty_layout; every empty-state helper then does nothing.
     */
    protected EmptyLayout mEmptyLayout; 
    /**
     * Raw screen coordinates saved on ACTION_DOWN and compared against the ACTION_UP position to
     * tell a tap from a drag.
     */
    int tempTouchX,tempTouchY;
    private ProgressDialog pd;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * DecorView是顶层的，它可以将个性化的设定带入到各个子视图中，
		 * 比如android界面上默认的“返回”按钮，这个返回按钮不止出现在一个Activity上，
		 * 但是我们又没有为每个Activity添加这个视图，所以这个事情就交给DecorView来完成。
		 */
		view = (ViewGroup) getActivity().getWindow().getDecorView();
		// The host is cast to BaseFragmentActivity on the next statement, so attaching this
		// fragment to any other activity throws ClassCastException here.
		mContext = getActivity();
		((BaseFragmentActivity)getActivity()).setDispatchTouchEventable(new DispatchTouchEventable() {
			@Override
			public void point(MotionEvent ev) {
				// Only ACTION_DOWN records the start point; moves are ignored, so the check below
				// compares the first and last positions only.
				if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			    	tempTouchX = (int) ev.getRawX();
			    	tempTouchY = (int) ev.getRawY();
			    	if (Utils.isFastDoubleClick()) {
			    	}
			    }
			    // Both deltas must be strictly under 10 pixels: a down at (100,200) and an up at
			    // (105,209) gives 5 and 9 and broadcasts, while an up at (100,210) gives 10 and
			    // sends nothing.
			    if (ev.getAction() == MotionEvent.ACTION_UP) {
			    	/*
			    	 * 条件判断：手指移动范围在10像素以内
			    	 */
			    	if (Math.abs(tempTouchX - ev.getRawX()) < 10 &&
			    			Math.abs(tempTouchY - ev.getRawY()) < 10) 	{
			    					    		
			    		/*  	这里就不判断操作的view是谁，直接发消息           	*/
						Intent intent = new Intent("bi.bubugaodemo.com.autobi.VIEW_CLICK");
						// The MotionEvent itself rides along as a Parcelable extra, next to a
						// string naming the sender.
						intent.putExtra("bi.bubugaodemo.com.autobi.VIEW_CLICK", ev);
						intent.putExtra("bi.bubugaodemo.com.autobi.VIEW_BASE", "BaseFragment");
			            // Sent as a global broadcast through the activity rather than through
			            // LocalBroadcastManager.
			            getActivity().sendBroadcast(intent);
			    		
			    	}
			    }
			}
		});
	}

    
    
    
    
	@Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the dialog is shown, so a later resume does not show the same
        // packet again.
        if (RedPacketManager.getInstence().getDialogShow()) {
            RedPacketManager.getInstence().setDialogShow(false);
            showRedPacket(RedPacketManager.getInstence().getPacketBean());
        }
    }
	
	@Override
    public void onPause() {
        super.onPause();
    }
	
    /**
     * Each showEnmpty overload configures the layout first and then calls the private
     * showEnmpty(), which makes it visible.
     */
    protected void showEnmpty(View view) {
		if(mEmptyLayout!=null){
			/*设置空布局*/
			mEmptyLayout.setEnmpty(view);
			showEnmpty();
		}
	}
	protected void showEnmpty(CharSequence showTxt,boolean isShowRereshBtn) {
		if(mEmptyLayout!=null){
			/*设置显示的文本内容*/
			mEmptyLayout.setEnmpty(showTxt,isShowRereshBtn);
			showEnmpty();
		}
	}
	
	protected void showEnmpty(CharSequence showTxt,int imgRes,boolean isShowRereshBtn) {
		if(mEmptyLayout!=null){
			mEmptyLayout.setEnmpty(showTxt,imgRes,isShowRereshBtn);
			showEnmpty();
		}
	}
	
	protected void setRefreshBtn(int refreshBtnBackImg, int textColor,
			String text) {
		if (mEmptyLayout != null) {
			mEmptyLayout.setRefreshBtn(refreshBtnBackImg, textColor,text);
		}
	}
	
	/**
	 * getString needs the fragment to be attached, so this overload throws when called after
	 * detach.
	 */
	protected void showEnmpty(int showTxt,int imgRes,boolean isShowRereshBtn) {
		showEnmpty(getString(showTxt),imgRes,isShowRereshBtn);
	}
	 /**
     * @param intent
     * @return void
     * @description 开启一个新的页面，该页面监控 返回值 以及 状态
     */
    @Override
	public void startActivity(Intent intent) {
		// Every startActivity made from this fragment, the login redirect in tokenInvalid
		// included, becomes a request for a result with code 698, so that onActivityResult sees
		// TO_MAIN or TO_USER sent back by child pages.
		super.startActivityForResult(intent, DEFAULT_REQUEST);
	}
    
    /**
     * 返回首页
     * 
     * @return void
     */
    protected void toMainPage() {
        // The caller's fragment gets TO_MAIN in onActivityResult, which then either broadcasts or
        // passes the code on up the stack.
        getActivity().setResult(TO_MAIN);
        getActivity().finish();
    }
    
    /**
     * 返回个人首页
     * 
     * @return void
     */
    protected void toUserPage() {
        getActivity().setResult(TO_USER);
        getActivity().finish();
    }
    
    /**
     * 拦截 返回码 判断页面的开启与跳转至哪里
     */
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only the result code is checked. Trace: FrameworkActivity opens B, and B opens C; C
    	// calls toMainPage, so B's fragment sees TO_MAIN, sets the same result and finishes, and
    	// FrameworkActivity's fragment then sends the local broadcast.
    	if (resultCode == TO_MAIN) {
    		if (getActivity().getComponentName().getClassName()
    				.equals("com.zalnovex.yhglobal.ui.FrameworkActivity")) {
    			LocalBroadcastManager.getInstance(getActivity())
    					.sendBroadcast(new Intent("action_logout_succ"));
    		} else {
    			getActivity().setResult(TO_MAIN);
    			getActivity().finish();
    		}
    	}
    	
    	else if (resultCode == TO_USER) {
    		if (getActivity().getComponentName().getClassName().equals("com.zalnovex.yhglobal.ui.FrameworkActivity")) {
    			// Inside FrameworkActivity, the TO_USER chain ends with a local broadcast,
    			// mirroring the logout broadcast above.
    			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action_user_center"));
    		} else {
    			getActivity().setResult(TO_USER);
    			getActivity().finish();
    		}
    	}
    	// Runs after the redirect handling whatever the result code, so the parent Fragment still
    	// sees every result.
    	super.onActivityResult(requestCode, resultCode, data);
    }
	
	protected void showEnmpty(CharSequence showTxt, int imgRes, int bgRes, boolean isShowRereshBtn) {
		if(mEmptyLayout!=null){
			mEmptyLayout.setEnmpty(showTxt, imgRes, bgRes, isShowRereshBtn);
			showEnmpty();
		}
	}
	
	protected void setEnmptyShowTxt(CharSequence showTxt){
		if(mEmptyLayout!=null){
			mEmptyLayout.setEnmptyShowTxt(showTxt);
		}
	}
	
	protected void setShowTextColor(int color){
		if(mEmptyLayout!=null){
			mEmptyLayout.setShowTextColor(color);
		}
	}
	
	protected void setEnmptyShowImg(int imgRes){
		if(mEmptyLayout!=null){
			mEmptyLayout.setEnmptyShowImg(imgRes);
		}
	}
	/**
	 * 初始化空布局
	 */
	private void initEnmpty(View view) {
		// Runs before initTitle and initView, so subclasses can already use mEmptyLayout inside
		// initView.
		mEmptyLayout = getEnmptyLayout(view);
		setRefreshBtnListener();
	}
	
	private void setRefreshBtnListener(){
		if(mEmptyLayout!=null){
			mEmptyLayout.setRefreshBtnistener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Routes the refresh button to the overridable enmptyRefreshOnClick, whose
					// default does nothing.
					enmptyRefreshOnClick(v);
				}
			});
		}
	}
	
	/**
	 * 空布局刷新按钮的监听
	 * @param view
	 */
	public void enmptyRefreshOnClick(View view) {};

	/**
	 * 联网状态监听.
	 */
	public void networkMonitor(boolean isNetwork) {
	}
	
	/**
	 * 获取空布局
	 * 
	 * @param view
	 */
	protected EmptyLayout getEnmptyLayout(View view) {
		// Returns null when the id is missing, and the cast throws if that id belongs to a view
		// that is not an EmptyLayout.
		EmptyLayout mEnmpty = (EmptyLayout) view.findViewById(R.id.enmpty_layout);
		return mEnmpty;
	}
	/**显示空布局**/
	private void showEnmpty() {
		if(mEmptyLayout!=null){
			/*在显示前显示（GONE变VISIBLE）*/
			mEmptyLayout.setVisibility(View.VISIBLE);
			/*显示的时候重新设置监听，以免被替换掉*/
			setRefreshBtnListener();
			// The layout is made VISIBLE first so that whatever show() does takes effect on a
			// visible view.
			mEmptyLayout.show();
		}
	}
	/**隐藏空布局**/
	protected void hideEnmpty() {
		if(mEmptyLayout!=null){
			// GONE is set before hide(), the reverse of the order used in showEnmpty.
			mEmptyLayout.setVisibility(View.GONE);
			mEmptyLayout.hide();
		}
	}
	
	/**
	 * The setTitle overloads that take colours resolve textColor with getResources().getColor, so
	 * it must be a colour resource id, not an ARGB value; backgroupColor goes to
	 * setTitleBarBackgroundResource as a resource id too.
	 */
	protected void setTitle(CharSequence title, int leftRes, int rightRes,int backgroupColor, int textColor) {
		if(mTitleBar!=null){
			mTitleBar.setTitleBar(title, leftRes, rightRes);
			mTitleBar.setTitleBarBackgroundResource(backgroupColor);
			mTitleBar.setTitleTextColor(getResources().getColor(textColor));
		}
	}
	
	/**
	 * Same as the overload above, except that the left item goes to HeaderLayout's Object-typed
	 * setTitleBar.
	 */
	protected void setTitle(CharSequence title, Object leftRes, int rightRes,int backgroupColor, int textColor) {
		if(mTitleBar!=null){
			mTitleBar.setTitleBar(title, leftRes, rightRes);
			mTitleBar.setTitleBarBackgroundResource(backgroupColor);
			mTitleBar.setTitleTextColor(getResources().getColor(textColor));
		}
	}

	
	protected void setTitle(CharSequence title, int leftRes, int backgroupColor, int textColor) {
		if(mTitleBar!=null){
			mTitleBar.setTitleBar(title, leftRes);
			mTitleBar.setTitleBarBackgroundResource(backgroupColor);
			mTitleBar.setTitleTextColor(getResources().getColor(textColor));
		}
	}
	
	protected void setTitle(CharSequence title, Object object, int rightRes,
			CharSequence rightText, int backgroupColor, int textColor) {
		if(mTitleBar!=null){
			mTitleBar.setTitleBar(title, object, rightRes, rightText);
			mTitleBar.setTitleBarBackgroundResource(backgroupColor);
			mTitleBar.setTitleTextColor(getResources().getColor(textColor));
		}
	}
	
	protected void setTitle(CharSequence title, int leftRes,
			CharSequence rightText, int backgroupColor, int textColor) {
		if(mTitleBar!=null){
			mTitleBar.setTitleBar(title, leftRes, rightText);
			mTitleBar.setTitleBarBackgroundResource(backgroupColor);
			mTitleBar.setTitleTextColor(getResources().getColor(textColor));
		}
	}
	/**
	 * rightColor is also looked up as a colour resource, so all three colour arguments must be
	 * resource ids.
	 */
	protected void setTitle(CharSequence title, int leftRes,
			CharSequence rightText, int backgroupColor, int textColor,int rightColor) {
		if(mTitleBar!=null){
			mTitleBar.setTitleBar(title, leftRes, rightText);
			mTitleBar.setTitleBarBackgroundResource(backgroupColor);
			mTitleBar.setTitleTextColor(getResources().getColor(textColor));
			mTitleBar.setRightTextColor(getResources().getColor(rightColor));
		}
	}
	/**
	 * Called for every click on the title bar's right button; the default does nothing.
	 */
	public void rightTitleOnClick(View v) {
		
	}
	
	
	
	
	protected void hideRightButton(){
		if(mTitleBar!=null){
			mTitleBar.hideRightButton();
		}		
	}
	
	protected void showRightButton(){
		if(mTitleBar!=null){
			mTitleBar.showRightButton();
		}
	}
	
    /**
     * @MethodName leftTitleOnClick
     * @Description
     *              返回按钮被点击的回调
     *              若采用自定义的点击动作，就return true 
     *              若return false 将被视为要关闭
     * @param view
     * @return
     */
	public boolean leftTitleOnClick(View view) {
		
		// Returning false makes the title bar's left click finish the host activity.
		return false;
	}

	/**
	 * Overloads without colour arguments leave the title bar's background and text colour
	 * unchanged.
	 */
	protected void setTitle(CharSequence title, int leftRes,
			CharSequence rightText) {
		if(mTitleBar!=null){
			mTitleBar.setTitleBar(title, leftRes, rightText);
		}
	}

	protected void setTitle(CharSequence title, int leftRes, int rightRes,
			CharSequence rightText, int backgroupColor, int textColor) {
		if(mTitleBar!=null){
			mTitleBar.setTitleBar(title, leftRes, rightRes, rightText);
			mTitleBar.setTitleBarBackgroundResource(backgroupColor);
			mTitleBar.setTitleTextColor(getResources().getColor(textColor));
		}
		
	}

	protected void setTitle(CharSequence title, Object object,
			int rightRes, CharSequence rightText, int backgroupColor,
			int textColor, int rightColor) {
		if(mTitleBar!=null){
			mTitleBar.setTitleBar(title, object, rightRes, rightText);			
			mTitleBar.setTitleBarBackgroundResource(backgroupColor);
			mTitleBar.setTitleTextColor(getResources().getColor(textColor));
			mTitleBar.setRightTextColor(getResources().getColor(rightColor));
		}
	}

	protected void setTitle(CharSequence title, int leftRes, int rightRes,
			CharSequence rightText, int backgroupColor, int textColor,
			int rightColor) {
		if(mTitleBar!=null){
			mTitleBar.setTitleBar(title, leftRes, rightRes, rightText);
			mTitleBar.setTitleBarBackgroundResource(backgroupColor);
			mTitleBar.setTitleTextColor(getResources().getColor(textColor));
			mTitleBar.setRightTextColor(getResources().getColor(rightColor));
		}
	}
	
	protected void setTitle(CharSequence title, int leftRes, int rightRes,
			CharSequence rightText, int backgroupColor, int textColor,
			int rightColor,int rightLayoutbg) {
		if(mTitleBar!=null){
			mTitleBar.setTitleBar(title, leftRes, rightRes, rightText,rightLayoutbg);
			mTitleBar.setTitleBarBackgroundResource(backgroupColor);
			mTitleBar.setTitleTextColor(getResources().getColor(textColor));
			mTitleBar.setRightTextColor(getResources().getColor(rightColor));
		}
	}

	
	protected void setTitle(CharSequence title, int leftRes, int rightRes,
			CharSequence rightText) {
		if(mTitleBar!=null){
			mTitleBar.setTitleBar(title, leftRes, rightRes, rightText);
		}
	}     

	protected void setTitle(CharSequence title, Object object, int rightRes,
			CharSequence rightText) {
		if(mTitleBar!=null){
			mTitleBar.setTitleBar(title, object, rightRes, rightText);
		}
	}

	/**
	 * Sets only the title text plus the background and text colour, without passing any left or
	 * right items.
	 */
	protected void setTitleBar(CharSequence title, int backgroupColor, int textColor){
		if(mTitleBar!=null){
			mTitleBar.setTitleBar(title);
			mTitleBar.setTitleBarBackgroundResource(backgroupColor);
			mTitleBar.setTitleTextColor(getResources().getColor(textColor));
		}
		
	}
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	// Returns whatever the base Fragment returns, so a subclass must inflate its own view here;
	// otherwise onViewCreated and every init hook never run.
	return super.onCreateView(inflater, container, savedInstanceState);
}

@Override
public void onViewCreated(View view, Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	// The empty layout and title bar are looked up before initView, so subclass code can already
	// rely on mEmptyLayout and mTitleBar.
	initEnmpty(view);
	initTitle(view);
	initView(view,savedInstanceState);
	initListener();
	initPresenter();
	initData();
}

void initTitle(View view){
	mTitleBar = getTitleBar(view);
	if(mTitleBar!=null){
		mTitleBar.setLeftListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A click closes the activity unless leftTitleOnClick returns true to claim it.
				if(!leftTitleOnClick(v)){
					getActivity().finish();
				}
			}
		});
		mTitleBar.setRightListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rightTitleOnClick(v);
			}
		});
	}
}

@Override
public void onDestroy() {
	super.onDestroy();
	// The static view is cleared only while it still belongs to this activity and the activity is
	// finishing or being recreated, so another live activity's value is left alone.
	if (getActivity() != null && view == getActivity().getWindow().getDecorView()
			&& (getActivity().isFinishing() || getActivity().isChangingConfigurations())) {
		view = null;
	}
}

@Override
public void onDestroyView() {
	System.gc();
	super.onDestroyView();
}

protected HeaderLayout getTitleBar(View view) {
		// Overridable, so a subclass can supply a title bar found under a different id.
		HeaderLayout mHeaderLayout = (HeaderLayout) view.findViewById(R.id.titleBarView);
		return mHeaderLayout;
	}	



@Override
public void showProgress(boolean flag, String message) {
    // Delegates to the host activity; a null or wrongly typed activity throws inside the try, and
    // the exception is only logged.
    try {
    	((BaseFragmentActivity)getActivity()).showProgress(flag, message);
    } catch (Exception e) {
    	  BBGLogUtil.error(e);
    }
    
}

	
	@Override
	public void hideProgress() {
		// Casts to IBaseView only, so any host that implements that interface will do, unlike
		// showProgress, which needs BaseFragmentActivity.
		try {
			((IBaseView)getActivity()).hideProgress();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
		
	}
	
	@Override
	public void showToast(int resId) {
		// isAdded guards getString, which throws when the fragment is not attached.
		if(isAdded()){		
			showToast(getString(resId));	
		}
	}
	@Override
	public void showToast(String msg) {
		// Skips toasts once detached, and a null or empty message shows nothing.
		if(isDetached()){
			return;
		}
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(mContext, msg,
					Toast.LENGTH_SHORT).show();

		}
	}
	
	@Override
	public void showNetError() {
		// The progress indicator is dismissed before the network-error toast is shown.
		hideProgress();
		showToast(R.string.net_error);
	}
	
	@Override
	public void showParseError() {
	}
	@Override
	public void tokenInvalid() {
		// The toast, progress dismissal and login launch all sit in one try block, so a failure at
		// any step is logged and the remaining steps are skipped.
		try {
			showToast(R.string.verification_error);
			hideProgress();
			Intent intent = new Intent(getActivity(),LoginActivity.class);
			intent.putExtra("requestCode", 104);
			// Goes through the startActivity override, so LoginActivity is started for a result
			// with code 698; the 104 travels only as the "requestCode" extra.
			startActivity(intent);
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
		
	}
	
	@Override
	public void showTMessage(String tMessage) {
		// Unlike showToast, this applies no attach or empty-text check before calling ToastUtil.
		ToastUtil.show(mContext, tMessage);
	}

	/**
	 * 展示红包
	 */
	@SuppressLint("InflateParams")
	protected void showRedPacket(final RedPacketBean packetBean) {
		// Nothing is shown when Utils.isNull reports the bean, its data or its share URL.
		if (Utils.isNull(packetBean) || Utils.isNull(packetBean.data) || Utils.isNull(packetBean.data.shareUrl)) {
			return;
		} else {
			// Inflated with no parent, since the view is handed over as dialog content.
			View view = LayoutInflater.from(mContext).inflate(R.layout.red_packet_layout, null);
			final TextView contentTitle = (TextView) view.findViewById(R.id.content_title);
			TextView contentAd = (TextView) view.findViewById(R.id.tv_packet_ad);
			contentTitle.setText("云猴送你新人红包！");
			contentAd.setText("" + packetBean.data.ad);
			// The dialog's button shares the packet; closing it without sharing leaves the
			// RedPacketManager flag as onResume already set it.
			BBGGlobalDialog.getInstance().showDialog(getActivity(), view, "分享", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // The BI event is recorded before the share starts.
				    BIUtils.collectEvent(getActivity(), "3.1.1.1.19.0");
					// When no share title is given, both title and content fall back to the
					// packet_share_title string.
					if (Utils.isNull(packetBean.data.shareTitle)) {
						packetShare(packetBean.data.shareUrl, getString(R.string.packet_share_title), getString(R.string.packet_share_title));
					} else {
						packetShare(packetBean.data.shareUrl, packetBean.data.shareTitle, packetBean.data.shareContent);
					}
					RedPacketManager.getInstence().setDialogShow(false);
				}
			});
	   }
	}

    
    
    protected void packetShare(String url,String shareTitle,String content){
        // Every packet share uses the bundled logo drawable as its image, whatever the packet data
        // holds.
        UMImage urlImage = new UMImage(getActivity(), R.drawable.golbal_logo);
        // Offers the platforms in Config.packetDisplaylist and reports the outcome to this
        // fragment's UMShareListener callbacks.
        ShareUtil.share(Config.packetDisplaylist, getActivity(), content, shareTitle, url, urlImage, this);
    }
    
    /**
     * Share outcomes need no handling here, so the result, error and cancel callbacks are left
     * empty.
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        
    }
    
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        
    }
    
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        
    }
	
	
	
	
}
