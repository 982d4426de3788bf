/*
 * Wires GameMainActivity's views into its fields from a source view, and routes clicks on the back
 * button to the activity's onClick through a debouncing listener. The constructor looks up each
 * view by id as a required view of the expected type. unbind clears every bound field and the
 * click listener and works only once: it sets target to null, so a second call throws.
 */
package com.u.weather.game;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class GameMainActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    public GameMainActivity target;

    /**
     * Kept so that unbind can remove the click listener from the back button.
     */
    public View clickView;

    public GameMainActivity_ViewBinding(final GameMainActivity target, View source) {
        this.target = target;
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
        // The back button is fetched untyped first, so the same view can be cast for the field and
        // also given the click listener.
        View view = Utils.findRequiredView(source, R.id.title_left_button, "field 'backBt' and method 'onClick'");
        target.backBt = Utils.castView(view, R.id.title_left_button, "field 'backBt'",
                TextView.class);
        clickView = view;
        // The debouncing listener drops repeated rapid clicks before passing one on to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text_button, "field 'titleText'",
                TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.simple_recycler_view, "field " +
                "'mRecyclerView'", RecyclerView.class);
        target.answerText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'answerText'",
                EditText.class);
        target.textViewA = Utils.findRequiredViewAsType(source, R.id.textViewA, "field 'textViewA'",
                TextView.class);
        target.textViewB = Utils.findRequiredViewAsType(source, R.id.textViewB, "field 'textViewB'",
                TextView.class);
        target.textViewC = Utils.findRequiredViewAsType(source, R.id.textViewC, "field 'textViewC'",
                TextView.class);
        target.textViewD = Utils.findRequiredViewAsType(source, R.id.textViewD, "field 'textViewD'",
                TextView.class);
        target.nextBt = Utils.findRequiredViewAsType(source, R.id.next, "field 'nextBt'", TextView.class);
        target.resultText = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'resultText'",
                TextView.class);
        target.gameSuccess = Utils.findRequiredViewAsType(source, R.id.game_success, "field 'gameSuccess'",
                ImageView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'",
                TextView.class);
    }

    @Override
    public void unbind() {
        GameMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the check above fails on any later call.
        this.target = null;

        target.layout = null;
        target.backBt = null;
        target.titleText = null;
        target.mRecyclerView = null;
        target.answerText = null;
        target.textViewA = null;
        target.textViewB = null;
        target.textViewC = null;
        target.textViewD = null;
        target.nextBt = null;
        target.resultText = null;
        target.gameSuccess = null;
        target.timeText = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
