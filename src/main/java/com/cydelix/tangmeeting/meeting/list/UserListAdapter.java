/*
 * Binds a list of CbTangUser participants into RecyclerView rows, each inflated from one layout in
 * onCreateViewHolder and filled in onBindViewHolder. A bind sets the name (shortened to make room
 * for a role label from getHostSpeakerText), the audio and video icons, the photo, a client-type
 * badge and an unread dot. The photo is a fixed drawable for some user and client types and a
 * Glide load with a name-derived fallback avatar otherwise. Drawables, a color and the static role
 * labels are loaded only by the two-argument constructor. Row, voice and video clicks go with the
 * holder's layout position to the listener from setOnItemViewClickListener; the icon handlers call
 * it without a null check, so it must be set first.
 */
package com.cydelix.tangmeeting.meeting.list;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydelix.TangSdkApp;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.cydelix.tangmeeting.OnRecyclerViewItemClickListener;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.util.Util;
import com.cydelix.tangmeeting.util.glide.CropCircleTransformation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 参会人列表适配器
 *
 */
public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns HEADER for position 0 and CONTENT for every other position.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;

    private List<CbTangUser> users;
    /**
     * Static, so shared by all instances: they stay empty until a two-argument constructor runs,
     * and each such construction overwrites them for every adapter.
     */
    private static String TEXT_HOST_SPEAKER = "";
    private static String TEXT_HOST = "";
    private static String TEXT_SPEAKER = "";
    /**
     * True means Glide photos are center-cropped into a circle and the plain phone drawables are
     * used; false means the photo is stretched FIT_XY and the "_circle" phone drawables are used.
     */
    private boolean isAvatarStyle;

    private Drawable imgTv;
    private Drawable imgPhone;
    private Drawable icMcu;
    private Drawable voipOn;
    private Drawable voipMute;
    private Drawable pstnOn;
    private Drawable pstnMute;
    private Drawable videoShow;
    private Drawable videoOff;
    private int fontDrakGray;
    /**
     * Three states: null means not yet known, and isHost() fills it from the local user on first
     * use; setHost replaces it outright.
     */
    private Boolean isHost = null;
    private OnRecyclerViewItemClickListener clickListener;

    public UserListAdapter() {
        users = new ArrayList<>();
    }

    /**
     * The list reference is kept, not copied, so the caller's later changes appear on the next
     * bind once the caller notifies the adapter.
     */
    public UserListAdapter(List<CbTangUser> users, boolean isAvatarStyle) {
        this.users = users;
        this.isAvatarStyle = isAvatarStyle;
        TEXT_HOST_SPEAKER = TangSdkApp.getAppContext().getResources().getString(R.string.gnet_user_list_host_speaker);
        TEXT_HOST = TangSdkApp.getAppContext().getResources().getString(R.string.gnet_user_list_host);
        TEXT_SPEAKER = TangSdkApp.getAppContext().getResources().getString(R.string.gnet_user_list_speaker);

        imgTv = ContextCompat.getDrawable(TangSdkApp.getAppContext(), R.drawable.gnet_user_tv);
        imgPhone = ContextCompat.getDrawable(TangSdkApp.getAppContext(), R.drawable.gnet_user_phone);

        icMcu = ContextCompat.getDrawable(TangSdkApp.getAppContext(), R.drawable.gnet_ic_mcu);
        voipOn = ContextCompat.getDrawable(TangSdkApp.getAppContext(), R.drawable.gnet_ic_user_list_voip);
        voipMute = ContextCompat.getDrawable(TangSdkApp.getAppContext(), R.drawable.gnet_ic_user_list_voip_mute);
        pstnOn = ContextCompat.getDrawable(TangSdkApp.getAppContext(), R.drawable.gnet_ic_user_list_pstn);
        pstnMute = ContextCompat.getDrawable(TangSdkApp.getAppContext(), R.drawable.gnet_ic_user_list_pstn_mute);
        videoShow = ContextCompat.getDrawable(TangSdkApp.getAppContext(), R.drawable.gnet_ic_user_list_video);
        videoOff = ContextCompat.getDrawable(TangSdkApp.getAppContext(), R.drawable.gnet_ic_user_list_video_off);
        fontDrakGray = ContextCompat.getColor(TangSdkApp.getAppContext(), R.color.gnet_fontDarkGray);
    }

    /**
     * Replaces the list reference without notifying; the caller must trigger notifyDataSetChanged
     * or similar for rows to refresh.
     */
    public void setUsers(List<CbTangUser> users) {
        this.users = users;
    }

    public void setOnItemViewClickListener(OnRecyclerViewItemClickListener listener) {
        this.clickListener = listener;
    }

    public OnRecyclerViewItemClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Returns null instead of throwing for a null list or a position outside 0..size-1, e.g. -1 or
     * size.
     */
    public CbTangUser getItemData(int position) {
        if (users != null && position < users.size() && position >= 0) {
            return users.get(position);
        } else {
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout and a UserListViewHolder, so holders created here
        // always take the first branch of onBindViewHolder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gnet_user_list_item, parent, false);
        return new UserListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserListViewHolder) {
            // The user is looked up by the position argument.
            final CbTangUser user = users.get(position);
            UserListViewHolder viewHolder = (UserListViewHolder) holder;

            viewHolder.txtUserName.setText(user.getUserName().trim());

            // Resource id derived from the trimmed name, used below as the Glide error and
            // fallback image.
            int avatar = Util.getRandomAvatarRef(user.getUserName().trim());

            // Reset on every bind because a recycled row may still carry the grey color set by the
            // host branch below.
            viewHolder.txtUserName.setTextColor(fontDrakGray);

            String hostSpeakerText = getHostSpeakerText(user);
            if (!isAvatarStyle) {
                viewHolder.imgUserPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // An empty label means the user holds neither role, so the label view is removed from
            // the layout.
            if ("".equals(hostSpeakerText)) {
                viewHolder.txtHostSpeaker.setVisibility(View.GONE);
            } else {
                viewHolder.txtHostSpeaker.setVisibility(View.VISIBLE);
                viewHolder.txtHostSpeaker.setText(hostSpeakerText);
                // shorten the name so it fits next to the role label
                if (user.isRoleMaster() && user.isRoleMainSpeaker()) {
                    if (user.getUserName().length() > 4) {
                        viewHolder.txtUserName.setText(user.getUserName().substring(0, 3) + "...");
                    }
                } else if (user.isRoleMaster() || user.isRoleMainSpeaker()) {
                    if (user.getUserName().length() > 9) {
                        viewHolder.txtUserName.setText(user.getUserName().substring(0, 8) + "...");
                    }
                } else {
                    if (user.getUserName().length() > 12) {
                        viewHolder.txtUserName.setText(user.getUserName().substring(0, 11) + "...");
                    }
                }
            }

            // The icon is picked by channel (VoIP or PSTN) and mute state; INVISIBLE instead of
            // GONE keeps its space in the row.
            if (user.isAudioOpen()) {
                viewHolder.imgVoice.setVisibility(View.VISIBLE);
                if (user.isAudioVoip()) {
                    if (user.isAudioMute()) {
                        viewHolder.imgVoice.setImageDrawable(voipMute);
                    } else {
                        viewHolder.imgVoice.setImageDrawable(voipOn);
                    }
                } else if (user.isAudioPstn()) {
                    if (user.isAudioMute()) {
                        viewHolder.imgVoice.setImageDrawable(pstnMute);
                    } else {
                        viewHolder.imgVoice.setImageDrawable(pstnOn);
                    }
                }
            } else {
                viewHolder.imgVoice.setVisibility(View.INVISIBLE);
            }

            // Video icon state is set before the host branch, which may then hide it.
            updateVideoBtn(viewHolder, user, position);

            // user type 1: PSTN (phone) participant
            if (isHost() && user.getUserType() == 1L) {
                viewHolder.imgVideo.setVisibility(View.GONE);
                viewHolder.txtHostSpeaker.setVisibility(View.GONE);
                if (!user.isAudioOpen()) {
                    viewHolder.imgVoice.setVisibility(View.VISIBLE);
                    if (user.isCalling()) {
                        viewHolder.imgVoice.setImageDrawable(ContextCompat.getDrawable(TangSdkApp.getAppContext(), R.drawable.gnet_ic_pstn_calling));
                        viewHolder.txtCallResult.setVisibility(View.GONE);
                    } else {
                        viewHolder.imgVoice.setImageDrawable(ContextCompat.getDrawable(TangSdkApp.getAppContext(), R.drawable.gnet_ic_pstn_recall));
                        viewHolder.txtCallResult.setText(user.getCallResult());
                        viewHolder.txtCallResult.setVisibility(View.VISIBLE);
                    }

                    viewHolder.txtUserName.setTextColor(ContextCompat.getColor(TangSdkApp.getAppContext(), R.color.gnet_fontGray));

                } else {
                    // client type 13: MCU
                    if (user.getClientType() == 13L) {
                        viewHolder.imgUserPhoto.setImageDrawable(icMcu);
                    } else if (!isAvatarStyle) {
                        viewHolder.imgUserPhoto.setImageResource(R.drawable.gnet_ic_per_phone_circle);
                    } else {
                        viewHolder.imgUserPhoto.setImageResource(R.drawable.gnet_ic_per_phone);
                    }
                    viewHolder.txtCallResult.setVisibility(View.GONE);
                    viewHolder.txtUserName.setTextColor(ContextCompat.getColor(TangSdkApp.getAppContext(), R.color.gnet_fontDarkGray));
                }
            } else {
                viewHolder.txtCallResult.setVisibility(View.GONE);
            }

            // This photo choice runs after the host branch and overrides the photo set there.
            // Glide.clear cancels a pending load on a recycled view so it cannot later overwrite
            // the fixed icon.
            if (user.getClientType() == 13L) {
                Glide.clear(viewHolder.imgUserPhoto);
                viewHolder.imgUserPhoto.setImageDrawable(icMcu);
            } else if (user.getUserType() == 1L && user.getClientType() == 3L) {
                // audio status 4..6: phone audio connected
                if (user.getAudioStatus() >= 4L && user.getAudioStatus() <= 6L) {
                    if (!isAvatarStyle) {
                        viewHolder.imgUserPhoto.setImageResource(R.drawable.gnet_ic_per_phone_circle);
                    } else {
                        viewHolder.imgUserPhoto.setImageResource(R.drawable.gnet_ic_per_phone);
                    }
                } else {
                    if (!isAvatarStyle) {
                        viewHolder.imgUserPhoto.setImageResource(R.drawable.gnet_ic_per_phone_enable_circle);
                    } else {
                        viewHolder.imgUserPhoto.setImageResource(R.drawable.gnet_ic_per_phone_enable);
                    }
                }
            } else {
                final WeakReference<ImageView> imgRef = new WeakReference<ImageView>(viewHolder.imgUserPhoto);
                // error covers a failed load and fallback a null image path, both showing the
                // name-based avatar.
                DrawableRequestBuilder<String> builder = Glide
                        .with(TangSdkApp.getAppContext())
                        .load(user.getImagePath())
                        .error(avatar)
                        .fallback(avatar);
                if (isAvatarStyle) {
                    builder.centerCrop();
                    builder.bitmapTransform(new CropCircleTransformation(TangSdkApp.getAppContext()));
                }
                // The view is still held by viewHolder at this point, so get() returns it here.
                builder.into(imgRef.get());
            }

            // Listeners are reattached on every bind and read holder.getLayoutPosition() at click
            // time, so the reported position follows the row even after moves without a rebind.
            viewHolder.imgVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping only counts while the icon is shown; INVISIBLE icons still receive
                    // clicks otherwise.
                    if (v.getVisibility() == View.VISIBLE) {
                        clickListener.onVoiceBtnClick(holder.getLayoutPosition());
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops clicks while the holder has no valid position, such as a negative one
                    // during removal.
                    if (holder.getLayoutPosition() < 0 || holder.getLayoutPosition() > getUserList().size()) {
                        return;
                    }
                    if (clickListener != null) {
                        Log.i("TAG", "holder.getLayoutPosition()" + holder.getLayoutPosition());
                        clickListener.onItemClick(v, holder.getLayoutPosition());
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemLongClick(v, holder.getLayoutPosition());
                    }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });

            // Set in both branches so a recycled row does not keep a stale dot.
            if (user.isNewMessage()) {
                viewHolder.mDotView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mDotView.setVisibility(View.GONE);
            }

            // client type 14: TV, 6: phone
            if (user.getClientType() == 14L) {
                viewHolder.imgClientType.setVisibility(View.VISIBLE);
                viewHolder.imgClientType.setImageDrawable(imgTv);
            } else if (user.getClientType() == 6L) {
                viewHolder.imgClientType.setVisibility(View.VISIBLE);
                viewHolder.imgClientType.setImageDrawable(imgPhone);
            } else {
                viewHolder.imgClientType.setVisibility(View.GONE);
            }

        } else if (holder instanceof HeaderViewHolder) {
            // Header rows only forward clicks; this handler calls the listener without a null
            // check.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onHeaderClick(v);
                }
            });
        }
    }

    /**
     * Shows the video icon only for users sharing video; a shared, unshown video gets the "off"
     * icon except at position 0, which always gets the "show" icon. Example: position 3 with
     * isShowVideo false shows videoOff, position 0 shows videoShow.
     */
    public void updateVideoBtn(final UserListViewHolder viewHolder, final CbTangUser user, int position) {
        if (user.isVideoShare()) {
            viewHolder.imgVideo.setVisibility(View.VISIBLE);
            if (!user.isShowVideo() && position != 0) {
                viewHolder.imgVideo.setImageDrawable(videoOff);
            } else {
                viewHolder.imgVideo.setImageDrawable(videoShow);
            }
        } else {
            viewHolder.imgVideo.setVisibility(View.INVISIBLE);
        }

        // Reports viewHolder's layout position at click time, not the position passed in, so it
        // stays correct after rows move.
        viewHolder.imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    clickListener.onVedioBtnClick(viewHolder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts only users; no extra row is added for a header.
        return users.size();
    }

    /**
     * Maps the two role flags to one of the three static labels, or "" when neither flag is set.
     */
    private String getHostSpeakerText(CbTangUser user) {
        if (user.isRoleMaster() && user.isRoleMainSpeaker()) {
            return TEXT_HOST_SPEAKER;
        } else if (user.isRoleMaster() && !user.isRoleMainSpeaker()) {
            return TEXT_HOST;
        } else if (!user.isRoleMaster() && user.isRoleMainSpeaker()) {
            return TEXT_SPEAKER;
        } else {
            return "";
        }
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    /**
     * When the local user is not yet available it returns false without caching, so a later call
     * retries; once cached the value is not refreshed.
     */
    private boolean isHost() {
        if (isHost == null) {
            CbTangUser myself = MainBusiness.getInstance().getconfMyUser();
            if (myself == null) {
                return false;
            } else {
                isHost = myself.isRoleMaster();
                return isHost;
            }
        } else {
            return isHost;
        }
    }

    public List<CbTangUser> getUserList() {
        return users;
    }


    /**
     * Counts users whose audio status is in 4..6, the same range onBindViewHolder uses for the
     * connected phone drawable; a null list throws.
     */
    public int getPSTNCount() {
        int size = 0;
        for (CbTangUser user : users) {
            if (user.getAudioStatus() >= 4L && user.getAudioStatus() <= 6L) {
                size += 1;
            }
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        }
        return ITEM_TYPE_CONTENT;
    }

    /**
     * Holder type matched by onBindViewHolder's header branch; it adds nothing to the base
     * ViewHolder.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);

        }
    }
}
