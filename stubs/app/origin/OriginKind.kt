// Stand-in for kotlin-reflect's KotlinClassHeader origin kind (not served under this name).
package app.origin

enum class OriginKind {
    SOURCE, BINARY
}
