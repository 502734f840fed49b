// Stand-in for play-services-measurement internals (not served): the app metadata and event parcels and the measurement service whose runtime c_2 the app's tasks use.
package com.google.android.gms.measurement.internal

import app.tasks.AppRuntime

/** The app's metadata sent with measurement calls. */
class zzq

/** One event with its parameters. */
class zzaw

/** The measurement service; c_2 is its runtime. */
class AppMeasurementDynamiteService {
    lateinit var c_2: AppRuntime
}
