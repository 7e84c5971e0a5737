/*
 * Shows the payment-success screen and, for the paid order, asks the server for a red packet that
 * the user can share to WeChat friends or WeChat Moments. initContentView sends an order-refresh
 * broadcast, binds the views, sets up the promotional banner and strips brackets from the orderId
 * extra. initPresenter then sends the red-packet request for that orderId, so orderId must already
 * be set. onPacketSucc either hides the red-packet section and re-pads the layout, or stores the
 * bean that the two share clicks read their URL, title and content from.
 */
package com.zalnovex.yhglobal.ui.activity.settlement;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.ConfigManager;
import com.zalnovex.yhglobal.manager.bean.RedPacketBean;
import com.zalnovex.yhglobal.manager.presenter.RedPacketPresenter;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.OrderActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.RemarkDialogActivity;
import com.zalnovex.yhglobal.ui.iview.IRedPacketView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.DensityUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * @Description: 支付结果
 */
public class SuccessPayActivity extends BaseActivity implements View.OnClickListener,IRedPacketView {
    private Button btn_pay_success_to_orders;
    private Context mContext;
    private LinearLayout layout_friend,layout_share,layout_hongbao;
    private TextView tv_redPacketMoney;
    private ImageView iv_ad;
    private TextView tvOrderText;
    private String orderId;
    private RedPacketPresenter packetPresenter;
    RedPacketBean packetBean=null;
    private LinearLayout linearPaySuccessPlane;


    /**
     * Broadcasts the "action_refresh_order" action so that any receiver registered for it can
     * reload its order data; it runs before any view is bound.
     */
    void updataData(){
        Intent intent = new Intent("action_refresh_order");
        sendBroadcast(intent);
    }

