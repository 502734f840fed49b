/*
 * Lists the component callbacks that the event classes in this package call through a host's
 * lifecycle field. Attach, restore state, create view, start and resume each have a matching
 * event. The other callbacks are not dispatched by any event shown here.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// Callbacks that a host forwards to its component.
public interface ComponentLifecycle
{
    void onRestoreState(Bundle savedInstanceState);

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onDestroyView();

    void onAttach(Activity activity, Bundle savedInstanceState, Bundle arguments);

    void onDestroy();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onLowMemory();
}
