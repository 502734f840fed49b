package app.dfu.receiver;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The Play services connection waiting for an update of Play services: the failed result it holds
 * and the manager whose handler (message 3) retries the connection.
 */
public class ServiceHolder {
    public final AtomicReference<Object> pendingResult = new AtomicReference<>();
    public Manager manager;

    public static class Manager {
        public Handler handler;
    }
}
