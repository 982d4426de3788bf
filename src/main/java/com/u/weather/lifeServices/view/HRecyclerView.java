package com.u.weather.lifeServices.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A table that scrolls sideways as a whole: a header row of titles, 90dp a cell like the row
 * layouts, over a list of rows.
 */
public class HRecyclerView extends HorizontalScrollView {
    public LinearLayout header;
    public RecyclerView list;

    public HRecyclerView(Context context) {
        this(context, null);
    }

    public HRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout table = new LinearLayout(context);
        table.setOrientation(LinearLayout.VERTICAL);
        header = new LinearLayout(context);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        table.addView(header);
        table.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        addView(table);
    }

    public void setHeaderListData(String[] titles) {
        header.removeAllViews();
        int width = (int) (90 * getResources().getDisplayMetrics().density);
        for (String title : titles) {
            TextView cell = new TextView(getContext());
            cell.setText(title);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 16, 0, 16);
            header.addView(cell, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        list.setAdapter(adapter);
    }
}
