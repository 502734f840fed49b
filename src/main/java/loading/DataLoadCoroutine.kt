package loading

/** Marks a screen that loads its data itself (no members: the implementer is only tagged). */
interface DataLoadCoroutine
