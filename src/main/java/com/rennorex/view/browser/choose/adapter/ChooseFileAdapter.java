/*
 * Binds each LocalFile into a chooser row, with the row layout picked by FileViewType from the
 * item's type. Every row shows the item's checked state. Image rows load a thumbnail of the file,
 * video rows a rounded frame, audio rows a fixed icon, and other types an icon chosen from the
 * file's suffix. Non-image rows also show name, time and size, and when a listener is given, a tap
 * on the row passes the item and its position to it.
 */
package com.rennorex.view.browser.choose.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.rennorex.base.R;
import com.rennorex.base.adapter.BaseListAdapter;
import com.rennorex.utils.FileUtils;
import com.rennorex.utils.GlideRoundImage;
import com.rennorex.utils.ImageUtils;
import com.rennorex.view.browser.choose.adapter.holder.FileViewType;
import com.rennorex.view.browser.choose.bean.LocalFile;

import java.io.File;
import java.util.List;

import org.byteam.superadapter.SuperViewHolder;

/**
 * 说明： 选择文件适配
 */
public class ChooseFileAdapter extends BaseListAdapter<LocalFile> {

    /**
     * May be null, in which case no click handler is set on any row.
     */
    private OnListItemClickListener<LocalFile> listItemClickListener;

    public ChooseFileAdapter(Context context, List<LocalFile> mDatas,
            OnListItemClickListener<LocalFile> listItemClickListener) {
        // FileViewType turns each item's getType() into the viewType received by onBindData, so 3
        // means image and any other value is the item's own type.
        super(context, mDatas, new FileViewType());
        this.listItemClickListener = listItemClickListener;
    }
    @Override
    public void onBindData(@NonNull SuperViewHolder holder, int viewType, final int position,
            @NonNull final LocalFile item) {

        // Both views are looked up for every view type, so the image layout and the file layout
        // must each contain iv_icon and iv_checked.
        ImageView imageView = (ImageView) holder.findViewById(R.id.iv_icon);
        View ivCheck = holder.findViewById(R.id.iv_checked);

        // Recycled holders keep their old selection state, so it is reset from the item on every
        // bind.
        ivCheck.setSelected(item.isChecked());
        // 3：图片
        if (3 == viewType) {
            //加载图片
            ImageUtils.loadImg(getContext(),new File(item.getFilePath()),imageView);
        } else {
            // Types 1 and 2 come from the model's audio and video queries; every other non-image
            // type, including office type 4, falls to the suffix check.
            switch (viewType) {
                // 音频
                case 1:
                    imageView.setBackgroundResource(R.drawable.chat_files_music);
                    break;
                // 视频
                case 2:
                    ImageUtils.loadCircleImg(getContext(),new File(item.getFilePath()),imageView,4);
                    // Decodes a frame of the video file with a gray placeholder, center crop and
                    // corners of radius 4.
                    Glide.with(getContext()).load(Uri.fromFile(new File(item.getFilePath())))
                            .placeholder(R.drawable.bg_gray)
                            .transform(new CenterCrop(getContext()), new GlideRoundImage(getContext(), 4))
                            .into(imageView);
                    break;
                default:
                    // Matching is by substring in this order, so a lower-cased suffix containing
                    // ".docx" also contains ".doc" and takes the first branch; the first pattern
                    // that matches decides the icon, and no match gives the unknown icon.
                    String suffic = FileUtils.getFileNameSuffix(item.getFilePath()).toLowerCase();
                    // office 文档，包括 word，excel，powerpaint，pdf
                    if (suffic.contains(".doc")||suffic.contains(".docx")){
                        imageView.setBackgroundResource(R.drawable.chat_files_word);
                    }else if (suffic.contains(".xls")||suffic.contains(".xlsx")){
                        imageView.setBackgroundResource(R.drawable.chat_files_excel);
                    }else if (suffic.contains(".ppt")||suffic.contains(".pptx")){
                        imageView.setBackgroundResource(R.drawable.chat_files_ppt);
                    }else if (suffic.contains(".pdf")){
                        imageView.setBackgroundResource(R.drawable.chat_files_pdf);
                    }else if(suffic.contains(".htm")||suffic.contains(".html")){
                        imageView.setBackgroundResource(R.drawable.chat_files_html);
                    }else if(suffic.contains(".php") || suffic.contains(".txt") || suffic.contains(".jsp") ||
                            suffic.contains(".java") || suffic.contains(".c") || suffic.contains(".py") ||
                            suffic.contains(".xml") || suffic.contains(".json") || suffic.contains(".log")){
                        imageView.setBackgroundResource(R.drawable.chat_files_txt);
                    }
                    else {
                        imageView.setBackgroundResource(R.drawable.chat_files_unkno);
                    }
                    break;
            }
            // Name and the time-plus-size line are set only for non-image rows.
            holder.setText(R.id.tv_file_name, item.getFileName());
            holder.setText(R.id.tv_data_size, String.format("%s   %s", item.getTime(),
                    FileUtils.getFormatSize(item.getFileSize())));
        }

        if (listItemClickListener != null) {
            // The listener gets the bound item and the position captured at bind time.
            holder.setOnClickListener(R.id.rl_root, view -> listItemClickListener.onItemClick(item, position));
        }

    }

}
