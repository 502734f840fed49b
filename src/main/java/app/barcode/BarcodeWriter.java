/*
 * Declares the contract for turning text into an encoded barcode.
 */
package app.barcode;

import java.util.EnumMap;

import app.encoding.EncodedBarcode;

public interface BarcodeWriter
{
    EncodedBarcode encode(String contents, BarcodeFormat format, EnumMap params);
}
