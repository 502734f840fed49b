/*
 * Binds a contact-selection row to a DivingSettingsViewModel. Four LiveData values from the model
 * drive the row's text, visibility, enabled state and alpha. Five click listeners send taps back
 * to the model or to the navigator fragment. Setters and LiveData change callbacks only set bits
 * in dirtyFlags and request a rebind. executeBindings later snapshots and clears those bits and
 * refreshes just the views whose bits are set. Taps do nothing until the model and navigator are
 * set, because each click case returns early on null.
 */
package app.databinding;

import android.content.Intent;
import android.content.res.Resources;
import android.provider.ContactsContract;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.diver.BindingAdapters;
import app.callback.ClickListener;
import app.callback.ClickHandler;
import app.ui.renewmain.ReNewMainViewModel;
import app.data.config.DiveComMainFragment;
import app.data.config.DivingSettingsViewModel;

import com.ao.minevel.ui.base.MinevelActivity;

public final class ContactSelectBinding extends ResultItemBinding implements ClickHandler {

    /**
     * Maps three view IDs to binding slots 11 to 13 so mapBindings can find those views by ID;
     * slots 0 to 10 are found through the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Pending-work bits: 0x1 to 0x8 mark changes in the four observed LiveData values, 0x20 a new
     * model, 0x40 a new navigator, and 0x100 a full rebind. Every read and write happens under
     * synchronized(this).
     */
    public long dirtyFlags = -1L;

    public final TextView mboundView10;

    public final RelativeLayout mboundView5;

    public final TextView mboundView6;

    /**
     * Each callback carries the source id that onClick switches on, wired in executeBindings as 1
     * detailText, 2 iconLeft, 3 actionText, 4 iconRight and 5 contentLayout.
     */
    public final ClickListener mCallback5;

    public final ClickListener mCallback3;

    public final ClickListener mCallback1;

    public final ClickListener mCallback4;

    public final ClickListener mCallback2;

    static {
        SparseIntArray viewIdMap = sViewsWithIds;
        viewIdMap.put(2131363372, 11);
        viewIdMap.put(2131362671, 12);
        viewIdMap.put(2131363347, 13);
    }

