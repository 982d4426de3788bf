package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import app.model.AlmanacItem;
import app.model.SummaryRecord;

/**
 * Rows of a quote table: the row layout holds one TextView a column, filled from the record's
 * texts in order (SummaryRecord for the exchange's gold, AlmanacItem for the bank's).
 */
public class GoldAdapter extends RecyclerView.Adapter<GoldAdapter.RowHolder> {
    public LayoutInflater inflater;
    public List<?> items;
    public int layoutRes;
    public GoldItemListener.ItemClickCallback callback;

    public GoldAdapter(Context context, List<?> items, int layoutRes, GoldItemListener.ItemClickCallback callback) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutRes = layoutRes;
        this.callback = callback;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(inflater.inflate(layoutRes, parent, false), callback);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof SummaryRecord) {
            SummaryRecord r = (SummaryRecord) item;
            holder.fill(r.getText1(), r.getText2(), r.getText3(), r.getText4(), r.getText5(), r.getText6(),
                    r.getText7(), r.getText8(), r.getText9());
        } else {
            AlmanacItem r = (AlmanacItem) item;
            holder.fill(r.getText1(), r.getText2(), r.getText3(), r.getText4(), r.getText5(), r.getText6(),
                    r.getText7(), r.getText8(), r.getText9(), r.getText10());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final ViewGroup row;

        public RowHolder(View view, final GoldItemListener.ItemClickCallback callback) {
            super(view);
            row = (ViewGroup) view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClick(getAdapterPosition());
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    callback.onItemLongClick(getAdapterPosition());
                    return true;
                }
            });
        }

        public final void fill(String... columns) {
            for (int i = 0; i < columns.length && i < row.getChildCount(); i++) {
                ((TextView) row.getChildAt(i)).setText(columns[i]);
            }
        }
    }
}
