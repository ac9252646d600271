/*
 * Binds a list of Fadl2 rows to inflated fadl_item2 views: onCreateViewHolder inflates a row and
 * caches its three views, onBindViewHolder fills the texts and wires the play button, and play
 * swaps the shared MediaPlayer for one that reads the row's asset. The list is the caller's own,
 * held by reference.
 */
package com.gallalin.azker.fadl;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.gallalin.azker.Constants_all_azker;
import com.gallalin.azker.R;

import java.util.ArrayList;

/**
 * Rows of text and repeat label; the play button plays the row's asset through
 * Constants_all_azker.mediaPlayer, so the screens' stopAthan() on Back stops it.
 */
public class FadlAdapter2 extends RecyclerView.Adapter<FadlAdapter2.ViewHolder> {

    /**
     * Owned by the caller; getItemCount reads its size on each call, so an empty list shows no
     * rows.
     */
    private ArrayList<Fadl2> mDataset;

    /**
     * Looks its views up once per inflated row, so binding does no findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView thought;
        TextView subtitle;
        Button play;

        public ViewHolder(View v) {
            super(v);
            thought = v.findViewById(R.id.fadl_thought);
            subtitle = v.findViewById(R.id.fadl_subtitle);
            play = v.findViewById(R.id.fadl_play);
        }
    }

    public FadlAdapter2(ArrayList<Fadl2> myDataset) {
        mDataset = myDataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fadl_item2, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Fadl2 item = mDataset.get(position);
        holder.thought.setText(item.getThought());
        holder.subtitle.setText(item.getSubtitle());
        // A new listener is set on each bind and captures this position's item, so a recycled
        // holder plays the row it now shows, not an earlier one.
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(v.getContext(), item.namefile());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    // As AzkerActivity_wal.playAthan2: the asset is opened with openFd (assets stored
    // uncompressed). The player of an earlier row is let go first, so only one sound plays.
    private static void play(Context context, String sound) {
        if (Constants_all_azker.mediaPlayer != null) {
            Constants_all_azker.mediaPlayer.release();
        }
        try {
            Constants_all_azker.mediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = context.getAssets().openFd(sound);
            // The offset and length pick the file's bytes out of the package; afd is closed once
            // the player has its data source.
            Constants_all_azker.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            Constants_all_azker.mediaPlayer.prepare();
            Constants_all_azker.mediaPlayer.start();
        } catch (Exception e) {
            // Any failure, such as a missing asset path or a prepare error, shows msg_file instead
            // of playing.
            Toast.makeText(context, R.string.msg_file, Toast.LENGTH_SHORT).show();
        }
    }
}