    @Override
    public void initContentView() {

        updataData();

        mContext = this;
        setContentView(R.layout.activity_pay_success);
        btn_pay_success_to_orders = (Button) findViewById(R.id.btn_pay_success_to_orders);
        layout_friend = (LinearLayout) findViewById(R.id.layout_friend);
        layout_share = (LinearLayout) findViewById(R.id.layout_share);
        layout_hongbao = (LinearLayout) findViewById(R.id.layout_hongbao);
        tv_redPacketMoney = (TextView) findViewById(R.id.tv_redPacketMoney);
        tvOrderText = (TextView) findViewById(R.id.tv_order_text);
        iv_ad = (ImageView) findViewById(R.id.iv_ad);
        linearPaySuccessPlane = (LinearLayout) findViewById(R.id.layout_icon);

        // The amount is shown only when the config map holds "redPacketMoney"; otherwise the
        // layout's own text stays, and the cast expects the stored value to be a String.
        if(ConfigManager.getInstance().getConfigManagerMap().containsKey("redPacketMoney")){
            tv_redPacketMoney.setText("¥" + (String) ConfigManager.getInstance().getConfigManagerMap().get("redPacketMoney") + " ");
        }

        // The banner height scales with screen width: a displayWidth of 1080 gives (int) 176.47 =
        // 176 px.
        ViewGroup.LayoutParams lp=iv_ad.getLayoutParams();
        lp.height= (int) (MyApplication.displayWidth*0.1633986928);
        iv_ad.setLayoutParams(lp);

        layout_friend.setOnClickListener(this);
        layout_share.setOnClickListener(this);
        iv_ad.setOnClickListener(this);
        btn_pay_success_to_orders.setOnClickListener(this);
        // The id may arrive wrapped in brackets, as in "[123]", which becomes "123"; each bracket
        // is removed on its own, so "[123" also becomes "123".
        orderId = getIntent().getStringExtra("orderId");
        if(orderId.startsWith("[")){
            orderId = orderId.substring(1);
        }
        if(orderId.endsWith("]")){
            orderId = orderId.substring(0,orderId.length()-1);
        }

        // A remote image is loaded only when PAY_ACTIVITY_SWITCH is "1" and PAY_ACTIVITY_IMAGE is
        // non-empty; every other case paints the banner a solid colour.
        if("1".equals(Utils.getSystemParams("PAY_ACTIVITY_SWITCH"))){
            String adImage = Utils.getSystemParams("PAY_ACTIVITY_IMAGE");
            if(Utils.isEmpty(adImage)){
                iv_ad.setBackgroundColor(getResources().getColor(R.color.color_f03468));
            }else{
                ImageLoader.getInstance().displayImage(adImage, iv_ad,
                        MyApplication.getInstance().getFeatrueOption());
            }
        }else{
            iv_ad.setBackgroundColor(getResources().getColor(R.color.color_f03468));
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the order list with type 1, stacks RemarkDialogActivity above it, then finishes so
        // that Back does not return to this screen.
        if (v == btn_pay_success_to_orders){
            Intent intent = new Intent(mContext, OrderActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            startActivity(new Intent(mContext, RemarkDialogActivity.class));
            finish();
        }else if( v.getId()==R.id.layout_friend){
            // packetBean is set only by onPacketSucc when the response has a shareUrl; when it
            // doesn't, the layout_hongbao section holding these share buttons is hidden.
            packetShare(SHARE_MEDIA.WEIXIN,packetBean.data.shareUrl,packetBean.data.shareTitle,packetBean.data.shareContent);
        }
        else if( v.getId()==R.id.layout_share){
            packetShare(SHARE_MEDIA.WEIXIN_CIRCLE,packetBean.data.shareUrl,packetBean.data.shareTitle,packetBean.data.shareContent);
        }else if (v.getId() == R.id.iv_ad){
            // The switch is checked again at click time, so with it off, tapping the banner does
            // nothing; the URL comes from the config map and the title from the system params.
            if("1".equals(Utils.getSystemParams("PAY_ACTIVITY_SWITCH"))){
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", (String)ConfigManager.getInstance().getConfigManagerMap().get("PAY_ACTIVITY_URL"));
                intent.putExtra("title", Utils.getSystemParams("PAY_ACTIVITY_TITLE"));
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void initView() {
        setTitle("", R.drawable.white_back, R.color.color_f03468,
                R.color.transparent);
    }

    /**
     * No request is sent for an empty orderId; otherwise it posts {"orderId": id} and shows
     * progress that onPacketSucc or onPacketFail hides.
     */
    private void getPacket(){
        if(Utils.isEmpty(orderId)){
            return;
        }
        JsonObject js = new JsonObject();
        js.addProperty("orderId", orderId);
        showProgress(false, "");
        packetPresenter.getPaiedPacket(js.toString());
    }

    @Override
    public void initPresenter() {
        // The presenter reports back through this activity's IRedPacketView callbacks, and the
        // request starts as soon as it is created.
        packetPresenter = new RedPacketPresenter(this);
        getPacket();
    }



    @Override
    public void onPacketSucc(RedPacketBean packetBean) {
        try {
            hideProgress();
            // Without usable share data the red-packet block is hidden, and the freed space is
            // filled by 20dp top padding on the icon, 50dp on the order text and a larger 16sp
            // button with 32dp/12dp padding.
            if(Utils.isNull(packetBean) || Utils.isNull(packetBean.data) || Utils.isNull(packetBean.data.shareUrl) ){
                layout_hongbao.setVisibility(View.GONE);

                linearPaySuccessPlane.setPadding(0,DensityUtil.dip2px(mContext,20),0,0);
                tvOrderText.setPadding(0,DensityUtil.dip2px(mContext,50),0,0);


                btn_pay_success_to_orders.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float)16);
                int dp12 = DensityUtil.dip2px(mContext,12);
                int dp32 = DensityUtil.dip2px(mContext,32);
                btn_pay_success_to_orders.setPadding(dp32,dp12,dp32,dp12);
            }else{

                // Kept so that the friend and Moments share clicks can read its share data.
                this.packetBean=packetBean;
                layout_hongbao.setVisibility(View.VISIBLE);

            }
        }catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }


    @Override
    public void onPacketFail(String result) {
        try {
            hideProgress();
        }catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public boolean leftTitleOnClick(View v) {
        // The title-bar back action also opens RemarkDialogActivity before the base class handles
        // the click.
        startActivity(new Intent(mContext, RemarkDialogActivity.class));
        return super.leftTitleOnClick(v);
    }
}
