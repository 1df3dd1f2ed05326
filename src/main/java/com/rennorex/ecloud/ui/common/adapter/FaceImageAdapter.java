/*
 * Shows a list of drawable resource ids as images, each row being an im_chat_face_item whose
 * face_iv is set to that id.
 */
package com.rennorex.ecloud.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.rennorex.ecloud.R;

import java.util.List;

public class FaceImageAdapter extends ArrayAdapter<Integer> {

    private LayoutInflater inflater;

    public FaceImageAdapter(Context context, List<Integer> faceId) {
        // Layout resource 0 is passed because getView is overridden and inflates its own row.
        super(context, 0, faceId);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // getItem returns an Integer that is unboxed here, so the list must hold no null entries.
        int faceId = getItem(position);
        convertView = inflater.inflate(R.layout.im_chat_face_item, null);

        ((ImageView) convertView.findViewById(R.id.face_iv)).setImageResource(faceId);

        return convertView;
    }

}
