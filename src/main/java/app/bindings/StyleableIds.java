/*
 * Holds public constant int arrays of attribute ids, one per widget kind named by its field, plus
 * emptyAttrs with no entries. Positions inside each array are fixed, so any index into one stays
 * valid only while its entries keep their order.
 */
package app.bindings;

public abstract class StyleableIds {
    public static final int[] fontAttrs = {2130968957, 2130968958, 2130968959, 2130968960, 2130968961};
    public static final int[] emptyAttrs = {};
    public static final int[] tabAttrs = {2130969146, 2130969147, 2130969148, 2130969149, 2130969582};
    public static final int[] checkableAttrs = {16842948, 2130969026, 2130969027, 2130969028};
    public static final int[] cardAttrs = {2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449,
            2130969450, 2130969451};
    public static final int[] sliderAttrs = {16843105, 16843106, 16843107, 16843108, 2130969524, 2130969525};
    public static final int[] chipAttrs = {2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589};
}
