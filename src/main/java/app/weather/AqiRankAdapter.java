/*
 * Binds a list of CityInfo entries to ranking rows in a RecyclerView, one row per entry in list
 * order. onCreateViewHolder inflates the row and tags it with the view type before building the
 * holder, whose constructor reads that tag. onBindViewHolder then replaces the tag with the row
 * position, fills the four text views, colors the grade badge by AQI value and stripes alternate
 * rows.
 */
package app.weather;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import app.weather.city.CityInfo;
import app.util3.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

public class AqiRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;

    /**
     * Replaced by the caller's list in the constructor, so the adapter reads that list directly;
     * it must not be null, since getItemCount calls size() on it.
     */
    public List<CityInfo> rankings = new ArrayList<CityInfo>();;
    
    public AqiRankAdapter(Context context, List<CityInfo> rankings, int type){
        this.inflater = LayoutInflater.from(context);
        this.rankings = rankings;
    }
    
    @Override
    public int getItemCount() {
        return rankings.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AqiRankViewHolder aqiRankViewHolder = (AqiRankViewHolder) holder;
        // The tag now holds the bound position, replacing the view-type tag set in
        // onCreateViewHolder.
        aqiRankViewHolder.itemView.setTag(Integer.valueOf(position));
        
        CityInfo cityRank = rankings.get(position);
        // A null entry skips all binding for the row, including the stripe color.
        if (cityRank != null) {
            // The empty-string prefix turns the int id into text; passing an int to setText would
            // instead be read as a resource id.
            aqiRankViewHolder.rankText.setText("" + cityRank.id);
            aqiRankViewHolder.cityNameText.setText(cityRank.pinyin);
            
            aqiRankViewHolder.provinceText.setText(cityRank.name);

            // level is used as the AQI value. Any value from 0 up is shown as a number on a
            // drawable chosen by WeatherUtils, while a negative value such as -1 blanks the badge
            // and clears its background.
            int aqi = cityRank.level;
            
            if(aqi >= 0){
                aqiRankViewHolder.gradeText.setText(String.valueOf(aqi));
                aqiRankViewHolder.gradeText.setBackgroundResource(WeatherUtils.getQualityCornerDrawable(aqi));
            }else{
                aqiRankViewHolder.gradeText.setText("");
                aqiRankViewHolder.gradeText.setBackgroundColor(Color.TRANSPARENT);
            }
            
            // Alternate row backgrounds
            if(position % 2 == 1){
                holder.itemView.setBackgroundColor(Color.parseColor("#f5f8ff"));
            }else{
                holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
        
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.aqi_ranking_item_layout, parent, false);
        // The holder constructor unboxes this tag, so it must be set before the holder is built.
        view.setTag(Integer.valueOf(viewType));
        AqiRankViewHolder holder = new AqiRankViewHolder(view);
        return holder;
    }

    public class AqiRankViewHolder extends RecyclerView.ViewHolder {
        public TextView rankText;
        public TextView cityNameText;
        public TextView provinceText;
        public TextView gradeText;
             
        public AqiRankViewHolder(View view) {
            super(view);
            int pos = (Integer) view.getTag();
            RelativeLayout aqiRanking = (RelativeLayout) view.findViewById(R.id.aqi_rank_item);
            rankText = (TextView) view.findViewById(R.id.rank);
            cityNameText = (TextView) view.findViewById(R.id.city_name);
            provinceText = (TextView) view.findViewById(R.id.city_province);
            gradeText = (TextView) view.findViewById(R.id.aqi_grade_text);
        }
    }
}
