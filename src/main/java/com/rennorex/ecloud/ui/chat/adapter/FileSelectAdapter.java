/*
 * Binds one row per chat file. Each row shows an icon chosen from the file name, an open or
 * download action depending on whether the file is downloaded, the name, the size, the send time
 * as "MM/dd HH:mm" and the chat it came from. The checkbox only mirrors isSelect and is made
 * unclickable, so its state changes only through the model.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.rennorex.base.adapter.BaseListAdapter;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatFileModel;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.ecloud.R;
import com.rennorex.utils.DateUtils;

import java.util.List;

import org.byteam.superadapter.SuperViewHolder;

public class FileSelectAdapter extends BaseListAdapter<ChatFileModel> {

    public FileSelectAdapter(Context mContext, List<ChatFileModel> list, int idItemRes, BaseListAdapter.OnListItemClickListener<ChatFileModel> itemClickListener) {
        super(mContext, list, idItemRes, itemClickListener);
    }

    @Override
    public void onBindData(final SuperViewHolder holder, int viewType, int layoutPosition, final ChatFileModel model) {
        holder.setBackgroundResource(R.id.img_type, ImageUtil.getFileIcon(model.getFileName(), ECloudApp.getInstance()));
        holder.setBackgroundResource(R.id.img_action, model.isDownload() ? R.drawable.file_selection_open : R.drawable.file_selection_download);
        holder.setText(R.id.tv_name, model.getFileName());
        holder.setText(R.id.tv_size, String.format("文件大小    %s", FileHelper.getFormatSize(model.getFileSize())));
        // Pattern "MM/dd HH:mm" is month/day followed by hours:minutes.
        holder.setText(R.id.tv_time, DateUtils.getFormatDate(String.valueOf(model.getSenderTime()), "MM/dd HH:mm"));
        CheckBox checkBox = holder.findViewById(R.id.cb_file);
        checkBox.setClickable(false);
        checkBox.setChecked(model.isSelect());

        // Looked up from the DAO on every bind, by chat id and logged-in user. Chat type 1 adds
        // "群组" (group) to the text, giving "来自群组：subject", while any other type gives
        // "来自：subject".
        ChatModel chatModel = ChatDAO.getInstance().getChatModel(model.getChatid(), ECloudApp.getInstance().getLoginInfo().getUserid());
        holder.setText(R.id.tv_from, String.format("来自%s：%s", chatModel.getChattype() == 1 ? "群组" : "", chatModel.getSubject()));
    }

}
