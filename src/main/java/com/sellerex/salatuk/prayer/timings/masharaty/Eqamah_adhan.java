/*
 * Shows the eqamah alert over the lock screen: onCreate turns the screen on, takes the wake lock,
 * labels the screen and wires the stop button to goapp, and onStop lets the wake lock go.
 * Subclasses change only the label, through getLabel.
 */
package com.sellerex.salatuk.prayer.timings.masharaty;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * Eqamah alert (alarm Constants_all.id_eqamah): the label with the prayer name and a stop button
 * that returns to the app.
 */
public class Eqamah_adhan extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android 8.1 the activity methods are used; older versions get the same through
        // window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        setContentView(R.layout.akterb_activity);
        // Held until onStop, so the screen stays lit while this alert shows.
        WakeLocker.acquire3(this);

        String prayName = getIntent().getStringExtra("prayName");
        TextView athan_label = findViewById(R.id.athan_label);
        // With no prayName extra only the label shows; otherwise a space and the name follow it.
        athan_label.setText(getString(getLabel()) + (prayName == null ? "" : " " + prayName));
        findViewById(R.id.imageButton_share).setVisibility(View.GONE);
        Button stop_athan_button = findViewById(R.id.stop_athan);
        stop_athan_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goapp();
                finish();
            }
        });
    }

    /**
     * fajer_Activity_amsak overrides this for its own label.
     */
    protected int getLabel() {
        return R.string.eqamah_text;
    }

    protected void onStop() {
        super.onStop();
        WakeLocker.release();
    }

    public void goapp() {
        Intent intent = new Intent(this, MainActivity_App.class);
        intent.putExtra("act_app", true);
        // CLEAR_TASK with NEW_TASK empties the task first, so the app opens as the only screen in
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
