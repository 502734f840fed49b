// Stand-in for kotlin-reflect's ClassDescriptor (not served under this name): a class's name and what contains it
// (the outer ClassDescriptor, or the package's FqName).
package app.declarations

import names.Name

interface ClassDescriptor {
    val name: Name
    val containingDeclaration: Any?
}
