/*
 * Shows circle photos in a RecyclerView from a list of strings, where the literal entry "add"
 * marks a tile that shows the add icon instead of a loaded image. Each item's view type is derived
 * from its string. onBindViewHolder then picks Glide loading or the fixed icon from that type.
 * Taps and long presses on any tile are forwarded, with their position, to the single registered
 * listener.
 */
package com.rennorex.ecloud.ui.workcircle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rennorex.ecloud.R;

import java.util.List;

public class CirclePhotosAdapter extends RecyclerView.Adapter<CirclePhotosAdapter.CirclePhotoHolder> {
    private final Context context;
    /**
     * The caller owns this list; the adapter only reads it by position, so callers must notify the
     * adapter after editing it.
     */
    private final List<String> photos;

    public CirclePhotosAdapter(Context context, List<String> photos){
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for ["a.jpg", "add"], position 0 gives type 0 and position 1 gives type 1.
        if (photos.get(position).equals("add")){
            return 1;
        }else {
            return 0;
        }
    }

    @NonNull
    @Override
    public CirclePhotoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Both view types share this one layout; they differ only in what onBindViewHolder puts
        // into the ImageView.
        View view = View.inflate(context, R.layout.item_of_edit_circle_photo,null);
        return new CirclePhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CirclePhotoHolder circlePhotoHolder, int position) {
        if (getItemViewType(position) == 0){
            // 加载并显示图片
            Glide.with(context)
                    .load(photos.get(position))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_image_icon)
                    .error(R.drawable.default_image_icon)
                    .crossFade()
                    .into(circlePhotoHolder.ivPhoto);
        }else {
            circlePhotoHolder.ivPhoto.setImageResource(R.drawable.circle_add_icon);
        }

        // 图片点击监听
        circlePhotoHolder.itemView.setOnClickListener(view -> {
            if (listener != null){
                // Passes the position that was captured when this tile was bound.
                listener.onPhotosItemCilck(position);
            }
        });

        // 图片长按监听
        circlePhotoHolder.itemView.setOnLongClickListener(view -> {
            if (listener != null){
                listener.onPhotosItemLongClick(position);
            }
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    class CirclePhotoHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.photo_iv)
        ImageView ivPhoto;

        CirclePhotoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnPhotosItemClickListener listener;

    public interface OnPhotosItemClickListener {
        void onPhotosItemCilck(int index);

        void onPhotosItemLongClick(int index);
    }

    public void setPhotosItemClickListener(OnPhotosItemClickListener listener) {
        this.listener = listener;
    }
}
