/*
 * Declares an empty final subclass of CommonUtils that adds no members.
 */
package app.dive.dao;

import app.util2.CommonUtils;

public final class DiveDataDaoBase extends CommonUtils {
}
