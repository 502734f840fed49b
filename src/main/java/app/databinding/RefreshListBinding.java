package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.logbook.LogbookViewModel3;

/**
 * Exposes a swipe-to-refresh list: a root layout, a RecyclerView, the refresh layout and an empty
 * view. It also holds a LogbookViewModel3 and a refresh-state LiveData, which subclasses store and
 * apply through the abstract setters.
 */
public abstract class RefreshListBinding extends ViewDataBinding {

    public final FrameLayout emptyView;
    public final RecyclerView listView;
    public final ConstraintLayout rootLayout;
    public final SwipeRefreshLayout refreshLayout;
    public LogbookViewModel3 viewModel;
    /**
     * Raw MutableLiveData, so the element type is not checked at compile time.
     */
    public MutableLiveData refreshState;

    public RefreshListBinding(Object bindingComponent, View root, ConstraintLayout rootLayout, RecyclerView listView, SwipeRefreshLayout refreshLayout, FrameLayout emptyView) {
        // The 2 reserves two observer slots for the LiveData or observable data that subclasses
        // register.
        super(bindingComponent, root, 2);
        this.rootLayout = rootLayout;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
    }

    public abstract void setRefreshState(MutableLiveData refreshState);

    public abstract void setViewModel(LogbookViewModel3 viewModel);

}
