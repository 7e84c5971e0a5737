/*
 * Callback for a click on a widget within a list row.
 */
package com.zalnovex.yhglobal.ui.activity.express.listener;

import android.view.View;

public interface ListItemClickHelp {
    void onClick(View item, View widget, int position, int which);

}
