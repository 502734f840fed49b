/*
 * Chooses a DFU handler for a Bluetooth GATT connection and relays pause, abort, error queries and
 * state changes to it. startDfu builds candidate handlers in a fixed order, storing each in
 * current before asking whether it fits, and returns the first that accepts the connection and
 * intent. The experimental buttonless candidate is tried only when the intent's flag extra is
 * true. Because current is assigned before each check, abort and onStateChanged reach the
 * candidate being tested, and the finally block applies any recorded pause or abort to whatever
 * handler is left in current.
 */
package app.logbook;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;

import no.nordicsemi.android.dfu.internal.exception.DeviceDisconnectedException;
import no.nordicsemi.android.dfu.internal.exception.DfuException;
import no.nordicsemi.android.dfu.internal.exception.UploadAbortedException;

import dfuimpl.DfuButtonlessHandler;
import dfuimpl.DfuError;
import dfuimpl.DfuExperimentalButtonless;
import dfuimpl.DfuHandler;
import dfuimpl.DfuLegacyButtonless;
import dfuimpl.DfuLegacyHandler;
import dfuimpl.DfuListener;
import dfuimpl.DfuParams;
import dfuimpl.DfuSecureButtonless;
import dfuimpl.DfuSecureHandler;

public final class DfuSession implements DfuListener {
    /**
     * Last candidate built by startDfu, typed Object and cast to DfuHandler at each use; null
     * until startDfu runs, and still set to the last rejected candidate when startDfu returns
     * null.
     */
    public Object current;
    /**
     * pause and resume change only this flag; startDfu copies a true value onto the handler it
     * leaves in current.
     */
    public boolean paused;
    /**
     * Set by abort and never cleared in this class, so once true every later startDfu aborts the
     * handler it ends with.
     */
    public boolean aborted;

    public DfuSession() {}

    /**
     * Clears only the session flag; a handler that already received paused = true from startDfu
     * keeps it.
     */
    @Override
    public void resume() {
        this.paused = false;
    }

    /**
     * Delegates to the current candidate, returning null if startDfu has not built one yet.
     */
    @Override
    public DfuError getError() {
        if (this.current != null) {
            return ((DfuHandler) this.current).getError();
        }
        return null;
    }

    @Override
    public void pause() {
        this.paused = true;
    }

    /**
     * The state code is forwarded to the current candidate, or dropped if there is none.
     */
    @Override
    public void onStateChanged(int i) {
        if (this.current != null) {
            ((DfuHandler) this.current).onStateChanged(i);
        }
    }

    /**
     * The flag is recorded first so startDfu can still apply the abort to a handler chosen
     * afterwards; an existing candidate is aborted immediately.
     */
    @Override
    public void abort() {
        this.aborted = true;
        if (this.current != null) {
            ((DfuHandler) this.current).abort();
        }
    }

    /**
     * Check order is buttonless, secure buttonless, secure, legacy buttonless, legacy, then
     * experimental; the first match wins. Example: if only the legacy handler matches, four
     * candidates are built and rejected, and current ends as the DfuLegacyHandler that is
     * returned.
     */
    public DfuHandler startDfu(Intent intent, DfuParams params, BluetoothGatt gatt) throws DeviceDisconnectedException,
            DfuException, UploadAbortedException {
        try {
            DfuButtonlessHandler buttonless = new DfuButtonlessHandler(params);
            this.current = buttonless;
            if (buttonless.isCompatible(gatt, intent)) {
                return (DfuHandler) this.current;
            }
            DfuSecureButtonless secureButtonless = new DfuSecureButtonless(params);
            this.current = secureButtonless;
            if (secureButtonless.isCompatible(gatt, intent)) {
                return (DfuHandler) this.current;
            }
            DfuSecureHandler secure = new DfuSecureHandler(intent, params);
            this.current = secure;
            if (secure.matches(gatt, intent)) {
                return (DfuHandler) this.current;
            }
            DfuLegacyButtonless legacyButtonless = new DfuLegacyButtonless(params);
            this.current = legacyButtonless;
            if (legacyButtonless.canHandle(gatt, intent)) {
                return (DfuHandler) this.current;
            }
            DfuLegacyHandler legacy = new DfuLegacyHandler(intent, params);
            this.current = legacy;
            if (legacy.matches(gatt, intent)) {
                return (DfuHandler) this.current;
            }
            // Without this extra set to true, null is returned here while current still holds the
            // rejected legacy handler.
            if (!intent.getBooleanExtra("no.nordicsemi.android.dfu.extra.EXTRA_UNSAFE_EXPERIMENTAL_BUTTONLESS_DFU",
                    false)) {
                return null;
            }
            DfuExperimentalButtonless experimental = new DfuExperimentalButtonless(params);
            this.current = experimental;
            if (experimental.isCompatible(gatt, intent)) {
                return (DfuHandler) this.current;
            }
            return null;
        } finally {
            // Forward pause and abort requests made while the handler was being chosen.
            DfuHandler handler = (DfuHandler) this.current;
            // Because this runs in finally, it also runs when a check throws or when null is
            // returned, so a rejected last candidate can receive the pause flag or abort too.
            if (handler != null) {
                if (this.paused) {
                    handler.paused = true;
                }
                if (this.aborted) {
                    handler.abort();
                }
            }
        }
    }

    /**
     * The int argument is ignored; the resulting state matches the no-argument constructor.
     */
    public DfuSession(int i) {}
}
