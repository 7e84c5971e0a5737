/*
 * Shows saved ID cards, one row each, with the holder's name, the masked number, and the front and
 * back photos loaded through ImageLoader. Tapping a row's delete text opens a confirmation dialog.
 * Confirming builds a JSON object whose only property is the card id and hands its string to the
 * presenter's delIDCard. The list comes from setIDCardList by reference and the presenter from
 * setPresenter. Without a presenter, confirming does nothing.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.usercenter.idcard.IDCardListBean;
import com.zalnovex.yhglobal.manager.presenter.IDCardPresenter;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 身份证列表适配器：姓名、证件号、正反面照片，可删除
 */
public class IDCardAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<IDCardListBean.IDCardInfo> idcardList;
    /**
     * Optional. It is read when the confirm button is pressed, not when the row is bound, so a
     * presenter set after the rows are shown still takes effect.
     */
    private IDCardPresenter presenter;

    public IDCardAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list and refreshes. A null list shows no rows.
     */
    public void setIDCardList(ArrayList<IDCardListBean.IDCardInfo> idcardList) {
        this.idcardList = idcardList;
        notifyDataSetChanged();
    }

    public void setPresenter(IDCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return idcardList == null ? 0 : idcardList.size();
    }

    @Override
    public IDCardListBean.IDCardInfo getItem(int position) {
        return idcardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_idcard_item, parent, false);
            vh.tv_idcard_name = (TextView) convertView.findViewById(R.id.tv_idcard_name);
            vh.tv_idcard_number = (TextView) convertView.findViewById(R.id.tv_idcard_number);
            vh.img_idcard_front = (ImageView) convertView.findViewById(R.id.img_idcard_front);
            vh.img_idcard_reverse = (ImageView) convertView.findViewById(R.id.img_idcard_reverse);
            vh.tv_idcard_delete = (TextView) convertView.findViewById(R.id.tv_idcard_delete);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Final so that the click listeners below capture this row's card. Each bind replaces the
        // listener, so a recycled row always deletes the card it currently shows.
        final IDCardListBean.IDCardInfo info = idcardList.get(position);
        vh.tv_idcard_name.setText(info.realName);
        // 列表只显示打码后的证件号
        vh.tv_idcard_number.setText(info.privateIdCard != null ? info.privateIdCard : "");
        // Both photos use the app-wide display options from MyApplication. A recycled row's
        // ImageView gets a new request for the current card's URL.
        ImageLoader.getInstance().displayImage(info.frontImgUrl, vh.img_idcard_front,
                MyApplication.getInstance().getOption());
        ImageLoader.getInstance().displayImage(info.reverseImgUrl, vh.img_idcard_reverse,
                MyApplication.getInstance().getOption());
        vh.tv_idcard_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BBGGlobalDialog.getInstance().showDialog(mContext, "确定删除该身份证信息？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null) {
                            JsonObject json = new JsonObject();
                            json.addProperty("id", info.id);
                            presenter.delIDCard(json.toString());
                        }
                    }
                });
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_idcard_name;
        TextView tv_idcard_number;
        ImageView img_idcard_front;
        ImageView img_idcard_reverse;
        TextView tv_idcard_delete;
    }
}
