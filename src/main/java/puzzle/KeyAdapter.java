package puzzle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import app.weather.city.CityListConfig;

/**
 * The keypad grid: one key a cell, each the given height, showing its label (and the small text
 * under it when showSubText is set). Taps and long taps go to the KeyClickListener with the key's
 * label and index.
 */
public class KeyAdapter extends RecyclerView.Adapter<KeyAdapter.KeyHolder> {

    public interface KeyClickListener {
        void onKeyClick(View view, String label, int index);

        boolean onKeyLongClick(int index);

        boolean onEnableChanged(boolean isEnable);
    }

    public Context context;
    public List<KeyItem> keys;
    public int itemHeight;
    public boolean showSubText;
    public KeyClickListener listener;

    public KeyAdapter(Context context, List<KeyItem> keys, CityListConfig host, int itemHeight, boolean showSubText) {
        this.context = context;
        this.keys = keys;
        this.itemHeight = itemHeight;
        this.showSubText = showSubText;
    }

    public void setOnKeyClickListener(KeyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public KeyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView key = new TextView(context);
        key.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        key.setGravity(Gravity.CENTER);
        key.setTextSize(20);
        return new KeyHolder(key);
    }

    @Override
    public void onBindViewHolder(KeyHolder holder, int position) {
        final KeyItem item = keys.get(position);
        TextView key = (TextView) holder.itemView;
        String sub = item.subText == null ? "" : item.subText;
        key.setText(showSubText && sub.length() > 0 ? item.text + "\n" + sub : item.text);
        key.setEnabled(item.enabled);
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && item.enabled) {
                    listener.onKeyClick(v, item.text, item.position);
                }
            }
        });
        key.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener != null && item.enabled && listener.onKeyLongClick(item.position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    public static class KeyHolder extends RecyclerView.ViewHolder {
        public KeyHolder(View itemView) {
            super(itemView);
        }
    }
}
