package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import java.util.List;

import app.model.DetailInfo;

/**
 * Rows of a draw's prizes: name (text1), winning bets (text2), amount a bet (text3) and the rule
 * (text4).
 */
public class LotteryPrizeAdapter extends RecyclerView.Adapter<LotteryPrizeAdapter.PrizeHolder> {
    public LayoutInflater inflater;
    public List<DetailInfo.ItemInfo> items;

    public LotteryPrizeAdapter(Context context, List<DetailInfo.ItemInfo> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public PrizeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrizeHolder(inflater.inflate(R.layout.life_lottery_prize_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PrizeHolder holder, int position) {
        DetailInfo.ItemInfo item = items.get(position);
        holder.name.setText(item.getText1());
        holder.num.setText(item.getText2());
        holder.amount.setText(item.getText3());
        holder.require.setText(item.getText4());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PrizeHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView num;
        public final TextView amount;
        public final TextView require;

        public PrizeHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.prize_name);
            num = (TextView) view.findViewById(R.id.prize_num);
            amount = (TextView) view.findViewById(R.id.prize_amount);
            require = (TextView) view.findViewById(R.id.prize_require);
        }
    }
}
