package com.zalnovex.yhglobal;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
public class DbgDump {
    public static void dump(View v, String ind) {
        int[] p = new int[2]; v.getLocationOnScreen(p);
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? safe(v) : "";
        System.out.println("DBG" + ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " @" + p[0] + "," + p[1] + " " + v.getWidth() + "x" + v.getHeight() + " a=" + v.getAlpha() + " anim=" + (v.getAnimation() != null ? v.getAnimation().hasEnded() : "-") + t);
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
    static String safe(View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); } }
}
