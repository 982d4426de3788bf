package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import java.util.List;

import app.model.AppInfo;

/**
 * Rows of the life-services list: each service's icon and name; a tap reports the row's position
 * and service.
 */
public class LifeServiceAdapter extends RecyclerView.Adapter<LifeServiceAdapter.ServiceHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, AppInfo appInfo);
    }

    public LayoutInflater inflater;
    public List<AppInfo> items;
    public OnItemClickListener listener;

    public LifeServiceAdapter(Context context, List<AppInfo> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceHolder(inflater.inflate(R.layout.life_service_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ServiceHolder holder, final int position) {
        final AppInfo appInfo = items.get(position);
        holder.iconView.setImageResource(appInfo.getIcon());
        holder.nameText.setText(appInfo.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, appInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ServiceHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameText;

        public ServiceHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.service_icon);
            nameText = (TextView) view.findViewById(R.id.service_name);
        }
    }
}
