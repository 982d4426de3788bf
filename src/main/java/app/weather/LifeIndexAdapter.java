/*
 * Shows up to six limit entries. Each row gets a title built from the entry's prompt and a day
 * label reading either tomorrow or a weekday name. The constructor copies the given entries into
 * the adapter's own list, so later changes to the caller's list do not reach it.
 */
package app.weather;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qb.ad.sdk.R;
import com.u.weather.LivingIndexDialog;

import app.util3.DateUtil;
import app.util3.StringUtils;
import app.weather.city.CityWeather;
import app.weather.city.DateFormatUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LifeIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<CityWeather.LimitInfo> items = new ArrayList<>();
    public LayoutInflater inflater;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    public LifeIndexAdapter(Context context, List<CityWeather.LimitInfo> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A null list leaves the adapter empty instead of failing.
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            // Caps the row count at six: a ten-entry list shows only its first six entries.
            if (items.size() <= 6) {
                return items.size();
            } else {
                return 6;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = inflater.inflate(R.layout.limit_item_layout, parent, false);
        v.setTag(viewType);

        return new LifeIndexViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {


        LifeIndexViewHolder holder = (LifeIndexViewHolder) holder2;
        holder.itemView.setTag(position);

        CityWeather.LimitInfo designate = items.get(position);
        String prompt = designate.getPrompt();
        if (StringUtils.isBlank(prompt)) {

        } else {
            // "W", "DT", "DTA" and one-character prompts pass unchanged. Longer ones keep only the
            // first two characters, spaced: "AB" becomes "A  B".
            if (prompt.equals("W") || prompt.equals("DT") || prompt.equals("DTA") || prompt.length() <= 1) {

            } else {
                prompt = prompt.charAt(0) + "  " + prompt.charAt(1);
            }
        }

        // LivingIndexDialog.getLimitLabel turns the shortened or unchanged prompt into the shown
        // title.
        holder.titleText.setText(LivingIndexDialog.getLimitLabel(context, prompt));

        Date date = null;
        try {
            // A date that does not parse as yyyy-MM-dd leaves date null, which clears the date
            // label and ends the bind.
            date = dateFormat.parse(designate.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            holder.dateText.setText("");
            return;
        }
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date);
        // The arguments are now and then the entry, the reverse order of the other adapters'
        // calls, so 1 here means the entry falls one day after today.
        if (DateUtil.compareDays(Calendar.getInstance(), c2) == 1) {
            holder.dateText.setText(context.getResources().getString(R.string.tomorrow));
        } else {
            // Every other entry, today's included, shows its weekday name.
            holder.dateText.setText(DateFormatUtil.getWeekName(c2.get(Calendar.DAY_OF_WEEK)));
        }

    }


    /**
     * Holds the title and date views and registers the row for clicks; the constructor needs the
     * view-type tag set in onCreateViewHolder.
     */
    public class LifeIndexViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleText;
        public TextView dateText;

        public LifeIndexViewHolder(View v) {
            super(v);
            int elementId = (int) v.getTag();

            titleText = v.findViewById(butterknife.R.id.title);
            dateText = v.findViewById(R.id.date);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
