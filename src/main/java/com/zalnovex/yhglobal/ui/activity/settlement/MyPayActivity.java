/*
 * Runs the checkout screen for one or more orders: it loads the order's pay info, the payment
 * methods on offer and a scrolling list of announcements through two presenters, then sends the
 * user to the Alipay, UnionPay or WeChat SDK. The selected method code in payment decides which
 * pay key is asked for and how getPaykeySuccess routes it through mHandler. Each channel reports
 * success its own way: the Alipay result message, the UnionPay activity result, or a WeChat
 * broadcast. All three end in paySuccess. Two background threads run next to this: a once-a-second
 * countdown to the order timeout, and a pixel-by-pixel scroller for the announcement rows.
 */
package com.zalnovex.yhglobal.ui.activity.settlement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.eventbus.UpdatePersonMsg;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.pay.AlipayResult;
import com.zalnovex.yhglobal.manager.bean.pay.OrderPayInfoBean;
import com.zalnovex.yhglobal.manager.bean.pay.PayAnnouncementBean;
import com.zalnovex.yhglobal.manager.bean.pay.PaymentsBean;
import com.zalnovex.yhglobal.manager.bean.pay.WXPayment;
import com.zalnovex.yhglobal.manager.presenter.GetPaykeyPresenter;
import com.zalnovex.yhglobal.manager.presenter.OrderPayInfoPresenter;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.ui.activity.homepage.NoticeDetailsActivity;
import com.zalnovex.yhglobal.ui.activity.settlement.adapter.PayOrderListAdapter;
import com.zalnovex.yhglobal.ui.iview.IGetPaykeyView;
import com.zalnovex.yhglobal.ui.iview.IOrderPayInfoView;
import com.zalnovex.yhglobal.ui.widget.PayListView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.pay.LYCPaymentView;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.ToastUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.unionpay.UPPayAssistEx;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单收银台页面
 */

