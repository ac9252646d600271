/*
 * Shows a scrolling list of evening entries in a vertical RecyclerView. onCreate inflates the
 * layout and passes the banner container to Constants_all_azker.show_bnr. It then builds thirty
 * Fadl2 items and hands them to FadlAdapter2. Each item pairs two resolved string resources with
 * an asset path under sound/ and a false flag. The back key is intercepted so that the shared
 * helpers stopAthan and show_full are called before the activity finishes.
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

public class AdkarMassaa extends AppCompatActivity {

    /**
     * These three are assigned once in onCreate and not reassigned anywhere else in this class.
     */
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adkar_massaa);
        // This lookup must come after setContentView, because findViewById only finds views once
        // the layout has been inflated.
        LinearLayout ll_bnr = findViewById(R.id.banner_container);
        // show_bnr receives the application context rather than the activity, together with the
        // container and a banner string resource.
        Constants_all_azker.show_bnr(getApplicationContext(),ll_bnr, getResources().getString(R.string.face_Prayer_Timings_bnr_adkar));
        content = findViewById(R.id.contentlayoutt);
        // The list is rebuilt on every onCreate, so a recreated activity, for example after a
        // configuration change, starts again with every flag false and strings resolved for the
        // current locale.
        ArrayList<Fadl2> myDataset = new ArrayList<Fadl2>();
        // Fadl2 arguments, in order: the entry text, a second string resource, an asset-relative
        // audio path and a boolean that every entry here starts as false. Insertion order is the
        // order handed to the adapter.
        myDataset.add(new Fadl2(this.getString(R.string.adkarmassaa1), this.getString(R.string.time1), "sound/massa18.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarmassaa2), this.getString(R.string.time4), "sound/massa6.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarmassaa3), this.getString(R.string.time1), "sound/massa9.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarmassaa4), this.getString(R.string.time1), "sound/massa19.aac", false));
        // Text comes from both adkarmassaa and adkarsabah resources. Editing an adkarsabah string
        // therefore also changes the morning list in AdkarSabah and, for some resources,
        // SalatDikrActivity.
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah3), this.getString(R.string.time7), "sound/massa12.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah6), this.getString(R.string.time3), "sound/sabah14.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah7), this.getString(R.string.time1), "sound/massa13.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarmassaa5), this.getString(R.string.time1), "sound/massa8.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah9), this.getString(R.string.time1), "sound/massa14.aac", false));
        // sound/akterb_adhan.aac is shared by several entries. Paths are plain strings, so a
        // renamed asset is not caught at compile time.
        myDataset.add(new Fadl2(this.getString(R.string.adkarmassaa6), this.getString(R.string.time1), "sound/akterb_adhan.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah11), this.getString(R.string.time3), "sound/akterb_adhan.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah12), this.getString(R.string.time3), "sound/massa15.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah13), this.getString(R.string.time1), "sound/massa7.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah14), this.getString(R.string.time3), "sound/massa10.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah15), this.getString(R.string.time3), "sound/massa11.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah16), this.getString(R.string.time3), "sound/massa16.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah17), this.getString(R.string.time3), "sound/massa17.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah18), this.getString(R.string.time1), "sound/akterb_adhan.aac", false));

        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah19), this.getString(R.string.time3), "sound/akterb_adhan.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah20), this.getString(R.string.time3), "sound/akterb_adhan.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah21), this.getString(R.string.time3), "sound/massa20.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah22), this.getString(R.string.time10), "sound/akterb_adhan.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah23), this.getString(R.string.time3), "sound/akterb_adhan.aac", false));
        // adkarsabah25 is paired with time100 here and in AdkarSabah, but with time1 in
        // SalatDikrActivity. Keep that in mind before editing the shared resource.
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah25), this.getString(R.string.time100), "sound/sabah23.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah26), this.getString(R.string.time100), "sound/massa23.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah28), this.getString(R.string.time1), "sound/massa1.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarmassaa7), this.getString(R.string.time1), "sound/akterb_adhan.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah29), this.getString(R.string.time3), "sound/massa2.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah30), this.getString(R.string.time3), "sound/massa3.aac", false));
        myDataset.add(new Fadl2(this.getString(R.string.adkarsabah31), this.getString(R.string.time3), "sound/massa4.aac", false));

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
     * onStop and onDestroy only call the superclass. Nothing in this class releases audio or
     * banner resources at these points.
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
     * Back presses are handled here instead of through the default back behaviour, so the shared
     * helpers run before the screen closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Both checks are needed. Matching only KEYCODE_BACK would also react to other actions of
        // the back key, and matching only ACTION_DOWN would catch every key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            Constants_all_azker.stopAthan();
            // The application context is passed because finish() is about to end this activity,
            // and the helpers get a context that outlives it.
            Constants_all_azker.show_full(getApplicationContext());
            finish();
            // Returning true consumes the event, so super.onKeyDown never sees the back key and
            // its default handling does not run a second time.
            return true;
        }

        // Every key other than a back-key press falls through to the standard AppCompatActivity
        // handling.
        return super.onKeyDown(keyCode, event);
    }

}
