package app.auth.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

/**
 * Both kinds order scopes the same way, by compareTo on their scope URIs; non-Scope arguments throw
 * ClassCastException. INSTANCE uses kind 0.
 */
public final class ScopeComparator implements Comparator {
    public final int kind;
    public static final ScopeComparator INSTANCE = new ScopeComparator(0);

    public ScopeComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object other) {
        switch (this.kind) {
            case 0: {
                Scope left = (Scope) obj;
                Scope right = (Scope) other;
                return left.getScopeUri().compareTo(right.getScopeUri());
            }
            default: {
                Scope left = (Scope) obj;
                Scope right = (Scope) other;
                return left.getScopeUri().compareTo(right.getScopeUri());
            }
        }
    }
}
