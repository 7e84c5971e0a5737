/*
 * Shows the user's shipping addresses in a list and lets them pick, edit, add, delete or mark one
 * as default. initPresenter creates an AddressManagerPresenter and requests the list, and the
 * presenter reports back through the IAddressListView callbacks. Those callbacks update the shared
 * addressList, and the adapter redraws from it. Row widgets carry their list position as a tag, so
 * onClick can index addressList directly. Picking a row, or coming back from editing one, ends the
 * activity with result code 99 and the chosen id under "key_address_id".
 */
package com.zalnovex.yhglobal.ui.activity.useraddress;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.addresslist.AddressListBean;
import com.zalnovex.yhglobal.manager.presenter.AddressManagerPresenter;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.iview.IAddressListView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class SeckillChangeAddressActivity extends BaseActivity implements IAddressListView,View.OnClickListener{

	/**
	 * Intent extra keys; KEY_ADDRESS_ID is also the JSON property name in the delete and
	 * set-default request bodies.
	 */
	public static final String ADDRESS_BEAN = "address_bean";
	public static final String IS_CHECK_TYPE = "idCheckType";
	public static final String IS_EDIT_ADDRESS = "is_edit";
	public static final String KEY_ADDRESS_ID = "addrId";
	public static final String RESPONSE_ADDRESS = "response_address";

	private ListView addressListView;
	private int idCheckType;
    private AddressAdapter adapter;
	/**
	 * Row index that setDefaultAddressSuccess marks as default; it is recorded before the request
	 * is sent.
	 */
	private int defPosition = 0;
	/**
	 * Row index that deleteAddressSuccess removes; it is -1 until a delete button is tapped.
	 */
	private int delPosition = -1;
	private String buyType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each extra is read only when present; if IS_CHECK_TYPE is absent, idCheckType stays 0
		// rather than taking the getIntExtra default of 1.
		if (getIntent().hasExtra(KEY_ADDRESS_ID)) {
			addrId = getIntent().getStringExtra(KEY_ADDRESS_ID);
		}
		if (getIntent().hasExtra(IS_CHECK_TYPE)) {
			idCheckType = getIntent().getIntExtra(IS_CHECK_TYPE, 1);
		}
		// buyType falls back to "normal" when the caller gives no buy type.
		if (getIntent().hasExtra(SettleActivity.BUY_TYPE)) {
			buyType = getIntent().getStringExtra(SettleActivity.BUY_TYPE);
		}else {
			buyType = "normal";
		}
	}
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void initContentView() {
        setContentView(R.layout.activity_change_address);
    }

    @Override
    public void initView() {

        addressListView = (ListView) findViewById(R.id.address_list);
        adapter = new AddressAdapter();
        addressListView.setAdapter(adapter);
        // 初始化导航条
        setTitle("更改收货地址", R.drawable.titile_bar_left_icon, "新增", R.color.white,
                R.color.black,
                R.color.color_f03468);

    }

    @Override
    public void initListener() {
        super.initListener();
        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check keeps a stale click from indexing past a list that has been
                // replaced since the row was drawn.
                if (addressList != null && addressList.size() > position) {
                    showToast( addressList.get(position).addr+"");
                }
            }
        });
    }

    /**
     * 获取地址列表
     */
    private void getAddressList() {
        // The list request sends an empty JSON object; results arrive in getAddressSuccess or
        // getAddressFailure.
        JsonObject js = new JsonObject();
        addressListPresenter.getAddressList(js.toString());

    }

    /**
     * 删除收货地址
     * @param position
     */
    private void deleteAddress(int position) {
		JsonObject js = new JsonObject();
		// The body names the address by its addrId under the "addrId" key; the row's position is
		// kept in delPosition by the caller.
		js.addProperty(KEY_ADDRESS_ID , addressList.get(position).addrId);
        addressListPresenter.deleteAddress(js.toString());
    }

    /**
     * 设置收货地址为默认地址
     * @param position
     */
    private void setDefaultAddress(int position) {
        // defPosition must be stored before the request, because setDefaultAddressSuccess has no
        // other way to know which row was chosen.
        showProgress(false, "");
        defPosition = position;
		JsonObject js = new JsonObject();
		js.addProperty(KEY_ADDRESS_ID, addressList.get(position).addrId);
        addressListPresenter.setDefaultAddress(js.toString());
    }

    @Override
    public void rightTitleOnClick(View v) {
        super.rightTitleOnClick(v);
        // New addresses are capped at 10; request code 102 makes onActivityResult reload the list
        // when the editor returns.
        if (addressList.size() >= 10) {
            showToast(R.string.address_quantity_over);
        } else {
			Intent intentAdd = new Intent(SeckillChangeAddressActivity.this, EditAddressActivity.class);
            startActivityForResult(intentAdd, 102);
        }
    }

	private void showDeleteAddressAlert(final int position) {

		final Dialog dlg = new Dialog(SeckillChangeAddressActivity.this, R.style.CustomDialog);
		dlg.setContentView(R.layout.dialog_style_layout);

		Window window = dlg.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();
		// The width is a fixed 650 pixels, not a size based on density.
		lp.width = 650; // 宽度
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.AnimDialog);

		dlg.show();
		TextView okBtn = (TextView) window.findViewById(R.id.ok_button);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// The dialog closes first, then the delete request goes out for the captured
				// position.
				deleteAddress(position);
			}
		});

		window.findViewById(R.id.dialog_dimiss).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

	}

    private AddressManagerPresenter addressListPresenter;
	/**
	 * getAddressSuccess replaces this list wholesale; the adapter reads the field on each call, so
	 * it picks up the new list.
	 */
	private ArrayList<AddressListBean.AddressBean> addressList = new ArrayList<>();

	/**
	 * Holds the id of the address to show as checked: first the one passed in, and later the one
	 * being edited, which is handed back when the editor returns.
	 */
	String addrId = "";

	/**
	 * Caches a row's child views so recycled rows skip repeated findViewById lookups.
	 */
	private class ViewHolder {
		private TextView mAreaTextView = null;
		private TextView mNameTextView = null;
		private TextView mMobileTextView = null;
		private com.rey.material.widget.TextView mEditView = null;
		private com.rey.material.widget.TextView mSettinsView = null;
		CheckBox cb_select;
		RelativeLayout layout_item;

		public void initViewHolder(View view) {
			mEditView = (com.rey.material.widget.TextView) view.findViewById(R.id.address_edit);
			mAreaTextView = (TextView) view.findViewById(R.id.tv_area);
			mNameTextView = (TextView) view.findViewById(R.id.tv_name);
			mSettinsView = (com.rey.material.widget.TextView) view.findViewById(R.id.address_settings);
			mMobileTextView = (TextView) view.findViewById(R.id.tv_mobile);
			cb_select = (CheckBox) view.findViewById(R.id.cb_select);
			layout_item = (RelativeLayout) view.findViewById(R.id.layout_item);
		}
	}

    @Override
    public void onClick(View v) {
        // Every position used below comes from the tags that getView sets on the row widgets.
        switch (v.getId()) {
			case R.id.layout_item:
				Intent data =new Intent();
				// The selected id goes back under "key_address_id", which is a different key from
				// KEY_ADDRESS_ID.
				data.putExtra("key_address_id",addressList.get((Integer)v.getTag()).addrId+"");
				setResult(99,data);
				finish();
				break;
            case R.id.address_edit:
				Intent intentEdit = new Intent(SeckillChangeAddressActivity.this, EditAddressActivity.class);
                intentEdit.putExtra(IS_EDIT_ADDRESS, true);
                intentEdit.putExtra(ADDRESS_BEAN, addressList.get((int) v.getTag()));
				intentEdit.putExtra(IS_CHECK_TYPE , idCheckType);
				// addrId is updated here so that onActivityResult, on request code 101, returns
				// this edited address.
				addrId = addressList.get((Integer)v.getTag()).addrId+"";
				startActivityForResult(intentEdit,101);
                break;
            case R.id.address_settings:
                setDefaultAddress((int) v.getTag());
                break;
            // 点击返回键
            case R.id.ib_titlebar_left:
                finish();
                break;
            case R.id.address_delete:
				// The position is kept in delPosition so that deleteAddressSuccess can remove the
				// same row once the server confirms.
				delPosition = (int) v.getTag();
				if (delPosition != -1) {
					showDeleteAddressAlert(delPosition);
				}
                break;
        }
    }

    @Override
    public void initPresenter() {
        // The presenter must exist before getAddressList runs, since that method calls it
        // directly.
        addressListPresenter = new AddressManagerPresenter(this);
        showProgress(true, "加载中...");
        getAddressList();
    }

    @Override
    public void getAddressSuccess(AddressListBean addressList) {
        try {
            hideProgress();
            // The response's data list becomes the new backing list.
            this.addressList = addressList.getData();
            if (this.addressList.size() == 0) {
                showEnmpty("还没有收货地址...", R.drawable.no_address_info, false);
            } else {
                hideEnmpty();
                // "已有" is two characters, so the count starts at index 2. One digit ends the span
                // at 3, and a count of 10 needs 2..4. For example, a size of 10 gives "已有10个…"
                // with the span covering "10".
                SpannableStringBuilder style = new SpannableStringBuilder("已有" + this.addressList.size() + "个收货地址（最多可以添加10个收货地址）");
                if(this.addressList.size() >= 10){
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_selected_color)), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else{
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_selected_color)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The default address is moved to the top before the redraw, so row positions
                // match the reordered list.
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
	 * Swaps each default-flagged entry into index 0, and the old first entry takes its place. For
	 * [A, B, C*] this gives [C*, B, A]. If several entries are flagged, the last one found ends up
	 * first.
	 */
	private void putDefaultAddressToFirst() {
		for (int i = 0; i < addressList.size(); i++) {
			if (addressList.get(i).defAddr && i != 0) {
				AddressListBean.AddressBean temp = addressList.get(i);
				addressList.set(i, addressList.get(0));
				addressList.set(0, temp);
			}
		}
	}

    @Override
    public void deleteAddressSuccess() {
        try {
            showToast(R.string.address_deleted);
            // delPosition indexes the same reordered list the adapter shows, so the removed entry
            // is the one the user tapped.
            addressList.remove(delPosition);
            SpannableStringBuilder style = new SpannableStringBuilder("已有" + addressList.size() + "个收货地址（最多可以添加10个收货地址）");
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_selected_color)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Removing the last address switches to the empty-state view.
            if (addressList.size() == 0) {
                showEnmpty("还没有收货地址...", R.drawable.no_address_info, false);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void deleteAddressFailure() {
        try {
            showToast(R.string.address_delete_fail);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void setDefaultAddressSuccess() {
        try {
            hideProgress();
            showToast( R.string.address_default_setting_success );
            // Flags are updated locally without a reload: only defPosition becomes default. The
            // new default stays where it is and is not moved to the top.
            for (int i = 0; i < addressList.size(); i++) {
                if (i == defPosition) {
					addressList.get(i).setDefAddr(true);
                } else {
					addressList.get(i).setDefAddr(false);
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void setDefaultAddressFailure() {
		try {
			hideProgress();
			showToast( R.string.address_default_setting_fail );
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Both request codes are handled whatever resultCode the editor returns. Code 102 reloads
		// the list, and code 101 finishes with the addrId saved in onClick.
		if(requestCode==102){
			getAddressList();
		}
		if(requestCode==101){
			Intent addrIddata =new Intent();
			addrIddata.putExtra("key_address_id",addrId);
			setResult(99,addrIddata);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    private class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
			// At most 10 rows are shown, even if the server returns more.
			return addressList.size()<=10?addressList.size():10;
        }

        @Override
        public Object getItem(int position) {
            return addressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
            // A new row is inflated only when there is no recycled view; otherwise its ViewHolder
            // is taken back from the view's tag.
            if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(SeckillChangeAddressActivity.this, R.layout.adapter_seckill_change_address_item, null);
				holder.initViewHolder(convertView);
                convertView.setTag(holder);
            } else {
				holder = (ViewHolder) convertView.getTag();
            }
            // 默认地址显示为当前默认，其余显示设置默认
            if (addressList.get(position).defAddr) {
				Drawable drawable = getResources().getDrawable(R.drawable.icon_select);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.mSettinsView.setCompoundDrawables(drawable, null, null, null);
				holder.mSettinsView.setText("当前默认");
				holder.mSettinsView.setTextColor(getResources().getColor(R.color.text_selected_color));
            } else {
				Drawable drawable = getResources().getDrawable(R.drawable.icon_unselect);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.mSettinsView.setCompoundDrawables(drawable, null, null, null);
				holder.mSettinsView.setText("设置默认");
				holder.mSettinsView.setTextColor(getResources().getColor(R.color.gray_666));
				holder.mSettinsView.setOnClickListener(SeckillChangeAddressActivity.this);
            }
			// The checkbox is ticked when this row's id, turned into a string, equals addrId,
			// unless Utils.isNull reports addrId as null.
			if(!Utils.isNull(addrId)&&(addressList.get(position).addrId+"").equals(addrId)){
				holder.cb_select.setChecked(true);
			}else {
				holder.cb_select.setChecked(false);
			}
            String areaInfoText = addressList.get(position).areaInfo;
            if (areaInfoText != null && areaInfoText.length() > 0) {
				// Keeps areaInfo up to its last ':' and then appends the street address. For
				// example, "X:Y" with addr "Z" shows "XZ".
				holder.mAreaTextView.setText(areaInfoText.substring(0, areaInfoText.lastIndexOf(":")) + (addressList.get(position).addr));
            }
			holder.mNameTextView.setText(addressList.get(position).name);
			holder.mMobileTextView.setText(addressList.get(position).mobile);
			// Tagging each clickable view with its position lets onClick look up the matching
			// entry in addressList.
			holder.mEditView.setTag(position);
			holder.cb_select.setTag(position);
			holder.mSettinsView.setTag(position);
			holder.layout_item.setTag(position);

			holder.mEditView.setOnClickListener(SeckillChangeAddressActivity.this);
			holder.cb_select.setOnClickListener(SeckillChangeAddressActivity.this);
			holder.layout_item.setOnClickListener(SeckillChangeAddressActivity.this);
            return convertView;
        }
    }

}
