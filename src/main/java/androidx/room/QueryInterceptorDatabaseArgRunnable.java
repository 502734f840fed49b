/*
 * Carries a QueryInterceptorDatabase and one SQL string into a Runnable, so that either of two
 * static helpers can later receive that pair; the selector fixed at construction decides which.
 */
package androidx.room;

public final class QueryInterceptorDatabaseArgRunnable implements Runnable {
    public final int caseIndex;
    public final QueryInterceptorDatabase database;
    public final String sql;

    public QueryInterceptorDatabaseArgRunnable(QueryInterceptorDatabase queryInterceptorDatabase, String str, int caseIndex) {
        this.caseIndex = caseIndex;
        this.database = queryInterceptorDatabase;
        this.sql = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selector 0 routes to p and any other value to a; the same sql reference goes to both.
        switch (this.caseIndex) {
            case 0:
                QueryInterceptorDatabase.p(this.database, this.sql);
                return;
            default:
                QueryInterceptorDatabase.a(this.database, this.sql);
                return;
        }
    }
}
