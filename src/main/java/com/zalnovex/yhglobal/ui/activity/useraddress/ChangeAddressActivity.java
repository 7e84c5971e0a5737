/*
 * Shows the user's saved shipping addresses and lets them pick one for checkout, edit one, add a
 * new one or delete one. Each onResume shows a progress dialog and asks AddressManagerPresenter
 * for the list. getAddressSuccess replaces the list, moves the default address to the front and
 * redraws the adapter. Rows pass their clicks to onClick, with the row position stored as each
 * view's tag. Picking a row sends its id and buyType to SettleAccountsPresenter, and
 * onSelectAddressSuccess returns the resulting SettleAccountsBean to the caller and closes the
 * screen.
 */
package com.zalnovex.yhglobal.ui.activity.useraddress;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.zalnovex.yhglobal.manager.bean.SettleAccountsBean;
import com.zalnovex.yhglobal.manager.bean.addresslist.AddressListBean;
import com.zalnovex.yhglobal.manager.presenter.AddressManagerPresenter;
import com.zalnovex.yhglobal.manager.presenter.SettleAccountsPresenter;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.iview.IAddressListView;
import com.zalnovex.yhglobal.ui.iview.ISettleAccountsView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class ChangeAddressActivity extends BaseActivity implements
		IAddressListView, View.OnClickListener, ISettleAccountsView {

	/**
	 * Intent extra keys shared with EditAddressActivity and callers; RESPONSE_ADDRESS carries the
	 * SettleAccountsBean back in the result intent.
	 */
	public static final String IS_CHECK_TYPE = "idCheckType";

	public static final String IS_EDIT_ADDRESS = "is_edit";

	public static final String ADDRESS_BEAN = "address_bean";

	public static final String KEY_ADDRESS_ID = "addrId";

	public static final String RESPONSE_ADDRESS = "response_address";

	private ListView addressListView;

	/**
	 * Index of the row sent by setDefaultAddress; setDefaultAddressSuccess reads it, so it must
	 * still match the list when that callback arrives.
	 */
	private int defPosition = 0;

	/**
	 * Row chosen for deletion; deleteAddressSuccess removes this index, so the list must not be
	 * reloaded between the request and the callback.
	 */
	private int delPosition = -1;

	private AddressAdapter adapter;

	/**
	 * Replaced wholesale by getAddressSuccess; the adapter and every click handler index into it
	 * by row position.
	 */
	private ArrayList<AddressListBean.AddressBean> addressList = new ArrayList<AddressListBean.AddressBean>();

	private AddressManagerPresenter addressListPresenter;

	/**
	 * Stays 0 unless the caller passes IS_CHECK_TYPE; it is only forwarded to EditAddressActivity.
	 */
	private int idCheckType;
	private String buyType;
	SettleAccountsPresenter settlePresenter;

	/**
	 * Id of the address shown as checked; set from the intent, then overwritten when a row is
	 * opened for editing so that it can be reselected on return.
	 */
	String addrId = "";



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each extra is read only when present, so absent ones keep their field defaults; a
		// missing buy type becomes "normal".
		if (getIntent().hasExtra(KEY_ADDRESS_ID)) {
			addrId = getIntent().getStringExtra(KEY_ADDRESS_ID);
		}

		if (getIntent().hasExtra(IS_CHECK_TYPE)) {
			idCheckType = getIntent().getIntExtra(IS_CHECK_TYPE, 1);
		}
		if (getIntent().hasExtra(SettleActivity.BUY_TYPE)) {
			buyType = getIntent().getStringExtra(SettleActivity.BUY_TYPE);
		} else {
			buyType = "normal";
		}

		BIUtils.collectEvent(this, "3.1.1.1.21.0");
	}

	@Override
	protected void onResume() {
		super.onResume();
		showProgress(true,"加载中...");
		// Reloading on every resume lets additions and edits made in EditAddressActivity appear
		// when the user comes back.
		getAddressList();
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
		setTitle("更改收货地址",R.drawable.titile_bar_left_icon,"新增", R.color.white ,R.color.black,R.color.color_f03468);

	}

	@Override
	public void initListener() {
		super.initListener();
		addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The size check stops a tap on a stale row from indexing past the end of a list
				// that has just shrunk.
				if (null != addressList && addressList.size() > position) {
					showToast( "" + addressList.get(position).addr);
				}
			}
		});
	}

	/**
	 * 获取地址列表
	 */
	private void getAddressList() {
		JsonObject js = new JsonObject();
		// The request body is an empty JSON object, "{}".
		addressListPresenter.getAddressList(js.toString());
	}

	/**
	 * 删除地址
	 */
	private void deleteAddress(int position) {
		JsonObject js = new JsonObject();
		// addrId is sent as a JSON number, so Long.valueOf must succeed on the stored id or this
		// throws before the request goes out.
		js.addProperty("addrId", Long.valueOf(addressList.get(position).addrId));
		addressListPresenter.deleteAddress(js.toString());
	}

	/**
	 * 设置默认地址
	 */
	private void setDefaultAddress(int position) {
		showProgress(false,"");
		defPosition = position;
		JsonObject js = new JsonObject();
		js.addProperty("addrId", Long.valueOf(addressList.get(position).addrId));
		addressListPresenter.setDefaultAddress(js.toString());
	}

	@Override
	public void rightTitleOnClick(View v) {
		super.rightTitleOnClick(v);
		// New addresses are refused once 10 exist, the same cap that the adapter's getCount
		// applies.
		if (addressList.size() >= 10) {
			showToast(R.string.address_quantity_over);
		} else {
			Intent intentAdd = new Intent(ChangeAddressActivity.this,
					EditAddressActivity.class);
			startActivity(intentAdd);
		}
	}


	private void showDeleteAddressAlert(final int position) {
		final Dialog dlg = new Dialog(ChangeAddressActivity.this, R.style.CustomDialog);
		dlg.setContentView(R.layout.dialog_style_layout);
		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog width is a fixed 650 pixels, not density-scaled.
		lp.width = 650;
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.AnimDialog);
		dlg.show();
		TextView okBtn = (TextView) window.findViewById(R.id.ok_button);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// The dialog is dismissed first, then the delete request is sent; the result
				// arrives through deleteAddressSuccess or deleteAddressFailure.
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



	/**
	 * 切换收货地址
	 */
	void selectAddress(String addressId, String buyType) {
		showProgress(false,"");
		settlePresenter.selectAddress(addressId, buyType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_item:
				// The row tag is its list position, and it is turned back into the address id
				// string sent to the settle presenter.
				selectAddress("" + addressList.get((Integer) v.getTag()).addrId, buyType);
			break;
		case R.id.address_edit:
			Intent intentEdit = new Intent(ChangeAddressActivity.this,
					EditAddressActivity.class);
			intentEdit.putExtra(IS_EDIT_ADDRESS, true);
			intentEdit.putExtra(ADDRESS_BEAN,
					addressList.get((Integer) v.getTag()));
			intentEdit.putExtra(IS_CHECK_TYPE, idCheckType);
			// Remembering the edited id makes onActivityResult select that same address after
			// editing.
			addrId = ""+addressList.get((Integer) v.getTag()).addrId;
			startActivityForResult(intentEdit, 101);

			break;
		case R.id.ib_titlebar_left:
			finish();
			break;
		case R.id.address_delete:
			// The tag must be an Integer position; -1 would mean that no row was chosen.
			delPosition = (int) v.getTag();
			if (delPosition != -1) {
				showDeleteAddressAlert(delPosition);
			}
			break;
		}
	}

	@Override
	public void initPresenter() {
		addressListPresenter = new AddressManagerPresenter(this);
		settlePresenter = new SettleAccountsPresenter(this);

	}

	@Override
	public void getAddressSuccess(AddressListBean addressList) {
		try {
			hideProgress();
			this.addressList = addressList.getData();
			// An empty list shows the placeholder, and the adapter is still notified so old rows
			// disappear.
			if (this.addressList.size() == 0) {
				showEnmpty("还没有收货地址...",R.drawable.no_address_info,false);
				adapter.notifyDataSetChanged();
			} else {
				hideEnmpty();
				// The count starts at index 2, after the two-character prefix, so the span covers
				// 2..3 for one digit (e.g. 7) and 2..4 for two digits (10).
				SpannableStringBuilder style = new SpannableStringBuilder("已有"
						+ this.addressList.size() + "个收货地址（最多可以添加10个收货地址）");
				if (this.addressList.size() >= 10) {
					style.setSpan(new ForegroundColorSpan(getResources()
									.getColor(R.color.text_selected_color)), 2, 4,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
				} else {
					style.setSpan(new ForegroundColorSpan(getResources()
									.getColor(R.color.text_selected_color)), 2, 3,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
				}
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
	 * Swaps each default-flagged entry into index 0; if several are flagged, e.g. at 2 and 3, the
	 * one at 3 ends first and the one from 2 moves to 3.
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
			// Removes by the stored index, so the local list matches the server without a reload.
			addressList.remove(delPosition);

			SpannableStringBuilder style = new SpannableStringBuilder("已有"
					+ addressList.size() + "个收货地址（最多可以添加10个收货地址）");

			style.setSpan(new ForegroundColorSpan(getResources()
							.getColor(R.color.text_selected_color)), 2, 3,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色

			if (addressList.size() == 0) {
				showEnmpty("还没有收货地址...",R.drawable.no_address_info,false);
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
			showToast(R.string.address_default_setting_success);
			// For defPosition 3, item 3 is flagged default, item 0 loses its flag, and the two
			// swap, keeping the default at the top as putDefaultAddressToFirst does.
			AddressListBean.AddressBean temp = addressList.get(defPosition);
			addressList.get(defPosition).setDefAddr(true);
			if (defPosition != 0) {
				addressList.get(0).setDefAddr(false);
				addressList.set(defPosition, addressList.get(0));
				addressList.set(0, temp);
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
			showToast(R.string.address_default_setting_fail);
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	@Override
	public void onSuccess(SettleAccountsBean data) {

		try {
			hideProgress();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	@Override
	public void onFailure(String result) {
		try {
			hideProgress();
			showToast("" + result);
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	@Override
	public void clickUseCouponLayout(String shopId, SettleAccountsBean.Coupon coupon) {
		try {
			hideProgress();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}
	@Override
	public void AddOrderSuccess(ArrayList<String> data) {
		try {
			hideProgress();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}
	@Override
	public void AddOrderFailure(String result) {
		try {
			hideProgress();
			showToast("" + result);
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}


	@Override
	public void onSelectAddressFail(String result) {
		try {
			hideProgress();
			showToast(""+result);
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}

	}

	@Override
	public void onSelectAddressSuccess(SettleAccountsBean data) {
		try {
			hideProgress();
			Intent intent = new Intent();
			// The caller receives the recalculated settlement for the chosen address under
			// RESPONSE_ADDRESS with RESULT_OK.
			intent.putExtra(ChangeAddressActivity.RESPONSE_ADDRESS, data);
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}



	private class AddressAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Never reports more than 10 rows, even if the server returns more.
			return addressList.size() <= 10 ? addressList.size() : 10;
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
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(ChangeAddressActivity.this,
						R.layout.adapter_change_address_item, null);
				holder.initViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A row is checked only when addrId is non-empty and equals that row's id as a string.
			if (!Utils.isNull(addrId) && ("" + addressList.get(position).addrId).equals(addrId)) {
				holder.cb_select.setChecked(true);
			} else {
				holder.cb_select.setChecked(false);
			}

			String areaInfoText = addressList.get(position).areaInfo;
			if (null != areaInfoText && areaInfoText.length() > 0) {
				// 如果拼接有规则则从":"分割如果没有则原样显示
				int colonIndex = areaInfoText.lastIndexOf(":");
				String areaText = colonIndex >= 0 ? areaInfoText.substring(0, colonIndex) : areaInfoText;
				holder.mAreaTextView.setText(areaText + addressList.get(position).addr);
			}

			holder.mNameTextView.setText(addressList.get(position).name);
			holder.mMobileTextView.setText(addressList.get(position).mobile);
			// Positions are reset on every bind because recycled views keep the tags from their
			// previous row.
			holder.mEditView.setTag(position);
			holder.cb_select.setTag(position);
			holder.layout_item.setTag(position);


			holder.mEditView.setOnClickListener(ChangeAddressActivity.this);
			holder.cb_select.setOnClickListener(ChangeAddressActivity.this);
			holder.layout_item.setOnClickListener(ChangeAddressActivity.this);

			return convertView;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 101:
				// Reselects the edited address whatever the resultCode is, so cancelling the edit
				// still sends a select request.
				selectAddress(addrId, buyType);
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private class ViewHolder {
		private TextView mAreaTextView = null;
		private TextView mNameTextView = null;
		private TextView mMobileTextView = null;
		private com.rey.material.widget.TextView mEditView = null;
		CheckBox cb_select;
		RelativeLayout layout_item;

		/**
		 * Must run once on a newly inflated row before the holder is stored as its tag.
		 */
		public void initViewHolder(View view) {
			mEditView = (com.rey.material.widget.TextView) view.findViewById(R.id.address_edit);
			mAreaTextView = (TextView) view.findViewById(R.id.tv_area);
			mNameTextView = (TextView) view.findViewById(R.id.tv_name);
			mMobileTextView = (TextView) view.findViewById(R.id.tv_mobile);
			cb_select = (CheckBox)view.findViewById(R.id.cb_select);
			layout_item = (RelativeLayout)view.findViewById(R.id.layout_item);
		}
	}

}
