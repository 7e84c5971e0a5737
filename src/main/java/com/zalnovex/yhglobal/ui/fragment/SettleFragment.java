/*
 * Drives the checkout screen: once the presenters exist, it requests settlement data for the buy
 * type taken from the fragment arguments. Each result from the server, the address-selection
 * screen or the coupon screen rebuilds one vertical list: the address view, one shop view per
 * group, an unavailable-items view and a totals view. Submitting places the order through the
 * settle presenter, gated by the isAddOrder flag and the server's submitTag; on success it opens
 * payment, reports the order to TalkingData, posts UpdatePersonMsg and finishes the activity.
 * ID-card photos go from camera or gallery through a crop screen to a background upload, whose
 * outcome reaches the main-thread handler and updates the address view. setData stores
 * totalRealPrice and talkingDataGroups, which the analytics and customer-service code read later.
 */
package com.zalnovex.yhglobal.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.eventbus.UpdatePersonMsg;
import com.zalnovex.yhglobal.manager.CartManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.SettleAccountsBean;
import com.zalnovex.yhglobal.manager.bean.addresslist.AddOrUpdateAddressBean;
import com.zalnovex.yhglobal.manager.bean.addresslist.GetIdCardBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.UserImageBean;
import com.zalnovex.yhglobal.manager.presenter.AddressAddOrUpdatePresenter;
import com.zalnovex.yhglobal.manager.presenter.SettleAccountsPresenter;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.settlement.MyPayActivity;
import com.zalnovex.yhglobal.ui.activity.settlement.UseCouponsActivity;
import com.zalnovex.yhglobal.ui.activity.useraddress.InputIdentiferActivity;
import com.zalnovex.yhglobal.ui.iview.IAddressAddOrUpdateView;
import com.zalnovex.yhglobal.ui.iview.ISettleAccountsView;
import com.zalnovex.yhglobal.ui.widget.cusview.SettleAddressView;
import com.zalnovex.yhglobal.ui.widget.cusview.SettleShopView;
import com.zalnovex.yhglobal.ui.widget.cusview.SettleTotalAmount;
import com.zalnovex.yhglobal.ui.widget.cusview.SettleUnableView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.SystemPhotoUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tendcloud.appcpa.Order;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 购物结算页面
 */
