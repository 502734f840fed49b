/*
 * Packs a QueryInterceptorDatabase, a SupportSQLiteQuery and a QueryInterceptorProgram into a
 * Runnable, so that one of two static helpers can later receive all three together.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

public final class QueryInterceptorQueryRunnable implements Runnable {
    public final int caseIndex;
    public final QueryInterceptorDatabase database;
    public final SupportSQLiteQuery query;
    /**
     * Final, so every run of this Runnable passes the same program object alongside the query.
     */
    public final QueryInterceptorProgram queryCallbackProgram;

    public QueryInterceptorQueryRunnable(QueryInterceptorDatabase queryInterceptorDatabase, SupportSQLiteQuery supportSQLiteQuery, QueryInterceptorProgram queryInterceptorProgram, int caseIndex) {
        this.caseIndex = caseIndex;
        this.database = queryInterceptorDatabase;
        this.query = supportSQLiteQuery;
        this.queryCallbackProgram = queryInterceptorProgram;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selector 0 calls v and any other value calls w, both with the same three arguments in
        // the same order.
        switch (this.caseIndex) {
            case 0:
                QueryInterceptorDatabase.v(this.database, this.query, this.queryCallbackProgram);
                return;
            default:
                QueryInterceptorDatabase.w(this.database, this.query, this.queryCallbackProgram);
                return;
        }
    }
}
