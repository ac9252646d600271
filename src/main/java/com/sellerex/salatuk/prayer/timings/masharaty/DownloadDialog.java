/*
 * A dialog that lets the user adjust one prayer's time offset in minutes, picked by the "vid_data"
 * argument key ("t_fajer", "t_sun", "t_duh", "t_asr", "t_mag" or "t_isha"). When it opens, it
 * loads the saved offset into the matching Constants_all field and shows it. The up and down
 * buttons change a static minute count by one, and OK saves that count to preferences and turns it
 * into hours in the matching PrayerTimesUtils delay. Tapping the number closes the dialog without
 * saving. It also has a helper that queues a DownloadManager download to external storage, and a
 * method that only shows a toast.
 */
package com.sellerex.salatuk.prayer.timings.masharaty;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sellerex.salatuk.prayer.timings.masharaty.utils.PrayerTimesUtils;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.SharedPreferencesUtils;

import java.io.File;

public class DownloadDialog extends DialogFragment {
    private static final String TAG_VIDURL = "video_url";

    /**
     * Static, so these values are shared by all instances and carry over from one dialog to the
     * next. OK reads only offsetMinutes.
     */
    private static double offsetHours;
    private static int offsetMinutes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.time_zone_layout, container,
                false);
        getDialog().
                setTitle(getResources().getString(R.string.w1));
        // The arguments must include "vid_data". A missing bundle or key throws when vid_data is
        // compared.
        Bundle getVidData = getArguments();
        final String vid_data = getVidData.getString("vid_data");
        String vid_id = getVidData.getString("vid_id");
        final FragmentManager fragmentManager = getFragmentManager();
        final FragmentTransaction trans = fragmentManager
                .beginTransaction();

        final TextView numberEditText = rootView.findViewById(R.id.numberEditText);

        ImageView upButton = rootView.findViewById(R.id.upButton);
        ImageView down1Button = rootView.findViewById(R.id.downButton);

        Button okButton = rootView.findViewById(R.id.t_ok);




        // Keys compare case-insensitively, so "T_FAJER" matches too. An unknown key leaves
        // offsetMinutes from the previous dialog.
        if(vid_data.equalsIgnoreCase("t_fajer")) {
            Constants_all.time_fajer = SharedPreferencesUtils.get_add_time_fajer(getActivity());
            numberEditText.setText(String.valueOf(Constants_all.time_fajer));
            offsetHours = SharedPreferencesUtils.getDouble(getActivity(), "time_fajer_double", 0);
            offsetMinutes = Constants_all.time_fajer;

        }

        if(vid_data.equalsIgnoreCase("t_sun")) {
            Constants_all.time_sun = SharedPreferencesUtils.get_add_time_su(getActivity());
            numberEditText.setText(String.valueOf(Constants_all.time_sun));
            offsetHours = SharedPreferencesUtils.getDouble(getActivity(), "time_sun_double", 0);
            offsetMinutes = Constants_all.time_sun;
        }

        if(vid_data.equalsIgnoreCase("t_duh")) {
            Constants_all.time_duh = SharedPreferencesUtils.get_add_time_dah(getActivity());
            numberEditText.setText(String.valueOf(Constants_all.time_duh));
            offsetHours = SharedPreferencesUtils.getDouble(getActivity(), "time_duh_double", 0);
            offsetMinutes = Constants_all.time_duh;
        }
        if(vid_data.equalsIgnoreCase("t_asr")) {
            Constants_all.time_asr = SharedPreferencesUtils.get_add_time_asr(getActivity());
            numberEditText.setText(String.valueOf(Constants_all.time_asr));
            offsetHours = SharedPreferencesUtils.getDouble(getActivity(), "time_asr_double", 0);
            offsetMinutes = Constants_all.time_asr;
        }

        if(vid_data.equalsIgnoreCase("t_mag")) {
            Constants_all.time_mag = SharedPreferencesUtils.get_add_time_mag(getActivity());
            numberEditText.setText(String.valueOf(Constants_all.time_mag));
            offsetHours = SharedPreferencesUtils.getDouble(getActivity(), "time_mag_double", 0);
            offsetMinutes = Constants_all.time_mag;
        }

        if(vid_data.equalsIgnoreCase("t_isha")) {
            Constants_all.time_isha = SharedPreferencesUtils.get_add_time_ish(getActivity());
            numberEditText.setText(String.valueOf(Constants_all.time_isha));

            offsetHours = SharedPreferencesUtils.getDouble(getActivity(), "time_isha_double", 0);
            offsetMinutes = Constants_all.time_isha;
        }
            // For the matching key, OK resets that prayer's delay to 0 before adding, so the delay
            // equals the new offset instead of adding to the old one. For example, offsetMinutes
            // 15 on "t_asr" saves 15 and sets asrDelay to 15 / 60.0 = 0.25 hours.
            okButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {


                    if(vid_data.equalsIgnoreCase("t_fajer")) {
                        PrayerTimesUtils.fajrDelay=0;
                        Constants_all.time_fajer = offsetMinutes;
                        numberEditText.setText(String.valueOf(Constants_all.time_fajer));

                        SharedPreferencesUtils.put_add_time_fajer(getActivity(), Constants_all.time_fajer);
                        PrayerTimesUtils.fajrDelay += Constants_all.time_fajer / 60.0;

                    }

                    if(vid_data.equalsIgnoreCase("t_sun")) {
                        PrayerTimesUtils.sunriseDelay=0;
                        Constants_all.time_sun = offsetMinutes;
                        numberEditText.setText(String.valueOf(Constants_all.time_sun));

                        SharedPreferencesUtils.put_add_time_su(getActivity(), Constants_all.time_sun);
                        PrayerTimesUtils.sunriseDelay += Constants_all.time_sun / 60.0;

                    }
                    if(vid_data.equalsIgnoreCase("t_duh")) {
                        PrayerTimesUtils.dhuhrDelay=0;
                        Constants_all.time_duh = offsetMinutes;
                        numberEditText.setText(String.valueOf(Constants_all.time_duh));

                        SharedPreferencesUtils.put_add_time_dah(getActivity(), Constants_all.time_duh);
                        PrayerTimesUtils.dhuhrDelay += Constants_all.time_duh / 60.0;


                    }
                    if(vid_data.equalsIgnoreCase("t_asr")) {
                        PrayerTimesUtils.asrDelay=0;
                        Constants_all.time_asr = offsetMinutes;
                        numberEditText.setText(String.valueOf(Constants_all.time_asr));
                        SharedPreferencesUtils.put_add_time_asr(getActivity(), Constants_all.time_asr);
                        PrayerTimesUtils.asrDelay += Constants_all.time_asr / 60.0;

                    }
                    if(vid_data.equalsIgnoreCase("t_mag")) {
                        PrayerTimesUtils.maghribDelay=0;
                        Constants_all.time_mag = offsetMinutes;
                        numberEditText.setText(String.valueOf(Constants_all.time_mag));
                        SharedPreferencesUtils.put_add_time_mag(getActivity(), Constants_all.time_mag);
                        PrayerTimesUtils.maghribDelay += Constants_all.time_mag / 60.0;

                    }

                    if(vid_data.equalsIgnoreCase("t_isha")) {
                        PrayerTimesUtils.ishaDelay=0;
                        Constants_all.time_isha = offsetMinutes;
                        numberEditText.setText(String.valueOf(Constants_all.time_isha));
                        SharedPreferencesUtils.put_add_time_ish(getActivity(), Constants_all.time_isha);

                        PrayerTimesUtils.ishaDelay += Constants_all.time_isha / 60.0;

                    }
                    // The dialog closes even when the key matched no prayer. In that case nothing
                    // is saved.
                    getDialog().dismiss();
                }
            });

        // There is no bound, so offsets can go below zero. For example, pressing down three times
        // from 2 shows -1, and offsetHours becomes -1/60.0.
        upButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                offsetMinutes +=1;
                offsetHours = offsetMinutes/60.0;
                numberEditText.setText(String.valueOf(offsetMinutes));

            }
        });



        // Closes without saving. The static offsetMinutes keeps the unsaved value until the next
        // dialog loads a known key.
        numberEditText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        down1Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                offsetMinutes -=1;
                offsetHours = offsetMinutes/60.0;

                numberEditText.setText(String.valueOf(offsetMinutes));

            }
        });
        return rootView;

    }

    /**
     * Creates only the last folder level when it is missing, then queues the download to a file
     * URI ending in fileName plus ".mp4". enqueue returns at once, so "Download Started" means
     * only that the download was queued. Any exception shows "Download Failed".
     */
    public void downloadFB(String url, String fileName) {
        try {

            String path = Environment.getExternalStorageDirectory() + File.separator +"FacebookVideos2"+ File.separator;
            if (!new File(path).exists())
                new File(path).mkdir();

            String DownloadUrl = "file://"+ path + "/" + fileName + ".mp4";
            Uri download_uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(download_uri);
            request.setDestinationUri(Uri.parse(DownloadUrl));
            DownloadManager manager = (DownloadManager) getActivity().getSystemService(
                    getActivity().getApplicationContext().DOWNLOAD_SERVICE);
            manager.enqueue(request);
            Toast.makeText(getActivity(), "Download Started", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Download Failed", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows only a toast. The catch shows "Streaming Failed" if showing that toast throws.
     */
    public void streamFB(String url) {
        try {

            Toast.makeText(getActivity(), "Streaming Started", Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Streaming Failed", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
