/*
 * Binds a stopwatch summary screen to one StopWatchViewModel. Four text LiveData feed four
 * TextViews, and one numeric LiveData sets a percent on two images, the second getting 100 minus
 * the value. setModel and the LiveData callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the bits under the lock, re-registers and reads
 * only the LiveData whose bits are set, and writes only the views whose masks match.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.diver.BindingAdapters;
import app.diving2.StopWatchViewModel;

public final class StatusLayoutBinding extends SummaryScreenBinding {

    /**
     * Maps 19 view ids to slots 7 to 25; the constructor here does not read it.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Dirty bits: 0x1-0x10 the model's live data, 0x20 the model, 0x40 everything.
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131363113, 7);
        sViewsWithIds.put(2131361912, 8);
        sViewsWithIds.put(2131361902, 9);
        sViewsWithIds.put(2131362055, 10);
        sViewsWithIds.put(2131363388, 11);
        sViewsWithIds.put(2131363389, 12);
        sViewsWithIds.put(2131362982, 13);
        sViewsWithIds.put(2131363102, 14);
        sViewsWithIds.put(2131361979, 15);
        sViewsWithIds.put(2131363112, 16);
        sViewsWithIds.put(2131361980, 17);
        sViewsWithIds.put(2131362482, 18);
        sViewsWithIds.put(2131361970, 19);
        sViewsWithIds.put(2131362065, 20);
        sViewsWithIds.put(2131361961, 21);
        sViewsWithIds.put(2131362934, 22);
        sViewsWithIds.put(2131361975, 23);
        sViewsWithIds.put(2131362932, 24);
        sViewsWithIds.put(2131361974, 25);
    }

    public StatusLayoutBinding(Object bindingComponent, View root, ConstraintLayout firstLayout,
            ConstraintLayout secondLayout, ImageView progressImage, ImageView remainingImage,
            ConstraintLayout thirdLayout, ConstraintLayout fourthLayout, ConstraintLayout fifthLayout,
            RecyclerView list, ConstraintLayout sixthLayout, ConstraintLayout seventhLayout, TextView firstLineText,
            TextView secondLineText, TextView timeText, TextView dateText) {
        // Passes the 14 views on unchanged; no pass is pending after construction until
        // invalidateAll or setModel sets a bit.
        super(bindingComponent, root, firstLayout, secondLayout, progressImage, remainingImage, thirdLayout,
                fourthLayout, fifthLayout, list, sixthLayout, seventhLayout, firstLineText, secondLineText, timeText,
                dateText);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x40 sits in every mask used by executeBindings, so the next pass re-reads all five
            // LiveData and writes every view.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // 37 is the binding id of the model variable
        if (37 == variableId) {
            setModel((StopWatchViewModel) variable);
            variableSet = true;
        } else {
            // Any other id is refused with false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setModel(StopWatchViewModel model) {
        this.mModel = model;
        synchronized (this) {
            // 0x20 is in every view mask too, so a new model, even null, refreshes all text and
            // both images.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(37);
        // The bit is set before the rebind is requested so the scheduled pass sees it.
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateLiveDataRegistration: 0 millisecond text, 1
        // time text, 2 minute text, 3 second text, 4 the vo2max value. Only fieldId 0, a
        // whole-value change, sets a bit.
        switch (localFieldId) {
            case 0:
                return onChangeModelTime(fieldId);
            case 1:
                return onChangeModelDate(fieldId);
            case 2:
                return onChangeModelFirstLine(fieldId);
            case 3:
                return onChangeModelSecondLine(fieldId);
            case 4:
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    public final boolean onChangeModelTime(int fieldId) {
        // Each handler ORs its own bit under the lock and returns true so a rebind is requested;
        // other field ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeModelDate(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeModelFirstLine(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeModelSecondLine(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing in one locked step keeps a change that arrives mid-pass as a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        StopWatchViewModel model = this.mModel;
        Float modelProgressGetValue = null;
        String modelDateGetValue;
        String modelFirstLineGetValue;
        String modelSecondLineGetValue;
        String modelTimeGetValue;
        float subtract;
        float progress;
        // 0x7f is the union of all bits; if none is set nothing is read, and no view is written
        // below either.
        if ((dirtyFlags & 0x7fL) != 0L) {
            // Each mask is its own LiveData bit plus 0x20 and 0x40: 0x61 for millisecond text,
            // 0x62 time, 0x64 minute, 0x68 second, 0x70 vo2max.
            if ((dirtyFlags & 0x61L) != 0L) {
                LiveData modelTime;
                if (model != null) {
                    modelTime = model.getMillisecondText();
                } else {
                    modelTime = null;
                }
                // Moves slot 0's observer to the current model's LiveData; a null model passes
                // null, which drops the old observer.
                updateLiveDataRegistration(0, modelTime);
                if (modelTime != null) {
                    modelTimeGetValue = (String) modelTime.getValue();
                } else {
                    modelTimeGetValue = null;
                }
            } else {
                // A skipped read leaves null, but the matching setText below uses the same mask,
                // so this null is never written.
                modelTimeGetValue = null;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                LiveData modelDate;
                if (model != null) {
                    modelDate = model.getTimeText();
                } else {
                    modelDate = null;
                }
                updateLiveDataRegistration(1, modelDate);
                if (modelDate != null) {
                    modelDateGetValue = (String) modelDate.getValue();
                } else {
                    modelDateGetValue = null;
                }
            } else {
                modelDateGetValue = null;
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                LiveData modelFirstLine;
                if (model != null) {
                    modelFirstLine = model.getMinuteText();
                } else {
                    modelFirstLine = null;
                }
                updateLiveDataRegistration(2, modelFirstLine);
                if (modelFirstLine != null) {
                    modelFirstLineGetValue = (String) modelFirstLine.getValue();
                } else {
                    modelFirstLineGetValue = null;
                }
            } else {
                modelFirstLineGetValue = null;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                LiveData modelSecondLine;
                if (model != null) {
                    modelSecondLine = model.getSecondText();
                } else {
                    modelSecondLine = null;
                }
                updateLiveDataRegistration(3, modelSecondLine);
                if (modelSecondLine != null) {
                    modelSecondLineGetValue = (String) modelSecondLine.getValue();
                } else {
                    modelSecondLineGetValue = null;
                }
            } else {
                modelSecondLineGetValue = null;
            }
            if ((dirtyFlags & 0x70L) != 0L) {
                LiveData modelProgress;
                if (model != null) {
                    modelProgress = model.getVo2max();
                } else {
                    modelProgress = null;
                }
                updateLiveDataRegistration(4, modelProgress);
                // A missing LiveData or a null value unboxes to 0.0F.
                progress = ViewDataBinding.safeUnbox(
                        modelProgress != null ? (Float) modelProgress.getValue() : modelProgressGetValue);
                // For example, a value of 35.5 gives progress 35.5 and subtract 64.5; with no
                // value, 0 and 100.
                subtract = 100.0F - progress;
            } else {
                // Without bit 0x70 these zeros are placeholders; the image setters below are
                // skipped by the same mask.
                progress = 0.0F;
                subtract = 0.0F;
            }
        } else {
            progress = 0.0F;
            subtract = 0.0F;
            modelSecondLineGetValue = null;
            modelTimeGetValue = null;
            modelDateGetValue = null;
            modelFirstLineGetValue = null;
        }
        // Both images use 0x70, so they always change together and their percents sum to 100.
        if ((dirtyFlags & 0x70L) != 0L) {
            BindingAdapters.setPercent(this.avatarImage, progress);
            BindingAdapters.setPercent(this.badgeImage, subtract);
        }
        // Minute text goes to depthText and second text to timeText, while 0x61 sends millisecond
        // text to titleText and 0x62 sends time text to subtitleText.
        if ((dirtyFlags & 0x64L) != 0L) {
            TextViewBindingAdapter.setText(this.depthText, modelFirstLineGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            TextViewBindingAdapter.setText(this.timeText, modelSecondLineGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, modelTimeGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, modelDateGetValue);
        }
    }
}
