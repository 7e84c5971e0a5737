/*
 * Collects an after-sale request for one order. The order id and delivery flag come from the
 * launching Intent, and the presenter loads that order's products into the list. The user then
 * picks a request type, a reason from a wheel picker and a description, and may attach up to five
 * photos. Photos are gathered through a chooser, camera, album and edit screens, and merged into
 * dataList, which is what the grid shows, and updataList, which holds the real paths. On submit, a
 * request without photos goes straight to applySave. With photos, a background thread compresses
 * and uploads them first, and the shared Handler then sends the same form plus the returned image
 * ids.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.usercenter.UserImageBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderReturnProductBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.ReturnApplySaveBean;
import com.zalnovex.yhglobal.manager.presenter.ApplyAfterSalePresenter;
import com.zalnovex.yhglobal.ui.activity.product.AlbumActivity;
import com.zalnovex.yhglobal.ui.activity.product.MultiPicEditActivity;
import com.zalnovex.yhglobal.ui.activity.product.adapter.ApplyAfterSaleAdapter;
import com.zalnovex.yhglobal.ui.activity.product.adapter.GridImageAdapter;
import com.zalnovex.yhglobal.ui.adapter.ApplyAfterSaleProductAdapter;
import com.zalnovex.yhglobal.ui.iview.IApplyAfterSaleView;
import com.zalnovex.yhglobal.ui.widget.popwindow.SelectPicPopupWindow;
import com.zalnovex.yhglobal.ui.widget.scroll.ListViewForSrcollView;
import com.zalnovex.yhglobal.ui.widget.wheel.CancelReasonPickerView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.ImageTools;
import com.zalnovex.yhglobal.utils.SystemPhotoUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 申请售后
 *
 */

public class ApplyAfterSaleActivity extends BaseActivity implements IApplyAfterSaleView, View.OnClickListener, GridImageAdapter.DeletePhotoListener, AdapterView.OnItemClickListener, ApplyAfterSaleAdapter.DeletePhotoListener {

    /**
     * 最多上传图片数量
     */
    public static final int DATALIST_SIZE = 5;

    // listview
    private ListViewForSrcollView apply_commodityList;

    /**
     * Created in initPresenter; it first loads the products and later sends the form through
     * applySave.
     */
    private ApplyAfterSalePresenter applyPresenter;
    /**
     * Stays null until GetProductSuccess, so a submit tap before the product list loads only shows
     * a toast.
     */
    private ApplyAfterSaleProductAdapter adapter;

    private RelativeLayout apply_service_refund_return_layout;//退货退款
    private RelativeLayout apply_service_refund_layout;//退款

    private RelativeLayout select_reason;//选择原因
    private TextView reason_text;//选择原因内容

    private TextView apply_service_refund_return_text;
    private TextView apply_service_refund_text;

    private ImageView apply_service_refund_return_img;//退货退款
    private ImageView apply_service_refund_img;//退款

    private EditText reason_description_et_comment;//描述
    private GridView apply_reason_imagelist;//上传图片

    private Button btn_apply_comment;//申请

    /**
     * 返回的是否是配送商品
     */
    private boolean isDelivery = true;//默认是配送商品

    //需要上传的数据
    private int applyType;//申请类型
    /**
     * Read from the Intent without a null check and put into every JSON body as is.
     */
    private String orderId;//订单号
    private List<OrderReturnProductBean.Data> productdata;//提交的商品信息
    /**
     * Each element is one product already serialized as a JSON string, not a JsonObject.
     */
    private ArrayList<String> returnJson;//商品表单信息
    private TextView apply_return_description_text;


    /**
     * 退货原因
     */
    private ArrayList<String> reasonList;
    /**
     * The picker posts the chosen reason to handler as message 10001, which writes it into
     * reason_text.
     */
    private CancelReasonPickerView pickerView;


