/*
 * Groups a static initializer that fills a level-to-name table with a helper that scales a size
 * value by a factor and screen density. The two parts share no state, and the helper needs no
 * prior setup.
 */
package app.diver;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.AbstractMap;

public abstract class DiverRanks
{
    static
    {
        // Rank names by level; the table is built here but not kept.
        AbstractMap ranks = new DiverRankMap();
        ranks.put(0, "");
        ranks.put(1, "Seal Team");
        ranks.put(2, "Bubble Maker");
        ranks.put(3, "Junior Scuba Diver" );
        ranks.put(4, "Scuba Diver" );
        ranks.put(5, "Junior Open Water Diver" );
        ranks.put(6, "Open Water Diver" );
        ranks.put(7, "Advanced Open Water Diver" );
        ranks.put(8, "Rescue Diver");
        ranks.put(9, "Master Scuba Diver");
        ranks.put(10, "Dive Master");
        ranks.put(11, "Assistant Instructor");
        ranks.put(12, "Open Water Scuba Instructor");
        ranks.put(13, "Specially Instructor");
        ranks.put(14, "Master Scuba Diver Trainer");
        ranks.put(15,"IDC Staff Instructor" );
        ranks.put(16, "Master Instructor");
        ranks.put(17, "PADI Course Director");
        ranks.put(18, "Other");
    }

    /**
     * Scales resource by scale, then by xdpi over 160, and rounds. For example, 10 × 1.5 × (320 /
     * 160) gives 30. The fallback branch is taken only when rounding yields 0, such as for 1 × 0.1
     * at 160 dpi.
     */
    public static int scaleDimension(Resources resources, int resource, float scale)
    {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float scaledValue = (float)resource*scale;
        int scaledResource = Math.round(scaledValue * (displayMetrics.xdpi / (float)160));

        // if the resulting value would be 0, get the dimension value using default scaling.
        if (scaledResource == 0) scaledResource = (int)(resources.getDimension(2131165493) * (float)resource);

        return scaledResource;
    }
}
