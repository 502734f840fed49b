package holder;

import app.dfu.receiver.DfuProgressReceiver;

/** The DFU broadcast receiver shared by the update screens, registered while one of them lives. */
public final class DfuReceiverHolder {
    public static DfuProgressReceiver handler;
}
