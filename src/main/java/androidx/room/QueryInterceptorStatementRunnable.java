/*
 * Lets one of five static QueryInterceptorStatement helpers be invoked later through Runnable,
 * with the helper chosen by the selector given at construction.
 */
package androidx.room;

public final class QueryInterceptorStatementRunnable implements Runnable {
    public final int caseIndex;
    public final QueryInterceptorStatement statement;

    public QueryInterceptorStatementRunnable(QueryInterceptorStatement queryInterceptorStatement, int caseIndex) {
        this.caseIndex = caseIndex;
        this.statement = queryInterceptorStatement;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selectors 0 through 3 map to b, d, a and c in that order; 4 and any other value,
        // including negatives, map to i.
        switch (this.caseIndex) {
            case 0:
                QueryInterceptorStatement.b(this.statement);
                return;
            case 1:
                QueryInterceptorStatement.d(this.statement);
                return;
            case 2:
                QueryInterceptorStatement.a(this.statement);
                return;
            case 3:
                QueryInterceptorStatement.c(this.statement);
                return;
            default:
                QueryInterceptorStatement.i(this.statement);
                return;
        }
    }
}
