/*
 * Binds the scuba dive main screen to its state objects. A settings view model decides which of
 * six included panels shows, which of two controls is enabled and three text labels; a
 * fragment-state model supplies the housing label; and a fragment receives two button actions.
 * Setters and change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later snapshots those bits, recomputes just the values whose inputs changed, applies them, then
 * runs each included binding. Clicks come back through numbered ClickListener objects into
 * onClick.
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

import app.callback.ClickHandler;
import app.callback.ClickListener;
import app.data.config.DiveComMainFragment;
import app.data.config.DivingSettingsViewModel;
import app.diver.BindingAdapters;
import app.ui.renewmain.ReNewMainViewModel;
import com.ao.minevel.ui.base.MinevelActivity;

/**
 * Implements ClickHandler so each ClickListener can call back into onClick with its own source id.
 */
public final class ScubaDiveMainBinding extends BodyBinding
        implements ClickHandler {
  /**
   * Sized to the 38-entry bindings array that mapBindings fills; the include metadata set in the
   * static block is stored here.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(38);
  
  /**
   * Maps a view resource id to its slot in the bindings array, for views located by id.
   */
  public static final SparseIntArray sViewsWithIds;
  
  /**
   * Pending work as bits. Local observable slot n sets bit 1<<n (0x1 to 0x400). Bits 0x800,
   * 0x1000, 0x2000 and 0x4000 mark the view-state, activity, fragment-state and callbacks setters,
   * and 0x8000 marks a full invalidation. Starting at -1 makes everything pending until the
   * constructor's invalidateAll replaces it.
   */
  public long mDirtyFlags = -1L;
  
  /**
   * The ConstraintLayouts at slots 1, 4, 7, 10 and 12 are clickable panel selectors, and the
   * ImageViews at 2, 5, 8, 11 and 13 are the markers shown for selected index 1 to 5.
   */
  public final ConstraintLayout mboundView1;
  
  public final ConstraintLayout mboundView10;
  
  public final ImageView mboundView11;
  
  public final ConstraintLayout mboundView12;
  
  public final ImageView mboundView13;
  
  public final ImageView mboundView2;
  
  public final TextView mboundView3;
  
  public final ConstraintLayout mboundView4;
  
  public final ImageView mboundView5;
  
  public final TextView mboundView6;
  
  public final ConstraintLayout mboundView7;
  
  public final ImageView mboundView8;
  
  public final TextView mboundView9;
  
  /**
   * Each callback carries the source id that onClick switches on; that id, not the field's number,
   * decides the action (mCallback30, for example, has id 6).
   */
  public final ClickListener mCallback24;
  
  public final ClickListener mCallback31;
  
  public final ClickListener mCallback27;
  
  public final ClickListener mCallback30;
  
  public final ClickListener mCallback26;
  
  public final ClickListener mCallback35;
  
  public final ClickListener mCallback28;
  
  static {
    // Records six included layouts that sit inside the view at slot 14: by name, by target slots
    // 17 to 22 and by layout resource id.
    String[] layoutNames = { 
        "include_dive_com_main_scuba_condition", "include_dive_com_main_scuba_housing", "include_dive_com_main_scuba_call", "include_dive_com_main_scuba_high_res", "include_dive_com_main_scuba_diving_setting", "include_dive_com_main_diving_record" };
    int[] indexes = { 17, 18, 19, 20, 21, 22 };
    int[] layoutIds = { 
        2131558546, 2131558550, 2131558545, 2131558549, 2131558547, 2131558542 };
    sIncludes.setIncludes(14, layoutNames, indexes, layoutIds);
    // Views found by id go to slots 23 to 37; of these, slots 23 and 24 are passed to the base
    // constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131361909, 23);
    sViewsWithIds.put(2131363216, 24);
    sViewsWithIds.put(2131362741, 25);
    sViewsWithIds.put(2131361997, 26);
    sViewsWithIds.put(2131363074, 27);
    sViewsWithIds.put(2131362336, 28);
    sViewsWithIds.put(2131363075, 29);
    sViewsWithIds.put(2131362016, 30);
    sViewsWithIds.put(2131363076, 31);
    sViewsWithIds.put(2131362931, 32);
    sViewsWithIds.put(2131363077, 33);
    sViewsWithIds.put(2131362898, 34);
    sViewsWithIds.put(2131363078, 35);
    sViewsWithIds.put(2131363057, 36);
    sViewsWithIds.put(2131362459, 37);
  }
  
  public ScubaDiveMainBinding(View view, DataBindingComponent component) {
    // mapBindings walks the inflated tree once and returns 38 entries, with each tagged view, each
    // view listed in sViewsWithIds and each include binding at its slot.
    this(component, view, ViewDataBinding.mapBindings(component, view, 38, sIncludes, sViewsWithIds));
  }
  
  private ScubaDiveMainBinding(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view, (View) bindings[23], (SeekBarBinding) bindings[17],
        (SummaryBinding) bindings[22], (ResultItemBinding) bindings[19],
        (EditFormBinding) bindings[21], (ScrollDetailBinding) bindings[20],
        (RecyclerListBinding) bindings[18], (LinearLayout) bindings[15],
        (RelativeLayout) bindings[14], (ImageView) bindings[16], (View) bindings[24]);
    // Registers each include as a child binding, so a rebind request from any include is routed
    // through this binding.
    setContainedBinding(this.conditionBinding);
    setContainedBinding(this.divingRecordBinding);
    setContainedBinding(this.callBinding);
    setContainedBinding(this.divingSettingBinding);
    setContainedBinding(this.highResBinding);
    setContainedBinding(this.housingBinding);
    // Removes the binding tags that mapBindings used to locate these views.
    this.mainContainer.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView10 = (ConstraintLayout) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView11 = (ImageView) bindings[11];
    this.mboundView11.setTag(null);
    this.mboundView12 = (ConstraintLayout) bindings[12];
    this.mboundView12.setTag(null);
    this.mboundView13 = (ImageView) bindings[13];
    this.mboundView13.setTag(null);
    this.mboundView2 = (ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (ConstraintLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (ImageView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (ConstraintLayout) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (ImageView) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (TextView) bindings[9];
    this.mboundView9.setTag(null);
    this.bottomBar.setTag(null);
    this.bottomIcon.setTag(null);
    // Stores this binding on the root view so it can later be looked up from that view.
    setRootTag(view);
    this.mCallback24 = new ClickListener(this, 1);
    this.mCallback31 = new ClickListener(this, 4);
    this.mCallback27 = new ClickListener(this, 5);
    this.mCallback30 = new ClickListener(this, 6);
    this.mCallback26 = new ClickListener(this, 2);
    this.mCallback35 = new ClickListener(this, 7);
    this.mCallback28 = new ClickListener(this, 3);
    // Runs last so every final field is assigned first. It sets the full-invalidation bit 0x8000,
    // which every mask in executeBindings includes, so the first pass applies everything, click
    // listeners included.
    invalidateAll();
  }
  
  @Override
  public final void onClick(int sourceId, View view) {
    switch (sourceId) {
      case 1: {
        DivingSettingsViewModel viewState = this.mViewState;
        if (viewState != null)
          viewState.toggleSelectedIndex(1); 
        break;
      }
      case 2: {
        DivingSettingsViewModel viewState = this.mViewState;
        if (viewState != null)
          viewState.toggleSelectedIndex(2); 
        break;
      }
      case 3: {
        DivingSettingsViewModel viewState = this.mViewState;
        if (viewState != null)
          viewState.toggleSelectedIndex(3); 
        break;
      }
      case 4: {
        DivingSettingsViewModel viewState = this.mViewState;
        if (viewState != null)
          viewState.toggleSelectedIndex(4); 
        break;
      }
      case 5: {
        DivingSettingsViewModel viewState = this.mViewState;
        if (viewState != null)
          viewState.toggleSelectedIndex(5); 
        break;
      }
      // mainContainer is enabled only while the mini-serial flag is false, and a disabled view
      // does not react to taps.
      case 6: {
        DiveComMainFragment callbacks = this.mCallbacks;
        if (callbacks != null)
          callbacks.startDiveConnection(); 
        break;
      }
      // bottomIcon is the reverse of mainContainer: it is enabled only while the mini-serial flag
      // is true.
      case 7: {
        DiveComMainFragment callbacks = this.mCallbacks;
        if (callbacks != null)
          callbacks.moveToPage(); 
        break;
      }
      default:
        break;
    } 
  }
  
  @Override
  public final void setActivity(MinevelActivity activity) {
    synchronized (this) {
      this.mDirtyFlags |= 0x1000L;
    } 
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  
  @Override
  public final void setCallbacks(DiveComMainFragment callbacks) {
    // Bit 0x4000 is checked only by mask 0xc000, so the resulting pass just hands the new fragment
    // to the call include.
    this.mCallbacks = callbacks;
    synchronized (this) {
      this.mDirtyFlags |= 0x4000L;
    } 
    notifyPropertyChanged(25);
    super.requestRebind();
  }
  
  @Override
  public final void setFragmentState(ReNewMainViewModel fragmentState) {
    // Bit 0x2000 feeds only mask 0xa001, so the next pass re-reads and re-registers just the
    // housing label.
    this.mFragmentState = fragmentState;
    synchronized (this) {
      this.mDirtyFlags |= 0x2000L;
    } 
    notifyPropertyChanged(30);
    super.requestRebind();
  }
  
  @Override
  public final void setViewState(DivingSettingsViewModel viewState) {
    // Bit 0x800 is in every view-state mask, so a new model re-reads all four of its LiveData
    // values, re-registers their observers and is handed to five includes.
    this.mViewState = viewState;
    synchronized (this) {
      this.mDirtyFlags |= 0x800L;
    } 
    notifyPropertyChanged(37);
    super.requestRebind();
  }
  
  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Snapshot and clear under the lock, so a bit set by a setter or observer while this pass
      // runs is kept for the next pass instead of being lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    DivingSettingsViewModel viewState = this.mViewState;
    ReNewMainViewModel fragmentState = this.mFragmentState;
    DiveComMainFragment callbacks = this.mCallbacks;
    String stateText = null;
    int mode5IconVisibility;
    int mode2IconVisibility;
    int divingRecordVisibility;
    int callVisibility;
    int highResVisibility;
    int divingSettingVisibility;
    String timerClock;
    int mode3IconVisibility;
    int mode4IconVisibility;
    boolean hasMiniSerial;
    int mode1IconVisibility;
    int housingVisibility;
    String highResFlag;
    int conditionVisibility;
    boolean noMiniSerial;
    // 0x8e24 joins the full bit 0x8000, setter bit 0x800 and change bits 0x400, 0x200, 0x20 and
    // 0x4, which are every input read from the view state. If none of them is set, the defaults in
    // the else branch are never written, because each apply step below checks a narrower mask from
    // the same set.
    if ((0x8e24L & dirtyFlags) != 0L) {
      if ((dirtyFlags & 0x8804L) != 0L) {
        // A null model, LiveData or value unboxes to false, which leaves mainContainer enabled and
        // bottomIcon disabled.
        LiveData hasMiniSerialData = (viewState != null) ? viewState.getHasMiniSerial() : null;
        // Points observer slot 2 at this LiveData, or drops it when null, so a later value change
        // reaches onChangeHasMiniSerial.
        updateLiveDataRegistration(2, hasMiniSerialData);
        hasMiniSerial = ViewDataBinding.safeUnbox((hasMiniSerialData != null) ? (Boolean) hasMiniSerialData.getValue() : null);
        noMiniSerial = ViewDataBinding.safeUnbox(Boolean.valueOf(!hasMiniSerial));
      } else {
        hasMiniSerial = false;
        noMiniSerial = false;
      } 
      if ((dirtyFlags & 0x8820L) != 0L) {
        LiveData highResFlagData = (viewState != null) ? viewState.getHighModeSummary() : null;
        updateLiveDataRegistration(5, highResFlagData);
        if (highResFlagData != null) {
          highResFlag = (String) highResFlagData.getValue();
        } else {
          highResFlag = null;
        } 
      } else {
        highResFlag = null;
      } 
      // Selected index: a missing value unboxes to 0, which shows the condition include and hides
      // all five markers, since index 0 has no marker.
      long resIdFlags = dirtyFlags & 0x8a00L;
      if (resIdFlags != 0L) {
        LiveData resIdData = (viewState != null) ? viewState.getSelectedIndex() : null;
        updateLiveDataRegistration(9, resIdData);
        int resId = ViewDataBinding.safeUnbox((resIdData != null) ? (Integer) resIdData.getValue() : null);
        // Each mode (0..5) shows its own include and highlights its own icon.
        boolean isMode2 = resId == 2;
        boolean isMode3 = resId == 3;
        boolean isMode4 = resId == 4;
        boolean isMode0 = resId == 0;
        boolean isMode1 = resId == 1;
        boolean isMode5 = resId == 5;
        if (resIdFlags != 0L)
          dirtyFlags |= isMode2 ? 137975824384L : 68987912192L; 
        if ((dirtyFlags & 0x8a00L) != 0L)
          dirtyFlags |= isMode3 ? 34361835520L : 17180917760L; 
        if ((dirtyFlags & 0x8a00L) != 0L)
          dirtyFlags |= isMode4 ? 10737418240L : 5368709120L; 
        if ((dirtyFlags & 0x8a00L) != 0L)
          dirtyFlags |= isMode0 ? 131072L : 65536L; 
        if ((dirtyFlags & 0x8a00L) != 0L)
          dirtyFlags |= isMode1 ? 134742016L : 67371008L; 
        if ((dirtyFlags & 0x8a00L) != 0L)
          dirtyFlags |= isMode5 ? 41943040L : 20971520L; 
        // Markers use 4 (INVISIBLE), so they keep their space, and includes use 8 (GONE), so they
        // take none. For index 3, mboundView8 and the high-res include get 0 (VISIBLE) and every
        // other marker and include is hidden; an index outside 0 to 5 hides them all.
        mode2IconVisibility = isMode2 ? 0 : 4;
        callVisibility = isMode2 ? 0 : 8;
        mode3IconVisibility = isMode3 ? 0 : 4;
        highResVisibility = isMode3 ? 0 : 8;
        mode4IconVisibility = isMode4 ? 0 : 4;
        divingSettingVisibility = isMode4 ? 0 : 8;
        conditionVisibility = isMode0 ? 0 : 8;
        housingVisibility = isMode1 ? 0 : 8;
        mode1IconVisibility = isMode1 ? 0 : 4;
        mode5IconVisibility = isMode5 ? 0 : 4;
        divingRecordVisibility = isMode5 ? 0 : 8;
      } else {
        // Placeholders: these are written to views only under mask 0x8a00, which is exactly when
        // the branch above computed real values.
        mode5IconVisibility = 0;
        divingSettingVisibility = 0;
        highResVisibility = 0;
        callVisibility = 0;
        mode2IconVisibility = 0;
        divingRecordVisibility = 0;
        mode3IconVisibility = 0;
        conditionVisibility = 0;
        mode1IconVisibility = 0;
        mode4IconVisibility = 0;
        housingVisibility = 0;
      } 
      if ((dirtyFlags & 0x8c00L) != 0L) {
        // Re-read when the view state or its time LiveData (slot 10) changes; a null model or
        // LiveData gives null text.
        LiveData timerClockData = (viewState != null) ? viewState.getDiveTimeText() : null;
        updateLiveDataRegistration(10, timerClockData);
        if (timerClockData != null) {
          timerClock = (String) timerClockData.getValue();
        } else {
          timerClock = null;
        } 
      } else {
        timerClock = null;
      } 
    } else {
      timerClock = null;
      highResFlag = null;
      housingVisibility = 0;
      mode5IconVisibility = 0;
      divingSettingVisibility = 0;
      mode1IconVisibility = 0;
      highResVisibility = 0;
      callVisibility = 0;
      mode2IconVisibility = 0;
      conditionVisibility = 0;
      divingRecordVisibility = 0;
      mode3IconVisibility = 0;
      mode4IconVisibility = 0;
      hasMiniSerial = false;
      noMiniSerial = false;
    } 
    // 0xa001 covers a full pass, the fragment-state setter and a slot 0 change; otherwise
    // stateText stays null and the label is not rewritten.
    long stateTextFlags = dirtyFlags & 0xa001L;
    if (stateTextFlags != 0L) {
      LiveData stateTextData = (fragmentState != null) ? fragmentState.getHousingLabel() : null;
      updateLiveDataRegistration(0, stateTextData);
      if (stateTextData != null)
        stateText = (String) stateTextData.getValue(); 
    } 
    // Captured now; no apply step below changes dirtyFlags.
    long callbacksFlags = dirtyFlags & 0xc000L;
    // Applied as one group, so the shown include and its marker always change together.
    if ((dirtyFlags & 0x8a00L) != 0L) {
      this.conditionBinding.getRoot().setVisibility(conditionVisibility);
      this.divingRecordBinding.getRoot().setVisibility(divingRecordVisibility);
      this.callBinding.getRoot().setVisibility(callVisibility);
      this.divingSettingBinding.getRoot().setVisibility(divingSettingVisibility);
      this.highResBinding.getRoot().setVisibility(highResVisibility);
      this.housingBinding.getRoot().setVisibility(housingVisibility);
      this.mboundView11.setVisibility(mode4IconVisibility);
      this.mboundView13.setVisibility(mode5IconVisibility);
      this.mboundView2.setVisibility(mode1IconVisibility);
      this.mboundView5.setVisibility(mode2IconVisibility);
      this.mboundView8.setVisibility(mode3IconVisibility);
    } 
    // Only the call include receives the fragment, as its navigator.
    if (callbacksFlags != 0L)
      this.callBinding.setNavigator(callbacks); 
    // Five includes share the view model; the housing include is not given it here.
    if ((0x8800L & dirtyFlags) != 0L) {
      this.conditionBinding.setModel(viewState);
      this.divingRecordBinding.setSummaryModel(viewState);
      this.callBinding.setModel(viewState);
      this.divingSettingBinding.setViewModel(viewState);
      this.highResBinding.setViewState(viewState);
    } 
    // Done only on a full pass, since the listener objects never change after construction.
    if ((0x8000L & dirtyFlags) != 0L) {
      this.mainContainer.setOnClickListener(this.mCallback30);
      this.mboundView1.setOnClickListener(this.mCallback24);
      this.mboundView10.setOnClickListener(this.mCallback31);
      this.mboundView12.setOnClickListener(this.mCallback27);
      this.mboundView4.setOnClickListener(this.mCallback26);
      this.mboundView7.setOnClickListener(this.mCallback28);
      this.bottomIcon.setOnClickListener(this.mCallback35);
    } 
    // Exactly one of the two is enabled: mainContainer while the flag is false, bottomIcon while
    // it is true.
    if ((0x8804L & dirtyFlags) != 0L) {
      this.mainContainer.setEnabled(noMiniSerial);
      this.bottomIcon.setEnabled(hasMiniSerial);
    } 
    if (stateTextFlags != 0L)
      TextViewBindingAdapter.setText(this.mboundView3, stateText); 
    if ((0x8820L & dirtyFlags) != 0L)
      TextViewBindingAdapter.setText(this.mboundView6, highResFlag); 
    if ((dirtyFlags & 0x8c00L) != 0L)
      TextViewBindingAdapter.setText(this.mboundView9, timerClock); 
    // Runs after this binding's own values are applied, including the model and navigator just
    // passed down, so each include binds with them in the same pass.
    ViewDataBinding.executeBindingsOn(this.conditionBinding);
    ViewDataBinding.executeBindingsOn(this.housingBinding);
    ViewDataBinding.executeBindingsOn(this.callBinding);
    ViewDataBinding.executeBindingsOn(this.highResBinding);
    ViewDataBinding.executeBindingsOn(this.divingSettingBinding);
    ViewDataBinding.executeBindingsOn(this.divingRecordBinding);
  }
  
  /**
   * Each onChange handler reacts only to fieldId 0, the whole-object change, by setting its own
   * bit and returning true to request a rebind; any other id returns false. Include bits such as
   * 0x80 match no mask in executeBindings, so their effect is to make the next pass run the
   * includes.
   */
  public final boolean onChangeConditionBinding(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x80L;
        return true;
      } 
    } 
    return false;
  }
  
  public final boolean onChangeDivingRecordBinding(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x100L;
        return true;
      } 
    } 
    return false;
  }
  
  public final boolean onChangeCallBinding(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x2L;
        return true;
      } 
    } 
    return false;
  }
  
  @Override
  public final boolean hasPendingBindings() {
    // Pending if any own bit is set or any include has work, checked in the order executeBindings
    // runs the includes.
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
    } 
    if (this.conditionBinding.hasPendingBindings())
      return true; 
    if (this.housingBinding.hasPendingBindings())
      return true; 
    if (this.callBinding.hasPendingBindings())
      return true; 
    if (this.highResBinding.hasPendingBindings())
      return true; 
    if (this.divingSettingBinding.hasPendingBindings())
      return true; 
    if (this.divingRecordBinding.hasPendingBindings())
      return true; 
    return false;
  }
  
  public final boolean onChangeDivingSettingBinding(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x10L;
        return true;
      } 
    } 
    return false;
  }
  
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because 0x8000 alone is in every mask executeBindings checks;
      // each include is invalidated too before one rebind is requested.
      this.mDirtyFlags = 32768L;
    } 
    this.conditionBinding.invalidateAll();
    this.housingBinding.invalidateAll();
    this.callBinding.invalidateAll();
    this.highResBinding.invalidateAll();
    this.divingSettingBinding.invalidateAll();
    this.divingRecordBinding.invalidateAll();
    requestRebind();
  }
  
  public final boolean onChangeHighResBinding(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x40L;
        return true;
      } 
    } 
    return false;
  }
  
  public final boolean onChangeHousingBinding(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x8L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 0 is the housing label; bit 0x1 is in mask 0xa001.
   */
  public final boolean onChangeStateText(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 9 is the selected index; bit 0x200 is in mask 0x8a00, so every visibility is recomputed.
   */
  public final boolean onChangeResId(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x200L;
        return true;
      } 
    } 
    return false;
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    boolean changed = false;
    switch (localFieldId) {
      case 0:
        return onChangeStateText(fieldId);
      case 1:
        return onChangeCallBinding(fieldId);
      case 2:
        return onChangeHasMiniSerial(fieldId);
      case 3:
        return onChangeHousingBinding(fieldId);
      case 4:
        return onChangeDivingSettingBinding(fieldId);
      case 5:
        return onChangeHighResFlag(fieldId);
      case 6:
        return onChangeHighResBinding(fieldId);
      case 7:
        return onChangeConditionBinding(fieldId);
      case 8:
        return onChangeDivingRecordBinding(fieldId);
      case 9:
        return onChangeResId(fieldId);
      case 10:
        if (fieldId == 0) {
          synchronized (this) {
            this.mDirtyFlags |= 0x400L;
            changed = true;
          } 
        } 
        return changed;
      default:
        return false;
    } 
  }
  
  /**
   * Slot 2: bit 0x4 is in mask 0x8804, so only the enabled states of mainContainer and bottomIcon
   * are redone.
   */
  public final boolean onChangeHasMiniSerial(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x4L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 5: bit 0x20 is in mask 0x8820, so only the summary text in mboundView6 is redone.
   */
  public final boolean onChangeHighResFlag(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x20L;
        return true;
      } 
    } 
    return false;
  }
  
  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // LiveData observation in data binding needs a lifecycle owner, so the same owner goes to
    // every include; without it, value changes would not reach the views.
    super.setLifecycleOwner(lifecycleOwner);
    this.conditionBinding.setLifecycleOwner(lifecycleOwner);
    this.housingBinding.setLifecycleOwner(lifecycleOwner);
    this.callBinding.setLifecycleOwner(lifecycleOwner);
    this.highResBinding.setLifecycleOwner(lifecycleOwner);
    this.divingSettingBinding.setLifecycleOwner(lifecycleOwner);
    this.divingRecordBinding.setLifecycleOwner(lifecycleOwner);
  }
  
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean bool = false;
    if (37 == variableId) {
      setViewState((DivingSettingsViewModel) variable);
      bool = true;
    } else if (1 == variableId) {
      setActivity((MinevelActivity) variable);
      bool = true;
    } else if (30 == variableId) {
      setFragmentState((ReNewMainViewModel) variable);
      bool = true;
    } else if (25 == variableId) {
      setCallbacks((DiveComMainFragment) variable);
      bool = true;
    } 
    return bool;
  }
}
