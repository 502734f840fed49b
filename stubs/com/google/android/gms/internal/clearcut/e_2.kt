// Stand-in for the minifier's e_2 (not served): a named capability key, built by app.resolver's holders and types.TypeRefinerLog.
package com.google.android.gms.internal.clearcut

class e_2(val name: String, val kind: Int)
