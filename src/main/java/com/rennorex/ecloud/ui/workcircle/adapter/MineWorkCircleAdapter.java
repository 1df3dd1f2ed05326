/*
 * Lists work-circle posts as rows showing the publish day and month, the post text with inline
 * emoticon images, and the first photo with a photo count. onBindViewHolder reads each
 * CircleItemModel's content model and formats its timestamp given in seconds. It passes the title
 * through showTextMessage and parses the JSON photo field with jsonToArrayList before loading the
 * first photo with Glide. Row taps go to the single listener set through setonItemClickListener.
 */
package com.rennorex.ecloud.ui.workcircle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.http.Api;
import com.rennorex.communication.model.CircleContentModel;
import com.rennorex.communication.model.CircleItemModel;
import com.rennorex.communication.model.ConstantModel;
import com.rennorex.communication.model.PhotoInfos;
import com.rennorex.communication.utils.EmoticonRegexp;
import com.rennorex.ecloud.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class MineWorkCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static formatters shared by every adapter instance; a March timestamp formats as "3月", and
     * "dd" yields a zero-padded day such as "05".
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("M月");
    private static SimpleDateFormat sdf1 = new SimpleDateFormat("dd");

    private final Context context;
    private final ArrayList<CircleItemModel> listData;
    private onItemClickListener listener;

    public MineWorkCircleAdapter(Context context, ArrayList<CircleItemModel> listData) {
        this.context = context;
        this.listData = listData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_circle_item, viewGroup, false);
        return new MineCircleItemHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        MineCircleItemHolder holder = (MineCircleItemHolder) viewHolder;
        CircleContentModel contentModel = listData.get(position).getContentModel();
        // pubtime is in seconds; multiplying by 1000L widens to long before the product, so
        // 1600000000 becomes 1600000000000 ms without int overflow.
        Date date = new Date(contentModel.getPubtime().intValue() * 1000L);
        String month = sdf.format(date);
        String day = sdf1.format(date);
        // 动态时间
        holder.tvTitleTime.setText(day);
        holder.tvTime.setText(month);

        // 正文内容
        showTextMessage(contentModel.getPubtitle(), holder.tvContent);
        // 图片中的图片地址
        String imgMse = contentModel.getPubimgmov();
        List<PhotoInfos> tempList = new ArrayList<>();
        // A null or empty photo field skips parsing and leaves tempList empty, so the image and
        // count views are hidden below.
        if (!TextUtils.isEmpty(imgMse)) {
            tempList.addAll(jsonToArrayList(imgMse, PhotoInfos.class));
        }

        if (tempList.size() > 0) {
            String photoUrl;
            // 第一张图片地址
            if (tempList.get(0).getSrc().startsWith("http://") || tempList.get(0).getSrc().startsWith("https://")) {
                photoUrl = tempList.get(0).getSrc();
            } else {
                photoUrl = Api.PHOTO_HEAD + tempList.get(0).getSrc();
            }
            Glide.with(context)
                    .load(photoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_home_new_icon)
                    .error(R.drawable.default_home_new_icon)
                    .thumbnail(0.2f)
                    .crossFade()
                    .into(holder.ivImageItem);
            holder.ivImageItem.setVisibility(View.VISIBLE);
            holder.tvImageCounts.setVisibility(View.VISIBLE);
            holder.tvImageCounts.setText("共" + tempList.size() + "张");
        } else {
            // Both views are hidden explicitly because a recycled holder may still have them
            // visible from an earlier row with photos.
            holder.ivImageItem.setVisibility(View.GONE);
            holder.tvImageCounts.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return listData.size();
    }

    class MineCircleItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_time_tv)
        TextView tvTitleTime;
        @BindView(R.id.time_tv)
        TextView tvTime;
        @BindView(R.id.item_content_tv)
        TextView tvContent;
        @BindView(R.id.image_item_iv)
        ImageView ivImageItem;
        @BindView(R.id.image_counts_tv)
        TextView tvImageCounts;

        MineCircleItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // 表情图片加载
    private Html.ImageGetter imageGetter = (source) -> {
        Drawable drawable = null;
        if (ConstantModel.name_face_mapping.containsKey(source)) {
            int resId = ConstantModel.name_face_mapping.get(source);
            drawable = ECloudApp.i().getResources().getDrawable(resId);
            // Bounds are 10 px smaller than the intrinsic size in each dimension; for example, a
            // 48x48 face is drawn at 38x38.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - 10, drawable.getIntrinsicHeight() - 10);// 设置边界
        }
        return drawable;
    };

    private void showTextMessage(String message, TextView holderView) {
        // Escapes HTML-special characters and turns line breaks into <br> before emoticon
        // conversion, so user text is shown literally and Html.fromHtml keeps its spaces and
        // breaks. The ampersand goes first, or the entities added later would be escaped again.
        // Replacing "\r\n" before "\r" and "\n" turns each CRLF into one <br>, not two.
        String contentFinal = EmoticonRegexp.findEmoticon(message.replace("&", "&amp;")
                .replace(" ", "&nbsp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\r\n", "<br>")
                .replace("\r", "<br>")
                .replace("\n", "<br>"));
        Spanned spanned = Html.fromHtml(contentFinal, imageGetter, null);
        holderView.setText(spanned);
    }

    /**
     * Parses a JSON array into generic JsonObjects first, then converts each element to clazz,
     * since the TypeToken cannot carry the runtime type T. On malformed JSON it logs the error and
     * returns whatever elements were converted before the failure.
     */
    private <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        ArrayList<T> list = null;
        try {
            list = new ArrayList<T>();
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);

            for (JsonObject jsonObject : jsonObjects) {
                list.add(new Gson().fromJson(jsonObject, clazz));
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public void setonItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }
}
