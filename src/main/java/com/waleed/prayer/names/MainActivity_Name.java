/*
 * A list is filled from a string-array resource. Each row is inflated from post_item, with its
 * text placed in that layout's title_sor TextView.
 */
package com.waleed.prayer.names;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sellerex.salatuk.prayer.timings.masharaty.R;

/**
 * Lists the ninety-nine names of Allah, one row each, from R.array.names_allah.
 */
public class MainActivity_Name extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_name);
        setTitle(R.string.names_title);

        ListView namesListView = findViewById(R.id.names_list);
        // ArrayAdapter puts each string into the view with the given id inside the row layout. If
        // that id is not a TextView in post_item, the adapter throws.
        namesListView.setAdapter(new ArrayAdapter<>(this, R.layout.post_item, R.id.title_sor,
                getResources().getStringArray(R.array.names_allah)));
    }
}
