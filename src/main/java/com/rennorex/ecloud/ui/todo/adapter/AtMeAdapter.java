/*
 * Binds each at-me or receipt entry into an item_of_receipt_message row, showing a tip for unread
 * entries, the sender, an optional subject, the content, a formatted time and an avatar. The
 * avatar path depends on chat type. Types 1 and 2 build a composite icon from members loaded
 * through ChatDAO, falling back to the group_default drawable. Type 0 parses the chat ID as a user
 * ID and reads a stored album image, falling back to a generated default. Subclasses change the
 * subject and tip text by overriding getTitle and getTips, which onBindData calls for every row.
 */
package com.rennorex.ecloud.ui.todo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.rennorex.base.adapter.BaseListAdapter;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.AtMeAndReceiptModel;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.ecloud.R;
import com.rennorex.utils.DateUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperViewHolder;

/**
 * @描述:有人@我或者是有未读回执分组列表的适配器
 */
public class AtMeAdapter extends BaseListAdapter<AtMeAndReceiptModel> {

    /**
     * Every row uses the item_of_receipt_message layout, and the click listener is handed straight
     * to BaseListAdapter.
     */
    public AtMeAdapter(Context context, List<AtMeAndReceiptModel> data,
                       OnListItemClickListener<AtMeAndReceiptModel> listener) {
        super(context, data, R.layout.item_of_receipt_message, listener);
    }

    @Override
    public void onBindData(SuperViewHolder holder, int viewType, int position, AtMeAndReceiptModel item) {
        // A read flag of 0 shows the getTips prefix. Any other value blanks the tip text and hides
        // tv_unread.
        if (item.getReadFlag() == 0) {
            holder.setVisibility(R.id.tv_tips, View.VISIBLE);
            holder.setText(R.id.tv_tips, getTips());
        } else {
            holder.setText(R.id.tv_tips, "");
            holder.setVisibility(R.id.tv_unread, View.GONE);
        }

        holder.setText(R.id.tv_name, item.getSendName());
        // The subject is shown only when getTitle returns non-empty text, so a subclass can hide
        // it by returning "".
        if (!TextUtils.isEmpty(getTitle(item))) {
            holder.setVisibility(R.id.tv_subject, View.VISIBLE);
            holder.setText(R.id.tv_subject, getTitle(item));
        } else {
            holder.setVisibility(R.id.tv_subject, View.GONE);
        }
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_time, DateUtils.conversationFormatTime(item.getChatTime()));
        // 头像
        if (item.getChatType() == 1 || item.getChatType() == 2) {
            Bitmap groupBitmap = null;
            // Type 2 fills a caller-supplied list through loadFGroupMember, while type 1 gets its
            // list back from loadChatMember.
            if (item.getChatType() == 2) {
                ArrayList<ChatMemberModel> temps = new ArrayList<>();
                ChatDAO.getInstance().loadFGroupMember(item.getChatID(), temps);
                // An empty member list leaves groupBitmap null, which selects the group_default
                // drawable below.
                if (temps.size() > 0) {
                    groupBitmap = ImageUtil.createCGroupIcon(temps, ECloudApp.getInstance());
                }
            } else {
                List<ChatMemberModel> chatMemberModels = ChatDAO.getInstance().loadChatMember(item.getChatID());
                if (chatMemberModels.size() > 0) {
                    groupBitmap = ImageUtil.createCGroupIcon(chatMemberModels, ECloudApp.getInstance());
                }
            }

            if (groupBitmap != null) {
                // Both branches crop and then round the bitmap, so group and default icons get the
                // same shape.
                holder.setImageBitmap(R.id.iv_header, BitmapUtil.getRoundedCornerBitmap(BitmapUtil.cropBitmap(groupBitmap)));
            } else {
                holder.setImageBitmap(R.id.iv_header, BitmapUtil.getRoundedCornerBitmap(BitmapUtil.cropBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getContext().getResources(), R.drawable.group_default))));
            }
        } else if (item.getChatType() == 0) {
            // The chat ID must be numeric for one-to-one chats; otherwise Integer.parseInt throws
            // NumberFormatException.
            int userId = Integer.parseInt(item.getChatID());
            Bitmap headerIcon = FileHelper.readUserAlbum(userId, 90, 120, 1);
            if (headerIcon != null) {
                headerIcon = BitmapUtil.getRoundedCornerBitmap(BitmapUtil.cropBitmap(headerIcon));
                holder.setImageBitmap(R.id.iv_header, headerIcon);
            }
            // This is a second check rather than an else: headerIcon stays null only when
            // readUserAlbum returned nothing.
            if (headerIcon == null) {
                // 默认头像
                Bitmap defaultBitmap = NBSBitmapFactoryInstrumentation.decodeResource(
                        getContext().getResources(),
                        (ImageUtil.getRandomResid(userId)));
                // The fallback drawable comes from ImageUtil.getRandomResid(userId) and is passed
                // to getDefaultAlbum together with the same user ID.
                headerIcon = ImageUtil.getDefaultAlbum(getContext(), defaultBitmap, userId,
                        12, R.color.white);
                holder.setImageBitmap(R.id.iv_header, headerIcon);
            }
        }
    }

    /**
     * This is a hook for the subject line: the base version returns the model's title unchanged.
     */
    protected String getTitle(AtMeAndReceiptModel item) {
        return item.getTitle();
    }

    /**
     * This prefix is shown only on unread rows; the trailing space separates it from the following
     * text.
     */
    protected String getTips() {
        return "[有人@我] ";
    }
}
