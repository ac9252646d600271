/*
 * Shows fifteen Hajj and Umrah entries in a vertical RecyclerView under a banner, and takes over
 * the back key. onCreate inflates the layout and has Constants_all_azker.show_bnr fill the banner
 * container using a string resource. It then builds a list of Fadl2 items, each joining a hajjN
 * title resource with its hajjNe resource, and gives that list to FadlAdapter2 with a
 * LinearLayoutManager. Pressing back calls stopAthan and show_full on Constants_all_azker, then
 * finishes the activity.
 */
package com.gallalin.azker.hajjOmraDikrActivity;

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

public class HajjOmraDikrActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups that follow, or they return null.
        setContentView(R.layout.activity_hajj_omra_dikr);

        LinearLayout linearLayout_bnr = findViewById(R.id.banner_container);
        Constants_all_azker.show_bnr(getApplicationContext(), linearLayout_bnr, getResources().getString(R.string.face_Prayer_Timings_bnr_adkar));

        content = findViewById(R.id.contentlayout);

        // Entries appear in the order they are added, hajj1 through hajj15, so reordering these
        // lines reorders the screen. Every entry uses the same path string and false as its last
        // two arguments.
        ArrayList<Fadl2> data = new ArrayList<>();
        data.add(new Fadl2(getString(R.string.hajj1), getString(R.string.hajj1e), "sound/akterb_adhan.aac", false));
        data.add(new Fadl2(getString(R.string.hajj2), getString(R.string.hajj2e), "sound/akterb_adhan.aac", false));
        data.add(new Fadl2(getString(R.string.hajj3), getString(R.string.hajj3e), "sound/akterb_adhan.aac", false));
        data.add(new Fadl2(getString(R.string.hajj4), getString(R.string.hajj4e), "sound/akterb_adhan.aac", false));
        data.add(new Fadl2(getString(R.string.hajj5), getString(R.string.hajj5e), "sound/akterb_adhan.aac", false));
        data.add(new Fadl2(getString(R.string.hajj6), getString(R.string.hajj6e), "sound/akterb_adhan.aac", false));
        data.add(new Fadl2(getString(R.string.hajj7), getString(R.string.hajj7e), "sound/akterb_adhan.aac", false));
        data.add(new Fadl2(getString(R.string.hajj8), getString(R.string.hajj8e), "sound/akterb_adhan.aac", false));
        data.add(new Fadl2(getString(R.string.hajj9), getString(R.string.hajj9e), "sound/akterb_adhan.aac", false));
        data.add(new Fadl2(getString(R.string.hajj10), getString(R.string.hajj10e), "sound/akterb_adhan.aac", false));
        data.add(new Fadl2(getString(R.string.hajj11), getString(R.string.hajj11e), "sound/akterb_adhan.aac", false));
        data.add(new Fadl2(getString(R.string.hajj12), getString(R.string.hajj12e), "sound/akterb_adhan.aac", false));
        data.add(new Fadl2(getString(R.string.hajj13), getString(R.string.hajj13e), "sound/akterb_adhan.aac", false));
        data.add(new Fadl2(getString(R.string.hajj14), getString(R.string.hajj14e), "sound/akterb_adhan.aac", false));
        data.add(new Fadl2(getString(R.string.hajj15), getString(R.string.hajj15e), "sound/akterb_adhan.aac", false));
        mRecyclerView = findViewById(R.id.recyclerView);
        // This promises RecyclerView that changes to the item contents never change its own size,
        // so it can skip a full relayout. The list here is built once and never changed.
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
        // The back press is consumed by returning true, so the activity closes only through finish
        // after the two Constants_all_azker calls. Key releases and all other keys fall through to
        // super.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            Constants_all_azker.stopAthan();
            Constants_all_azker.show_full(getApplicationContext());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
