package dao

/**
 * Query callable of the logs table (kinds 2 to 4 give one row, the others a list).
 */
typealias LogQueryCallable = app.dive.dao.LogbookQueryTask
