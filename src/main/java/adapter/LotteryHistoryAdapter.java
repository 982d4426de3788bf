package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import java.util.List;

import app.model.InfoRecord;

/**
 * Rows of a lottery's draws: issue (text3), date (text4) and the drawn numbers (text2).
 */
public class LotteryHistoryAdapter extends RecyclerView.Adapter<LotteryHistoryAdapter.DrawHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public LayoutInflater inflater;
    public List<InfoRecord> items;
    public OnItemClickListener listener;

    public LotteryHistoryAdapter(Context context, List<InfoRecord> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public DrawHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrawHolder(inflater.inflate(R.layout.life_lottery_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final DrawHolder holder, int position) {
        InfoRecord record = items.get(position);
        holder.no.setText(record.getText3() + "期");
        holder.date.setText(record.getText4());
        holder.numbers.setText(record.getText2());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class DrawHolder extends RecyclerView.ViewHolder {
        public final TextView no;
        public final TextView date;
        public final TextView numbers;

        public DrawHolder(View view) {
            super(view);
            no = (TextView) view.findViewById(R.id.history_no);
            date = (TextView) view.findViewById(R.id.history_date);
            numbers = (TextView) view.findViewById(R.id.history_numbers);
        }
    }
}
