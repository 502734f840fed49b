/*
 * Maps an integer index to a class name by appending it to className: className "Fn" with index 2
 * gives "Fn2".
 */
package app.kinds

import names.FqName
import names.Name
import app.util.Helpers

abstract class FunctionClassId(val packageFqName: FqName, val className: String) {

    fun nameForIndex(index: Int): Name {
        return Name.of(className + index)
    }

    override fun toString(): String {

        return Helpers.appendCharTo(StringBuilder().append(packageFqName)
            .append('.'), className, 'N')
    }
}
