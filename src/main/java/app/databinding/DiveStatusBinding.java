/*
 * Binds a dive status screen to two view models. A session model's LiveData fields supply text,
 * numbers, flags and visibility, and an item model supplies a battery level. Setters and LiveData
 * callbacks only set bits in a shared dirty mask under the object's lock and then ask for a
 * rebind. executeBindings later takes and clears that mask, reads only the values whose bits are
 * set, and pushes them to the views. Bits 0 to 23 stand for observed LiveData fields, bit 24 for
 * the session model, bit 25 for the item model and bit 26 for a full refresh. Higher bits live
 * only inside one pass and record which branch a value took.
 */
package app.databinding;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.camera.DiveSessionViewModel;
import app.diver.BindingAdapters;
import diving.DivingBaseViewModel;
import com.ao.minevel.R;
import com.ao.minevel.data.Entity.Config;
import com.ao.minevel.ui.feature.onDiving.freeDiving.TextViewOutline;

/**
 * Keeps as its own fields the percent text, the status bar and six divider views. Every other
 * bound view is passed to the FreeDivingBinding constructor and used here through inherited fields
 * such as levelIcon and infoBox.
 */
public final class DiveStatusBinding extends FreeDivingBinding {

    /**
     * Maps resource ids of views that have no binding expression to their slot in the view array
     * that mapBindings fills. Slots 37 to 40 come after the bound views, which occupy 0 to 36.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Dirty bit mask, read and written only under synchronized (this). Bit n for n in 0..23 marks
     * LiveData local field n as changed, bit 24 the session model, bit 25 the item model and bit
     * 26 a full refresh. It starts at -1, but the constructor ends with invalidateAll, which
     * replaces it.
     */
    public long mDirtyFlags = -1L;
    /**
     * Second flag word. It is only ever cleared, and hasPendingBindings also reports true while it
     * is non-zero.
     */
    public long mPendingFlags = -1L;

    /**
     * Battery percentage text; executeBindings sets its text, its visibility and its colour.
     */
    public final TextView mPercentText;
    /**
     * Shown or hidden together with the level and status icons, depending on the display mode
     * value.
     */
    public final LinearLayoutCompat mStatusBar;
    /**
     * Six divider views. Each gets a border on a full refresh, and each one's visibility follows a
     * pair of neighbouring text lines.
     */
    public final View mDivider1;
    public final View mDivider2;
    public final View mDivider3;
    public final View mDivider4;
    public final View mDivider5;
    public final View mDivider6;

    static {
        // These four ids continue the slot numbering after the bound views; the constructor reads
        // their slots as plain views.
        sViewsWithIds.put(R.id.guide_end, 37);
        sViewsWithIds.put(R.id.status_lan, 38);
        sViewsWithIds.put(R.id.time_lan, 39);
        sViewsWithIds.put(R.id.info_box_frame, 40);
    }

    /**
     * mapBindings walks the view tree under root and fills a 41-slot array. It finds bound views
     * by their tags and the four id-only views through sViewsWithIds, then hands the array to the
     * private constructor.
     */
    public DiveStatusBinding(View root, DataBindingComponent component) {
        this(component, root, mapBindings(component, root, 41, null, sViewsWithIds));
    }

