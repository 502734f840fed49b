/*
 * Declares a checked exception type with a fixed serialization version.
 */
package org.modelmapper.internal.asm.tree.analysis;

public class AnalyzerException extends Exception {

    private static final long serialVersionUID = 3154190448018943333L;
}