public class MyPayActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, LYCPaymentView.PaymentInterf, IOrderPayInfoView, IGetPaykeyView, PayListView.PayOrderListener {
    private static final String TAG = MyPayActivity.class.getSimpleName();
    /**
     * Message codes for mHandler: the *_RESULT codes carry an SDK outcome or a parsed WeChat
     * request, while the *_REQ_SUCCESS codes carry the pay key that getPaykeySuccess received for
     * the chosen method.
     */
    private static final int ALIPAY_RESULT = 1000;
    private static final int UNIONPAY_RESULT = 1002;
    private static final int TENPAY_RESULT = 1003;
    /**
     * Milliseconds DoScrowThread sleeps between one-pixel scroll steps, so a row moves at about
     * 200 px per second between pauses.
     */
    private static final int DELAYTIME = 5;
    private static final int ISDOWN = 10000;
    private static final int ISDOWN_FAIL = 10001;
    private static final int OFF_SIZE = 1;// 每次滚动的偏移量
    private static final int APLPAY_REQ_SUCCESS = 100;//支付宝获取key
    private static final int UNIONPAY_REQ_SUCCESS = 102;//银联获取key
    private static final int TENPAY_REQ_SUCCESS = 103;//微信获取key
    /**
     * Return values of UPPayAssistEx.startPay: doStartUnionPayPlugin offers the install dialog for
     * -1 and 2, and does nothing more for 0.
     */
    private static final int PLUGIN_NOT_INSTALLED = -1;
    private static final int PLUGIN_NEED_UPGRADE = 2;
    private static final int PLUGIN_VALID = 0;
    private LinearLayout pay_back;
    private TextView pay_cancel_time;
    private PayListView pay_order_list;
    private LinearLayout pay_notice;
    private TextView pay_notice_content;
    private TextView pay_hours; // 剩余小时
    private TextView pay_minute; // 剩余分钟
    private TextView pay_seconds; // 剩余秒
    private PayOrderListAdapter payOrderListAdapter;
    /**
     * Set to this in initContentView and used wherever a Context is needed, including registering
     * the broadcast receiver.
     */
    private Context mContext;
    /**
     * Height in px of one announcement row, copied from the scroll view's height when
     * announcements arrive. It stays 0 if the view was not laid out yet, and doScrow does nothing
     * while it is 0, which also avoids a modulo by zero.
     */
    private int textHight;
    private LayoutInflater mInflater;
    private ScrollView newAdsScrollView;
    private LinearLayout newAdsLayout;
    /**
     * Order ids from the "orderIds" intent extra. They are kept so initOrderPayInfo can be called
     * again each time the payment method changes.
     */
    private ArrayList<String> orderIdsList;
    private OrderPayInfoPresenter mPayInfoPresenter;
    private LYCPaymentView paymentView;
    private PaymentsBean.Payments pay;
    /**
     * Latest pay key from the presenter, overwritten by every *_REQ_SUCCESS message. The Alipay
     * worker thread reads this field, not the message, when it calls PayTask.pay.
     */
    private String payKey;
    private GetPaykeyPresenter mGetPaykeyPresenter;
    /**
     * Latest order pay info. getPay reads payToken and tokenSign from it, so it must have been set
     * by onOrderPayInfoSuccess before a pay key is requested, or getPay throws a
     * NullPointerException.
     */
    private OrderPayInfoBean.Data result;
    /**
     * Milliseconds left before the order times out. onOrderPayInfoSuccess writes it on the UI
     * thread, and the countdown thread reads and decrements it.
     */
    private long countdown;//剩余时间
    /**
     * Keeps the countdown loop in startTime running. The loop clears it once countdown drops below
     * zero.
     */
    private boolean isend;
    /**
     * Code of the selected payment method, 2 at start. getPaykeySuccess and initTalkingData read 2
     * as Alipay, 20 as WeChat and 10 as UnionPay; any other code starts no payment.
     */
    private long payment;//付款类型
    /**
     * Bracketed, comma-separated form of orderIdsList built by initOrderPayInfo. It is sent to the
     * presenter, the success page and TalkingData.
     */
    private String orderIds;//订单ID
    private long earliestCreateTime;//最早创建时间
    private boolean initial;//第一次初始化需要开启定时器标示符
    /**
     * WeChat API handle created and registered in initContentView. getPaykeySuccess uses it to
     * check that WeChat is installed, and sendPayReq uses it to hand over the request.
     */
    private IWXAPI api;
    private int ori = -1;
    /**
     * Created on the main thread as a field initializer, so every message and posted Runnable runs
     * there. Worker threads use it to return to the UI, and the payment flow moves between cases
     * here by sending itself further messages.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_RESULT:
                    // Any Alipay result string is parsed, and only result code "9000" counts as
                    // success; any other code shows the SDK's own result text.
                    if (!Utils.isNull(msg) && !Utils.isNull(msg.obj)) {
                        AlipayResult alipayResult = new AlipayResult((String) msg.obj);
                        alipayResult.parseResult();
                        if (alipayResult.getResultCode().equals("9000")) {// 支付成功
                            paySuccess();
                            showToast(R.string.pay_success);
                        } else {
                            showToast(alipayResult.getResult());
                        }
                    } else {
                        showToast(R.string.pay_ver_fail);
                    }
                    break;
                case APLPAY_REQ_SUCCESS:
                    if (!Utils.isNull(msg) && !Utils.isNull(msg.obj)) {
                        payKey = (String) msg.obj;
                        if (!Utils.isNull(payKey)) {
                            // PayTask.pay blocks until the Alipay flow ends, so it runs on a new
                            // thread and its raw result comes back as an ALIPAY_RESULT message.
                            Thread thread = new Thread() {
                                public void run() {
                                    PayTask payTask = new PayTask(MyPayActivity.this);
                                    String result = payTask.pay(payKey);
                                    Message ma = new Message();
                                    ma.what = ALIPAY_RESULT;
                                    ma.obj = result;
                                    mHandler.sendMessage(ma);
                                }

                            };
                            thread.start();
                        } else {
                            showToast(R.string.pay_ver_fail);
                        }
                    } else {
                        showToast(R.string.pay_ver_fail);
                    }
                    break;
                case UNIONPAY_REQ_SUCCESS:
                    if (!Utils.isNull(msg) && !Utils.isNull(msg.obj)) {
                        payKey = (String) msg.obj;
                        // Per the inline note, "00" selects the production UnionPay server and
                        // "01" the test one; Config.DEBUG switches to "01".
                        String server_mode = "00";// 00-正式;01-测试
                        if (Config.DEBUG) {
                            server_mode = "01";
                        }
                        doStartUnionPayPlugin(MyPayActivity.this, payKey, server_mode);
                    } else {
                        showToast(R.string.pay_ver_fail);
                    }
                    break;
                case TENPAY_REQ_SUCCESS:
                    if (!Utils.isNull(msg) && !Utils.isNull(msg.obj)) {
                        payKey = (String) msg.obj;
                        // The WeChat key is a JSON string. It is parsed into a WXPayment here and
                        // sent on as TENPAY_RESULT, so the SDK request is made on a later pass of
                        // the message loop.
                        WXPayment wxPay = getWXPOJO(payKey);
                        Message mt = new Message();
                        mt.what = TENPAY_RESULT;
                        mt.obj = wxPay;
                        mHandler.sendMessage(mt);
                    } else {
                        showToast(R.string.pay_ver_fail);
                    }
                    break;
                case TENPAY_RESULT:
                    if (!Utils.isNull(msg) && !Utils.isNull(msg.obj)) {
                        sendPayReq((WXPayment) msg.obj);
                    } else {
                        showToast(R.string.pay_ver_fail);
                    }
                    break;
            }
        }
    };
    /**
     * Listens for the "action_wxpay_resp" broadcast. Any receipt of that action is taken as a
     * successful WeChat payment, because no extras are checked before paySuccess.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_wxpay_resp")) {
                paySuccess();
            }
        }
    };

    @Override
    public void initContentView() {
        mContext = this;
        setContentView(R.layout.activity_pay);
        mInflater = LayoutInflater.from(mContext);
        paymentView = (LYCPaymentView) findViewById(R.id.payment_view);
        paymentView.setPayment(this, this);
        paymentView.setIsExpandForever(true);
        payment = 2;
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        BIUtils.collectPage(this, "2.8", "order");// BI数据上报
    }

    /**
     * Starts all three loads: order pay info with the current payment code, the payment method
     * list and the announcements. The retry dialog in showNetError calls it again, which repeats
     * all three requests.
     */
    private void initData() {
        showProgress(true, "");
        orderIdsList = getIntent().getStringArrayListExtra("orderIds");
        initOrderPayInfo(orderIdsList, payment);
        mPayInfoPresenter.getOrderPayMethod("");
        mPayInfoPresenter.getPayAnnouncement("");
    }

