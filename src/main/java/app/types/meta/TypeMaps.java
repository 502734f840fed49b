/*
 * Holds three maps from TypeMapsProvider: each DiveViewModel entry to its array type, element type
 * to array type, and array type back to element type.
 */
package app.types.meta;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class TypeMaps {
    public final Map enumTypes;
    public Map arrayTypes;
    public final Map reverseTypes;

    public TypeMaps(EnumMap enumMap, HashMap hashMap, HashMap hashMap2) {
        this.enumTypes = enumMap;
        this.arrayTypes = hashMap;
        this.reverseTypes = hashMap2;
    }
}
