/*
 * Shows or hides six images and fades the grid root from three inputs. The source model's preview
 * options select, through mode indexes into a flag array, which of images two to six are visible.
 * The filter model's recording flag shows the first image, and the alpha value sets the root's
 * alpha. Setters and LiveData callbacks OR bits into mDirtyFlags, and executeBindings recomputes
 * only the groups whose bits are set: 0x25 for options, 0x2a for recording and 0x30 for alpha.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import diving.DivingBaseViewModel;
import app.preview.PreviewOptions;
import app.preview.PreviewViewModel;

public final class ImageGridBindingImpl extends ImageGridBinding  {

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings collects seven slots from the inflated root, slot 0 being the root layout.
     */
    public ImageGridBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    private ImageGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in image order: first is slot 6, second 4, third 2, fourth 5, fifth 1 and
        // sixth 3.
        super(bindingComponent, root
            , (ImageView) bindings[6], (ImageView) bindings[4], (ImageView) bindings[2]
            , (ImageView) bindings[5], (ImageView) bindings[1], (ImageView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        this.imageThird.setTag(null);
        this.imageFourth.setTag(null);
        this.imageFifth.setTag(null);
        this.imageSixth.setTag(null);
        setRootTag(root);
        // Requests the first full bind with bit 0x20.
        invalidateAll();
    }

    /**
     * Bit 0x10 together with 0x20 forms the alpha mask 0x30, so a new alpha reapplies only the
     * root alpha.
     */
    @Override
    public final void setAlpha(java.lang.Float Alpha) {
        this.mAlpha = Alpha;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * Bit 0x4 sits in the options mask 0x25, so a new source model re-registers its options
     * LiveData and recomputes images two to six.
     */
    @Override
    public final void setSourceModel(DivingBaseViewModel SourceModel) {
        this.mSourceModel = SourceModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Bit 0x8 sits in the recording mask 0x2a, so a new filter model recomputes only the first
     * image.
     */
    @Override
    public final void setFilterModel(PreviewViewModel FilterModel) {
        this.mFilterModel = FilterModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Slot 0 callback: field id 0 marks bit 0x1; other ids change nothing and return false.
     */
    public final boolean onChangeSourceModelOptions(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes during the pass are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DivingBaseViewModel sourceModel = mSourceModel;
        PreviewViewModel filterModel = mFilterModel;
        java.lang.Float alpha = mAlpha;
        // 0x25 combines 0x20 full bind, 0x4 source model and 0x1 options changed.
        long optionsDirtyFlags = dirtyFlags & 0x25L;
        int thirdVisibility;
        int fourthVisibility;
        int fifthVisibility;
        int secondVisibility;
        int sixthVisibility;
        if (optionsDirtyFlags != 0L) {
            LiveData<PreviewOptions> sourceModelOptions;
            if (sourceModel != null) {
                sourceModelOptions = sourceModel.previewOptions;
            } else {
                sourceModelOptions = null;
            }
            // Registering null when there is no source model drops the earlier observation.
            updateLiveDataRegistration(0, sourceModelOptions);
            PreviewOptions options;
            if (sourceModelOptions != null) {
                options = sourceModelOptions.getValue();
            } else {
                options = null;
            }
            int fourthIndex;
            int thirdIndex;
            boolean[] enabled;
            int secondIndex;
            int sixthIndex;
            // Each mode getter yields an index into the flag array. With no options, every index
            // is 0 and the array is null, so images two to six are hidden.
            if (options != null) {
                fourthIndex = options.getModeHigh();
                thirdIndex = options.getModeWide();
                enabled = options.getModeFlags();
                secondIndex = options.getModeStandard();
                sixthIndex = options.getModeLongExposure();
            } else {
                sixthIndex = 0;
                secondIndex = 0;
                fourthIndex = 0;
                thirdIndex = 0;
                enabled = null;
            }
            // each image is shown only while its entry in the options array is set
            boolean thirdEnabled;
            boolean fourthEnabled;
            boolean fifthEnabled;
            boolean secondEnabled;
            boolean sixthEnabled;
            if (enabled != null) {
                // getFromArray returns false for a null array or an out-of-range index instead of
                // throwing. Example: flags {true, false, true} with wide mode 2 show the third
                // image, while a high mode of 5 hides the fourth. The fifth image always uses
                // index 0.
                thirdEnabled = ViewDataBinding.getFromArray(enabled, thirdIndex);
                fourthEnabled = ViewDataBinding.getFromArray(enabled, fourthIndex);
                fifthEnabled = ViewDataBinding.getFromArray(enabled, 0);
                secondEnabled = ViewDataBinding.getFromArray(enabled, secondIndex);
                sixthEnabled = ViewDataBinding.getFromArray(enabled, sixthIndex);
            } else {
                sixthEnabled = false;
                secondEnabled = false;
                fourthEnabled = false;
                thirdEnabled = false;
                fifthEnabled = false;
            }
            if (optionsDirtyFlags != 0L) {
                // The bits from 64 upward record which branch each image took; they live only in
                // the local flags.
                dirtyFlags |= thirdEnabled ? 2048L : 1024L;
            }
            if ((dirtyFlags & 0x25L) != 0L) {
                dirtyFlags |= fourthEnabled ? 131072L : 65536L;
            }
            if ((dirtyFlags & 0x25L) != 0L) {
                dirtyFlags |= fifthEnabled ? 128L : 64L;
            }
            if ((dirtyFlags & 0x25L) != 0L) {
                dirtyFlags |= secondEnabled ? 512L : 256L;
            }
            if ((dirtyFlags & 0x25L) != 0L) {
                dirtyFlags |= sixthEnabled ? 32768L : 16384L;
            }
            thirdVisibility = thirdEnabled ? View.VISIBLE : View.GONE;
            fourthVisibility = fourthEnabled ? View.VISIBLE : View.GONE;
            fifthVisibility = fifthEnabled ? View.VISIBLE : View.GONE;
            secondVisibility = secondEnabled ? View.VISIBLE : View.GONE;
            sixthVisibility = sixthEnabled ? View.VISIBLE : View.GONE;
        } else {
            // These zeros are never applied, because the visibility calls below run only under the
            // same 0x25 mask.
            sixthVisibility = 0;
            thirdVisibility = 0;
            fourthVisibility = 0;
            secondVisibility = 0;
            fifthVisibility = 0;
        }
        // 0x2a combines 0x20 full bind, 0x8 filter model and 0x2 recording changed.
        long recordingDirtyFlags = dirtyFlags & 0x2aL;
        int firstVisibility;
        if (recordingDirtyFlags != 0L) {
            LiveData<Boolean> filterModelRecording;
            if (filterModel != null) {
                filterModelRecording = filterModel.getRecordingFlag();
            } else {
                filterModelRecording = null;
            }
            updateLiveDataRegistration(1, filterModelRecording);
            // A null model or unset value counts as not recording, which hides the first image.
            boolean recording = ViewDataBinding.safeUnbox(filterModelRecording != null ? filterModelRecording.getValue() : null);
            if (recordingDirtyFlags != 0L) {
                dirtyFlags |= recording ? 8192L : 4096L;
            }
            firstVisibility = recording ? View.VISIBLE : View.GONE;
        } else {
            firstVisibility = 0;
        }
        long alphaDirtyFlags = 0x30L & dirtyFlags;
        // A null alpha unboxes to 0, making the whole grid fully transparent.
        float alphaValue = alphaDirtyFlags != 0L ? ViewDataBinding.safeUnbox(alpha) : 0.0F;
        // View.setAlpha exists from API level 11, hence the build check.
        if (alphaDirtyFlags != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            mboundView0.setAlpha(alphaValue);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            this.imageFirst.setVisibility(firstVisibility);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.imageSecond.setVisibility(secondVisibility);
            this.imageThird.setVisibility(thirdVisibility);
            this.imageFourth.setVisibility(fourthVisibility);
            this.imageFifth.setVisibility(fifthVisibility);
            this.imageSixth.setVisibility(sixthVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Pending exactly when any dirty bit is set; there are no included bindings to ask.
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x20, which lies in all three masks, so every image and
                // the alpha are recomputed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the options LiveData (bit 0x1) and slot 1 the recording LiveData (bit 0x2);
        // other slots return false.
        if (localFieldId != 0) {
            boolean changed = false;
            if (localFieldId != 1) {
                return false;
            }
            MutableLiveData filterModelRecording = (MutableLiveData) object;
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    changed = true;
                }
            }
            return changed;
        }
        MutableLiveData sourceModelOptions = (MutableLiveData) object;
        return onChangeSourceModelOptions(fieldId);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
            // Ids 30, 37 and 29 go to their setters and return true; any other id returns false. A
            // value of the wrong type throws ClassCastException.
            if (30 == variableId) {
                setSourceModel((DivingBaseViewModel) variable);
            }
            else if (37 == variableId) {
                setFilterModel((PreviewViewModel) variable);
            }
            else {
                if (29 != variableId) {
                    return false;
                }
                setAlpha((java.lang.Float) variable);
            }
            return true;
    }
}
