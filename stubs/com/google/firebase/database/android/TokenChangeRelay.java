// Stand-in for the id-token listener firebase-database's AndroidAuthTokenProvider registers (a lambda there, not
// served): hands each new token to a TokenChangeListener on the given executor.
package com.google.firebase.database.android;

import com.google.firebase.auth.internal.IdTokenListener;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.internal.InternalTokenResult;
import java.util.concurrent.ExecutorService;

public final class TokenChangeRelay implements IdTokenListener {
    private final ExecutorService executor;
    private final TokenProvider.TokenChangeListener listener;

    public TokenChangeRelay(ExecutorService executor, TokenProvider.TokenChangeListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onIdTokenChanged(InternalTokenResult tokenResult) {
        executor.execute(() -> listener.onTokenChange(tokenResult.getToken()));
    }
}
