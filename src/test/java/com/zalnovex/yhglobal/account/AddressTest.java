/*
 * Drives the address screens against the stub server, which each test's setUp starts before
 * logging the seeded member in; that member starts with one address. Each screen is opened by hand
 * from the intent the previous screen started. The test types into fields and clicks, then checks
 * the server's Store for the member's addresses.
 */
package com.zalnovex.yhglobal.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.ui.activity.useraddress.EditAddressActivity;
import com.zalnovex.yhglobal.ui.activity.useraddress.InputIdentiferActivity;
import com.zalnovex.yhglobal.ui.activity.useraddress.UserAddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static com.zalnovex.yhglobal.account.Acc.*;
import static org.junit.Assert.*;

/** Addresses (add through the area picker and the ID-card step, set default, delete). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressTest {

    @Before public void setUp() throws Exception { start(); login(); }
    @After public void tearDown() { stop(); }

    /**
     * Finds the logged-in member's id in the server's store by the mobile number that login uses.
     */
    private long memberId() {
        return server.store().userByMobile("13800000000").memberId;
    }

    /** The start copies the area database (LoadingActivity starts this service by its action). */
    private void copyAreaDatabase() {
        // The copy service's work runs at once on the test thread, so the area database exists
        // before the picker opens.
        Intent copy = new Intent("com.zalnovex.yhglobal.intent.COPYASSETS").setPackage(app().getPackageName());
        org.robolectric.Robolectric.buildIntentService(com.zalnovex.yhglobal.service.LoadingBackgroundIntentService.class, copy).create().handleIntent();
    }

    @Test
    public void addWithAreaPickerAndIdCard() throws Exception {
        copyAreaDatabase();
        UserAddressActivity list = open(UserAddressActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.address_list);
        assertTrue(until(() -> lv.getAdapter().getCount() == 1));
        // Throws away any leftover activity start, so the next nextStarted is the intent the add
        // button starts.
        nextStarted();
        list.findViewById(R.id.add_address_button).performClick();
        Intent add = nextStarted();
        EditAddressActivity edit = open(EditAddressActivity.class, add);
        pump(300);
        // Each field must be fully visible and show either a hint or a text.
        for (int f : new int[]{R.id.person_name, R.id.phone_number, R.id.area_info, R.id.detail_address_info, R.id.next_step}) {
            android.widget.TextView t = (android.widget.TextView) edit.findViewById(f);
            assertTrue(com.zalnovex.yhglobal.browse.Kit.onScreen(t) && (t.getHint() != null || t.getText().length() > 0));
        }
        edit.findViewById(R.id.select_address).performClick();
        pump(300);
        // The area picker is taken as the latest dialog and confirmed with its default choice,
        // which must fill area_info.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.picker_ok).performClick();
        assertTrue(until(() -> ((android.widget.TextView) edit.findViewById(R.id.area_info)).getText().length() > 0));
        type(edit, R.id.detail_address_info, "人民路8号");
        type(edit, R.id.person_name, "李四");
        assertTrue(edit.findViewById(R.id.phone_number).requestFocus());   // the user taps into the phone field
        // A seven-digit number must be refused with the telnumber_error toast before an 11-digit
        // number is tried.
        type(edit, R.id.phone_number, "1390000");
        edit.findViewById(R.id.next_step).performClick();
        assertEquals(edit.getString(R.string.telnumber_error), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.phone_number, "13900000003");
        edit.findViewById(R.id.next_step).performClick();
        Intent step = nextStarted();
        assertEquals(InputIdentiferActivity.class.getName(), step.getComponent().getClassName());
        InputIdentiferActivity id = open(InputIdentiferActivity.class, step);
        type(id, R.id.et_identifer_idcard, "12345");
        // A five-character ID must be refused first; the full ID is then saved.
        id.rightTitleOnClick(null);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(id, R.id.et_identifer_idcard, "44030119900101123X");
        id.rightTitleOnClick(null);
        // The new address is the second of the member's two, after the seeded one. The areaInfo
        // that comes from the picker must hold parts joined by '_'.
        assertTrue(until(() -> server.store().addressesOf(memberId()).size() == 2));
        Store.Address a = server.store().addressesOf(memberId()).get(1);
        assertEquals("李四", a.name);
        assertEquals("44030119900101123X", a.idCard);
        assertTrue(a.areaInfo.contains("_"));
        assertTrue(until(id::isFinishing));
    }

    @Test
    public void setDefaultThenDelete() throws Exception {
        // A second address with id 777 is put straight into the store, so the list loads two.
        Store.Address second = new Store.Address();
        second.addrId = 777; second.memberId = memberId(); second.name = second.realName = "王五";
        second.mobile = "13900000004"; second.addr = "中山路1号"; second.areaInfo = "广东省_深圳市_福田区_园岭街道:1";
        server.store().addresses.put(second.addrId, second);
        UserAddressActivity list = open(UserAddressActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.address_list);
        assertTrue(until(() -> lv.getAdapter().getCount() == 2));
        // The test doesn't assume the list order; pos is found from the name in each row.
        int pos = 0;
        for (int i = 0; i < 2; i++) {
            android.widget.TextView name = (android.widget.TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_name);
            if ("王五".equals(name.getText().toString())) pos = i;
        }
        // Rows are built fresh from the adapter, not taken from the ListView. The row is built
        // again after the default change so that the delete click works on current data.
        View row = lv.getAdapter().getView(pos, null, lv);
        row.findViewById(R.id.address_settings).performClick();
        assertTrue(until(() -> second.defAddr));
        row = lv.getAdapter().getView(pos, null, lv);
        row.findViewById(R.id.address_delete).performClick();
        // Deleting asks for confirmation, and its OK button is pressed on the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        // The address must leave the store first and then the list.
        assertTrue(until(() -> !server.store().addresses.containsKey(777L)));
        assertTrue(until(() -> lv.getAdapter().getCount() == 1));
    }

    @Test
    public void editWithoutRetypingThePhoneKeepsIt() throws Exception {
        copyAreaDatabase();
        UserAddressActivity list = open(UserAddressActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.address_list);
        assertTrue(until(() -> lv.getAdapter().getCount() == 1));
        nextStarted();
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.address_edit).performClick();
        EditAddressActivity edit = open(EditAddressActivity.class, nextStarted());
        pump(300);
        type(edit, R.id.detail_address_info, "科技园路2号");
        // The phone field is left as it was loaded, so the save must keep the stored mobile.
        edit.findViewById(R.id.next_step).performClick();
        InputIdentiferActivity id = open(InputIdentiferActivity.class, nextStarted());
        type(id, R.id.et_identifer_idcard, "44030119900101123X");
        id.rightTitleOnClick(null);
        // The same Store.Address object is read on each check, so the update must change that
        // object and not store a new one.
        Store.Address a = server.store().addressesOf(memberId()).get(0);
        assertTrue(ShadowToast.getTextOfLatestToast(), until(() -> "科技园路2号".equals(a.addr)));
        assertEquals("13800000000", a.mobile);
        assertTrue(until(id::isFinishing));
    }
}
