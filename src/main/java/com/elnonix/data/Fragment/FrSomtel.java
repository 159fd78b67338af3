/*
 * Supplies the Somtel panel fragment. It inflates the shared fragment_operator layout, and a tap
 * on its root view starts MainActivity.
 */
package com.elnonix.data.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnonix.data.MainActivity;
import com.elnonix.data.R;

/**
 * Somtel panel: one button that opens the Somtel purchase screen.
 */
public class FrSomtel extends Fragment {

    /**
     * Plain factory with no arguments, matching the other two panel fragments.
     */
    public static FrSomtel newInstance() {
        return new FrSomtel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operator, container, false);
        // The listener is on the whole root view. Its target is MainActivity, the same as
        // FrSomnet; only FrHormuud opens the Hormuud activity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });
        return view;
    }
}
