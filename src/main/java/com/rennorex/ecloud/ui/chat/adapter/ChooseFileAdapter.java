/*
 * Binds rows of a file picker built on BaseListAdapter. The check mark follows each item's checked
 * flag, and the icon depends on a mode flag. In image mode each file is loaded as a picture.
 * Otherwise the type code selects a thumbnail (1), a music icon (2) or an archive icon (3), and
 * any other type is matched by file suffix; the name and a "time   size" line are set in this
 * branch. setImage affects only rows bound after it is called.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.rennorex.base.adapter.BaseListAdapter;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.bean.FileInfo;
import com.rennorex.ecloud.ui.chat.helper.ChatHelper;
import com.rennorex.utils.FileUtils;
import com.rennorex.utils.GlideRoundImage;
import com.rennorex.utils.ImageUtils;

import java.io.File;
import java.util.List;

import org.byteam.superadapter.SuperViewHolder;

public class ChooseFileAdapter extends BaseListAdapter<FileInfo> {

    /**
     * False by default, so the adapter starts in the icon and suffix mode.
     */
    private boolean isImage;

    public ChooseFileAdapter(Context mContext, List<FileInfo> list, int idItemRes, BaseListAdapter.OnListItemClickListener<FileInfo> itemClickListener) {
        super(mContext, list, idItemRes, itemClickListener);
    }

    public void setImage(boolean image) {
        isImage = image;
    }

    @Override
    public void onBindData(final SuperViewHolder holder, int viewType, int layoutPosition, final FileInfo file) {

        ImageView iconImageView = holder.findViewById(R.id.iv_icon);

        // This is set on every bind, so a reused row never keeps another file's check mark.
        holder.findViewById(R.id.iv_checked).setSelected(file.isChecked());
        if (isImage) {
            ImageUtils.loadImg(getContext(), new File(file.getFilePath()), iconImageView);
        } else {

            switch (file.getType()) {
                case 1:
                    // The 4 px corner radius is passed both to the helper and to the rounding
                    // transform. The Glide request, which uses a gray placeholder and applies
                    // center-crop before rounding, is the last load issued into this view.
                    int roundPixel = 4;
                    ImageUtils.loadCircleImg(getContext(), new File(file.getFilePath()), iconImageView, roundPixel);
                    Glide.with(getContext())
                            .load(Uri.fromFile(new File(file.getFilePath())))
                            .placeholder(R.drawable.bg_gray)
                            .transform(new CenterCrop(getContext()), new GlideRoundImage(getContext(), roundPixel))
                            .into(iconImageView);
                    break;
                case 2:
                    iconImageView.setBackgroundResource(R.drawable.chat_files_music);
                    break;
                case 3:
                    iconImageView.setBackgroundResource(R.drawable.chat_files_zip);
                    break;
                default:
                    // The suffix is lowercased so that upper-case extensions match. The tests run
                    // in order and the first match wins: for ".docx", the ".doc" test already
                    // succeeds.
                    String suffix = FileUtils.getFileNameSuffix(file.getFilePath()).toLowerCase();
                    if (suffix.contains(".doc") || suffix.contains(".docx")) {
                        iconImageView.setBackgroundResource(R.drawable.chat_files_word);
                    } else if (suffix.contains(".xls") || suffix.contains(".xlsx")) {
                        iconImageView.setBackgroundResource(R.drawable.chat_files_excel);
                    } else if (suffix.contains(".ppt") || suffix.contains(".pptx")) {
                        iconImageView.setBackgroundResource(R.drawable.chat_files_ppt);
                    } else if (suffix.contains(".pdf")) {
                        iconImageView.setBackgroundResource(R.drawable.chat_files_pdf);
                    } else if (suffix.contains(".htm") || suffix.contains(".html")) {
                        iconImageView.setBackgroundResource(R.drawable.chat_files_html);
                    } else if (suffix.contains(".php") || suffix.contains(".txt") || suffix.contains(".jsp")
                            || suffix.contains(".java") || suffix.contains(".c") || suffix.contains(".py")
                            || suffix.contains(".xml") || suffix.contains(".json") || suffix.contains(".log")) {
                        iconImageView.setBackgroundResource(R.drawable.chat_files_txt);
                    } else {
                        iconImageView.setBackgroundResource(R.drawable.chat_files_unkno);
                    }
                    // Receives the same suffix and view after the background above has been set.
                    ChatHelper.showFileIcon(suffix, iconImageView);
                    break;
            }
            holder.setText(R.id.tv_file_name, file.getFileName());
            // The time and the formatted size are separated by three spaces.
            holder.setText(R.id.tv_data_size, String.format("%s   %s", file.getTime(), FileUtils.getFormatSize(file.getFileSize())));
        }
    }

}
