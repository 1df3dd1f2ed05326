/*
 * Binds each chat member row: it shows the name, an avatar and a status icon, reading the member's
 * online and login type from the app singleton by user id. The avatar is the stored album image,
 * grayed when offline and then cropped and rounded. When no image is available, a default avatar
 * is generated instead. The base adapter supplies the data list, layout and click listener, and
 * calls onBindData for each row.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.rennorex.base.adapter.BaseListAdapter;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.ecloud.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.byteam.superadapter.SuperViewHolder;

@NBSInstrumented
public class ChatGroupOwnerMoveAdapter extends BaseListAdapter<ChatMemberModel> {

    // 全局应用类
    private ECloudApp app = ECloudApp.i();

    public ChatGroupOwnerMoveAdapter(Context context, List<ChatMemberModel> data, int layoutId,
                                     OnListItemClickListener<ChatMemberModel> listener) {
        super(context, data, layoutId, listener);
    }

    @Override
    public void onBindData(SuperViewHolder holder,
                           int viewType, int layoutPosition, ChatMemberModel model) {
        ImageView iv_item_icon = holder.findViewById(R.id.iv_user_icon);
        ImageView iv_leave_ico = holder.findViewById(R.id.iv_leave_ico);
        holder.setText(R.id.tv_user_name, model.getUsername());
        final Bitmap bmp90;
        int userid = model.getUserid();
        int logintype = app.getUserLogintype(userid);
        int onlineType = app.getUserOnLineType(userid);
        // This may return null, and the null checks below then choose between the stored image and
        // the generated fallback.
        bmp90 = FileHelper.readUserAlbum(userid, 90, 120, 1);
        Bitmap newbmp = bmp90;
        // 在线好友和离线好友显示
        if(null != bmp90){
            // 离线变灰
            if(onlineType == 0 || onlineType == 3){
                // Graying happens before cropping and rounding, so the final rounded image stays
                // gray for online types 0 and 3.
                newbmp = ImageUtil.getGray(newbmp);
            }
            newbmp = BitmapUtil.getRoundedCornerBitmap(BitmapUtil.cropBitmap(newbmp));
            iv_item_icon.setImageBitmap(newbmp);
        }
        // 随机头像
        if(null == newbmp){
            // This runs whenever newbmp is still null, for example when no album image was read.
            // The fallback resource is picked from the user id.
            Resources res = getContext().getResources();
            Bitmap handleBmp = NBSBitmapFactoryInstrumentation.decodeResource(res, ImageUtil.getRandomResid(userid));
            newbmp = ImageUtil.getDefaultAlbum(getContext(), handleBmp, userid,
                    12, R.color.white);
            iv_item_icon.setImageBitmap(newbmp);
        }

        // 状态图标:离线、离开、手机、PC
        if (onlineType == 0) {
            // The online type is checked before the login type, so onlineType 3 with logintype 1
            // shows the phone icon. Every branch makes the icon visible.
            iv_leave_ico.setVisibility(View.VISIBLE);
            iv_leave_ico.setImageResource(R.drawable.state_offline);
        } else if (onlineType == 2) {
            iv_leave_ico.setVisibility(View.VISIBLE);
            iv_leave_ico.setImageResource(R.drawable.state_leave);
        } else if (logintype == 1 || logintype == 2) {
            iv_leave_ico.setVisibility(View.VISIBLE);
            iv_leave_ico.setImageResource(R.drawable.state_phone);
        } else {
            iv_leave_ico.setVisibility(View.VISIBLE);
            iv_leave_ico.setImageResource(R.drawable.state_pc);
        }

    }

}
