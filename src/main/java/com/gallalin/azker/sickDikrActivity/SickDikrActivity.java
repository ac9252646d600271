/*
 * Shows a screen listing six entries, each built from a pair of string resources (sick1 to sick6
 * and their "e" counterparts) and a sound asset path. The entries are shown in a vertical
 * RecyclerView through FadlAdapter2. onCreate also fills the banner container through
 * Constants_all_azker.show_bnr. The back key is intercepted so that Constants_all_azker.stopAthan
 * and show_full run before the activity finishes.
 */
package com.gallalin.azker.sickDikrActivity;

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

public class SickDikrActivity extends AppCompatActivity {

    LinearLayout content;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sick_dikr);
        //bnr_container
        LinearLayout linearLayout_bnr = findViewById(R.id.banner_container);
        // The banner id comes from the same string resource the travel screen uses, so changing
        // that resource affects both screens.
        Constants_all_azker.show_bnr(getApplicationContext(),linearLayout_bnr,getResources().getString(R.string.face_Prayer_Timings_bnr_adkar));

        this.content = findViewById(R.id.contentlayout);

        // The list is local and built once per onCreate; each rotation or re-creation rebuilds it
        // from resources.
        ArrayList<Fadl2> data = new ArrayList<>();
        // The first five entries share the asset path sound/akterb_adhan.aac and only the sixth
        // uses mo15.aac. Every entry passes false as its last argument.
        data.add(new Fadl2(getString(R.string.sick1),getString(R.string.sick1e),"sound/akterb_adhan.aac",false));
        data.add(new Fadl2(getString(R.string.sick2),getString(R.string.sick2e),"sound/akterb_adhan.aac",false));
        data.add(new Fadl2(getString(R.string.sick3),getString(R.string.sick3e),"sound/akterb_adhan.aac",false));
        data.add(new Fadl2(getString(R.string.sick4),getString(R.string.sick4e),"sound/akterb_adhan.aac",false));
        data.add(new Fadl2(getString(R.string.sick5),getString(R.string.sick5e),"sound/akterb_adhan.aac",false));
        data.add(new Fadl2(getString(R.string.sick6),getString(R.string.sick6e),"sound/mo15.aac",false));



        mRecyclerView = findViewById(R.id.recyclerView);
        // The list has a fixed count of six, so declaring a fixed size lets RecyclerView skip
        // relayout of itself when the adapter's contents change.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new FadlAdapter2(data);
        // The layout manager must be set for RecyclerView to lay out any rows; without one the
        // adapter's items are not shown.
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back key press: sound is stopped before finishing, and returning true consumes the press so
     * default back handling does not also run.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            Constants_all_azker.stopAthan();
            // show_full is given the application context rather than the activity, and it runs
            // before finish().
            Constants_all_azker.show_full(getApplicationContext());
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
