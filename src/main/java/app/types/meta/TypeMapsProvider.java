/*
 * Producer whose invoke result depends on kind. Kind 0 returns the module's views of the
 * built-ins, collections, ranges and annotation packages. Any other value builds a TypeMaps that
 * links each DiveViewModel entry to the default types of its element and array classes. Nothing is
 * cached here, so each call repeats the lookups.
 */
package app.types.meta;

import app.functions.Producer;
import app.types.model.KotlinType;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;

public final class TypeMapsProvider implements Producer {
    /**
     * 0 selects the package list, and every other value selects the type maps.
     */
    public final int kind;
    public final DiveFragment owner;

    public TypeMapsProvider(DiveFragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }

    @Override
    public final Object invoke() {
        DiveFragment fragment = this.owner;
        switch (this.kind) {
            case 0:
                return Arrays.asList(
                        fragment.getModule().getPackage(BuiltInNames.BUILT_INS_PACKAGE),
                        fragment.getModule().getPackage(BuiltInNames.COLLECTIONS_PACKAGE),
                        fragment.getModule().getPackage(BuiltInNames.RANGES_PACKAGE),
                        fragment.getModule().getPackage(BuiltInNames.ANNOTATION_PACKAGE));
            default:
                EnumMap enumMap = new EnumMap(DiveViewModel.class);
                HashMap arrayTypes = new HashMap();
                HashMap reverseTypes = new HashMap();
                // For each entry, both class names are resolved through the owner; a null name or
                // type reports code 47 or 48 to DiveFragment.reportNull and then throws.
                for (DiveViewModel type : DiveViewModel.values()) {
                    String typeName = type.getTypeName().asString();
                    if (typeName == null) {
                        DiveFragment.reportNull(47);
                        throw null;
                    }
                    KotlinType regularType = fragment.getBuiltInClassByName(typeName).getDefaultType();
                    if (regularType == null) {
                        DiveFragment.reportNull(48);
                        throw null;
                    }
                    String arrayTypeName = type.getArrayTypeName().asString();
                    if (arrayTypeName == null) {
                        DiveFragment.reportNull(47);
                        throw null;
                    }
                    KotlinType arrayType = fragment.getBuiltInClassByName(arrayTypeName).getDefaultType();
                    if (arrayType == null) {
                        DiveFragment.reportNull(48);
                        throw null;
                    }
                    // If a later entry produces a key that is already present, its pair replaces
                    // the earlier one in that map.
                    enumMap.put(type, arrayType);
                    arrayTypes.put(regularType, arrayType);
                    reverseTypes.put(arrayType, regularType);
                }
                return new TypeMaps(enumMap, arrayTypes, reverseTypes);
        }
    }
}
