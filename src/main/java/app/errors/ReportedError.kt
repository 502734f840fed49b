/*
 * Throwable error type built from a message, with an optional cause or integer code.
 */
package app.errors

class ReportedError : Error {
    constructor(message: String) : super(message)
    constructor(message: String, errCode: Int) : super(message)
    constructor(message: String, cause: Throwable?) : super(message, cause)
}
