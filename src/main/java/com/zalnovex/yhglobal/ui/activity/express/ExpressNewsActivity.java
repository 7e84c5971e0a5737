/*
 * Lists shipped orders with the newest logistics entry of each, taken from the order-list
 * endpoint. initPresenter builds the presenter and loads the first page, and each success replaces
 * the shared orders list that both the adapter and the click handler index. A failure, a network
 * error or an empty result hides the list and shows the empty view, and tapping that view reloads.
 * Tapping a row opens OrderDetailActivity for that order's orderId and shopId.
 */
package com.zalnovex.yhglobal.ui.activity.express;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.express.OrderExpressBean;
import com.zalnovex.yhglobal.manager.presenter.OrderExpressPresenter;
import com.zalnovex.yhglobal.ui.activity.usercenter.OrderDetailActivity;
import com.zalnovex.yhglobal.ui.iview.IOrderExpressView;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 物流动态：待收货订单的最新物流信息，点击进入订单详情
 */
public class ExpressNewsActivity extends BaseActivity implements IOrderExpressView, AdapterView.OnItemClickListener {

    /**
     * Only page 1 is ever requested, so at most this many orders are asked for and no further
     * pages are loaded.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * 待收货（已发货）订单的 viewStatus，与我的订单“待收货”页相同
     */
    private static final String STATUS_RECEIVE = "finish_send_goods,finish_sign";

    private ListView lvExpress;
    private ExpressAdapter adapter;
    private OrderExpressPresenter presenter;
    /**
     * Filled only by onLoadOrderExpressSuccess; a position in the list view maps straight to an
     * index here.
     */
    private ArrayList<OrderExpressBean.OrderData> orders = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_express_news);
    }

    @Override
    public void initView() {
        setTitle("物流动态", R.drawable.titile_bar_left_icon, R.color.white, R.color.black_333);
        lvExpress = (ListView) findViewById(R.id.lv_express_news);
        adapter = new ExpressAdapter(this);
        lvExpress.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        lvExpress.setOnItemClickListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new OrderExpressPresenter(this);
        // getData uses presenter, so it must run after the presenter is built.
        getData();
    }

    private void getData() {
        // Every result callback hides this progress indicator.
        showProgress(false, "");
        // 订单列表接口，只查待收货（已发货）的订单
        JsonObject js = new JsonObject();
        js.addProperty("viewStatus", STATUS_RECEIVE);
        // Example body: {"viewStatus":"finish_send_goods,finish_sign","pageNo":1,"pageSize":20}.
        js.addProperty("pageNo", 1);
        js.addProperty("pageSize", PAGE_SIZE);
        presenter.getOrderExpressList(js.toString());
    }

    @Override
    public void onLoadOrderExpressSuccess(OrderExpressBean orderExpressBean) {
        hideProgress();
        // Clearing first makes a reload replace the rows instead of appending to them; a null data
        // at either level leaves the list empty.
        orders.clear();
        if (orderExpressBean.data != null && orderExpressBean.data.data != null) {
            orders.addAll(orderExpressBean.data.data);
        }
        adapter.notifyDataSetChanged();
        // Unlike the failure paths below, the empty view here is shown with its last argument
        // false.
        if (orders.size() == 0) {
            lvExpress.setVisibility(View.GONE);
            showEnmpty("暂无物流信息...", R.drawable.empty_nodata, false);
        } else {
            lvExpress.setVisibility(View.VISIBLE);
            hideEnmpty();
        }
    }

    @Override
    public void onLoadOrderExpressFailure(String message) {
        hideProgress();
        lvExpress.setVisibility(View.GONE);
        // The message is shown as received.
        showEnmpty(message, R.drawable.empty_nodata, true);
    }

    @Override
    public void showNetError() {
        hideProgress();
        lvExpress.setVisibility(View.GONE);
        showEnmpty("网络不给力，请重试...", R.drawable.empty_nodata, true);
    }

    @Override
    public void enmptyRefreshOnClick(View v) {
        // Reloads before the base handler runs.
        getData();
        super.enmptyRefreshOnClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header is added to lvExpress, so position indexes orders directly.
        OrderExpressBean.OrderData order = orders.get(position);
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderId", order.orderId);
        intent.putExtra("shopId", order.shopId);
        startActivity(intent);
    }

    class ExpressAdapter extends BaseAdapter {
        private Context mContext;

        ExpressAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public OrderExpressBean.OrderData getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Views are inflated once per recycled row, and their lookups are cached in a
            // ViewHolder tag.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_express_news, parent, false);
                vh.iv_express_goods = (ImageView) convertView.findViewById(R.id.iv_express_goods);
                vh.tv_express_status = (TextView) convertView.findViewById(R.id.tv_express_status);
                vh.tv_express_waybill = (TextView) convertView.findViewById(R.id.tv_express_waybill);
                vh.tv_express_info = (TextView) convertView.findViewById(R.id.tv_express_info);
                vh.tv_express_time = (TextView) convertView.findViewById(R.id.tv_express_time);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            OrderExpressBean.OrderData order = orders.get(position);
            String imageUrl = null;
            // imageUrl stays null when the order has no items; otherwise only the first item's
            // image is shown.
            if (order.orderItems != null && order.orderItems.size() > 0) {
                imageUrl = order.orderItems.get(0).imageUrl;
            }
            ImageLoader.getInstance().displayImage(imageUrl, vh.iv_express_goods, MyApplication.getInstance().getOption());
            // Null fields become empty text, so a recycled row never keeps an earlier order's
            // values.
            vh.tv_express_status.setText(order.statusName == null ? "" : order.statusName);
            vh.tv_express_waybill.setText("运单号：" + (order.waybillId == null ? "" : order.waybillId));
            // 只显示最新的一条物流信息
            if (order.tracks != null && order.tracks.size() > 0) {
                // Only tracks.get(0) is read; operateTime goes through
                // DateUtils.getDateFromUnixtime.
                OrderExpressBean.OrderExpress track = order.tracks.get(0);
                vh.tv_express_info.setText(track.info);
                vh.tv_express_time.setText(DateUtils.getDateFromUnixtime(track.operateTime));
            } else {
                // Both text views are reset here too, so a recycled row shows no stale track.
                vh.tv_express_info.setText("暂无物流信息");
                vh.tv_express_time.setText("");
            }
            return convertView;
        }
    }

    /**
     * Static, so it holds no reference to the activity; it caches the five child views of one row.
     */
    static class ViewHolder {
        ImageView iv_express_goods;
        TextView tv_express_status;
        TextView tv_express_waybill;
        TextView tv_express_info;
        TextView tv_express_time;
    }
}
