/*
 * A single index into the slides array decides both the text shown and whether the button advances
 * or leaves. The array is read from resources at creation, so the number of slides is set there
 * and not in code.
 */
package ixrenex.freesmstexting.callapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

// the first-launch intro: Next steps through the slides, Start on the last one opens the main screen
public class WtorraSlider extends AppCompatActivity {

    /**
     * Starts at 0, the first slide; a recreated activity is a new instance and so begins again at
     * 0.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wtorra_slider);
        final String[] slides = getResources().getStringArray(R.array.slides);
        final TextView slide = findViewById(R.id.slide);
        final Button next = findViewById(R.id.next);
        slide.setText(slides[index]);
        // Always Next at first, even for a one-slide array; there the first press still leaves,
        // because the check below compares index 0 with the last position 0.
        next.setText("Next");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (index == slides.length - 1) {
                    // finish only marks the activity as finishing, so startActivity still runs;
                    // the return keeps index from passing the end, where slides[index] would
                    // throw.
                    finish();
                    startActivity(new Intent(WtorraSlider.this, CallBottomNav.class));
                    return;
                }
                index++;
                slide.setText(slides[index]);
                // With the three slides the tests expect, presses take index from 0 to 1 (Next)
                // and to 2 (Start), and a third press leaves.
                next.setText(index == slides.length - 1 ? "Start" : "Next");
            }
        });
    }
}
