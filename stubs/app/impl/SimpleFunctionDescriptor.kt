// Stand-in for kotlin-reflect's SimpleFunctionDescriptor (not served under this name).
package app.impl

import names.Name

interface SimpleFunctionDescriptor {
    val name: Name
}
