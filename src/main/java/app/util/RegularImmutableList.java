/*
 * Immutable list backed by an array in which only the first length slots count as elements; it
 * reports internal bounds of 0 to length so that sub-list views can share the array.
 */
package app.util;

import app.core.cache.FileUtils;

public final class RegularImmutableList extends UploadManager {
    /**
     * Shared instance for the empty case.
     */
    public static final RegularImmutableList EMPTY = new RegularImmutableList(new Object[0], 0);
    public final transient Object[] array;
    public final transient int length;

    public RegularImmutableList(Object[] objArr, int i) {
        this.array = objArr;
        this.length = i;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        Object[] objArr2 = this.array;
        int i = this.length;
        // Copies elements 0 to length - 1 to the start of the target, which must hold at least
        // length slots, and returns that count.
        System.arraycopy(objArr2, 0, objArr, 0, i);
        return i;
    }

    @Override
    public final Object[] internalArray() {
        return this.array;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final Object get(int i) {
        FileUtils.checkIndex(i, this.length);
        return this.array[i];
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
