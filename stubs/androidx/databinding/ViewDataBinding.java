// Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime, not served): the base of the
// generated binding classes. It maps a layout's tagged views into an array, keeps the dirty state's rebind
// scheduled on the main looper, and observes the LiveData / Observable fields the bindings register.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.List;

public abstract class ViewDataBinding extends BaseObservable {
    /** Key of the root view's tag that holds its binding (any key with a package byte of 2 or more is allowed). */
    private static final int BINDING_TAG_KEY = 0x7eff0001;

    private final View mRoot;
    private final SparseArray<Registration> mRegistrations;
    private final Runnable mRebind = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executePendingBindings();
    };
    private boolean mPendingRebind;
    private boolean mExecuting;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mRegistrations = new SparseArray<>(localFieldCount);
    }

    public abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public View getRoot() {
        return mRoot;
    }

    public void setRootTag(View view) {
        view.setTag(BINDING_TAG_KEY, this);
    }

    /** An included binding: its rebinds go through this (outer) binding. */
    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) binding.mContainingBinding = this;
    }

    /** Schedules executePendingBindings for the next frame on the main thread, once until it runs. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) return;
            mPendingRebind = true;
        }
        new Handler(Looper.getMainLooper()).post(() -> Choreographer.getInstance().postFrameCallback(frameTime -> mRebind.run()));
    }

    public void executePendingBindings() {
        if (mContainingBinding != null) mContainingBinding.executePendingBindings();
        else executeBindingsInternal();
    }

    private void executeBindingsInternal() {
        if (mExecuting) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) return;
        mExecuting = true;
        try {
            executeBindings();
        } finally {
            mExecuting = false;
        }
    }

    /** Runs an included binding's pending bindings from the outer binding's executeBindings. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** LiveData fields are observed only while an owner is set, with that owner. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == mLifecycleOwner) return;
        mLifecycleOwner = lifecycleOwner;
        for (int i = 0; i < mRegistrations.size(); i++) {
            Registration registration = mRegistrations.valueAt(i);
            if (registration.target instanceof LiveData) {
                registration.detach();
                registration.attach();
            }
        }
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        return register(localFieldId, observable);
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return register(localFieldId, observable);
    }

    private boolean register(int localFieldId, Object target) {
        Registration old = mRegistrations.get(localFieldId);
        if (old != null && old.target == target) return false;
        if (old != null) {
            old.detach();
            mRegistrations.remove(localFieldId);
        }
        if (target == null) return old != null;
        Registration registration = new Registration(localFieldId, target);
        mRegistrations.put(localFieldId, registration);
        registration.attach();
        return true;
    }

    /** Listens to one registered field and rebinds when the binding reports the change as relevant. */
    private final class Registration extends Observable.OnPropertyChangedCallback implements Observer<Object> {
        final int localFieldId;
        final Object target;

        Registration(int localFieldId, Object target) {
            this.localFieldId = localFieldId;
            this.target = target;
        }

        void attach() {
            if (target instanceof Observable observable) observable.addOnPropertyChangedCallback(this);
            else if (mLifecycleOwner != null) ((LiveData<?>) target).observe(mLifecycleOwner, this);
        }

        void detach() {
            if (target instanceof Observable observable) observable.removeOnPropertyChangedCallback(this);
            else ((LiveData<?>) target).removeObserver(this);
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            changed(propertyId);
        }

        @Override
        public void onChanged(Object value) {
            changed(0);
        }

        private void changed(int fieldId) {
            if (mRegistrations.get(localFieldId) == this && onFieldChange(localFieldId, target, fieldId)) {
                requestRebind();
            }
        }
    }

    // ---------------------------------------------------------------------------------------- mapping

    /** The include sites of a layout: per parent binding index, the included layouts and their slots. */
    public static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /**
     * Walks the layout from its root and returns its views by binding index: the root (tag "layout/NAME_N")
     * at 0, each view tagged "binding_N" at N, each view whose id is in viewsWithIds at that index. An
     * included layout (root tag "layout/NAME_N" below the root) listed in includes is bound through the
     * app's mapper and its binding stored at its index; the walk does not enter it.
     */
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapView(bindingComponent, root, true, bindings, includes, viewsWithIds);
        return bindings;
    }

    private static void mapView(DataBindingComponent component, View view, boolean useTags, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        int index = -1;
        if (useTags && tag instanceof String s) {
            if (s.startsWith("layout/")) index = 0;
            else if (s.startsWith("binding_")) index = Integer.parseInt(s.substring("binding_".length()));
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) bindings[index] = view;
        if (!(view instanceof ViewGroup group)) return;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof String s && s.startsWith("layout/")) {
                if (bindInclude(component, child, layoutName(s), index, bindings, includes)) continue;
                // an included layout nobody binds here: only its views with ids may belong to this binding
                mapView(component, child, false, bindings, includes, viewsWithIds);
            } else {
                mapView(component, child, useTags, bindings, includes, viewsWithIds);
            }
        }
    }

    /** "layout/NAME_N" to NAME. */
    private static String layoutName(String tag) {
        int end = tag.lastIndexOf('_');
        return tag.substring("layout/".length(), end > "layout/".length() ? end : tag.length());
    }

    /** Binds an included layout into the first free slot named for it: under its parent's index, else anywhere. */
    private static boolean bindInclude(DataBindingComponent component, View view, String name, int parentIndex,
            Object[] bindings, IncludedLayouts includes) {
        if (includes == null) return false;
        for (int pass = 0; pass < 2; pass++) {
            for (int p = 0; p < includes.layouts.length; p++) {
                if ((pass == 0) != (p == parentIndex) || includes.layouts[p] == null) continue;
                for (int k = 0; k < includes.layouts[p].length; k++) {
                    int slot = includes.indexes[p][k];
                    if (name.equals(includes.layouts[p][k]) && bindings[slot] == null) {
                        bindings[slot] = DataBindingUtil.bind(component, view, includes.layoutIds[p][k]);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------- helpers

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    protected static <T> T getFromList(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    protected static <T> T getFromArray(T[] array, int index) {
        return array == null || index < 0 || index >= array.length ? null : array[index];
    }

    protected static boolean getFromArray(boolean[] array, int index) {
        return array != null && index >= 0 && index < array.length && array[index];
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    protected static float safeUnbox(Float boxed) {
        return boxed == null ? 0f : boxed;
    }

    protected static double safeUnbox(Double boxed) {
        return boxed == null ? 0d : boxed;
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }
}
