/*
 * Builds each row of a conversation list from ChatModel items: an avatar picked by chat type and
 * group type, an online-status badge for one-to-one chats, a preview of the latest message and a
 * short time label. getView reuses rows through a ConversationHolder kept as the view tag. It
 * loads the latest message from ChatDAO and passes its text to showContentText, which turns
 * structured JSON payloads into short labels, escapes HTML, renders emoticons through faceGetter
 * and adds a mention marker in group chats. getView then may append a type icon drawn by
 * resourceImageGetter, or replace the preview for recall notices, before formatTime shortens the
 * timestamp. setChatRecordList swaps the whole data set.
 */
package com.rennorex.ecloud.ui.my.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.function.FunctionConfig;
import com.rennorex.communication.im.function.FunctionModel;
import com.rennorex.communication.im.function.pushmsg.PushMsgConfig;
import com.rennorex.communication.im.function.pushmsg.PushMsgModel;
import com.rennorex.communication.model.ChatCloudFileModel;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.model.ConstantModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.store.PlatFormDao;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.ChatCloudFile2Json;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.EmoticonRegexp;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.communication.utils.JsonValidator;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.holder.ConversationHolder;
import com.rennorex.ecloud.ui.chat.bean.FunctionText;
import com.rennorex.ecloud.ui.chat.helper.ChatHelper;
import com.rennorex.ecloud.ui.chat.helper.FunctionTextConfig;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: ChatRecordListAdapter
 * @Description:会话列表
 */
@NBSInstrumented
public class ChatRecordListAdapter extends ArrayAdapter<ChatModel> {

    /**
     * Used to inflate rows and load resources; some code paths use ArrayAdapter's getContext() for
     * the same purpose.
     */
    private final Context context;
    /**
     * Produces "yyyy-MM-dd HH:mm", the exact layout formatTime splits on its dashes and space, so
     * changing this pattern breaks that parsing.
     */
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Only used to read the unread count of fixed groups for the logged-in user.
     */
    private  PlatFormDao platformDAO;
    private ECloudApp app;
    /**
     * Maps a chat id to a flag; a value of 1 shows the notify icon on that row. The map reference
     * comes from the application, so entries changed there show up on the next getView.
     */
    private HashMap<String, Integer> hideStatus;

