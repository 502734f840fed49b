package visibility

import app.descriptors2.PrivateVisibility
import app.descriptors2.ProtectedVisibility
import app.descriptors2.PublicVisibility
import app.descriptors2.Visibility

object PackageVisibility : Visibility("package", isPublicAPI = false) {
    override fun normalize(): Visibility = PrivateVisibility

    /**
     * Public and protected rank above package; every other visibility, including local, ranks
     * below.
     */
    override fun compareTo(visibility: Visibility): Int? =
        if (this === visibility) 0 else if (visibility === PublicVisibility || visibility === ProtectedVisibility) -1 else 1


    override val name: String get() = "public/*package*/"
}
