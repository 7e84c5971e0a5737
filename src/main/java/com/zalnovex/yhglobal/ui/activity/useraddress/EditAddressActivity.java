/*
 * Collects a delivery address (region, street detail, recipient name and phone), either blank for
 * a new entry or prefilled from an AddressListBean.AddressBean passed in the intent for editing,
 * and hands it on to InputIdentiferActivity. onCreate starts a location lookup and posts
 * ADDRESS_DB_LOAD, which the handler answers by creating the CityPickerView that every later
 * region step relies on. Region strings have four underscore-separated parts followed by a colon
 * and a trailing part, and the screen shows only the text before the last colon. When the next
 * screen reports a result of 1, this activity passes a result back and closes.
 */
package com.zalnovex.yhglobal.ui.activity.useraddress;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.addresslist.AddressListBean;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.widget.wheel.CityPickerView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.location.LocationBean;
import com.zalnovex.yhglobal.utils.location.LocationManager;

import java.io.File;

/*
 * <p/>
 *  新增/编辑地址
 *  1. 新增地址  is_edit = false 并且 address_bean为null
 *  2. 编辑地址  is_edit = true 并且 address_bean 不为空
 *  */
public class EditAddressActivity extends BaseActivity implements View.OnClickListener, LocationManager.ILocationListener {

    /**
     * Handled by copying the picker's area string, minus its trailing colon part, into the region
     * label.
     */
    private static final int ADDRESS_SELECTED_MSG = 100;

    /**
     * Request code for InputIdentiferActivity, also reused as the result code given back to this
     * activity's caller.
     */
    private static final int ADDRESS_ADD_UPDATE_REQ = 101;

    /**
     * The handler answers this message by building the CityPickerView, so the picker stays null
     * until it has been dispatched.
     */
    private static final int ADDRESS_DB_LOAD = 122;

    /**
     * Set only in edit mode from the "address_bean" extra; the add path never reads it.
     */
    private AddressListBean.AddressBean addressBean;

    /**
     * Extra keys under which the collected fields are sent to InputIdentiferActivity.
     */
    public static final String DETAIL_ADDRESS = "addr";

    public static final String IS_DEFAULT_ADDRESS = "defAddr";

    public static final String PERSON_NAME = "name";

    public static final String PHONE_NUMBER = "mobile";

    public static final String ADDR_ID = "addrId";

    public static final String ID = "id";

    public static final String ID_CARD = "idCard";

    public static final String AREA_INFO = "areaInfo";

    public static final String HASEDIT_PHONENUMBER = "hasEditPhoneNumber";

    /**
     * An empty label means no region was chosen, which is the first check in editNextStep.
     */
    private TextView areaInfo;

    private CityPickerView cityPickerView;

    private EditText detailAddress;

    private EditText personName;

    private EditText phoneNumber;

    private boolean isEditAddress;

    /**
     * onClick refuses to open the picker while this is true; onCreate sets it back to false on
     * both database branches.
     */
    boolean isLoading = false;

    /**
     * Becomes true once the phone field gains focus; only then is the number checked against the
     * mobile format, and the flag is forwarded.
     */
    private boolean hasEditPhoneNumber = false;

    /**
     * Stays 0 when the "idCheckType" extra is absent; it is forwarded only when it equals 2.
     */
    private int idCheckType;

    private HeaderLayout mHeaderLayout;

    /**
     * In add mode a non-null location is what makes the picker run its add-mode setup.
     */
    private LocationBean curLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BIUtils.collectPage(this, "2.13", "address.edit");
        //接收用户的选择结果
        if (getIntent().hasExtra("idCheckType")) {
            idCheckType = getIntent().getIntExtra("idCheckType", 1);
        }

        // The progress indicator stays up until one of the location callbacks hides it.
        showProgress(false, "");
        // Passing this as the listener routes the outcome to onLocationSuccess or onLocationFail.
        LocationManager.getInstance().startLocation(this, this);

