/*
 * Binds each surah title to a post_item row and colors and animates rows by position: even rows
 * get a dark blue color and the right-side animation, odd rows a lighter blue and the left-side
 * animation.
 */
package com.w22.quran_wal.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.w22.quran_wal.R;

import java.util.List;

public class AdpterPost extends ArrayAdapter<Post> {
    public AdpterPost(Context context, List<Post> post) {
        // The resource id 0 is passed because getView inflates post_item itself rather than
        // relying on the superclass.
        super(context, 0 ,post);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when there is no recycled view, so reused rows get their title,
        // color and animation overwritten.
        if(convertView == null){
            convertView  =  LayoutInflater.from(getContext()).inflate(R.layout.post_item,parent,false);
        }

        TextView titleTextView = convertView.findViewById(R.id.title_sor);
        Post currentPost = getItem(position);

        titleTextView.setText(currentPost.getTitle_sor());
        Animation rightAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.right);
        Animation leftAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.left);
        // Both animations are loaded on every call, and one is started on every bind, so rows
        // replay it each time they scroll back into view.
        if(position % 2 ==0){
            titleTextView.setTextColor(Color.parseColor("#051367"));
            titleTextView.startAnimation(rightAnimation);
        }else{
            titleTextView.setTextColor(Color.parseColor("#5D8BF4"));
            titleTextView.startAnimation(leftAnimation);
        }

        return convertView;
    }
}
