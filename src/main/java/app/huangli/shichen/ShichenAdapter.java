package app.huangli.shichen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import java.util.HashMap;
import java.util.List;

/**
 * The twelve two-hour periods of a day: the hour's stem and branch ("shichengz", "shichen") over
 * its 吉/凶 ("jishi"). The period at highlightIndex is selected; -1 selects none.
 */
public class ShichenAdapter extends RecyclerView.Adapter<ShichenAdapter.ShichenHolder> {

    public LayoutInflater inflater;
    public int highlightIndex;
    public List<HashMap<String, Object>> items;

    public ShichenAdapter(Context context, int highlightIndex, List<HashMap<String, Object>> items) {
        this.inflater = LayoutInflater.from(context);
        this.highlightIndex = highlightIndex;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ShichenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShichenHolder(inflater.inflate(R.layout.huangli_shichen_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ShichenHolder holder, int position) {
        HashMap<String, Object> item = items.get(position);
        Object stem = item.get("shichengz");
        holder.nameText.setText((stem == null ? "" : stem.toString()) + item.get("shichen"));
        Object jishi = item.get("jishi");
        holder.jishiText.setText(jishi == null ? "" : jishi.toString());
        holder.itemView.setSelected(position == highlightIndex);
    }

    public static class ShichenHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView jishiText;

        public ShichenHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.shichen_text);
            jishiText = (TextView) v.findViewById(R.id.jishi_text);
        }
    }
}
