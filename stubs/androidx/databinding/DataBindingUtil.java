// Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime, not served): inflates a layout
// (or sets it as an activity's content) and binds its root through the app's DataBinderMapperImpl.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static DataBinderMapper mapper;

    /** The app's mapper, com.ao.minevel.DataBinderMapperImpl, made once by name. */
    private static synchronized DataBinderMapper mapper() {
        if (mapper == null) {
            try {
                mapper = (DataBinderMapper) Class.forName("com.ao.minevel.DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no data binder mapper", e);
            }
        }
        return mapper;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        int before = attachToParent && parent != null ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        return bind(null, attachToParent && parent != null ? parent.getChildAt(before) : view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(null, content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    /**
     * The binding for a layout's root view, or null when the mapper does not know the layout. A layout reached
     * under another name (a resource alias) is found through its root's "layout/NAME_0" tag.
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        ViewDataBinding binding = mapper().getDataBinder(component, root, layoutId);
        if (binding == null && root.getTag() instanceof String) {
            int id = mapper().getLayoutId((String) root.getTag());
            if (id != 0 && id != layoutId) binding = mapper().getDataBinder(component, root, id);
        }
        return (T) binding;
    }
}
