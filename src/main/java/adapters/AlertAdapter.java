package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import java.util.ArrayList;

import app.weather.city.CityWeather;

/**
 * Rows of a city's weather alerts: title, publish time, then the alert text.
 */
public class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.AlertHolder> {

    public LayoutInflater inflater;
    public ArrayList<CityWeather.AlertItem> items;

    public AlertAdapter(Context context, ArrayList<CityWeather.AlertItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public AlertHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlertHolder(inflater.inflate(R.layout.alert_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(AlertHolder holder, int position) {
        CityWeather.AlertItem item = items.get(position);
        holder.nameText.setText(item.getTitle());
        holder.timeText.setText(item.getPubTime());
        holder.contentText.setText(item.getContent());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class AlertHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView timeText;
        public TextView contentText;

        public AlertHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.alert_name);
            timeText = (TextView) view.findViewById(R.id.alert_time);
            contentText = (TextView) view.findViewById(R.id.alert_content);
        }
    }
}
