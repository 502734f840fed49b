/*
 * Binds the scuba section of the main dive screen to a DivingSettingsViewModel and a
 * ReNewMainViewModel. It shows at most one of six included sub-layouts, plus a matching icon,
 * according to the selected index, fills three title texts and routes seven click listeners back
 * through onClick. Setters and LiveData callbacks only OR bits into dirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and refreshes only the
 * views whose mask matches. Each LiveData is registered under a local id k, and onFieldChange
 * turns a change on that id into dirty bit 1 << k. The included bindings get the view model, the
 * lifecycle owner and invalidation from this parent and are executed at the end of every pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.ao.minevel.R;
import com.ao.minevel.ui.base.MinevelActivity;

import app.callback.ClickListener;
import app.callback.ClickHandler;
import app.data.config.DiveComMainFragment;
import app.data.config.DivingSettingsViewModel;
import app.diver.BindingAdapters;
import app.ui.renewmain.ReNewMainViewModel;

public final class DiveMainScubaBinding extends AbstractDiveMainBinding implements ClickHandler {
	
	/**
	 * Tells mapBindings that the six included layouts sit inside the view at slot 14 and fill
	 * binding slots 17 to 22, in the same order as their layout names.
	 */
	public static final ViewDataBinding.IncludedLayouts INCLUDICES;
	
	/**
	 * Views found by id instead of by tag, mapped to binding slots 23 to 37; with slots 0 to 22
	 * this gives the 38 slots passed to mapBindings.
	 */
	public static final SparseIntArray VIEWS;
	
	/**
	 * Each listener carries a fixed id (panel 4, header 5, root 1, back 6, EAN 2, housing 3,
	 * no-flying 7) and calls onClick with it; all are created once in the constructor and attached
	 * in executeBindings.
	 */
	public final ClickListener onPanelClick;
	
	public final ClickListener onHeaderClick;
	
	public final ClickListener onRootClick;
	
	public final ClickListener onBackClick;
	
	public final ClickListener onEanClick;
	
	public final ClickListener onHousingClick;
	
	public final ClickListener onNoFlyingClick;
	
	static {
		INCLUDICES = new ViewDataBinding.IncludedLayouts(38);
		INCLUDICES.setIncludes(14, new String[]{"include_dive_com_main_scuba_condition", "include_dive_com_main_scuba_housing", "include_dive_com_main_scuba_ean", "include_dive_com_main_scuba_high_res", "include_dive_com_main_scuba_diving_setting", "include_dive_com_main_scuba_noflying"}, new int[]{17, 18, 19, 20, 21, 22}, new int[]{R.layout.include_dive_com_main_scuba_condition, R.layout.include_dive_com_main_scuba_housing, R.layout.include_dive_com_main_scuba_ean, R.layout.include_dive_com_main_scuba_high_res, R.layout.include_dive_com_main_scuba_diving_setting, R.layout.include_dive_com_main_scuba_noflying});
		VIEWS = new SparseIntArray();
		VIEWS.put(R.id.scuba_container, 23);
		VIEWS.put(R.id.vw_full_background, 24);
		VIEWS.put(R.id.scuba_tb, 25);
		VIEWS.put(R.id.scuba_bottom_group, 26);
		VIEWS.put(R.id.relscuba_status, 27);
		VIEWS.put(R.id.scuba_status_icon, 28);
		VIEWS.put(R.id.relScuba_panel, 29);
		VIEWS.put(R.id.scuba_icon, 30);
		VIEWS.put(R.id.relScuba_header, 31);
		VIEWS.put(R.id.scubaStatus, 32);
		VIEWS.put(R.id.scuba_dive_content_table, 33);
		VIEWS.put(R.id.scuba_ean_row, 34);
		VIEWS.put(R.id.img_scuba_ean, 35);
		VIEWS.put(R.id.p_scuba_ean_title, 36);
		VIEWS.put(R.id.low_title, 37);
	}
	
	/**
	 * Cast from binding slots 1 to 13 in the constructor, with their layout tags cleared after
	 * lookup.
	 */
	public final ConstraintLayout scubaRoot;
	
	public final ConstraintLayout scubaPanel;
	
	public final ImageView scubaIcon;
	
	public final ConstraintLayout scubaHeader;
	
	public final ImageView scubaStatusIcon;
	
	public final ImageView scubaEanIcon;
	
	public final TextView scubaEanTitle;
	
	public final ConstraintLayout scubaHighResRow;
	
	public final ImageView scubaHighResIcon;
	
	public final TextView scubaHighResTitle;
	
	public final ConstraintLayout scubaHousingRow;
	
	public final ImageView scubaHousingIcon;
	
	public final TextView scubaHousingTitle;
	
	/**
	 * Bit k for k from 0 to 10 marks a change in the LiveData registered under id k. 0x800 marks
	 * the state view model, 0x1000 the activity, 0x2000 the main view model, 0x4000 the action
	 * handler and 0x8000 a full rebind. It starts at -1, and the constructor's invalidateAll
	 * replaces that with 0x8000.
	 */
	public long dirtyFlags = -1;
	
	public DiveMainScubaBinding(View view, DataBindingComponent component) {
		// mapBindings walks the inflated tree once and returns the 38-slot array that the private
		// constructor unpacks.
		this(component, view, ViewDataBinding.mapBindings(component, view, 38, INCLUDICES, VIEWS));
	}
	
	private DiveMainScubaBinding(DataBindingComponent component, View root, Object[] bindings) {
		// Slot 23 becomes the base container, slots 17 to 22 the six included bindings, and slots
		// 14 to 16 and 24 further views held by the base.
		super(component, root, (View) bindings[23], (SeekBarBinding) bindings[17], (EditFormBinding) bindings[21], (SeekBarBindingBase) bindings[19], (ScrollDetailBinding) bindings[20], (RecyclerListBinding) bindings[18], (CircleStrokeBinding) bindings[22], (LinearLayout) bindings[15], (RelativeLayout) bindings[14], (ImageView) bindings[16], (View) bindings[24]);
		// Registering each included binding as contained makes a rebind requested by the child go
		// through this parent.
		this.setContainedBinding(this.conditionBinding);
		this.setContainedBinding(this.detailBinding);
		this.setContainedBinding(this.housingBinding);
		this.setContainedBinding(this.diveSettingBinding);
		this.setContainedBinding(this.footerBinding);
		this.setContainedBinding(this.highResBinding);
		// The tags in the layout only serve to locate views during mapBindings, so they are
		// cleared once the views are found.
		this.mainContainer.setTag(null);
		((ConstraintLayout) bindings[0]).setTag(null);
		this.scubaRoot = (ConstraintLayout) bindings[1];
		this.scubaRoot.setTag(null);
		this.scubaPanel = (ConstraintLayout) bindings[10];
		this.scubaPanel.setTag(null);
		this.scubaIcon = (ImageView) bindings[11];
		this.scubaIcon.setTag(null);
		this.scubaHeader = (ConstraintLayout) bindings[12];
		this.scubaHeader.setTag(null);
		this.scubaStatusIcon = (ImageView) bindings[13];
		this.scubaStatusIcon.setTag(null);
		this.scubaEanIcon = (ImageView) bindings[2];
		this.scubaEanIcon.setTag(null);
		this.scubaEanTitle = (TextView) bindings[3];
		this.scubaEanTitle.setTag(null);
		this.scubaHighResRow = (ConstraintLayout) bindings[4];
		this.scubaHighResRow.setTag(null);
		this.scubaHighResIcon = (ImageView) bindings[5];
		this.scubaHighResIcon.setTag(null);
		this.scubaHighResTitle = (TextView) bindings[6];
		this.scubaHighResTitle.setTag(null);
		this.scubaHousingRow = (ConstraintLayout) bindings[7];
		this.scubaHousingRow.setTag(null);
		this.scubaHousingIcon = (ImageView) bindings[8];
		this.scubaHousingIcon.setTag(null);
		this.scubaHousingTitle = (TextView) bindings[9];
		this.scubaHousingTitle.setTag(null);
		this.bottomBar.setTag(null);
		this.bottomIcon.setTag(null);
		// Attaching this binding to the root view lets it be retrieved from that view later.
		this.setRootTag(root);
		this.onPanelClick = new ClickListener(this, 4);
		this.onHeaderClick = new ClickListener(this, 5);
		this.onRootClick = new ClickListener(this, 1);
		this.onBackClick = new ClickListener(this, 6);
		this.onEanClick = new ClickListener(this, 2);
		this.onHousingClick = new ClickListener(this, 3);
		this.onNoFlyingClick = new ClickListener(this, 7);
		// Sets the full-rebind bit, invalidates every included binding and schedules the first
		// executeBindings pass.
		this.invalidateAll();
	}
	
	// Ids 1 to 5 select a section, 6 and 7 are forwarded to the action handler.
	@Override
	public final void onClick(int n, View view) {
		// For example, a tap on scubaHighResRow arrives as id 2 and calls toggleSelectedIndex(2);
		// with no state view model bound, the tap is dropped.
		switch (n) {
			case 1: {
				DivingSettingsViewModel diveviewmodel = this.stateViewModel;
				if (diveviewmodel != null) {
					diveviewmodel.toggleSelectedIndex(1);
				}
				return;
			}
			case 2: {
				DivingSettingsViewModel diveviewmodel = this.stateViewModel;
				if (diveviewmodel != null) {
					diveviewmodel.toggleSelectedIndex(2);
				}
				return;
			}
			case 3: {
				DivingSettingsViewModel diveviewmodel = this.stateViewModel;
				if (diveviewmodel != null) {
					diveviewmodel.toggleSelectedIndex(3);
				}
				return;
			}
			case 4: {
				DivingSettingsViewModel diveviewmodel = this.stateViewModel;
				if (diveviewmodel != null) {
					diveviewmodel.toggleSelectedIndex(4);
				}
				return;
			}
			case 5: {
				DivingSettingsViewModel diveviewmodel = this.stateViewModel;
				if (diveviewmodel != null) {
					diveviewmodel.toggleSelectedIndex(5);
				}
				return;
			}
			case 6: {
				// Ids 6 and 7 come from mainContainer and bottomIcon; a null handler drops the
				// tap.
				DiveComMainFragment diveFragment = this.actionHandler;
				if (diveFragment != null) {
					diveFragment.moveToPage();
				}
				return;
			}
			case 7: {
				DiveComMainFragment diveFragment = this.actionHandler;
				if (diveFragment != null) {
					diveFragment.startDiveConnection();
				}
				return;
			}
		}
	}
	
	@Override
	public final void setActivity(MinevelActivity diveroidactivity) {
		// The lock guards dirtyFlags against a concurrent snapshot in executeBindings; the rebind
		// request is made outside it.
		synchronized (this) {
			this.dirtyFlags |= 0x1000L;
		}
		this.notifyPropertyChanged(1);
		super.requestRebind();
	}
	
	@Override
	public final void setActionHandler(DiveComMainFragment diveFragment) {
		// onClick reads this reference at tap time, so a new handler applies from the next tap
		// even before any rebind pass runs.
		this.actionHandler = diveFragment;
		synchronized (this) {
			this.dirtyFlags |= 0x4000L;
		}
		this.notifyPropertyChanged(25);
		super.requestRebind();
	}
	
	@Override
	public final void setViewModel(ReNewMainViewModel renewmainviewmodel) {
		this.viewModel = renewmainviewmodel;
		synchronized (this) {
			this.dirtyFlags |= 0x2000L;
		}
		this.notifyPropertyChanged(30);
		super.requestRebind();
	}
	
	@Override
	public final void setStateViewModel(DivingSettingsViewModel diveviewmodel) {
		// Bit 0x800 is part of every mask that reads the state view model, so the next pass
		// re-reads all four of its LiveData and hands the model to the included bindings.
		this.stateViewModel = diveviewmodel;
		synchronized (this) {
			this.dirtyFlags |= 0x0800L;
		}
		this.notifyPropertyChanged(37);
		super.requestRebind();
	}
	
	@Override
	public final void executeBindings() {
		long j;
		String s;
		boolean aboolean;
		boolean boolean2;
		String s2;
		String s3;
		int viewVisibility = 0, viewVisibility7 = 0, scuba_high_res_rowViewVisibility = 0, scuba_status_iconViewVisibility = 0, scubaHousingIconViewVisibility = 0, config_offCircleViewVisibility = 0, viewVisibility9 = 0, scuba_icon_boolean9ViewVisibility = 0, scuba_ean_iconViewVisibility = 0, scuba_ean_rowViewVisibility = 0, scuba_icon_boolean3ViewVisibility = 0;
		synchronized (this) {
			// Reading and clearing happen in one locked step, so a change that arrives during
			// binding sets fresh bits for the next pass instead of being lost.
			j = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		DivingSettingsViewModel diveviewmodel = this.stateViewModel;
		ReNewMainViewModel renewmainviewmodel = this.viewModel;
		s = null;
		
		// 0x8D12 is the union of the four state-view-model masks below; when none of their bits is
		// set, the else branch supplies neutral defaults.
		if ((j & 0x8D12L) != 0L) {
			LiveData<Boolean> mutablelivedata11;
			if ((j & 0x8802L) != 0L) {
				LiveData<String> mutablelivedata10;
				if (diveviewmodel != null) {
					mutablelivedata10 = diveviewmodel.getHighModeSummary();
				} else {
					mutablelivedata10 = null;
				}
				// Re-registering under id 1 moves the observer to the current LiveData, or drops
				// it when null, so a later change reaches onFieldChange as id 1 and sets bit 0x2.
				this.updateLiveDataRegistration(1, mutablelivedata10);
				if (mutablelivedata10 != null) {
					s2 = mutablelivedata10.getValue() != null ? (String) mutablelivedata10.getValue() : null;
				} else {
					s2 = null;
				}
			} else {
				s2 = null;
			}
			if ((j & 0x8810L) != 0L) {
				if (diveviewmodel != null) {
					mutablelivedata11 = diveviewmodel.getHasMiniSerial();
				} else {
					mutablelivedata11 = null;
				}
				this.updateLiveDataRegistration(4, mutablelivedata11);
				// A missing LiveData or a null value unboxes to false; boolean2 is its negation,
				// so exactly one of mainContainer and bottomIcon is passed true.
				aboolean = ViewDataBinding.safeUnbox(mutablelivedata11 != null ? mutablelivedata11.getValue() : null);
				boolean2 = ViewDataBinding.safeUnbox(!aboolean);
			} else {
				aboolean = false;
				boolean2 = false;
			}
			LiveData<Integer> mutablelivedata9;
			if ((j & 0x8900L) != 0L) {
				if (diveviewmodel != null) {
					mutablelivedata9 = diveviewmodel.getSelectedIndex();
				} else {
					mutablelivedata9 = null;
				}
				this.updateLiveDataRegistration(8, mutablelivedata9);
				// A missing LiveData or a null value counts as index 0, which selects the
				// condition section.
				int nDexIndex = mutablelivedata9 != null && mutablelivedata9.getValue() != null ? (int) (mutablelivedata9 != null ? (Integer) mutablelivedata9.getValue() : (Integer) null) : 0;
				// Record the taken branch of each index comparison in the dirty flags.
				boolean dexIndex2 = nDexIndex == 2 ? true : false;
				if ((j & 0x8900L) != 0L) {
					j |= dexIndex2 ? 137975824384L : 68987912192L;
				}
				boolean dexIndex3 = nDexIndex == 3 ? true : false;
				if ((j & 0x8900L) != 0L) {
					j |= dexIndex3 ? 34361835520L : 17180917760L;
				}
				boolean dexIndex4 = nDexIndex == 4 ? true : false;
				if ((j & 0x8900L) != 0L) {
					j |= dexIndex4 ? 10737418240L : 5368709120L;
				}
				boolean dexIndex5 = nDexIndex == 0 ? true : false;
				if ((j & 0x8900L) != 0L) {
					j |= dexIndex5 ? 0x20000L : 0x10000L;
				}
				boolean dexIndex6 = nDexIndex == 1 ? true : false;
				if ((j & 0x8900L) != 0L) {
					j |= dexIndex6 ? 134742016L : 0x4040000L;
				}
				boolean diveIndex2 = nDexIndex == 5;
				if ((j & 0x8900L) != 0L) {
					j |= diveIndex2 ? 41943040L : 0x1400000L;
				}
				// The values are View constants: 0 is visible, 4 is invisible and 8 is gone. For
				// index 2, viewVisibility and viewVisibility7 are 0 and every other value is 4 or
				// 8, so only footerBinding's root and scubaHighResIcon show. Sections collapse to
				// gone, while icons turn invisible and keep their space.
				viewVisibility = dexIndex2 ? 0 : 4;
				viewVisibility7 = dexIndex2 ? 0 : 8;
				scuba_high_res_rowViewVisibility = dexIndex3 ? 0 : 4;
				scuba_status_iconViewVisibility = dexIndex3 ? 0 : 8;
				scubaHousingIconViewVisibility = dexIndex4 ? 0 : 4;
				config_offCircleViewVisibility = dexIndex4 ? 0 : 8;
				viewVisibility9 = dexIndex5 ? 0 : 8;
				scuba_icon_boolean9ViewVisibility = dexIndex6 ? 0 : 8;
				scuba_ean_iconViewVisibility = dexIndex6 ? 0 : 4;
				scuba_ean_rowViewVisibility = diveIndex2 ? 0 : 8;
				scuba_icon_boolean3ViewVisibility = diveIndex2 ? 0 : 4;
			}
			if ((j & 0x8C00L) != 0L) {
				LiveData<String> mutablelivedata8;
				if (diveviewmodel != null) {
					mutablelivedata8 = diveviewmodel.getDiveTimeText();
				} else {
					mutablelivedata8 = null;
				}
				// Id 10 has no named handler; onFieldChange sets bit 0x400 for it directly.
				this.updateLiveDataRegistration(10, mutablelivedata8);
				if (mutablelivedata8 != null) {
					s3 = mutablelivedata8.getValue() != null ? (String) mutablelivedata8.getValue() : null;
				} else {
					s3 = null;
				}
			} else {
				s3 = null;
			}
		} else {
			aboolean = false;
			boolean2 = false;
			s2 = null;
			s3 = null;
			viewVisibility = 0;
			viewVisibility7 = 0;
			scuba_high_res_rowViewVisibility = 0;
			scuba_status_iconViewVisibility = 0;
			scubaHousingIconViewVisibility = 0;
			config_offCircleViewVisibility = 0;
			viewVisibility9 = 0;
			scuba_icon_boolean9ViewVisibility = 0;
			scuba_ean_iconViewVisibility = 0;
			scuba_ean_rowViewVisibility = 0;
			scuba_icon_boolean3ViewVisibility = 0;
		}
		// 0xA001 combines the main view model bit, its housing-label LiveData (id 0, bit 0x1) and
		// the full-rebind bit. s stays null otherwise, and the text is only set under this same
		// mask.
		if ((j & 0xA001L) != 0L) {
			LiveData<String> mutablelivedata7;
			if (renewmainviewmodel != null) {
				mutablelivedata7 = renewmainviewmodel.getHousingLabel();
			} else {
				mutablelivedata7 = null;
			}
			this.updateLiveDataRegistration(0, mutablelivedata7);
			if (mutablelivedata7 != null) {
				s = mutablelivedata7.getValue() != null ? (String) mutablelivedata7.getValue() : null;
			}
		}
		// Index 5 shows highResBinding's root and scubaStatusIcon; an index outside 0 to 5 leaves
		// every section gone and every icon invisible.
		if ((j & 0x8900L) != 0L) {
			this.conditionBinding.getRoot().setVisibility(viewVisibility9);
			this.detailBinding.getRoot().setVisibility(config_offCircleViewVisibility);
			this.housingBinding.getRoot().setVisibility(scuba_icon_boolean9ViewVisibility);
			this.diveSettingBinding.getRoot().setVisibility(scuba_status_iconViewVisibility);
			this.footerBinding.getRoot().setVisibility(viewVisibility7);
			this.highResBinding.getRoot().setVisibility(scuba_ean_rowViewVisibility);
			this.scubaIcon.setVisibility(scubaHousingIconViewVisibility);
			this.scubaStatusIcon.setVisibility(scuba_icon_boolean3ViewVisibility);
			this.scubaEanIcon.setVisibility(scuba_ean_iconViewVisibility);
			this.scubaHighResIcon.setVisibility(viewVisibility);
			this.scubaHousingIcon.setVisibility(scuba_high_res_rowViewVisibility);
		}
		if ((j & 0x8800L) != 0L) {
			// The same state view model object goes to five of the six included bindings;
			// housingBinding gets no variable here.
			this.conditionBinding.setModel(diveviewmodel);
			this.detailBinding.setViewModel(diveviewmodel);
			this.diveSettingBinding.setViewModel(diveviewmodel);
			this.highResBinding.setViewState(diveviewmodel);
			this.footerBinding.setItem(diveviewmodel);
		}
		if ((j & 0x8000L) != 0L) {
			// Listeners are attached only on a full rebind (0x8000), because they never change
			// after construction.
			this.mainContainer.setOnClickListener(this.onBackClick);
			this.scubaRoot.setOnClickListener(this.onRootClick);
			this.scubaPanel.setOnClickListener(this.onPanelClick);
			this.scubaHeader.setOnClickListener(this.onHeaderClick);
			this.scubaHighResRow.setOnClickListener(this.onEanClick);
			this.scubaHousingRow.setOnClickListener(this.onHousingClick);
			this.bottomIcon.setOnClickListener(this.onNoFlyingClick);
		}
		if ((j & 0x8810L) != 0L) {
			BindingAdapters.setVisible(this.mainContainer, boolean2);
			BindingAdapters.setVisible(this.bottomIcon, aboolean);
		}
		if ((j & 0xA001L) != 0L) {
			// The housing label from the main view model goes to scubaEanTitle, the high-mode
			// summary to scubaHighResTitle and the dive time to scubaHousingTitle.
			TextViewBindingAdapter.setText(this.scubaEanTitle, s);
		}
		if ((j & 0x8802L) != 0L) {
			TextViewBindingAdapter.setText(this.scubaHighResTitle, s2);
		}
		if ((j & 0x8C00L) != 0L) {
			TextViewBindingAdapter.setText(this.scubaHousingTitle, s3);
		}
		// The children run after their variables were set above, so they bind against the current
		// view model in the same pass.
		ViewDataBinding.executeBindingsOn(this.conditionBinding);
		ViewDataBinding.executeBindingsOn(this.footerBinding);
		ViewDataBinding.executeBindingsOn(this.housingBinding);
		ViewDataBinding.executeBindingsOn(this.diveSettingBinding);
		ViewDataBinding.executeBindingsOn(this.detailBinding);
		ViewDataBinding.executeBindingsOn(this.highResBinding);
	}
	
	/**
	 * Every on...Changed handler follows one rule. For field id 0 it sets its own bit, which
	 * equals 1 shifted left by the LiveData id that onFieldChange routes to it (id 7 gives 0x80
	 * here), and returns true. Any other field id returns false and changes nothing.
	 */
	public final boolean onPlanChanged(int n) {
		if (n != 0) {
			return false;
		}
		synchronized (this) {
			this.dirtyFlags |= 0x80L;
		}
		return true;
	}
	
	public final boolean onHousingChanged(int n) {
		if (n != 0) {
			return false;
		}
		synchronized (this) {
			this.dirtyFlags |= 0x8L;
		}
		return true;
	}
	
	public final boolean onEanChanged(int n) {
		if (n != 0) {
			return false;
		}
		synchronized (this) {
			this.dirtyFlags |= 0x4L;
		}
		return true;
	}
	
	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
		}
		if (this.conditionBinding.hasPendingBindings()) {
			return true;
		} else if (this.footerBinding.hasPendingBindings()) {
			return true;
		} else if (this.housingBinding.hasPendingBindings()) {
			return true;
		} else if (this.diveSettingBinding.hasPendingBindings()) {
			return true;
		} else if (this.detailBinding.hasPendingBindings()) {
			return true;
		} else if (this.highResBinding.hasPendingBindings()) {
			return true;
		}
		return false;
	}
	
	public final boolean onHighResChanged(int n) {
		if (n != 0) {
			return false;
		}
		synchronized (this) {
			this.dirtyFlags |= 0x40L;
		}
		return true;
	}
	
	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs, replacing all finer bits with the full-rebind bit, which
			// every mask in executeBindings contains.
			this.dirtyFlags = 0x8000L;
		}
		this.conditionBinding.invalidateAll();
		this.footerBinding.invalidateAll();
		this.housingBinding.invalidateAll();
		this.diveSettingBinding.invalidateAll();
		this.detailBinding.invalidateAll();
		this.highResBinding.invalidateAll();
		this.requestRebind();
	}
	
	public final boolean onSettingChanged(int n) {
		if (n != 0) {
			return false;
		}
		synchronized (this) {
			this.dirtyFlags |= 0x20L;
		}
		return true;
	}
	
	public final boolean onNoFlyingChanged(int n) {
		if (n != 0) {
			return false;
		}
		synchronized (this) {
			this.dirtyFlags |= 0x200L;
		}
		return true;
	}
	
	public final boolean onDiveInfoChanged(int n) {
		if (n != 0) {
			return false;
		}
		synchronized (this) {
			this.dirtyFlags |= 0x1L;
		}
		return true;
	}
	
	public final boolean onTitleChanged(int n) {
		if (n != 0) {
			return false;
		}
		synchronized (this) {
			this.dirtyFlags |= 0x100L;
		}
		return true;
	}
	
	@Override
	public final boolean onFieldChange(int n, Object object, int fId) {
		// Routes by the local id given to updateLiveDataRegistration. For example, a new selected
		// index arrives as id 8, ends in bit 0x100 and so reruns the visibility block under mask
		// 0x8900.
		switch (n) {
			case 0: {
				return onDiveInfoChanged(fId);
			}
			case 1: {
				return onSummaryChanged(fId);
			}
			case 2: {
				return onEanChanged(fId);
			}
			case 3: {
				return onHousingChanged(fId);
			}
			case 4: {
				return onNoteChanged(fId);
			}
			case 5: {
				return onSettingChanged(fId);
			}
			case 6: {
				return onHighResChanged(fId);
			}
			case 7: {
				return onPlanChanged(fId);
			}
			case 8: {
				return onTitleChanged(fId);
			}
			case 9: {
				return onNoFlyingChanged(fId);
			}
			case 10: {
				if (fId != 0) {
					return false;
				}
				synchronized (this) {
					this.dirtyFlags |= 0x400L;
				}
				return true;
			}
		}
		// Unknown local ids report no change.
		return false;
	}
	
	public final boolean onNoteChanged(int n) {
		if (n != 0) {
			return false;
		}
		synchronized (this) {
			this.dirtyFlags |= 0x10L;
		}
		return true;
	}
	
	public final boolean onSummaryChanged(int n) {
		if (n != 0) {
			return false;
		}
		synchronized (this) {
			this.dirtyFlags |= 0x2L;
		}
		return true;
	}
	
	@Override
	public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		// The included bindings get the same owner, so their LiveData observers follow the same
		// lifecycle as this binding's.
		super.setLifecycleOwner(lifecycleOwner);
		this.conditionBinding.setLifecycleOwner(lifecycleOwner);
		this.footerBinding.setLifecycleOwner(lifecycleOwner);
		this.housingBinding.setLifecycleOwner(lifecycleOwner);
		this.diveSettingBinding.setLifecycleOwner(lifecycleOwner);
		this.detailBinding.setLifecycleOwner(lifecycleOwner);
		this.highResBinding.setLifecycleOwner(lifecycleOwner);
	}
	
	@Override
	public final boolean setVariable(int n, Object object) {
		// Returns false for any variable id this binding doesn't own (37 state view model, 1
		// activity, 30 view model, 25 action handler), so the caller can tell the id went unused.
		// A value of the wrong type fails its cast.
		boolean bl = true;
		if (37 == n) {
			this.setStateViewModel((DivingSettingsViewModel) object);
		} else if (1 == n) {
			this.setActivity((MinevelActivity) object);
		} else if (30 == n) {
			this.setViewModel((ReNewMainViewModel) object);
		} else if (25 == n) {
			this.setActionHandler((DiveComMainFragment) object);
		} else {
			bl = false;
		}
		return bl;
	}
}
