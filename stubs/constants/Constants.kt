// Stand-in for merged kotlin-reflect internals (not served under these names): constant values of annotation arguments.
package constants

/** An annotation used as an argument value. */
class AnnotationValue(@JvmField val value: annotations.AnnotationDescriptor)

/** A class literal: the class id. */
class ClassLiteralValue(@JvmField val classId: names.ClassId)

/** A class written as a literal (value: a NormalClassValue). */
class KClassValue(@JvmField val value: Any?)

/** A class literal value that names a class. */
class NormalClassValue(@JvmField val literal: ClassLiteralValue)
