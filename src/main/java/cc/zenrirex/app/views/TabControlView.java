/*
 * A tab bar that, after inflation, finds a camera image and four TabItemView tabs and sends all
 * five views' clicks to its own onClick, which unchecks all four tabs. Callers mark a tab with
 * setCurrentTab, and the msg methods forward badge updates to the news tab. A change listener can
 * be stored through setTabChangeListener. The child lookup happens in onFinishInflate, so the bar
 * is meant to be inflated from XML holding those ids.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.zenrirex.app.R;

public class TabControlView extends LinearLayout implements View.OnClickListener{

    private ImageView tabbarCamera;
    private TabItemView home;
    private TabItemView find;
    private TabItemView news;
    private TabItemView user;

    private Context mContext;

    int i = 0;


    private OnTabChangeListener onTabChangeListener;

    public interface OnTabChangeListener{
        public void setTabChange(int currentTab);
        void OnHomeDoubleTap();
    }

    public TabControlView(Context context) {
        super(context);
        initView(context);
    }

    public TabControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView(Context context) {
        mContext = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        tabbarCamera = (ImageView)findViewById(R.id.tabbar_camera);
        home = (TabItemView)findViewById(R.id.home);
        find = (TabItemView)findViewById(R.id.find);
        news = (TabItemView)findViewById(R.id.news);
        user = (TabItemView)findViewById(R.id.user);
        tabbarCamera.setOnClickListener(this);
        home.setOnClickListener(this);
        find.setOnClickListener(this);
        news.setOnClickListener(this);
        user.setOnClickListener(this);
    }

    /**
     * A click on any of the five views clears every tab's check; v is not read and no tab is
     * marked.
     */
    @Override
    public void onClick(View v) {
        resetAllCheck();
    }

    private void resetAllCheck() {
        home.setChecked(false);
        find.setChecked(false);
        news.setChecked(false);
        user.setChecked(false);
    }

    public void setTabChangeListener(OnTabChangeListener onTabChangeListener){
        this.onTabChangeListener = onTabChangeListener;
    }

    /**
     * Clears all checks and then checks one tab: 0 home, 1 find, 3 news, 4 user. Any other id,
     * including 2, leaves every tab unchecked.
     */
    public void setCurrentTab(int tabId) {
        resetAllCheck();
        switch (tabId) {
            case 0:
                home.setChecked(true);
                break;
            case 1:
                find.setChecked(true);
                break;
            case 3:
                news.setChecked(true);
                break;
            case 4:
                user.setChecked(true);
                break;

            default:
                break;
        }
    }

    /**
     * Both overloads, and msgGone, act on the news tab only.
     */
    public void msgVisible(int num) {
        news.msgVisible(num);
    }

    public void msgVisible(String num) {
        news.msgVisible(num);
    }
    public void msgGone() {
        news.msgGone();
    }

}
