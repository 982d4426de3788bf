package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import java.util.List;

import app.model.DayFortune;

/**
 * One row per two-hour period of the almanac screen: its hours, description, 宜 and 忌. It shows the
 * list it was given, which its owner refills in place.
 */
public class HuangLiListAdapter extends RecyclerView.Adapter<HuangLiListAdapter.HourHolder> {

    public LayoutInflater inflater;
    public List<DayFortune.HourFortune> items;

    public HuangLiListAdapter(Context context, List<DayFortune.HourFortune> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public HourHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HourHolder(inflater.inflate(R.layout.life_huangli_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HourHolder holder, int position) {
        DayFortune.HourFortune item = items.get(position);
        holder.hoursText.setText(item.getHours());
        holder.desText.setText(item.getDes());
        holder.yiText.setText(item.getYi());
        holder.jiText.setText(item.getJi());
    }

    public static class HourHolder extends RecyclerView.ViewHolder {

        public TextView hoursText;
        public TextView desText;
        public TextView yiText;
        public TextView jiText;

        public HourHolder(View v) {
            super(v);
            hoursText = (TextView) v.findViewById(R.id.hours_text);
            desText = (TextView) v.findViewById(R.id.des_text);
            yiText = (TextView) v.findViewById(R.id.hour_yi_text);
            jiText = (TextView) v.findViewById(R.id.hour_ji_text);
        }
    }
}
