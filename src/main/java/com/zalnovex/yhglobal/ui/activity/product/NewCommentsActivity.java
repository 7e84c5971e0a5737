/*
 * Screen for writing a comment on a product, with optional photos and topic or label tags. It
 * reads the goods data from the launching intent and asks the order presenter whether the user
 * bought the item; the answer decides whether the photo grid and tag area are shown. Photos arrive
 * from the system camera, an album screen, a picker/editor flow or a broadcast, and each path
 * keeps three lists in step: dataList (what the grid shows), showImageList (plain paths) and
 * updataList (files to upload). Publishing either submits the text directly, or first compresses
 * and uploads the photos on a worker thread and then submits with the returned image ids through
 * mHandler.
 */
package com.zalnovex.yhglobal.ui.activity.product;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.gallery.ImageBuilder;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.product.TopicAndLabelBean;
import com.zalnovex.yhglobal.manager.bean.product.TopicAndLabelBean.GlobalLabelVos;
import com.zalnovex.yhglobal.manager.bean.product.TopicAndLabelBean.GlobalTopicVos;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalGoodsDetail;
import com.zalnovex.yhglobal.manager.bean.usercenter.UserImageBean;
import com.zalnovex.yhglobal.manager.presenter.CheckHasOrderPresenter;
import com.zalnovex.yhglobal.manager.presenter.SubmitCommentsPresenter;
import com.zalnovex.yhglobal.ui.activity.product.adapter.GridImageAdapter;
import com.zalnovex.yhglobal.ui.activity.product.adapter.OnImageGridViewItemClickListener;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.iview.ICheckHasOrderView;
import com.zalnovex.yhglobal.ui.iview.ISubmitCommentsView;
import com.zalnovex.yhglobal.ui.widget.WordWrapView;
import com.zalnovex.yhglobal.ui.widget.tagview.TagExLayout;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.DialogUtil;
import com.zalnovex.yhglobal.utils.ImageTools;
import com.zalnovex.yhglobal.utils.SystemPhotoUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NewCommentsActivity extends BaseActivity implements View.OnClickListener, ISubmitCommentsView, ICheckHasOrderView, GridImageAdapter.DeletePhotoListener, TagExLayout.SelectTagItem,
        OnImageGridViewItemClickListener {
    /**
     * Request code for NewCommentsAddTagsActivity; its result replaces every chosen topic and
     * label in onActivityResult.
     */
    private static final int ADD_TAGS_REQUESTCODE = 1234;
    /**
     * Marker entry kept as the last item of dataList while there is room, so the grid draws an
     * add-photo cell; getIntentArrayList drops any entry containing it before paths leave this
     * screen.
     */
    public static final String CAMERA_ADD = "camera_default";
    /**
     * The first switch in onActivityResult handles request codes CAMERA_IMG, CHOOSE_IMG,
     * ROTATE_CAMERA_IMG and REQUEST_EDIT_PHOTOS; PICK_PICTURE, EDIT_PICTURE and CAPTURE_PICTURE
     * are also passed to pickPicture through the second switch's default branch.
     */
    public static final int CAMERA_IMG = 1001;
    public static final int CHOOSE_IMG = 1002;
    public static final String GOODS_ID = "goodsId";
    public static final String GOODS_NAME = "GOODS_NAME";
    public static final String GOODS_IMAGE = "GOODS_IMAGE";
    public static final String GOODS_TIME = "GOODS_TIME";
    public static final String GOODS_TITLE = "GOODS_TITLE";
    public static final String PRODUCT_ID = "productId";
    public static final int COMMENT_PHOTO_UPLOADE = 1010;
    public static final int ROTATE_CAMERA_IMG = 1011;
    public static final int REQUEST_EDIT_PHOTOS = 1012;
    public static final int PICK_PICTURE = 1255;
    public static final int EDIT_PICTURE = 1256;
    public static final int CAPTURE_PICTURE = 1257;
    /**
     * Cap on dataList entries, and the marker counts toward it: with four photos the list is four
     * paths plus the marker; with five photos the marker is left out.
     */
    public static final int DATALIST_SIZE = 5;
    private Context mContext;
    private String goodsId = "";
    private String goodsName = "";
    private String goodsImage = "";
    private String title = "";
    /**
     * Set to true when send starts an upload so a second tap cannot start another thread; the
     * upload-failure message and the error callbacks set it back to false, and both submit
     * outcomes finish the activity.
     */
    private boolean isUploading = false;

    private ArrayList<String> dataList = new ArrayList();
    /**
     * The same photos as plain file paths without the scheme, in grid order; this is the list
     * handed to MultiPicEditActivity.
     */
    private ArrayList<String> showImageList = new ArrayList();
    /**
     * Local paths still to be uploaded; stays null until the first photo is added, and send uses
     * its size to choose between the upload path and a text-only submit.
     */
    private ArrayList<String> updataList = null;
    /**
     * Filled by the upload thread with the paths of the compressed copies, then handed to
     * SystemPhotoUtils.uploadFileList.
     */
    private ArrayList<String> updataImageFileList = new ArrayList<String>();

    private GridImageAdapter gridImageAdapter;
    private GridView gv_comments_imagelist;
    private EditText et_comment;
    private TextView tv_chat_count;
    private SubmitCommentsPresenter mSubmitCommentsPresenter;
    private CheckHasOrderPresenter mCheckHasOrderPresenter;
    /**
     * Set by rightTitleOnClick only when the trimmed text is non-empty; the upload-success handler
     * submits this field, not the argument that send received.
     */
    private String content = "";
    private TextView tv_name;
    private TextView tv_buy;
    ImageView iv_product;
    /**
     * Timestamped file name created when the camera is launched; the later CAMERA_IMG and
     * ROTATE_CAMERA_IMG callbacks use it to find, save or delete the file under
     * Config.IMAGE_CACHE_DIR.
     */
    String curCaremaName;
    private String productId;
    private UserImageBean mUserImageBean = null;
    /**
     * Comma-joined topic ids built by selectTagItemValues; sent with every submission and empty
     * until a topic is selected.
     */
    private String topicIds = "";

    /**
     * Created during activity construction with the no-argument Handler constructor, so it is
     * bound to the main thread's looper; the upload thread hands it to uploadFileList, and
     * handleMessage then runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        // 该方法运行在主线程中
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                // Upload success: the ids in the returned bean are joined with commas, for example
                // ids 11 and 12 give "11,12". The comment is submitted only when the bean is
                // non-null.
                case 998: // 图片上传成功
                    hideProgress();
                    mUserImageBean = (UserImageBean) msg.obj;
                    if (mUserImageBean != null) {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < mUserImageBean.data.size(); i++) {
                            sb.append(mUserImageBean.data.get(i).id);
                            if (i < mUserImageBean.data.size() - 1) {
                                sb.append(",");
                            }
                        }

                        // An empty id string is sent as "" here, while the text-only path in send
                        // passes null for the image ids.
                        if (sb.length() > 0) {

                            mSubmitCommentsPresenter.submitComments(content, goodsId, sb.toString(), true, topicIds,
                                    selectTipIdsList, selectLabelIdsList);
                        } else {
                            mSubmitCommentsPresenter.submitComments(content, goodsId, "", true, topicIds, selectTipIdsList,
                                    selectLabelIdsList);
                        }
                    }

                    break;
                // Upload failure: the progress dialog is closed and isUploading is cleared so the
                // publish button can start a new attempt.
                case 1002: // 图片上传失败
                    hideProgress();
                    Toast.makeText(mContext, R.string.file_upload_fail, Toast.LENGTH_LONG).show();
                    if (isUploading)
                        isUploading = !isUploading;
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Holds the camera bitmap only between decoding and saving; onActivityResult recycles it and
     * sets it back to null.
     */
    Bitmap photo = null;
    private WordWrapView new_comment_added_tags__wordwrap;
    /**
     * Topic and label objects chosen on the tag screen; they are sent back to that screen so it
     * can show the current choice.
     */
    private ArrayList<GlobalTopicVos> selectTipsList = new ArrayList<>();
    private ArrayList<GlobalLabelVos> selectLabelsList = new ArrayList<>();
    /**
     * Id lists sent with each submission; ADD_TAGS_REQUESTCODE rebuilds them and deleteItem keeps
     * them matched to the object lists.
     */
    private ArrayList<Integer> selectTipIdsList = new ArrayList<>();
    private ArrayList<Integer> selectLabelIdsList = new ArrayList<>();
    /**
     * Display strings for the chips, with topics wrapped in '#' and listed before labels; chip
     * colour depends on the position in this list.
     */
    private List<String> tipsAndLabelStrList = new ArrayList<>();
    private LinearLayout layout_tag_and_topic;
    private ArrayList<GlobalGoodsDetail.Topic> allTopic;
    /**
     * Built by the field initializer, registered in initContentView and unregistered in onDestroy.
     */
    private EditPictureReceiver receiver = new EditPictureReceiver();

    /**
     * Extras that are missing leave the "" defaults in place, except productId, which becomes
     * null. The receiver is registered here for "action_media_edit_picture" so edited images can
     * reach the grid.
     */
    @Override
    public void initContentView() {
        mContext = NewCommentsActivity.this;
        setContentView(R.layout.activity_new_comments);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getIntent().hasExtra(NewCommentsActivity.GOODS_ID)) {
            goodsId = getIntent().getStringExtra(NewCommentsActivity.GOODS_ID);
        }
        productId = getIntent().getStringExtra(NewCommentsActivity.PRODUCT_ID);
        if (getIntent().hasExtra(NewCommentsActivity.GOODS_NAME)) {
            goodsName = getIntent().getStringExtra(NewCommentsActivity.GOODS_NAME);
        }
        if (getIntent().hasExtra(NewCommentsActivity.GOODS_IMAGE)) {
            goodsImage = getIntent().getStringExtra(NewCommentsActivity.GOODS_IMAGE);
        }
        if (getIntent().hasExtra(NewCommentsActivity.GOODS_TIME)) {
        }
        if (getIntent().hasExtra(NewCommentsActivity.GOODS_TITLE)) {
            title = getIntent().getStringExtra(NewCommentsActivity.GOODS_TITLE);
        }
        if (getIntent().hasExtra("bundle")) {
            allTopic = (ArrayList) getIntent().getBundleExtra("bundle").getSerializable("good_topic");
        }
        if (receiver == null) {
            receiver = new EditPictureReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_media_edit_picture");
        registerReceiver(receiver, filter);
    }


    /**
     * Publish button in the title bar. The content field keeps its old value when the box is
     * blank, but send always gets the current trimmed text, so a blank box with no photos is still
     * rejected.
     */
    @Override
    public void rightTitleOnClick(View v) {
        super.rightTitleOnClick(v);
        if (!Utils.isNull(et_comment.getText().toString().trim())) {
            content = et_comment.getText().toString().trim();
        }
        send(et_comment.getText().toString().trim());
    }

    /**
     * The title bar always shows the same fixed string whatever title holds. dataList is seeded
     * with CAMERA_ADD so the grid starts with only the add cell, and initData runs after the views
     * are looked up because it writes into them.
     */
    @Override
    public void initView() {
        if (title.equals("评论")) {

        } else {
            title = "晒单";
        }
        setTitle("晒单", R.drawable.titile_bar_left_icon, "发布", R.color.white, R.color.black,
                R.color.red);
        iv_product = (ImageView) findViewById(R.id.iv_product);
        tv_chat_count = (TextView) findViewById(R.id.tv_chat_count);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        et_comment = (EditText) findViewById(R.id.et_comment);
        new_comment_added_tags__wordwrap = (WordWrapView) findViewById(R.id.new_comment_added_tags__wordwrap);
        layout_tag_and_topic = (LinearLayout) findViewById(R.id.layout_tag_and_topic);
        gv_comments_imagelist = (GridView) findViewById(R.id.gv_comments_imagelist);

        dataList.add(CAMERA_ADD);
        gridImageAdapter = new GridImageAdapter(NewCommentsActivity.this, dataList, this);
        gridImageAdapter.setDeletePhotoListener(this);
        gridImageAdapter.setOnImageGridViewItemClickListener(this);
        gv_comments_imagelist.setAdapter(gridImageAdapter);
        initData();


    }

    private ArrayList<String> getIntentArrayList(ArrayList<String> dataList) {
        ArrayList<String> tDataList = new ArrayList<String>();
        for (String s : dataList) {
            if (!s.contains(CAMERA_ADD)) {
                tDataList.add(s);
            }
        }
        return tDataList;
    }

    /**
     * Loads the product picture with the application's display options; tv_buy is shown here, but
     * its text is set later by checkHasOrder.
     */
    void initData() {
        ImageLoader.getInstance().displayImage(goodsImage, iv_product, MyApplication.getInstance()
                .getOption());

        tv_buy.setVisibility(View.VISIBLE);
        tv_name.setText(goodsName);
    }

    @Override
    public void initListener() {
        super.initListener();

        // The counter shows the untrimmed length against 500, for example "abc" gives "3/500", and
        // it switches colour between empty and non-empty text. Nothing in this listener stops
        // input past 500.
        et_comment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = et_comment.getText().toString().length();
                if (length > 0) {
                    tv_chat_count.setTextColor(getResources().getColor(R.color.color_3));
                } else {
                    tv_chat_count.setTextColor(getResources().getColor(R.color.color_c));
                }
                tv_chat_count.setText(length + "" + "/" + 500);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.layout_add_tag_topic).setOnClickListener(this);
    }

    /**
     * Both presenters must exist before any callback can arrive. checkHasOrder uses the goodsId
     * read in initContentView, and its answer comes back through checkHasOrder(boolean, long,
     * boolean).
     */
    @Override
    public void initPresenter() {
        mSubmitCommentsPresenter = new SubmitCommentsPresenter(this);
        mCheckHasOrderPresenter = new CheckHasOrderPresenter(this);

        mCheckHasOrderPresenter.checkHasOrder(goodsId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The current selections go along so the tag screen can start from them; its answer
            // returns under ADD_TAGS_REQUESTCODE.
            case R.id.layout_add_tag_topic:
                Intent addTagsIntent = new Intent(this, NewCommentsAddTagsActivity.class);
                addTagsIntent.putExtra("goods_id", goodsId);
                addTagsIntent.putExtra("select_label", selectLabelsList);
                addTagsIntent.putExtra("select_tips", selectTipsList);
                startActivityForResult(addTagsIntent, ADD_TAGS_REQUESTCODE);
                overridePendingTransition(R.anim.activity_goodslist_open, R.anim.activity_goodslist_close);
                break;

            default:
                break;
        }
    }


    /**
     * A user who is not logged in is sent to LoginActivity and nothing is submitted. When photos
     * are pending, the empty-text check is skipped, so a comment with photos only is allowed. The
     * parameter hides the content field of the same name.
     */
    void send(String content) {
        if (!UserInfoManager.getInstance().isLogin()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        } else {
            if (updataList != null && updataList.size() > 0) {
                // Only the first tap starts an upload; further taps do nothing until a failure
                // callback clears the flag.
                if (!isUploading) {
                    isUploading = !isUploading;
                    upLoadFiles();
                }
            } else {
                if (Utils.isNull(content)) {
                    showToast(R.string.comments_is_null);
                    return;
                } else {
                    // Text-only submit: no upload is made, and null is passed for the image ids.
                    mSubmitCommentsPresenter.submitComments(content, goodsId, null, true, topicIds, selectTipIdsList, selectLabelIdsList);
                }
            }

        }


    }

    /**
     * 异步上传图片
     */
    private void upLoadFiles() {
        // 显示ProgressDialog
        showProgress(false, "");
        // Compression and saving run off the main thread; the result reaches the UI only through
        // mHandler. A file that fails to compress or save is logged and skipped, so the upload may
        // hold fewer files than were chosen.
        new Thread() {
            public void run() {
                // 上传图片
                Bitmap bitmap = null;
                if (updataList != null && updataList.size() > 0) {
                    updataImageFileList.clear();
                    int i = 0;
                    for (String filepath : updataList) {
                        i++;
                        String path = filepath;
                        // Copies are named by a 1-based counter, so the third photo is saved as
                        // "3" and listed as Config.COMMENT_IMG_LOCATION + "3.jpg". Each run reuses
                        // the same names, and the listed path assumes the saved file ends in
                        // ".jpg".
                        String filename = "" + i;
                        // Scales the image down with bounds 1280 and 800 before saving, so the
                        // upload does not send the original file.
                        bitmap = SystemPhotoUtils.compressBySize(path, 1280, 800);
                        try {
                            ImageTools.savePhotoToSDCard(bitmap, Config.COMMENT_IMG_LOCATION, filename);
                            // 将文件路径放到list集合中
                            updataImageFileList.add(Config.COMMENT_IMG_LOCATION + filename + ".jpg");
                        } catch (Exception e) {
                            BBGLogUtil.error(e);
                        } finally {
                            // The bitmap is recycled in finally, so its memory is released on both
                            // the success path and the exception path.
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }

                    }
                    // The upload is started only when at least one copy was saved; uploadFileList
                    // reports back through mHandler with message codes 998 or 1002.
                    if (updataImageFileList != null && updataImageFileList.size() > 0) {
                        SystemPhotoUtils.uploadFileList(updataImageFileList, mHandler);
                    }

                }
            }
        }.start();
    }


    /**
     * The caller receives RESULT_OK and the screen closes.
     */
    @Override
    public void submitCommentsSuccess() {
        Toast.makeText(this, R.string.comments_send_success, Toast.LENGTH_SHORT).show();
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * A rejected submit also closes the screen, with RESULT_CANCELED, after the server message is
     * shown.
     */
    @Override
    public void submitCommentsFiald(String result) {
        showToast(result);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Rebuilds every chip from scratch rather than removing one view, because colours depend on
     * position: after a delete, the next chip moves up and takes the freed colour.
     */
    private void refreshTipsAndLabel() {
        new_comment_added_tags__wordwrap.removeAllViews();
        if (tipsAndLabelStrList != null && tipsAndLabelStrList.size() > 0) {
            for (String tipStr : tipsAndLabelStrList) {
                setWordWrapView(new_comment_added_tags__wordwrap, tipStr);
            }
        }
    }

    /**
     * The first chip is drawn red, the second yellow and the rest gray. indexOf finds the first
     * match, so a duplicate string takes the colour of its first copy.
     */
    private void setWordWrapView(final WordWrapView wordWrapView, String addTagStr) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.content_tag_editlayout, null);
        final TextView textview = (TextView) view.findViewById(R.id.content_tag_text);
        LinearLayout content_tag_layout = (LinearLayout) view.findViewById(R.id.content_tag_layout);
        ImageView content_tag_del_btn = (ImageView) view.findViewById(R.id.content_tag_del_btn);
        View seizeView = (View) view.findViewById(R.id.tag_seize_view);

        int index = tipsAndLabelStrList.indexOf(addTagStr);
        if (index == 0) {
            content_tag_layout.setBackgroundResource(R.drawable.comment_tag_bg_red);
            content_tag_del_btn.setImageResource(R.drawable.comment_delbtn_red);
            textview.setTextColor(Color.parseColor("#f03468"));
        } else if (index == 1) {
            content_tag_layout.setBackgroundResource(R.drawable.comment_tag_bg_yellow);
            content_tag_del_btn.setImageResource(R.drawable.comment_delbtn_yellow);
            textview.setTextColor(Color.parseColor("#ff9a04"));
        } else {
            content_tag_layout.setBackgroundResource(R.drawable.comment_tag_bg_gray);
            content_tag_del_btn.setImageResource(R.drawable.comment_delbtn_gray);
            textview.setTextColor(mContext.getResources().getColor(R.color.color_3));
        }
        content_tag_del_btn.setVisibility(View.VISIBLE);
        seizeView.setVisibility(View.GONE);
        // Removing a chip updates the display list and the selected objects and ids together, then
        // redraws all chips.
        content_tag_del_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tempStr = textview.getText().toString();
                tipsAndLabelStrList.remove(tempStr);
                deleteItem(tempStr);
                refreshTipsAndLabel();

            }
        });
        textview.setText(addTagStr);
        textview.setTextSize(12);
        wordWrapView.addView(view);
    }

    /**
     * Every '#' is stripped, so "#Sale#" matches a topic named "Sale". Topics and labels are both
     * searched, and if several items share a name, only the last match in each list is removed.
     */
    private void deleteItem(String tagStr) {
        String s = tagStr.replace("#", "");
        if (selectTipsList != null) {
            GlobalTopicVos tempGtv = null;
            for (GlobalTopicVos gtv : selectTipsList) {
                if (s.equals(gtv.topicName)) {
                    tempGtv = gtv;
                }
            }
            selectTipsList.remove(tempGtv);
            if (tempGtv != null) {
                // The Integer cast picks remove(Object), which removes the id value; an int
                // argument would call remove(int) and remove by index.
                selectTipIdsList.remove((Integer) tempGtv.topicId);
            }
        }
        if (selectLabelsList != null) {
            GlobalLabelVos tempGlv = null;
            for (GlobalLabelVos glv : selectLabelsList) {
                if (s.equals(glv.labelName)) {
                    tempGlv = glv;
                }
            }
            selectLabelsList.remove(tempGlv);
            if (tempGlv != null) {
                selectLabelIdsList.remove((Integer) tempGlv.labelId);
            }
        }

    }

    //检测相机是否可调用
    public boolean isCameraCanUse() {
        // Opening the camera and releasing it at once tests whether it is free and allowed; any
        // exception from Camera.open gives false.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
            canUse = false;
        }
        if (canUse) {
            if (mCamera != null)
                mCamera.release();
            mCamera = null;
        }
        return canUse;

    }

    /**
     * Runs the picker, camera and editor chain. When the picker is cancelled with the library's
     * capture action, the camera is checked and CameraActivity is opened. A capture goes on to
     * ImageEditActivity, and a cancelled capture or edit reopens the picker. A successful edit is
     * not handled here; edited images reach the grid through EditPictureReceiver.
     */
    private void pickPicture(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_PICTURE && resultCode == Activity.RESULT_CANCELED && data != null && data.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE")) {
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                showToast("未检测到摄像头");
                return;
            }
            if (!isCameraCanUse()) {

                try {
                    // When the camera cannot be opened, the dialog's first button reopens the
                    // picker for one image instead of the camera.
                    DialogUtil.showDialog(NewCommentsActivity.this, "相机无法启动,请打开手机系统相机权限或重新启动手机", "去打开", "关闭", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ImageBuilder.from(NewCommentsActivity.this).choose().capture(false).isShowCamera(true).quality(10240, Integer.MAX_VALUE).count(0, 1).forResult(PICK_PICTURE);
                            dialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }
            Intent intent = new Intent(this, CameraActivity.class);
            startActivityForResult(intent, CAPTURE_PICTURE);
            overridePendingTransition(R.anim.camera_fade_in2, R.anim.camera_fade_out2);
        }
        if (requestCode == CAPTURE_PICTURE && resultCode == Activity.RESULT_OK) {
            // The captured image's Uri and the "sizeType" extra are both passed to the editor,
            // with -1 when the extra is missing.
            ImageSpc imageSpc = new ImageSpc(data.getData());
            imageSpc.setSizeType(data.getIntExtra("sizeType", -1));
            ImageEditActivity.start(this, imageSpc, EDIT_PICTURE);
        }
        if (requestCode == CAPTURE_PICTURE && resultCode == Activity.RESULT_CANCELED) {
            ImageBuilder.from(this).choose().capture(false).isShowCamera(true).quality(10240, Integer.MAX_VALUE).count(0, 1).forResult(PICK_PICTURE);
        }
        if (requestCode == EDIT_PICTURE && resultCode == Activity.RESULT_CANCELED) {
            ImageBuilder.from(this).choose().capture(false).isShowCamera(true).quality(10240, Integer.MAX_VALUE).count(0, 1).forResult(PICK_PICTURE);
        }
    }

    /**
     * Both switches run on every result: the first by request code and the second by result code.
     * RESULT_OK (-1) and RESULT_CANCELED (0) match neither case 1 nor case 2, so they reach
     * pickPicture; a custom result of 1 or 2 starts the system camera or the album.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAMERA_IMG://相机回调
                // The photo is decoded from the path in the returned action if there is one, and
                // otherwise taken from the "data" extra. It is saved under curCaremaName before
                // addImageDataList reads that path.
                if (data != null && resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                    try {
                        Uri photoUri = data.getAction() != null ? Uri.parse(data.getAction()) : null;

                        if (photoUri != null) {
                            photo = BitmapFactory.decodeFile(photoUri.getPath());
                        }
                        if (photo == null) {
                            Bundle extra = data.getExtras();
                            if (extra != null && extra.get("data") != null) {
                                photo = (Bitmap) extra.get("data");
                            }
                        }
                        SystemPhotoUtils.saveFile(photo, Config.IMAGE_CACHE_DIR + curCaremaName);
                        addImageDataList();
                        if (photo != null) {
                            photo.recycle();
                            photo = null;
                        }
                    } catch (Exception e) {
                        BBGLogUtil.error(e);
                    }
                } else {
                    // On cancel, the file prepared before the camera was launched is deleted so no
                    // empty file is left in the cache.
                    File f = new File(Config.IMAGE_CACHE_DIR + curCaremaName);
                    if (f != null && f.exists()) {
                        f.delete();
                    }
                }
                break;

            case CHOOSE_IMG:// 图片选择返回回调
                if (resultCode == Activity.RESULT_OK && data != null) {
                    getResultNewList(data);
                }
                break;
            // After the system camera has written the file, it is passed to the crop or zoom
            // screen, whose result returns as CAMERA_IMG.
            case ROTATE_CAMERA_IMG://相机回调
                if (resultCode == Activity.RESULT_OK) {
                    Intent i = SystemPhotoUtils.startPhotoZoom(mContext, Uri.fromFile(new File(Config.IMAGE_CACHE_DIR, curCaremaName)), false, false, false, false, 0, 0);
                    startActivityForResult(i, CAMERA_IMG);
                } else {
                    File f = new File(Config.IMAGE_CACHE_DIR + curCaremaName);
                    if (f != null && f.exists()) {
                        f.delete();
                    }
                }
                break;
            case REQUEST_EDIT_PHOTOS:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    getResultNewList(data);
                }
                break;
            // The tag screen's answer replaces all earlier choices. Topics are added before
            // labels, so a topic "Sale" and a label "Soft" give ["#Sale#", "Soft"], drawn red then
            // yellow.
            case ADD_TAGS_REQUESTCODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    tipsAndLabelStrList.clear();
                    selectTipIdsList.clear();
                    selectLabelIdsList.clear();
                    Bundle bundle = data.getExtras();
                    selectTipsList = (ArrayList<GlobalTopicVos>) bundle.getSerializable("select_tips");
                    selectLabelsList = (ArrayList<GlobalLabelVos>) bundle.getSerializable("select_label");
                    if (selectTipsList != null && selectTipsList.size() > 0) {
                        for (TopicAndLabelBean.GlobalTopicVos topicVosdata : selectTipsList) {
                            selectTipIdsList.add(topicVosdata.topicId);
                            tipsAndLabelStrList.add("#" + topicVosdata.topicName + "#");
                        }
                    }
                    if (selectLabelsList != null && selectLabelsList.size() > 0) {
                        for (TopicAndLabelBean.GlobalLabelVos labelVosdata : selectLabelsList) {
                            selectLabelIdsList.add(labelVosdata.labelId);
                            tipsAndLabelStrList.add(labelVosdata.labelName);
                        }
                    }
                    refreshTipsAndLabel();
                }
                break;
            // Only the first returned Uri is edited, which matches the picker's count limit of 0
            // to 1.
            case PICK_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    List<Uri> uris = ImageBuilder.obtainResult(data);
                    if (uris.size() > 0) {
                        ImageSpc imageSpc = new ImageSpc(uris.get(0));
                        imageSpc.setSizeType(ImageBuilder.obtainResultSizeType(data));
                        ImageEditActivity.start(this, imageSpc, EDIT_PICTURE);
                    }
                }
                break;
        }
        switch (resultCode) {
            // Result 1 creates a timestamped cache file name and starts the system camera with
            // that file as EXTRA_OUTPUT; its result returns as ROTATE_CAMERA_IMG.
            case 1:
                // 拍照时对相机图片的处理
                curCaremaName = "yhglobal" + System.currentTimeMillis() + ".jpg";
                ImageTools.savePhotoToSDCard(null, Config.IMAGE_CACHE_DIR, curCaremaName);

                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                Uri imageUri = Uri.fromFile(new File(Config.IMAGE_CACHE_DIR, curCaremaName));

                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                startActivityForResult(openCameraIntent, ROTATE_CAMERA_IMG);
                break;
            // Result 2 opens AlbumActivity with the current photos (the marker removed) and the
            // DATALIST_SIZE limit; the choice returns as CHOOSE_IMG.
            case 2:
                Intent intent = new Intent(mContext, AlbumActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("dataList", getIntentArrayList(dataList));
                intent.putExtras(bundle);
                intent.putExtra("size", DATALIST_SIZE);
                startActivityForResult(intent, CHOOSE_IMG);
                break;
            default:
                pickPicture(requestCode, resultCode, data);
        }
    }

    private void getResultNewList(Intent data) {
        Bundle bundle = data.getExtras();
        showImageList.clear();
        showImageList = (ArrayList<String>) bundle.getSerializable("dataList");

        if (showImageList != null) {
            dataList.clear();
            for (String imagePath : showImageList) {
                dataList.add("file://" + imagePath);
            }

            if (updataList == null) {
                updataList = new ArrayList<String>();
            }
            updataList.clear();
            updataList.addAll(showImageList);

            if (dataList.size() < DATALIST_SIZE) {
                dataList.add(CAMERA_ADD);
            }
            gridImageAdapter.setDataList(dataList);
            gridImageAdapter.notifyDataSetChanged();
        }
    }

    public void addImageDataList() {
        // The size is measured before the marker is removed. With four photos plus the marker,
        // currunt is 5, so after the fifth photo is added no marker is re-added.
        int currunt = dataList.size();
        if (dataList.contains(CAMERA_ADD)) {
            dataList.remove(CAMERA_ADD);
        }
        String path = Config.IMAGE_CACHE_DIR + curCaremaName;
        dataList.add("file://" + path);
        if (updataList == null) {
            updataList = new ArrayList<String>();
        }
        updataList.add(path);
        if (showImageList == null) {
            showImageList = new ArrayList<>();
        }
        showImageList.clear();
        for (String p : dataList) {
            showImageList.add(p.substring(7));
        }
        if (currunt < DATALIST_SIZE) {
            dataList.add(CAMERA_ADD);
        }
        gridImageAdapter.setDataList(dataList);
        gridImageAdapter.notifyDataSetChanged();

    }

    /**
     * When commentSwitch is true, the photo grid is always shown and the tag area keeps its
     * current visibility. When it is false, both are shown only if the user has an order. The
     * purchase time is shown only when hasOrder is true.
     */
    @Override
    public void checkHasOrder(boolean hasOrder, long time, boolean commentSwitch) {
        if (commentSwitch) {

            gv_comments_imagelist.setVisibility(View.VISIBLE);
            if (hasOrder) {
                tv_buy.setText(getString(R.string.order_book_time, DateUtils.getDateFromUnixtime(time)));
            } else {
                tv_buy.setText("");
            }
        } else {
            if (hasOrder) {
                gv_comments_imagelist.setVisibility(View.VISIBLE);
                layout_tag_and_topic.setVisibility(View.VISIBLE);
                tv_buy.setText(getString(R.string.order_book_time, DateUtils.getDateFromUnixtime(time)));
            } else {
                gv_comments_imagelist.setVisibility(View.GONE);
                layout_tag_and_topic.setVisibility(View.GONE);
                tv_buy.setText("");
            }
        }
    }

    /**
     * Any request error clears isUploading so that publishing can be tried again.
     */
    @Override
    public void vollyError(String result) {
        showToast(result);

        if (isUploading)
            isUploading = !isUploading;

    }

    /**
     * Clears the upload flag after the base class has handled the network error.
     */
    @Override
    public void showNetError() {
        super.showNetError();
        if (isUploading)
            isUploading = !isUploading;
    }

    /**
     * Clears the upload flag after the base class has handled the expired token.
     */
    @Override
    public void tokenInvalid() {
        super.tokenInvalid();
        if (isUploading)
            isUploading = !isUploading;
    }

    @Override
    public void delSelectPhoto(String path) {
        if (updataList != null && updataList.size() > 0) {
            updataList.remove(path.substring(7, path.length()));
        }
        if (showImageList != null && showImageList.size() > 0) {
            showImageList.remove(path.substring(7, path.length()));
        }
        dataList.remove(path);
        if (dataList.size() < DATALIST_SIZE && !dataList.contains(CAMERA_ADD)) {
            dataList.add(CAMERA_ADD);
        }
        gridImageAdapter.setDataList(dataList);
        gridImageAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the ids in the set's iteration order and removes the trailing comma; ids 3 and 7 give
     * "3,7,", then "3,7". An empty set leaves "".
     */
    @Override
    public void selectTagItemValues(Set<GlobalGoodsDetail.Topic> selectValuesSet) {
        topicIds = "";
        for (Iterator<GlobalGoodsDetail.Topic> preIndex = selectValuesSet.iterator(); preIndex.hasNext(); ) {
            GlobalGoodsDetail.Topic topic = preIndex.next();
            topicIds += topic.topicId + ",";
        }
        if (topicIds.length() > 0) {
            topicIds = topicIds.substring(0, topicIds.length() - 1);
        }

    }

    @Override
    public void ExpandTagItem(boolean isExpand) {

    }

    /**
     * The tapped grid position is used as an index into the plain path list; this matches because
     * the marker is always last in dataList. Edited results come back through REQUEST_EDIT_PHOTOS
     * into getResultNewList.
     */
    @Override
    public void onImageGridViewItemClick(int position) {
        Intent intent = new Intent(this, MultiPicEditActivity.class);
        intent.putStringArrayListExtra("pics", getIntentArrayList(showImageList));
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_EDIT_PHOTOS);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initContentView; the receiver is always non-null
        // here because the field initializer creates it.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Adds an edited picture sent by broadcast with the path in "picture_savepath", and updates
     * all three lists together.
     */
    class EditPictureReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String content = intent.getStringExtra("picture_savepath");
            // Inserts before the last entry, which is assumed to be the marker: [a, +] becomes [a,
            // b, +].
            NewCommentsActivity.this.dataList.add(NewCommentsActivity.this.dataList.size() - 1, "file://" + content);
            NewCommentsActivity.this.showImageList.add(content);
            // When the insert pushes the list past the limit, the marker is removed: four photos
            // plus the marker gain a fifth, giving six entries, and removing the marker leaves
            // five photos.
            if (NewCommentsActivity.this.dataList.size() > DATALIST_SIZE) {
                NewCommentsActivity.this.dataList.remove(CAMERA_ADD);
            }
            if (NewCommentsActivity.this.updataList == null) {
                NewCommentsActivity.this.updataList = new ArrayList<String>();
            }
            NewCommentsActivity.this.updataList.add(content);
            NewCommentsActivity.this.gridImageAdapter.setDataList(NewCommentsActivity.this.dataList);
            NewCommentsActivity.this.gridImageAdapter.notifyDataSetChanged();

        }
    }
}
