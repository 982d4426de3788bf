package com.u.weather.lifeServices;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class CrazyDreamActivity_ViewBinding implements Unbinder {
    public CrazyDreamActivity target;

    public View imgBackView;
    public View btnOneiromancyView;

    public CrazyDreamActivity_ViewBinding(final CrazyDreamActivity target, View source) {
        this.target = target;

        View view;
        target.etDream = Utils.findRequiredViewAsType(source, R.id.et_dream, "field 'etDream'", EditText.class);
        target.dreamTypeGv = Utils.findRequiredViewAsType(source, R.id.dream_type_gv, "field 'dreamTypeGv'", GridView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.linearDreamType = Utils.findRequiredViewAsType(source, R.id.linear_dream_type, "field 'linearDreamType'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_oneiromancy, "method 'onViewClicked'");
        btnOneiromancyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CrazyDreamActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etDream = null;
        target.dreamTypeGv = null;
        target.tvTitle = null;
        target.linearDreamType = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btnOneiromancyView.setOnClickListener(null);
        btnOneiromancyView = null;
    }
}