    /**
     * Resolves an img src that holds a drawable resource id written as decimal text, as built in
     * getView by concatenating an R.drawable int into the tag. A non-numeric src throws
     * NumberFormatException. The drawable is drawn at its intrinsic size.
     */
    private final Html.ImageGetter resourceImageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String name) {
            int resId = Integer.parseInt(name);

            Drawable d = getContext().getResources().getDrawable(resId);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }
    };

    /**
     * Looks emoticon names up in ConstantModel.name_face_mapping and returns null for unknown
     * names. Faces wider or taller than 120px are scaled to a sixth plus 10px, e.g. 180x180
     * becomes 40x40. Smaller faces are scaled to half minus 3px, e.g. 60x60 becomes 27x27.
     */
    private Html.ImageGetter faceGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            if (ConstantModel.name_face_mapping.containsKey(source)) {
                int id = ConstantModel.name_face_mapping.get(source);
                drawable = getContext().getResources().getDrawable(id);
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                int padding1 = 3;
                if (width > 120 || height > 120) {
                    int padding = 10;
                    drawable.setBounds(0, 0, width / 6 + padding, height / 6
                            + padding);
                } else {
                    drawable.setBounds(0, 0, width / 2 - padding1, height / 2
                            - padding1);
                }
            }
            return drawable;
        }
    };

    /**
     * Passes layout id 0 because getView inflates its own layout. The application context must be
     * an ECloudApp, or the cast throws ClassCastException.
     */
    public ChatRecordListAdapter(Context context, List<ChatModel> values) {
        super(context, 0, values);
        this.context = context;
        platformDAO=PlatFormDao.getInstance();
        app = (ECloudApp) context.getApplicationContext();
        hideStatus = app.getHideStatus();
    }

    @NonNull
    @Override
    public View getView(final int position,  View convertView, @NonNull ViewGroup parent) {
        // A new row and its holder are created only when convertView is null; otherwise the holder
        // from the tag is reused. Every view set below therefore has to be reset per row, which is
        // why the status and notify icons are hidden first.
        View rowView = convertView;
        if (rowView == null) {
            rowView = View.inflate(context, R.layout.im_contact_main_item, null);
            ConversationHolder holder = new ConversationHolder(rowView);
            rowView.setTag(holder);
        }

        ConversationHolder holder = (ConversationHolder) rowView.getTag();
        // When the item is null, the recycled row keeps whatever it showed before.
        ChatModel cm = getItem(position);
        if (cm != null) {
            holder.getLeaveIco().setVisibility(View.GONE);
            holder.getNotifyicon().setVisibility(View.GONE);

            // The containsKey check comes first so get never returns null into the Integer-to-int
            // comparison.
            if (hideStatus.containsKey(cm.getChatid()) && hideStatus.get(cm.getChatid()) == 1) {
                holder.getNotifyicon().setVisibility(View.VISIBLE);
            }

            // Chooses the avatar by chattype: 1 group, 100 invalid group, 6 public account, 7
            // agent, 0 one-to-one. Other chattype values set no avatar here.
            if (cm.getChattype() == 1) {// 群组
                if (cm.getGrouptype() == 3) {// 临时群组
                    // A rounded default icon is set first, so the row has an image even when the
                    // member grid below cannot be built.
                    Bitmap group_defalut_bmp = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.group_default);
                    group_defalut_bmp = BitmapUtil.getRoundedCornerBitmap(group_defalut_bmp);
                    holder.getContactLogo().setImageBitmap(group_defalut_bmp);
                    Bitmap bmp = null;
                    // 在显示九宫格时 先查找数据库中是否已经存在该群组
                    List<?> groupinfo = ChatDAO.getInstance().loadChatMember(cm.getChatid());
                    bmp = ImageUtil.createCGroupIcon(groupinfo, app);
                    if (bmp != null) {// 存在
                        Log.i("ChatRecordAdapter", "群组头存在");
                        bmp = BitmapUtil.getRoundedCornerBitmap(bmp);
                        holder.getContactLogo().setImageBitmap(bmp);
                    } else {
                        Log.i("ChatRecordAdapter", "群组头不存在");
                    }
                } else if (cm.getGrouptype() == 1) {// 固定群组头像
                    holder.getContactLogo().setImageResource(R.drawable.face_sgroup_icon);
                    // The platform DAO's count replaces the model's unread count only when it is
                    // positive; a zero leaves the model unchanged.
                    int unReadCount=platformDAO.getPlatGroupUnReadCount(app.getLoginInfo().getUserid());
                    if(unReadCount>0){
                        cm.setUnReadCount(unReadCount);
                    }
                } else if (cm.getGrouptype() == 0) {// 服务系统的服务
                    holder.getContactLogo().setImageResource(R.drawable.service_default_ico);
                }
            } else if (cm.getChattype() == 100) {// 失效群组
                Bitmap invalidgroup = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.invalid_group_icon);
                invalidgroup = BitmapUtil.getRoundedCornerBitmap(invalidgroup);
                holder.getContactLogo().setImageBitmap(invalidgroup);
            } else if (cm.getChattype() == 6) {// 公众号
                if (cm.getGrouptype() == 5) {
                    holder.getContactLogo().setImageResource(R.drawable.csair_hot_icon);
                }
            }
            else if (cm.getChattype() == 7) {// 代理人
                // For agent chats the user comes from the creator id rather than the chat id.
                int userid = cm.getCreatorid();
                int albumVersion = OrganizationDAO.getInstance().getAlbumUpdateTime(userid);
                int type = app.getUserLogintype(userid);
                Bitmap bmp = null;
                // The album file is read only when an album update time has been recorded. Users
                // with login type 0 get a grayscale copy, and the image then gets corners of
                // radius 10.
                if (albumVersion > 0) {
                    bmp = FileHelper.readUserAlbum(userid, 90, 120, 1);
                    if (bmp != null) {
                        if (type == 0) {// 不在线的置灰
                            bmp = ImageUtil.getGray(bmp);
                        }
                        bmp = ImageUtil.toRoundCorner(bmp, 10);
                        holder.getContactLogo().setImageBitmap(bmp);
                    }
                }
                // When no album bitmap was produced, a status resource chosen from the user id and
                // sex is shown instead.
                if (bmp == null) {
                    int resid = ImageUtil.getUserStatusRes(userid, cm.getSex());
                    holder.getContactLogo().setImageResource(resid);
                }
                int onlineType=ECloudApp.i().getUserOnLineType(userid);
                if(onlineType==2){
                    holder.getLeaveIco().setVisibility(View.GONE);
                    holder.getLeaveIco().setImageResource(R.drawable.state_leave);
                }
                else{
                    if (type == 1||type==2) {
                        holder.getLeaveIco().setVisibility(View.GONE);
                    }else{
                        holder.getLeaveIco().setVisibility(View.GONE);
                    }
                }
            }
            else if (cm.getChattype() == 0){
                // In one-to-one chats the chat id is the peer's numeric user id; a non-numeric id
                // throws NumberFormatException here.
                int userid = Integer.parseInt(cm.getChatid());
                int albumVersion = OrganizationDAO.getInstance().getAlbumUpdateTime(userid);
                int type = app.getUserLogintype(userid);
                Bitmap bmp = null;
                if (albumVersion > 0) {
                    bmp = FileHelper.readUserAlbum(userid,90,120,1);
                    if (bmp != null) {

                        // Crops the album bitmap, then rounds its corners before display.
                        bmp = BitmapUtil.cropBitmap(bmp);
                        // 圆角设置
                        bmp = BitmapUtil.getRoundedCornerBitmap(bmp);
                        holder.getContactLogo().setImageBitmap(bmp);
                    }
                }
                // Without an album, builds a default avatar over a resource chosen from the user
                // id, drawing the subject text at size 12 in white.
                if (bmp == null) {
                    Bitmap userAlbum = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), ImageUtil.getRandomResid(userid));
                    bmp = ImageUtil.getDefaultAlbum(context, userAlbum, cm.getSubject(), 12, R.color.white, false);
                    holder.getContactLogo().setImageBitmap(bmp);
                }
                // Online types 0 and 3 show the offline badge and 2 shows the leave badge.
                // Otherwise login type 1 or 2 shows a phone badge and 3 a PC badge; any other type
                // leaves the badge hidden by the reset at the top.
                int onLineType=ECloudApp.i().getUserOnLineType(userid);
                if(onLineType==0 || onLineType==3){//离线和未注册
                    holder.getLeaveIco().setVisibility(View.VISIBLE);
                    holder.getLeaveIco().setImageResource(R.drawable.state_offline);
                }else if(onLineType==2){
                    holder.getLeaveIco().setVisibility(View.VISIBLE);
                    holder.getLeaveIco().setImageResource(R.drawable.state_leave);
                }else{
                    if (type == 1||type==2) {
                        holder.getLeaveIco().setImageResource(R.drawable.state_phone);
                        holder.getLeaveIco().setVisibility(View.VISIBLE);
                    }
                    else if(type ==3 ){
                        holder.getLeaveIco().setImageResource(R.drawable.state_pc);
                        holder.getLeaveIco().setVisibility(View.VISIBLE);
                    }
                }
            }
            // The subject is the row title for every chat type.
            holder.getContactName().setText(cm.getSubject());
            // Prefers the result of loadLastToOtherChatContent and falls back to the last message
            // of any kind. When both are null, the preview uses the ChatModel's own content with
            // no message model.
            ChatContentModel chatContentModel = ChatDAO.getInstance().loadLastToOtherChatContent(cm.getChatid(),
                    app.getLoginInfo().getUserid());
            if (chatContentModel == null) {
                chatContentModel = ChatDAO.getInstance().loadLastChatContent(cm.getChatid(),
                        app.getLoginInfo().getUserid());// 查找最后发送的一条消息
            }
            if (chatContentModel != null) {
                if (cm.getChattype() == 0) {
                    showContentText(holder.getContent(),cm, chatContentModel.getContent(), chatContentModel);
                }
                else {
                    // Any exception raised here, such as a null username, is written to DBLog. The
                    // preview view then keeps whatever text it already had.
                    try {
                        if (chatContentModel.getUsername().equals(ECloudApp.i().getLoginInfo().getUsername())) {
                            showContentText(holder.getContent(),cm, chatContentModel.getContent(), chatContentModel);
                        } else {
                            showContentText(holder.getContent(),cm, chatContentModel.getContent(), chatContentModel);
                        }
                    }catch (Exception e){
                        DBLog.writeLoseMesage("可能是中英文切换的bug");
                    }
                }
            } else {
                showContentText(holder.getContent(),cm, cm.getContent(), null);
            }
            // Runs after the preview is set. Content types 1, 2 and 4 append a picture, audio or
            // attachment icon, 3 appends the localized video mark in brackets, and 50 replaces the
            // whole preview with the raw content.
            if (cm.getContenttype() == 1) {
                holder.getContent().append(Html.fromHtml("<img src='" + R.drawable.record_icon_picture + "'/>",
                        resourceImageGetter, null));
            } else if (cm.getContenttype() == 2) {
                holder.getContent().append(Html.fromHtml("<img src='" + R.drawable.record_icon_audio + "'/>",
                        resourceImageGetter, null));
            } else if (cm.getContenttype() == 3) {
                String videoIdentifier = "[" + app.getResources().getString(R.string.video_mark) + "]";//服务号 视频标识
                holder.getContent().append(videoIdentifier);
            } else if (cm.getContenttype() == 4) {
                holder.getContent().append(Html.fromHtml("<img src='" + R.drawable.attachment + "'/>", resourceImageGetter, null));
            } else if (cm.getContenttype() == 50) {

                // For recall notices, group chats (type 1 or 2) replace the @"recall msg" marker
                // with a generic recall text. One-to-one chats put the subject in front of that
                // text. Other chat types show the content unchanged.
                String content = cm.getContent();
                if (cm.getChattype() == 1 || cm.getChattype() == 2) {// 群组聊天记录
                    if (content.contains("@\"recall msg\"")) {
                        content = content.replace("@\"recall msg\"", "撤回一条消息");
                    }
                }else if(cm.getChattype() == 0){
                        content=content.replace("@\"recall msg\"", cm.getSubject() +"撤回一条消息");
                }
                holder.getContent().setText(content);
            }

            // The chat time is stored in seconds; zero leaves the label empty. Casting to long
            // before multiplying keeps a value such as 1,700,000,000 × 1000 from overflowing int.
            String timeStr = "";
            if (cm.getChattime() != 0) {
                long mseconds = (long) cm.getChattime() * 1000;
                timeStr = sdf.format(new Date(mseconds));

                timeStr=formatTime(timeStr);
            }

            holder.getTime().setText(timeStr);
            // The unread badge is hidden for every row of this list.
            holder.getUnReadCount().setVisibility(View.GONE);
        }
        return rowView;
    }

    //格式化消息时间
    private String formatTime(String timeStr) {
        // Input missing either a dash or a space returns an empty label rather than failing in the
        // substring calls below.
        if(timeStr.indexOf("-")==-1||timeStr.indexOf(" ")==-1)
            return "";
        Calendar c=Calendar.getInstance();
        int year=c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so 1 is added to compare with the month parsed from the
        // text.
        int month=c.get(Calendar.MONTH)+1;
        int day=c.get(Calendar.DATE);
        // Reads year, month and day back from the sdf text: the year is before the first dash, the
        // month between the two dashes, and the day between the last dash and the space.
        int dateYear=Integer.valueOf(timeStr.substring(0,timeStr.indexOf("-")));
        int dateMonth = Integer.valueOf(timeStr.substring(timeStr.indexOf("-")+1, timeStr.lastIndexOf("-")));
        int dateDay = Integer.valueOf(timeStr.substring(timeStr.lastIndexOf("-") + 1, timeStr.indexOf(" ")));
        String hour_minute=timeStr.substring(timeStr.indexOf(" ")+1);
        // The same day gives the today label, two spaces and the time. The same year and month
        // with today's date one more than the message's gives the yesterday string and the time.
        // Other dates in the current year drop the year, leaving "MM-dd HH:mm". Older dates keep
        // the full text.
        if (year==dateYear&&month==dateMonth&&day==dateDay) {//当天
            return "今天" +"  "+hour_minute;
        }
        else if (year==dateYear&&month==dateMonth&&day==dateDay+1) {//昨天
            return ECloudApp.i().getResources().getString(R.string.yesterday)+hour_minute;
        }
        else if (year==dateYear){//当年
            return timeStr.substring(timeStr.indexOf("-") + 1);
        }
        return timeStr;
    }


    private void showContentText(TextView tv,ChatModel lastModel, String contentstr, ChatContentModel ccm) {

        // Finance-robot markup is stripped first, so every later check sees the filtered string.
        String finalContentStr = ChatHelper.filterFinanceRobotMessage(contentstr);

        if(ChatHelper.isRobotMessage(finalContentStr)){
            tv.setText(ChatHelper.filterFinanceRobotMessage(finalContentStr));
        }

        //处理工作流的相似消息体
        if(JsonValidator.valids(finalContentStr)){
            // Workflow-style JSON shows only its parsed title and returns early. This skips the
            // sender prefix, HTML escaping, emoticons and mention marker.
            String text=  JsonValidator.parseTitle(finalContentStr.trim());
            tv.setText(text);
            return;
        }

        // Cloud files (content type 9) become the cloud-file label followed by the file name
        // parsed from the JSON. That string then still goes through the steps below.
        if(lastModel.getContenttype() == 9){
            ChatCloudFileModel cloudFileModel = ChatCloudFile2Json.getCloudFileModel(finalContentStr);
            finalContentStr = context.getResources().getString(R.string.cloud_file) + cloudFileModel.getFilename();
            tv.setText(finalContentStr);
        }
        // Function types 4 and 9 are rendered by FunctionConfig.toContent and type 2 becomes the
        // location label. Any other parsed type is tried as a push message, where msgtype 1000
        // shows its title, and then as a FunctionText whose type picks a fixed label.
        FunctionModel functionModel = FunctionConfig.fromJson(finalContentStr);
        if (functionModel != null) {
            if (functionModel.getFunctionType() == 4) {
                finalContentStr = FunctionConfig.toContent(finalContentStr);
            }  else if (functionModel.getFunctionType() == 2) {
                finalContentStr = context.getResources().getString(R.string.location_label);
            } else if (functionModel.getFunctionType() == 9) {
                finalContentStr = FunctionConfig.toContent(finalContentStr);
            } else {
                // 推送消息 格式
                PushMsgModel pushMsgModel = PushMsgConfig.fromJson(finalContentStr);
                if (ValidUtils.isValid(pushMsgModel) && pushMsgModel.getMsgtype() == 1000) {
                    finalContentStr = pushMsgModel.getTitle();
                } else {
                    FunctionText functionText = FunctionTextConfig.fromJson(finalContentStr);
                    if (ValidUtils.isValid(functionText)) {
                        if (TextUtils.equals(functionText.getType(), "mergeMsg")) {
                            finalContentStr = "[聊天记录]";
                        } else if (TextUtils.equals(functionText.getType(), "serviceEvaluate")) {
                            finalContentStr = "[请对本次服务评价]";
                        } else if (TextUtils.equals(functionText.getType(), "wxlinkmsg")) {
                            finalContentStr = "[分享卡片]";
                        } else if(TextUtils.equals(functionText.getType(), "revokeSend")){
                            finalContentStr = getContext().getResources().getString(R.string.you_revoke_message);
                        } else if (ValidUtils.isValid(functionText.getType())) {
                            finalContentStr = getContext().getResources().getString(R.string.this_version_no_support);
                        }
                    }
                }
            }
        }
        // Outside one-to-one chats, messages from other users get "name:" in front, e.g.
        // "alice:hello"; the user's own messages get no prefix.
        if (lastModel.getChattype()!=0&&ccm!=null) {
            String user=ccm.getUsername();
            if(!user.equals(ECloudApp.i().getLoginInfo().getUsername())) {
                finalContentStr = user + ":" + finalContentStr;
            }
        }
        tv.setTextColor(app.getResources().getColor(R.color.message_tag));

        // Escapes the text so Html.fromHtml shows it as text and keeps its spaces, e.g. "a<b"
        // becomes "a&lt;b". The & is replaced first so the entities added afterwards are not
        // escaped a second time.
        finalContentStr = finalContentStr.replace("&", "&amp;").replace(" ", "&nbsp;").replace("<", "&lt;")
                .replace(">", "&gt;");// 文本替换
        finalContentStr =  EmoticonRegexp.findEmoticon(finalContentStr);
        // Only group chats (type 1 or 2) check for mentions; all other chat types render directly
        // with faceGetter.
        if(lastModel.getChattype()!=1&&lastModel.getChattype()!=2){
            tv.setText(Html.fromHtml(finalContentStr, faceGetter, null));
        }else{
            if(!TextUtils.isEmpty(lastModel.getContent())&&app.getLoginInfo().getUsername()!=null) {
                // 有消息显示消息提醒标识，@me 有人@我 to_me显示有人e@我，to_other_all 显示有人之前。@me无法被覆盖，其他的low_level会被higher——level覆盖
                if(ccm!=null) {
                    // Content that starts with the user's own username is shown plainly. Otherwise
                    // a mention of "@" plus the username, or the to-everyone text on a message
                    // with fromToFlag 1, puts the orange mention marker first while readflag is 0.
                    // Once the message is read, the plain text is shown.
                    if (ccm.getContent().startsWith(app.getLoginInfo().getUsername())) {
                        tv.setText(Html.fromHtml(finalContentStr, faceGetter, null));
                    } else {
                        if (ccm.getContent().contains("@" + app.getLoginInfo().getUsername()) || (ccm.getContent().contains(context.getResources().getString(R.string.to_other_all))
                                && ccm.getFromToFlag() == 1)) {//@我或者@所有人
                            if (ccm.getReadflag()==0) {
                                tv.setText(Html.fromHtml("<font color =#F8BD73>[有人@我]</font> "));
                                tv.append(Html.fromHtml(finalContentStr, faceGetter, null));
                            }else{
                                tv.setText(Html.fromHtml(finalContentStr, faceGetter, null));
                            }
                        } else {
                            tv.setText(Html.fromHtml(finalContentStr, faceGetter, null));
                        }
                    }
                }else {

                    // With no message model, the checks use the ChatModel's content instead. On a
                    // mention, that raw content is appended rather than the escaped and
                    // emoticon-processed string.
                    if (lastModel.getContent().startsWith(app.getLoginInfo().getUsername())) {
                        tv.setText(Html.fromHtml(finalContentStr, faceGetter, null));
                    } else {
                        if(lastModel.getContent().contains("@"+app.getLoginInfo().getUsername())){
                            tv.setText(Html.fromHtml("<font color =#F8BD73>[有人@我]</font> "));
                            tv.append(lastModel.getContent());
                        }
                         else{
                             tv.setText(Html.fromHtml(finalContentStr, faceGetter, null));
                         }
                    }
                }
            }
            else{
                tv.setText(Html.fromHtml(finalContentStr, faceGetter, null));
            }
         }
    }

    /**
     * Shows the given records in place of the current ones. The list may be the adapter's own
     * backing list, so it is copied before clearing.
     */
    public void setChatRecordList(List<ChatModel> list) {
        // clear and addAll each call notifyDataSetChanged while notifyOnChange is true, which is
        // ArrayAdapter's default.
        List<ChatModel> records = new java.util.ArrayList<>(list);
        clear();
        addAll(records);
    }
}
