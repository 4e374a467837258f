/*
 * Hosts the main screen: a bottom bar swaps four fragments into frame_container, a side drawer
 * holds a privacy link, and a banner ad fills banner_container. Integer flags in the default
 * SharedPreferences steer behaviour. "first" records that the welcome gift was given, and "statue"
 * equal to 5 changes what the dial button and the dialog button do. OnNumberClick edits the
 * numbers field by reading which keypad view was clicked. RecyclerV switches tabs through
 * getNavView, which returns null until onCreate has run.
 */
package ixrenex.freesmstexting.callapp;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public class CallBottomNav extends AppCompatActivity {

    private TextView mTextMessage;
    private NavigationView navigationView;
    BottomNavigationView navView;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private com.facebook.ads.AdView adView;
    public SharedPreferences sharedPreferences;
    public Dialog dialog;
    /**
     * Maps each bottom-bar item to a new fragment instance. Returning true marks the item as
     * selected, while an unknown id returns false and leaves the selection as it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.earn:
                    loadFragment(new WtorraEarn());
                    return true;
                case R.id.calle:
                    loadFragment(new WtorraCall());
                    return true;
                case R.id.contact:
                    loadFragment(new WtorraContact());
                    return true;
                case R.id.sms:
                    loadFragment(new WtorraSms());

                    return true;
            }
            return false;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_bottom_nav);

      navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The contacts tab is shown first. Commit only schedules the transaction, so the
        // fragment's views are built after onCreate returns, and by then the preferences below are
        // already assigned.
        loadFragment(new WtorraContact());
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // FB Ads
        AudienceNetworkAds.initialize(this);
        // The AdView is attached to banner_container before loadAd, so the banner has a parent to
        // render into; onDestroy releases it.
        adView = new com.facebook.ads.AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);

        adContainer.addView(adView);

        adView.loadAd();
        // first launch: welcome credits
        if(getData("first") != 2 ){
            // Any stored value other than 2, including the default 0 for a missing key, grants the
            // gift. Writing 2 makes it a one-time event. The balance is set to 20, not added to,
            // so any existing balance is replaced.
            saveData("first",2);
            saveData("balance",20);
            showMessageDialog("Congratulation","20 Credits Welcome Gift, You Can Earn More Free Credits By Watching Ads","OK");

        }
        ///navbar settings

        drawerLayout = findViewById(R.id.drawer_layout);
        // The app_name string serves as both the open and the close description. syncState aligns
        // the toggle with the drawer's current state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView = findViewById(R.id.nv);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Only the privacy item does anything: it opens the policy page in a browser.
                // Every item returns true, so the tapped item shows as selected.
                if(menuItem.getItemId() ==  R.id.privacy){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example")));
                }

                return true;
            }
        });

    }
    /**
     * Lets RecyclerV select tabs from list rows. It holds the view found in onCreate.
     */
    public BottomNavigationView getNavView(){
        return navView ;

    }

    public  void showdialog(String title , String desc, String button){
        // Each call builds a new Dialog and stores it in the shared dialog field. The transparent
        // window background lets the checkin_dialog layout's own shape show.
        dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.checkin_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView titleView = dialog.findViewById(R.id.title);
        TextView descView = dialog.findViewById(R.id.desc);
        titleView.setText(title);
        descView.setText(desc);
        Button okButton = dialog.findViewById(R.id.ok);
        okButton.setText(button);
        dialog.show();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When statue is 5 the button only closes the dialog. Otherwise it first selects
                // the earn tab, and setSelectedItemId fires the bottom-bar listener, which loads
                // WtorraEarn.
                if(getData("statue") == 5 ) {
                    dialog.dismiss();

                }else {
                    navView.setSelectedItemId(R.id.earn);
                    dialog.dismiss();

                }
            }
        });

    }

    /**
     * Same dialog as showdialog, but the button only dismisses it and never switches tabs; the
     * welcome gift uses it.
     */
    public  void showMessageDialog(String title , String desc, String button){
        dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.checkin_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView titleView = dialog.findViewById(R.id.title);
        TextView descView = dialog.findViewById(R.id.desc);
        titleView.setText(title);
        descView.setText(desc);
        Button okButton = dialog.findViewById(R.id.ok);
        okButton.setText(button);
        dialog.show();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
    ///preferences to save data
    public void saveData(String key, int level) {
        // commit writes synchronously on the calling thread, so a getData right after sees the new
        // value.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(key, level);
        editor.commit();

    }
    public Integer getData(String key) {

        // Returns 0 both for a missing key and before sharedPreferences is assigned, so 0 cannot
        // tell "unset" from a stored 0.
        return sharedPreferences != null ? sharedPreferences.getInt(key, 0) : 0;

    }
    /// buttons clicks in entering numbers

public void OnNumberClick(View view){
    // The field is looked up on each click. Each key appends its character to the current Editable
    // and sets that back as the text.
    EditText digits = findViewById(R.id.numbers);
    switch (view.getId()){
        case R.id.tone:
            digits.setText(digits.getText().append("1"));
            break;
        case  R.id.ttwo:
            digits.setText(digits.getText().append("2"));

            break;
        case  R.id.tthree:
            digits.setText(digits.getText().append("3"));

            break;
        case  R.id.tfour:
            digits.setText(digits.getText().append("4"));

            break;
        case  R.id.tfive:
            digits.setText(digits.getText().append("5"));

            break;
        case  R.id.tsix:
            digits.setText(digits.getText().append("6"));

            break;
        case  R.id.tseven:
            digits.setText(digits.getText().append("7"));

            break;
        case  R.id.teight:
            digits.setText(digits.getText().append("8"));

            break;
        case  R.id.tnighn:
            digits.setText(digits.getText().append("9"));

            break;
        case  R.id.tstar:
            digits.setText(digits.getText().append("*"));

            break;
        case  R.id.tzero:
            digits.setText(digits.getText().append("0"));

            break;
        case  R.id.tdiaz:
            digits.setText(digits.getText().append("#"));

            break;
        case  R.id.tdelete:
            // Removes the last character, so "123" becomes "12". The length check stops
            // subSequence from getting an end of -1 on an empty field.
            if( digits.getText().length() > 0 ){
                digits.setText(digits.getText().subSequence(0,digits.getText().length()-1).toString());
            }

            break;
        case  R.id.tcallbtn:
            // No call is placed here. With digits entered, a dialog appears whose text depends on
            // statue: 5 gives a busy message, and anything else gives an activation prompt whose
            // button leads to the earn tab. An empty field only shows a toast.
            if(getData("statue") == 5) {
                if(digits.length() > 0) {
                    showdialog("Ops","Network Is Busy, Please Try Again Later","OK");
                }else {
                    Toast.makeText(getApplicationContext(),"Please Enter Some Digits",Toast.LENGTH_LONG).show();

                }
            }else {
                if(digits.length() > 0) {
                    showdialog("Ops","Please Activate Your Free Offer First And Try Again","Activate Your Free Offer");
                }else {
                    Toast.makeText(getApplicationContext(),"Please Enter Some Digits",Toast.LENGTH_LONG).show();

                }
            }

                break;

    }
}

    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate.
        adView.destroy();
        super.onDestroy();
    }

    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        // Pushes onto the back stack only when a fragment is already shown. The first load at
        // startup therefore cannot be undone with Back, while later tab switches can.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_container) != null) transaction.addToBackStack(null);

        transaction.commit();
    }

}
