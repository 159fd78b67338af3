/*
 * Supplies the Hormuud panel fragment. It inflates the shared fragment_operator layout, and a tap
 * anywhere on that root view starts the Hormuud activity.
 */
package com.elnonix.data.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnonix.data.Hormuud;
import com.elnonix.data.R;

/**
 * Hormuud panel: one button that opens the Hormuud purchase screen.
 */
public class FrHormuud extends Fragment {

    /**
     * Plain factory that sets no arguments, so the fragment has no Bundle arguments to restore.
     */
    public static FrHormuud newInstance() {
        return new FrHormuud();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operator, container, false);
        // The listener is on the root view, not on a child button, so MainPageActivityTest can
        // trigger it by clicking getView().
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Hormuud.class));
            }
        });
        return view;
    }
}
