/*
 * Shows an array of strings as a clickable RecyclerView list and reports taps by index to an
 * OnItemClickListener. Each row's view tag holds the view type while its holder is built, and the
 * bound position after that. The click handler reads that tag back to find which item was tapped.
 */
package app.weather;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import app.util3.StringUtils;

public class AutoUpdateAdapter extends RecyclerView.Adapter<AutoUpdateAdapter.AutoUpdateViewHolder> {

    public String[] items;

    public AutoUpdateAdapter(Context context, String[] items) {
        this.items = items;
    }

    @Override
    public AutoUpdateAdapter.AutoUpdateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.auto_update_item_layout, parent, false);
        // The holder constructor unboxes this tag as an int, so it must be set before the holder
        // is created; without it the unboxing would throw.
        v.setTag(viewType);
        return new AutoUpdateAdapter.AutoUpdateViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AutoUpdateAdapter.AutoUpdateViewHolder holder, int position) {


        // Replaces the view-type tag with the position that onClick later reads back.
        holder.itemView.setTag(position);

        String text = items[position];
        if (StringUtils.isBlank(text)) {
            return;
        }
        holder.title.setText(text);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class AutoUpdateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;

        public AutoUpdateViewHolder(View itemView) {
            super(itemView);

            int position = (int) itemView.getTag();

            title = (TextView) itemView.findViewById(butterknife.R.id.title);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int pos = (Integer) v.getTag();
            if (listener == null) {
                return;
            }

            // Skips positions at or beyond the current array length, e.g. position 5 after items
            // has been replaced by a three-element array.
            if (items.length > pos) {
                listener.onItemClick(pos);
            }
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int index);
    }

}
