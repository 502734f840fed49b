// Stand-in for the Play services binder interface that app.lifecycle.BinderProxy implements (no members called).
package app.lifecycle

interface LogDetailState
