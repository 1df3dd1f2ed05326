/*
 * Fills avatar image views and name labels for contacts and group chats. A known avatar string is
 * shown through ImageUtil, with a default portrait bitmap that is decoded once and cached as the
 * fallback. When only a user id is known, the avatar cached in ContacterMgr is used, and otherwise
 * a ContacterAvatarTask runs on the avatar thread pool and finishes the view asynchronously. Group
 * chat logos are encoded as one or two comma-separated user ids: getNewLogoFromMembers builds
 * them, getNewLogoFromAvatar trims them, and setMultiChatAvatar shows them. It also maps presence
 * values to display strings and shortens names for text avatars.
 */
package com.sellelor.calendarsdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.activity.select.task.ContacterAvatarTask;
import com.sellelor.calendarsdk.activity.select.task.ContacterTask;
import com.sellelor.calendarsdk.activity.select.task.Tag;
import com.sellelor.calendarsdk.common.Configuration;
import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.Discussion;
import com.sellelor.calendarsdk.entity.MemberInfo;
import com.sellelor.calendarsdk.http.UCClient;
import com.sellelor.calendarsdk.listener.OnAsyncTaskFinishListener;
import com.sellelor.calendarsdk.listener.OnTaskFinishListener;
import com.sellelor.calendarsdk.third.afinal.FinalBitmap;
import com.sellelor.calendarsdk.thrift.PresenceType;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@NBSInstrumented
public class AvatarUtil {
    final static public String TAG = "AvatarUtil";

    /**
     * Serves as the cache key under which getDefaultBitmap stores the decoded default portrait.
     */
    public static String DEFAULT_AVATAR_URL = "http://com.sellelor.uc/file/" + R.mipmap.im_contacter_default_portrait;

    /**
     * A null view is logged and ignored. A non-empty avatar is loaded with the default bitmap
     * handed to ImageUtil, and an empty or null avatar shows the default at once.
     */
    public static void setContacterAvatar(ImageView avatarIV, String accountName, String avatar) {
        if (avatarIV == null) {
            LogUtil.w(TAG, "avatarIV is null");
            return;
        }
        avatarIV.setVisibility(View.VISIBLE);
        //只有avatar存在时候才有加载显示等过程,否则就先显示默认头像
        if (!TextUtils.isEmpty(avatar)) {
            ImageUtil.displayImage(avatarIV.getContext(), avatarIV, avatar, null, getDefaultBitmap(avatarIV.getContext()));
        } else {
            // Clears the view's load-task tag before the default is set, so the view no longer
            // refers to an earlier load task.
            avatarIV.setTag(FinalBitmap.imageViewLoadAndDisplayTaskId, null);
            avatarIV.setImageBitmap(getDefaultBitmap(avatarIV.getContext()));
        }
    }

    /**
     * Loads the contact for userId by running a ContacterTask on the executor the caller supplies;
     * the result goes to listener.
     */
    public static <T extends Tag> void setContacter(T tag, int userId, OnAsyncTaskFinishListener<Contacter> listener, Executor pool) {
        NBSAsyncTaskInstrumentation.executeOnExecutor(new ContacterTask<>(tag, userId, listener), pool);
    }

    /**
     * Saves the avatar into the portrait directory as the MD5 of accountName plus ".png", or as a
     * random UUID plus ".png" when there is no account name. Returns the file name without the
     * extension on success, and null when avatar is empty or the download does not succeed.
     */
    public static String downloadAvatar(Context context, String avatar, String accountName) {
        String portraitFileName = null;
        if (!TextUtils.isEmpty(avatar)) {
            if(!TextUtils.isEmpty(accountName)) {
                portraitFileName = UniqueKeyUtil.generateMD5(accountName);
            } else {
                portraitFileName = UniqueKeyUtil.generateRandomUUID();
            }
            String avatarPath = Configuration.getPortraitDirectoryPath(context) + portraitFileName + ".png";
            if(UCClient.getInstance().downloadFile(avatar, avatarPath).isSuccessFul()) {
                return portraitFileName;
            }
        }

        return null;
    }

    /**
     * On a cache miss, builds a thumbnail from avatar, shows it and stores it under the same key,
     * so the next call for that avatar is served from the cache.
     */
    private static final void setCacheAvatar(Context context, ImageView headIcon, String avatar) {
        Bitmap bitmap = ImageUtil.getBitmapFromCache(context, avatar, false);
        if (bitmap == null) {
            bitmap = ImageUtil.generateImgThumb(avatar);
            headIcon.setImageBitmap(bitmap);
            ImageUtil.addImageToCache(context, avatar, bitmap);
        } else {
            headIcon.setImageBitmap(bitmap);
        }
    }

