/*
 * Shows one surah from a bundled JSON resource as a single scrolling text and lets the reader
 * resize it. onCreate wires the views and listeners, then load_json reads the raw resource and
 * hands the bytes to Get_soal, which appends each ayah's text followed by its red number to qr.
 * Text size changes come from two places: the seek bar sets it directly, and a two-finger pinch on
 * qr steps it by STEP pixels within TEXT_MIN_SIZE and TEXT_MAX_SIZE. A scroll listener slides the
 * n_s bar up when the reader scrolls down and back when they scroll up, with en_scr recording
 * which state it is in.
 */
package com.w22.quran_wal;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity_Quran extends AppCompatActivity implements View.OnTouchListener {
    ConstraintLayout n_s;
    TextView qr, sor_name;
    ByteArrayOutputStream byteArrayOutputStream;
    JSONObject quranJson;
    JSONObject quranData;
    /**
     * Last vertical scroll offset seen by the scroll listener, used to tell the direction of each
     * scroll change.
     */
    int scrol = 0;
    ScrollView scrollView;
    /**
     * True while the n_s bar is in its shown position, so each slide animation runs only once per
     * change of direction.
     */
    private boolean en_scr = true;
    String sora_name;
    SeekBar seekBar;
    /**
     * Zero-based index into the "surahs" array, passed in as the "sur" extra; stays 0 when the
     * activity starts without extras.
     */
    private int sur = 0;

    /**
     * Bounds in pixels, since the pinch code compares them with getTextSize and sets sizes with
     * COMPLEX_UNIT_PX.
     */
    public static final int TEXT_MAX_SIZE = 440;
    public static final int TEXT_MIN_SIZE = 40;
    /**
     * Finger distances recorded when the second finger goes down; later two-finger events compare
     * against these, which stay fixed for the rest of the gesture.
     */
    private int mBaseDistZoomIn;
    private int mBaseDistZoomOut;

    // Set the increasing or decreasing size
    private static final int STEP = 4;
    private Spannable spannable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_quran);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            sur = extras.getInt("sur");
        }

        qr = findViewById(R.id.qr);
        sor_name = findViewById(R.id.sor_name);
        scrollView = findViewById(R.id.scrollView);
        n_s = findViewById(R.id.n_s);
        seekBar = findViewById(R.id.seekBar);
        qr.setOnTouchListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The one-argument setTextSize reads progress in scaled pixels, unlike the pixel
                // sizes the pinch handler uses.
                qr.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // scrol is the last offset seen, so the bar hides again as soon as the
                        // view turns back down after scrolling up.
                        if (scrollView.getScrollY() > scrol) {
                            scrol = scrollView.getScrollY();
                            if (en_scr) {
                                en_scr = false;
                                slideUp_wal(n_s);
                            }

                        } else if (scrollView.getScrollY() < scrol) {
                            scrol = scrollView.getScrollY();
                            if (en_scr == false) {
                                en_scr = true;
                                slideDown_wal(n_s);
                            }
                        }
                    }
                });

        // Runs after qr and sor_name are bound, because Get_soal writes into both.
        load_json();
    }

    /**
     * Copies the whole resource into byteArrayOutputStream one byte at a time until read returns
     * -1, then parses it; Get_soal is called only if the full read succeeds.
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
     * Decodes the buffered bytes as JSON and fills the views for surah index sur from data.surahs.
     * isMatch becomes true once the surah object is found and its name set, even when reading its
     * ayahs fails partway.
     */
    private boolean Get_soal() {
        boolean isMatch = false;
        try {
            // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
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
            JSONObject surah = quranData.getJSONArray("surahs").getJSONObject(sur);
            sor_name.setText(surah.getString("name"));
            try {
                JSONArray ayahs = surah.getJSONArray("ayahs");
                for (int i = 0; i < ayahs.length(); i++) {
                    JSONObject ayah = ayahs.getJSONObject(i);
                    SpannableString sspNum = new SpannableString("(" + ayah.getString("numberInSurah") + ")");
                    // A RelativeSizeSpan of 1.0 keeps the number at the surrounding text size;
                    // only the red color changes its look.
                    sspNum.setSpan(new RelativeSizeSpan(1.0f), 0, sspNum.length(), 0);
                    sspNum.setSpan(new ForegroundColorSpan(Color.RED), 0, sspNum.length(), 0);
                    String slashN = "";
                    // Only the first ayah gets a newline, placed between its text and its number:
                    // for two ayahs the text becomes "text1\n(1)text2(2)".
                    if (i == 0) {
                        slashN = "\n";
                    }
                    // Rebuilds qr's text on each pass by concatenating the existing styled text
                    // with the new ayah and number, so earlier red spans are kept.
                    qr.setText(TextUtils.concat(SpannableString.valueOf(qr.getText()), ayah.getString("text") + slashN, sspNum));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            isMatch = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMatch;
    }


    /**
     * Scales only the first occurrence of path in spannable, found with indexOf, by the given
     * proportion.
     */
    public static void increaseFontSizeForPath(Spannable spannable, String path, float proportion) {
        int start = spannable.toString().indexOf(path);
        spannable.setSpan(new RelativeSizeSpan(proportion), start, start + path.length(), 0);
    }

    public void slideUp_wal(View view) {
        view.setVisibility(View.VISIBLE);
        // Moves the view up by its own height over 500 ms; fillAfter keeps it drawn at the end
        // position instead of snapping back.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public void slideDown_wal(View view) {
        // Reverses slideUp_wal, starting from one height above and ending at the view's laid-out
        // position.
        TranslateAnimation animate = new TranslateAnimation(0, 0, -view.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Straight-line distance between pointers 0 and 1, truncated to int; for points (0,0) and
     * (30,40) it gives 50. Needs at least two pointers in the event.
     */
    int getDistanceFromEvent(MotionEvent event) {
        int x = (int) (event.getX(0) - event.getX(1));
        int y = (int) (event.getY(0) - event.getY(1));
        return (int) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Handle pinching zoom events
        if (event.getPointerCount() == 2) {
            int action = event.getAction();
            int pureaction = action & MotionEvent.ACTION_MASK;

            // A baseline is taken only while the current size is inside the bounds; any other
            // two-finger event, such as a move, is treated as a zoom step.
            if (pureaction == MotionEvent.ACTION_POINTER_DOWN
                    && qr.getTextSize() <= TEXT_MAX_SIZE
                    && qr.getTextSize() >= TEXT_MIN_SIZE) {
                mBaseDistZoomIn = getDistanceFromEvent(event);
                mBaseDistZoomOut = getDistanceFromEvent(event);
            } else {
                int newDist = getDistanceFromEvent(event);
                // Each event farther apart than the baseline adds STEP pixels, so a size of 100
                // becomes 104 and keeps growing with every move event while the fingers stay
                // apart.
                if (newDist > mBaseDistZoomIn) {
                    float newTextSize = qr.getTextSize() + STEP;
                    if (!(newTextSize > TEXT_MAX_SIZE)) {
                        //Zoom in
                        qr.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                    } else {
                        // Clamps to the limit instead of skipping the change, so a size of 438
                        // becomes 440 rather than 442.
                        newTextSize = TEXT_MAX_SIZE;
                        qr.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                    }
                } else if (newDist < mBaseDistZoomOut) {
                    float newTextSize = qr.getTextSize() - STEP;
                    if (!(newTextSize < TEXT_MIN_SIZE)) {
                        // Zoom out
                        qr.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                    } else {
                        newTextSize = TEXT_MIN_SIZE;
                        qr.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                    }
                }
            }
        }
        // Reports every touch on qr as handled, including one-finger events.
        return true;
    }
}
