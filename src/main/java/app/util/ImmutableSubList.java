/*
 * View of a contiguous range of another UploadManager that shares the delegate's backing array and
 * shifts every index by offset. For example, with offset 2 and size 3, get(1) reads
 * delegate.get(3), and the array window runs from the delegate's start plus 2 to its start plus 5.
 */
package app.util;

import app.core.cache.FileUtils;

import java.util.List;

public final class ImmutableSubList extends UploadManager {
    public final UploadManager delegate;
    public final transient int offset;
    public final transient int size;

    public ImmutableSubList(UploadManager uploadManager, int i, int i2) {
        this.delegate = uploadManager;
        this.offset = i;
        this.size = i2;
    }

    @Override
    public final Object[] internalArray() {
        return this.delegate.internalArray();
    }

    @Override
    public final int internalArrayStart() {
        return this.delegate.internalArrayStart() + this.offset;
    }

    @Override
    public final Object get(int i) {
        FileUtils.checkIndex(i, this.size);
        return this.delegate.get(i + this.offset);
    }

    @Override
    public final int internalArrayEnd() {
        return this.delegate.internalArrayStart() + this.offset + this.size;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final UploadManager subListRange(int i, int i2) {
        // Bounds are checked against this view's size and then shifted by offset, so a nested
        // sub-list is taken directly from the delegate: subList(1, 3) here becomes
        // delegate.subList(3, 5).
        FileUtils.checkFromToIndex(i, i2, this.size);
        UploadManager uploadManager = this.delegate;
        int i3 = this.offset;
        return (UploadManager) uploadManager.subList(i + i3, i2 + i3);
    }

    @Override
    public final List subList(int i, int i2) {
        return subListRange(i, i2);
    }
}
