/*
 * Rebuilds all its content on each setSourceData call. It copies the brands and sorts them by
 * index letter, then by name. It then walks the sorted list, adding a coloured letter header and a
 * new FlowLayout whenever the letter changes, and a clickable name to the current group. Because
 * the sort keeps equal letters together, each letter gets exactly one header.
 */
package com.zalnovex.yhglobal.ui.widget.sortview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.goodslist.CategoryBean;
import com.zalnovex.yhglobal.ui.iview.ICategoryView;
import com.zalnovex.yhglobal.ui.widget.layout.FlowLayout;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * 按首字母分组的品牌索引：每组一个字母标题，下面是该组品牌名（自动换行），点品牌回调
 * ICategoryView.selectedCategory(brand, true)。Names that do not start with a Latin letter go
 * under “#”; inside a group names are in Chinese collation order.
 */
public class SortView extends LinearLayout {

    public SortView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private static String letterOf(CategoryBean.Category c) {
        // A null or blank name falls under “#”, as does a name starting with a digit or a Chinese
        // character. "apple" gives "A".
        String name = c.catName == null ? "" : c.catName.trim();
        char first = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    public void setSourceData(final ICategoryView interf, ArrayList<CategoryBean.Category> brands) {
        removeAllViews();
        // Sorting a copy leaves the caller's list in its own order.
        ArrayList<CategoryBean.Category> sorted = new ArrayList<CategoryBean.Category>(brands);
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(sorted, new Comparator<CategoryBean.Category>() {
            @Override
            public int compare(CategoryBean.Category a, CategoryBean.Category b) {
                String la = letterOf(a), lb = letterOf(b);
                // Different letters compare as strings, so "B" comes before "C". If only one side
                // is "#", that side goes last.
                if (!la.equals(lb)) {
                    // “#” after Z
                    return la.equals("#") ? 1 : lb.equals("#") ? -1 : la.compareTo(lb);
                }
                // Within one letter the Chinese-locale collator decides the order, with null names
                // compared as empty.
                return collator.compare(a.catName == null ? "" : a.catName, b.catName == null ? "" : b.catName);
            }
        });
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        String currentLetter = null;
        FlowLayout group = null;
        for (final CategoryBean.Category brand : sorted) {
            String letter = letterOf(brand);
            // currentLetter starts as null, so the first brand always creates a header and a
            // group. This means group is set before it is used.
            if (!letter.equals(currentLetter)) {
                currentLetter = letter;
                TextView header = new TextView(getContext());
                header.setText(letter);
                header.setTextColor(getResources().getColor(R.color.widget_accent));
                header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                header.setPadding(pad, pad, pad, 0);
                addView(header);
                group = new FlowLayout(getContext());
                group.setPadding(pad, pad / 2, pad, 0);
                addView(group);
            }
            TextView name = new TextView(getContext());
            name.setText(brand.catName);
            name.setTextColor(getResources().getColor(R.color.widget_text_dark));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own final loop variable, so the tap reports the
                    // brand that was tapped.
                    interf.selectedCategory(brand, true);
                }
            });
            group.addView(name);
        }
    }
}
