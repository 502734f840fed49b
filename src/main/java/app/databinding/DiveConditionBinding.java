/*
 * Binds a DivingSettingsViewModel to a settings row made of a title, a value text, a horizontal
 * seek bar and four included icon buttons. Setting the model or calling invalidateAll raises dirty
 * bits, and a change in one of the model's LiveData reaches onFieldChange, which raises the bit
 * for that slot alone. executeBindings then takes the bits under the lock, re-reads and
 * re-registers only the LiveData whose masks match, writes the matching views and finally flushes
 * the four child bindings. The lifecycle owner, invalidation and pending checks are forwarded to
 * those children as well.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.data.config.DiveComMainFragment;
import app.data.config.DivingSettingsViewModel;
import app.ui.renewmain.ReNewMainViewModel;
import com.ao.minevel.R;
import com.ao.minevel.customAnimationBtn.HorizontalSeekBar;

import java.util.ArrayList;

public final class DiveConditionBinding extends SeekBarBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // There are ten binding slots in all. The views at index 1 and index 2 each contain two
        // item_condition_icon includes, which fill slots 6 and 7 and slots 8 and 9. These are the
        // four InfoBinding buttons handed to the superclass.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1,
            new String[]{"item_condition_icon", "item_condition_icon"},
            new int[]{6, 7},
            new int[]{R.layout.item_condition_icon, R.layout.item_condition_icon});
        sIncludes.setIncludes(2,
            new String[]{"item_condition_icon", "item_condition_icon"},
            new int[]{8, 9},
            new int[]{R.layout.item_condition_icon, R.layout.item_condition_icon});
    }

    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView valueView;

    /**
     * The included buttons observe LiveData of their own, so they are given the same owner, and
     * their observation follows the same lifecycle as this binding.
     */
    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        firstButton.setLifecycleOwner(lifecycleOwner);
        secondButton.setLifecycleOwner(lifecycleOwner);
        thirdButton.setLifecycleOwner(lifecycleOwner);
        fourthButton.setLifecycleOwner(lifecycleOwner);
    }

    public DiveConditionBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks the view tree into a 10-entry array indexed by the slot numbers used
        // in sIncludes and in the casts below. The indexes here and in the layout must agree, or a
        // cast fails or a field gets the wrong view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, null));
    }
    private DiveConditionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (InfoBinding) bindings[6], (InfoBinding) bindings[7]
            , (InfoBinding) bindings[8], (InfoBinding) bindings[9]
            , (HorizontalSeekBar) bindings[4]
            );
        // Registering each included button as a contained binding makes this binding its parent,
        // so the button's rebind requests are handled through this binding.
        setContainedBinding(this.firstButton);
        setContainedBinding(this.secondButton);
        setContainedBinding(this.thirdButton);
        setContainedBinding(this.fourthButton);
        // Clearing the tags removes the markers the binding library used to locate these views.
        this.seekBar.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        ((LinearLayout) bindings[2]).setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.valueView = (TextView) bindings[5];
        this.valueView.setTag(null);
        // setRootTag ties the root view to this binding, and invalidateAll then schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10000 appears in every mask in executeBindings, so the next pass re-reads
                // every LiveData and rewrites every view. The assignment replaces any bits already
                // set instead of adding to them.
                mDirtyFlags = 0x10000L;
        }
        // The children are invalidated too, because their views are written only by their own
        // binding pass.
        firstButton.invalidateAll();
        secondButton.invalidateAll();
        thirdButton.invalidateAll();
        fourthButton.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included button counts as pending here, because executeBindings
        // flushes the buttons as part of this binding.
        if (firstButton.hasPendingBindings()) {
            return true;
        }
        if (secondButton.hasPendingBindings()) {
            return true;
        }
        if (thirdButton.hasPendingBindings()) {
            return true;
        }
        if (fourthButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 37 stores anything. A wrong type for ids 30, 37 or 25 throws
            // ClassCastException, and any other id returns false.
            if (30 == variableId) {
                // only type-checked, nothing is bound to it
                ReNewMainViewModel vm = (ReNewMainViewModel) variable;
        }
        else if (37 == variableId) {
                setModel((DivingSettingsViewModel) variable);
        }
        else if (25 == variableId) {
                // only type-checked, nothing is bound to it
                DiveComMainFragment fragment = (DiveComMainFragment) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setModel(@Nullable DivingSettingsViewModel Model) {
        // The model's LiveData are not registered here. Every read mask in executeBindings
        // contains 0x4000, so the next pass moves each slot's registration from the old model's
        // LiveData to the new one's.
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // Reports variable 37 as changed to listeners of this binding, then schedules a pass.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that executeBindings passes to
        // updateLiveDataRegistration. Each case raises the dirty bit 1 shifted left by that slot
        // number: slot 9 gives 0x200 and slot 12 gives 0x1000. Only fieldId 0 counts as a change,
        // here and in every helper below; any other fieldId returns false and sets no bit.
        switch (localFieldId) {
            case 0 : {
                MutableLiveData data = (MutableLiveData) object;
                return onChangeModelInternetColor(fieldId);
            }
            case 1 : {
                MutableLiveData data = (MutableLiveData) object;
                return onChangeModelAirplaneIcon(fieldId);
            }
            case 2 : {
                MutableLiveData data = (MutableLiveData) object;
                return onChangeModelInternetText(fieldId);
            }
            case 3 : {
                MutableLiveData data = (MutableLiveData) object;
                return onChangeModelAirplaneText(fieldId);
            }
            case 4 : {
                InfoBinding binding = (InfoBinding) object;
                return onChangeSecondButton(fieldId);
            }
            case 5 : {
                InfoBinding binding = (InfoBinding) object;
                return onChangeThirdButton(fieldId);
            }
            case 6 : {
                MutableLiveData data = (MutableLiveData) object;
                return onChangeModelSecondButtonIcon(fieldId);
            }
            case 7 : {
                InfoBinding binding = (InfoBinding) object;
                return onChangeFourthButton(fieldId);
            }
            case 8 : {
                InfoBinding binding = (InfoBinding) object;
                return onChangeFirstButton(fieldId);
            }
            case 9 : {
                MutableLiveData data = (MutableLiveData) object;
                return onChangeModelBtteryText(fieldId);
            }
            case 10 : {
                MutableLiveData data = (MutableLiveData) object;
                return onChangeModelInternalStateText(fieldId);
            }
            case 11 : {
                MutableLiveData data = (MutableLiveData) object;
                return onChangeModelSeekbarLabels(fieldId);
            }
            case 12 : {
                MutableLiveData data = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            // Slot 12 holds the model's default dialer icon, which ends up on the
                            // third button. Its bit is raised inline rather than through a helper.
                            mDirtyFlags |= 0x1000L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }
    /**
     * Whatever the name says, slot 0 holds the model's battery icon LiveData, and its value goes
     * to the fourth button's icon.
     */
    public final boolean onChangeModelInternetColor(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds the airplane icon LiveData, and its value goes to the first button's icon.
     */
    public final boolean onChangeModelAirplaneIcon(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Whatever the name says, slot 2 holds the storage color LiveData, and its value becomes the
     * value view's text color.
     */
    public final boolean onChangeModelInternetText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Whatever the name says, slot 3 holds the mini icon LiveData, and its value goes to the
     * second button's icon.
     */
    public final boolean onChangeModelAirplaneText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slots 4, 5, 7 and 8 are typed as the included button bindings, with bits 0x10, 0x20, 0x80
     * and 0x100.
     */
    public final boolean onChangeSecondButton(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeThirdButton(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds the storage LiveData, and its value becomes the seek bar's default value.
     */
    public final boolean onChangeModelSecondButtonIcon(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFourthButton(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFirstButton(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 holds the battery level LiveData, and its value, as a string, becomes the fourth
     * button's subtitle.
     */
    public final boolean onChangeModelBtteryText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Whatever the name says, slot 10 holds the storage text LiveData, and its value becomes the
     * value view's text.
     */
    public final boolean onChangeModelInternalStateText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Whatever the name says, slot 11 holds the health labels LiveData, which supplies the four
     * button titles and the title view text.
     */
    public final boolean onChangeModelSeekbarLabels(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared in one locked step. A change that arrives during this
        // pass therefore sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so every block in this pass works on the same instance.
        DivingSettingsViewModel model = this.model;
        Drawable modelInternetIcon = null;
        Drawable modelAirplaneIcon = null;
        int modelInternetTextColor = 0;
        Drawable modelAirplaneText = null;
        int modelSeekbarDefault = 0;
        String modelBtteryTextToString = null;
        String modelInternalStateText = null;
        ArrayList<String> modelSeekComLabels = null;
        String modelSeekComFirst = null;
        String modelSeekComSecond = null;
        String modelSeekComThird = null;
        String modelSeekComForth = null;
        String modelSeekComFifth = null;
        Drawable modelSeekbarText = null;

        // 0x15e4f is the union of all the read masks below, and each mask is one slot's bit plus
        // 0x4000 and 0x10000. For example, after the battery level changes only 0x200 is set: only
        // the 0x14200 block re-reads its LiveData, and only the fourth button's subtitle is
        // rewritten.
        if ((dirtyFlags & 0x15e4fL) != 0) {


                if ((dirtyFlags & 0x14001L) != 0) {
                        LiveData<Drawable> fourthButtonIcon = null;
                    if (model != null) {
                        fourthButtonIcon = model.getBatteryIcon();
                    }
                    // Registration runs even when the model is null. Passing null drops the
                    // observer left from an earlier model, so stale LiveData stops marking this
                    // binding dirty.
                    updateLiveDataRegistration(0, fourthButtonIcon);


                    if (fourthButtonIcon != null) {
                        modelInternetIcon = fourthButtonIcon.getValue();
                    }
                }
                if ((dirtyFlags & 0x14002L) != 0) {
                        LiveData<Drawable> firstButtonIcon = null;
                    if (model != null) {
                        firstButtonIcon = model.getAirplaneIcon();
                    }
                    updateLiveDataRegistration(1, firstButtonIcon);


                    if (firstButtonIcon != null) {
                        modelAirplaneIcon = firstButtonIcon.getValue();
                    }
                }
                if ((dirtyFlags & 0x14004L) != 0) {
                        LiveData<Integer> valueTextColor = null;
                    if (model != null) {
                        valueTextColor = model.getStorageColor();
                    }
                    updateLiveDataRegistration(2, valueTextColor);


                    // safeUnbox turns a missing LiveData or a null value into 0. As a color, 0 is
                    // fully transparent, so the value text becomes invisible.
                    modelInternetTextColor = ViewDataBinding.safeUnbox(valueTextColor != null ? valueTextColor.getValue() : null);
                }
                if ((dirtyFlags & 0x14008L) != 0) {
                        LiveData<Drawable> secondButtonIcon = null;
                    if (model != null) {
                        secondButtonIcon = model.getMiniIcon();
                    }
                    updateLiveDataRegistration(3, secondButtonIcon);


                    if (secondButtonIcon != null) {
                        modelAirplaneText = secondButtonIcon.getValue();
                    }
                }
                if ((dirtyFlags & 0x14040L) != 0) {
                        LiveData<Integer> seekBarDefaultValue = null;
                    if (model != null) {
                        seekBarDefaultValue = model.getStorage();
                    }
                    updateLiveDataRegistration(6, seekBarDefaultValue);


                    // A missing or null storage value likewise becomes 0 for the seek bar's
                    // default.
                    modelSeekbarDefault = ViewDataBinding.safeUnbox(seekBarDefaultValue != null ? seekBarDefaultValue.getValue() : null);
                }
                if ((dirtyFlags & 0x14200L) != 0) {
                        LiveData<Integer> fourthButtonValue = null;
                        Integer modelBtteryTextGetValue = null;
                    if (model != null) {
                        fourthButtonValue = model.getBatteryLevel();
                    }
                    updateLiveDataRegistration(9, fourthButtonValue);


                    if (fourthButtonValue != null) {
                        modelBtteryTextGetValue = fourthButtonValue.getValue();
                    }

                    // A null level leaves the subtitle null instead of producing the text "null".
                    if (modelBtteryTextGetValue != null) {
                        modelBtteryTextToString = modelBtteryTextGetValue.toString();
                    }
                }
                if ((dirtyFlags & 0x14400L) != 0) {
                        LiveData<String> valueText = null;
                    if (model != null) {
                        valueText = model.getStorageText();
                    }
                    updateLiveDataRegistration(10, valueText);


                    if (valueText != null) {
                        modelInternalStateText = valueText.getValue();
                    }
                }
                if ((dirtyFlags & 0x14800L) != 0) {
                        LiveData<ArrayList<String>> seekBarLabels = null;
                    if (model != null) {
                        seekBarLabels = model.getHealthLabels();
                    }
                    updateLiveDataRegistration(11, seekBarLabels);


                    if (seekBarLabels != null) {
                        modelSeekComLabels = seekBarLabels.getValue();
                    }


                    // The list needs at least five entries. Indexes 0 to 3 title the four buttons
                    // and index 4 sets the title view. A shorter list throws
                    // IndexOutOfBoundsException, extra entries are ignored, and a null list sets
                    // all five texts to null.
                    if (modelSeekComLabels != null) {
                        modelSeekComThird = modelSeekComLabels.get(2);
                        modelSeekComSecond = modelSeekComLabels.get(1);
                        modelSeekComFirst = modelSeekComLabels.get(0);
                        modelSeekComFifth = modelSeekComLabels.get(4);
                        modelSeekComForth = modelSeekComLabels.get(3);
                    }
                }
                if ((dirtyFlags & 0x15000L) != 0) {
                        LiveData<Drawable> thirdButtonIcon = null;
                    if (model != null) {
                        thirdButtonIcon = model.getDefaultDialerIcon();
                    }
                    updateLiveDataRegistration(12, thirdButtonIcon);


                    if (thirdButtonIcon != null) {
                        modelSeekbarText = thirdButtonIcon.getValue();
                    }
                }
        }
        // A view is written only when its slot's bit, the model bit or the full-rebind bit was
        // set. These masks repeat the ones used above to read the values.
        if ((dirtyFlags & 0x14800L) != 0) {
            this.firstButton.setTitle(modelSeekComFirst);
            this.secondButton.setTitle(modelSeekComSecond);
            this.thirdButton.setTitle(modelSeekComThird);
            this.fourthButton.setTitle(modelSeekComForth);
            TextViewBindingAdapter.setText(this.titleView, modelSeekComFifth);
        }
        if ((dirtyFlags & 0x14002L) != 0) {
            this.firstButton.setIcon(modelAirplaneIcon);
        }
        if ((dirtyFlags & 0x14008L) != 0) {
            this.secondButton.setIcon(modelAirplaneText);
        }
        if ((dirtyFlags & 0x15000L) != 0) {
            this.thirdButton.setIcon(modelSeekbarText);
        }
        if ((dirtyFlags & 0x14001L) != 0) {
            this.fourthButton.setIcon(modelInternetIcon);
        }
        if ((dirtyFlags & 0x14200L) != 0) {
            this.fourthButton.setSubtitle(modelBtteryTextToString);
        }
        if ((dirtyFlags & 0x14040L) != 0) {
            this.seekBar.setDefaultValue(modelSeekbarDefault);
        }
        if ((dirtyFlags & 0x14400L) != 0) {
            TextViewBindingAdapter.setText(this.valueView, modelInternalStateText);
        }
        if ((dirtyFlags & 0x14004L) != 0) {
            this.valueView.setTextColor(modelInternetTextColor);
        }
        // The children run last, so the titles and icons just pushed into them reach their views
        // in this same pass.
        executeBindingsOn(firstButton);
        executeBindingsOn(secondButton);
        executeBindingsOn(thirdButton);
        executeBindingsOn(fourthButton);
    }
    // one bit per observed field, 0x4000 for the model, 0x10000 to rebind everything
    public long mDirtyFlags = 0xffffffffffffffffL;
}
