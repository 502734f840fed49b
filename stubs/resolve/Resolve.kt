// Stand-in for merged kotlin-reflect internals (not served under these names): the components and type parameter resolver of Java class resolution.
package resolve

/** The shared components of the Java resolver. */
class ResolverComponents

/** Finds the descriptor of a Java type parameter. */
interface TypeParameterResolver
