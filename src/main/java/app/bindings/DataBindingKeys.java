/*
 * Builds a fixed SparseArray that maps integer binding ids 0 to 37 to names when the class is
 * first loaded, for example 2 to "adapter" and 35 to "viewModel". Ids are dense and consecutive,
 * so a name is found with a plain get on the id. Entries are only added inside the static block.
 */
package app.bindings;

import android.util.SparseArray;

public abstract class DataBindingKeys {
    public static final SparseArray bindingNames;

    static {
        // The initial capacity of 38 matches the 38 ids, 0 through 37, that are put below.
        SparseArray sparseArray = new SparseArray(38);
        bindingNames = sparseArray;
        // Id 0 is stored as "_all", ahead of the named entries that start at id 1.
        sparseArray.put(0, "_all");
        bindingNames.put(1, "activity");
        bindingNames.put(2, "adapter");
        bindingNames.put(3, "alpha");
        bindingNames.put(4, "baseDivingVm");
        bindingNames.put(5, "baseVm");
        bindingNames.put(6, "curType");
        bindingNames.put(7, "date");
        bindingNames.put(8, "elevation");
        bindingNames.put(9, "flagId");
        bindingNames.put(10, "fragment");
        bindingNames.put(11, "handler");
        bindingNames.put(12, "holder");
        bindingNames.put(13, "housingItem");
        bindingNames.put(14, "image");
        bindingNames.put(15, "imageUrl");
        bindingNames.put(16, "isBlackMode");
        bindingNames.put(17, "isBookmark");
        bindingNames.put(18, "isDumy");
        bindingNames.put(19, "isMetric");
        bindingNames.put(20, "location");
        bindingNames.put(21, "logIndex");
        bindingNames.put(22, "logItem");
        bindingNames.put(23, "myType");
        bindingNames.put(24, "name");
        bindingNames.put(25, "parent");
        bindingNames.put(26, "parentAdapter");
        bindingNames.put(27, "popup");
        bindingNames.put(28, "progress");
        bindingNames.put(29, "rootAlpha");
        bindingNames.put(30, "rootVm");
        bindingNames.put(31, "spinner");
        bindingNames.put(32, "src");
        bindingNames.put(33, "subName");
        bindingNames.put(34, "utilsStatic");
        bindingNames.put(35, "viewModel");
        bindingNames.put(36, "visibility");
        bindingNames.put(37, "");
    }
}
