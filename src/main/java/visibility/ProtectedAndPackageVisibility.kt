package visibility

import app.descriptors2.LocalVisibility
import app.descriptors2.PrivateVisibility
import app.descriptors2.ProtectedVisibility
import app.descriptors2.PublicVisibility
import app.descriptors2.Visibility

/**
 * Visibility that combines protected and package access. Its normalization is Private.
 */
object ProtectedAndPackageVisibility : Visibility("protected_and_package", isPublicAPI = true) {
    override fun normalize(): Visibility = PrivateVisibility

    /**
     * Equal only to itself, and LocalVisibility gets null, leaving the two unordered. Public and
     * protected rank higher (-1) and every other visibility ranks lower (+1).
     */
    override fun compareTo(visibility: Visibility): Int? = when {
        equals(visibility) -> 0
        (visibility === LocalVisibility) -> null
        else ->
            if (visibility === PublicVisibility || visibility === ProtectedVisibility) -1 else +1
    }

    override val name: String get() = "protected/*protected and package*/"
}
