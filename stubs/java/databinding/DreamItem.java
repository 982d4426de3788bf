package databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the data-binding runtime's mapper base (layout id to binding), under the name the
 * app's mapper extends. A mapper may name further mappers to ask.
 */
public abstract class DreamItem {

    public abstract ViewDataBinding getDataBinder(ScreenPoint bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(ScreenPoint bindingComponent, View[] views, int layoutId);

    public List<DreamItem> getDataBinderMappers() {
        return Collections.emptyList();
    }
}
