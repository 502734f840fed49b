// Stand-in for GLSurfaceViewEGL14's default EGL context factory (not served): it belongs to a view, whose
// contextClientVersion decides the OpenGL ES version of the contexts it makes.
package egl

class ContextFactory(@JvmField val owner: Any)
