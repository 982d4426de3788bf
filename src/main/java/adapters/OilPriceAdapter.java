package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import java.util.List;

import app.model.BriefInfo;

/**
 * Rows of the oil price table: region, then the prices of 92, 95 and 98 petrol and of diesel.
 */
public class OilPriceAdapter extends RecyclerView.Adapter<OilPriceAdapter.PriceHolder> {

    public LayoutInflater inflater;
    public List<BriefInfo> items;

    public OilPriceAdapter(Context context, List<BriefInfo> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public PriceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PriceHolder(inflater.inflate(R.layout.life_oil_price_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(PriceHolder holder, int position) {
        BriefInfo info = items.get(position);
        holder.cityText.setText(info.getText1());
        holder.price92Text.setText(info.getText2());
        holder.price95Text.setText(info.getText3());
        holder.price98Text.setText(info.getText4());
        holder.price0Text.setText(info.getText5());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PriceHolder extends RecyclerView.ViewHolder {
        public TextView cityText;
        public TextView price92Text;
        public TextView price95Text;
        public TextView price98Text;
        public TextView price0Text;

        public PriceHolder(View view) {
            super(view);
            cityText = (TextView) view.findViewById(R.id.oil_city);
            price92Text = (TextView) view.findViewById(R.id.oil_92);
            price95Text = (TextView) view.findViewById(R.id.oil_95);
            price98Text = (TextView) view.findViewById(R.id.oil_98);
            price0Text = (TextView) view.findViewById(R.id.oil_0);
        }
    }
}
