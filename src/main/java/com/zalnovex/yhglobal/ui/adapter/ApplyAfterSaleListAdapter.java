/*
 * Lists after-sale applications, each as a card with status, paid amount, an optional refund
 * amount, action buttons and a nested list of its goods. The status code reverseApplyStatus and
 * reverseType decide which buttons and amounts appear. The goods list is served by
 * ApplyAfterSaleListItemAdapter, which caps it at two rows. When an application has more than two
 * goods, a "more" area is shown for the rest. Every click, whether on a button, the more area or a
 * goods row, passes the whole OrderData at that position to the IApplyAfterSaleListView callback,
 * which carries out the action.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleApplyListBean.OrderData;
import com.zalnovex.yhglobal.ui.iview.IApplyAfterSaleListView;
import com.zalnovex.yhglobal.ui.widget.scroll.ListViewForSrcollView;
import com.zalnovex.yhglobal.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplyAfterSaleListAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderData> data;
    private IApplyAfterSaleListView iview;

    public List<OrderData> getData() {
        // Returns a new empty list when data is null. Anything added to it does not reach the
        // adapter.
        return data == null ? new ArrayList<OrderData>() : data;
    }

    public ApplyAfterSaleListAdapter(Context context, IApplyAfterSaleListView iview, List<OrderData> data) {
        mContext = context;
        this.data = data;
        this.iview = iview;
    }

    @Override
    public int getCount() {
        return this.data == null ? 0 : this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data == null ? null : this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The application being bound. It is overwritten on each getView call.
     */
    OrderData item;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reads data directly rather than through getItem. This only runs when getCount is above
        // zero, and that already means data is non-null.
        item = (OrderData) data.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.adapter_apply_after_sale_list_item, null);
            holder.txtOrderStatus = (TextView) convertView.findViewById(R.id.txt_order_status);
            holder.txtOrderTime = (TextView) convertView.findViewById(R.id.txt_order_time);
            holder.txt_payamount = (TextView) convertView.findViewById(R.id.txt_payamount);
            holder.txt_refundAmount = (TextView) convertView.findViewById(R.id.txt_refundamount);
            holder.txt_payamountmoney = (TextView) convertView.findViewById(R.id.txt_payamountmoney);
            holder.txt_refundAmountmoney = (TextView) convertView.findViewById(R.id.txt_refundamountmoney);
            holder.layoutMore = (LinearLayout) convertView.findViewById(R.id.layout_more);
            holder.apply_order_List = (ListViewForSrcollView) convertView.findViewById(R.id.apply_order_List);
            holder.btnOrderOK = (Button) convertView.findViewById(R.id.btn_order_ok);
            holder.btnOrderCancel = (Button) convertView.findViewById(R.id.btn_order_cancel);
            holder.btn_exist_express_ok = (Button) convertView.findViewById(R.id.btn_exist_express_ok);
            // The holder keeps the lookups so reused cards skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtOrderStatus.setText(item.statusViewName);
        // The paid amount is always shown. The refund pair below appears only for status "70", and
        // both of its views are toggled together.
        holder.txt_payamountmoney.setText(String.format("¥%s", FormatUtil.changeF2Y(item.payAmount)));
        if ("70".equals(item.reverseApplyStatus)) {
            holder.txt_refundAmount.setVisibility(View.VISIBLE);
            holder.txt_refundAmountmoney.setVisibility(View.VISIBLE);
            holder.txt_refundAmountmoney.setText(String.format("¥%s", FormatUtil.changeF2Y(item.refundAmount)));
        } else {
            holder.txt_refundAmount.setVisibility(View.GONE);
            holder.txt_refundAmountmoney.setVisibility(View.GONE);
        }
        //10 取消按钮是否显示
        if ("10".equals(item.reverseApplyStatus) && !item.reverseType.equals("3")) {
            holder.btnOrderCancel.setVisibility(View.VISIBLE);
        } else {
            holder.btnOrderCancel.setVisibility(View.GONE);
        }
        // A fresh item adapter is built on every bind, so a recycled card lists this application's
        // goods and not the previous one's.
        ApplyAfterSaleListItemAdapter itemAdapter = new ApplyAfterSaleListItemAdapter(mContext, item.items);
        holder.apply_order_List.setAdapter(itemAdapter);
        // Matches the nested adapter's two-row cap. With three goods, two rows show and the more
        // area leads to the full detail.
        if (item.items.size() > 2) {
            holder.layoutMore.setVisibility(View.VISIBLE);
        } else {
            holder.layoutMore.setVisibility(View.GONE);
        }

        // When no express is recorded, the status is "20" and the reverseType is "2", the express
        // button replaces the OK button. OK becomes INVISIBLE rather than GONE, so it still holds
        // its space in the layout.
        if (!item.existExpress && "20".equals(item.reverseApplyStatus) && item.reverseType.equals("2")) {
            holder.btn_exist_express_ok.setVisibility(View.VISIBLE);
            holder.btnOrderOK.setVisibility(View.INVISIBLE);
        } else {
            holder.btn_exist_express_ok.setVisibility(View.GONE);
            holder.btnOrderOK.setVisibility(View.VISIBLE);
        }
        // Listeners are reset on every bind so a recycled card acts on its current position. The
        // final position is read from data when the click happens, so whatever sits at that index
        // then is what gets passed.
        holder.btnOrderOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iview.StartAfterSaleApplyDetail(data.get(position));
            }
        });
        holder.btnOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iview.CancelAfterSaleApply(data.get(position));
            }
        });

        // Passes the application to the express callback. The button is only visible under the
        // condition checked above.
        holder.btn_exist_express_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iview.StartAfterSaleApplyExpress(data.get(position));
            }
        });

        // The more area and any goods row open the same detail for the whole application. The
        // goods row's own listposition is ignored.
        holder.layoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iview.StartAfterSaleApplyDetail(data.get(position));
            }
        });

        holder.apply_order_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int listposition, long id) {
                iview.StartAfterSaleApplyDetail(data.get(position));
            }
        });

        return convertView;
    }


    /**
     * Child views of one application card, filled once when the card is inflated.
     */
    class ViewHolder {
        private TextView txtOrderStatus;
        private TextView txtOrderTime;
        private TextView txt_refundAmounttxt_payamount;
        private TextView txt_payamount;
        private TextView txt_refundAmount;
        private TextView txt_payamountmoney;
        private TextView txt_refundAmountmoney;
        private LinearLayout layoutMore;
        private ListViewForSrcollView apply_order_List;
        private Button btnOrderOK;
        private Button btnOrderCancel;
        private Button btn_exist_express_ok;
    }
}
