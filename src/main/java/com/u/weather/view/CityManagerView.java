/*
 * Builds a city list panel from an inflated menu layout: a RecyclerView backed by CityListAdapter,
 * with drag reordering through ItemTouchHelper, plus setting, edit and add buttons. The adapter
 * reports selections, edit requests and order changes through a CityActionListener, which updates
 * the shared editMode and orderChanged flags. Leaving edit mode with orderChanged set saves the
 * order and broadcasts the change. The context must be an Activity, and a ScreenPoint listener
 * must be set before any city is selected.
 */
package com.u.weather.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qb.ad.sdk.R;
import com.u.weather.citypicker.WeatherAddCity;

import model.CityInfo;

import app.weather.city.CityWeatherManager;
import app.weather.city.CityListConfig;
import app.weather.city.CityWeather;
import app.weather.city.ItemDragCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.weather.CityListAdapter;

public class CityManagerView extends RelativeLayout implements CityListConfig{
    public View menuView;
    public ItemTouchHelper itemTouchHelper;
    public RecyclerView recyclerView;
    /**
     * Receives the adapter position of a selected city. It is called without a null check, so it
     * must be set before the user can tap a city.
     */
    public ScreenPoint onItemClickListener;
    public boolean editMode = false;
    public TextView editButton;
    public ImageView settingButton;
    public CityListAdapter  cityAdapter;
    public Context context;
    /**
     * Set from the adapter's onEditModeChanged report and cleared when edit mode is left, so the
     * order is saved at most once per edit session.
     */
    public boolean orderChanged = false;
    // 是否已经有缓存的城市
    public boolean hasCities = false;


    public void setOnItemClickListener(ScreenPoint listener) {
        onItemClickListener = listener;
    }

    public interface ScreenPoint {
        void onItemClick(int position);
    }

    public CityManagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateMenuLayout();
        initViews();
    }
    public CityManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateMenuLayout();
        initViews();
    }

    public CityManagerView(Context context) {
        super(context);
        this.context = context;
        inflateMenuLayout();
        initViews();
    }
    /**
     * Casts the context to Activity to get its inflater, so a non-Activity context throws
     * ClassCastException. It must run before initViews, which looks up every child view in
     * menuView.
     */
    public final void inflateMenuLayout() {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        menuView = inflater.inflate(R.layout.menu_layout, null);
        addView(menuView);
    }

    public final void initViews() {
        float density = context.getResources().getDisplayMetrics().density;

        Map<String, CityWeather> cityMap = CityWeatherManager.getLocationWeatherMap(context);
        // True only when the stored location map is non-null and non-empty. The same flag is
        // passed to both the adapter and the drag callback so they agree on whether cached cities
        // exist.
        hasCities = cityMap != null && cityMap.size() != 0;
        // 初始化适配器
        cityAdapter = new CityListAdapter(context, this, hasCities);

        // 初始化RecyclerView
        recyclerView = (RecyclerView) menuView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(cityAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // 初始化拖拽功能
        ItemDragCallback callback = new ItemDragCallback(cityAdapter, hasCities);
        // The callback wraps the same adapter the RecyclerView shows, so drags act on the
        // displayed list.
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        cityAdapter.setDeleteListener(new CityListAdapter.CityActionListener(){
            @Override
            public void onCitySelected(String cityCode, int position) {
                onItemClickListener.onItemClick(position);
            }

            @Override
            public boolean onCityDeleted(int position) {
                // A delete request outside edit mode only switches into edit mode, matching the
                // edit button's enter branch. It returns false in both modes.
                if(!editMode) {
                    // 进入编辑模式
                    if (editButton != null) {
                        editButton.setBackgroundResource(R.drawable.edit_save_icon);
                    }
                    cityAdapter.setEditMode(true);
                    editMode = true;
                }
                return false;
            }

            @Override
            public boolean onEditModeChanged(boolean result) {
                // Stores the adapter's report as given, so a later false clears a pending save.
                orderChanged = result;
                return false;
            }

        });


        // 初始化设置按钮
        settingButton = (ImageView) menuView.findViewById(R.id.setting_bt);
        settingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the settings screen by a class-name string, so the target is resolved
                // only at run time.
                context.startActivity(new Intent().setClassName(context, "com.u.weather.SettingActivity"));
            }
        });

        editButton = (TextView) menuView.findViewById(R.id.edit_weather);
        editButton.setBackgroundResource(R.drawable.menu_edit_bg);
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if(editMode) {

                    //退出编辑模式
                    editButton.setBackgroundResource(R.drawable.menu_edit_bg);
                    cityAdapter.setEditMode(false);
                    editMode = false;
                    // Only a reported order change triggers saving and broadcasting. Toggling edit
                    // mode without reordering does nothing more.
                    if(orderChanged) {
                        orderChanged = false;

                        //保存城市顺序
                        cityAdapter.saveCityOrder();
                        // 发送广播，通知城市列表顺序发生变化
                        Intent intent = new Intent("com.u.weather.action.delete.sequence");
                        // The same Intent is sent twice. The first send is an implicit broadcast
                        // by action; the second has an explicit component set, so the widget
                        // receiver also gets it.
                        context.sendBroadcast(intent);

                        //通知widget更新
                        intent.setComponent(new ComponentName(context, "com.u.weather.receiver.WidgetReceiver"));
                        context.sendBroadcast(intent);
                    }
                }else {
                    editButton.setBackgroundResource(R.drawable.edit_save_icon);
                    cityAdapter.setEditMode(true);
                    editMode = true;
                }
            }
        });

        // 创建默认城市列表
        List<CityInfo> cities = new ArrayList<>();
        cities.add(new CityInfo("", "北京", "北京", "101010100"));
        cities.add(new CityInfo("", "上海", "上海", "101020100"));
        cities.add(new CityInfo("", "广州", "广东", "101280101"));
        cities.add(new CityInfo("", "深圳", "广东", "101280601"));
        cities.add(new CityInfo("", "杭州", "浙江", "101210101"));

        // 初始化添加按钮
        ImageView addBt = (ImageView) menuView.findViewById(R.id.add_bt);
        addBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launched with request code 1, so the host Activity's onActivityResult receives
                // the picked city. This view does not handle the result itself.
                Intent intent = new Intent(context, WeatherAddCity.class);
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Delegates reloading to the adapter with the caller's context. The null check matters only if
     * this is called before initViews has run.
     */
    public void refreshCities(Context context) {
        if(cityAdapter != null) {
            cityAdapter.refresh(context);
        }
    }
}
