// Stand-in for merged kotlin-reflect internals (not served under these names): a parser of metadata messages.
package I3

/** Reads one message from a stream with an extension registry. */
interface c {
    fun b(input: java.io.InputStream, registry: Any?): Any?
}

/** The parser of one message type. */
abstract class A_2 : c
