/*
 * Background task that returns the library information LibraryInfo holds under the key "common";
 * ComponentFactoryImpl submits the shared instance while it builds a ComponentHolder.
 */
package app.util;

import app.library.LibraryInfo;

import com.google.firebase.components.Component;

import java.util.concurrent.Callable;

public final class CommonInfoCallable implements Callable {
    public static final CommonInfoCallable INSTANCE = new CommonInfoCallable();

    @Override
    public final Object call() {
        Component component = ComponentHolder.COMPONENT;
        return LibraryInfo.INSTANCE.lookup("common");
    }
}
