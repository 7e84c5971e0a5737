/*
 * Loads and shows the detail of one after-sale application, identified by the "reverseApplyId"
 * intent extra. initView binds the widgets and reads that id, so it has to run before
 * initPresenter, which sends the id as JSON to ApplyAfterSaleDetailPresenter and shows a progress
 * indicator. The success callback stores the returned bean and hands it to initData, which fills
 * the texts and shows or hides sections based on reverseType, reverseAppplyStatus, the express
 * number and the refund info. The same request is sent again when the express-entry screen returns
 * AfterSaleExpressResult, and from the retry action of the network-error dialog. The stored bean
 * is read later by the express-detail button and by the title-bar customer-service action.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailAddExpressBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailReturnAddressAndExpressBean;
import com.zalnovex.yhglobal.manager.presenter.ApplyAfterSaleDetailPresenter;
import com.zalnovex.yhglobal.ui.activity.product.MultiPicActivity;
import com.zalnovex.yhglobal.ui.adapter.ApplyAfterSaleDetailImageAdapter;
import com.zalnovex.yhglobal.ui.adapter.ApplyAfterSaleDetailItemAdapter;
import com.zalnovex.yhglobal.ui.common.RoundImageView;
import com.zalnovex.yhglobal.ui.iview.IApplyAfterSaleDetailView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.orderStatus.AfterSaleStatusView;
import com.zalnovex.yhglobal.ui.widget.scroll.ListViewForSrcollView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

/**
 * 售后详情
 */
public class AfterSaleDetailActivity extends BaseActivity implements View.OnClickListener, IApplyAfterSaleDetailView {

    /**
     * Request code used to start AfterSaleExpressActivity. onActivityResult compares this value
     * with the returned resultCode, so the express screen has to finish with this value as its
     * result for the detail to reload.
     */
    public static final int AfterSaleExpressResult = 101;
    //返回状态
    private AfterSaleStatusView after_sale_status;
    //申请时间
    private TextView applytime1, applytime2;
    /**
     * Both avatars show the same data.headImage, because the layout repeats the applicant row.
     */
    private RoundImageView apply_user_avatar1, apply_user_avatar2;
    //申请人，店铺名称，修改时间
    private TextView applyname1, applyname2, applyshopname1, applyshopname2, applyshopname3, applyshoptime1, applyshoptime2, applyshoptime3;
    //退货物流状态
    private TextView return_express_status;
    /**
     * Requested refund amount, formatted from data.applyRefundAmount through FormatUtil.changeF2Y.
     */
    private TextView apply_return_money;
    private TextView return_express_company, return_express_number;
    /**
     * Refund breakdown fields, filled from data.refundInfo and from the last data.refundLog entry,
     * and only when refundInfo is present.
     */
    private TextView return_money, return_product_status_money, return_product_debit_money, return_tax_status_money, return_shipment_status_money, return_result, return_result_detail;
    //售后商品
    private ListViewForSrcollView aftersale_commodityList;
    //申请售后 原因 状态 失败原因
    private TextView return_reason_text, approval_status_text, approval_failure_text;
    //审核中 进度
    private TextView approval_status_text3, approval_failure_text3;
    //问题描述
    private TextView return_reason_description_text;
    //图片列表
    private TextView apply_return_reason_imagetext;
    /**
     * Grid of reason images built from data.imagePath; a tap opens MultiPicActivity at the tapped
     * position.
     */
    private GridView apply_return_reason_imagelist;
    //申请单ID
    private TextView apply_return_reason_number;
    /**
     * Tap target for copying the application number. Its click listener is attached in initData,
     * not in initView, so it only responds after a detail has loaded.
     */
    private View copy_apply_return_reason_number;
    /**
     * initData sets this section visible only for reverseType "2" or "3" with status 20 or above,
     * no express number, status below 40 and a statusViewName without "失败"; in every other path it
     * is hidden.
     */
    private RelativeLayout return_sale_layout;
    /**
     * Refund section wrapper; it is shown when refund info or an express number is present and the
     * matching branch in initData is taken.
     */
    private RelativeLayout return_money_detail_layout;
    private RelativeLayout apply_shop_check_layout1, apply_shop_check_layout2;
    /**
     * Return-express block holding the receipt status, the carrier and the tracking number; it is
     * shown only when data.expressNo is present in the type 2/3 approved branch.
     */
    private LinearLayout return_express_status_layout;
    private LinearLayout retrun_detail_layout;
    /**
     * Taken from the intent in initView. It is the key of every detail request and is passed on to
     * both child screens.
     */
    private String reverseApplyId;
    private ApplyAfterSaleDetailPresenter detailPresenter;
    private Button btn_return_express, btn_return_express_detail;
    /**
     * Last successfully loaded detail, or null before the first success. rightTitleOnClick does
     * nothing while it is null.
     */
    private AfterSaleDetailBean afterSaleDetailBean;
    private ImageLoader mImageLoader;

