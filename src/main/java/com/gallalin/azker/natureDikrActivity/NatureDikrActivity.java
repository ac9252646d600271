/*
 * Shows five nature entries in a vertical RecyclerView under a banner, and handles the back key
 * itself. onCreate inflates the layout and has Constants_all_azker.show_bnr fill the banner
 * container using a string resource. It then builds one Fadl2 per entry from a natureN title and
 * its natureNe resource, and gives the list to FadlAdapter2 with a LinearLayoutManager. On back it
 * calls stopAthan and show_full on Constants_all_azker, then finishes.
 */
package com.gallalin.azker.natureDikrActivity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalin.azker.Constants_all_azker;
import com.gallalin.azker.R;
import com.gallalin.azker.fadl.Fadl2;
import com.gallalin.azker.fadl.FadlAdapter2;

import java.util.ArrayList;

public class NatureDikrActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before the findViewById lookups, which otherwise return null.
        setContentView(R.layout.activity_nature_dikr);

        LinearLayout linearLayout_bnr = findViewById(R.id.banner_container);
        Constants_all_azker.show_bnr(getApplicationContext(), linearLayout_bnr, getResources().getString(R.string.face_Prayer_Timings_bnr_adkar));

        content = findViewById(R.id.contentlayout);

        // Display order follows insertion order, so nature1 is shown first and nature5 last. All
        // five entries share one path string and false.
        ArrayList<Fadl2> data = new ArrayList<>();
        data.add(new Fadl2(getString(R.string.nature1), getString(R.string.nature1e), "sound/akterb_adhan.aac", false));
        data.add(new Fadl2(getString(R.string.nature2), getString(R.string.nature2e), "sound/akterb_adhan.aac", false));
        data.add(new Fadl2(getString(R.string.nature3), getString(R.string.nature3e), "sound/akterb_adhan.aac", false));
        data.add(new Fadl2(getString(R.string.nature4), getString(R.string.nature4e), "sound/akterb_adhan.aac", false));
        data.add(new Fadl2(getString(R.string.nature5), getString(R.string.nature5e), "sound/akterb_adhan.aac", false));
        mRecyclerView = findViewById(R.id.recyclerView);
        // The list is fixed once built, so RecyclerView may treat its own size as independent of
        // the item contents and skip relayout.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new FadlAdapter2(data);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the activity closes only through the explicit
        // finish. Releases and other keys go to super.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            Constants_all_azker.stopAthan();
            Constants_all_azker.show_full(getApplicationContext());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
