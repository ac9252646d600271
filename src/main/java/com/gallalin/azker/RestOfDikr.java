package com.gallalin.azker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by the reminder notifications: arms the reminder slots again, opens the app with the
 * extras it got, and finishes.
 */
public class RestOfDikr extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestOfDikr2.startw(this);

        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (getIntent().getExtras() != null)
            intent.putExtras(getIntent().getExtras());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