    public AfterSaleDetailActivity() {
        // Shared ImageLoader instance, used by initData to load the avatars.
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_aftersale_detail);
    }

    @Override
    public void initView() {
        // The right-hand title text uses the cartRightTitle string; tapping it reaches
        // rightTitleOnClick.
        setTitle(getResources().getString(R.string.aftersale_detail_title), R.drawable.titile_bar_left_icon, getResources().getString(R.string.cartRightTitle), R.color.white, R.color.black, R.color.red);
        // May be null when the extra is absent; it is still used as is in the request JSON.
        reverseApplyId = getIntent().getStringExtra("reverseApplyId");
        after_sale_status = (AfterSaleStatusView) findViewById(R.id.after_sale_status);
        apply_user_avatar1 = (RoundImageView) findViewById(R.id.apply_user_avatar1);
        apply_user_avatar2 = (RoundImageView) findViewById(R.id.apply_user_avatar2);
        applyname1 = (TextView) findViewById(R.id.applyname1);
        applytime1 = (TextView) findViewById(R.id.applytime1);
        // The first shop row binds the ids without a numeric suffix (applyshopname,
        // applyshoptime), while rows 2 and 3 use suffixed ids.
        applyshopname1 = (TextView) findViewById(R.id.applyshopname);
        applyshoptime1 = (TextView) findViewById(R.id.applyshoptime);
        applyname2 = (TextView) findViewById(R.id.applyname2);
        applytime2 = (TextView) findViewById(R.id.applytime2);
        applyshopname2 = (TextView) findViewById(R.id.applyshopname2);
        applyshoptime2 = (TextView) findViewById(R.id.applyshoptime2);
        applyshopname3 = (TextView) findViewById(R.id.applyshopname3);
        applyshoptime3 = (TextView) findViewById(R.id.applyshoptime3);
        return_express_status = (TextView) findViewById(R.id.return_express_status);
        apply_return_money = (TextView) findViewById(R.id.apply_return_money);
        return_express_company = (TextView) findViewById(R.id.return_express_company);
        return_express_number = (TextView) findViewById(R.id.return_express_number);
        return_money = (TextView) findViewById(R.id.return_money);
        return_product_status_money = (TextView) findViewById(R.id.return_product_status_money);
        return_tax_status_money = (TextView) findViewById(R.id.return_tax_status_money);
        return_product_debit_money = (TextView) findViewById(R.id.return_product_debit_money);
        return_shipment_status_money = (TextView) findViewById(R.id.return_shipment_status_money);
        return_result = (TextView) findViewById(R.id.return_result);
        return_result_detail = (TextView) findViewById(R.id.return_result_detail);
        aftersale_commodityList = (ListViewForSrcollView) findViewById(R.id.aftersale_commodityList);
        return_reason_text = (TextView) findViewById(R.id.return_reason_text);
        approval_status_text = (TextView) findViewById(R.id.approval_status_text);
        approval_failure_text = (TextView) findViewById(R.id.approval_failure_text);
        approval_status_text3 = (TextView) findViewById(R.id.approval_status_text3);
        approval_failure_text3 = (TextView) findViewById(R.id.approval_failure_text3);
        return_reason_description_text = (TextView) findViewById(R.id.return_reason_description_text);
        apply_return_reason_imagetext = (TextView) findViewById(R.id.apply_return_reason_imagetext);
        apply_return_reason_imagelist = (GridView) findViewById(R.id.apply_return_reason_imagelist);
        apply_return_reason_number = (TextView) findViewById(R.id.apply_return_reason_number);
        // Kept as a plain View because only its click is used.
        copy_apply_return_reason_number = findViewById(R.id.copy_apply_return_reason_number);
        return_sale_layout = (RelativeLayout) findViewById(R.id.return_sale_layout);
        return_money_detail_layout = (RelativeLayout) findViewById(R.id.return_money_detail_layout);
        apply_shop_check_layout1 = (RelativeLayout) findViewById(R.id.apply_shop_check_layout1);
        apply_shop_check_layout2 = (RelativeLayout) findViewById(R.id.apply_shop_check_layout2);
        return_express_status_layout = (LinearLayout) findViewById(R.id.return_express_status_layout);
        retrun_detail_layout = (LinearLayout) findViewById(R.id.retrun_detail_layout);

        btn_return_express = (Button) findViewById(R.id.btn_return_express);
        btn_return_express_detail = (Button) findViewById(R.id.btn_return_express_detail);

        // Only the two express buttons are registered here; the copy target is registered in
        // initData once data exists.
        btn_return_express.setOnClickListener(this);
        btn_return_express_detail.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        // The presenter calls back into this activity through IApplyAfterSaleDetailView, either
        // GetAfterSaleApplyDetailSuccess or GetAfterSaleApplyDetailFailure.
        detailPresenter = new ApplyAfterSaleDetailPresenter(this);
        JsonObject json = new JsonObject();
        // Request body is a single-field JSON object, for example {"reverseApplyId":"123"},
        // serialized to a string before being passed on.
        json.addProperty("reverseApplyId", reverseApplyId);
        detailPresenter.getAfterSaleApplyDetail(json.toString());
        // The progress indicator shown here is hidden in both the success and the failure
        // callback.
        showProgress(true, "");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_apply_return_reason_number:
                // Copies the number as displayed, which comes from data.reverseApplyId in the
                // response and not from the intent extra.
                String applyId = apply_return_reason_number.getText().toString();
                if (!Utils.isEmpty(applyId)) {
                    Utils.copy(applyId, this);
                    showToast(R.string.copy_success);
                } else {
                    // Shown when the number text is empty, for example when no detail has loaded
                    // yet.
                    showToast("返回数据出错，请稍后尝试");
                }
                break;
            case R.id.btn_return_express:
                // Started for a result so that adding express information can trigger a reload
                // through onActivityResult.
                startActivityForResult(new Intent(this, AfterSaleExpressActivity.class).putExtra("reverseApplyId", reverseApplyId), AfterSaleExpressResult);
                break;
            case R.id.btn_return_express_detail:

                // Passes data.customerUrl from the loaded bean, so it relies on
                // afterSaleDetailBean having been set by a successful load.
                startActivity(new Intent(this, AfterSaleExpressDetailActivity.class).putExtra("reverseApplyId", reverseApplyId).putExtra("url", afterSaleDetailBean.data.customerUrl));
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is examined; requestCode and the returned Intent are ignored. Any other
        // result, such as RESULT_CANCELED (0), leaves the screen as it is.
        switch (resultCode) {
            case AfterSaleExpressResult:
                JsonObject json = new JsonObject();
                json.addProperty("reverseApplyId", reverseApplyId);
                // Rebuilds the same request as initPresenter, so the page refreshes with the
                // express data the user just added.
                detailPresenter.getAfterSaleApplyDetail(json.toString());
                showProgress(true, "");

                break;
        }
    }

    @Override
    public void GetAfterSaleApplyDetailSuccess(AfterSaleDetailBean afterSaleDetailBean) {
        // Hides progress first, then stores the bean before rendering, so click handlers that read
        // the field see the same data that initData draws.
        hideProgress();
        this.afterSaleDetailBean = afterSaleDetailBean;
        initData(afterSaleDetailBean);
    }


    @Override
    public void rightTitleOnClick(View v) {
        // Opens the Unicorn customer-service screen only once a detail is loaded, because the
        // session is tagged with the order id.
        super.rightTitleOnClick(v);
        if (!Utils.isNull(afterSaleDetailBean)) {
            YSFUserInfo userInfo = new YSFUserInfo();
            // The member id is turned into a String by concatenation, whatever its numeric type.
            userInfo.userId = UserInfoManager.getInstance().getMemberId() + "";// 用户唯一标识
            userInfo.data = "[{key:orderId, value:" + afterSaleDetailBean.data.orderId + "}]";
            // User info is set before openServiceActivity, so the opened session carries the
            // member id and the order-id data string.
            Unicorn.setUserInfo(userInfo);

            String title = "星河客服";
            // The consult source carries data.qiyuGoodUrl, a fixed page label and a caption built
            // from data.orderId.
            ConsultSource source = new ConsultSource(afterSaleDetailBean.data.qiyuGoodUrl, "售后详情页", "订单id：" + afterSaleDetailBean.data.orderId + "");
            Unicorn.openServiceActivity(this, title, source);
        }

    }

    /**
     * 初始化数据
     *
     * @param afterSaleDetailBean
     */
    private void initData(final AfterSaleDetailBean afterSaleDetailBean) {
        //问题描述在售后类型 reverseType == 3 时隐藏
        if (afterSaleDetailBean.data.reverseType != null && "3".equals(afterSaleDetailBean.data.reverseType)) {
            // For reverseType "3" the separate description row is hidden, because the reason line
            // further down shows returnDesc in its place.
            findViewById(R.id.return_reason_description).setVisibility(View.GONE);
            return_reason_description_text.setVisibility(View.GONE);
        } else {
            findViewById(R.id.return_reason_description).setVisibility(View.VISIBLE);
            return_reason_description_text.setVisibility(View.VISIBLE);
        }
        // The status header receives both the display name and the type, so it can render the
        // type-specific progress.
        after_sale_status.setReturnStatus(afterSaleDetailBean.data.statusViewName, afterSaleDetailBean.data.reverseType);
        //图片
        mImageLoader.displayImage(afterSaleDetailBean.data.headImage, apply_user_avatar1, MyApplication.getInstance().getOption());
        mImageLoader.displayImage(afterSaleDetailBean.data.headImage, apply_user_avatar2, MyApplication.getInstance().getOption());
        //申请人
        applyname1.setText(afterSaleDetailBean.data.memberName);
        applyname2.setText(afterSaleDetailBean.data.memberName);
        //申请退款金额
        apply_return_money.setText(String.format("%s", FormatUtil.changeF2Y(afterSaleDetailBean.data.applyRefundAmount)));
        //售后商品列表
        ApplyAfterSaleDetailItemAdapter itemAdapter = new ApplyAfterSaleDetailItemAdapter(this, afterSaleDetailBean.data.items);
        // A new adapter is created on every load, so a reload replaces the item list instead of
        // appending to it.
        aftersale_commodityList.setAdapter(itemAdapter);
        //原因图片
        if (!Utils.isNull(afterSaleDetailBean.data.imagePath)) {
            apply_return_reason_imagetext.setVisibility(View.VISIBLE);
            apply_return_reason_imagelist.setVisibility(View.VISIBLE);
            // The separator is "#;#"; for example, "a.jpg#;#b.jpg" gives {"a.jpg","b.jpg"}. The
            // same array feeds the adapter and the click listener, so a grid position is also an
            // index into the array passed to MultiPicActivity.
            final String temp[] = afterSaleDetailBean.data.imagePath.split("#;#");
            ApplyAfterSaleDetailImageAdapter imageAdapter = new ApplyAfterSaleDetailImageAdapter(this, temp);
            apply_return_reason_imagelist.setAdapter(imageAdapter);
            apply_return_reason_imagelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    startActivity(new Intent(AfterSaleDetailActivity.this, MultiPicActivity.class).putExtra("imglist", temp).putExtra("position", position));

                }

            });
        } else {
            // When imagePath fails the Utils.isNull check, both the image caption and the grid are
            // hidden.
            apply_return_reason_imagetext.setVisibility(View.GONE);
            apply_return_reason_imagelist.setVisibility(View.GONE);
        }
        apply_return_reason_number.setText(afterSaleDetailBean.data.reverseApplyId);

        // Registered on each load; setting it again replaces the previous listener, so repeated
        // loads add no duplicates.
        copy_apply_return_reason_number.setOnClickListener(this);
        // For reverseType "3" the reason line shows returnDesc; for other types it shows
        // returnReason.
        if ("3".equals(afterSaleDetailBean.data.reverseType)) {
            return_reason_text.setText((afterSaleDetailBean.data.returnDesc));
        } else {
            return_reason_text.setText((afterSaleDetailBean.data.returnReason));
        }
        // Set even when the row is hidden, so the text is already correct if a later load makes
        // the row visible again.
        return_reason_description_text.setText((afterSaleDetailBean.data.returnDesc));

        //申请时间
        applytime1.setText(afterSaleDetailBean.data.createTime);
        //审核状态
        applyshopname1.setText(afterSaleDetailBean.data.shopName);
        applyshopname2.setText(afterSaleDetailBean.data.shopName);
        applyshopname3.setText(afterSaleDetailBean.data.shopName);
        // For reverseAppplyStatus 21 or 11, the number of log entries decides which shop-check row
        // shows: four or more show row 2, fewer show row 1. For example, 3 entries show row 1 and
        // 5 entries show row 2. reverseApplylog must hold at least one entry here, because the
        // last entry is read.
        if (afterSaleDetailBean.data.reverseAppplyStatus == 21 || afterSaleDetailBean.data.reverseAppplyStatus == 11) {
            if (afterSaleDetailBean.data.reverseApplylog.size() >= 4) {
                apply_shop_check_layout1.setVisibility(View.GONE);
                apply_shop_check_layout2.setVisibility(View.VISIBLE);
            } else {
                apply_shop_check_layout1.setVisibility(View.VISIBLE);
                apply_shop_check_layout2.setVisibility(View.GONE);
            }
            // The memo of the last log entry is prefixed with ":" and goes to the failure text of
            // the row chosen above. When there is no memo, only the row-1 failure text is hidden.
            if (!Utils.isNull(afterSaleDetailBean.data.reverseApplylog.get(afterSaleDetailBean.data.reverseApplylog.size() - 1).memo)) {
                if (afterSaleDetailBean.data.reverseApplylog.size() >= 4) {
                    approval_failure_text3.setVisibility(View.VISIBLE);
                    approval_failure_text3.setText(":" + afterSaleDetailBean.data.reverseApplylog.get(afterSaleDetailBean.data.reverseApplylog.size() - 1).memo);

                } else {
                    approval_failure_text.setVisibility(View.VISIBLE);
                    approval_failure_text.setText(":" + afterSaleDetailBean.data.reverseApplylog.get(afterSaleDetailBean.data.reverseApplylog.size() - 1).memo);
                }

            } else {
                approval_failure_text.setVisibility(View.GONE);
            }
        }
        // At status 20 or above, the loop writes only at the last index, so applyshoptime1 ends up
        // with the last entry's modifyTime, and an empty log leaves it unchanged. The status text
        // is fixed to "审核通过".
        if (afterSaleDetailBean.data.reverseAppplyStatus >= 20) {
            for (int i = 0; i < afterSaleDetailBean.data.reverseApplylog.size(); i++) {
                if (i == (afterSaleDetailBean.data.reverseApplylog.size() - 1)) {
                    applyshoptime1.setText(afterSaleDetailBean.data.reverseApplylog.get(i).modifyTime);
                }
            }
            approval_status_text.setText("审核通过");
        } else {
            // Below status 20, the last log entry supplies the time and the status name for both
            // row 3 and row 1, so reverseApplylog must not be empty.
            applyshoptime3.setText(afterSaleDetailBean.data.reverseApplylog.get(afterSaleDetailBean.data.reverseApplylog.size() - 1).modifyTime);
            approval_status_text3.setText(afterSaleDetailBean.data.reverseApplylog.get(afterSaleDetailBean.data.reverseApplylog.size() - 1).statusViewName);
            applyshoptime1.setText(afterSaleDetailBean.data.reverseApplylog.get(afterSaleDetailBean.data.reverseApplylog.size() - 1).modifyTime);
            approval_status_text.setText(afterSaleDetailBean.data.reverseApplylog.get(afterSaleDetailBean.data.reverseApplylog.size() - 1).statusViewName);
        }
        // The first branch runs when reverseType is neither "2" nor "3", or when the status is
        // below 20. For example, type "1" at status 30 and type "2" at status 10 both take it,
        // while type "2" at status 30 goes to the else branch.
        if (!("2".equals(afterSaleDetailBean.data.reverseType) || "3".equals(afterSaleDetailBean.data.reverseType))
                || afterSaleDetailBean.data.reverseAppplyStatus < 20) {
            // With refund info, the refund section replaces the return and express blocks.
            if (!Utils.isNull(afterSaleDetailBean.data.refundInfo)) {
                return_sale_layout.setVisibility(View.GONE);
                return_express_status_layout.setVisibility(View.GONE);
                retrun_detail_layout.setVisibility(View.VISIBLE);
                return_money_detail_layout.setVisibility(View.VISIBLE);
                // Overwrites the time set above with the first refundLog entry's modifyTime, so
                // refundLog must have at least one entry whenever refundInfo is present.
                applyshoptime1.setText(afterSaleDetailBean.data.refundLog.get(0).modifyTime);
                return_money.setText(String.format("%s", FormatUtil.changeF2Y(afterSaleDetailBean.data.refundInfo.realRefundAmount)));
                return_product_status_money.setText(String.format("%s", FormatUtil.changeF2Y(afterSaleDetailBean.data.refundInfo.refundAmount)));
                // The deducted adjustAmount is shown inside the parenthesised "已扣款…元" template.
                return_product_debit_money.setText(String.format("（已扣款%s元）", FormatUtil.changeF2Y(afterSaleDetailBean.data.refundInfo.adjustAmount)));
                // A null tax shows as "0.00". Otherwise the tax goes through cent2Yuan and
                // Utils.FloatToString instead of changeF2Y, which the other amounts use.
                if (afterSaleDetailBean.data.refundInfo.taxAmount != null) {
                    return_tax_status_money.setText(Utils.FloatToString(FormatUtil.cent2Yuan(afterSaleDetailBean.data.refundInfo.taxAmount)));
                } else {
                    return_tax_status_money.setText("0.00");
                }
                return_shipment_status_money.setText(String.format("%s", FormatUtil.changeF2Y(afterSaleDetailBean.data.refundInfo.expressAmount)));
                // The result line and its optional memo come from the last refundLog entry; the
                // memo line is hidden when that memo fails the Utils.isNull check.
                return_result.setText(afterSaleDetailBean.data.refundLog.get(afterSaleDetailBean.data.refundLog.size() - 1).statusViewName);
                if (!Utils.isNull(afterSaleDetailBean.data.refundLog.get(afterSaleDetailBean.data.refundLog.size() - 1).memo)) {
                    return_result_detail.setVisibility(View.VISIBLE);
                    return_result_detail.setText(afterSaleDetailBean.data.refundLog.get(afterSaleDetailBean.data.refundLog.size() - 1).memo);
                } else {
                    return_result_detail.setVisibility(View.GONE);
                }
            } else {
                // Without refund info, only the return and refund wrappers are hidden; the express
                // block and the detail list keep whatever state they already had.
                return_sale_layout.setVisibility(View.GONE);
                return_money_detail_layout.setVisibility(View.GONE);
            }
        } else {
            //有物流或有退款
            if (!Utils.isNull(afterSaleDetailBean.data.expressNo) || !Utils.isNull(afterSaleDetailBean.data.refundInfo)) {
                return_money_detail_layout.setVisibility(View.VISIBLE);
                if (!Utils.isNull(afterSaleDetailBean.data.expressNo)) {
                    return_sale_layout.setVisibility(View.GONE);
                    return_express_status_layout.setVisibility(View.VISIBLE);
                    // At status 40 or above the receipt status reads "确认收货", below it "待确认收货"; for
                    // example, status 30 shows the pending text.
                    if (afterSaleDetailBean.data.reverseAppplyStatus >= 40) {
                        return_express_status.setText("确认收货");
                    } else {
                        return_express_status.setText("待确认收货");
                    }

                    return_express_company.setText(afterSaleDetailBean.data.expressCompanyName);
                    return_express_number.setText(afterSaleDetailBean.data.expressNo);

                } else {
                    // With no express number, the return section stays offered only while the
                    // status is below 40.
                    if (afterSaleDetailBean.data.reverseAppplyStatus >= 40) {
                        return_sale_layout.setVisibility(View.GONE);
                    } else {
                        return_sale_layout.setVisibility(View.VISIBLE);
                    }

                    return_express_status_layout.setVisibility(View.GONE);
                }

                // Fills the same refund fields as the first branch, but leaves applyshoptime1
                // untouched; refundLog must again be non-empty.
                if (!Utils.isNull(afterSaleDetailBean.data.refundInfo)) {
                    retrun_detail_layout.setVisibility(View.VISIBLE);
                    return_money.setText(String.format("%s", FormatUtil.changeF2Y(afterSaleDetailBean.data.refundInfo.realRefundAmount)));
                    return_product_status_money.setText(String.format("%s", FormatUtil.changeF2Y(afterSaleDetailBean.data.refundInfo.refundAmount)));

                    if (afterSaleDetailBean.data.refundInfo.taxAmount != null) {
                        return_tax_status_money.setText(Utils.FloatToString(FormatUtil.cent2Yuan(afterSaleDetailBean.data.refundInfo.taxAmount)));
                    } else {
                        return_tax_status_money.setText("0.00");
                    }
                    return_product_debit_money.setText(String.format("（已扣款%s元）", FormatUtil.changeF2Y(afterSaleDetailBean.data.refundInfo.adjustAmount)));
                    return_shipment_status_money.setText(String.format("%s", FormatUtil.changeF2Y(afterSaleDetailBean.data.refundInfo.expressAmount)));
                    return_result.setText(afterSaleDetailBean.data.refundLog.get(afterSaleDetailBean.data.refundLog.size() - 1).statusViewName);
                    if (!Utils.isNull(afterSaleDetailBean.data.refundLog.get(afterSaleDetailBean.data.refundLog.size() - 1).memo)) {
                        return_result_detail.setVisibility(View.VISIBLE);
                        return_result_detail.setText(afterSaleDetailBean.data.refundLog.get(afterSaleDetailBean.data.refundLog.size() - 1).memo);
                    } else {
                        return_result_detail.setVisibility(View.GONE);
                    }
                } else {
                    retrun_detail_layout.setVisibility(View.GONE);
                }
            } else {//无物流无退款
                // With neither express nor refund, the return section depends only on the status
                // being below 40, and the refund wrapper is hidden.
                if (afterSaleDetailBean.data.reverseAppplyStatus >= 40) {
                    return_sale_layout.setVisibility(View.GONE);
                } else {
                    return_sale_layout.setVisibility(View.VISIBLE);
                }

                return_money_detail_layout.setVisibility(View.GONE);
            }


            // applytime2 gets the modifyTime of the last log entry whose logStatus is "20"; later
            // matches overwrite earlier ones, and no match leaves the text unchanged. Every
            // logStatus is expected to be non-null.
            for (int i = 0; i < afterSaleDetailBean.data.reverseApplylog.size(); i++) {
                if (afterSaleDetailBean.data.reverseApplylog.get(i).logStatus.equals("20")) {
                    applytime2.setText(afterSaleDetailBean.data.reverseApplylog.get(i).modifyTime);
                }
            }
            // The loop writes only at the last index, so applyshoptime2 shows the last refundLog
            // entry's time; an empty refundLog leaves it unchanged.
            for (int i = 0; i < afterSaleDetailBean.data.refundLog.size(); i++) {
                if (i == (afterSaleDetailBean.data.refundLog.size() - 1)) {
                    applyshoptime2.setText(afterSaleDetailBean.data.refundLog.get(i).modifyTime);
                }
            }
        }
        //售后失败状态处理
        if (afterSaleDetailBean.data.statusViewName.contains("失败")) {
            return_sale_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void GetAfterSaleApplyDetailFailure(String result) {
        // On failure the progress indicator is removed, the retry dialog is offered and the
        // presenter's message is shown as a toast.
        hideProgress();
        onTimeoutFail();
        showToast(result);
    }

    /**
     * This and the next three callbacks belong to the shared view interface for the logistics add
     * and load calls. This screen never triggers those calls, so the bodies are empty.
     */
    @Override
    public void AfterSaleLogisticesAddSuccess(AfterSaleDetailAddExpressBean afterSaleDetailAddExpressBean) {

    }

    @Override
    public void AfterSaleLogisticesAddFailure(String result) {

    }

    @Override
    public void AfterSaleLogisticesLoadSuccess(AfterSaleDetailReturnAddressAndExpressBean afterSaleDetailReturnAddressAndExpressBean) {

    }

    @Override
    public void AfterSaleLogisticesLoadFailure(String result) {

    }

    /**
     * Shows the network-error dialog; its click resends the same detail request and shows progress
     * again. Any exception raised while showing the dialog is logged through BBGLogUtil.error and
     * swallowed, so the caller's toast still appears.
     */
    public void onTimeoutFail() {
        try {
            BBGGlobalDialog.getInstance().showDialog(this, getResources().getString(R.string.network_link_error), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JsonObject json = new JsonObject();
                    json.addProperty("reverseApplyId", reverseApplyId);
                    detailPresenter.getAfterSaleApplyDetail(json.toString());
                    showProgress(true, "");
                }
            });
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

}
