/*
 * Listens for broadcasts and logs which view a touch landed on, or that a page started. For a
 * click broadcast it takes the MotionEvent and the name of a base class, then uses that class's
 * static view as the root. It searches that tree depth first for the deepest visible view under
 * the raw touch point. While searching it stores the scroll offset of any scroll container on the
 * path in scrollY, and writeLog reads it afterwards, so the search must run before logging. Two
 * reflection helpers read a view's click listener, choosing the field layout by API level.
 */
package com.zalnovex.yhglobal.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.base.BaseFragmentActivity;
import com.zalnovex.yhglobal.ui.widget.basescroll.BaseListView;
import com.zalnovex.yhglobal.ui.widget.basescroll.BaseScrollView;

import java.lang.reflect.Field;

public class AutoMonitorReceiver extends BroadcastReceiver {
    /**
     * Action names this receiver reacts to. VIEW_CLICK is also the extra key for the MotionEvent,
     * and VIEW_BASE is the extra key for the root class name.
     */
    public static final String ACTIVITY_START = "bi.bubugaodemo.com.autobi.ACTIVITY_START";
    public static final String VIEW_CLICK = "bi.bubugaodemo.com.autobi.VIEW_CLICK";
    public static final String VIEW_BASE = "bi.bubugaodemo.com.autobi.VIEW_BASE";
    public static final String VIEW = "VIEW";
    /**
     * Type codes passed to writeLog to choose between logging a touch event and logging a page.
     */
    int TYPE_PAGE =0;
    int TYPE_EVENT = 1;