    /**
     * 删除图片
     */
    @Override
    public void delSelectPhoto(String url) {
        // updataList is still null when no photo has been added yet, which is why it is checked.
        // Example: with five photos the grid has no placeholder, and deleting one leaves four
        // photos plus "camera_default" again.
        if (updataList != null && updataList.size() > 0) {
            updataList.remove(url);
        }
        dataList.remove(url);
        if (dataList.size() < DATALIST_SIZE && !dataList.contains("camera_default")) {
            dataList.add("camera_default");
        }
        gridImageAdapter.setDataList(dataList);
        gridImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_apply_aftersale);
    }

    @Override
    public void initView() {
        // Title with a left icon; the meaning of the colour and drawable arguments depends on
        // BaseActivity.
        setTitle("退款/退货申请", R.drawable.titile_bar_left_icon, "", R.color.white, R.color.color_2, R.color.red);
        apply_commodityList = (ListViewForSrcollView) findViewById(R.id.apply_commodityList);
        apply_service_refund_return_layout = (RelativeLayout) findViewById(R.id.apply_service_refund_return_layout);
        apply_service_refund_layout = (RelativeLayout) findViewById(R.id.apply_service_refund_layout);

        select_reason = (RelativeLayout) findViewById(R.id.select_reason);
        reason_text = (TextView) findViewById(R.id.reason_text);
        apply_service_refund_return_text = (TextView) findViewById(R.id.apply_service_refund_return_text);
        apply_service_refund_text = (TextView) findViewById(R.id.apply_service_refund_text);

        apply_service_refund_return_img = (ImageView) findViewById(R.id.apply_service_refund_return_img);
        apply_service_refund_img = (ImageView) findViewById(R.id.apply_service_refund_img);

        reason_description_et_comment = (EditText) findViewById(R.id.reason_description_et_comment);
        apply_reason_imagelist = (GridView) findViewById(R.id.apply_reason_imagelist);
        btn_apply_comment = (Button) findViewById(R.id.btn_apply_comment);

        apply_return_description_text = (TextView) findViewById(R.id.apply_return_description_text);
        // fromHtml renders the markup stored in the string resource rather than showing the tags.
        apply_return_description_text.setText(Html.fromHtml(getResources().getString(R.string.apply_reason_description_text1)));
        //拿到传入的参数
        isDelivery = getIntent().getBooleanExtra("isDelivery", true);
        orderId = getIntent().getStringExtra("orderId");

        // Preselects the matching type button. Delivery orders start at type 2 with the
        // refund-and-return option highlighted; other orders start at type 4 with the refund
        // option highlighted.
        if (isDelivery) {
            //配送商品

            applyType = 2;
            apply_service_refund_return_text.setTextColor(getResources().getColor(R.color.color_f03468));
            apply_service_refund_text.setTextColor(getResources().getColor(R.color.gray_666));
            apply_service_refund_return_img.setVisibility(View.VISIBLE);
            apply_service_refund_img.setVisibility(View.GONE);

        } else {
            //非配送商品
            applyType = 4;

            apply_service_refund_return_text.setTextColor(getResources().getColor(R.color.gray_666));
            apply_service_refund_text.setTextColor(getResources().getColor(R.color.color_f03468));
            apply_service_refund_return_img.setVisibility(View.GONE);
            apply_service_refund_img.setVisibility(View.VISIBLE);
        }
        // Must run before the picker is built, because the picker is constructed with reasonList.
        initReturnReason();
        pickerView = new CancelReasonPickerView(this, reasonList, handler);

        // The placeholder starts as the only entry, so the grid first shows just the add tile;
        // onItemClick recognises it as the last item.
        dataList.add("camera_default");
        isUploading = false;
        gridImageAdapter = new ApplyAfterSaleAdapter(this, dataList);
        gridImageAdapter.setDeletePhotoListener(this);
        apply_reason_imagelist.setAdapter(gridImageAdapter);
        apply_reason_imagelist.setOnItemClickListener(this);

        select_reason.setOnClickListener(this);
        apply_service_refund_return_layout.setOnClickListener(this);
        apply_service_refund_layout.setOnClickListener(this);

        btn_apply_comment.setOnClickListener(this);
    }

    /**
     * 退货原因集合
     */
    public void initReturnReason() {

        // Delivery orders get six goods-condition reasons followed by seven common ones (13
        // entries); other orders get only the seven common ones.
        reasonList = new ArrayList<String>();

        if (isDelivery) {
            reasonList.add("过期/长霉/变质");
            reasonList.add("有异味/污渍");
            reasonList.add("商品发错了");
            reasonList.add("实物与描述不符");
            reasonList.add("外观破损");
            reasonList.add("发错货/少发货/空包装");
        }

        reasonList.add("没有收到货");
        reasonList.add("拍错/买多了");
        reasonList.add("不喜欢这个商品");
        reasonList.add("送货不及时，太慢了");
        reasonList.add("发票问题");
        reasonList.add("质疑是假货");
        reasonList.add("其它原因");
    }


    @Override
    public void initPresenter() {
        // The product fetch starts as soon as the presenter exists; the progress dialog stays up
        // until GetProductSuccess or GetProductFailure hides it.
        applyPresenter = new ApplyAfterSalePresenter(this);

        JsonObject json = new JsonObject();
        json.addProperty("orderId", orderId);
        applyPresenter.returnProduct(json.toString());
        showProgress(true, "");
    }


    @Override
    public void GetProductSuccess(OrderReturnProductBean orderReturnProductBean) {
        hideProgress();
        //退货商品列表
        adapter = new ApplyAfterSaleProductAdapter(this, orderReturnProductBean.data);
        // Passes the delivery flag on so the rows can differ by order kind.
        adapter.setisDelivery(isDelivery);
        apply_commodityList.setAdapter(adapter);
    }

    @Override
    public void GetProductFailure(String result) {
        // Any exception from hiding progress or showing the toast is logged rather than thrown out
        // of the callback.
        try {
            hideProgress();
            showToast(result);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void ApplySaveSuccess(ReturnApplySaveBean returnApplySaveBean) {

        // Clears the flag so a later submit can upload again. The id returned by the save is
        // passed on as "reverseApplyId", and finish removes this form from the back stack.
        isUploading = false;
        hideProgress();
        startActivity(new Intent(ApplyAfterSaleActivity.this, ApplyAfterSaleSuccessActivity.class).putExtra("reverseApplyId", returnApplySaveBean.data));
        finish();
    }

    @Override
    public void ApplySaveFailure(String result) {
        // Reset before the UI calls, so even if those throw, the next submit tap can start a new
        // upload.
        isUploading = false;
        try {
            hideProgress();
            showToast(result);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only delivery orders can switch to type 2; for other orders this tap does nothing
            // and the type stays 4.
            case R.id.apply_service_refund_return_layout:
                //退货退款
                if (isDelivery) {
                    apply_service_refund_return_img.setVisibility(View.VISIBLE);
                    apply_service_refund_img.setVisibility(View.GONE);
                    apply_service_refund_return_text.setTextColor(getResources().getColor(R.color.color_f03468));
                    apply_service_refund_text.setTextColor(getResources().getColor(R.color.gray_666));
                    applyType = 2;
                }
                break;
            // Always highlights the refund option; the type becomes 1 for delivery orders and 4
            // for other orders.
            case R.id.apply_service_refund_layout:
                //退款
                apply_service_refund_return_img.setVisibility(View.GONE);
                apply_service_refund_img.setVisibility(View.VISIBLE);
                apply_service_refund_return_text.setTextColor(getResources().getColor(R.color.gray_666));
                apply_service_refund_text.setTextColor(getResources().getColor(R.color.color_f03468));
                if (isDelivery) {
                    applyType = 1;

                } else {
                    applyType = 4;
                }
                break;
            case R.id.select_reason:
                //选择原因

                pickerView.show();
                break;

            case R.id.btn_apply_comment:
                if (adapter == null) {
                    showToast(R.string.apply_product_is_selected);
                    break;
                }
                // The adapter's list carries the selected flags and returnNum the user set in each
                // row.
                productdata = adapter.getList();

                // Rebuilt on every submit, so entries from an earlier failed attempt are not sent
                // twice.
                returnJson = new ArrayList<String>();

                // Only selected entries of type "product" set this flag. Selected gifts are still
                // added to returnJson, but a gift alone does not pass the check: one gift and no
                // product selected gives the toast.
                isSelected = false;
                for (int i = 0; i < productdata.size(); i++) {


                    if (productdata.get(i).selected && productdata.get(i).productType.equals("product")) {
                        isSelected = true;

                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("productId", productdata.get(i).productId);
                        jsonObject.addProperty("productSpec", productdata.get(i).productSpec);
                        jsonObject.addProperty("returnNum", productdata.get(i).returnNum);
                        jsonObject.addProperty("productType", productdata.get(i).productType);
                        jsonObject.addProperty("selected", productdata.get(i).selected);

                        // Entries of any other productType are skipped even when selected.
                        returnJson.add(jsonObject.toString());

                    } else if (productdata.get(i).selected && productdata.get(i).productType.equals("gift")) {

                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("productId", productdata.get(i).productId);
                        jsonObject.addProperty("productSpec", productdata.get(i).productSpec);
                        jsonObject.addProperty("returnNum", productdata.get(i).returnNum);
                        jsonObject.addProperty("productType", productdata.get(i).productType);
                        jsonObject.addProperty("selected", productdata.get(i).selected);

                        returnJson.add(jsonObject.toString());
                    }

                }

                if (!isSelected) {
                    showToast(R.string.apply_product_is_selected);
                    break;
                }


                // reason_text stays empty until the picker reports a choice, so this blocks a
                // submit without a reason.
                if (Utils.isNull(reason_text.getText().toString())) {
                    showToast(R.string.apply_return_reason);
                    break;
                }

                // A description is required as well.
                if (Utils.isNull(reason_description_et_comment.getText().toString())) {
                    showToast(R.string.apply_return_reason_description);
                    break;
                }


                // No photos path: true when updataList is null or empty, so the form is saved at
                // once without an imagePath field.
                if (Utils.isNull(updataList) || (!Utils.isNull(updataList) && updataList.size() <= 0)) {
                    JsonObject json = new JsonObject();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("applyType", applyType);
                    jsonObject.addProperty("returnReason", reason_text.getText().toString());
                    jsonObject.addProperty("returnDesc", reason_description_et_comment.getText().toString());
                    jsonObject.addProperty("orderId", orderId);
                    // formParams is nested as a string, not as an object. returnJson is built with
                    // Arrays.toString, which joins the element strings with ", " inside brackets;
                    // two entries give "[{...}, {...}]", which reads as a JSON array.
                    json.addProperty("formParams", jsonObject.toString());
                    json.addProperty("returnJson", Arrays.toString(returnJson.toArray()));
                    applyPresenter.applySave(json.toString());
                    showProgress(true, "");
                    break;
                }

                // With photos, the form is not sent here; it is built in handler case 998 after
                // the upload. The flag keeps repeated taps from starting a second upload thread,
                // and it is cleared by case 1002 or by the save callbacks.
                if (!isUploading) {

                    isUploading = true;
                    upLoadFiles();
                }

                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Result code 10102 is set as the activity is being destroyed.
        setResult(10102);
    }

    /*******************************图片上传*************************************/
    private boolean isUploading = false;// 是否提交中
    private boolean isSelected = false;// 是否选择退货商品

    /**
     * Request code for the crop step that follows a camera capture (see ROTATE_CAMERA_IMG in
     * onActivityResult).
     */
    public static final int CAMERA_IMG = 1001;   //拍照图片
    public static final int CHOOSE_IMG = 1002;   //选择图片
    /**
     * Request code for the chooser screen started from the placeholder tile.
     */
    public static final int COMMENT_PHOTO_UPLOADE = 1010;   //添加照片
    /**
     * Request code for the camera capture itself.
     */
    public static final int ROTATE_CAMERA_IMG = 1011;   //对拍的照片进行旋转,压缩
    public static final int REQUEST_EDIT_PHOTOS = 1012;                //编辑照片

    private Bitmap photo = null;
    /**
     * Holds the timestamped file name across the camera, crop and cancel results.
     */
    private String curCaremaName;

    /**
     * Holds only real paths, never the placeholder. It stays null until a photo is taken or edited
     * photos come back.
     */
    private ArrayList<String> updataList = null; // 重新选择的相册

    /**
     * Grid content: real paths, plus "camera_default" at the end while fewer than DATALIST_SIZE
     * photos are present.
     */
    private ArrayList<String> dataList = new ArrayList<String>();
    private ApplyAfterSaleAdapter gridImageAdapter;
    /**
     * Filled by the upload thread with the paths of the compressed copies.
     */
    private ArrayList<String> updataImageFileList = new ArrayList<String>(); //待上传图片列表

    /**
     * Filled from message 998; each entry's id is sent to the server as part of imagePath.
     */
    private UserImageBean mUserImageBean;

    /*************************************************************************/


    private Handler handler = new Handler() {

        // The Handler is built with the activity and bound to that thread's looper, so results
        // posted from the upload thread and the picker are handled there.
        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {

                // Upload failure: clears isUploading so the next submit tap retries the upload.
                case 1002: {
                    //上传失败
                    hideProgress();
                    Toast.makeText(ApplyAfterSaleActivity.this, R.string.file_upload_fail, Toast.LENGTH_LONG).show();
                    if (isUploading) {
                        isUploading = !isUploading;
                    }
                }
                break;
                case 998: {
                    //上传成功
                    hideProgress();
                    showToast(R.string.file_upload_success);
                    // The uploaded-image result arrives as the message object.
                    mUserImageBean = (UserImageBean) msg.obj;


                    if (mUserImageBean != null) {

                        // Ids are joined with "#;#" and have no trailing separator. Ids 7 and 9
                        // give "7#;#9"; a single id gives just "7".
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < mUserImageBean.data.size(); i++) {
                            sb.append(mUserImageBean.data.get(i).id);
                            if (i < mUserImageBean.data.size() - 1) {
                                sb.append("#;#");
                            }
                        }


                        // Same form as the no-photo path, plus imagePath.
                        JsonObject json = new JsonObject();
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("applyType", applyType);
                        jsonObject.addProperty("returnReason", reason_text.getText().toString());
                        jsonObject.addProperty("returnDesc", reason_description_et_comment.getText().toString());
                        jsonObject.addProperty("orderId", orderId);
                        jsonObject.addProperty("imagePath", sb.toString());
                        json.addProperty("formParams", jsonObject.toString());
                        json.addProperty("returnJson", Arrays.toString(returnJson.toArray()));
                        applyPresenter.applySave(json.toString());
                        showProgress(true, "");
                    }
                }
                break;
                // The reason chosen in the picker arrives as the message object.
                case 10001: {

                    //接收选择器回传的原因
                    String reason = (String) msg.obj;
                    reason_text.setText(reason);
                }
                break;
            }
        }
    };

    /**
     * 添加图片
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //添加图片
        clickPosition = position;
        // Only a tap on the last tile while the placeholder is present opens the chooser; taps on
        // real photos do nothing here. clickPosition is stored first so the editor can later open
        // at that index.
        if (dataList.size() == position + 1 && dataList.contains("camera_default")) {
            startActivityForResult(new Intent(this, SelectPicPopupWindow.class), COMMENT_PHOTO_UPLOADE);

        }
    }

    private int clickPosition = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The first switch handles results by request code; the second, further down, acts on
        // resultCode 1 or 2 whatever the request code was.
        switch (requestCode) {
            // After a capture, the saved file goes to the crop intent under request 1001
            // (CAMERA_IMG). A cancelled capture deletes the empty cache file.
            case ROTATE_CAMERA_IMG: {
                if (resultCode == RESULT_OK) {
                    Intent i = SystemPhotoUtils.startPhotoZoom(ApplyAfterSaleActivity.this, Uri.fromFile(new File(Config.IMAGE_CACHE_DIR, curCaremaName)), false, false, false, false, 0, 0);
                    startActivityForResult(i, 1001);

                } else {
                    //取消拍照
                    File f = new File(Config.IMAGE_CACHE_DIR + curCaremaName);
                    if (f != null) {
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                }
                break;
            }
            case CAMERA_IMG: {
                if (data != null && resultCode == RESULT_OK) {
                    // A result with no extras is treated as a cancel, and the cached file is
                    // removed.
                    if (data.getExtras() == null) {
                        //选择取消操作
                        File f = new File(Config.IMAGE_CACHE_DIR + curCaremaName);
                        if (f != null) {
                            if (f.exists()) {
                                f.delete();
                            }
                        }
                    } else {

                        try {
                            // The bitmap is taken from the path carried in the action string when
                            // present, and otherwise from the "data" extra.
                            Uri uri = data.getAction() != null ? Uri.parse(data.getAction()) : null;
                            if (uri != null) {
                                photo = BitmapFactory.decodeFile(uri.getPath());
                            }
                            if (photo == null) {
                                Bundle extra = data.getExtras();
                                if (extra != null) {
                                    if (extra.get("data") != null) {
                                        photo = (Bitmap) extra.get("data");
                                    }
                                }
                            }

                            // The bitmap is written over the cached name, and addImageDataList
                            // then adds that path; the bitmap is recycled afterwards to free its
                            // memory.
                            SystemPhotoUtils.saveFile(photo, Config.IMAGE_CACHE_DIR + curCaremaName);
                            addImageDataList();
                            if (photo != null) {
                                photo.recycle();
                                photo = null;
                            }

                        } catch (Exception e) {
                            BBGLogUtil.error(e);
                        }
                    }
                } else {
                    //取消拍照
                    File f = new File(Config.IMAGE_CACHE_DIR + curCaremaName);
                    if (f != null) {
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                }

                break;
            }

            // The editor returns the final photo list, which replaces the current one.
            case REQUEST_EDIT_PHOTOS://编辑完毕返回
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        getResultNewList(data);
                    }
                }
                break;
            case CHOOSE_IMG://相册选择完毕，进入编辑
                if (resultCode == RESULT_OK
                        && data != null) {


                    // This local dataList hides the field and holds the album's selection, which
                    // is forwarded to the editor together with clickPosition.
                    ArrayList<String> dataList = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                    Intent intent = new Intent(ApplyAfterSaleActivity.this, MultiPicEditActivity.class);
                    intent.putStringArrayListExtra("pics", dataList);
                    intent.putExtra("position", clickPosition);
                    startActivityForResult(intent, REQUEST_EDIT_PHOTOS);
                }

                break;
            default:
                break;
        }

        switch (resultCode) {
            case 1: {
                //拍照
                curCaremaName = "yhglobal" + System.currentTimeMillis() + ".jpg";
                ImageTools.savePhotoToSDCard(null, Config.IMAGE_CACHE_DIR, curCaremaName);
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = Uri.fromFile(new File(Config.IMAGE_CACHE_DIR, curCaremaName));
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, ROTATE_CAMERA_IMG);
            }
            break;
            case 2: {
                //进入相册
                Intent intent = new Intent(ApplyAfterSaleActivity.this, AlbumActivity.class);
                Bundle bundle = new Bundle();
                // The placeholder is stripped so the album sees only real paths, and "size" passes
                // the limit of five.
                bundle.putStringArrayList("dataList", getIntentArrayList(dataList));
                intent.putExtras(bundle);
                intent.putExtra("size", DATALIST_SIZE);
                startActivityForResult(intent, CHOOSE_IMG);
            }
            break;

            default:
                break;
        }

    }

    /**
     * 上传到服务器的图片结果集
     * 未编辑前
     *
     * @param data
     */
    private void getResultNewList(Intent data) {


        // Replaces the whole selection with the editor's list; the placeholder is appended only
        // while fewer than five photos remain.
        updataList = (ArrayList<String>) data.getExtras().getSerializable("dataList");
        if (updataList != null) {

            dataList.clear();
            dataList.addAll(updataList);
            if (dataList.size() < DATALIST_SIZE) {
                dataList.add("camera_default");
            }
            gridImageAdapter.setDataList(dataList);
            gridImageAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 添加图片
     */
    public void addImageDataList() {

        // The size is taken before the placeholder is removed. Example: [a, b, placeholder] has
        // size 3 and becomes [a, b, c]; 3 < 5, so the placeholder returns. [a, b, c, d,
        // placeholder] has size 5 and becomes [a, b, c, d, e] with no placeholder, so the grid is
        // full.
        int currunt = dataList.size();
        dataList.remove("camera_default");
        dataList.add(Config.IMAGE_CACHE_DIR + curCaremaName);
        if (updataList == null) {
            updataList = new ArrayList<String>();
        }
        // Copied while the placeholder is out, so updataList keeps only real paths.
        updataList.clear();
        updataList.addAll(dataList);
        if (currunt < DATALIST_SIZE) {
            dataList.add("camera_default");
        }
        gridImageAdapter.setDataList(dataList);
        gridImageAdapter.notifyDataSetChanged();
    }


    /**
     * 去掉占位项后的图片列表
     *
     * @return
     */
    private ArrayList<String> getIntentArrayList(ArrayList<String> dataList) {
        ArrayList<String> tDataList = new ArrayList<String>();
        for (String s : dataList) {
            // Drops every entry containing "default", which covers "camera_default".
            if (!s.contains("default")) {
                tDataList.add(s);
            }
        }
        return tDataList;
    }

    /**
     * 上传到服务器
     */
    private void upLoadFiles() {

        // The progress dialog stays up until handler case 998 or 1002 hides it.
        showProgress(false, "");

        // Compression and file writes run off the main thread. Each photo is shrunk with the
        // limits 1280 and 800 and saved under its 1-based index, so three photos are saved as "1",
        // "2" and "3" and listed as "1.jpg", "2.jpg" and "3.jpg".
        new Thread() {
            @Override
            public void run() {
                if (updataList != null && updataList.size() > 0) {

                    // Cleared on each run so a retry does not send the files from the earlier
                    // attempt again.
                    updataImageFileList.clear();
                    int fileIndex = 0;
                    for (String imagePath : updataList) {
                        fileIndex++;
                        String saveFileName = fileIndex + "";
                        //压缩的图片
                        Bitmap bitmap = SystemPhotoUtils.compressBySize(imagePath, 1280, 800);
                        try {

                            ImageTools.savePhotoToSDCard(bitmap, Config.COMMENT_IMG_LOCATION, saveFileName);
                            // If an image fails to save, the error is logged and that image is
                            // left out of the list; the bitmap is still recycled in the finally
                            // block.
                            updataImageFileList.add(Config.COMMENT_IMG_LOCATION + saveFileName + ".jpg");
                        } catch (Exception e) {
                            BBGLogUtil.error(e);
                        } finally {
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }
                    }
                    if (updataImageFileList != null && updataImageFileList.size() > 0) {
                        // The handler is passed along; its 998 and 1002 cases above are where
                        // upload success and failure are handled.
                        SystemPhotoUtils.uploadFileList(updataImageFileList, handler);
                    }
                }
            }
        }.start();

    }


}
