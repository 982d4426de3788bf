/*
 * Feeds a grid of dream categories, turning each DreamItem into one row that shows its type string
 * as a label and an icon chosen from that string. getView inflates the row layout and wraps it in
 * a ViewHolder, whose constructor fills the view fields through Butter Knife. It then hands the
 * type to bindTypeIcon before setting the text. The list is held by reference, so edits to it
 * appear once the grid is refreshed.
 */
package com.u.weather.lifeServices.entities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qb.ad.sdk.R;

import java.util.List;

import model.DreamItem;

public class DreamGirdAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * Held as given, not copied; it may be null, which getCount treats as an empty grid.
     */
    public List<DreamItem> dreamItems;

    public DreamGirdAdapter(List<DreamItem> items, Context context) {
        this.dreamItems = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dreamItems == null ? 0 : dreamItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws when position is out of range; the grid only asks for positions below getCount.
        return dreamItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call with no parent, so the convertView passed in is
        // replaced and the holder is not stored on the view.
        convertView = inflater.inflate(R.layout.life_dream_girdview_item, null);
        DreamItem dreamItem = (DreamItem) getItem(position);
        ViewHolder viewHolder = new ViewHolder(convertView);
        // The icon is set before the label, and both read the same type string; it must be
        // non-null because bindTypeIcon calls equals on it.
        bindTypeIcon(dreamItem.getType(), viewHolder, convertView);
        viewHolder.dreamTypeText.setText(dreamItem.getType());
        return convertView;
    }


    public static class ViewHolder {
        @BindView(R.id.dream_type_icon)
        public ImageView dreamTypeIcon;
        @BindView(R.id.dream_type_text)
        public TextView dreamTypeText;

        public ViewHolder(View view) {
            // Binding goes through the ViewHolder_ViewBinding class, which throws if the layout
            // lacks either id; the returned Unbinder is not kept.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Compares type against a fixed set of category labels using separate if statements rather
     * than else-if, so every test runs. A match sets the icon background from its drawable, and a
     * type that matches none leaves the background the inflated layout gave it. For example, 食物类
     * gets life_img_food.
     */
    public final void bindTypeIcon(String type, ViewHolder holder, View convertView) {
        if (type.equals("娱乐类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_recreation));
        if (type.equals("宗教类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_religion));
        if (type.equals("山水类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_landscape));
        if (type.equals("恐怖类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_terror));
        if (type.equals("情爱类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_love));
        if (type.equals("疾病类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_illness));
        if (type.equals("身体类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_body));
        if (type.equals("食物类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_food));
        if (type.equals("运动类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_sports));
        if (type.equals("动物类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_animalia));

        if (type.equals("鬼神类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_construct));
        if (type.equals("活动类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_active));

        if (type.equals("建筑类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_buildings));
        if (type.equals("其他类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_other));

        if (type.equals("人物类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_people));

        if (type.equals("生活类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_life));

        if (type.equals("物品类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_item_type));
        if (type.equals("植物类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_botany));
        if (type.equals("植物类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_botany));
        if (type.equals("自然类"))
            holder.dreamTypeIcon.setBackground(convertView.getResources().getDrawable(R.drawable.life_img_nature));
    }
}
