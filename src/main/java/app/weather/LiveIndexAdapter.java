/*
 * Shows index entries as RecyclerView rows of a name, a status text and an icon, reading a copied
 * list by position. The status codes of the entry named by the limit_text resource become resource
 * labels, and the icon is picked by keyword tests on the name. Each row view's tag holds its list
 * position, which a click passes to the optional OnItemClickListener.
 */
package app.weather;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import app.weather.city.CurrentWeather;
import app.util3.StringUtils;

import java.util.ArrayList;

/** Adapter for the live weather index items. */
public class LiveIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public ArrayList<CurrentWeather.AirIndex> items = new ArrayList<CurrentWeather.AirIndex>();

    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * The entries are copied, so later changes to the caller's list are not seen; a null list
     * makes addAll throw NullPointerException.
     */
    public LiveIndexAdapter(Context context, ArrayList<CurrentWeather.AirIndex> indexs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items.clear();
        items.addAll(indexs);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        WeatherViewHolder mHolder = (WeatherViewHolder) holder;
        // Overwrites the view-type tag set in onCreateViewHolder with the list position that
        // onClick reports.
        mHolder.itemView.setTag(listPosition);
        CurrentWeather.AirIndex item = items.get(listPosition);
        mHolder.nameView.setText(item.getName());

        // Stays empty when the status is blank; it is declared outside the status branch because
        // the icon choice below reads it.
        String legendData = "";
        if (StringUtils.isBlank(item.getStatus())) {
            mHolder.valueView.setText(context.getResources().getString(R.string.unknown));
        } else {
            legendData = item.getStatus();
            if (!StringUtils.isBlank(legendData)) {
                // Traffic restriction codes are shown as readable labels
                if (item.getName().equals(context.getResources().getString(R.string.limit_text))) {
                    // Only the entry whose name equals the limit_text string is mapped; W, H, F
                    // and U all give limit_u, while S, D, DT and DTA each get their own string.
                    if (legendData.equals("W")) {
                        legendData = context.getResources().getString(R.string.limit_u);
                    } else if (legendData.equals("H")) {
                        legendData = context.getResources().getString(R.string.limit_u);
                    } else if (legendData.equals("F")) {
                        legendData = context.getResources().getString(R.string.limit_u);
                    } else if (legendData.equals("S")) {
                        legendData = context.getResources().getString(R.string.limit_s);
                    } else if (legendData.equals("D")) {
                        legendData = context.getResources().getString(R.string.limit_d);
                    } else if (legendData.equals("U")) {
                        legendData = context.getResources().getString(R.string.limit_u);
                    } else if (legendData.equals("DT")) {
                        legendData = context.getResources().getString(R.string.limit_dt);
                    } else if (legendData.equals("DTA")) {
                        legendData = context.getResources().getString(R.string.limit_dta);
                    } else if(legendData.length()>1){
                        legendData = legendData.charAt(0)+"  "+legendData.charAt(1);
                    }
                }else if (legendData.equals("0级")){
                    legendData = "微风";
                }

            }
            mHolder.valueView.setText(legendData);
        }

        // No icon is set for a blank name, so a reused holder keeps the image from its previous
        // binding.
        if (!StringUtils.isBlank(item.getName())) {

            // Keywords are tested in this order and the first one contained in the name wins, so a
            // name holding both "日出" and "风" gets live_richu_icon.
            if (item.getName().contains("洗车")) {
                // The shown status text is read here, which is empty for a blank status. The first
                // status check takes priority over the second.
                if (legendData.contains("较不适宜")) {
                    mHolder.iconView.setImageResource(R.drawable.ico_detail_carwash_red);
                } else if (legendData.contains("不适应")) {
                    mHolder.iconView.setImageResource(R.drawable.ico_detail_carwash_yellow);
                } else {
                    mHolder.iconView.setImageResource(R.drawable.ico_detail_carwash_green);
                }
            } else if (item.getName().contains("感冒")) {
                mHolder.iconView.setImageResource(R.drawable.live_ganmao_icon);
            } else if (item.getName().contains("紫外线")) {
                mHolder.iconView.setImageResource(R.drawable.live_zwx_icon);
            } else if (item.getName().contains("限行")) {
                mHolder.iconView.setImageResource(R.drawable.live_car_icon);
            } else if (item.getName().contains("空气")) {
                mHolder.iconView.setImageResource(R.drawable.live_aqi_icon);
            } else if (item.getName().contains("湿度")) {
                legendData.replace("%", "");
                mHolder.iconView.setImageResource(R.drawable.live_humidity_icon);
            } else if (item.getName().contains("日出")) {
                mHolder.iconView.setImageResource(R.drawable.live_richu_icon);
            } else if (item.getName().contains("日落")) {
                mHolder.iconView.setImageResource(R.drawable.live_riluo_icon);
            } else if (item.getName().contains("风")) {
                mHolder.iconView.setImageResource(R.drawable.live_wind_icon);
            }else{
                // Names that match none of the keywords get live_ssd_icon.
                mHolder.iconView.setImageResource(R.drawable.live_ssd_icon);
            }
        }
    }


    /**
     * RecyclerView passes the view type as the second argument, so the tag first holds that type;
     * the holder constructor reads it before onBindViewHolder stores the list position.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = inflater.inflate(R.layout.weather_live_index_item, viewGroup, false);
        view.setTag(position);
        return new WeatherViewHolder(view);
    }


    public class WeatherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameView;
        public ImageView iconView;
        public TextView valueView;


        public WeatherViewHolder(View v) {
            super(v);
            // The tag must already be an Integer here, which onCreateViewHolder ensures by tagging
            // the view before building the holder; otherwise the cast throws.
            int viewType = (int) v.getTag();
            valueView = (TextView) v.findViewById(butterknife.R.id.title);
            nameView = (TextView) v.findViewById(R.id.name);
            iconView = (ImageView) v.findViewById(butterknife.R.id.icon);
            v.setOnClickListener(this);
        }

        /**
         * Reports the clicked row view and the list position from its tag; clicks are dropped
         * while no listener is set.
         */
        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, (int) view.getTag());
            }
        }

    }

    /**
     * The listener is read at click time, so it can be set or replaced after rows exist.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
