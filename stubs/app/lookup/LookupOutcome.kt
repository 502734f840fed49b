// Stand-in for kotlin-reflect's KotlinClassLookupResult (not served under this name): what a Kotlin class lookup gave.
package app.lookup

interface LookupOutcome
