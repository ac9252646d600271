/*
 * The tap count is kept in a field and shown in a TextView. Nothing is written to the saved state,
 * so a newly created instance starts at 0.
 */
package com.waleed.prayer.misbaha;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sellerex.salatuk.prayer.timings.masharaty.R;

/**
 * A tap counter: each tap on the button adds one to the count shown.
 */
public class MainActivity_Misbaha extends AppCompatActivity {
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_misbaha);
        setTitle(R.string.misbaha_title);

        final TextView countTextView = findViewById(R.id.misbaha_count);
        Button tapButton = findViewById(R.id.misbaha_button);
        // This shows the starting 0 before the first tap.
        countTextView.setText(String.valueOf(count));
        tapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Click listeners run on the main thread, so the field and the view are updated
                // without any synchronisation.
                count++;
                countTextView.setText(String.valueOf(count));
            }
        });
    }
}
