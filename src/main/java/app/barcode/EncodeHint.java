/*
 * Lists the keys a caller can set in a barcode encoding parameter map.
 */
package app.barcode;

public enum EncodeHint
{
    ERROR_CORRECTION, CHARACTER_SET, DATA_MATRIX_SHAPE,
    @Deprecated
    MIN_SIZE,
    @Deprecated
    MAX_SIZE,
    MARGIN, PDF417_COMPACT,
    PDF417_COMPACTION, PDF417_DIMENSIONS, AZTEC_LAYERS, QR_VERSION, GS1_FORMAT;

}
