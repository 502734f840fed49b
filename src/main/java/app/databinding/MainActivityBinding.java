/*
 * Declares the binding for a tabbed main screen: the root RelativeLayout, its TabLayout and
 * CustomViewPager, plus a view model and an activity variable whose setters a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.ao.minevel.ui.custom.CustomViewPager;
import com.ao.minevel.ui.feature.ReNewMainActivity;
import com.google.android.material.tabs.TabLayout;

import app.ui.renewmain.ReNewMainViewModel;

public abstract class MainActivityBinding extends ViewDataBinding {
	
	public final RelativeLayout tabRoot;
	
	public final TabLayout tabLayout;
	
	public final CustomViewPager viewPager;
	
	public ReNewMainViewModel diveInfo;
	
	public ReNewMainActivity activity;
	
	public MainActivityBinding(Object obj, View root, RelativeLayout tabRoot, TabLayout tabLayout, CustomViewPager viewPager) {
		// The 2 reserves two local ids for values the subclass observes.
		super(obj, root, 2);
		this.tabRoot = tabRoot;
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
	}
	
	public abstract void setActivity(ReNewMainActivity renewmainactivity);
	
	public abstract void setDiveInfo(ReNewMainViewModel renewmainviewmodel);
}
