// Stand-in for play-services-measurement internals (not served): the receiver of bundled event data.
package com.google.android.gms.internal.measurement

interface K_2