    public static Bitmap getDefaultBitmap(Context context) {
        Bitmap headImg = ImageUtil.getBitmapFromCache(context, DEFAULT_AVATAR_URL, false);
        // This is the first use, or the cached copy is gone, so the resource is decoded and cached
        // for later calls.
        if (headImg == null) {
            headImg = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.im_contacter_default_portrait);
            //缓存默认图像
            ImageUtil.addImageToCache(context, DEFAULT_AVATAR_URL, headImg);
        }
        return headImg;
    }

    public static void setContacterAvatar(ImageView headIcon, int userId) {
        if (headIcon == null) {
            return;
        }

        // A null avatar means ContacterMgr has nothing cached for this user.
        String avatar = ContacterMgr.getInstance().getAvatar(userId);

        // Fetches asynchronously only when nothing is cached and userId is positive. With a null
        // avatar and userId 0 or less, the else branch shows the default portrait.
        if (avatar == null && userId > 0) {
            ContacterAvatarTask task = new ContacterAvatarTask(headIcon, userId, null);
            NBSAsyncTaskInstrumentation.executeOnExecutor(task, ThreadPool.AVATAR_THREAD_POOL);
        } else {
            setContacterAvatar(headIcon, null, avatar);
        }
    }


    /**
     * Always starts a fetch and ignores any cached avatar, so the listener is called when the task
     * finishes.
     */
    public static void setContacterAvatar(ImageView headIcon, int userId, OnTaskFinishListener<Contacter> listener) {
        ContacterAvatarTask task = new ContacterAvatarTask(headIcon, userId, listener);
        NBSAsyncTaskInstrumentation.executeOnExecutor(task, ThreadPool.AVATAR_THREAD_POOL);
    }

    public static void setContacterInfo(ImageView headIcon, TextView fNameTV, int userId) {
        String[] fromInfo = ContacterMgr.getInstance().getNameAndAvatar(userId);
        // Index 0 is the avatar and index 1 the display name. A null or shorter result falls back
        // to loading the contact asynchronously.
        if (fromInfo != null && fromInfo.length >= 2) {
            setContacterAvatar(headIcon, null, fromInfo[0]);
            fNameTV.setText(fromInfo[1]);
        } else {
            LogUtil.i(TAG, "setChatFromInfo->no cache found of userID = %d", userId);
            // The task sets the avatar itself, and this listener fills in the name from realName
            // once the contact arrives.
            ContacterAvatarTask task = new ContacterAvatarTask(headIcon, userId,
                    //设置完头像后让异步设置名字
                    new OnTaskFinishListener<Contacter>() {
                        @Override
                        public void onFinish(Contacter contacter) {
                            if (contacter != null && fNameTV != null) {
                                fNameTV.setText(contacter.realName);
                            } else {
                                LogUtil.i(TAG, "setChatFromInfo->unexpected variable fNameTv = %s, result = %s", fNameTV, contacter);
                            }
                        }
                    }
            );
            NBSAsyncTaskInstrumentation.executeOnExecutor(task, ThreadPool.AVATAR_THREAD_POOL);
        }
    }

    public static String getStatusStr(Context context, PresenceType userStatus) {
        String statusStr;
        switch (userStatus) {
            case Online:
                statusStr = context.getString(R.string.common_userstatus_online);
                break;
            case Busy:
                statusStr = context.getString(R.string.common_userstatus_busy);
                break;
            case Away:
                statusStr = context.getString(R.string.common_userstatus_away);
                break;
            case Meeting:
                statusStr = context.getString(R.string.common_userstatus_meeting);
                break;
            case Offline:
                statusStr = context.getString(R.string.common_userstatus_offline);
                break;
            // The two meeting variants and Call all share the call status string. Any other value
            // is logged and shown as online.
            case Meeting_Phone:
            case Meeting_Ctrl:
            case Call:
                statusStr = context.getString(R.string.common_userstatus_call);
                break;
            default:
                statusStr = context.getString(R.string.common_userstatus_online);
                LogUtil.w(TAG, "getStatusStr -> err userStatus :" + userStatus);
                break;
        }
        return statusStr;
    }

    /**
     * 设置头像：有效网络地址时加载显示，否则显示资源图片
     *
     * @param headIcon
     * @param commentHead 头像地址
     * @param resId
     */
    public static void setAvatar(ImageView headIcon, String commentHead, Bitmap bitmap, int resId) {
        headIcon.setVisibility(View.VISIBLE);
        // For a valid network address, the same bitmap fills both of displayImage's bitmap
        // arguments. Otherwise any pending display for the view is cancelled before resId is
        // shown.
        if (StringUtil.isValidNetUrl(commentHead)) {
            ImageUtil.displayImage(headIcon.getContext(), headIcon, commentHead, bitmap, bitmap);
        } else {
            ImageUtil.cancleDisplayImage(headIcon);
            headIcon.setImageResource(resId);

        }
    }

    /**
     * 通过封装成员logo获取群/多人聊天头像的logo
     *
     * @param discuss
     * @return 产生新的頭像 2个/1个/不用更新/-消失
     */
    public static String getNewLogoFromMembers(Discussion discuss) {
        if (discuss == null) {
            return null;
        }
        // A null discussion, an empty member list or a negative count all yield null.
        if (VerifyUtil.isNullOrEmpty(discuss.memberList) || discuss.count < 0) {
            return null;
        }
        //去掉退出成员
        List<MemberInfo> newMemberList = new ArrayList<MemberInfo>(0);
        // Only members whose joinState is 0 count toward the logo.
        for (MemberInfo member : discuss.memberList) {
            if (member.joinState == 0) {
                newMemberList.add(member);
            }
        }
        if (VerifyUtil.isNullOrEmpty(newMemberList)) {
            //没有成员头像变为默认
            return null;
        }

        int size = newMemberList.size();

        // Here exactly one member remains.
        if (size < 2) {
            //若剩一个普通人则头像变动,否则不变
            return String.valueOf(newMemberList.get(0).userID);
        }
        int curMemberId = 0;
        int nextMemberId = 0;
        // If the owner quit, the first two remaining members are paired in list order: ids [5,7,9]
        // give cur 5 and next 7, so the logo is "5,7". Otherwise the owner goes first, followed by
        // the first other member: owner 3 with members [3,8] skips 3 at i=0 and sets next to 8 at
        // i=1, giving "3,8". The loop stops once both ids are positive.
        for (int i = 0; i < size; i++) {
            MemberInfo user = newMemberList.get(i);
            if (discuss.isOwnerQuit) {
                curMemberId = user.userID;
                if (i < size - 1) {
                    nextMemberId = newMemberList.get(i + 1).userID;
                }
            } else {
                curMemberId = discuss.ownerId;
                if (user.userID != discuss.ownerId) {
                    nextMemberId = user.userID;
                }
            }
            if (curMemberId > 0 && nextMemberId > 0) {
                break;
            }
        }

        String newAvatar = null;
        // If no second id was found, the result is cur alone. If cur is not positive, the result
        // is next as text, or String.valueOf of a null Integer when next is not positive either.
        if (curMemberId > 0) {
            newAvatar = nextMemberId > 0 ? curMemberId + "," + nextMemberId : String.valueOf(curMemberId);
        } else {
            newAvatar = String.valueOf(nextMemberId > 0 ? Integer.valueOf(nextMemberId) : null);
        }
        LogUtil.i(TAG, "getNewLogoFromMembers -> name:%s,avatar:%s", discuss.name, newAvatar);

        return newAvatar;
    }

    /**
     * logo must not be null. Only the first two comma-separated parts are kept, so "3,8,12"
     * becomes "3,8" and "5" stays "5".
     */
    public static String getNewLogoFromAvatar(String logo) {
        String[] logoValue = logo.split(",");
        //logo中最多2个
        StringBuilder newlogo = new StringBuilder();
        //只取前面2个
        int length = logoValue.length;
        if (length >= 2) {
            newlogo.append(logoValue[0]).append(",").append(logoValue[1]);
        } else if (length == 1) {
            newlogo.append(logoValue[0]);
        }
        return newlogo.toString();
    }

    /**
     * A linear scan that returns false for a null array.
     */
    public static boolean contain(int[] array, int value)
    {
        if (array == null)
        {
            return false;
        }
        for (int item : array)
        {
            if (item == value)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置多人聊天头像logo
     *
     * @param headIcon0 头像0
     * @param headIcon1 头像1
     * @param logoValue 头像1，头像2
     */
    public static void setMultiChatAvatar(ImageView headIcon0, ImageView headIcon1, List<String> logoValue) {

        headIcon0.setVisibility(View.VISIBLE);
        headIcon1.setVisibility(View.VISIBLE);

        // A null or empty list sets both views to the default; a one-id list sets only the second
        // view to the default.
        if (VerifyUtil.isNullOrEmpty(logoValue)) {
            //都变为默认
            headIcon0.setImageBitmap(getDefaultBitmap(headIcon0.getContext()));
            headIcon1.setImageBitmap(getDefaultBitmap(headIcon0.getContext()));
        } else {
            String portraitName0 = logoValue.get(0);
            setContacterAvatar(headIcon0, null, portraitName0);

            if (logoValue.size() < 2) {
                headIcon1.setImageBitmap(getDefaultBitmap(headIcon0.getContext()));
            } else {
                String portraitName1 = logoValue.get(1);
                setContacterAvatar(headIcon1, null, portraitName1);
            }
        }
    }

    //查看用户本地头像是否存在
    public static boolean isContacterLocalAvatarExist(Context context, String accountName) {
        // The path uses accountName exactly as given, followed by ".png".
        String portraitPath = Configuration.getPortraitDirectoryPath(context) + accountName + ".png";
        return FileUtil.fileExists(portraitPath);
    }

    /**
     * 根据员工名字截取2位显示
     * @param name
     */
    public static String truncateHeadName(String name)
    {
        // A null or empty name gives "". Names of one or two characters come back unchanged.
        // Longer Chinese names keep their last two characters and other names their first two, so
        // "Alice" becomes "Al".
        String headName = "";
        if(StringUtil.isEmpty(name))
        {
            return headName;
        }
        int length = name.length();
        if(length > 2)
        {
            //中文从后面截取2位, 其他的如果英文从前面截取
            if(StringUtil.isChinese(name))
            {
                headName = name.substring(length - 2, length);
            }
            else
            {
                headName = name.substring(0, 2);
            }
        }
        else
        {
            headName = name;
        }
        return headName;
    }
}
