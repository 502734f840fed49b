package app.rx

import app.core.cache.FileUtils
import io.reactivex.Completable

/** The completable works off the main thread and completes on it. */
fun Completable.ioToMainCompletable(): Completable = FileUtils.ioToMainCompletable(this)
