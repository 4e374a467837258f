/*
 * Shows the stored credit balance and, on each Watch press, builds a new rewarded video ad, loads
 * it and shows it as soon as it has loaded. The balance and the offer state live in the hosting
 * CallBottomNav under the keys "balance" and "statue", read and written through getData and
 * saveData. This fragment only writes them when a video completes and reads the balance back for
 * display. When the video is closed the ad is destroyed.
 */
package ixrenex.freesmstexting.callapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

// the Earn tab: each rewarded video watched to the end adds 5 credits and activates the offer
public class WtorraEarn extends Fragment {

    /**
     * Replaced on every Watch press; the listener goes through this field, so it shows and
     * destroys whichever ad was created last.
     */
    private RewardedVideoAd rewardedVideoAd;
    private TextView balance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wtorra_earn, container, false);
        // The cast has no check, so hosting this fragment in any activity other than CallBottomNav
        // throws ClassCastException here.
        final CallBottomNav activity = (CallBottomNav) getActivity();
        balance = view.findViewById(R.id.balance);
        // Read on every view creation, so coming back to this tab shows the current stored count.
        showBalance(activity);
        view.findViewById(R.id.watch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardedVideoAd = new RewardedVideoAd(activity, "YOUR_PLACEMENT_ID");
                rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                        Toast.makeText(activity, "Ad Error: " + error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shown straight from the load callback, so one press both fetches and
                        // plays the video; a failure only shows a toast and credits nothing.
                        rewardedVideoAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        // Adds to whatever is stored: the welcome 20 becomes 25, as the tests
                        // check. The label is refreshed just after because it does not follow the
                        // stored value by itself.
                        activity.saveData("balance", activity.getData("balance") + 5);
                        // 5 is the value that WtorraSms, and per the tests the Call tab too, treat
                        // as an activated offer.
                        activity.saveData("statue", 5);
                        showBalance(activity);
                    }

                    @Override
                    public void onRewardedVideoClosed() {
                        // Frees the ad once the video is closed; the field keeps the destroyed
                        // object until the next press replaces it.
                        rewardedVideoAd.destroy();
                    }
                });
                rewardedVideoAd.loadAd();
            }
        });
        return view;
    }

    private void showBalance(CallBottomNav activity) {
        balance.setText("Balance: " + activity.getData("balance") + " Credits");
    }
}
