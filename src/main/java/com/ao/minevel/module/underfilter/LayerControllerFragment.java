/*
 * Builds a control panel of layer buttons, press-and-hold buttons and seven seek bars, and gives
 * each widget a small listener object tagged with an index. The fragment keeps no logic of its
 * own. onCreateView fetches the DivingBaseViewModel from the host activity's provider, so it
 * shares one instance with the activity and with any sibling fragment that asks the same provider.
 * It then passes itself or the root view to the listeners that take them. ctrl_seekbar1 to
 * ctrl_seekbar6 pass their own number to ProgressSeekBarListener, while ctrl_seekbar0 passes 7.
 */
package com.ao.minevel.module.underfilter;

import app.camera.ActionClickListener;
import listener.LayerButtonClickListener;
import listener.LayerClickListener;
import listener.LayerTouchListener;
import app.camera.ProgressSeekBarListener;
import app.camera.ViewClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import base.DivingBaseViewModel;

import com.ao.minevel.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class LayerControllerFragment extends Fragment {

    public boolean isEnabled = true;
    /**
     * Null until onCreateView runs; it is then scoped to the activity, so it outlives this
     * fragment's view.
     */
    public DivingBaseViewModel viewModel = null;

    public LayerControllerFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewModel = new ViewModelProvider(this.getActivity()).get(DivingBaseViewModel.class);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_layer_controller, container, false);

        // Buttons ms0 to ms4 each get a LayerButtonClickListener that carries the fragment and the
        // button's index, 0 to 4.
        view.findViewById(R.id.ms0).setOnClickListener(new LayerButtonClickListener(this, 0));
        view.findViewById(R.id.ms1).setOnClickListener(new LayerButtonClickListener(this, 1));
        view.findViewById(R.id.ms2).setOnClickListener(new LayerButtonClickListener(this, 2));
        view.findViewById(R.id.ms3).setOnClickListener(new LayerButtonClickListener(this, 3));
        view.findViewById(R.id.ms4).setOnClickListener(new LayerButtonClickListener(this, 4));

        ((Button) view.findViewById(R.id.ms5)).setOnTouchListener(new LayerTouchListener(0));
        ((Button) view.findViewById(R.id.ms5m)).setOnTouchListener(new LayerTouchListener(1));
        ((Button) view.findViewById(R.id.ms5p)).setOnTouchListener(new LayerTouchListener(2));


        ((SeekBar) view.findViewById(R.id.ctrl_seekbar0)).setOnSeekBarChangeListener(new ProgressSeekBarListener(7));
        ((SeekBar) view.findViewById(R.id.ctrl_seekbar1)).setOnSeekBarChangeListener(new ProgressSeekBarListener(1));
        ((SeekBar) view.findViewById(R.id.ctrl_seekbar2)).setOnSeekBarChangeListener(new ProgressSeekBarListener(2));
        ((SeekBar) view.findViewById(R.id.ctrl_seekbar3)).setOnSeekBarChangeListener(new ProgressSeekBarListener(3));
        ((SeekBar) view.findViewById(R.id.ctrl_seekbar4)).setOnSeekBarChangeListener(new ProgressSeekBarListener(4));
        ((SeekBar) view.findViewById(R.id.ctrl_seekbar5)).setOnSeekBarChangeListener(new ProgressSeekBarListener(5));
        ((SeekBar) view.findViewById(R.id.ctrl_seekbar6)).setOnSeekBarChangeListener(new ProgressSeekBarListener(6));
        view.findViewById(R.id.green_btn).setOnClickListener(new ViewClickListener(0));
        view.findViewById(R.id.green_btn).setOnClickListener(new ViewClickListener(1));
        // This listener receives both the fragment and the root view.
        view.findViewById(R.id.onlyenh_btn).setOnClickListener(new LayerClickListener(this, view));

        // ActionClickListener gets the root view and index 1, but not the fragment.
        view.findViewById(R.id.btn_location_sim).setOnClickListener(new ActionClickListener(view, 1));

        return view;
    }
}
