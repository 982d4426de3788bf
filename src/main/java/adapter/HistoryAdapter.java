package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import java.util.List;

import app.model.CountedText;

/**
 * Rows of the "today in history" list: an event's date and title; a tap reports the row.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.EventHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public LayoutInflater inflater;
    public List<CountedText> items;
    public OnItemClickListener listener;

    public HistoryAdapter(Context context, List<CountedText> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventHolder(inflater.inflate(R.layout.life_today_history_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(EventHolder holder, final int position) {
        CountedText event = items.get(position);
        holder.dateText.setText(event.getText1());
        holder.titleText.setText(event.getText2());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class EventHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView titleText;

        public EventHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.history_date);
            titleText = (TextView) view.findViewById(R.id.history_title);
        }
    }
}
