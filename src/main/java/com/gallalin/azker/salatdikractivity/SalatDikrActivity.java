/*
 * Shows a list of twelve Fadl2 items, built from salat and adkarsabah string resources, in a
 * vertical RecyclerView through FadlAdapter2. A banner container is filled through
 * Constants_all_azker.show_bnr first. Pressing back calls stopAthan and show_full on that helper
 * class before finishing.
 */
package com.gallalin.azker.salatdikractivity;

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

public class SalatDikrActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated here before either findViewById call below can find its
        // views.
        setContentView(R.layout.activity_salat_dikr);
        LinearLayout ll_bnr = findViewById(R.id.banner_container);
        Constants_all_azker.show_bnr(getApplicationContext(),ll_bnr, getResources().getString(R.string.face_Prayer_Timings_bnr_adkar));
        content = findViewById(R.id.contentlayout);
        // The list is rebuilt on each onCreate, with every flag false and strings resolved at
        // creation time.
        ArrayList<Fadl2> myDataset = new ArrayList<Fadl2>();
        // Only the first, second and fourth entries name their own audio file. The other nine all
        // point at sound/akterb_adhan.aac.
        myDataset.add(new Fadl2(this.getString(R.string.salat1), this.getString(R.string.time1), "sound/adkar_salat_1.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.salat2), this.getString(R.string.time1), "sound/adkar_salat_2.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.salat3), this.getString(R.string.time1), "sound/akterb_adhan.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.salat4), this.getString(R.string.time33), "sound/mo1_6.aac", false));
        // These five entries reuse adkarsabah text, but pair it with second strings that differ
        // from AdkarSabah. For example, adkarsabah29 takes time3e here and time3 there.
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah25), this.getString(R.string.time1), "sound/akterb_adhan.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah29), this.getString(R.string.time3e), "sound/akterb_adhan.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah30), this.getString(R.string.time3e), "sound/akterb_adhan.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah31), this.getString(R.string.time3e), "sound/akterb_adhan.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah28), this.getString(R.string.time1), "sound/akterb_adhan.aac", false));
        // time1e and time7e are separate resources from time1 and time7, so changing one does not
        // change the other.
        myDataset.add(new Fadl2(this.getString(R.string.salat5), this.getString(R.string.time1e), "sound/akterb_adhan.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.salat6), this.getString(R.string.time7e), "sound/akterb_adhan.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.salat7), this.getString(R.string.time1), "sound/akterb_adhan.aac", false));


        // Takes the RecyclerView as an argument from the XML
        mRecyclerView = findViewById(R.id.recyclerView);

        // As the size will not change, you can set this value to true
        // to imrpove performance
        mRecyclerView.setHasFixedSize(true);

        // As good practice, you will need a LayourManager. Here we will
        // just ask for the LinearLayoutManager because it is more
        // appropriate for thsi use case
        mLayoutManager = new LinearLayoutManager(this);

        // Takes our custom array list filled with the data
        // And creates the adapter
        mAdapter = new FadlAdapter2(myDataset);

        // Sets our custom Layout Manager
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Sets our adapter.
        mRecyclerView.setAdapter(mAdapter);

    }



    /**
     * onStop and onDestroy add nothing beyond the superclass calls.
     */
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

        // Only a back-key press enters this block. It passes the application context to show_full
        // because finish() follows immediately.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            Constants_all_azker.stopAthan();
            Constants_all_azker.show_full(getApplicationContext());
            finish();
            // Consuming the event keeps super.onKeyDown from also handling the back key.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
