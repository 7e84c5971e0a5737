package com.zalnovex.yhglobal.account;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.ui.FrameworkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.zalnovex.yhglobal.account.Acc.*;
import static org.junit.Assert.*;

/** Jobs 41 (the "Me" tab: member info, statistics, nickname) and 42 (its menu). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalTest {

    private FrameworkActivity main;

    @Before public void setUp() throws Exception {
        start();
        login();
        main = open(FrameworkActivity.class);
        pump(500);
        main.findViewById(R.id.rb_personal).performClick();
    }

    @After public void tearDown() { stop(); }

    private EditText nick() {
        return (EditText) main.findViewById(R.id.edit_personal_nickname);
    }

    @Test
    public void meShowsMemberAndRenamesOnServer() throws Exception {
        assertTrue(until(() -> "小桃".equals(nick().getText().toString())));
        nick().setText("大桃");
        nick().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(until(() -> "大桃".equals(server.store().userByMobile("13800000000").nickName)));
        // an empty name is not sent and the field shows the last name again
        nick().setText("");
        nick().onEditorAction(EditorInfo.IME_ACTION_DONE);
        pump(300);
        assertEquals("大桃", server.store().userByMobile("13800000000").nickName);
        assertTrue(until(() -> "大桃".equals(nick().getText().toString())));
    }

    @Test
    public void menuOpensItsScreens() throws Exception {
        assertTrue(until(() -> nick().getText().length() > 0));
        nextStarted();
        int[] ids = {R.id.layout_personal_myaddress, R.id.layout_personal_idcard};
        String[] screens = {"UserAddressActivity", "IDCardListActivity"};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            Intent next = nextStarted();
            assertNotNull(next);
            assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith(screens[i]));
        }
    }
}
