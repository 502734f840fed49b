/*
 * Turns a QueryInterceptorDatabase and an integer selector into a Runnable that, when run, calls
 * exactly one of six static helpers on that database and nothing else.
 */
package androidx.room;

public final class QueryInterceptorDatabaseRunnable implements Runnable {
    public final int caseIndex;
    public final QueryInterceptorDatabase database;

    public QueryInterceptorDatabaseRunnable(QueryInterceptorDatabase queryInterceptorDatabase, int caseIndex) {
        this.caseIndex = caseIndex;
        this.database = queryInterceptorDatabase;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selectors 0 to 4 each map to their own helper; 5 and every other value, negative or
        // larger, run o, so a new helper needs its own case before the default.
        switch (this.caseIndex) {
            case 0:
                QueryInterceptorDatabase.b(this.database);
                return;
            case 1:
                QueryInterceptorDatabase.r(this.database);
                return;
            case 2:
                QueryInterceptorDatabase.i(this.database);
                return;
            case 3:
                QueryInterceptorDatabase.c(this.database);
                return;
            case 4:
                QueryInterceptorDatabase.k(this.database);
                return;
            default:
                QueryInterceptorDatabase.o(this.database);
                return;
        }
    }
}
