/*
 * Shows a fixed list of six service entries and passes a tapped entry to
 * ActivityRouter.openFeature. onCreateView inflates the layout, binds mRecyclerView and then calls
 * loadItems. loadItems rebuilds items, wraps it in a new LifeServiceAdapter and attaches that
 * adapter with a vertical LinearLayoutManager. Binding has to come before loadItems, because
 * loadItems dereferences mRecyclerView.
 */
package com.u.weather.lifeServices;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qb.ad.sdk.R;

import java.util.ArrayList;
import java.util.List;

import adapters.LifeServiceAdapter;

import app.model.AppInfo;

import app.util2.ActivityRouter;

/**
 * Fragment - 更多生活服务页面
 * 显示生活服务列表，使用LifeServiceAdapter展示图标和名称
 * 并处理点击事件，跳转到对应的功能页
 */
public class MoreLifeActivity extends Fragment {
    /** 服务信息列表，存储所有可展示的项 */
    public List<AppInfo> items = new ArrayList<>();
    /** 列表适配器，绑定数据到RecyclerView */
    public LifeServiceAdapter adapter;
    /** 页面根视图 */
    public View rootView;
    /** 列表控件，使用ButterKnife绑定 */
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.life_more_layout, container, false);
        // 绑定控件
        ButterKnife.bind(this, rootView);
        // 加载列表数据
        loadItems();

        return rootView;
    }

    /**
     * 加载列表项
     * 创建多个AppInfo对象，设置名称和图标，渲染到列表
     */
    public final void loadItems() {
        // Clearing first means a repeated call does not append a second copy of the six entries to
        // the shared list.
        items.clear();

        // 星座运势
        AppInfo appInfo1 = new AppInfo();
        // The id is the value the click handler requires to be non-null before routing, and every
        // entry built here uses the same type value, date.
        appInfo1.setId("xzysh");
        appInfo1.setName("星座运势");
        appInfo1.setType("date");
        appInfo1.setIconResId(R.drawable.bianminxingzuoyunshi);
        items.add(appInfo1);

        // 今日油价
        AppInfo appInfo2 = new AppInfo();
        appInfo2.setId("gnyj");
        appInfo2.setName("今日油价");
        appInfo2.setType("date");
        appInfo2.setIconResId(R.drawable.bianminyoujia);
        items.add(appInfo2);

        // 历史上今天
        AppInfo appInfo3 = new AppInfo();
        appInfo3.setId("lshjt");
        appInfo3.setName("历史上今天");
        appInfo3.setType("date");
        appInfo3.setIconResId(R.drawable.bianminlishijintian);
        items.add(appInfo3);

        // 汇率转换
        AppInfo appInfo4 = new AppInfo();
        appInfo4.setId("hl");
        appInfo4.setName("汇率转换");
        appInfo4.setType("date");
        appInfo4.setIconResId(R.drawable.bianminhuilv);
        items.add(appInfo4);

        // 指南针
        AppInfo appInfo5 = new AppInfo();
        appInfo5.setId("znz");
        appInfo5.setName("指南针");
        appInfo5.setType("date");
        appInfo5.setIconResId(R.drawable.tools_compass_icon);
        items.add(appInfo5);

        // 速算24点游戏
        AppInfo appInfo6 = new AppInfo();
        appInfo6.setId("24dian");
        appInfo6.setName("速算24点");
        appInfo6.setType("date");
        appInfo6.setIconResId(R.drawable.game_icon);
        items.add(appInfo6);

        // 初始化适配器
        adapter = new LifeServiceAdapter(getContext(), items);
        // 设置布局管理器（垂直方向）
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 设置RecyclerView固定大小，适配器数据变化时尺寸不变
        mRecyclerView.setHasFixedSize(true);
        // 设置Adapter
        mRecyclerView.setAdapter(adapter);

        // 设置item点击监听
        adapter.setOnItemClickListener(new LifeServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AppInfo appInfo) {
                // 点击跳转到对应的功能模块
                if (null != appInfo && null != appInfo.getId()) {
                    ActivityRouter.openFeature(MoreLifeActivity.this.getContext(), appInfo);
                }
            }
        });
    }
}