    private void initOrderPayInfo(ArrayList<String> orderIdsList, long payment) {
        // Arrays.toString turns, for example, ["A1", "B2"] into "[A1, B2]", and that string is
        // what the presenter, the success page and TalkingData receive as the order id.
        Object[] orderidsArray = orderIdsList.toArray();
        orderIds = Arrays.toString(orderidsArray);
        mPayInfoPresenter.getOrderPayInfo(orderIds, payment);
    }

    @Override
    public void initView() {
        setTitle("", R.drawable.white_back, R.color.color_f03468, R.color.transparent);
        pay_back = (LinearLayout) findViewById(R.id.pay_back);

        pay_cancel_time = (TextView) findViewById(R.id.pay_cancel_time);
        pay_order_list = (PayListView) findViewById(R.id.pay_order_list);
        pay_notice = (LinearLayout) findViewById(R.id.pay_notice);
        pay_hours = (TextView) findViewById(R.id.pay_order_hours);
        pay_minute = (TextView) findViewById(R.id.pay_order_minute);
        pay_seconds = (TextView) findViewById(R.id.pay_order_seconds);
        pay_notice_content = (TextView) findViewById(R.id.pay_notice_content);
        // 轮询广告
        newAdsScrollView = (ScrollView) findViewById(R.id.scrollview_new_ads);
        newAdsLayout = (LinearLayout) findViewById(R.id.layout_new_ads);
        initial = true;
        pay_back.setOnClickListener(this);
        pay_order_list.setListener(this);
        registerBoradcastReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag makes the running DoScrowThread leave its loop after its current
        // sleep. onResume then starts a fresh thread, so pause and resume stay paired one thread
        // at a time.
        doScrowThreadFlag = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        doScrowThreadFlag = true;
        doScrowThread = new DoScrowThread();
        doScrowThread.start();
    }

    @Override
    public void initPresenter() {
        mPayInfoPresenter = new OrderPayInfoPresenter(this);
        mGetPaykeyPresenter = new GetPaykeyPresenter(this);
        initData();
    }

