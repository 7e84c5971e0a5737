/*
 * Shows a notice whose title and body come from the intent extras "title" and "info". After the
 * first layout, it stretches the bottom area so the content fills the screen. initView measures
 * the title bar and status bar, and a one-shot global layout listener then gives any leftover
 * display height to the bottom layout.
 */
package com.zalnovex.yhglobal.ui.activity.homepage;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.utils.Utils;

/**
 * Description：
 * 公告详情界面
 */
public class NoticeDetailsActivity extends BaseActivity {
    private String title;   //公告标题
    private String info;    //公告内容
    private TextView tvTitle;   //公告标题
    private TextView tvContent; //公告内容
    private LinearLayout layoutMain; //中部
    private RelativeLayout layoutBottom; //底部
    private ImageView ivBottomBg;   //底部背景图片

    private int titleBarHeight;     //titleBar高度
    private int statusBarHeight;    //statusBar高度
    private int mainHeight;         //中部高度
    private int ivBottomBgHeight;   //底部背景高度

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_notice_details);
        // Either extra may be absent; initView then leaves the layout's own text in place.
        title = getIntent().getStringExtra("title");
        info = getIntent().getStringExtra("info");
    }

    @Override
    public void initView() {
        //初始化title
        setTitle("公告详情", R.drawable.titile_bar_left_icon, "", R.color.white, R.color.color_2, R.color.red);
        //查找控件,判断text是否为空
        tvTitle = (TextView) findViewById(R.id.notice_tv_title);
        tvContent = (TextView) findViewById(R.id.notice_tv_content);
        layoutMain = (LinearLayout) findViewById(R.id.notice_layout_main);
        layoutBottom = (RelativeLayout) findViewById(R.id.notice_layout_bottom);
        ivBottomBg = (ImageView) findViewById(R.id.notice_botton_bg);
        if (title != null) {
            tvTitle.setText(title);
        }
        if (info != null) {
            tvContent.setText(info);
        }
        // 计算中部控件高度
        titleBarHeight = Utils.dip2px(getApplicationContext(), 50.0F);
        statusBarHeight = 0;
        // Reads the system status bar dimension; if the resource is not found, the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        ViewTreeObserver vto = layoutMain.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the calculation runs only once; the layout pass caused by the
                // height change does not repeat it.
                layoutMain.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mainHeight = layoutMain.getHeight();
                ivBottomBgHeight = ivBottomBg.getHeight();
                // For example, a display of 1920 with main 1200, background 300, title 150 and
                // status 75 gives 195, so the bottom becomes 495 px; a result of zero or less
                // changes nothing.
                int restHeight = MyApplication.displayHeight - (mainHeight + ivBottomBgHeight + titleBarHeight + statusBarHeight);
                if (restHeight > 0) {
                    layoutBottom.getLayoutParams().height = ivBottomBgHeight + restHeight;
                    layoutBottom.invalidate();
                }
            }
        });
    }

    @Override
    public void initPresenter() {

    }
}
