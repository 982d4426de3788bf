/*
 * Supplies data binding with a binding for the one layout it knows, activity_tax_exchange_four,
 * and returns the library's base-adapters mapper as its further mapper. A layout id is first
 * mapped to a local index, and the view's tag must then match the expected string or the lookup
 * throws.
 */
package com.u.weather;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.qb.ad.sdk.R;

import databinding.DreamItem;
import databinding.ScreenPoint;

import ui.TaxExchangeBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DreamItem {

  /**
   * Maps layout resource ids to local indexes starting at 1. SparseIntArray.get returns 0 for an
   * unknown id, so an index above 0 means the layout is known.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(1);

  static {
    LAYOUT_IDS.put(R.layout.activity_tax_exchange_four, 1);
  }

  @Override
  public ViewDataBinding getDataBinder(ScreenPoint bindingComponent, View view, int layoutId) {
    // An unknown layout id falls through to null. For a known layout, a null tag throws
    // RuntimeException, and any tag other than layout/activity_tax_exchange_four_0 throws
    // IllegalArgumentException.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_tax_exchange_four_0".equals(tag)) {
            return new TaxExchangeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_tax_exchange_four is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(ScreenPoint bindingComponent, View[] views, int layoutId) {
    // No binding is built from a view array here. A null or empty array returns null, and for a
    // known layout only a missing tag on the first view is checked, by throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }


  @Override
  public List<DreamItem> getDataBinderMappers() {
    List<DreamItem> listMappings = new ArrayList<>(1);
    listMappings.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return listMappings;
  }
}
