/*
 * Reads the number and message fields of the SMS tab and, on Send, answers with a toast when
 * either is empty or otherwise with a dialog from the hosting CallBottomNav. The dialog's text
 * depends only on whether the stored "statue" equals 5. No branch sends a message.
 */
package ixrenex.freesmstexting.callapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class WtorraSms extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wtorra_sms, container, false);
        final EditText number = view.findViewById(R.id.smsnumber);
        final EditText text = view.findViewById(R.id.smstext);
        view.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up on every click and cast to CallBottomNav for its stored data and
                // dialog.
                CallBottomNav activity = (CallBottomNav) getActivity();
                // length counts the characters typed, so a field holding only spaces passes this
                // check.
                if (number.length() == 0 || text.length() == 0) {
                    Toast.makeText(activity, "Please Enter A Number And A Message", Toast.LENGTH_SHORT).show();
                } else if (activity.getData("statue") == 5) {
                    activity.showdialog("Ops", "Network Is Busy, Please Try Again Later", "OK");
                } else {
                    activity.showdialog("Ops", "Please Activate Your Free Offer First And Try Again", "Activate Your Free Offer");
                }
            }
        });
        return view;
    }
}
