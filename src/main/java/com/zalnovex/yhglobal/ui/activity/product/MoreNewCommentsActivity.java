/*
 * Lets a logged-in user write a review for each goods row of one order, attach up to DATALIST_SIZE
 * photos per row, and submit all rows together. After the presenter returns the order's goods,
 * each one becomes a list row whose photo grid ends with a "camera_default" add cell.
 * onClickofGridView makes a row current (currentImgAdapter, currentPosition), and photos from the
 * camera, from the album plus the edit screen, or from an edit broadcast are stored per row in
 * imageStringMap. Each change recompresses the row's photos on a single-thread executor and
 * uploads them, and mHandler stores the returned ids in goodImgKeysMap. On submit, comments,
 * topics and image keys are combined per row into JsonObjects for the submit presenter, and
 * isUploading blocks repeat submits until an error clears it.
 */
package com.zalnovex.yhglobal.ui.activity.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.gallery.ImageBuilder;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.usercenter.UserImageBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MoreCommentBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.NewCommentsItemBean;
import com.zalnovex.yhglobal.manager.presenter.MoreCommentsPresenter;
import com.zalnovex.yhglobal.manager.presenter.SubmitCommentsPresenter;
import com.zalnovex.yhglobal.ui.activity.product.adapter.GridImageAdapter;
import com.zalnovex.yhglobal.ui.activity.product.adapter.NewCommentsListAdapter;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.iview.IMoreCommentsView;
import com.zalnovex.yhglobal.ui.iview.ISubmitCommentsView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.DeepCloneHashMap;
import com.zalnovex.yhglobal.utils.ImageTools;
import com.zalnovex.yhglobal.utils.SystemPhotoUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MoreNewCommentsActivity extends BaseActivity
		implements View.OnClickListener, ISubmitCommentsView, IMoreCommentsView {

	public static final int CAMERA_IMG = 1001;//拍照
	public static final int CHOOSE_IMG = 1002;//从相册中选择
	/**
	 * Request code for the camera capture. On success the saved file goes to the intent built by
	 * SystemPhotoUtils.startPhotoZoom, whose result returns under CAMERA_IMG.
	 */
	public static final int ROTATE_CAMERA_IMG = 1011;
	public static final int REQUEST_EDIT_PHOTOS = 1012;
	public static final int PICK_PICTURE = 1355;
	/**
	 * File name of the latest camera shot inside Config.IMAGE_CACHE_DIR. It is set when the camera
	 * is launched and is read when the result or a cancel arrives.
	 */
	String curCaremaName ;
	/**
	 * Extra key whose value is read into orderid.
	 */
	public static final String GOODS_ITEM_LIST = "goods_item_list";
	public static final int COMMENT_PHOTO_UPLOADE = 1010;
	
	private Context mContext;
	private ListView mListView;
	private SubmitCommentsPresenter mSubmitCommentsPresenter;
	private MoreCommentsPresenter MoreCommentsPresenter;
	private String goodsId = "";//设置商品id
	private String orderid;// 订单id
	private NewCommentsListAdapter Madapter;
	/**
	 * Upper bound of photos per row. The add cell is appended only while a list holds fewer
	 * entries, and the album screen receives this limit as "size".
	 */
	public static final int DATALIST_SIZE = 5;
	/**
	 * Guards against double submission. It is set before sendPictureAndCommitComments and cleared
	 * on the login redirect, a failed validation, an upload failure, a network error or a token
	 * loss.
	 */
	private boolean isUploading = false;

	private ArrayList<String> dataList = new ArrayList<>();
	/**
	 * Paths of the compressed copies written for the latest upload. It is cleared and refilled on
	 * the pool thread on each run.
	 */
	private ArrayList<String> updataImageFileList = new ArrayList<String>();

	private String content = ""; // 评论为空
	private UserImageBean mUserImageBean = null;
	public static final int UPLOADFILE_FAIL = 997;
	public static final int UPLOADFILE_SUCCESS = 998;
	/**
	 * A single worker thread, so compress-and-upload jobs queued by successive photo changes run
	 * one after another.
	 */
	private ExecutorService pool = Executors.newSingleThreadExecutor();
	private Button btn_submit_comments;

	private ArrayList<NewCommentsItemBean> goodsList= new ArrayList<>();
	private ArrayList<JsonObject> submitList= new ArrayList<>();

	/**
	 * Grid adapter of the row made current by onClickofGridView. Photo results and the edit
	 * broadcast write into it.
	 */
	private GridImageAdapter currentImgAdapter = null;
	private NewCommentsItemBean curNcommentItemBean = null;
	private int currentPosition = -1;//当前点击图片位置
	private int lastPosition = -1;//记录上一位置

	/**
	 * Keyed by row index. It holds each row's photo list with the add cell included, and
	 * sendPictureAndCommitComments works on a clone of it.
	 */
	private DeepCloneHashMap<Integer, String> imageStringMap = new DeepCloneHashMap<Integer, String>(); //记录当前若干图片
	private HashMap<Integer, String> commentsMap = new HashMap<>(); //记录多个评论
	private HashMap<Integer, String> TopicsMap = new HashMap<>(); //记录多个话题
	/**
	 * Maps row index to the comma-joined image ids returned by the upload. A row with no entry
	 * sends JSON null as goodsImgKeys in the photo branch of the submit.
	 */
	private HashMap<Integer, String> goodImgKeysMap = new HashMap<>(); //记录多个图片key

	// 程序handler，用来更新UI
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// On success, arg1 is used as the row index (upLoadFiles passes position to
			// uploadFileList) and obj as the parsed UserImageBean.
			switch (msg.what) {
				case UPLOADFILE_FAIL:
					hideProgress();
					Toast.makeText(mContext, R.string.file_upload_fail,
							Toast.LENGTH_LONG).show();
					if (isUploading) {
						isUploading = false;
					}
					break;
				case UPLOADFILE_SUCCESS:
					hideProgress();
					showToast(R.string.file_upload_success);

					mUserImageBean = (UserImageBean) msg.obj;
					if (mUserImageBean != null) {
						StringBuffer sb = new StringBuffer();
						// Joins ids with commas and no trailing comma, so ids 7 and 9 become
						// "7,9".
						for (int i = 0; i < mUserImageBean.data.size(); i++) {
							sb.append(mUserImageBean.data.get(i).id);
							if (i < mUserImageBean.data.size() - 1) {
								sb.append(",");
							}
						}
						// Replaces any keys already stored for that row, so only the row's latest
						// upload is submitted.
						goodImgKeysMap.put(msg.arg1,sb.toString());
					}
					break;
			}
		}
	};

	Bitmap photo = null;

	@Override
	public void initContentView() {
		mContext = this;
		setContentView(R.layout.activity_new_comment_list);
		// 获得跳转的id
		Intent intent = getIntent();
		// Without the extra, orderid stays null and is passed on as is to the load request and the
		// submitted rows.
		if (intent.hasExtra(GOODS_ITEM_LIST)) {
			orderid = intent.getStringExtra(GOODS_ITEM_LIST);
		}

		if(receiver== null){
			receiver = new EditPictureReceiver();
		}
		IntentFilter intentFilter= new IntentFilter();
		intentFilter.addAction("action_media_edit_picture");
		// The receiver is registered here and unregistered in onDestroy. Edited pictures arrive as
		// broadcasts with action action_media_edit_picture.
		registerReceiver(receiver, intentFilter);

	}

	@Override
	public void rightTitleOnClick(View v) {
		super.rightTitleOnClick(v);

		if (!isUploading) {
			isUploading = true;
			sendPictureAndCommitComments();
		}
	}

	@Override
	public void initView() {
		setTitle("晒单", R.drawable.titile_bar_left_icon, "提交", R.color.white,
				R.color.black, R.color.red);
		mListView = (ListView) findViewById(R.id.activity_new_comment_listview);
		btn_submit_comments = (Button) findViewById(R.id.btn_submit_comments);

	}

	/**
	 * Copies the list without any entry that contains "default", which drops the add cell. For
	 * example, [a.jpg, camera_default] gives [a.jpg], and the input list is left unchanged.
	 */
	public ArrayList<String> getIntentArrayList(ArrayList<String> dataList) {
		ArrayList<String> tDataList = new ArrayList<String>();
		for (String s : dataList) {
			if (s.contains("default")) {
			} else {
				tDataList.add(s);
			}
		}
		return tDataList;
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_submit_comments.setOnClickListener(this);
	}

	@Override
	public void initPresenter() {
		mSubmitCommentsPresenter = new SubmitCommentsPresenter(this);
		MoreCommentsPresenter = new MoreCommentsPresenter(this);
		// The load result arrives through getDataSuccess, which builds Madapter and goodsList; the
		// submit path relies on both.
		initdata();
	}

	/**
	 * 初始化数据
	 */
	private void initdata() {
		showProgress(false,"");
		MoreCommentsPresenter.getMoreComments(orderid);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit_comments:
				if (!isUploading) {
					isUploading = true;
					sendPictureAndCommitComments();
				}
				break;
		}
	}

	/**
	 * Passes each photo path through SystemPhotoUtils.compressBySize(path, 1280, 800) and saves
	 * the results as 1.jpg, 2.jpg and so on under Config.COMMENT_IMG_LOCATION. The batch is then
	 * uploaded with the row index so the handler can file the ids. Names restart at 1 on each run,
	 * so a new batch reuses the previous batch's file names.
	 */
	private void upLoadFiles(final  ArrayList<String> updataList, final int position) {
		showProgress(false,"");

		// This Thread is never started itself; it is handed to the executor, which calls its run
		// on the pool thread.
		Thread upfileThread = new Thread() {
			@Override
			public void run() {
				if (updataList != null) {
					if (updataList.size() > 0) {
						Bitmap imagePortrait = null;
						updataImageFileList.clear();
						int fileIndex= 0 ;
						for (String imagePath : updataList) {
							if(imagePath!="camera_default"){
								fileIndex ++;
								String saveFileName = fileIndex + "";
								imagePortrait = SystemPhotoUtils.compressBySize(imagePath, 1280, 800);
								try {
									ImageTools.savePhotoToSDCard(imagePortrait, Config.COMMENT_IMG_LOCATION, saveFileName);
									updataImageFileList.add(Config.COMMENT_IMG_LOCATION+ saveFileName + ".jpg");
								} catch (Exception e) {
									BBGLogUtil.error(e);
								} finally {
									// The finally block recycles each bitmap whether or not saving
									// it succeeded.
									if (imagePortrait != null) {
										imagePortrait.recycle();
									}
								}
							}
						}
						// Nothing is uploaded when no image could be saved, so the row's image
						// keys are cleared.
						if (updataImageFileList != null && updataImageFileList.size() > 0) {
							SystemPhotoUtils.uploadFileList(updataImageFileList, mHandler, position);
						} else {
							// Posted to the handler so that hideProgress and the map change run on
							// the main thread.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									hideProgress();
									goodImgKeysMap.remove(position);
								}
							});
						}
					}
				}
			};
		};
		pool.execute(upfileThread);
	}

	@Override
	public void submitCommentsSuccess() {
		hideProgress();
		Toast.makeText(this, R.string.comments_send_success, Toast.LENGTH_SHORT).show();
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void submitCommentsFiald(String result) {
		hideProgress();
		showToast(result);
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case CAMERA_IMG:
				// Needs extras. The photo is read first from the file path carried in the intent
				// action, with the "data" bitmap extra as the fallback.
				if (data != null && resultCode == RESULT_OK && data.getExtras() != null) {
					try {
						Uri photoUri = data.getAction() != null ? Uri.parse(data.getAction()) : null;
						if (photoUri != null) {
							photo = BitmapFactory.decodeFile(photoUri.getPath());
						}
						if (photo == null) {
							Bundle extra = data.getExtras();
							if (extra != null) {
								if (extra.get("data") != null) {
									photo = (Bitmap) extra.get("data");
								}
							}
						}
						int size = dataList.size();
						// Writes the bitmap to the cache file the camera targeted, and
						// addImageDataList then appends that path to the current row.
						SystemPhotoUtils.saveFile(photo, Config.IMAGE_CACHE_DIR+curCaremaName);
						addImageDataList();
						if(photo!=null){
							photo.recycle();
							photo= null;
						}

					} catch (Exception e) {
						BBGLogUtil.error(e);
					}
				}else{
					// On cancel or missing data, the cache file named curCaremaName is removed.
					deleteFile();
				}
				break;
			case CHOOSE_IMG:
				if (resultCode == RESULT_OK&&data!=null) {
					ArrayList<String> dataList = (ArrayList<String>) (data.getExtras().getSerializable("dataList"));
					// Album picks go to MultiPicEditActivity with currentPosition as both position
					// and listPosition. The REQUEST_EDIT_PHOTOS branch reads listPosition back.
					Intent intent = new Intent(MoreNewCommentsActivity.this, MultiPicEditActivity.class);
					intent.putStringArrayListExtra("pics", dataList);
					intent.putExtra("position",currentPosition);
					intent.putExtra("listPosition",currentPosition);
					startActivityForResult(intent,REQUEST_EDIT_PHOTOS);
				}
				break;
			case ROTATE_CAMERA_IMG:
				if(resultCode == RESULT_OK){
					Intent i = SystemPhotoUtils.startPhotoZoom(mContext, Uri.fromFile(new File(Config.IMAGE_CACHE_DIR, curCaremaName)), false,false,false,false,0,0);
					startActivityForResult(i, CAMERA_IMG);
				}else{
					deleteFile();
				}
				break;

			case REQUEST_EDIT_PHOTOS:
				if (resultCode == RESULT_OK&& data!= null) {
					Bundle bundle = data.getExtras();
					int position = bundle.getInt("listPosition");
					// A value of -1 means no row was chosen. Otherwise that row is made current
					// before its grid is replaced with the returned dataList.
					if (position != -1 ) {
						onClickofGridView(position);
						onUpdateGridViewDataList(bundle);
					}
				}
				break;

			case PICK_PICTURE:
				if (resultCode == RESULT_OK) {
					List<Uri> uris = ImageBuilder.obtainResult(data);
					if(uris.size()>0){
						ImageSpc imageSpc = new ImageSpc(uris.get(0));
						imageSpc.setSizeType(ImageBuilder.obtainResultSizeType(data));
						// Started without requesting a result, so its output is not delivered to
						// onActivityResult.
						Intent intent = new Intent(this, ImageEditActivity.class);
						intent.putExtra("imageSpc", imageSpc);
						startActivity(intent);
					}
				}
				break;
		}

		// Runs after the request-code switch for every non-OK result, whatever the request code.
		if(resultCode !=RESULT_OK){
			switch (resultCode ){
				case 1://拍照
					// The name is built from the current time in milliseconds, so each shot gets
					// its own cache file.
					curCaremaName = "yhglobal" + System.currentTimeMillis() + ".jpg";
					ImageTools.savePhotoToSDCard(null, Config.IMAGE_CACHE_DIR,curCaremaName);
					Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					Uri imageUri = Uri.fromFile(new File(Config.IMAGE_CACHE_DIR, curCaremaName));
					// EXTRA_OUTPUT makes the camera write the full image to that file, and
					// ROTATE_CAMERA_IMG handles the return.
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(openCameraIntent, ROTATE_CAMERA_IMG);
					break;

				case 2://多选
					Intent intent = new Intent(mContext, AlbumActivity.class);
					if (null != currentImgAdapter) {
						Bundle bundle = new Bundle();
						bundle.putStringArrayList("dataList",
								getIntentArrayList(
										currentImgAdapter
												.getDataList()));
						intent.putExtras(bundle);
					}
					// The album is limited to DATALIST_SIZE picks.
					intent.putExtra("size", DATALIST_SIZE);
					startActivityForResult(intent, CHOOSE_IMG);
					break;
				default:
					break;
			}
		}

	}


	public void addImageDataList() {
		// Moves the add cell behind the new camera photo. With a new shot b, [a, camera_default]
		// becomes [a, b, camera_default], and no add cell is re-added once five photos are held.
		// The list is then stored for the row, uploaded and shown.
		ArrayList<String> newDataList = currentImgAdapter.getDataList();
		newDataList.remove("camera_default");
		newDataList.add(Config.IMAGE_CACHE_DIR + curCaremaName);
		if (newDataList.size() < DATALIST_SIZE) {
			newDataList.add("camera_default");
		}
		imageStringMap.put(currentPosition, newDataList);
		if(!Utils.isNull(newDataList) && newDataList.size()>0){
			upLoadFiles(newDataList, currentPosition);
		}
		currentImgAdapter.setDataList(newDataList);
		currentImgAdapter.notifyDataSetChanged();
	}

	@Override
	public void showNetError() {
		super.showNetError();
		if(isUploading){
			isUploading = false;
		}
	}

	@Override
	public void tokenInvalid() {
		super.tokenInvalid();
		if(isUploading){
			isUploading = false;
		}
	}

	public void onClickofGridView(int position ){
		// The row must be on screen: its child index is position minus the first visible index, so
		// row 6 with first visible row 4 is child 2. getChildAt returns null for rows that are not
		// visible.
		int firstPosition = mListView.getFirstVisiblePosition();
		View view = mListView.getChildAt(position - firstPosition);
		TextView view1 = (TextView) view.findViewById(R.id.tv_name);
		GridView gridview = (GridView)view.findViewById(R.id.gv_comments_imagelist);
		currentImgAdapter = (GridImageAdapter)gridview.getAdapter();
		curNcommentItemBean = (NewCommentsItemBean) Madapter.getItem(position);
		int size2 = currentImgAdapter.getDataList().size();
		currentPosition = position;

	}

	public void deleteFile(){
		// Removes the cache file of the latest camera shot if it exists.
		File f = new File(Config.IMAGE_CACHE_DIR +curCaremaName);
		if (f != null) {
			if (f.exists()) {
				boolean delete = f.delete();
			}
		}
	}


	/**
	 * Requires a login and opens LoginActivity otherwise. When any row has photos, each such row
	 * needs a non-empty comment; the first row missing one scrolls into view, and its EditText
	 * gets focus a second later. Otherwise it builds one JsonObject per goods row and hands the
	 * list to the submit presenter.
	 */
	public void sendPictureAndCommitComments() {
		// 如果用户没登录
		if (!UserInfoManager.getInstance().isLogin()) {
			isUploading = false;
			Intent intent = new Intent(mContext,LoginActivity.class);
			startActivity(intent);
			return;
		}

		commentsMap = Madapter.getCommentsMap();
		TopicsMap = Madapter.getTopicsMap();
		submitList.clear();
		// Sizes must match, so three goods need three comment entries. Otherwise a toast asks for
		// comments and the guard is released.
		if (!Utils.isNullMap(commentsMap) && commentsMap.size() == goodsList.size()) {
			if (!Utils.isNullMap(imageStringMap)) {
				ArrayList<Integer> keyList = new ArrayList<>();
				// Add cells are stripped from the clone and rows left with no photo are dropped,
				// so only rows that carry photos remain.
				HashMap<Integer,ArrayList<String>> imgMap = (HashMap<Integer, ArrayList<String>>) imageStringMap.clone();
				Iterator<Integer> ketIt = imgMap.keySet().iterator();
				while (ketIt.hasNext()){
					int key = ketIt.next();
					ArrayList<String> imgList = imgMap.get(key);
					if(imgList.contains("camera_default")){
						imgList.remove("camera_default");
						if(imgList.size()<=0){
							keyList.add(key);
						}
					}
				}
				// Keys are removed after the walk because removing during keySet iteration would
				// throw ConcurrentModificationException.
				for (int key :keyList){
					imgMap.remove(key);
				}

				Iterator<Integer> keyIt = imgMap.keySet().iterator();
				while (keyIt.hasNext()){
					int key = keyIt.next();
					String comments = commentsMap.get(key);
					if(Utils.isNull(comments)){
						mListView.smoothScrollToPosition(key);
						showToast(R.string.comments_is_null);
						isUploading = false;
						// The delay gives smoothScrollToPosition time to bring the row on screen
						// before its child view is looked up.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								int firstPosition = mListView.getFirstVisiblePosition();
								View view = mListView.getChildAt(key - firstPosition);
								EditText editText = (EditText) view.findViewById(R.id.et_comment);
								editText.requestFocus();
								editText.setFocusable(true);
								editText.setCursorVisible(true);
							}
						},1000);
						return;
					}
				}

				// Every goods row is sent, including rows without photos. goodsImgKeys comes from
				// the upload results, not from the photo lists.
				for (int i = 0; i < goodsList.size(); i++) {
					JsonObject map = new JsonObject();
					map.addProperty("goodsImgKeys",
							goodImgKeysMap.get(i));
					map.addProperty("goodsId", goodsList.get(i).goodsId
							+ "");
					map.addProperty("orderId", orderid);
					map.addProperty("comment", commentsMap.get(i));
					map.addProperty("topicIds", TopicsMap.get(i));
					map.addProperty("isPo","true");
					submitList.add(map);
				}
				showProgress(false, "");
				mSubmitCommentsPresenter.submitCommentsList(submitList);
			}else {
				//如果为空
				for (int i = 0; i < commentsMap.size(); i++) {
					JsonObject map = new JsonObject();
					map.addProperty("goodsImgKeys",
							"");
					map.addProperty("goodsId", goodsList.get(i).goodsId + "");
					map.addProperty("orderId", orderid);
					map.addProperty("comment", commentsMap.get(i));
					map.addProperty("topicIds", TopicsMap.get(i));
					map.addProperty("isPo","true");
					submitList.add(map);
				}
				showProgress(false, "");
				mSubmitCommentsPresenter.submitCommentsList(submitList);
			}
		}else{
			showToast(R.string.comments_is_null);
			isUploading = false;
		}
	}

	/**
	 * Appends the add cell while the list holds fewer than five entries, shows the list in the
	 * current grid, records it for the row and re-uploads the whole row. currentImgAdapter and
	 * currentPosition must already point at the target row.
	 */
	private void onUpdateGridViewDataList(Bundle bundle) {
		ArrayList<String> dataList = (ArrayList<String>) bundle.getSerializable("dataList");
		if(dataList!=null){
			if (dataList.size() < DATALIST_SIZE) {
				dataList.add("camera_default");
			}
			currentImgAdapter.setDataList(dataList);
			currentImgAdapter.notifyDataSetChanged();
			imageStringMap.put(currentPosition, dataList);
			if(!Utils.isNull(dataList) && dataList.size()>0){
				upLoadFiles(dataList, currentPosition);
			}
		}

	}

	/**
	 * Removes the first "camera_default" entry from the given list itself and returns that same
	 * list.
	 */
	public ArrayList<String> delDefaultImg(ArrayList<String> imgList){
		if(imgList.contains("camera_default")){
			imgList.remove("camera_default");
		}
		return imgList;
	}

	@Override
	public void getDataSuccess(ArrayList<MoreCommentBean.MoreCommentData> data) {
		hideProgress();
		for (int i = 0 ; i <data.size();i++){
			NewCommentsItemBean bean = new NewCommentsItemBean();
			bean.goodsId = data.get(i).goodsId;
			bean.goodsName = data.get(i).goodsName;
			bean.goodsImgUrl = data.get(i).goodsImgUrl;
			bean.allTopics = data.get(i).allTopics;
			bean.orderCreateTime = data.get(i).orderCreateTime;
			bean.dataImgList = new ArrayList<>();
			bean.dataImgList.add("camera_default");
			bean.isExpand = false;

			goodsList.add(bean);
		}
		Madapter = new NewCommentsListAdapter(this,goodsList);
		mListView.setAdapter(Madapter);
	}

	@Override
	public void getDataFiald(String msg) {
		// Any exception from hideProgress or showToast is only logged.
		try {
			hideProgress();
			showToast(msg);
		}catch (Exception e){
			BBGLogUtil.error(e);
		}
	}

	/** called when broadcast event has received. */
	class EditPictureReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// picture_savepath holds the edited file. It is ignored until some row has been made
			// current.
			String path = intent.getStringExtra("picture_savepath");
			if (currentImgAdapter != null && path != null) {
				// The edited photo joins the row whose add cell was tapped, as a returned edit does.
				ArrayList<String> list = getIntentArrayList(currentImgAdapter.getDataList());
				list.add(path);
				Bundle bundle = new Bundle();
				bundle.putSerializable("dataList", list);
				onUpdateGridViewDataList(bundle);
			}
		}
	}

	/**
	 * Created along with the activity, so the null check in initContentView never replaces it.
	 */
	private EditPictureReceiver receiver = new EditPictureReceiver();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initContentView.
		if (receiver!= null) {
			unregisterReceiver(receiver);
		}
	}

}