public class SettleFragment extends BaseFragment implements
        ISettleAccountsView, View.OnClickListener,IAddressAddOrUpdateView  {

    /**
     * Cached so onCreateView inflates the layout only once and returns the same view afterwards.
     */
    private View rootView;
    private LinearLayout settleView;
    private AddressAddOrUpdatePresenter addressPresenter;

    private ImageView settleTitleCancel;
    private TextView settleTitleContact;

    private SettleAddressView addressView;
    private SettleShopView shopView;
    private SettleUnableView unableView;
    private SettleTotalAmount totalAmountView;

    private TextView settleBottomPrice;
    private Button settleBottomCommit;

    private SettleAccountsPresenter presenter;
    private String buyType;
    private int submitTag; //是否可以提交，0 可以，其他值不能提交
    private String tip = "";//不能提交的时候提醒用户的文本
    /**
     * Guards against duplicate submissions. addOrder clears it when it sends a request. It is set
     * true again on reload, network error, order failure and order success.
     */
    private Boolean isAddOrder = true;
    /**
     * Mirrors whether the last setData had at least one address; the commit click checks it before
     * ordering.
     */
    private boolean isAddress = true;
    /**
     * Each successful load appends to this list, and the list is never cleared between loads.
     */
    private ArrayList<String> productIds = new ArrayList<>();

    /**
     * Request code for the photo picker, which reports the user's choice through resultCode:
     * CAMERA (1) or GALLERY (2), not RESULT_OK.
     */
    public static final int SYSTEM_PHOTO = 450;
    public static final int SYSTEM_PHOTO_CAMERA = 1;// 拍照
    public static final int SYSTEM_PHOTO_GALLERY = 2;
    public static final int UP_LOAD_LEFT_FILE = 10; //文件上传正面
    public static final int UP_LOAD_RIGHT_FILE = 11;//文件上传反面
    public static final int UP_LOAD_LEFT_GALLERY_FILE = 12; //文件上传正面
    public static final int UP_LOAD_RIGHT_GALLERY_FILE = 13;//文件上传反面
    /**
     * The ROTATE_* codes are results from camera or gallery capture; onActivityResult sends each
     * to the crop screen with an UP_LOAD_* code.
     */
    public static final int ROTATE_LEFT_FILE = 1003; //拍照剪裁正面
    public static final int ROTATE_RIGHT_FILE = 1004;//拍照剪裁反面
    public static final int ROTATE_LEFT_GALLERY_FILE = 1005; //相册剪裁正面
    public static final int ROTATE_RIGHT_GALLERY_FILE = 1006;//相册剪裁反面

    /**
     * Message "what" values for the handler; LEFT/RIGHT success are passed as the request code to
     * uploadFile so the reply says which side was uploaded.
     */
    public static final int UPLOADFILE_SUCCESS = 998; // 上传成功
    public static final int UPLOADFILE_RIGHT_SUCCESS = 1000; // 上传成功反面
    public static final int UPLOADFILE_LEFT_SUCCESS = 1001; //上传正面
    public static final int UPLOADFILE_FAIL = 1002;   // 上传失败

    /**
     * Request code for UseCouponsActivity; its result replaces the settlement data.
     */
    public static final int TO_USE_COUPON = 999;
    private String Path;

    /**
     * Bitmap being uploaded: set on the main thread before the upload thread starts, read by that
     * thread, then recycled and cleared by the handler.
     */
    private Bitmap photo = null;

    /**
     * 启动方法
     */
    @Override
    public void initView(View sourceView, Bundle savedInstanceState) {
        settleView = (LinearLayout) sourceView.findViewById(R.id.settle_scroll_view);
        settleTitleCancel = (ImageView) sourceView.findViewById(R.id.settle_title_cancel);
        settleTitleCancel.setOnClickListener(this);
        settleTitleContact = (TextView) sourceView.findViewById(R.id.settle_title_contact);
        settleTitleContact.setOnClickListener(this);

        settleBottomPrice = (TextView) sourceView.findViewById(R.id.settle_bottom_price);
        settleBottomCommit = (Button) sourceView.findViewById(R.id.settle_bottom_commit);
        settleBottomCommit.setOnClickListener(this);

        // getArguments() must be non-null here. buyType itself may be empty; addOrder then falls
        // back to "normal".
        buyType = getArguments().getString(SettleActivity.BUY_TYPE);

        getEnmptyLayout(sourceView);
    }

    @Override
    public void initPresenter() {
        // Both presenters must exist before getSettleData, which calls presenter.getData.
        addressPresenter = new AddressAddOrUpdatePresenter(this);
        presenter = new SettleAccountsPresenter(this);
        getSettleData();
    }

    public void getSettleData() {
        showProgress(false, "");
        // Reloading re-enables submission, so a stale false flag from an earlier order attempt
        // cannot block the next one.
        isAddOrder = true;
        JsonObject js = new JsonObject();
        js.addProperty("buyType", buyType);
        js.addProperty("source", "android");
        presenter.getData(js.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-view analytics are sent on every resume, not only on the first display.
        BIUtils.collectPage(getActivity(), "2.7", "pay");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_settleaccounts, container, false);
        }
        // A view can have only one parent, so the cached root is detached from its previous
        // container before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onSuccess(SettleAccountsBean data) {
        try {
            setData(data);
            // Flattens group → warehouse → product into productIds in that order; a null groups
            // list skips the loop entirely.
            for (int i =0;data.data.groups != null && i<data.data.groups.size();i++) {
                for (int j = 0;j< data.data.groups.get(i).warehouses.size();j++){
                    for (int k=0;k<data.data.groups.get(i).warehouses.get(j).products.size();k++){
                        productIds.add(data.data.groups.get(i).warehouses.get(j).products.get(k).productId);
                    }
                }
            }
            // Any exception thrown above jumps to the catch, so this call is skipped on that path.
            hideProgress();
        }catch (Exception e){
            BBGLogUtil.error(e);
        }
    }

    public void setData(SettleAccountsBean data) {
        // A null bean or payload leaves the current screen untouched.
        if (data == null || data.data == null) {
            return;
        }
        // submitTag and tip change only when the server sends them; otherwise earlier values (0
        // and "" at start) stay.
        if (!Utils.isNull(data.data.submitCheckTag)) {
            submitTag = data.data.submitCheckTag;
        }
        if (data.data.tip != null) {
            tip = data.data.tip;
        }

        // The server price string goes through FormatUtil.cent2Yuan and Utils.FloatToString before
        // being shown with a yuan sign.
        settleBottomPrice.setText("¥" + Utils.FloatToString(FormatUtil.cent2Yuan(data.data.totalRealPrice)));
        try {
            // The raw integer is kept for analytics and customer service; a non-numeric value is
            // ignored and the previous number stays.
            totalRealPrice = Integer.parseInt(data.data.totalRealPrice);
        }catch (Exception e){

        }

        // Clears the old child views so that each reload rebuilds the list instead of stacking
        // onto it.
        if (settleView.getChildCount() > 0) {
            settleView.removeAllViews();
        }
        addressView = ((SettleAddressView) View.inflate(mContext, R.layout.view_settle_adddress, null));
        // The address view gets the address presenter and this fragment, so its add-address and
        // upload actions call back into this class.
        addressView.setContext(mContext, addressPresenter, this);
        addressView.setCheckType(data.data.idCheckType, data.data.submitCheckTag);
        addressView.setData(data.data.addresses);
        addressView.setBuyType(buyType);
        settleView.addView(addressView);

        // addresses is dereferenced directly and must be non-null. Commit is enabled only with one
        // or more addresses, and isAddress is kept in step for onClick.
        if(data.data.addresses.size() > 0){//有收货地址时才允许提交
            settleBottomCommit.setEnabled(true);
            settleBottomCommit.setBackgroundResource(R.drawable.btn_circular_shape);
            settleBottomCommit.setTextColor(getResources().getColor(R.color.white));
            isAddress = true;
        }else{
            settleBottomCommit.setEnabled(false);
            settleBottomCommit.setBackgroundResource(R.drawable.selector_btn_addtocart);
            settleBottomCommit.setTextColor(getResources().getColor(R.color.color_faa9bf));
            isAddress = false;
        }

        if(data.data.groups != null){
            for (int i = 0 ; i < data.data.groups.size() ; i++){
                // One shop view per group; the shopView field ends up holding only the last one.
                shopView = ((SettleShopView) View.inflate(mContext, R.layout.view_settle_shop, null));
                shopView.setInterf(this);
                shopView.setData(data.data.groups.get(i));
                settleView.addView(shopView);
                // Assigned only when at least one group exists, so an empty group list keeps the
                // groups from an earlier load.
                talkingDataGroups = data.data.groups;
            }
        }

        // The unavailable-items section is added only when the list is non-empty.
        if(data.data.unableItems != null && data.data.unableItems.size() > 0){
            unableView = ((SettleUnableView) View.inflate(mContext, R.layout.view_settle_unable, null));
            unableView.setData(data.data.unableItems);
            settleView.addView(unableView);
        }

        // The totals view is always added last, below every group.
        totalAmountView = ((SettleTotalAmount) View.inflate(mContext, R.layout.view_settle_total, null));
        totalAmountView.setData(data.data.totalPrice, data.data.totalFreight, data.data.totalPmt,
                data.data.totalTariff);
        settleView.addView(totalAmountView);
    }

    @Override
    public void showNetError() {
        try {
            hideProgress();
            // Re-enables submission so the user can try the order again after a network error.
            isAddOrder = true;
        }catch (Exception e){
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onFailure(String result) {
        try {
            hideProgress();
            // Shows the empty state, plus a dialog whose retry button reloads; getSettleData shows
            // progress again as well.
            showEnmpty("网络错误，请检查网络设置...", R.drawable.no_comment, false);
            BBGGlobalDialog.getInstance().showDialog(mContext, "网络不给力，请重试！", "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgress(false, "");
                    getSettleData();
                }
            });
        }catch (Exception e){
            BBGLogUtil.error(e);
        }
    }

    /**
     * Decodes the cropped image in two steps: first a file path parsed from the intent action,
     * then a "data" bitmap extra. Every upload reuses the same fixed file path and overwrites it.
     * requstCode becomes the handler's success code.
     */
    private void upLoadAlbumPhoto(Intent data, final int requstCode) {
        if (data != null) {
            Bitmap bmp = null;
            photo = null;
            Uri photoUri = data.getAction() != null ? Uri.parse(data.getAction()) : null;
            if (null != photoUri) {
                bmp = BitmapFactory.decodeFile(photoUri.getPath());
            }
            if (bmp == null) {
                Bundle extra = data.getExtras();
                if (extra != null) {
                    Object result = extra.get("data");
                    if (null != result) {
                        bmp = (Bitmap) result;
                    }
                }
            }
            // The thread below reads this field rather than the local bmp, so photo must be set
            // before start().
            this.photo = bmp;
            showProgress(false, "");
            // File writing and network upload run off the main thread; Android rejects network
            // calls on the main thread. Any exception is reported as UPLOADFILE_FAIL.
            new Thread() {
                @Override
                public void run() {
                    try {
                        // 保存图片到本地
                        SystemPhotoUtils.saveFile(photo, Config.AVATOR_LOCATION + "yh_global_identity.jpg");
                        // 上传图片到服务
                        SystemPhotoUtils.uploadFile(Config.AVATOR_LOCATION + "yh_global_identity.jpg", handler,
                                requstCode);
                    }catch (Exception e){
                        BBGLogUtil.error(e);
                        handler.sendEmptyMessage(UPLOADFILE_FAIL);
                    }
                }

            }.start();
        } else {
            // A null intent means the crop screen returned nothing, so it is treated as a cancel.
            showToast(R.string.upload_cancel);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent = new Intent();
        switch (requestCode) {
            // The picker's choice arrives as resultCode: 1 opens the camera flow, 2 the gallery
            // flow. Any other value, such as RESULT_CANCELED (0) or RESULT_OK (-1), is treated as
            // a cancel.
            case SYSTEM_PHOTO:
                if(resultCode == SYSTEM_PHOTO_CAMERA){
                    addressView.PhotoResultCamera();
                }else if(resultCode == SYSTEM_PHOTO_GALLERY){
                    addressView.PhotoResultGallery();
                }else{
                    showToast(R.string.select_cancel);
                }
                break;
            // Request 99 returns a serialized SettleAccountsBean under "response_address", which
            // replaces the whole screen.
            case 99:
                if(data != null){
                    SettleAccountsBean settleAccountsBean = (SettleAccountsBean) data.getSerializableExtra("response_address");
                    setData(settleAccountsBean);
                }
                break;
            // A camera capture for the front side was saved to the fixed file. It is cropped and
            // routed to UP_LOAD_LEFT_GALLERY_FILE, so camera and gallery front images share one
            // upload step.
            case ROTATE_LEFT_FILE:
                getActivity();
                if (resultCode == Activity.RESULT_CANCELED) {
                    showToast(R.string.upload_cancel);
                    return;
                } else {
                    Uri uri = Uri.fromFile(new File(Config.AVATOR_LOCATION + "yh_global_identity.jpg"));
                    intent = SystemPhotoUtils.startPhotoZoom(mContext, uri, false, false, false, true, 0, 0);
                    startActivityForResult(intent, UP_LOAD_LEFT_GALLERY_FILE);
                }
                break;
            // Gallery front side: the content Uri is resolved to a file path and cropped. Null
            // data or a cancel shows a toast and returns, skipping super.onActivityResult. Any
            // other non-OK result code breaks without a toast.
            case ROTATE_LEFT_GALLERY_FILE:
                if (data != null) {
                    getActivity();
                    if (resultCode != Activity.RESULT_CANCELED) {
                        if (data != null) {
                            getActivity();
                            if (resultCode == Activity.RESULT_OK) {
                                String path = InputIdentiferActivity.getPath(mContext, data.getData());
                                intent = SystemPhotoUtils.startPhotoZoom(mContext, Uri.fromFile(new File(path)), false, false, false, true, 0, 0);
                                startActivityForResult(intent, UP_LOAD_LEFT_GALLERY_FILE);
                            }
                        }
                        break;
                    }
                }
                showToast(R.string.upload_cancel);
                return;
            // The crop result is uploaded with UPLOADFILE_LEFT_SUCCESS as the handler code,
            // marking it as the front image.
            case UP_LOAD_LEFT_GALLERY_FILE:
                if (data != null) {
                    getActivity();
                    if (resultCode == Activity.RESULT_OK) {
                        upLoadAlbumPhoto(data, UPLOADFILE_LEFT_SUCCESS);
                    }
                }
                break;
            // Mirrors the front-side camera branch, routing to the back-side upload.
            case ROTATE_RIGHT_FILE:
                getActivity();
                if (resultCode == Activity.RESULT_CANCELED) {
                    showToast(R.string.upload_cancel);
                    return;
                } else {
                    Uri uri = Uri.fromFile(new File(Config.AVATOR_LOCATION + "yh_global_identity.jpg"));
                    intent = SystemPhotoUtils.startPhotoZoom(mContext, uri, false, false, false, true, 0, 0);
                    startActivityForResult(intent, UP_LOAD_RIGHT_GALLERY_FILE);
                }
                break;
            // Mirrors the gallery front branch for the back side, including the early return on
            // cancel.
            case ROTATE_RIGHT_GALLERY_FILE:
                if (data != null) {
                    getActivity();
                    if (resultCode != Activity.RESULT_CANCELED) {
                        if (data!= null ) {
                            getActivity();
                            if (resultCode == Activity.RESULT_OK) {
                                String path = InputIdentiferActivity.getPath(mContext, data.getData());
                                intent = SystemPhotoUtils.startPhotoZoom(mContext, Uri
                                .fromFile(new File(path)), false, false, false, true, 0, 0);
                                startActivityForResult(intent, UP_LOAD_RIGHT_GALLERY_FILE);
                            }
                        }
                        break;
                    }
                }
                showToast(R.string.upload_cancel);
                return;
            // The back-side crop result is uploaded with UPLOADFILE_RIGHT_SUCCESS as the handler
            // code.
            case UP_LOAD_RIGHT_GALLERY_FILE:
                if (data != null) {
                    getActivity();
                    if (resultCode == Activity.RESULT_OK) {
                        upLoadAlbumPhoto(data, UPLOADFILE_RIGHT_SUCCESS);
                    }
                }
                break;
            // The coupon screen's bean replaces the screen only when its "usecoupons_flag" is
            // true.
            case TO_USE_COUPON:
                if(data != null){
                    boolean flag = data.getBooleanExtra("usecoupons_flag", false);
                    if(flag){
                        SettleAccountsBean addresidBean = (SettleAccountsBean) data.getSerializableExtra("usecoupons_result");
                        setData(addresidBean);
                    }
                }
                break;
            default:
                break;
        }
        // Reached by every case except the early returns for cancelled captures.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void clickUseCouponLayout(String shopId, SettleAccountsBean.Coupon coupon) {
        Intent intent = new Intent(mContext, UseCouponsActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("useCoupon", coupon);
        intent.putExtra("buyType", buyType);
        startActivityForResult(intent, TO_USE_COUPON);
    }

    //网易七鱼
    int totalRealPrice;
    /**
     * Groups from the last setData that has at least one group; the order report builds its line
     * items from them.
     */
    ArrayList<SettleAccountsBean.Group> talkingDataGroups;

    @Override
    public void AddOrderSuccess(ArrayList<String> data) {
        try {
            hideProgress();
            CartManager.getInstance(getActivity()).sendInitCartBroadCast();
            Intent intent = new Intent(mContext, MyPayActivity.class);
            intent.putStringArrayListExtra("orderIds", data);
            startActivity(intent);
            initTalkingdataOrder(data);
            isAddOrder = true;

            EventBus.getDefault().post(new UpdatePersonMsg());

            ((Activity) mContext).finish();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    //TalkingData 添加数据 ， data:返回的订单号
    private void initTalkingdataOrder(ArrayList<String> data) {
        // All order ids are joined into one string by Arrays.toString, e.g. ids A1 and B2 become
        // "[A1, B2]", and reported as a single order.
        Object[] orderidsArray = data.toArray();
        String orderIds = Arrays.toString(orderidsArray);
        Order order = Order.createOrder(orderIds, totalRealPrice, "CNY");
        if (talkingDataGroups != null && talkingDataGroups.size() > 0) {
            for (SettleAccountsBean.Group group : talkingDataGroups) {
                if (group.warehouses != null && group.warehouses.size() > 0) {
                    for (SettleAccountsBean.Warehouses wh : group.warehouses) {
                        if (wh.products != null && wh.products.size() > 0) {
                            for (SettleAccountsBean.Product pd : wh.products) {
                                // productName is used as both item id and name. Price and quantity
                                // are parsed as ints; a non-numeric value throws to
                                // AddOrderSuccess's catch after payment has already started.
                                order.addItem(pd.productName, pd.productName, Integer.parseInt(pd.bargainPrice), Integer.parseInt(pd.quantity));
                            }
                        }
                    }
                }
            }
        }
        // The member id is turned into a string by concatenation before reporting.
        TalkingDataAppCpa.onPlaceOrder("" + UserInfoManager.getInstance().getMemberId(), order);
    }

    @Override
    public void AddOrderFailure(String result) {
        try {
            hideProgress();
            // The retry button calls addOrder again; isAddOrder is reset below, so that retry is
            // not blocked by the guard.
            BBGGlobalDialog.getInstance().showDialog(mContext, "网络不给力，请重试！", "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgress(false, "");
                    addOrder();
                }
            });
            isAddOrder = true;
        }catch (Exception e){
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settle_title_cancel:
                ((Activity) mContext).finish();
                break;
            case R.id.settle_title_contact:

                YSFUserInfo userInfo = new YSFUserInfo();
                userInfo.userId = "" + UserInfoManager.getInstance().getMemberId();
                // The customer-service session gets the payable amount in a hand-built key/value
                // string.
                userInfo.data = "[{key:totalRealPrice, value:" + totalRealPrice + "}]";
                Unicorn.setUserInfo(userInfo);

                String title = "云猴客服";
                String sourceTitle = "结算页";
                String sourceUrl = "";

                // The consult source has an empty URL and the literal text "null" as its third
                // argument.
                ConsultSource source = new ConsultSource(sourceUrl, sourceTitle, "null");
                Unicorn.openServiceActivity(getContext(), title, source);
                break;
            case R.id.settle_bottom_commit:
                // Without an address only a toast is shown; the button is also disabled in that
                // state by setData.
                if(isAddress){
                    addOrder();
                }else{
                    showToast(R.string.address_is_no_save);
                }
                break;
        }
    }

    /**
     * Sends the order only while no request is pending and the server allows submission (submitTag
     * 0). An empty buyType is sent as "normal". Clearing isAddOrder right away means a double tap
     * sends one request.
     */
    public void addOrder() {

        if (isAddOrder) {
            if (submitTag == 0) {
                if (Utils.isNull(buyType)) {
                    presenter.addOrder("normal");
                } else {
                    presenter.addOrder(buyType);
                }
                isAddOrder = false;
                showProgress(true, "");
            } else {
                // Without a server tip, two generic toasts are queued; otherwise the server's tip
                // is shown.
                if (Utils.isNull(tip)) {
                    showToast(R.string.upload_cancel);
                    showToast(R.string.order_commit_fail);
                }else{
                    Toast.makeText(mContext,tip,Toast.LENGTH_SHORT).show();
                }
            }
        }
    }



    /**
     * Built with the default constructor on the main thread, it binds to the main Looper, so
     * upload results from the worker thread run on the UI thread. Each branch hides progress and
     * recycles the photo.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOADFILE_RIGHT_SUCCESS:// 上传反面成功

                    hideProgress();
                    if (photo != null) {
                        photo.recycle();
                        photo = null;
                    }
                    showToast(R.string.identifer_pictrue_opposite_updaload_success);
                    // msg.obj is expected to be a UserImageBean; the id of its first entry is
                    // stored as the back image.
                    UserImageBean rightUserImageBean = (UserImageBean) msg.obj;
                    if(rightUserImageBean != null && rightUserImageBean.data != null && rightUserImageBean.data.size() > 0){
                        addressView.setBackroundColor(2);
                        addressView.setReverseImg(rightUserImageBean.data.get(0).id);
                    }
                    break;
                case UPLOADFILE_LEFT_SUCCESS:// 上传正面成功
                    hideProgress();
                    if (photo != null) {
                        photo.recycle();
                        photo = null;
                    }
                    showToast(R.string.identifer_pictrue_front_updaload_success);
                    UserImageBean leftUserImageBean = (UserImageBean) msg.obj;
                    // The front-side branch also checks addressView for null before using it.
                    if(leftUserImageBean != null && leftUserImageBean.data != null && leftUserImageBean.data.size() > 0 && addressView != null){
                        addressView.setBackroundColor(1);
                        addressView.setFrontImg(leftUserImageBean.data.get(0).id);
                    }
                    break;
                case UPLOADFILE_FAIL:
                    hideProgress();
                    if (photo != null) {
                        photo.recycle();
                        photo = null;
                    }
                    showToast(R.string.identifer_pictrue_updaload_fail);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void addAddressSuccess(AddOrUpdateAddressBean bean) {
        try {
            showProgress(true, "");
            getSettleData();
        }catch (Exception e){
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void addAddressFailure(String msg) {
        try {
            // The presenter's message is shown as it is, and the progress indicator is hidden.
            showToast(msg);
            hideProgress();
        }catch(Exception e){
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void updateAddressSuccess() {

    }

    @Override
    public void updateAddressFailure(String msg) {

    }

    @Override
    public void getIdCardByNameSuccess(GetIdCardBean bean) {

    }

    @Override
    public void getIdCardByNameFailure(String msg) {

    }

    @Override
    public void onSelectAddressSuccess(SettleAccountsBean settleAccountsBean) {

    }

    @Override
    public void onSelectAddressFail(String msg) {
    }

    @Override
    public void updateCertificationSuccess() {

    }

    @Override
    public void updateCertificationFailure(String msg) {
    }
}
