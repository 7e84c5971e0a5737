/*
 * Shows the user's list of shipping addresses and lets them add, edit or delete an address, or
 * make one the default. initPresenter creates the presenter and starts the first load. The
 * presenter answers through the IAddressListView callbacks, which replace or change the shared
 * addressList and then ask the inner adapter to redraw. Each row button carries its row index as
 * its view tag, and onClick reads that tag to pick the list entry, so tags must match the current
 * order of addressList. Adding and editing open EditAddressActivity for a result, and any returned
 * result reloads the whole list.
 */
package com.zalnovex.yhglobal.ui.activity.useraddress;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.addresslist.AddressListBean;
import com.zalnovex.yhglobal.manager.presenter.AddressManagerPresenter;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.iview.IAddressListView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * 功能介绍：收货地址界面
 */
public class UserAddressActivity extends BaseActivity implements IAddressListView, View.OnClickListener {

    /**
     * Intent extra keys that onClick uses when it opens the editor on an existing address: a true
     * edit flag plus the address itself.
     */
    public static final String ADDRESS_BEAN = "address_bean";
    public static final String IS_EDIT_ADDRESS = "is_edit";
    /**
     * Request codes for the add and edit screens. onActivityResult does not tell them apart.
     */
    public static final int ADD_ADDRESS_REQUESTCODE = 1;
    public static final int EDIT_ADDRESS_REQUESTCODE = 2;
    private ListView addressListView;
    /**
     * Shows the address count message built in getAddressSuccess and deleteAddressSuccess.
     */
    TextView addressNumber;
    private AddressAdapter adapter;
    private AddressManagerPresenter addressListPresenter;
    //设置为默认地址，选中项(默认为第一项)
    private int defPosition = 0;
    //删除选中项(默认-1)
    private int delPosition = -1;
    /**
     * Starts as an empty list, so the adapter shows zero rows before the first load.
     * getAddressSuccess replaces the whole list, so the adapter must read this field on every call
     * and not keep its own reference.
     */
    private ArrayList<AddressListBean.AddressBean> addressList = new ArrayList<>();
    private HeaderLayout mHeaderLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records an analytics event and a page view once, when the screen is created.
        BIUtils.collectEvent(this, "3.1.1.1.21.0");
        BIUtils.collectPage(this, "2.13", "address");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 列表更新
     */
    private void refreshAddressList() {
        // Shows a progress indicator that getAddressSuccess or getAddressFailure hides when the
        // load finishes.
        showProgress(true, "\u52a0\u8f7d\u4e2d...");
        //获取地址收集数据
        getAddressList();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_address_layout);
    }

    @Override
    public void initView() {
        // 增加地址按钮的监听
        findViewById(R.id.add_address_button).setOnClickListener(this);
        addressNumber = (TextView) findViewById(R.id.address_number);
        // 获取地址列表
        addressListView = (ListView) findViewById(R.id.address_list);
        // 收货地址适配器
        adapter = new AddressAdapter();
        // The adapter has no data of its own. It reads addressList from the activity each time the
        // list asks.
        addressListView.setAdapter(adapter);

        mHeaderLayout = getTitleBar();
        mHeaderLayout.setTitleBar("\u6211\u7684\u5730\u5740", R.drawable.titile_bar_left_icon);
        mHeaderLayout.setTitleBarBackgroundColor(getResources().getColor(R.color.white));
        mHeaderLayout.setTitleTextColor(getResources().getColor(R.color.black_333));
        // Clicks on the left title button come to this activity's onClick.
        mHeaderLayout.setLeftListener(this);
    }

    /**
     * 获取地址管理列表
     */
    private void getAddressList() {
        JsonObject js = new JsonObject();

        // Sends an empty JSON object, "{}", as the request body. The result arrives in
        // getAddressSuccess or getAddressFailure.
        addressListPresenter.getAddressList(js.toString());

    }

    /**
     * 删除地址
     */
    private void deleteAddress(int position) {

        JsonObject js = new JsonObject();
        // With an empty list the request is still sent, only without an addrId property.
        if (addressList.size() > 0)
            js.addProperty("addrId", Long.valueOf(addressList.get(position).addrId));
        addressListPresenter.deleteAddress(js.toString());

    }

    /**
     * 设置默认地址
     */
    private void setDefaultAddress(int position) {
        // Records the index before sending, because setDefaultAddressSuccess uses it to decide
        // which row to mark as default. The index refers to the list's current order.
        defPosition = position;

        JsonObject js = new JsonObject();

        js.addProperty("addrId", Long.valueOf(addressList.get(position).addrId));
        addressListPresenter.setDefaultAddress(js.toString());

    }// 显示删除地址AlertDialog

    /**
     * Asks for confirmation first. The delete request is sent only from the confirm button, for
     * the position captured when the dialog was built.
     */
    private void showDeleteAddressAlert(final int position) {
        final Dialog dlg = new Dialog(this, R.style.CustomDialog);
        //创建对话框中的选项
        View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_layout, null);
        dlg.setContentView(view);
        // Touching outside the dialog does not close it, so the user must press confirm or back.
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.AnimDialog);  //添加动画
        // The dialog is shown first, and then its labels and buttons are looked up through its
        // window.
        dlg.show();//显示对话框
        TextView content = (TextView) window.findViewById(R.id.dialog_content);
        content.setText("\u786e\u8ba4\u5220\u9664\u8be5\u5730\u5740\uff1f");
        TextView dialog_ok_btn = (TextView) window.findViewById(R.id.dialog_ok_btn);
        dialog_ok_btn.setText("\u786e\u8ba4");
        dialog_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before sending, so the dialog is already gone when the
                // presenter's callback arrives.
                dlg.dismiss();
                // 删除对于的地址
                deleteAddress(position);

            }
        });
        window.findViewById(R.id.dialog_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 增加地址
            case R.id.add_address_button:
                // Ten addresses is the limit. At a size of 10 or more, only a toast is shown and
                // the editor is not opened.
                if (addressList.size() >= 10) {
                    showToast(R.string.address_quantity_over);
                } else {
                    Intent intentAdd = new Intent(UserAddressActivity.this,
                            EditAddressActivity.class);
                    startActivityForResult(intentAdd, ADD_ADDRESS_REQUESTCODE);

                }
                break;
            // Edit地址
            case R.id.address_edit:

                Intent intentEdit = new Intent(UserAddressActivity.this,
                        EditAddressActivity.class);
                intentEdit.putExtra(IS_EDIT_ADDRESS, true);
                // The tag holds the row index that getView set. putExtra with an object needs a
                // Serializable or Parcelable value.
                intentEdit.putExtra(ADDRESS_BEAN, addressList.get((Integer) v.getTag()));
                startActivityForResult(intentEdit, EDIT_ADDRESS_REQUESTCODE);

                break;
            // 设置为默认地址
            case R.id.address_settings:
                setDefaultAddress((Integer) v.getTag());
                break;
            case R.id.ib_titlebar_left:
                finish();
                break;

            case R.id.address_delete:
                // 弹出dialog
                delPosition = (Integer) v.getTag();

                if (delPosition != -1) {
                    showDeleteAddressAlert(delPosition);
                }

                break;
        }
    }

    @Override
    public void initPresenter() {
        // The presenter has to exist before refreshAddressList runs, because getAddressList calls
        // it. The first load starts here.
        addressListPresenter = new AddressManagerPresenter(this);
        refreshAddressList();
    }

    @Override
    public void getAddressSuccess(AddressListBean addressList) {
        try {
            hideProgress();

            // Replaces the whole list with the server's data. Any exception in this method is
            // logged and ignored.
            this.addressList = addressList.getData();
            if (this.addressList.size() == 0) {
                // Shows the empty state and still notifies the adapter, so rows left over from
                // before are cleared.
                showEnmpty("\u8fd8\u6ca1\u6709\u6536\u8d27\u5730\u5740...", R.drawable.no_address_info, false);
                adapter.notifyDataSetChanged();
            } else {
                hideEnmpty();
                // The text starts with a two-character literal, so the count digits begin at index
                // 2.
                SpannableStringBuilder style = new SpannableStringBuilder("\u5df2\u6709" + this.addressList.size() + "\u4e2a\u6536\u8d27\u5730\u5740\uff08\u6700\u591a\u53ef\u4ee5\u6dfb\u52a010\u4e2a\u6536\u8d27\u5730\u5740\uff09");
                // The highlight covers two characters when the count has two digits, and one
                // otherwise. For example, a count of 3 colours indices 2 to 3, and a count of 10
                // colours indices 2 to 4.
                if (this.addressList.size() >= 10)
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_selected_color)), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                else
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_selected_color)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                addressNumber.setText(style);
                // Reorders the list before notifying, so the default address is drawn as the first
                // row.
                putDefaultAddressToFirst();
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    @Override
    public void getAddressFailure(String result) {
        try {
            showToast(R.string.address_load_fail);
            hideProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    /**
     * 将默认地址放到第一个
     */
    private void putDefaultAddressToFirst() {
        // Swaps every entry flagged as default with index 0. For example, [A, B*, C] becomes [B*,
        // A, C]. If more than one entry is flagged, the last one ends up first: [A*, B*] becomes
        // [B*, A*].
        for (int i = 0; i < addressList.size(); i++) {
            if (addressList.get(i).defAddr && i != 0) {
                AddressListBean.AddressBean temp;
                temp = addressList.get(i);
                addressList.set(i, addressList.get(0));
                addressList.set(0, temp);
            }
        }
    }

    /**
     * 删除地址成功
     */
    @Override
    public void deleteAddressSuccess() {
        try {
            showToast(R.string.address_deleted);
            // Removes the row saved when delete was tapped. The list is changed locally and no
            // reload is done.
            addressList.remove(delPosition);

            SpannableStringBuilder style = new SpannableStringBuilder("\u5df2\u6709" + addressList.size() + "\u4e2a\u6536\u8d27\u5730\u5740\uff08\u6700\u591a\u53ef\u4ee5\u6dfb\u52a010\u4e2a\u6536\u8d27\u5730\u5740\uff09");
            // Here the highlight always covers one character, starting at index 2.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_selected_color)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            addressNumber.setText(style);
            if (addressList.size() == 0) {

                // Switches to the empty state once the last address has been removed.
                showEnmpty("\u8fd8\u6ca1\u6709\u6536\u8d27\u5730\u5740...", R.drawable.no_address_info, false);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 删除地址失败
     */
    @Override
    public void deleteAddressFailure() {
        try {
            showToast(R.string.address_delete_fail);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    /**
     * 设置默认地址成功
     */
    @Override
    public void setDefaultAddressSuccess() {
        try {
            showToast(R.string.address_default_setting_success);
            // Only the row at defPosition is marked default, and every other row is cleared. The
            // order does not change, so the new default stays where it is until the next load
            // moves it to the top.
            for (int i = 0; i < addressList.size(); i++) {
                if (i == defPosition)
                    addressList.get(i).setDefAddr(true);
                else
                    addressList.get(i).setDefAddr(false);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    /**
     * 设置默认地址失败
     */
    @Override
    public void setDefaultAddressFailure() {
        try {
            showToast(R.string.address_default_setting_fail);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // There is only a default branch, so every return from the add or edit screen reloads the
        // list, whatever the request or result code, cancelled included.
        switch (requestCode) {

            default:
                refreshAddressList();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds a row's views so a recycled row can be filled without looking them up again.
     */
    private class ViewHolder {
        private TextView mAreaTextView = null;
        private TextView mNameTextView = null;
        private TextView mMobileTextView = null;
        /**
         * Shown when the address has no ID card; see getView.
         */
        private TextView identifier = null;
        private com.rey.material.widget.TextView mDeleteView = null;
        private com.rey.material.widget.TextView mEditView = null;
        private com.rey.material.widget.TextView mSettinsView = null;

        public void initViewHolder(View view) {
            mDeleteView = (com.rey.material.widget.TextView) view.findViewById(R.id.address_delete);
            mEditView = (com.rey.material.widget.TextView) view.findViewById(R.id.address_edit);
            mSettinsView = (com.rey.material.widget.TextView) view.findViewById(R.id.address_settings);
            identifier = (TextView) view.findViewById(R.id.identifier);
            mAreaTextView = (TextView) view.findViewById(R.id.tv_area);
            mNameTextView = (TextView) view.findViewById(R.id.tv_name);
            mMobileTextView = (TextView) view.findViewById(R.id.tv_mobile);
        }

    }

    /**
     * An inner class, so it reads the activity's addressList field and sends its clicks to the
     * activity's onClick.
     */
    private class AddressAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 for a null list and shows at most 10 rows. For example, 12 entries give 10
            // rows and 4 entries give 4.
            return addressList == null ? 0 : addressList.size() > 10 ? 10 : addressList.size();
        }

        @Override
        public Object getItem(int position) {
            return addressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position itself is used as the row id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // 为item设置对应的数据
            if (convertView == null) {
                // Inflates and looks up the views only when there is no recycled row. The holder
                // is stored in the view's tag so a later call can reuse it.
                holder = new ViewHolder();
                convertView = View.inflate(UserAddressActivity.this, R.layout.layout_address_item, null);
                holder.initViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The default row gets the selected icon and a highlighted label. setCompoundDrawables
            // uses the drawable's bounds as they are, so setBounds must be called first, or the
            // icon is not drawn.
            if (addressList.get(position).defAddr) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_select);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mSettinsView.setCompoundDrawables(drawable, null, null, null);
                holder.mSettinsView.setText("\u5f53\u524d\u9ed8\u8ba4");
                holder.mSettinsView.setTextColor(getResources().getColor(R.color.text_selected_color));
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_unselect);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mSettinsView.setCompoundDrawables(drawable, null, null, null);
                holder.mSettinsView.setText("\u8bbe\u7f6e\u9ed8\u8ba4");
                holder.mSettinsView.setTextColor(getResources().getColor(R.color.gray_666));
                // The click listener for setting the default is attached only in this non-default
                // branch.
                holder.mSettinsView.setOnClickListener(UserAddressActivity.this);
            }


            // The identifier view is shown when Utils.isNull reports that idCard is missing.
            // Otherwise it is removed from the layout.
            if (Utils.isNull(addressList.get(position).idCard)) {
                holder.identifier.setVisibility(View.VISIBLE);
            } else holder.identifier.setVisibility(View.GONE);
            if (!Utils.isEmpty(addressList.get(position).areaInfo)) {
                String areaInfoText = addressList.get(position).areaInfo;
                // Keeps areaInfo up to its last ':' and then appends the street address. For
                // example, "X:Y:12" with "Road 1" shows "X:YRoad 1".
                holder.mAreaTextView.setText(areaInfoText.substring(0, areaInfoText.lastIndexOf(":")) + addressList.get(position).addr);
            } else holder.mAreaTextView.setText(addressList.get(position).addr);
            holder.mNameTextView.setText(addressList.get(position).name);
            holder.mMobileTextView.setText(addressList.get(position).mobile);

            // Sets the tags on every bind, so a recycled row points at its new position and not
            // its old one.
            holder.mDeleteView.setTag(position);
            holder.mSettinsView.setTag(position);
            holder.mEditView.setTag(position);

            holder.mEditView.setOnClickListener(UserAddressActivity.this);
            holder.mDeleteView.setOnClickListener(UserAddressActivity.this);

            return convertView;
        }
    }

}