    public ContactSelectBinding(View root, DataBindingComponent bindingComponent) {
        // Collects 14 views from the inflated hierarchy into an array indexed by slot, using the
        // layout tags and sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ContactSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts fix which slot holds which view. If the layout's tag order changes without
        // these indices, the wrong views get bound or a ClassCastException is thrown.
        super(bindingComponent, root, (ImageView) bindings[2], (ImageView) bindings[4], (RelativeLayout) bindings[9], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[1], (TextView) bindings[3]);
        // Clearing each tag removes the binding marker mapBindings used to find the view.
        this.iconLeft.setTag(null);
        this.iconRight.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView5 = (RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        this.actionText.setTag(null);
        this.setRootTag(root);
        // listeners
        this.mCallback5 = new ClickListener(this, 5);
        this.mCallback3 = new ClickListener(this, 3);
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback4 = new ClickListener(this, 4);
        this.mCallback2 = new ClickListener(this, 2);
        // Sets the full-rebind bit so the first executeBindings runs every block, which is also
        // when the click listeners get attached.
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwriting instead of OR-ing loses nothing, because 0x100 is part of every mask in
            // executeBindings and so covers all the narrower bits.
            this.dirtyFlags = 256;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, that is, between a change and the next executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Id 37 goes to setModel and 25 to setNavigator. Ids 30 and 1 are accepted and cast, so a
        // value of the wrong type throws ClassCastException, but they are not stored. Any other id
        // returns false.
        boolean variableSet = true;
        if (30 == variableId) {
            ReNewMainViewModel diveInfo = (ReNewMainViewModel) variable;
        }
        else if (37 == variableId) {
            this.setModel((DivingSettingsViewModel) variable);
        }
        else if (25 == variableId) {
            this.setNavigator((DiveComMainFragment) variable);
        }
        else if (1 == variableId) {
            MinevelActivity activity = (MinevelActivity) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setNavigator(DiveComMainFragment navigator) {
        this.navigator = navigator;
        synchronized (this) {
            // No mask in executeBindings includes 0x40, so a new navigator redraws nothing;
            // onClick reads it when the row is tapped.
            dirtyFlags |= 0x40L;
        }
        // Uses the same id as setVariable, so observers of this binding learn which variable
        // changed.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setModel(DivingSettingsViewModel model) {
        this.model = model;
        synchronized (this) {
            // 0x20 is in all four value masks (0x121, 0x122, 0x124, 0x128), so a new model
            // re-reads and re-registers every LiveData source.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the snapshot under the lock means a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DivingSettingsViewModel model = this.model;
        java.lang.Boolean modelHasContactNameValue = null;
        float floatModel_freeDivingCall_value = 0f;
        java.lang.String modelContactNumberValue;
        java.lang.String mboundView10Text;
        boolean not_boolean_model_freeDivingCall_value;
        boolean modelHasContactNameValue1;
        java.lang.String modelContactNameValue;
        boolean modelHasContactNameValue2;
        boolean boolean_model_freeDivingCall_value;

        // 0x12f is the union of the four value masks. When it fails, all values keep their
        // defaults and only the listener block can still run.
        if ((dirtyFlags & 0x12fL) != 0) {
            // 0x121 matches a full rebind, a new model, or a contactName change.
            if ((dirtyFlags & 0x121L) != 0) {
                LiveData<java.lang.String> modelContactName;
                if (model != null) {
                    // read model.contactName
                    modelContactName = model.getContactNameForCall();
                } else {
                    modelContactName = null;
                }
                // Registering under local id 0 routes later changes of this LiveData to
                // onFieldChange case 0; passing null removes the earlier registration.
                updateLiveDataRegistration(0, modelContactName);
                if (modelContactName != null) {
                    modelContactNameValue = modelContactName.getValue();
                } else {
                    modelContactNameValue = null;
                }
            } else {
                modelContactNameValue = null;
            }
            // 0x122 matches a full rebind, a new model, or a contactNumber change.
            if ((dirtyFlags & 0x122L) != 0) {
                LiveData<java.lang.String> modelContactNumber;
                if (model != null) {
                    // read model.contactNumber
                    modelContactNumber = model.getContactNumberForCall();
                } else {
                    modelContactNumber = null;
                }
                updateLiveDataRegistration(1, modelContactNumber);
                if (modelContactNumber != null) {
                    modelContactNumberValue = modelContactNumber.getValue();
                } else {
                    modelContactNumberValue = null;
                }

                // read model.contactNumber.getValue().length() > 1
                boolean diveInfoPhoneJavaLangStringLength1 = (modelContactNumberValue != null ? modelContactNumberValue.length() : 0) > 1;
                // Example: "12" has length 2, which gives true; "5" or a null number gives false.
                if (diveInfoPhoneJavaLangStringLength1) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
                // the hint text depends on whether a contact number is set
                Resources resources;
                int stringId;
                // True selects the first string resource, and false, including a null number,
                // selects the second.
                if (diveInfoPhoneJavaLangStringLength1) {
                    resources = this.mboundView10.getResources();
                    stringId = 2131886778;
                } else {
                    resources = this.mboundView10.getResources();
                    stringId = 2131886801;
                }
                mboundView10Text = resources.getString(stringId);
            } else {
                mboundView10Text = null;
                modelContactNumberValue = null;
            }
            // 0x124 matches a full rebind, a new model, or a freeDivingCall change.
            if ((dirtyFlags & 0x124L) != 0) {
                LiveData<java.lang.Boolean> modelFreeDivingCall;
                if (model != null) {
                    // read model.freeDivingCall
                    modelFreeDivingCall = model.getFreeDivingCall();
                } else {
                    modelFreeDivingCall = null;
                }
                updateLiveDataRegistration(2, modelFreeDivingCall);
                // safeUnbox turns a null LiveData or a null value into false, so a missing model
                // reads as the call being off.
                boolean_model_freeDivingCall_value = ViewDataBinding.safeUnbox(modelFreeDivingCall != null ? modelFreeDivingCall.getValue() : null);
                if (boolean_model_freeDivingCall_value) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
                // Example: true gives full opacity 1.0, while false or null gives 0.4.
                floatModel_freeDivingCall_value = boolean_model_freeDivingCall_value ? 1.0f : 0.4f;

                // read !model.freeDivingCall
                not_boolean_model_freeDivingCall_value = ViewDataBinding.safeUnbox(Boolean.valueOf(!boolean_model_freeDivingCall_value));
            } else {
                boolean_model_freeDivingCall_value = false;
                not_boolean_model_freeDivingCall_value = false;
            }
            // 0x128 matches a full rebind, a new model, or a hasContactName change.
            if ((dirtyFlags & 0x128L) != 0) {
                LiveData<java.lang.Boolean> modelHasContactName;
                if (model != null) {
                    // read model.hasContactName
                    modelHasContactName = model.getHasContactForCall();
                } else {
                    modelHasContactName = null;
                }
                updateLiveDataRegistration(3, modelHasContactName);
                if (modelHasContactName != null) {
                    modelHasContactNameValue = modelHasContactName.getValue();
                }
                // A null value counts as false, which leaves value2 false and value1 true.
                if (modelHasContactNameValue != null) {
                    modelHasContactNameValue2 = modelHasContactNameValue;
                } else {
                    modelHasContactNameValue2 = false;
                }
                // read !model.hasContactName.getValue()
                modelHasContactNameValue1 = !modelHasContactNameValue2;
            } else {
                modelHasContactNameValue1 = false;
                modelHasContactNameValue2 = false;
            }
        } else {
            modelContactNameValue = null;
            mboundView10Text = null;
            modelContactNumberValue = null;
            floatModel_freeDivingCall_value = 0f;
            modelHasContactNameValue1 = false;
            modelHasContactNameValue2 = false;
            not_boolean_model_freeDivingCall_value = false;
            boolean_model_freeDivingCall_value = false;
        }
        // Only invalidateAll sets 0x100, so listeners are attached on the first pass and after
        // each full rebind, not on every data change.
        if ((dirtyFlags & 0x100L) != 0) {
            this.iconLeft.setOnClickListener(this.mCallback2);
            this.iconRight.setOnClickListener(this.mCallback4);
            this.detailText.setOnClickListener(this.mCallback1);
            this.actionText.setOnClickListener(this.mCallback3);
        }
        if ((dirtyFlags & 0x124L) != 0) {
            // The two icons are enabled oppositely: the left one while the call is off, the right
            // one while it is on.
            this.iconLeft.setEnabled(not_boolean_model_freeDivingCall_value);
            this.iconRight.setEnabled(boolean_model_freeDivingCall_value);
            // The third argument is the clickable flag, so contentLayout accepts taps only while
            // freeDivingCall is true.
            ViewBindingAdapter.setOnClick(this.contentLayout, this.mCallback5, boolean_model_freeDivingCall_value);
            // setAlpha needs API 11, hence the guard.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.mboundView5.setAlpha(floatModel_freeDivingCall_value);
            }
        }
        if ((dirtyFlags & 0x122L) != 0) {
            // The hint text and subtitleText are refreshed together because both come from the
            // contactNumber block; subtitleText's visibility is handled separately by the 0x128
            // block.
            TextViewBindingAdapter.setText(this.mboundView10, mboundView10Text);
            TextViewBindingAdapter.setText(this.subtitleText, modelContactNumberValue);
        }
        if ((dirtyFlags & 0x128L) != 0) {
            // With hasContactName true, mboundView6 gets false and titleText and subtitleText get
            // true; false or null reverses this.
            BindingAdapters.setVisible(this.mboundView6, modelHasContactNameValue1);
            BindingAdapters.setVisible(this.titleText, modelHasContactNameValue2);
            BindingAdapters.setVisible(this.subtitleText, modelHasContactNameValue2);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, modelContactNameValue);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index passed to updateLiveDataRegistration. Only fieldId 0
        // marks the value dirty and returns true, which has the base class schedule a rebind;
        // other field ids return false.
        switch (localFieldId) {
            case 0:
                return this.onChangeModelContactName(fieldId);
            case 1:
                return this.onChangeModelContactNumber(fieldId);
            case 2:
                return this.onChangeModelFreeDivingCall(fieldId);
            case 3:
                // Case 3 is the hasContactName source, handled inline with bit 0x8.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    public final boolean onChangeModelFreeDivingCall(int fieldId) {
        // Bit 0x4 matches only the 0x124 blocks: the two icons' enabled state, the content click,
        // and the alpha.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelContactName(int fieldId) {
        // Bit 0x1 refreshes only titleText's text.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelContactNumber(int fieldId) {
        // Bit 0x2 refreshes the hint text and subtitleText.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // sourceId is the id given to the ClickListener that fired. Each case copies the field
        // into a local before the null check.
        switch (sourceId) {
            case 5: {
                DiveComMainFragment navigator = this.navigator;
                if (navigator != null) {
                    // let the user pick a phone contact
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    // The picked contact is returned to the navigator fragment under its
                    // getContactPickRequestCode() value; this binding never reads the result.
                    navigator.startActivityForResult(intent, navigator.getContactPickRequestCode());
                }
                break;
            }
            case 3: {
                DivingSettingsViewModel model = this.model;
                if (model != null) {
                    // actionText (3) and iconRight (4) turn the call off, while detailText (1) and
                    // iconLeft (2) turn it on. With a null model the tap does nothing.
                    model.setFreeDivingCall(false);
                }
                break;
            }
            case 1: {
                DivingSettingsViewModel model = this.model;
                if (model != null) {
                    model.setFreeDivingCall(true);
                }
                break;
            }
            case 4: {
                DivingSettingsViewModel model = this.model;
                if (model != null) {
                    model.setFreeDivingCall(false);
                }
                break;
            }
            case 2: {
                DivingSettingsViewModel model = this.model;
                if (model != null) {
                    model.setFreeDivingCall(true);
                }
                break;
            }
        }
    }
}
