package com.android.databinding.library.baseAdapters;

import android.databinding.ViewDataBinding;
import android.view.View;

import databinding.DreamItem;
import databinding.ScreenPoint;

/**
 * Stand-in for the data-binding adapters library's mapper: it binds no layout of its own.
 */
public class DataBinderMapperImpl extends DreamItem {

    @Override
    public ViewDataBinding getDataBinder(ScreenPoint bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(ScreenPoint bindingComponent, View[] views, int layoutId) {
        return null;
    }
}