    /**
     * Offset of the last BaseScrollView or BaseListView met on a hit path. Nothing resets it
     * between broadcasts, so it keeps its old value when a new path crosses no such container.
     */
    int scrollY = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        String actionStr = intent.getAction();
        if(VIEW_CLICK.equals(actionStr)){
            MotionEvent event = intent.getParcelableExtra(VIEW_CLICK);
            //在列表视图中，需要获取滑动情况
            String baseViewStr = intent.getStringExtra(VIEW_BASE);
            View tempView = null;
            // Only these three exact names pick a root view; any other or missing value leaves
            // tempView null and nothing is logged.
            if("BaseFragmentActivity".equals(baseViewStr)){
                tempView = BaseFragmentActivity.view;
            }else if("BaseFragment".equals(baseViewStr)){
                tempView = BaseFragment.view;
            }else if("BaseActivity".equals(baseViewStr)){
                tempView = BaseActivity.view;
            }
            if(tempView!=null){
                View clickView = searchClickView(tempView,event);
                // When no view is hit the Rect stays empty, so the log shows all zeros.
                Rect hitBox = new Rect();
                if(clickView != null){
                    clickView.getGlobalVisibleRect(hitBox);
                }
                Log.d("lyc",baseViewStr + "  hitbox  "+hitBox.toString());
                // Raw coordinates are screen-relative, which matches the on-screen test in
                // isInView.
                writeLog(TYPE_EVENT,clickView,event.getRawX(),event.getRawY());
            }
        }
        //页面启动
        else if(ACTIVITY_START.equals(actionStr)){
            intent.getParcelableExtra(ACTIVITY_START);
            // A page start always logs the BaseFragmentActivity root, whatever the intent carried,
            // with zero coordinates.
            writeLog(TYPE_PAGE,BaseFragmentActivity.view,0,0);
        }
    }


    void writeLog(int type, View clickView,float touchX,float touchY){
        if(clickView!=null){
            if(type == TYPE_EVENT){
                int[] location = new int[2];
                // Window-relative position; the screen-relative one below differs when the window
                // is offset, such as by a status bar.
                clickView.getLocationInWindow(location);
                if(clickView!=null){
                    Log.d("lyc","view--->x坐标:"+location[0]+
                            "view--->y坐标:"+location[1]);
                    int[] locationone = new int[2];
                    clickView.getLocationOnScreen(locationone);
                    Log.d("lyc","view--->x坐标:"+locationone[0]+
                            "view--->y坐标:"+locationone[1]);
                    // The logged y adds the scroll offset to the touch, e.g. a touch at raw y 500
                    // inside a list scrolled by 300 logs 800.
                    Log.d("lyc","location:x:"+clickView.getPivotX()+",y:"+(touchY+scrollY)+"==>"+clickView.getClass().getSimpleName());
                }
            }else if(type == TYPE_PAGE){
            }
        }
    }

    /**
     * 判断MotionEvent是否落在视图范围内
     */
    public boolean isInView(View view,MotionEvent event){
            // The view's bounds are compared on screen with strict inequalities, so edge pixels
            // count as outside. For a view at left 100 with width 50, x 100 and x 150 miss, while
            // 101 to 149 hit.
            int motionX = (int) event.getRawX();
            int motionY = (int)event.getRawY();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left+view.getWidth();
            int bottom = top+view.getHeight();
            return (motionX > left && motionX<right && motionY >top && motionY < bottom);

    }
    /**
     * 搜索被点击的视图
     */
    private View searchClickView(View view,MotionEvent event){
        View clickView = null;
        // A view that is not VISIBLE is skipped together with its whole subtree, even if the touch
        // lies within its bounds.
        if(isInView(view, event)&& view.getVisibility() == View.VISIBLE) {
            if(view instanceof BaseScrollView){
                scrollY = ((BaseScrollView)view).scrollY;
            }else if(view instanceof BaseListView){
                scrollY = ((BaseListView)view).scrollY;
            }
            if(view instanceof ViewGroup){
                ViewGroup viewGroup = (ViewGroup)view;
                ViewGroup vg = viewGroup;
                // Children are walked from last to first because later children draw on top, so
                // the topmost overlapping child wins.
                for(int i = vg.getChildCount()-1;i>=0;i--){
                    View chilView = vg.getChildAt(i);
                    clickView = searchClickView(chilView,event);
                    if(clickView != null){
                        return clickView;
                    }
                }
            }
            // When no child matches, the container itself counts as the clicked view.
            clickView = view;
        }
        return clickView;
    }
    /**
     * View中的OnClickListener
     * @param view:通常是View
     */
    public View.OnClickListener getOnClickListener(View view){
        if(view == null){
            return null;
        }
        // From API 14 the click listener lives in a nested ListenerInfo object; before that it
        // sits directly on View.
        return Build.VERSION.SDK_INT >= 14 ? getOnClickListenerV14(view) : getOnClickListenerV(view);
    }
    private View.OnClickListener getOnClickListenerV(View view){
        View.OnClickListener retrievedListener = null;
        String viewStr = "android.view.View";
        String fieldStr = "mOnClickListener";
        try{
            Class viewClass = Class.forName(viewStr);
            Field field = viewClass.getDeclaredField(fieldStr);
            // Returns null if the field lookup or read fails, after logging the error.
            retrievedListener = (View.OnClickListener)field.get(view);
        }catch(NoSuchFieldException ex){
            Log.e("Reflection", "No Such Field.");
        }catch(IllegalAccessException ex){
            Log.e("Reflection", "Illegal Access.");
        }catch(ClassNotFoundException ex){
            Log.e("Reflection", "Class Not Found.");
        }
        return retrievedListener;
    }
    private View.OnClickListener getOnClickListenerV14(View view){
        View.OnClickListener retrievedListener = null;
        String viewStr = "android.view.View";
        String lInfoStr = "android.view.View$ListenerInfo";
        try {
            // Two-step read: first View.mListenerInfo, then mOnClickListener inside it. If the
            // view has no ListenerInfo object, null is returned.
            Field listenerField = Class.forName(viewStr).getDeclaredField("mListenerInfo");
            Object listenerInfo = null;
            if(listenerField != null){
                listenerField.setAccessible(true);
                listenerInfo = listenerField.get(view);
            }
            Field clickListenerField = Class.forName(lInfoStr).getDeclaredField("mOnClickListener");
            if(clickListenerField != null && listenerInfo != null){
                retrievedListener = (View.OnClickListener) clickListenerField.get(listenerInfo);
            }
        }catch(NoSuchFieldException ex){
            Log.e("Reflection", "No Such Field.");
        }catch(IllegalAccessException ex){
            Log.e("Reflection", "Illegal Access.");
        }catch(ClassNotFoundException ex){
            Log.e("Reflection", "Class Not Found.");
        }
        return retrievedListener;
    }

}
