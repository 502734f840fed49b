// Stand-in for merged kotlin-reflect internals (not served under these names): the signature enhancement builder's map.
package signature

/** Enhanced method signatures by "<class>.<name>(<params>)<return>". */
class SignatureBuilder {
    @JvmField val signatures: MutableMap<String, FunctionTypeInfo> = LinkedHashMap()
}
