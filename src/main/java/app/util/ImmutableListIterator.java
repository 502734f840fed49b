/*
 * Read-only ListIterator over an UploadManager that moves a cursor between elements, from 0 up to
 * the list size read at construction. next reads at the cursor and then advances; previous steps
 * back and then reads, so calling next and then previous returns the same element. add and set
 * always throw UnsupportedOperationException.
 */
package app.util;

import app.core.cache.FileUtils;
import app.location.BaseIterator;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ImmutableListIterator extends BaseIterator implements ListIterator {
    /**
     * Read once, so the iterator does not follow later changes in the list's size.
     */
    public final int size;
    public int position;
    public final UploadManager list;

    public ImmutableListIterator(UploadManager list, int i) {
        super(1);
        int size = list.size();
        // The start may equal size, which places the cursor after the last element.
        if (i < 0 || i > size) {
            throw new IndexOutOfBoundsException(FileUtils.outOfBoundsMessage(i, size, "index"));
        }
        this.size = size;
        this.position = i;
        this.list = list;
    }

    public final Object getElement(int i) {
        return this.list.get(i);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.position;
            this.position = i + 1;
            return getElement(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.position - 1;
            this.position = i;
            return getElement(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        // Returns -1 at the start of the list.
        return this.position - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
