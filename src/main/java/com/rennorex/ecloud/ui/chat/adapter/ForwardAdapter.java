/*
 * Lists chats as forwarding targets, each with a name, an icon and, for one-to-one chats, a
 * presence badge. getView reuses rows through a holder in the view tag. Chat types 1 and 2 get a
 * composite member icon, or group_default when there are no members or no icon is built. Type 0
 * treats the chat id as a user id and shows the stored avatar, grayed when the state is 0 or 3, or
 * a generated default, followed by a badge. Unlike ChatReplyAdapter, it keeps no cache and starts
 * no downloads.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.holder.ForwardItemHolder;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class  ForwardAdapter extends ArrayAdapter<ChatModel> {

    private ECloudApp app;
    private final Context mContext;
    private LayoutInflater mInflater;

    public ForwardAdapter(Context context, List<ChatModel> objects) {
        super(context, 0, objects);

        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Used for the user's login type and online type in the type 0 branch.
        app = (ECloudApp) context.getApplicationContext();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        Bitmap bitmap;
        ForwardItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.im_forward_item, null);
            holder = new ForwardItemHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ForwardItemHolder) convertView.getTag();
        }

        ChatModel item = getItem(position);

        // Hidden on every bind; only the type 0 branch shows it again.
        holder.getLeaveIco().setVisibility(View.GONE);
        if(item.getChattype() == 2)
        {
            // For type 2, the subject is replaced by the stored group name when that name is not
            // empty. This writes into the list item itself, so the new subject persists after this
            // bind.
            item.setSubject(TextUtils.isEmpty(ChatDAO.getInstance().getFGroupName(item.getChatid()))? item.getSubject():ChatDAO.getInstance().getFGroupName(item.getChatid()));
        }
        holder.getItemName().setText(item.getSubject());

        if((item.getChattype() == 1)||(item.getChattype() == 2))
        {

            if(item.getChattype() == 2){
                ArrayList<ChatMemberModel> chatMemberModels = new ArrayList<ChatMemberModel>();
                ChatDAO.getInstance().loadFGroupMember(item.getChatid(), chatMemberModels);
                // An empty member list leaves the bitmap null, which selects group_default below.
                if(chatMemberModels.size()>0) bitmap = ImageUtil.createCGroupIcon(chatMemberModels, ECloudApp.getInstance());
                else bitmap = null;
            }
            else {
                List<ChatMemberModel> cslm = ChatDAO.getInstance().loadChatMember(item.getChatid());

                if(cslm.size() > 0) bitmap = ImageUtil.createCGroupIcon(cslm, ECloudApp.getInstance());
                else bitmap = null;
            }

            if (bitmap == null) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.group_default);
                bitmap = BitmapUtil.cropBitmap(bitmap);
                bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap);
                holder.getItemIcon().setImageBitmap(bitmap);
            }
            else {
                bitmap = BitmapUtil.cropBitmap(bitmap);
                bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap);
                holder.getItemIcon().setImageBitmap(bitmap);
            }
        }
        else if(item.getChattype() == 0)
        {
            // The chat id must be numeric here, because parseInt throws NumberFormatException on
            // any other text.
            int userid = Integer.parseInt(item.getChatid());
            int albumUpdateTime = OrganizationDAO.getInstance().getAlbumUpdateTime(userid);
            int loginType = app.getUserLogintype(userid);
            int state = app.getUserOnLineType(userid);
            Bitmap bitmap1 = FileHelper.readUserAlbum(userid, 90, 120, 1);
            if (bitmap1 != null) {
                // 离线或未登录时显示灰色头像
                if (state == 0 || state == 3) {
                    bitmap1 = ImageUtil.getGray(bitmap1);
                }
                bitmap1 = BitmapUtil.cropBitmap(bitmap1);
                bitmap1 = BitmapUtil.getRoundedCornerBitmap(bitmap1);
                holder.getItemIcon().setImageBitmap(bitmap1);
            }

            // The generated default is not grayed, even for a user who is offline.
            if (bitmap1 == null) {

                bitmap1 = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), ImageUtil.getRandomResid(userid));
                bitmap1 = ImageUtil.getDefaultAlbum(mContext, bitmap1, userid, 12, R.color.white);
                holder.getItemIcon().setImageBitmap(bitmap1);
            }
            // Same badge priority as in ChatReplyAdapter, except that loginType comes from the app
            // rather than from the member's state.
            if (state == 0)
            {
                holder.getLeaveIco().setVisibility(View.VISIBLE);
                holder.getLeaveIco().setImageResource(R.drawable.state_offline);
            }
            else if (state == 2)
            {

                holder.getLeaveIco().setVisibility(View.VISIBLE);
                holder.getLeaveIco().setImageResource(R.drawable.state_leave);
            }
            else if (loginType == 1
                    || loginType == 2)
            {
                holder.getLeaveIco().setVisibility(View.VISIBLE);
                holder.getLeaveIco().setImageResource(R.drawable.state_phone);

            }
            else
            {
                holder.getLeaveIco().setVisibility(View.VISIBLE);
                holder.getLeaveIco().setImageResource(R.drawable.state_pc);
            }
        }
        return convertView;
    }
}
