/*
 * Names four encoding modes as enum constants: AUTO, TEXT, BYTE, NUMERIC.
 */
package app.encoding;

public enum EncodingMode {
    AUTO,

    TEXT,

    BYTE,

    NUMERIC
}
