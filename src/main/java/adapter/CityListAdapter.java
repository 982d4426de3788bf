package adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import java.util.List;

import app.prefs.LocationPrefs;
import app.weather.city.CityListItem;
import model.CityInfo;
import model.LocatedCity;

/**
 * The city picker's list: the located row (a LocatedCity), the hot-city row (a CityInfo) holding
 * a grid of the hot cities, and one row per city. Rows are told apart by their class, so search
 * results, which hold neither fixed row, are plain city rows.
 */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_LOCATION = 10;
    public static final int VIEW_TYPE_HOT = 11;
    public static final int VIEW_TYPE_CITY = 12;

    public Context context;
    public List<CityListItem> data;
    public List<CityInfo> hotCities;
    public boolean located;
    public boolean locatedChanged;
    public OnPickListener pickListener;
    public LinearLayoutManager layoutManager;

    public CityListAdapter(Context context, List<CityListItem> data, List<CityInfo> hotCities, int locateState) {
        this.context = context;
        this.data = data;
        this.hotCities = hotCities;
    }

    public void setOnPickListener(OnPickListener listener) {
        this.pickListener = listener;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * A located row shows the located city stored in LocationPrefs; the change is drawn at once or,
     * once the list is shown, when its scrolling stops.
     */
    public void setLocated(boolean located) {
        if (this.located != located) {
            this.located = located;
            this.locatedChanged = true;
        }
    }

    public void onScrollIdle() {
        if (locatedChanged && !data.isEmpty() && data.get(0) instanceof LocatedCity) {
            locatedChanged = false;
            notifyItemChanged(0);
        }
    }

    public void updateData(List<CityListItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Scrolls the first row of the section with this index letter to the top; a letter no row has
     * leaves the list where it is.
     */
    public void scrollToSection(String letter) {
        if (data == null || layoutManager == null || TextUtils.isEmpty(letter)) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (letter.equals(data.get(i).getIndexLetter())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        CityListItem item = data.get(position);
        if (item instanceof LocatedCity) {
            return VIEW_TYPE_LOCATION;
        }
        return item instanceof CityInfo ? VIEW_TYPE_HOT : VIEW_TYPE_CITY;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_TYPE_LOCATION) {
            return new TextHolder(inflater.inflate(R.layout.cp_list_item_location_layout, parent, false), R.id.cp_list_item_location);
        }
        if (viewType == VIEW_TYPE_HOT) {
            View view = inflater.inflate(R.layout.cp_list_item_hot_layout, parent, false);
            RecyclerView grid = (RecyclerView) view.findViewById(R.id.cp_hot_list);
            grid.setLayoutManager(new GridLayoutManager(context, 3));
            grid.setAdapter(new HotCityAdapter());
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new TextHolder(inflater.inflate(R.layout.cp_list_item_default_layout, parent, false), R.id.cp_list_item_name);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof TextHolder)) {
            return;
        }
        final CityListItem item = data.get(position);
        TextView name = ((TextHolder) holder).name;
        if (item instanceof LocatedCity) {
            String locatedName = new LocationPrefs(context).getCityName();
            name.setText(located && !TextUtils.isEmpty(locatedName) ? locatedName : item.getCityName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (pickListener != null) {
                        pickListener.startLocation();
                    }
                }
            });
        } else {
            name.setText(item.getCityName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (pickListener != null) {
                        pickListener.onItemClick(holder.getAdapterPosition(), item);
                    }
                }
            });
        }
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public TextHolder(View itemView, int nameId) {
            super(itemView);
            name = (TextView) itemView.findViewById(nameId);
        }
    }

    /**
     * The grid inside the hot-city row; a tap picks that hot city.
     */
    public class HotCityAdapter extends RecyclerView.Adapter<TextHolder> {
        @Override
        public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TextHolder(LayoutInflater.from(context).inflate(R.layout.cp_grid_item_layout, parent, false), R.id.cp_gird_item_name);
        }

        @Override
        public void onBindViewHolder(final TextHolder holder, int position) {
            final CityInfo city = hotCities.get(position);
            holder.name.setText(city.getCityName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (pickListener != null) {
                        pickListener.onItemClick(holder.getAdapterPosition(), city);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return hotCities == null ? 0 : hotCities.size();
        }
    }
}