    /**
     * Casts each slot to its view type. The argument order must match the parent constructor's
     * parameters, and a slot holding a different view type throws ClassCastException here.
     */
    private DiveStatusBinding(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, (ImageView) objects[15], (ImageView) objects[13], (ImageView) objects[17], (ImageView) objects[18], (TextView) objects[2], (TextView) objects[10], (TextViewOutline) objects[11], (TextViewOutline) objects[12], (ConstraintLayout) objects[23], (ConstraintLayout) objects[19], (ConstraintLayout) objects[1], (FrameLayout) objects[20], (TextView) objects[32], (TextView) objects[33], (TextView) objects[34], (TextView) objects[35], (TextView) objects[36], (TextView) objects[21], (TextView) objects[22], (TextView) objects[24], (TextView) objects[31], (TextView) objects[5], (TextView) objects[9], (TextViewOutline) objects[6], (TextViewOutline) objects[7], (TextViewOutline) objects[8], (TextView) objects[3], (TextView) objects[4]);
        // Views that carry an id but take no binding
        ConstraintLayout guideEnd = (ConstraintLayout) objects[37];
        TextView statusLan = (TextView) objects[38];
        TextViewOutline timeLan = (TextViewOutline) objects[39];
        LinearLayout infoBoxFrame = (LinearLayout) objects[40];
        // Once the array is built, every bound view's tag is reset to null, so none keeps the tag
        // it was located by.
        this.levelIcon.setTag((Object) null);
        this.statusIcon.setTag((Object) null);
        this.levelFill.setTag((Object) null);
        this.levelRest.setTag((Object) null);
        this.depthText.setTag((Object) null);
        this.detailText.setTag((Object) null);
        this.minutesText.setTag((Object) null);
        this.secondsText.setTag((Object) null);
        this.countPanel.setTag((Object) null);
        this.modePanel.setTag((Object) null);
        this.alphaPanel.setTag((Object) null);
        this.infoBox.setTag((Object) null);
        ((ConstraintLayout) objects[0]).setTag((Object) null);
        // Views kept only in this class are stored, and their tags cleared, in the same pass.
        this.mPercentText = (TextView) objects[14];
        this.mPercentText.setTag((Object) null);
        this.mStatusBar = (LinearLayoutCompat) objects[16];
        this.mStatusBar.setTag((Object) null);
        // Dividers occupy slots 25 to 30 in layout order, and dividers one to six are paired with
        // the text lines in executeBindings.
        this.mDivider1 = (View) objects[25];
        this.mDivider1.setTag((Object) null);
        this.mDivider2 = (View) objects[26];
        this.mDivider2.setTag((Object) null);
        this.mDivider3 = (View) objects[27];
        this.mDivider3.setTag((Object) null);
        this.mDivider4 = (View) objects[28];
        this.mDivider4.setTag((Object) null);
        this.mDivider5 = (View) objects[29];
        this.mDivider5.setTag((Object) null);
        this.mDivider6 = (View) objects[30];
        this.mDivider6.setTag((Object) null);
        this.valueText.setTag((Object) null);
        this.labelText.setTag((Object) null);
        this.temperatureText.setTag((Object) null);
        this.ratioText.setTag((Object) null);
        this.alertText.setTag((Object) null);
        this.summaryText.setTag((Object) null);
        this.durationText.setTag((Object) null);
        this.captionText.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        this.tagText.setTag((Object) null);
        this.headingText.setTag((Object) null);
        this.readingText.setTag((Object) null);
        this.decimalPointText.setTag((Object) null);
        this.tenthsText.setTag((Object) null);
        this.pressureText.setTag((Object) null);
        this.titleText.setTag((Object) null);
        // Stores this binding on the root view; invalidateAll then schedules the first full
        // binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 67108864L;
            this.mPendingFlags = 0L;
        }
        // Called after the lock is released; it schedules the pass that will consume the mask.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return this.mPendingFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (37 == variableId) {
            setStatsModel((DiveSessionViewModel) variable);
        } else if (4 != variableId) {
            return false;
        } else {
            setItemModel((DivingBaseViewModel) variable);
        }
        return true;
    }

    @Override
    public final void setStatsModel(DiveSessionViewModel StatsModel) {
        this.mStatsModel = StatsModel;
        synchronized (this) {
            this.mDirtyFlags |= 16777216;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final void setItemModel(DivingBaseViewModel ItemModel) {
        this.mItemModel = ItemModel;
        synchronized (this) {
            this.mDirtyFlags |= 33554432;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                MutableLiveData data = (MutableLiveData) object;
                return onTitleChanged(fieldId);
            }
            case 1: {
                MutableLiveData data = (MutableLiveData) object;
                return onSubtitleChanged(fieldId);
            }
            case 2: {
                MutableLiveData data = (MutableLiveData) object;
                return onLabelChanged(fieldId);
            }
            case 3: {
                MutableLiveData data = (MutableLiveData) object;
                return onHeadingChanged(fieldId);
            }
            case 4: {
                MutableLiveData data = (MutableLiveData) object;
                return onValueChanged(fieldId);
            }
            case 5: {
                MutableLiveData data = (MutableLiveData) object;
                return onSecondsChanged(fieldId);
            }
            case 6: {
                MutableLiveData data = (MutableLiveData) object;
                return onCaptionChanged(fieldId);
            }
            case 7: {
                MutableLiveData data = (MutableLiveData) object;
                return onSummaryChanged(fieldId);
            }
            case 8: {
                MutableLiveData data = (MutableLiveData) object;
                return onPercentChanged(fieldId);
            }
            case 9: {
                MutableLiveData data = (MutableLiveData) object;
                return onRatioChanged(fieldId);
            }
            case 10: {
                MutableLiveData data = (MutableLiveData) object;
                return onTagChanged(fieldId);
            }
            case 11: {
                MutableLiveData data = (MutableLiveData) object;
                return onDetailChanged(fieldId);
            }
            case 12: {
                MutableLiveData data = (MutableLiveData) object;
                return onTemperatureChanged(fieldId);
            }
            case 13: {
                MutableLiveData data = (MutableLiveData) object;
                return onCountChanged(fieldId);
            }
            case 14: {
                MutableLiveData data = (MutableLiveData) object;
                return onDepthChanged(fieldId);
            }
            case 15: {
                MutableLiveData data = (MutableLiveData) object;
                // Local field 15 is the item model's batteryLevel, the only LiveData registered
                // from the item model.
                return onProgressChanged(fieldId);
            }
            case 16: {
                MutableLiveData data = (MutableLiveData) object;
                return onVisibleChanged(fieldId);
            }
            case 17: {
                MutableLiveData data = (MutableLiveData) object;
                // Field 17 is registered from the session model's reading LiveData, the source of
                // readingText and tenthsText.
                return onModeChanged(fieldId);
            }
            case 18: {
                MutableLiveData data = (MutableLiveData) object;
                return onPressureChanged(fieldId);
            }
            case 19: {
                MutableLiveData data = (MutableLiveData) object;
                return onStatusChanged(fieldId);
            }
            case 20: {
                MutableLiveData data = (MutableLiveData) object;
                return onDurationChanged(fieldId);
            }
            case 21: {
                MutableLiveData data = (MutableLiveData) object;
                return onAlertChanged(fieldId);
            }
            case 22: {
                MutableLiveData data = (MutableLiveData) object;
                // Field 22 is registered from the session model's displayMode LiveData.
                return onModeChangedAlt(fieldId);
            }
            case 23: {
                MutableLiveData data = (MutableLiveData) object;
                // Field 23 is the highlighted flag. Its bit is set inline rather than through a
                // helper, and it follows the same fieldId 0 rule.
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 8388608;
                }
                return true;
            }
            default:
                return false;
        }
    }

    public final boolean onTitleChanged(int fieldId) {
        // fieldId 0 means the LiveData's value itself changed. Any other id is ignored, and
        // returning false tells the caller no rebind is needed. Sets bit 0, which makes the next
        // pass re-read the title.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onSubtitleChanged(int fieldId) {
        // Bit 1, the subtitle. The first divider's mask, 0x5000012, also includes it.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onLabelChanged(int fieldId) {
        // Bit 2, the label. It feeds the label text and the checks for dividers two and three.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onHeadingChanged(int fieldId) {
        // Bit 3, the heading text.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    public final boolean onValueChanged(int fieldId) {
        // Bit 4, the value. It is part of both the first and the second divider's masks.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    public final boolean onSecondsChanged(int fieldId) {
        // Bit 5, the elapsed seconds, which are split into minutesText and secondsText.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    public final boolean onCaptionChanged(int fieldId) {
        // Bit 6, the caption text.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    public final boolean onSummaryChanged(int fieldId) {
        // Bit 7, the summary text.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    public final boolean onModeChangedAlt(int fieldId) {
        // Bit 22, the display mode, which drives the icons, the status bar and the mode panel.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4194304;
        }
        return true;
    }

    public final boolean onModeChanged(int fieldId) {
        // Bit 17, which code registers from the reading LiveData, not from the display mode.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 131072;
        }
        return true;
    }

    public final boolean onDurationChanged(int fieldId) {
        // Bit 20, the duration, shown as minutes and seconds in one string.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1048576;
        }
        return true;
    }

    public final boolean onDetailChanged(int fieldId) {
        // Bit 11, the detail text.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    public final boolean onCountChanged(int fieldId) {
        // Bit 13, the count. It also falls in the percent text visibility mask, 0x700a000.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        return true;
    }

    public final boolean onPercentChanged(int fieldId) {
        // Bit 8, the percent. It is in the level bars' mask and in the level colour mask,
        // 0x5800100.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    public final boolean onDepthChanged(int fieldId) {
        // Bit 14, the depth text.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        return true;
    }

    public final boolean onTagChanged(int fieldId) {
        // Bit 10, the tag text.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    public final boolean onRatioChanged(int fieldId) {
        // Bit 9, the ratio. It affects the ratio text and dividers four and five.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    public final boolean onVisibleChanged(int fieldId) {
        // Bit 16, the alpha value applied to three panels.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 65536;
        }
        return true;
    }

    public final boolean onPressureChanged(int fieldId) {
        // Bit 18, the pressure text.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 262144;
        }
        return true;
    }

    public final boolean onStatusChanged(int fieldId) {
        // Bit 19, the status flag that selects the status icon drawable.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 524288;
        }
        return true;
    }

    public final boolean onTemperatureChanged(int fieldId) {
        // Bit 12, the temperature. It affects its own text and dividers three and four.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        return true;
    }

    public final boolean onProgressChanged(int fieldId) {
        // Bit 15, the battery level from the item model.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32768;
        }
        return true;
    }

    public final boolean onAlertChanged(int fieldId) {
        // Bit 21, the alert. It affects the alert text and dividers five and six.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2097152;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the mask in one locked step means a change that arrives during the
        // pass sets fresh bits for the next pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            this.mPendingFlags = 0L;
        }
        // Models are read once into locals. A setter called during the pass therefore takes effect
        // in the next pass, which its own dirty bit triggers.
        DiveSessionViewModel stats = this.mStatsModel;
        DivingBaseViewModel item = this.mItemModel;
        Drawable fallbackDrawable = null;
        Float percentValue;
        boolean hasTemperature;
        boolean temperatureBlank;
        Integer countValue;
        boolean status;
        boolean alertBlank;
        boolean hasValue;
        String depthString;
        int modeVisibility;
        String readingWhole;
        String pressureString;
        String tag;
        boolean hasRatio;
        String readingTenths;
        boolean hasLabel;
        String detail;
        boolean ratioBlank;
        boolean valueBlank;
        String secondsString;
        float alpha;
        String minutesString;
        boolean hasSubtitle;
        int displayMode;
        boolean highlighted;
        String heading;
        String title;
        float remaining;
        boolean labelBlank;
        String subtitle;
        String caption;
        LiveData<String> labelData;
        String durationString;
        LiveData<String> valueData;
        String summary;
        LiveData<Float> percentData;
        LiveData<String> ratioData;
        LiveData<String> temperatureData;
        LiveData<Integer> countData;
        LiveData<String> alertData;
        String label;
        float percent;
        String ratio;
        String temperature;
        int count;
        String value;
        String alert;
        int alertDividerVisibility;
        int decimalVisibility;
        // 0x5ff7fff covers every session field bit (0 to 14 and 16 to 23) plus bits 24 and 26. Bit
        // 15 and bit 25 belong to the item model and are handled after this block.
        if ((dirtyFlags & 0x5ff7fffL) != 0L) {
            if ((dirtyFlags & 0x5000001L) != 0L) {
                LiveData<String> titleData = stats != null ? stats.title : null;
                // Observes the new LiveData under local field 0 in place of the previously
                // registered one, so changes from a replaced model stop reaching onFieldChange.
                updateLiveDataRegistration(0, titleData);
                title = titleData != null ? titleData.getValue() : null;
            } else {
                title = null;
            }
            // The mask adds bit 4 (value) because the first divider depends on both lines. A
            // subtitle equal to three spaces counts as blank, and null counts as present. Present
            // records bit 60, blank records bit 59.
            if ((dirtyFlags & 0x5000012L) != 0L) {
                LiveData<String> subtitleData = stats != null ? stats.subtitle : null;
                updateLiveDataRegistration(1, subtitleData);
                subtitle = subtitleData != null ? subtitleData.getValue() : null;
                hasSubtitle = !(subtitle != null && subtitle.equals("   "));
                if (hasSubtitle) {
                    dirtyFlags |= 0x1000000000000000L;
                } else {
                    dirtyFlags |= 0x800000000000000L;
                }
            } else {
                hasSubtitle = false;
                subtitle = null;
            }
            // The config is read directly rather than observed, so this runs only when the model
            // is set or on a full refresh. Metric gives VISIBLE (0) for the decimal point and
            // tenths, otherwise GONE (8). A null model or config counts as not metric.
            if ((dirtyFlags & 0x5000000L) != 0L) {
                Config config = stats != null ? stats.getConfig() : null;
                boolean metric = config != null && config.isMetric();
                dirtyFlags |= metric ? 72057594037927936L : 36028797018963968L;
                decimalVisibility = metric ? 0 : 8;
            } else {
                decimalVisibility = 0;
            }
            // The mask adds bit 12 (temperature) for the third divider. Three spaces means blank.
            // Present records bit 36, blank records bit 35.
            if ((dirtyFlags & 0x5001004L) != 0L) {
                labelData = stats != null ? stats.label : null;
                updateLiveDataRegistration(2, labelData);
                label = labelData != null ? labelData.getValue() : null;
                labelBlank = label != null && label.equals("   ");
                hasLabel = !labelBlank;
                if (hasLabel) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            } else {
                labelBlank = false;
                hasLabel = false;
                label = null;
                labelData = null;
            }
            if ((dirtyFlags & 0x5000008L) != 0L) {
                LiveData<String> headingData = stats != null ? stats.heading : null;
                updateLiveDataRegistration(3, headingData);
                heading = headingData != null ? headingData.getValue() : null;
            } else {
                heading = null;
            }
            // The mask adds bit 2 (label) for the second divider. Present records bit 46, which
            // later triggers a fresh read of the label.
            if ((dirtyFlags & 0x5000014L) != 0L) {
                valueData = stats != null ? stats.value : null;
                updateLiveDataRegistration(4, valueData);
                value = valueData != null ? valueData.getValue() : null;
                valueBlank = value != null && value.equals("   ");
                hasValue = !valueBlank;
                if (hasValue) {
                    dirtyFlags |= 0x400000000000L;
                } else {
                    dirtyFlags |= 0x200000000000L;
                }
            } else {
                valueData = null;
                value = null;
                valueBlank = false;
                hasValue = false;
            }
            if ((dirtyFlags & 0x5000020L) != 0L) {
                LiveData<Integer> secondsData = stats != null ? stats.seconds : null;
                updateLiveDataRegistration(5, secondsData);
                // safeUnbox turns a null value into 0. Example: 125 seconds gives secondsString
                // "05" and minutesString "02". Minutes are not capped, so 3725 gives "62" and
                // "05".
                int totalSeconds = ViewDataBinding.safeUnbox(secondsData != null ? secondsData.getValue() : null);
                secondsString = String.format("%02d", Integer.valueOf(totalSeconds % 60));
                minutesString = String.format("%02d", Integer.valueOf(totalSeconds / 60));
            } else {
                minutesString = null;
                secondsString = null;
            }
            if ((dirtyFlags & 0x5000040L) != 0L) {
                LiveData<String> captionData = stats != null ? stats.caption : null;
                updateLiveDataRegistration(6, captionData);
                caption = captionData != null ? captionData.getValue() : null;
            } else {
                caption = null;
            }
            if ((dirtyFlags & 0x5000080L) != 0L) {
                LiveData<String> summaryData = stats != null ? stats.summary : null;
                updateLiveDataRegistration(7, summaryData);
                summary = summaryData != null ? summaryData.getValue() : null;
            } else {
                summary = null;
            }
            // A null percent unboxes to 0, giving remaining 100. Example: 72.5 gives 27.5 for the
            // rest bar. The boxed value is kept in percentValue as a fallback for the colour step.
            if ((dirtyFlags & 0x5000100L) != 0L) {
                percentData = stats != null ? stats.percent : null;
                updateLiveDataRegistration(8, percentData);
                percentValue = percentData != null ? percentData.getValue() : null;
                percent = ViewDataBinding.safeUnbox(percentValue);
                remaining = 100.0F - percent;
            } else {
                percentValue = null;
                percentData = null;
                percent = 0.0F;
                remaining = 0.0F;
            }
            // The mask adds bit 21 (alert) for the fifth divider. Present records bit 52 and blank
            // bit 51; the first triggers a fresh read of the alert.
            if ((dirtyFlags & 0x5200200L) != 0L) {
                ratioData = stats != null ? stats.ratio : null;
                updateLiveDataRegistration(9, ratioData);
                ratio = ratioData != null ? ratioData.getValue() : null;
                ratioBlank = ratio != null && ratio.equals("   ");
                hasRatio = !ratioBlank;
                if (hasRatio) {
                    dirtyFlags |= 0x10000000000000L;
                } else {
                    dirtyFlags |= 0x8000000000000L;
                }
            } else {
                ratioData = null;
                ratio = null;
                ratioBlank = false;
                hasRatio = false;
            }
            if ((dirtyFlags & 0x5000400L) != 0L) {
                LiveData<String> tagData = stats != null ? stats.tag : null;
                updateLiveDataRegistration(10, tagData);
                tag = tagData != null ? tagData.getValue() : null;
            } else {
                tag = null;
            }
            if ((dirtyFlags & 0x5000800L) != 0L) {
                LiveData<String> detailData = stats != null ? stats.detail : null;
                updateLiveDataRegistration(11, detailData);
                detail = detailData != null ? detailData.getValue() : null;
            } else {
                detail = null;
            }
            // The mask adds bit 9 (ratio) for the fourth divider. Present records bit 62, which
            // triggers a fresh read of the ratio.
            if ((dirtyFlags & 0x5001200L) != 0L) {
                temperatureData = stats != null ? stats.temperature : null;
                updateLiveDataRegistration(12, temperatureData);
                temperature = temperatureData != null ? temperatureData.getValue() : null;
                temperatureBlank = temperature != null && temperature.equals("   ");
                hasTemperature = !temperatureBlank;
                if (hasTemperature) {
                    dirtyFlags |= 0x4000000000000000L;
                } else {
                    dirtyFlags |= 0x2000000000000000L;
                }
            } else {
                temperatureData = null;
                temperature = null;
                temperatureBlank = false;
                hasTemperature = false;
            }
            // countValue stays boxed so the later visibility step can fall back to it.
            if ((dirtyFlags & 0x5002000L) != 0L) {
                countData = stats != null ? stats.count : null;
                updateLiveDataRegistration(13, countData);
                countValue = countData != null ? countData.getValue() : null;
                count = ViewDataBinding.safeUnbox(countValue);
            } else {
                countData = null;
                countValue = null;
                count = 0;
            }
            if ((dirtyFlags & 0x5004000L) != 0L) {
                LiveData<Integer> depthData = stats != null ? stats.depth : null;
                updateLiveDataRegistration(14, depthData);
                depthString = String.format("%d", depthData != null ? depthData.getValue() : null);
            } else {
                depthString = null;
            }
            // A null alpha unboxes to 0.0, which makes the three panels fully transparent when
            // applied.
            if ((dirtyFlags & 0x5010000L) != 0L) {
                LiveData<Float> alphaData = stats != null ? stats.alpha : null;
                updateLiveDataRegistration(16, alphaData);
                alpha = ViewDataBinding.safeUnbox(alphaData != null ? alphaData.getValue() : null);
            } else {
                alpha = 0.0F;
            }
            if ((dirtyFlags & 0x5020000L) != 0L) {
                LiveData<Float> readingData = stats != null ? stats.reading : null;
                updateLiveDataRegistration(17, readingData);
                // Both parts are truncated, not rounded. Example: 12.37 gives "12" and tenths
                // (int) 123.7 % 10 = 3. A reading of 9.99 gives "9" and "9".
                float readingValue = ViewDataBinding.safeUnbox(readingData != null ? readingData.getValue() : null);
                readingWhole = String.format("%d", Integer.valueOf((int) readingValue));
                readingTenths = String.format("%d", Integer.valueOf((int) (readingValue * 10.0F) % 10));
            } else {
                readingWhole = null;
                readingTenths = null;
            }
            if ((dirtyFlags & 0x5040000L) != 0L) {
                LiveData<Float> pressureData = stats != null ? stats.pressure : null;
                updateLiveDataRegistration(18, pressureData);
                // %.0f rounds to whole units with half-up rounding, so 1012.6 gives "1013".
                pressureString = String.format("%.0f", pressureData != null ? pressureData.getValue() : null);
            } else {
                pressureString = null;
            }
            if ((dirtyFlags & 0x5080000L) != 0L) {
                LiveData<Boolean> statusData = stats != null ? stats.status : null;
                updateLiveDataRegistration(19, statusData);
                // A null status unboxes to false. True records bit 48 and false bit 47, and only
                // the drawable for the recorded bit is loaded further down.
                status = ViewDataBinding.safeUnbox(statusData != null ? statusData.getValue() : null);
                if (status) {
                    dirtyFlags |= 0x1000000000000L;
                } else {
                    dirtyFlags |= 0x800000000000L;
                }
            } else {
                status = false;
            }
            if ((dirtyFlags & 0x5100000L) != 0L) {
                LiveData<Integer> durationData = stats != null ? stats.duration : null;
                updateLiveDataRegistration(20, durationData);
                // The same split as the seconds, in one string: 125 gives "02:05".
                int durationSeconds = ViewDataBinding.safeUnbox(durationData != null ? durationData.getValue() : null);
                durationString = String.format("%02d:%02d", durationSeconds / 60, durationSeconds % 60);
            } else {
                durationString = null;
            }
            if ((dirtyFlags & 0x5200000L) != 0L) {
                alertData = stats != null ? stats.alert : null;
                updateLiveDataRegistration(21, alertData);
                // A three-space alert sets bit 30 and any other value bit 29. The sixth divider is
                // GONE (8) when the alert is blank and VISIBLE (0) otherwise; null counts as not
                // blank.
                alert = alertData != null ? alertData.getValue() : null;
                alertBlank = alert != null && alert.equals("   ");
                if (alertBlank) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
                alertDividerVisibility = alertBlank ? 8 : 0;
            } else {
                alertData = null;
                alert = null;
                alertBlank = false;
                alertDividerVisibility = 0;
            }
            if ((dirtyFlags & 0x5400000L) != 0L) {
                LiveData<Integer> displayModeData = stats != null ? stats.displayMode : null;
                updateLiveDataRegistration(22, displayModeData);
                // A null mode unboxes to 0. Mode 0 makes the level icon, status icon and status
                // bar INVISIBLE (4); any other mode makes them VISIBLE (0).
                displayMode = ViewDataBinding.safeUnbox(displayModeData != null ? displayModeData.getValue() : null);
                boolean modeOff = displayMode == 0;
                dirtyFlags |= modeOff ? 1125899906842624L : 562949953421312L;
                modeVisibility = modeOff ? 4 : 0;
            } else {
                displayMode = 0;
                modeVisibility = 0;
            }
            // The mask adds bit 8 so the level colour is recomputed when the percent changes. Not
            // highlighted records bit 27, which gates the percent-based colour below.
            if ((dirtyFlags & 0x5800100L) != 0L) {
                LiveData<Boolean> highlightedData = stats != null ? stats.highlighted : null;
                updateLiveDataRegistration(23, highlightedData);
                highlighted = ViewDataBinding.safeUnbox(highlightedData != null ? highlightedData.getValue() : null);
                if (highlighted) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            } else {
                highlighted = false;
            }
        } else {
            // Placeholders only. Each view write below is gated by a mask whose bits are clear
            // here, and the count needed for the percent text is read again further down.
            summary = null;
            depthString = null;
            detail = null;
            minutesString = null;
            durationString = null;
            secondsString = null;
            caption = null;
            subtitle = null;
            label = null;
            alert = null;
            alertData = null;
            title = null;
            valueData = null;
            value = null;
            labelData = null;
            percentValue = null;
            pressureString = null;
            readingTenths = null;
            ratioData = null;
            ratio = null;
            temperatureData = null;
            readingWhole = null;
            countData = null;
            countValue = null;
            temperature = null;
            heading = null;
            percentData = null;
            tag = null;
            alertDividerVisibility = 0;
            modeVisibility = 0;
            remaining = 0.0F;
            displayMode = 0;
            alpha = 0.0F;
            hasSubtitle = false;
            labelBlank = false;
            valueBlank = false;
            percent = 0.0F;
            hasRatio = false;
            ratioBlank = false;
            highlighted = false;
            hasTemperature = false;
            temperatureBlank = false;
            count = 0;
            hasLabel = false;
            status = false;
            hasValue = false;
            alertBlank = false;
            decimalVisibility = 0;
        }
        String progressText;
        boolean progressHidden;
        // 0x700a000 covers bit 15 (battery), bit 13 (count, which decides the text's visibility)
        // and bits 24 to 26. A level of -1 hides the text and records bit 44. Any other level,
        // including null (which unboxes to 0), records bit 43 and defers to the count check.
        if ((dirtyFlags & 0x700a000L) != 0L) {
            LiveData<Integer> progressData = item != null ? item.batteryLevel : null;
            updateLiveDataRegistration(15, progressData);
            Integer progressValue = progressData != null ? progressData.getValue() : null;
            // The text depends only on the battery field, the item model and a full refresh.
            // Example: 85 gives "85%".
            if ((dirtyFlags & 0x6008000L) != 0L) {
                progressText = (progressValue != null ? progressValue.toString() : null) + "%";
            } else {
                progressText = null;
            }
            progressHidden = ViewDataBinding.safeUnbox(progressValue) == -1;
            if (progressHidden) {
                dirtyFlags |= 0x100000000000L;
            } else {
                dirtyFlags |= 0x80000000000L;
            }
        } else {
            progressText = null;
            progressHidden = false;
        }
        boolean aboveHalf;
        int countVisibility;
        // Second stage. Each branch bit recorded above triggers a fresh read of a neighbour's
        // LiveData, because that neighbour's own block may have been skipped when only one of the
        // pair changed. For example, when only the subtitle changes, the value block does not run,
        // so the subtitle-present bit re-reads the value to learn whether it is blank.
        if ((dirtyFlags & 0x5010481008000000L) != 0L) {
            // Value present: reads the label to see whether it is blank, for the second divider.
            if ((dirtyFlags & 0x400000000000L) != 0L) {
                if (stats != null) {
                    labelData = stats.label;
                }
                updateLiveDataRegistration(2, labelData);
                if (labelData != null) {
                    label = labelData.getValue();
                }
                if (label != null) {
                    labelBlank = label.equals("   ");
                }
            }
            // Subtitle present: reads the value for the first divider.
            if ((dirtyFlags & 0x1000000000000000L) != 0L) {
                if (stats != null) {
                    valueData = stats.value;
                }
                updateLiveDataRegistration(4, valueData);
                if (valueData != null) {
                    value = valueData.getValue();
                }
                if (value != null) {
                    valueBlank = value.equals("   ");
                }
            }
            // Not highlighted: compares the percent with 50 for the level colour, falling back to
            // the value read earlier when the LiveData is null. Above 50 records bit 42, otherwise
            // bit 41.
            if ((dirtyFlags & 0x8000000L) != 0L) {
                if (stats != null) {
                    percentData = stats.percent;
                }
                updateLiveDataRegistration(8, percentData);
                percent = ViewDataBinding.safeUnbox(percentData != null ? percentData.getValue() : percentValue);
                aboveHalf = percent > 50.0F;
                if (aboveHalf) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            } else {
                aboveHalf = false;
            }
            // Temperature present: reads the ratio for the fourth divider.
            if ((dirtyFlags & 0x4000000000000000L) != 0L) {
                if (stats != null) {
                    ratioData = stats.ratio;
                }
                updateLiveDataRegistration(9, ratioData);
                if (ratioData != null) {
                    ratio = ratioData.getValue();
                }
                if (ratio != null) {
                    ratioBlank = ratio.equals("   ");
                }
            }
            // Label present: reads the temperature for the third divider.
            if ((dirtyFlags & 0x1000000000L) != 0L) {
                if (stats != null) {
                    temperatureData = stats.temperature;
                }
                updateLiveDataRegistration(12, temperatureData);
                if (temperatureData != null) {
                    temperature = temperatureData.getValue();
                }
                if (temperature != null) {
                    temperatureBlank = temperature.equals("   ");
                }
            }
            // Battery text not hidden: a count of 0 makes the percent text INVISIBLE (4), and any
            // other count makes it VISIBLE (0). A null count unboxes to 0.
            if ((dirtyFlags & 0x80000000000L) != 0L) {
                if (stats != null) {
                    countData = stats.count;
                }
                updateLiveDataRegistration(13, countData);
                count = ViewDataBinding.safeUnbox(countData != null ? countData.getValue() : countValue);
                boolean countZero = count == 0;
                dirtyFlags |= countZero ? 1099511627776L : 549755813888L;
                countVisibility = countZero ? 4 : 0;
            } else {
                countVisibility = 0;
            }
            // Ratio present: reads the alert for the fifth divider.
            if ((dirtyFlags & 0x10000000000000L) != 0L) {
                if (stats != null) {
                    alertData = stats.alert;
                }
                updateLiveDataRegistration(21, alertData);
                alert = alertData != null ? alertData.getValue() : alert;
                if (alert != null) {
                    alertBlank = alert.equals("   ");
                }
                if ((dirtyFlags & 0x5200000L) != 0L) {
                    dirtyFlags |= alertBlank ? 1073741824L : 536870912L;
                }
            }
        } else {
            aboveHalf = false;
            countVisibility = 0;
        }
        Drawable onDrawable;
        // Only the drawable for the current status is loaded, chosen by the bits recorded in the
        // status step.
        if ((dirtyFlags & 0x1000000000000L) != 0L) {
            onDrawable = getRoot().getContext().getDrawable(2131230995);
        } else {
            onDrawable = null;
        }
        Drawable offDrawable;
        if ((dirtyFlags & 0x800000000000L) != 0L) {
            offDrawable = getRoot().getContext().getDrawable(2131231486);
        } else {
            offDrawable = null;
        }
        // Each divider shows under a line that is filled while the next one is blank
        int labelDividerVisibility;
        // Divider three sits below the label. Clearing temperatureBlank when the label is blank
        // forces the GONE branch. Example: label "12 m" with temperature "   " gives VISIBLE (0);
        // a blank label gives GONE (8) whatever the temperature is.
        if ((dirtyFlags & 0x5001004L) != 0L) {
            if (!hasLabel) {
                temperatureBlank = false;
            }
            dirtyFlags |= temperatureBlank ? 4294967296L : 2147483648L;
            labelDividerVisibility = temperatureBlank ? 0 : 8;
        } else {
            labelDividerVisibility = 0;
        }
        // GONE (8) for a level of -1; otherwise the count-based visibility. Zero when the battery
        // and count bits are clear, and in that case the value is not written.
        int progressVisibility = (dirtyFlags & 0x700a000L) != 0L ? (progressHidden ? 8 : countVisibility) : 0;
        int valueDividerVisibility;
        // Divider two, below the value. The same rule as the third divider, with the label as the
        // following line.
        if ((dirtyFlags & 0x5000014L) != 0L) {
            if (!hasValue) {
                labelBlank = false;
            }
            if (!labelBlank) {
                dirtyFlags |= 0x8000000000000000L;
            }
            valueDividerVisibility = labelBlank ? 0 : 8;
        } else {
            valueDividerVisibility = 0;
        }
        // When the status bits are clear the null fallback is picked, but it is never applied
        // because the write below uses the same mask.
        Drawable statusDrawable = (dirtyFlags & 0x5080000L) != 0L ? (status ? onDrawable : offDrawable) : fallbackDrawable;
        int ratioDividerVisibility;
        // Divider five, below the ratio, with the alert as the following line.
        if ((dirtyFlags & 0x5200200L) != 0L) {
            if (!hasRatio) {
                alertBlank = false;
            }
            dirtyFlags |= alertBlank ? 288230376151711744L : 144115188075855872L;
            ratioDividerVisibility = alertBlank ? 0 : 8;
        } else {
            ratioDividerVisibility = 0;
        }
        int subtitleDividerVisibility;
        // Divider one, below the subtitle, with the value as the following line.
        if ((dirtyFlags & 0x5000012L) != 0L) {
            if (!hasSubtitle) {
                valueBlank = false;
            }
            dirtyFlags |= valueBlank ? 17179869184L : 8589934592L;
            subtitleDividerVisibility = valueBlank ? 0 : 8;
        } else {
            subtitleDividerVisibility = 0;
        }
        int temperatureDividerVisibility;
        // Divider four, below the temperature, with the ratio as the following line.
        if ((dirtyFlags & 0x5001200L) != 0L) {
            if (!hasTemperature) {
                ratioBlank = false;
            }
            dirtyFlags |= ratioBlank ? 18014398509481984L : 9007199254740992L;
            temperatureDividerVisibility = ratioBlank ? 0 : 8;
        } else {
            temperatureDividerVisibility = 0;
        }
        // Level colour: green while highlighted, else white above 50, yellow above 30, red below
        int levelColor;
        // Runs only when not highlighted and the percent is 50 or less. Above 30 picks "#fff000",
        // and 30 or less picks "#FF0000". Example: 40 takes the first, and exactly 30 takes the
        // second.
        if ((dirtyFlags & 0x20000000000L) != 0L) {
            boolean aboveLow = percent > 30.0F;
            dirtyFlags |= aboveLow ? 274877906944L : 137438953472L;
            levelColor = Color.parseColor(aboveLow ? "#fff000" : "#FF0000");
        } else {
            levelColor = 0;
        }
        // Above 50 overrides the colour with white. When the not-highlighted bit is clear, the
        // colour is zeroed before the green override below.
        if ((dirtyFlags & 0x8000000L) != 0L) {
            if (aboveHalf) {
                levelColor = Color.parseColor("#FFFFFF");
            }
        } else {
            levelColor = 0;
        }
        // Highlight is applied last, so a highlighted level is green at any percent, for example
        // 20. When none of these bits changed, the colour is zeroed but also not written.
        long highlightFlags = dirtyFlags & 0x5800100L;
        if (highlightFlags != 0L) {
            if (highlighted) {
                levelColor = Color.parseColor("#00ff00");
            }
        } else {
            levelColor = 0;
        }
        if ((dirtyFlags & 0x5400000L) != 0L) {
            this.levelIcon.setVisibility(modeVisibility);
            this.statusIcon.setVisibility(modeVisibility);
            this.modePanel.setVisibility(displayMode);
            this.mStatusBar.setVisibility(modeVisibility);
        }
        // Tint lists need API 21; on older builds only the percent text colour changes.
        if (highlightFlags != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.levelIcon.setImageTintList(Converters.convertColorToColorStateList(levelColor));
                this.levelFill.setBackgroundTintList(Converters.convertColorToColorStateList(levelColor));
            }
            this.mPercentText.setTextColor(levelColor);
        }
        if ((dirtyFlags & 0x5080000L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.statusIcon, statusDrawable);
        }
        // BindingAdapters.setPercent receives the level and its complement, for example 72.5 and
        // 27.5.
        if ((dirtyFlags & 0x5000100L) != 0L) {
            BindingAdapters.setPercent(this.levelFill, percent);
            BindingAdapters.setPercent(this.levelRest, remaining);
        }
        if ((dirtyFlags & 0x5004000L) != 0L) {
            TextViewBindingAdapter.setText(this.depthText, depthString);
        }
        if ((dirtyFlags & 0x5000800L) != 0L) {
            TextViewBindingAdapter.setText(this.detailText, detail);
        }
        // Minutes and seconds are always written together, from the same snapshot of the seconds
        // value.
        if ((dirtyFlags & 0x5000020L) != 0L) {
            TextViewBindingAdapter.setText(this.minutesText, minutesString);
            TextViewBindingAdapter.setText(this.secondsText, secondsString);
        }
        // Alpha is applied to three panels at once, so they fade together.
        if ((dirtyFlags & 0x5010000L) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.countPanel.setAlpha(alpha);
            this.modePanel.setAlpha(alpha);
            this.alphaPanel.setAlpha(alpha);
        }
        if ((dirtyFlags & 0x5002000L) != 0L) {
            this.countPanel.setVisibility(count);
        }
        // Borders take fixed values, so they are set only on a full refresh (bit 26).
        if ((dirtyFlags & 0x4000000L) != 0L) {
            BindingAdapters.setBorder(this.infoBox, "#393939", 2);
            BindingAdapters.setBorder(this.mDivider1, "#35fdff00", 2);
            BindingAdapters.setBorder(this.mDivider2, "#35fdff00", 2);
            BindingAdapters.setBorder(this.mDivider3, "#35fdff00", 2);
            BindingAdapters.setBorder(this.mDivider4, "#35fdff00", 2);
            BindingAdapters.setBorder(this.mDivider5, "#35fdff00", 2);
            BindingAdapters.setBorder(this.mDivider6, "#35fdff00", 2);
        }
        // Written only when the battery field, the item model or a full refresh changed, so a
        // count change alone leaves the text as it was.
        if ((dirtyFlags & 0x6008000L) != 0L) {
            TextViewBindingAdapter.setText(this.mPercentText, progressText);
        }
        if ((dirtyFlags & 0x700a000L) != 0L) {
            this.mPercentText.setVisibility(progressVisibility);
        }
        // Each divider is written under the same mask that computed its visibility, so a stale
        // default never reaches the view.
        if ((dirtyFlags & 0x5000012L) != 0L) {
            this.mDivider1.setVisibility(subtitleDividerVisibility);
        }
        if ((dirtyFlags & 0x5000014L) != 0L) {
            this.mDivider2.setVisibility(valueDividerVisibility);
        }
        if ((dirtyFlags & 0x5001004L) != 0L) {
            this.mDivider3.setVisibility(labelDividerVisibility);
        }
        if ((dirtyFlags & 0x5001200L) != 0L) {
            this.mDivider4.setVisibility(temperatureDividerVisibility);
        }
        if ((dirtyFlags & 0x5200200L) != 0L) {
            this.mDivider5.setVisibility(ratioDividerVisibility);
        }
        // The sixth divider and the alert text share the alert's mask.
        if ((dirtyFlags & 0x5200000L) != 0L) {
            this.mDivider6.setVisibility(alertDividerVisibility);
            TextViewBindingAdapter.setText(this.alertText, alert);
        }
        if ((dirtyFlags & 0x5000010L) != 0L) {
            TextViewBindingAdapter.setText(this.valueText, value);
        }
        if ((dirtyFlags & 0x5000004L) != 0L) {
            TextViewBindingAdapter.setText(this.labelText, label);
        }
        if ((dirtyFlags & 0x5001000L) != 0L) {
            TextViewBindingAdapter.setText(this.temperatureText, temperature);
        }
        if ((dirtyFlags & 0x5000200L) != 0L) {
            TextViewBindingAdapter.setText(this.ratioText, ratio);
        }
        if ((dirtyFlags & 0x5000080L) != 0L) {
            TextViewBindingAdapter.setText(this.summaryText, summary);
        }
        if ((dirtyFlags & 0x5100000L) != 0L) {
            TextViewBindingAdapter.setText(this.durationText, durationString);
        }
        if ((dirtyFlags & 0x5000040L) != 0L) {
            TextViewBindingAdapter.setText(this.captionText, caption);
        }
        if ((dirtyFlags & 0x5000002L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0x5000400L) != 0L) {
            TextViewBindingAdapter.setText(this.tagText, tag);
        }
        if ((dirtyFlags & 0x5000008L) != 0L) {
            TextViewBindingAdapter.setText(this.headingText, heading);
        }
        if ((dirtyFlags & 0x5020000L) != 0L) {
            TextViewBindingAdapter.setText(this.readingText, readingWhole);
            TextViewBindingAdapter.setText(this.tenthsText, readingTenths);
        }
        // The decimal point and tenths follow the metric setting and change only when the model is
        // set or on a full refresh.
        if ((dirtyFlags & 0x5000000L) != 0L) {
            this.decimalPointText.setVisibility(decimalVisibility);
            this.tenthsText.setVisibility(decimalVisibility);
        }
        if ((dirtyFlags & 0x5040000L) != 0L) {
            TextViewBindingAdapter.setText(this.pressureText, pressureString);
        }
        if ((dirtyFlags & 0x5000001L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
}
