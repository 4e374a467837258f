/*
 * Splash screen that waits 4 seconds and then routes by the "first" preference. A value of 2,
 * which CallBottomNav writes after granting the welcome gift, goes to CallBottomNav; anything else
 * goes to WtorraSlider. finish is called before the next activity starts, so the splash does not
 * stay on the back stack.
 */
package ixrenex.freesmstexting.callapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    public SharedPreferences sharedPreferences;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getData("first") == 2) {
                    finish();
                    startActivity(new Intent(MainActivity.this,CallBottomNav.class));

                }else {
                    finish();
                    startActivity(new Intent(MainActivity.this,WtorraSlider.class));
                }
            }
        }, 4000);
    }
    @Override
    protected void onDestroy() {
        // Drops the pending redirect, so a splash destroyed within the 4 seconds does not launch
        // the next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    ///preferences to save data
    public void saveData(String key, int level) {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(key, level);
        editor.commit();

    }
    public Integer getData(String key) {

        return sharedPreferences != null ? sharedPreferences.getInt(key, 0) : 0;

    }
}
