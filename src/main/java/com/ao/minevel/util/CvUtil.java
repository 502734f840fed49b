/*
 * Declares one native method, filter, taking a long and a double alpha and returning a long.
 */
package com.ao.minevel.util;

public abstract class CvUtil {
    public static native long filter(long src, double alpha);
}
