package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import app.model.DetailRecord;

/**
 * Rows of the futures table: one TextView a column, filled from text1 to text14 in order.
 */
public class FuturesAdapter extends RecyclerView.Adapter<GoldAdapter.RowHolder> {
    public LayoutInflater inflater;
    public List<DetailRecord> items;
    public int layoutRes;
    public GoldItemListener.ItemClickCallback callback;

    public FuturesAdapter(Context context, List<DetailRecord> items, int layoutRes, GoldItemListener.ItemClickCallback callback) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutRes = layoutRes;
        this.callback = callback;
    }

    @Override
    public GoldAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoldAdapter.RowHolder(inflater.inflate(layoutRes, parent, false), callback);
    }

    @Override
    public void onBindViewHolder(GoldAdapter.RowHolder holder, int position) {
        DetailRecord r = items.get(position);
        holder.fill(r.getText1(), r.getText2(), r.getText3(), r.getText4(), r.getText5(), r.getText6(),
                r.getText7(), r.getText8(), r.getText9(), r.getText10(), r.getText11(), r.getText12(),
                r.getText13(), r.getText14());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
