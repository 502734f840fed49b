// Stand-in for androidx.databinding.adapters.Converters (databinding-adapters, not served): the color to
// ColorStateList conversion used for tint attributes.
package androidx.databinding.adapters;

import android.content.res.ColorStateList;

public class Converters {
    public static ColorStateList convertColorToColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }
}
