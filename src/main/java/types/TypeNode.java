/*
 * Immutable singly linked node; each holds a TypeSimple and a link to the next node.
 */
package types;

import typeimpl.TypeSimple;

public final class TypeNode {
    public final TypeSimple type;
    public final TypeNode next;

    public TypeNode(TypeSimple type, TypeNode next) {
        this.type = type;
        this.next = next;
    }
}