    /**
     * 注冊广播接收器:接受微信支付成功的广播
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("action_wxpay_resp");
        mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Steps in order: tell subscribers to refresh user data, broadcast an order-list refresh, open
     * the success page with orderIds, report to TalkingData, then close this screen.
     * initTalkingData reads realPaymentTotal, which getPay stored earlier.
     */
    private void paySuccess() {
        EventBus.getDefault().post(new UpdatePersonMsg());//刷新用户数据
        // 订单列表刷新订单数据
        Intent intent = new Intent("action_refresh_order");
        sendBroadcast(intent);
        Intent paySuccessIntent = new Intent(this, SuccessPayActivity.class);
        paySuccessIntent.putExtra("orderId", orderIds);
        startActivity(paySuccessIntent);
        initTalkingData();
        finish();
    }

    String payType;

    /**
     * Reports the paid amount in fen: a realPaymentTotal of 25.5 becomes (int)(25.5 * 100) = 2550.
     * A payment code other than 2, 20 or 10 leaves payType at its previous value, which is null if
     * none was set before.
     */
    private void initTalkingData() {
        if (payment == 2) {
            payType = "alipay";
        } else if (payment == 20) {
            payType = "weixin";
        } else if (payment == 10) {
            payType = "yinlian";
        }
        TalkingDataAppCpa.onOrderPaySucc(UserInfoManager.getInstance().getMemberId() + "", orderIds, (int) (realPaymentTotal * 100), "CNY", payType);
        BBGLogUtil.debug("TalkingDataAppCpa.onOrderPaySucc", "orderIds == " + orderIds + " realPaymentTotal == " + realPaymentTotal + " payType == " + payType);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it just closes the screen without cancelling
        // anything.
        switch (v.getId()) {
            case R.id.pay_back:
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView; unregistering a receiver that was never
        // registered would throw IllegalArgumentException.
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void SelectedPayment(PaymentsBean.Payments item, boolean isConnect) {
        pay = item;
        payment = item.code;
        initOrderPayInfo(orderIdsList, payment);
    }

    /**
     * Called through onGetPay with the trade fields. realPaymentTotal is parsed with
     * Double.parseDouble, so a non-numeric amount throws NumberFormatException before any key is
     * requested. The pay-key request adds result's payToken and tokenSign and sends payment as a
     * decimal string.
     */
    public void getPay(String callbackUrl, String orderType, String realDiscountTotal, String realPaymentTotal, String signString, String tradeCode, String tradeStatus, String tradeType) {
        showProgress(false, "");
        this.realPaymentTotal = Double.parseDouble(realPaymentTotal);
        mGetPaykeyPresenter.getPaykey(callbackUrl, orderType, result.payToken, payment + "", realDiscountTotal, realPaymentTotal, signString, result.tokenSign, tradeCode, tradeStatus, tradeType);
    }

    /**
     * startPay opens the UnionPay plugin with the trade number tn. If the plugin is missing or too
     * old, a dialog offers to install it: an already downloaded APK is opened directly, otherwise
     * it is downloaded on a worker thread first.
     */
    public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {

        int ret = UPPayAssistEx.startPay(this, null, null, tn, mode);
        if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
            // 需要重新安装控件
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The APK is saved under Config.DOWNLOAD_PATH, so installation only goes ahead
                    // when external storage is mounted.
                    boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
                    if (!sdCardExist) {
                        showToast(R.string.sd_card_disable);// 没有SD卡的提示
                    } else {
                        // A file left from an earlier download is reused as is, without checking
                        // its contents.
                        apkFile = new File(Config.DOWNLOAD_PATH + "UPPayPluginExPro.apk");
                        if (!apkFile.exists()) {
                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    downLoadFile("http://mobile.unionpay.com/getclient?platform=android&type=securepayplugin");
                                }
                            };
                            thread.start();
                        } else {
                            openFile(apkFile);
                        }
                    }
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    File apkFile = null;

    /**
     * Splits countdown into hours, minutes and seconds once a second and posts the text to the UI
     * thread. For 3,725,000 ms: hours = 3,725,000 / 1000 / 60 / 60 = 1, minutes = 3,725,000 /
     * 60,000 % 60 = 2, seconds = 3,725 % 60 = 5, shown as "01", "02", "05".
     */
    void startTime() {
        new Thread(new Runnable() {// 开启线程
            @Override
            public void run() {
                while (isend) {
                    final long h = countdown / 1000 / 60 / 60;
                    final long m = countdown / (60 * 1000) % 60;
                    final long s = (countdown / 1000) % 60;
                    mHandler.post(new Runnable() {// 通过之前的Handler把消息递送到UI线程

                        public void run() {// 所有需要更新UI的操作都在run方法中执行
                            // Pads single digits with a leading zero so each field always shows at
                            // least two characters.
                            if (h < 10) {
                                pay_hours.setText("0" + h);
                            } else {
                                pay_hours.setText(h + "");
                            }
                            if (m < 10) {
                                pay_minute.setText("0" + m);
                            } else {
                                pay_minute.setText(m + "");
                            }
                            if (s < 10) {
                                pay_seconds.setText("0" + s);
                            } else {
                                pay_seconds.setText(s + "");
                            }
                        }
                    });
                    try {
                        Thread.sleep(1000);//每次延迟1秒调用一次更新进度
                        // The decrement happens after the sleep, so a countdown of 0 still shows
                        // "00:00:00" once before the loop stops. onOrderPayInfoSuccess may
                        // overwrite countdown at any time from the UI thread.
                        countdown = countdown - 1000;//倒计时
                        if (countdown < 0) {
                            isend = false;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        BBGLogUtil.error(e);
                    }
                }
            }
        }).start();
    }

    /**
     * Hides the progress spinner and opens the APK with the package-archive MIME type, which hands
     * it to the system package installer. NEW_TASK starts the installer in a separate task.
     */
    private void openFile(File file) {
        hideProgress();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Runs on a worker thread, so every UI change is posted to mHandler. It creates the download
     * folder with mkdir, which makes only the last path level, then streams the response in
     * 256-byte chunks into the APK file. On success it opens the installer. On any exception it
     * hides the progress spinner and shows a toast, and it returns the File object either way,
     * whether or not the file is complete.
     */
    public File downLoadFile(String httpUrl) {//下载控件，在工作线程上运行，界面操作交给mHandler
        mHandler.post(new Runnable() {
            public void run() {
                showProgress(false, "");
            }
        });
        File tmpFile = new File(Config.DOWNLOAD_PATH);  //建立储存位置
        if (!tmpFile.exists()) {
            tmpFile.mkdir();
        }
        final File file = new File(Config.DOWNLOAD_PATH + "UPPayPluginExPro.apk");
        try {
            HttpClient client = getNewHttpClient();
            HttpGet httpget = new HttpGet(httpUrl);
            HttpResponse response = client.execute(httpget);
            HttpEntity entity = response.getEntity();
            InputStream is = entity.getContent(); // 输入流
            FileOutputStream fileout = new FileOutputStream(file);// 文件输出流
            byte[] buffer = new byte[256];
            int ch = 0;
            while ((ch = is.read(buffer)) != -1) {
                fileout.write(buffer, 0, ch);
            }
            is.close();
            fileout.flush();
            fileout.close();
            mHandler.post(new Runnable() {
                public void run() {
                    openFile(file);
                }
            });
            return file;
        } catch (Exception e) {
            BBGLogUtil.error(e);
            mHandler.post(new Runnable() {
                public void run() {
                    hideProgress();
                    showToast(R.string.lable_pay_downfail);
                }
            });
        }
        return file;
    }

    @Override
    public void onGetPay(String callbackUrl, String orderType, String realDiscountTotal, String realPaymentTotal, String signString, String tradeCode, String tradeStatus, String tradeType) {
        getPay(callbackUrl, orderType, realDiscountTotal, realPaymentTotal, signString, tradeCode, tradeStatus, tradeType);
    }

    /**
     * Amount in yuan parsed in getPay, kept only for the TalkingData report in initTalkingData.
     */
    double realPaymentTotal;

    /**
     * Builds an HTTP/1.1 client with UTF-8 content that maps http to port 80 and https to port 443
     * through SSLSocketFactoryEx on a thread-safe connection manager. The keystore is loaded empty
     * from a null stream. If any step throws, a plain DefaultHttpClient is returned instead.
     */
    public static HttpClient getNewHttpClient() {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            trustStore.load(null, null);
            SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            // Register standard and SSL schemes for HTTP and HTTPS
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                    params, registry);
            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }

    /**
     * Hands socket creation to a TLS SSLContext that is initialised with null key managers, trust
     * managers and random source, which per JSSE means the platform defaults. The truststore is
     * passed only to the superclass constructor.
     */
    public static class SSLSocketFactoryEx extends SSLSocketFactory {

        SSLContext sslContext = SSLContext.getInstance("TLS");

        public SSLSocketFactoryEx(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // 使用系统默认的证书校验
            sslContext.init(null, null, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException, UnknownHostException {
            return sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }

    /**
     * 调用微信SDK支付
     */
    private void sendPayReq(WXPayment payment) {
        PayReq req = new PayReq();
        req.appId = payment.getAppid();
        req.partnerId = payment.getPartnerid();
        req.prepayId = payment.getPrepayid();
        req.nonceStr = payment.getNoncestr();
        req.timeStamp = payment.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = payment.getSign();
        api.sendReq(req);
    }

    @Override
    public void onOrderPayInfoSuccess(OrderPayInfoBean.Data result) {
        try {
            hideProgress();
            this.result = result;

            if (!Utils.isNull(result)) {
                pay_order_list.setData(result.tradeObjectList);

                if (initial) {
                    startTime();
                    isend = true;
                    initial = false;
                }
                countdown = result.timeoutEndTime - (NetCenter.timestamp + System.currentTimeMillis());
                if (countdown < 0) {
                    countdown = 0;
                }
            }

        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    @Override
    public void showNetError() {
        try {
            hideProgress();
            BBGGlobalDialog.getInstance().showDialog(mContext, "网络不给力，请重试！", "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onOrderPayInfoFailure(String result) {
        try {
            hideProgress();
            showToast(result);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onOrderPayMethodSuccess(PaymentsBean result) {
        try {
            hideProgress();
            if (!Utils.isNull(result) && !Utils.isNull(result.data)) {
                paymentView.setPaymentData(result.data, payment);
                paymentView.setIsFiltra(false);
            } else {
                showToast(R.string.payment_is_null);
            }

        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    @Override
    public void onOrderPayMethodFailure(String result) {
        try {
            hideProgress();
            showToast(result);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    @Override
    public void getPaykeySuccess(String paykey) {
        try {
            hideProgress();
            if (payment == 2) {
                mHandler.obtainMessage(APLPAY_REQ_SUCCESS, paykey).sendToTarget();
            } else if (payment == 20) {
                if (!api.isWXAppInstalled()) {
                    showToast(R.string.wechat_not_install);
                }else {
                    mHandler.obtainMessage(TENPAY_REQ_SUCCESS, paykey).sendToTarget();
                }
            } else if (payment == 10) {
                mHandler.obtainMessage(UNIONPAY_REQ_SUCCESS, paykey).sendToTarget();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void getPaykeyFailure(String result) {
        hideProgress();
        showToast(result);
    }

    /**
     * 解析微信支付参数(JSON)
     */
    public WXPayment getWXPOJO(String string) {
        WXPayment payment = new WXPayment();
        if (string != null && string.length() > 0) {
            try {
                JSONObject json = null;
                try {
                    json = new JSONObject(string);
                } catch (JSONException e) {
                    BBGLogUtil.error(e);
                    return payment;
                }
                JSONObject item = json.optJSONObject("data");
                payment.setPrepayid(item.optString("prepayid"));// 预付ID
                payment.setTimestamp(item.optString("timestamp"));// 时间戳
                payment.setPartnerid(item.optString("partnerid"));// 商户ID
                payment.setPack(item.optString("package"));// 包文信息
                payment.setNoncestr(item.optString("noncestr"));// 随机数
                payment.setAppid(item.optString("appid"));// app的ID
                payment.setSign(item.optString("sign"));// 签名
                payment.setErrcode(item.optString("errcode"));
                payment.setErrmsg(item.optString("errmsg"));
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }
        return payment;
    }

    @Override
    public void onPayAnnouncementSuccess(ArrayList<PayAnnouncementBean.Data> result) {
        try {
            hideProgress();
            if (!Utils.isNull(result)) {
                if (!result.isEmpty() && result.size() > 0) {
                    pay_notice.setVisibility(View.VISIBLE);
                    pay_notice_content.setVisibility(View.GONE);
                    newAdsScrollView.setVisibility(View.VISIBLE);
                    if (newAdsScrollView != null && newAdsScrollView.getHeight() > 0) {
                        // textHight is only refreshed when the scroll view already has a height;
                        // otherwise rows get the previous value, 0 on the first load.
                        textHight = newAdsScrollView.getHeight(); // 实际内容的高度
                    }
                    if (newAdsLayout != null) {
                        // 清空数据
                        newAdsLayout.removeAllViews();
                        if (result != null && result.size() > 0) {
                            pay_notice.setVisibility(View.VISIBLE);
                            ArrayList<String> adsList = new ArrayList<>();
                            for (final PayAnnouncementBean.Data am : result) {
                                adsList.add(am.title);
                                RelativeLayout marqueeLayout = (RelativeLayout) mInflater.inflate(R.layout.layout_home_ads_marquee, null);
                                TextView tvTitle = (TextView) marqueeLayout.findViewById(R.id.tv_ads_marquee);
                                TextView tvCheck = (TextView) marqueeLayout.findViewById(R.id.tv_ads_check);
                                // 设置高度
                                marqueeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, textHight));
                                // 设置标题
                                tvTitle.setText(am.title);
                                // 设置查看
                                if (am.info == null || am.info.equals("")) {
                                    tvCheck.setVisibility(View.GONE);
                                } else {
                                    tvCheck.setVisibility(View.VISIBLE);
                                }
                                newAdsLayout.addView(marqueeLayout);
                                // 添加点击事件
                                marqueeLayout.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (!Utils.isNull(am.info)) {
                                            Intent intent = new Intent(MyPayActivity.this,
                                                    NoticeDetailsActivity.class);
                                            intent.putExtra("title", am.title);
                                            intent.putExtra("info", am.info);
                                            startActivity(intent);
                                        }
                                    }
                                });

                            }
                            // 首尾文字处理
                            TextView transitionTextView = new TextView(mContext);
                            // 设置高度
                            transitionTextView
                                    .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, textHight));
                            transitionTextView.setTextSize(13f);
                            transitionTextView.setTextColor(getResources().getColor(R.color.color_3));
                            transitionTextView.setClickable(false);
                            transitionTextView.setFocusable(false);
                            transitionTextView.setSingleLine(true);
                            transitionTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            transitionTextView.setFocusableInTouchMode(false);
                            transitionTextView.setGravity(Gravity.CENTER_VERTICAL);
                            transitionTextView.setText(adsList.get(0));
                            newAdsLayout.addView(transitionTextView);
                        } else {
                            pay_notice.setVisibility(View.GONE);
                        }
                    }
                } else {
                    pay_notice.setVisibility(View.GONE);
                }
            } else {
                pay_notice.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    @Override
    public void onPayAnnouncementFailure(String result) {
        try {
            hideProgress();
            pay_notice.setVisibility(View.GONE);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Reads the UnionPay plugin's result from the "pay_result" extra: "success" goes to
     * paySuccess, "fail" and "cancel" show their messages, and any other value shows an empty
     * toast. requestCode and resultCode are not checked.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (intent != null) {
            String str = "";
            String msg = "";
            str = intent.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                paySuccess();
            } else {
                if (str.equalsIgnoreCase("fail")) {
                    msg = getString(R.string.lable_pay_error);
                } else if (str.equalsIgnoreCase("cancel")) {
                    msg = getString(R.string.lable_pay_cancel);
                }
                ToastUtil.show(this, msg);
            }
        }
    }

    private DoScrowThread doScrowThread = null;

    /**
     * Calls doScrow in a loop while doScrowThreadFlag is set. It sleeps 2000 ms when a row has
     * just lined up and DELAYTIME ms otherwise, giving a smooth crawl that pauses on each row.
     */
    class DoScrowThread extends Thread {
        public void run() {
            while (doScrowThreadFlag) {
                if (doScrow()) {
                    try {
                        sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        sleep(DELAYTIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private boolean doScrowThreadFlag = true;

    /***
     * 轮询广告的滚动
     */
    public boolean doScrow() {
        boolean flag = false;
        try {
            if (textHight == 0)
                return flag;
            if (newAdsScrollView == null || newAdsLayout == null)
                return flag;
            int now = newAdsScrollView.getScrollY();
            // 第一个进行首尾轮询效果
            if (newAdsLayout.getHeight() == textHight + now) {
                Thread.sleep(2000);
                newAdsScrollView.scrollTo(0, 0);
            } else {
                // 1px的位移
                newAdsScrollView.smoothScrollBy(0, OFF_SIZE);
            }
            // 假如是第一个，启动下一个缓散效果
            if ((now % textHight == 0) && now != newAdsLayout.getHeight() - textHight) {
                flag = true;
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
        return flag;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onLastItemVisible() {

    }
}
