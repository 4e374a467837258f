/*
 * Only inflates the Call tab's layout, with false so the fragment manager rather than the inflater
 * attaches it to the container; this class sets no listeners on the view.
 */
package ixrenex.freesmstexting.callapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

// the Call tab: its dial keys call CallBottomNav.OnNumberClick
public class WtorraCall extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wtorra_call, container, false);
    }
}
