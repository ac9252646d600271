/*
 * Lists every surah name from the bundled JSON resource and opens MainActivity_Quran for the
 * tapped one. onCreate calls load_json, which reads the raw resource into a byte buffer and passes
 * it to Get_soal; that fills post with one Post per surah in array order. Only then is the adapter
 * built over post, so row positions match surah indexes.
 */
package com.w22.quran_wal.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.w22.quran_wal.MainActivity_Quran;
import com.w22.quran_wal.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class list_sura extends AppCompatActivity {
     JSONObject quranJson, quranData;
    ByteArrayOutputStream byteArrayOutputStream;
    /**
     * Gets the same names in the same order as post.
     */
    ArrayList<String> info = new ArrayList<>();
    TextView sor_name;

    private AdpterPost adpterPost;
    private ArrayList<Post> post;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_sura);

        post = new ArrayList<>();

        ListView postListView = findViewById(R.id.listView);
        postListView.setBackgroundResource(R.drawable.index);

        // Must run before the adapter is created so post already holds every title when the list
        // first draws.
        load_json();

        adpterPost = new AdpterPost(this,post);
        postListView.setAdapter(adpterPost);
        postListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                // Shows the zero-based position, which is the index that gets sent on.
                Toast.makeText(getApplicationContext(),String.valueOf(position),Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplication(), MainActivity_Quran.class);
                // MainActivity_Quran uses this value as its index into data.surahs; this works
                // because both activities read the same resource in the same order.
                intent.putExtra("sur",position);
                startActivity(intent);
            }
        });

    }


    /**
     * Reads the raw resource byte by byte until read returns -1, then parses it; parsing happens
     * only after a complete read.
     */
    private void load_json() {
        InputStream inputStream = getResources().openRawResource(R.raw.quran);
        byteArrayOutputStream = new ByteArrayOutputStream();
        int ctr;
        try {
            ctr = inputStream.read();
            while (ctr != -1) {
                byteArrayOutputStream.write(ctr);
                ctr = inputStream.read();
            }
            inputStream.close();
            Get_soal();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the buffered JSON and adds one title per entry of data.surahs to both info and post.
     * If reading a surah fails, the entries added before it stay and isMatch stays false.
     */
    private boolean Get_soal() {
        boolean isMatch = false;
        try {
            quranJson = new JSONObject(byteArrayOutputStream.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            quranData = quranJson.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray surahs = quranData.getJSONArray("surahs");
            for (int i = 0; i < surahs.length(); i++) {
                JSONObject surah = surahs.getJSONObject(i);
                info.add(surah.getString("name"));
                post.add(new Post(surah.getString("name") ));
            }
            isMatch = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMatch;
    }
}
