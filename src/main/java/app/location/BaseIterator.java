/*
 * Iterator base that stores an int kind for subclasses and forbids removal: remove() is final and
 * throws UnsupportedOperationException for every kind.
 */
package app.location;

import java.util.Iterator;

public abstract class  BaseIterator<E> implements Iterator<E> {
    public final int kind;

    public BaseIterator(int kind) {
        this.kind = kind;
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0: {
                throw new UnsupportedOperationException();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }
}