        isLoading = true;
        // Both branches post ADDRESS_DB_LOAD and differ only in msg.obj, which the handler does
        // not read, so the picker is built either way.
        File database = getDatabasePath("bbg_mall_area_db2_01.db3");
        if (database.exists()) {
            Message msg = handler.obtainMessage();
            msg.obj = R.string.address_loaddb_success;
            msg.what = ADDRESS_DB_LOAD;
            handler.sendMessage(msg);
            isLoading = false;
        } else {
            Message msg = handler.obtainMessage();
            msg.obj = R.string.address_loaddb_fail;
            msg.what = ADDRESS_DB_LOAD;
            handler.sendMessage(msg);
            isLoading = false;
        }
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_address_edit);
    }

    @Override
    public void initView() {
        try {
            mHeaderLayout = getTitleBar();
            mHeaderLayout.setTitleBarBackgroundColor(getResources().getColor(R.color.white));
            mHeaderLayout.setRightTextColor(getResources().getColor(R.color.color_6));
            mHeaderLayout.setLeftListener(this);
            mHeaderLayout.setRightListener(this);
            mHeaderLayout.setTitleTextColor(getResources().getColor(R.color.black_333));
            Button nextStep = (Button) findViewById(R.id.next_step);
            nextStep.setOnClickListener(this);
            View selectAddress = (View) findViewById(R.id.select_address);
            selectAddress.setOnClickListener(this);
            areaInfo = (TextView) findViewById(R.id.area_info);
            detailAddress = (EditText) findViewById(R.id.detail_address_info);
            personName = (EditText) findViewById(R.id.person_name);
            phoneNumber = (EditText) findViewById(R.id.phone_number);
            // Focus empties the field, so a prefilled number must be retyped, and the flag turns
            // on format checking for it.
            phoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        phoneNumber.setText("");
                        hasEditPhoneNumber = true;
                    }
                }
            });

            isEditAddress = getIntent().getBooleanExtra("is_edit", false);
            if (isEditAddress) {
                mHeaderLayout.setTitleBar("修改地址", R.drawable.titile_bar_left_icon, "下一步");
                addressBean = (AddressListBean.AddressBean) getIntent().getSerializableExtra("address_bean");
                // Shows the saved region without its colon part, e.g. "P_C_D_T:42" is displayed as
                // "P_C_D_T".
                if (addressBean != null && addressBean.areaInfo != null && addressBean.areaInfo.length() > 0 && addressBean.areaInfo.contains(":")) {
                    try {
                        areaInfo.setText(addressBean.areaInfo.subSequence(0, addressBean.areaInfo.lastIndexOf(":")));
                    } catch (Exception e) {
                        BBGLogUtil.error(e);
                    }
                }
                // These lines read addressBean and its addr, name and mobile directly; if any is
                // null the outer catch logs the error and the later fields stay empty.
                detailAddress.setText(addressBean.addr);
                // Each setSelection puts the cursor after the prefilled text.
                detailAddress.setSelection(addressBean.addr.length());
                personName.setText(addressBean.name);
                personName.setSelection(addressBean.name.length());
                phoneNumber.setText(addressBean.mobile);
                phoneNumber.setSelection(addressBean.mobile.length());
            } else {
                mHeaderLayout.setTitleBar("新增地址", R.drawable.titile_bar_left_icon, "下一步");
                // This can still be null if no location has been reported yet; onLocationSuccess
                // refreshes it later.
                curLocation = LocationManager.getInstance().getLocation();
                if (curLocation == null) {
                    BBGLogUtil.debug("curLocation", "curLocation is null");
                } else {
                    BBGLogUtil.debug("curLocation", curLocation.province + ":" + curLocation.locationCity);
                }
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Overriding dispatchMessage handles every message directly, and any exception is logged
     * instead of propagating.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            try {
                switch (msg.what) {
                    case ADDRESS_SELECTED_MSG:
                        // Requires a colon after index 0, e.g. "A_B_C_D:9" becomes "A_B_C_D";
                        // otherwise the label is left unchanged.
                        if (cityPickerView.getAreaInfo() != null && cityPickerView.getAreaInfo().length() > 0 && cityPickerView.getAreaInfo().lastIndexOf(":") > 0) {
                            areaInfo.setText(cityPickerView.getAreaInfo().substring(0, cityPickerView.getAreaInfo().lastIndexOf(":")));
                        }
                        break;
                    case ADDRESS_DB_LOAD:
                        // Gives the picker this handler so it can post messages back to this
                        // activity.
                        cityPickerView = new CityPickerView(EditAddressActivity.this, handler);
                        break;

                }

            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }
    };

    @Override
    public void initPresenter() {

    }

    /**
     * Add-mode seeding: only whether a location exists matters, since none of its fields reach the
     * picker.
     */
    private void initEditAreaInfo(LocationBean location) {
        if (location != null) {
            cityPickerView.initAddAresInfo();
        }

    }

    /*
    * 编辑初始化地址联动选择框
    * */
    private void initEditAreaInfo() {
        // Splits the saved string on its first three underscores and then the colon, e.g.
        // "P_C_D_T:42" yields P, C, D and T for the picker; a string with fewer separators makes
        // substring throw.
        String addInfo = addressBean.areaInfo;
        if (!(Utils.isNull(addInfo))) {
            String provice = addInfo.substring(0, addInfo.indexOf("_"));
            addInfo = addInfo.substring(addInfo.indexOf("_") + 1, addInfo.length());
            String city = addInfo.substring(0, addInfo.indexOf("_"));
            addInfo = addInfo.substring(addInfo.indexOf("_") + 1, addInfo.length());
            String country = addInfo.substring(0, addInfo.indexOf("_"));
            addInfo = addInfo.substring(addInfo.indexOf("_") + 1, addInfo.length());
            String town = addInfo.substring(0, addInfo.indexOf(":"));
            String code = addInfo.substring(addInfo.lastIndexOf(":") + 1, addInfo.length());
            cityPickerView.initEditAresInfo(provice, city, country, town);
        }

    }

    private void editNextStep() {
        try {
            // Checks run in order, and the first failure shows its toast and stops.
            if (Utils.isEmpty(areaInfo.getText().toString())) {
                showToast(R.string.address_is_null);
            } else if (Utils.isNull(detailAddress.getText().toString().trim())) {
                showToast(R.string.address_information_is_null);
            } else if (Utils.isNull(personName.getText().toString().trim())) {
                showToast("请输入收货人");
            } else if (Utils.isNull(phoneNumber.getText().toString().trim())) {
                showToast(R.string.telnumber_error);
            } else if (Utils.isNull(areaInfo.getText().toString().trim())) {
                showToast(R.string.address_information_is_null);
            } else if (!(!hasEditPhoneNumber || Utils.isMobileNO(phoneNumber.getText().toString().trim()))) {
                showToast(R.string.telnumber_error);
            } else {
                Intent intent = new Intent();
                intent.setClass(EditAddressActivity.this, InputIdentiferActivity.class);
                intent.putExtra(DETAIL_ADDRESS, detailAddress.getText().toString().trim());
                if (isEditAddress) {
                    //修改地址
                    if (!Utils.isNull(addressBean.areaInfo) && areaInfo.getText().toString().trim().equals(addressBean.areaInfo.subSequence(0, addressBean.areaInfo.lastIndexOf(":")))) {
                        initEditAreaInfo();
                    }
                    intent.putExtra(ID, addressBean.id);
                    intent.putExtra(ADDR_ID, addressBean.addrId);
                    // The picker's full string, colon part included, is sent rather than the
                    // shortened label.
                    intent.putExtra(AREA_INFO, cityPickerView.getAreaInfo());
                    intent.putExtra(ID_CARD, addressBean.idCard);
                    intent.putExtra(IS_DEFAULT_ADDRESS, addressBean.defAddr);

                } else {
                    //增加地址
                    intent.putExtra(AREA_INFO, cityPickerView.getAreaInfo());
                }
                if (idCheckType == 2) {
                    intent.putExtra("idCheckType", idCheckType);
                }
                intent.putExtra(PERSON_NAME, personName.getText().toString().trim());
                intent.putExtra(PHONE_NUMBER, phoneNumber.getText().toString().trim());
                intent.putExtra(HASEDIT_PHONENUMBER, hasEditPhoneNumber);
                // The answer arrives in onActivityResult under ADDRESS_ADD_UPDATE_REQ.
                startActivityForResult(intent, ADDRESS_ADD_UPDATE_REQ);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_address://请求获取address信息
                // Guards against opening the picker before the database step has run.
                if (isLoading == true) {
                    showToast(R.string.address_loading);
                } else {
                    // In edit mode the picker is reseeded from the saved region only when the
                    // label is not blank.
                    cityPickerView.show();
                    if (isEditAddress) {
                        if (!(Utils.isNull(areaInfo.getText().toString().trim()))) {
                            initEditAreaInfo();
                        }
                    } else {
                        initEditAreaInfo(curLocation);
                    }
                }
                break;
            case R.id.next_step:
            // The header's right text and the bottom button both submit the form.
            case R.id.ib_titlebar_right://下一步
                editNextStep();
                break;
            case R.id.ib_titlebar_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ADDRESS_ADD_UPDATE_REQ:
                // Only a result extra of 1 closes this screen; resultCode is not checked, and the
                // caller receives an empty intent.
                if (!Utils.isNull(data) && 1 == data.getIntExtra("result", 0)) {
                    Intent intent = new Intent();
                    setResult(ADDRESS_ADD_UPDATE_REQ, intent);
                    EditAddressActivity.this.finish();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLocationSuccess(LocationBean locationBean) {

        // The location is re-read from the manager rather than taken from the argument.
        curLocation = LocationManager.getInstance().getLocation();

        hideProgress();
    }

    @Override
    public void onLocationFail() {
        // On failure curLocation keeps whatever value it already had.
        hideProgress();
    }
}
