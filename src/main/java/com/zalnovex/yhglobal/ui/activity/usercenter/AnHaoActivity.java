/*
 * Lets a logged-in user submit a code. The field may be prefilled from the launching URI's "code"
 * query parameter, and the input must be non-blank and contain no spaces. It is then sent through
 * AnHaoPresenter as {"signalVo":{"signal":...}}. The presenter answers through the inner
 * MyAnhaoView. On response code "0000" the screen opens HaveAnHaoActivity with haveNewAnhao, posts
 * UpdatePersonMsg on EventBus and finishes; otherwise it shows the server message. A user who is
 * not logged in is sent to LoginActivity instead.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.eventbus.UpdatePersonMsg;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.AnhaoJsonBean;
import com.zalnovex.yhglobal.manager.presenter.AnHaoPresenter;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.iview.AnhaoView;
import com.zalnovex.yhglobal.utils.ToastUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

/**
 * 输入暗号
 */
public class AnHaoActivity extends BaseActivity {
    String anhao;
    Button mBtnConfirm;
    EditText mEt;
    AnHaoPresenter mAnhaoPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // This is the persistable-state overload of onCreate and only delegates to super.
        super.onCreate(savedInstanceState, persistentState);

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_anhao);

    }

    @Override
    public void initView() {
        initHeader();
        mEt = (EditText) findViewById(R.id.et_anhao);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm_anhao);
        mBtnConfirm.setOnClickListener(new MyOnClickListener());
        // When launched from a URI, the code query parameter prefills the field. The value
        // actually submitted is whatever the field holds at click time.
        Uri uri = getIntent().getData();
        if (uri != null) {
            anhao = uri.getQueryParameter("code");
            if (!Utils.isEmpty(anhao)) {
                mEt.setText(anhao);
            }
        }

    }

    @Override
    public void initPresenter() {
        // The presenter reports results through MyAnhaoView, whose callbacks hide progress and
        // react to the outcome.
        mAnhaoPresenter = new AnHaoPresenter(new MyAnhaoView());
    }

    private void initHeader() {
        HeaderLayout headerLayout;
        headerLayout = (HeaderLayout) findViewById(R.id.titleBarView);
        headerLayout.setTitleBar("输入暗号", R.drawable.icon_group_back);
        headerLayout.setTitleBarBackgroundColor(getResources().getColor(R.color.f6f7f6));
        headerLayout.setTitleTextColor(getResources().getColor(R.color.black_333));
        // Header back clicks reach the shared listener, whose back branch accepts either header
        // view id.
        headerLayout.setLeftListener(new MyOnClickListener());
    }

    /**
     * Only the input callbacks and the delete-failure callback do any work; the get-data and
     * delete-success callbacks are empty.
     */
    private class MyAnhaoView extends AnhaoView {

        @Override
        public void onGetAnhaoDataSuccess(AnhaoJsonBean anhaoJsonBean) {

        }

        @Override
        public void onGetAnhaoDataFail(String msg) {

        }

        @Override
        public void onDelAnhaoSuccess(ResponseBean responseBean) {

        }

        @Override
        public void onDelAnhaoFailure(String result) {
            hideProgress();
        }

        @Override
        public void onInputAnhaoSuccess(ResponseBean responseBean) {
            AnHaoActivity.this.hideProgress();
            if (responseBean.code.equals("0000")) {
                Intent intent = new Intent(AnHaoActivity.this, HaveAnHaoActivity.class);
                // With CLEAR_TOP, if a HaveAnHaoActivity is already in the task, the activities
                // above it are closed instead of stacking a new copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("haveNewAnhao", true);
                AnHaoActivity.this.startActivity(intent);
                // Tells subscribers to UpdatePersonMsg that the user's data changed after a code
                // was accepted.
                EventBus.getDefault().post(new UpdatePersonMsg());
                AnHaoActivity.this.finish();
            } else {
                ToastUtil.show(AnHaoActivity.this, responseBean.msg);
            }

        }

        @Override
        public void onInputFailure(String result) {
            // A failed request only hides progress; no message is shown.
            AnHaoActivity.this.hideProgress();
        }
    }



    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm_anhao:
                    if (!UserInfoManager.getInstance().isLogin()) {
                        startActivity(new Intent(AnHaoActivity.this, LoginActivity.class));
                    } else {
                        // This local shadows the anhao field and holds the field's current text.
                        String anhao = mEt.getText().toString();
                        // The blank check uses the trimmed text, but the space check uses the raw
                        // text. So " abc" passes here and is then rejected for its leading space;
                        // only the ASCII space is tested.
                        if (Utils.isEmpty(anhao.trim())) {
                            ToastUtil.show(AnHaoActivity.this, "请输入暗号！");
                            return;
                        }
                        // 检测空格
                        if (anhao.contains(" ")) {
                            ToastUtil.show(AnHaoActivity.this, "暗号不能输入空格");
                            return;
                        } else {
                            JsonObject param = new JsonObject();
                            param.addProperty("signal", anhao);
                            JsonObject param2 = new JsonObject();
                            param2.add("signalVo", param);
                            mAnhaoPresenter.inputAnhao(param2.toString());
                            // Progress is shown after the request is issued; the success and
                            // failure callbacks hide it.
                            showProgress(false, "");
                        }
                    }
                    break;
                // Back from the header first hides the soft keyboard for the input field, then
                // finishes the screen.
                case R.id.ib_titlebar_left:
                case R.id.header_layout_leftview_container:
                    ((InputMethodManager) (AnHaoActivity.this).
                            getSystemService(Context.INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(mEt.getWindowToken(), 0);
                    finish();
                    break;
            }
        }
    }

    class HeaderLeftListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
