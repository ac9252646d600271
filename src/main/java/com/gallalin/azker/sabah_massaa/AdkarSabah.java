/*
 * Shows the morning list: thirty-one Fadl2 items built from adkarsabah1 to adkarsabah31 and
 * displayed through FadlAdapter2 in a vertical RecyclerView. Before the list is built, a banner
 * container is filled through Constants_all_azker.show_bnr. Each item pairs two resolved strings
 * with an asset path under sound/ and a false flag. Pressing back calls stopAthan and then
 * show_full on the shared helper class, and then finishes the activity.
 */
package com.gallalin.azker.sabah_massaa;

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

public class AdkarSabah extends AppCompatActivity {

    /**
     * These three are set once in onCreate and not touched again in this class.
     */
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adkar_sabah);
        // Both lookups read the layout inflated just above, so their relative order does not
        // matter, but both must stay after setContentView.
        content = findViewById(R.id.contentlayout);
        LinearLayout ll_bnr = findViewById(R.id.banner_container);
        // The application context, the container and a banner string resource go to show_bnr.
        Constants_all_azker.show_bnr(getApplicationContext(),ll_bnr, getResources().getString(R.string.face_Prayer_Timings_bnr_adkar));
        // A new list is created on each onCreate, so a recreated activity gets fresh items with
        // every flag false and text resolved for the current locale.
        ArrayList<Fadl2> myDataset = new ArrayList<Fadl2>();
        // Entries follow adkarsabah1 to adkarsabah31 in numeric order, so an entry's index is its
        // resource number minus one. For example, adkarsabah25 is at index 24. Inserting a line
        // shifts every later index.
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah1), this.getString(R.string.time1), "sound/sabah5.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah2), this.getString(R.string.time4), "sound/sabah8.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah3), this.getString(R.string.time7), "sound/sabah10.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah4), this.getString(R.string.time1), "sound/sabah12.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah5), this.getString(R.string.time1), "sound/sabah13.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah6), this.getString(R.string.time3), "sound/sabah14.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah7), this.getString(R.string.time1), "sound/sabah17.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah8), this.getString(R.string.time1), "sound/sabah19.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah9), this.getString(R.string.time1), "sound/sabah20.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah10), this.getString(R.string.time1), "sound/sabah9.aac", false));
        // sound/akterb_adhan.aac appears for several entries. The path is an unchecked string, so
        // a renamed asset is only noticed at run time.
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah11), this.getString(R.string.time3), "sound/akterb_adhan.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah12), this.getString(R.string.time3), "sound/sabah11.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah13), this.getString(R.string.time1), "sound/sabah6.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah14), this.getString(R.string.time3), "sound/sabah15.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah15), this.getString(R.string.time3), "sound/sabah16.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah16), this.getString(R.string.time3), "sound/sabah7.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah17), this.getString(R.string.time3), "sound/sabah18.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah18), this.getString(R.string.time1), "sound/sabah26.aac", false));
        // This entry uses sound/mo14.aac, an asset also outside the sabah file set. Audio paths
        // here are independent of the text resource names.
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah19), this.getString(R.string.time3), "sound/mo14.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah20), this.getString(R.string.time3), "sound/akterb_adhan.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah21), this.getString(R.string.time3), "sound/akterb_adhan.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah22), this.getString(R.string.time10), "sound/sabah21.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah23), this.getString(R.string.time3), "sound/akterb_adhan.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah24), this.getString(R.string.time1), "sound/sabah22.aac", false));
        // adkarsabah25 to adkarsabah27 share the time100 resource. adkarsabah25 and adkarsabah26
        // also appear in AdkarMassaa, so changing their text affects both lists.
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah25), this.getString(R.string.time100), "sound/sabah23.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah26), this.getString(R.string.time100), "sound/sabah24.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah27), this.getString(R.string.time100), "sound/sabah25.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah28), this.getString(R.string.time1), "sound/sabah1.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah29), this.getString(R.string.time3), "sound/sabah2.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah30), this.getString(R.string.time3), "sound/sabah3.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah31), this.getString(R.string.time3), "sound/sabah4.aac", false));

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
     * onStop and onDestroy only defer to the superclass. No extra teardown happens here.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The back key is intercepted so that the helper calls happen before this screen goes away.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only a back-key ACTION_DOWN matches. Other keys, and other actions of the back key, skip
        // this block.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            Constants_all_azker.stopAthan();
            // Called with the application context, because finish() on the next line ends this
            // activity.
            Constants_all_azker.show_full(getApplicationContext());
            finish();
            // Returning true marks the event as handled, so the default back handling in
            // super.onKeyDown is skipped.
            return true;
        }

        // All non-back keys keep the standard activity behaviour.
        return super.onKeyDown(keyCode, event);
    }

}
