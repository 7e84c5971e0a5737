/*
 * Shows a user's orders as list rows and wires each row's two buttons to actions that depend on
 * the order's status. getView fills the shared fields in fillLastData and maps the server status
 * string through getOrderStatus to one of five states. A per-state method then sets the button
 * texts, click handlers and status text. Buy-again, confirm-receipt and delete are passed as a
 * JSON orderId string to the OrderFrameLayout given to the constructor, which also shows the empty
 * state. Unpaid orders run a countdown and are dropped from the list once it runs out.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.NewCommentsItemBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderBean;
import com.zalnovex.yhglobal.ui.activity.settlement.MyPayActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.NotCommentActivity;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.layout.OrderFrameLayout;
import com.zalnovex.yhglobal.ui.widget.layout.OrderItemLayout;
import com.zalnovex.yhglobal.ui.widget.textview.TimerTextView;
import com.zalnovex.yhglobal.ui.widget.textview.TimerTextView.CountDownFinishListener;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class OrderAdapter extends BaseAdapter {
	private Context mContext;
	private OrderFrameLayout mOrderFrameLayout;
	/**
	 * Internal state codes produced by getOrderStatus and switched on in getView; they are not the
	 * server's values.
	 */
	private final int ORDER_STATUS_UNPAY = 1;
	private final int ORDER_STATUS_UNDELIVE = 2;
	private final int ORDER_STATUS_UNRECEIVE = 3;
	private final int ORDER_STATUS_FINISH = 4;
	private final int ORDER_STATUS_RECEIVED = 5;
	/**
	 * Message code for the self-repeating refresh in mHandler.
	 */
	private final int REFRESH_TOUOFF_TIME = 10001;
	private List<OrderBean.OrderData> orderList;
	private ArrayList<NewCommentsItemBean> goodsList = new ArrayList<NewCommentsItemBean>();
	private DecimalFormat decimalFormat;

	/**
	 * Each refresh message redraws all rows and posts itself again 1000 ms later. Once started, it
	 * repeats every second until destroy removes the pending message.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == REFRESH_TOUOFF_TIME) {
				notifyDataSetChanged();
				mHandler.sendEmptyMessageDelayed(REFRESH_TOUOFF_TIME, 1000);
			}
		};
	};

	public OrderAdapter(Context context, OrderFrameLayout frameLayout) {
		mContext = context;
		mOrderFrameLayout = frameLayout;
		orderList = new ArrayList<OrderBean.OrderData>();
		decimalFormat = new DecimalFormat("0.00");

	}

	/**
	 * Copies into the adapter's own list instead of keeping the argument, so removals in setUnpay
	 * do not change the caller's list. A null argument leaves the list empty but still redraws.
	 */
	public void setOrderData(List<OrderBean.OrderData> orderList) {
		if (null == this.orderList) {
			this.orderList = new ArrayList<OrderBean.OrderData>();
		}
		this.orderList.clear();
		if (null != orderList) {
			this.orderList.addAll(orderList);
		}
		notifyDataSetChanged();

	}

	/**
	 * Appends a page of orders. A null page is ignored and triggers no redraw.
	 */
	public void addOrderData(List<OrderBean.OrderData> orderList) {
		if (null != orderList) {
			if (null == this.orderList) {
				this.orderList = new ArrayList<OrderBean.OrderData>();
			}
			this.orderList.addAll(orderList);
			notifyDataSetChanged();
		}
	}

	public void resume() {
	}

	public void pause() {
	}
	/**
	 * After this call, both the list and the handler are null. getCount copes with the null list
	 * and setOrderData recreates it, but startTimer must not run again.
	 */
	public void destroy() {
		mHandler.removeMessages(REFRESH_TOUOFF_TIME);
		orderList.clear();
		orderList = null;
		mHandler = null;
	}

	/**
	 * Posts the first refresh message at once, which starts the once-a-second redraw loop.
	 */
	private void startTimer() {
		mHandler.sendEmptyMessage(REFRESH_TOUOFF_TIME);
	}



	@Override
	public int getCount() {
		return null != orderList ? orderList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null == orderList ? null : (OrderBean.OrderData) orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.order_list_item, null);

			holder.txtOrderStatus = (TimerTextView) convertView
					.findViewById(R.id.txt_order_status);//订单状态
			holder.txtOrderTime = (TextView) convertView
					.findViewById(R.id.txt_order_time);
			holder.txtOrderTotlePrice = (TextView) convertView
					.findViewById(R.id.txt_order_totle_price);

			holder.layoutMore = (LinearLayout) convertView
					.findViewById(R.id.layout_more);//更多
			holder.layoutOrderItemFirst = (OrderItemLayout) convertView
					.findViewById(R.id.layout_order_item_first);
			holder.layoutOrderItemSecond = (OrderItemLayout) convertView
					.findViewById(R.id.layout_order_item_second);

			holder.btnOrderOK = (Button) convertView
					.findViewById(R.id.btn_order_ok);//主按钮(例：去付款)
			holder.btnOrderCancel = (Button) convertView
					.findViewById(R.id.btn_order_cancel);//次按钮(例：删除订单)
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Shared fields are filled first and the state method runs after, so its visibility
		// changes override the defaults set by showViewViseble.
		final OrderBean.OrderData orderData = orderList.get(position);
		fillLastData(holder, orderData);
		int orderStatus = getOrderStatus(orderData.viewStatus);

		switch (orderStatus) {
		case ORDER_STATUS_UNPAY:
			setUnpay(holder, orderData);
			break;
		case ORDER_STATUS_UNDELIVE:
			setUndelive(holder, orderData);
			break;
		case ORDER_STATUS_UNRECEIVE:
			setUnreceive(holder, orderData);
			break;
		case ORDER_STATUS_FINISH:
			setfinish(holder, orderData);
			break;
		case ORDER_STATUS_RECEIVED:
			setReceived(holder, orderList.get(position));
			break;
		default:
			break;
		}
		return convertView;
	}
	/**
	 * Fills the time, price and up to two item rows; for example, a totalRealPrice of 12345 shows
	 * as 123.45. Three or more items show the more row, exactly two hide it, and one item hides
	 * both the second item and more. A null or empty item list leaves both item layouts unfilled.
	 */
	private void fillLastData(ViewHolder holder, final OrderBean.OrderData orderData) {
		showViewViseble(holder);
		holder.txtOrderTime.setText(DateUtils.transferLongToDate(
				"yyyy-MM-dd HH:mm", orderData.orderCreateTime));
		holder.txtOrderTotlePrice.setText("实付金额：¥"
				+ decimalFormat.format(orderData.totalRealPrice / 100.0));
		if (null != orderData.orderItems && orderData.orderItems.size() > 0) {
			holder.layoutOrderItemFirst.setOrderItem(orderData.orderItems.get(0));
			if(orderData.orderItems.size() >= 2){
				holder.layoutOrderItemSecond.setOrderItem(orderData.orderItems.get(1));
				if (orderData.orderItems.size() > 2) {
					holder.layoutMore.setVisibility(View.VISIBLE);
				}else{
					holder.layoutMore.setVisibility(View.GONE);
				}
			}else{
				holder.layoutOrderItemSecond.setVisibility(View.GONE);
				holder.layoutMore.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * For the ship_success state, the main button opens NotCommentActivity and the second button
	 * asks the frame layout to buy again.
	 */
	private void setReceived(ViewHolder holder,final OrderBean.OrderData orderData) {
		holder.btnOrderOK.setText(R.string.show_order);
		holder.btnOrderOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoShowOrders(orderData);
			}
		});
		holder.btnOrderCancel.setText("再次购买");
		holder.btnOrderCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The frame layout receives a JSON object string that holds only the orderId
				// property.
				JsonObject js = new JsonObject();
				js.addProperty("orderId", orderData.orderId);
				mOrderFrameLayout.buyAgain(js.toString());
			}
		});
		holder.txtOrderStatus.setText(""+orderData.statusName);
	}

	private void setUnpay(ViewHolder holder, final OrderBean.OrderData order) {
		holder.btnOrderOK.setText("去付款");
		holder.btnOrderOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pay screen gets this order's id as a one-element string list under the key
				// orderIds.
				Intent intent = new Intent(mContext, MyPayActivity.class);
				ArrayList<String> list = new ArrayList<>();
				if (order != null) {
					list.add(""+order.orderId);
				}
				intent.putExtra("orderIds",list);
				mContext.startActivity(intent);
			}
		});
		holder.btnOrderCancel.setVisibility(View.GONE);
		// A negative countdown means the payment window has passed. The order is then removed at
		// once and the list redrawn, and the frame layout shows its empty state if no orders
		// remain. Otherwise the status text counts down from that value and removes the order the
		// same way when it finishes.
		long orderOutOffTime = DateUtils.transferCountDown(order.orderCreateTime, order.orderCancelTimeout);
		if (orderOutOffTime < 0) {
			pause();
			orderList.remove(order);
			if(orderList.size() == 0){
				mOrderFrameLayout.showEnmpty();
			}
			notifyDataSetChanged();
			resume();
		}else{
			holder.txtOrderStatus.setCurrentCount(orderOutOffTime);
			holder.txtOrderStatus.setOnCountDownFinishListener(new CountDownFinishListener() {

				@Override
				public void onCountDownFinish() {
					// The null check covers a countdown that finishes after destroy has cleared
					// the list.
					if(null != orderList){
						orderList.remove(order);
						if(orderList.size() == 0){
							mOrderFrameLayout.showEnmpty();
						}
						notifyDataSetChanged();
					}
				}
			});
			holder.txtOrderStatus.start();
		}


	}

	/**
	 * For the paid state, only the buy-again button is shown.
	 */
	private void setUndelive(ViewHolder holder, final OrderBean.OrderData order) {
		holder.btnOrderOK.setText("再次购买");
		holder.btnOrderOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				JsonObject js = new JsonObject();
				js.addProperty("orderId", order.orderId);
				mOrderFrameLayout.buyAgain(js.toString());
			}
		});
		holder.btnOrderCancel.setVisibility(View.GONE);
		holder.txtOrderStatus.setText(""+order.statusName);
	}

	/**
	 * For shipped or signed orders, confirming receipt happens only after the dialog's confirm
	 * button. Both the JSON and the order object are then passed to the frame layout.
	 */
	private void setUnreceive(ViewHolder holder, final OrderBean.OrderData order) {
		holder.btnOrderOK.setText("确认收货");
		holder.btnOrderOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				BBGGlobalDialog.getInstance().showDialog(mContext, "确定已收到货了吗？", "确认"
						, new OnClickListener() {
							@Override
							public void onClick(View v) {
								JsonObject js = new JsonObject();
								js.addProperty("orderId", order.orderId);
								mOrderFrameLayout.confirmSign(js.toString(),order);
							}
						});
			}
		});
		holder.btnOrderCancel.setText("再次购买");
		holder.btnOrderCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				JsonObject js = new JsonObject();
				js.addProperty("orderId", order.orderId);
				mOrderFrameLayout.buyAgain(js.toString());
			}
		});
		holder.txtOrderStatus.setText(""+order.statusName);
	}

	private void setfinish(ViewHolder holder, final OrderBean.OrderData order) {
		holder.txtOrderStatus.setText(""+order.statusName);
		holder.btnOrderOK.setText("再次购买");
		holder.btnOrderOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				JsonObject js = new JsonObject();
				js.addProperty("orderId", order.orderId);
				mOrderFrameLayout.buyAgain(js.toString());
			}
		});
		// Delete is offered only when the order allows it, and it also goes through a confirmation
		// dialog. Otherwise the second button is hidden.
		if (order.allowDelete) {
			holder.btnOrderCancel.setText("删除订单");
			holder.btnOrderCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BBGGlobalDialog.getInstance().showDialog(mContext, "确定要删除订单吗？", "确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
							JsonObject js = new JsonObject();
							js.addProperty("orderId", order.orderId);
							mOrderFrameLayout.cancelOrder(js.toString(),order);
						}
					});

				}
			});
		} else {
			holder.btnOrderCancel.setVisibility(View.GONE);
		}
	}

	/**
	 * Resets the visibilities that the state methods and fillLastData may hide, so a recycled row
	 * does not keep another order's hidden button or item.
	 */
	private void showViewViseble(ViewHolder holder) {
		holder.btnOrderCancel.setVisibility(View.VISIBLE);
		holder.btnOrderOK.setVisibility(View.VISIBLE);
		holder.layoutOrderItemSecond.setVisibility(View.VISIBLE);
		holder.layoutMore.setVisibility(View.VISIBLE);
	}

	/**
	 * Maps server strings to state codes. wait_pay gives 1, paid gives 2, and finish_send_goods or
	 * finish_sign give 3. ship_success in any letter case gives 5. Any other value, including
	 * null, falls through to 4, because each check calls equals on the constant string.
	 */
	private int getOrderStatus(String status) {
		int orderStatus = 0;
		if ("wait_pay".equals(status)) {
			orderStatus = ORDER_STATUS_UNPAY;
		} else if ("paid".equals(status)) {
			orderStatus = ORDER_STATUS_UNDELIVE;
		} else if("finish_send_goods".equals(status) || "finish_sign".equals(status)){
			orderStatus = ORDER_STATUS_UNRECEIVE;
		} else if("ship_success".equalsIgnoreCase(status)){
			orderStatus = ORDER_STATUS_RECEIVED;
		} else {
			orderStatus = ORDER_STATUS_FINISH;
		}
		return orderStatus;
	}

	/**
	 * Caches row views. txtOrderStatus is a TimerTextView, so unpaid rows can run their countdown
	 * in it.
	 */
	class ViewHolder {
		private TimerTextView txtOrderStatus; // 订单状态，待付款时显示倒计时
		private TextView txtOrderTime;// 订单时间
		private TextView txtOrderTotlePrice;// 订单总价

		private LinearLayout layoutMore;

		private OrderItemLayout layoutOrderItemFirst;// 订单项
		private OrderItemLayout layoutOrderItemSecond;// 订单项

		private Button btnOrderOK;// 确认
		private Button btnOrderCancel;// 取消
	}
	/**
	 * Opens NotCommentActivity from the adapter's context.
	 */
	protected void gotoShowOrders(
			OrderBean.OrderData orderData) {
		Intent intent = new Intent(mContext, NotCommentActivity.class);
		mContext.startActivity(intent);
	}
}
