/*
 * Single-method contract deciding whether two TypeConstructorImpl values count as equal.
 */
package types;

import typeimpl.TypeConstructorImpl;

public interface SubtypeChecker {
    boolean areEqual(TypeConstructorImpl first, TypeConstructorImpl second);
}
