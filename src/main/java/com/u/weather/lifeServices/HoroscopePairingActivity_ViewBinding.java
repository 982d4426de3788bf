/*
 * Fills nine HoroscopePairingActivity fields from the layout root and sends clicks on the back
 * image and the pairing button to the activity's onViewClicked with the clicked view. The switch
 * in onViewClicked then picks the action by view id. Both clicked views are kept in fields so that
 * unbind can detach their listeners. unbind clears target first and throws if it is called again.
 */
package com.u.weather.lifeServices;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class HoroscopePairingActivity_ViewBinding implements Unbinder {

    public HoroscopePairingActivity target;

    public View imgBackView;
    public View btnHoroscopePairingView;

    public HoroscopePairingActivity_ViewBinding(final HoroscopePairingActivity target, View source) {

        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // text names the field in that error.
        target.maleChoose = Utils.findRequiredViewAsType(source, R.id.male_choose, "field 'maleChoose'", Spinner.class);
        target.femaleChoose = Utils.findRequiredViewAsType(source, R.id.female_choose, "field 'femaleChoose'", Spinner.class);
        target.tvPairingQuery = Utils.findRequiredViewAsType(source, R.id.tv_pairing_query, "field 'tvPairingQuery'", TextView.class);
        target.tvPairingIndex = Utils.findRequiredViewAsType(source, R.id.tv_pairing_index, "field 'tvPairingIndex'", TextView.class);
        target.tvPairingWeight = Utils.findRequiredViewAsType(source, R.id.tv_pairing_weight, "field 'tvPairingWeight'", TextView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.tvLoveSuggest = Utils.findRequiredViewAsType(source, R.id.tv_love_suggest, "field 'tvLoveSuggest'", TextView.class);
        target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tvNotes'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v lets onViewClicked tell the back image from the pairing button by id.
                target.onViewClicked(v);
            }
        });
        // The same local variable is reused, so the back view must first be saved in imgBackView,
        // or unbind could not detach it.
        view = Utils.findRequiredView(source, R.id.btn_horoscope_pairing, "method 'onViewClicked'");
        btnHoroscopePairingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HoroscopePairingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind fail at the check above.
        this.target = null;

        target.maleChoose = null;
        target.femaleChoose = null;
        target.tvPairingQuery = null;
        target.tvPairingIndex = null;
        target.tvPairingWeight = null;
        target.tvResult = null;
        target.tvLoveSuggest = null;
        target.tvNotes = null;
        target.scrollView = null;

        // Detaching both listeners drops the anonymous classes' references to the activity.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btnHoroscopePairingView.setOnClickListener(null);
        btnHoroscopePairingView = null;
    }
}
