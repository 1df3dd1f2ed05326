/*
 * Backs a chat history ListView by sorting each ChatContentModel into a row type and filling the
 * matching layout. getItemViewType classifies a model by its from/to flag, its content type and
 * its JSON payload, and getView inflates the layout for that type, keeps a holder in the view tag
 * and binds the data. Attachments with no local copy are queued on a ChatContentDownLoad or
 * fetched through YunpanManager. Their progress, completion and error callbacks become Handler
 * messages that update the visible row in place. Decoded bitmaps share a soft-reference cache, and
 * onDestroy recycles them and stops downloads and voice playback.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rennorex.base.BaseApplication;
import com.rennorex.common.YunpanManager;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.MeetingManager;
import com.rennorex.communication.communication.NetworkUtil;
import com.rennorex.communication.im.function.FunctionConfig;
import com.rennorex.communication.im.function.FunctionModel;
import com.rennorex.communication.im.function.customerappraise.it.ITEvaluateConfig;
import com.rennorex.communication.im.function.customerappraise.it.result.ITEvaluateResultConfig;
import com.rennorex.communication.im.function.customerappraise.it.result.ITEvaluateShowResultModel;
import com.rennorex.communication.im.function.customerappraise.model.ITEvaluateModel;
import com.rennorex.communication.im.function.customerappraise.model.ITEvaluateTab;
import com.rennorex.communication.im.function.location.LocationConfig;
import com.rennorex.communication.im.function.location.LocationModel;
import com.rennorex.communication.im.function.meeting.MeetingConfig;
import com.rennorex.communication.im.function.meeting.UtilsForConferenceList;
import com.rennorex.communication.im.function.meeting.model.ConferenceModel;
import com.rennorex.communication.im.function.pushmsg.PushMsgConfig;
import com.rennorex.communication.im.function.pushmsg.PushMsgModel;
import com.rennorex.communication.model.ChatCloudFileModel;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ChatFileModel;
import com.rennorex.communication.model.ConstantModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.store.YhbyDAO;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.ChatCloudFile2Json;
import com.rennorex.communication.utils.ChatContentDownLoad;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.EmoticonRegexp;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.communication.utils.L;
import com.rennorex.communication.utils.OpenFiles;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.communication.utils.VoicePlayer;
import com.rennorex.communication.utils.glide.GlideRoundTransform;
import com.rennorex.config.GlobalConstant;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemAttachHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemCardHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemConferenceInvitationHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemConferenceModifyHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemEvaluateHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemFinanceServiceHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemImageHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemLocationHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemNoticeHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemRedPacketHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemTextHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemVideoHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemVoiceHolder;
import com.rennorex.ecloud.ui.chat.bean.ChatRobotReceive;
import com.rennorex.ecloud.ui.chat.bean.FunctionText;
import com.rennorex.ecloud.ui.chat.helper.ChatHelper;
import com.rennorex.ecloud.ui.chat.helper.FunctionTextConfig;
import com.rennorex.ecloud.ui.chat.location.LocationResultActivity;
import com.rennorex.ecloud.ui.chat.mvc.model.ITEvaluateRequestModel;
import com.rennorex.ecloud.ui.common.ImageViewActivity;
import com.rennorex.ecloud.ui.common.video.widget.TextureVideoView;
import com.rennorex.ecloud.ui.organization.ContactInfoActivity;
import com.rennorex.utils.ImageUtils;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.PxUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

/**
 * 聊天的记录展示适配器
 */
@NBSInstrumented
public class ChatContentRecordAdapter extends ArrayAdapter<ChatContentModel> implements ChatContentDownLoad.ContentDownloadListener, VoicePlayer.VoiceCallback, YunpanManager.CloudFileDownloadListener {
	/**
	 * Target decode size for image thumbnails, read from dimension resources in the constructor.
	 * They are static so the static DownloaderHandler can decode a finished image at the same
	 * size; each new adapter overwrites them.
	 */
	private static int mDstWidth;
	private static int mDstHeight;
	private LayoutInflater mInflater;
	private ChatDAO chatDao;
	private OrganizationDAO organizationDao;
	private AnimationDrawable animationDrawable;
	/**
	 * The voice message last started by VoiceClick. startVoicePlay and stopVoicePlay use it to
	 * find the row whose icon they animate or reset, so it must be assigned before startVoicePlay
	 * runs. Nothing here clears it when playback ends.
	 */
	private ChatContentModel voiceContentMode;
	private VoicePlayer voicePlayer;
	/**
	 * Soft-referenced bitmaps keyed either by a user id string (avatars) or by an attachment path
	 * (images and video frames). The GC may clear an entry while its key stays in the map, so
	 * every reader treats a null get() as a miss and decodes again. onDestroy recycles and clears
	 * the map.
	 */
	private HashMap<String,SoftReference<Bitmap>> imageCache;
	private AudioManager audioManager;
	/**
	 * Maps a model's adapter position to its on-screen child, so download and playback updates can
	 * change one visible row without redrawing the whole list.
	 */
	private final ListView listView;
	private ChatContentDownLoad contentDownLoad;
	private DownloaderHandler downloaderHandler;
	private Context mContext;
	private YunpanManager yunpanManager;

	/**
	 * The last video view given a source by showVideoMessage.
	 */
	private TextureVideoView videoView;
	
	/**
	 * Set through initChattype. The receipt block at the end of getView treats values 1 and 2
	 * differently from all others.
	 */
	private int chatType;//聊天类型
	
	/**
	 * One listener is shared by every avatar. onAlbumClick reads the user id from the clicked
	 * view's tag, which getView sets before it attaches this listener.
	 */
	private View.OnClickListener albumOnClick = new ChatContentRecordAdapterAlbumClickListener(this);

	/** The avatar's click (albumOnClick). */
	void onAlbumClick(View v) {
		// The tag holds the sender's user id, set in getView. A profile opens only for users that
		// the organization store knows; for any other id the click does nothing.
		int userid = Integer.valueOf(v.getTag().toString());
		if (OrganizationDAO.getInstance().getUserShortInfo(userid) == null) {
			return;
		}
		Intent intent = new Intent(getContext(), ContactInfoActivity.class);
		intent.putExtra("userid", Integer.valueOf(v.getTag().toString()));
		getContext().startActivity(intent);
	}
	public void initChattype(int chattype){
		this.chatType = chattype;
	}
	/**
	 * Registers this adapter as the callback of VoicePlayer, YunpanManager and a new
	 * ChatContentDownLoad. The download worker starts at once with the current login info, so rows
	 * that getView queues begin downloading immediately.
	 */
	public ChatContentRecordAdapter(Context context,
			List<ChatContentModel> objects, ListView listView) {
		super(context, 0, objects);
		mInflater = LayoutInflater.from(context);
		chatDao = ChatDAO.getInstance();
		organizationDao = OrganizationDAO.getInstance();
		this.listView = listView;
		voicePlayer = VoicePlayer.getInstance();
		voicePlayer.setVoiceCallback(this);
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		imageCache = new HashMap<>();
		mDstWidth = context.getResources()
				.getDimensionPixelSize(R.dimen.destination_width);
		mDstHeight = context.getResources()
				.getDimensionPixelSize(R.dimen.destination_height);
		mContext = context;
		// The handler is created here, so its messages run on the looper of the thread that builds
		// the adapter, and the download callbacks reach the views through it.
		downloaderHandler = new DownloaderHandler(listView, this);
		// 云盘文件下载
		yunpanManager = YunpanManager.getInstance();
		yunpanManager.setCloudFileListener(this);

		contentDownLoad = new ChatContentDownLoad(context, ECloudApp
				.i().getLoginInfo());
		contentDownLoad.setDownloadListener(this);
		contentDownLoad.startDownload();
	}

	/**
	 * Turns an img name produced by EmoticonRegexp into a face drawable looked up in
	 * ConstantModel.name_face_mapping. A name missing from the mapping returns null.
	 */
	private Html.ImageGetter imageGetter=new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String name){
			Drawable drawable=null;
			if (ConstantModel.name_face_mapping.containsKey(name)) {
				int resid=ConstantModel.name_face_mapping.get(name);
				drawable= getContext().getResources().getDrawable(resid);
				// The bounds start at 5,5 but end at the intrinsic size, so the face is drawn
				// smaller and offset. For example, a 40 by 40 face gets the rect (5,5)-(40,40) and
				// is drawn at 35 by 35.
				drawable.setBounds(5, 5, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			}
			return drawable;
		}
	};



	public void onDestroy() {
		// Bitmaps are recycled before the map is cleared, because clearing drops the only
		// references that reach them. Entries the GC has already reclaimed return null and are
		// skipped.
		for(Entry<String, SoftReference<Bitmap>> sbp : imageCache.entrySet()){
			Bitmap btp=sbp.getValue().get();
			if(btp!=null&&!btp.isRecycled()){
				btp.recycle();
			}
		}
		System.gc();
		imageCache.clear();
		// The downloader is stopped and set to null, so downloadChatContent must not run after
		// this call.
		if (contentDownLoad != null) {
			contentDownLoad.stopDownload();
		}
		contentDownLoad = null;
		if (voicePlayer != null) {
			voicePlayer.stop();
		}
	}

	/**
	 * Row types used by getItemViewType. The bare numbers 1 to 24 used elsewhere in this class are
	 * further row types. Every value must stay below getViewTypeCount, which returns 46.
	 */
	private static final int IT_SERVICE_EVALUATE_RESULT = 45;
	private static final int IT_SERVICE_EVALUATE = 44;
	private static final int FINANCIAL_SERVICE = 30;
	private static final int FLAG_LAYOUT = 31;
	private static final int EVALUATE = 29;
	private static final int CARD_MSG_SEND = 27;
	private static final int CARD_MSG_RECEIVE = 28;
	private static final int UNKNOWN_TO = 41;
	private static final int UNKNOWN_FROM = 42;
    private static final int PUSH_MSG_TO             = 25;
    private static final int PUSH_MSG_FROM           = 26;
	private static final int LOCATION_TO = 15;
	private static final int LOCATION_FROM = 16;
	private static final int RED_PACKET_FROM = 17;
	private static final int RED_PACKET_TO = 18;
	private static final int RED_PACKET_ACTION = 32;
	@Override
	public int getItemViewType(int position) {
		// A row that matches no case keeps type 0, and getView turns it into an empty row with no
		// holder.
		int itemViewType=0;
		ChatContentModel model=getItem(position);
		// In getView, flag 2 selects the right-side layouts and flag 1 the left-side ones. A model
		// with any other flag is recognized only when its content type is -100, which makes it the
		// flag label row.
		if(model.getFromToFlag()==2){
		// Content types 0 and 50 carry text or JSON. The payload is tried first as a FunctionModel
		// (location, red packet, red packet action), then as a push message with msgtype 1000,
		// then as a FunctionText card. Anything else falls back to the plain right text row, type
		// 1.
		if (model.getContenttype() == 0 || model.getContenttype() == 50) {
			FunctionModel functionModel = FunctionConfig.fromJson(model.getContent());
			if (functionModel != null) {
				if (functionModel.getFunctionType() == 2) {
					itemViewType = LOCATION_TO;
				} else if (functionModel.getFunctionType() == 3){
					itemViewType = RED_PACKET_TO;
				}else if (functionModel.getFunctionType() == 4){
					itemViewType = RED_PACKET_ACTION;
				} else{
				    PushMsgModel pushMsgModel = PushMsgConfig.fromJson(model.getContent());
                    boolean isValidPushMsg = ValidUtils.isValid(pushMsgModel);
					if(isValidPushMsg && pushMsgModel.getMsgtype() == 1000) {
						itemViewType = PUSH_MSG_TO;
					}else {
				    	// A FunctionText whose type is not a merge or link card, is not revokeSend
				    	// and does not belong to the finance service chat becomes UNKNOWN_TO.
				    	// getView later replaces its text with the unsupported-version notice.
				    	FunctionText t = JsonUtils.jsonToObject(model.getContent(), FunctionText.class);
				        if(ValidUtils.isValid(t)){
				    		if(TextUtils.equals(t.getType(),"mergeMsg") || TextUtils.equals(t.getType(),"wxlinkmsg") ){
				    			itemViewType = CARD_MSG_SEND;
				    		}else {
								if (!TextUtils.equals(GlobalConstant.IM.FINANCE_SERVICE_ID, model.getChatid()) && !TextUtils.equals(t.getType(), "revokeSend") && ValidUtils.isValid(t.getType())) {
									itemViewType = UNKNOWN_TO;
								} else {
									itemViewType = 1;
								}
				    		}
						}else {
                            itemViewType = 1;
                        }
					}
				}
			} else {
				itemViewType = 1;
			}
		} else if (model.getContenttype() == 1) {
			itemViewType = 3;
		} else if (model.getContenttype() == 2) {
			itemViewType = 5;
		} else if (model.getContenttype() == 4) {
			itemViewType = 7;
		} else if (model.getContenttype() == 7) {
			itemViewType = 9;
		} else if (model.getContenttype() == 3) {
			itemViewType = 13;
		} else if (model.getContenttype() == 9) {
			itemViewType = 18;
		}
		} else if (model.getFromToFlag() == 1) {
			// Incoming text rows add the IT service survey and its result (function types 13 and
			// 14), which the flag 2 branch lacks. They also recognize a serviceEvaluate card and,
			// failing the earlier checks, any text from the finance service chat.
			if (model.getContenttype() == 0 || model.getContenttype() == 50) {
				FunctionModel functionModel = FunctionConfig.fromJson(model.getContent());
				if (functionModel != null) {
					if (functionModel.getFunctionType() == 2) {
						itemViewType = LOCATION_FROM;
					} else if (functionModel.getFunctionType() == 3) {
						itemViewType = RED_PACKET_FROM;
					} else if (functionModel.getFunctionType() == 4) {
						itemViewType = RED_PACKET_ACTION;
					} else if (functionModel.getFunctionType() == 13){
						itemViewType = IT_SERVICE_EVALUATE;
                    } else if (functionModel.getFunctionType() == 14){
                        itemViewType = IT_SERVICE_EVALUATE_RESULT;
                    } else {
                        boolean isValidByPushMsg = false;
						PushMsgModel pushMsgModel = PushMsgConfig.fromJson(model.getContent());
						isValidByPushMsg = ValidUtils.isValid(pushMsgModel);
						if(isValidByPushMsg && pushMsgModel.getMsgtype() == 1000) {
							itemViewType = PUSH_MSG_FROM;
						} else {
							FunctionText t = JsonUtils.jsonToObject(model.getContent(), FunctionText.class);
							if (ValidUtils.isValid(t) && TextUtils.equals(t.getType(), "mergeMsg") || TextUtils.equals(t.getType(), "wxlinkmsg")) {
								itemViewType = CARD_MSG_RECEIVE;
							}else if (TextUtils.equals(t.getType(), "serviceEvaluate")){
								itemViewType = EVALUATE;
							}else if (TextUtils.equals(GlobalConstant.IM.FINANCE_SERVICE_ID, model.getChatid())) {
								itemViewType = FINANCIAL_SERVICE;
							}else if (ValidUtils.isValid(t.getType())){
								itemViewType = UNKNOWN_FROM;
							} else {
								itemViewType = 2;
							}
						}
					}
				} else {
					itemViewType = 2;
				}
			} else if (model.getContenttype() == 1) {
				itemViewType = 4;
			} else if (model.getContenttype() == 2) {
				itemViewType = 6;
			} else if (model.getContenttype() == 4) {
				itemViewType = 8;
			} else if (model.getContenttype() == 7) {
				itemViewType = 10;
			} else if (model.getContenttype() == 100) {
				itemViewType = 11;
			} else if (model.getContenttype() == 3) {
				itemViewType = 14;
			} else if (model.getContenttype() == 9) {
				itemViewType = 19;
			} else if (model.getContenttype() == 205) {
				itemViewType = 20;
			} else if (model.getContenttype() == 201) {
				itemViewType = 21;
			} else if (model.getContenttype() == 204) {
				itemViewType = 22;
			} else if (model.getContenttype() == 206) {
				itemViewType = 23;
			} else if (model.getContenttype() == 203) {
				itemViewType = 24;
			}
		}else if (model.getContenttype()==-100){
			itemViewType=FLAG_LAYOUT;
		}
		return itemViewType;
	}
	
	/**
	 * Builds each row in three phases. First it inflates a layout and attaches a holder when there
	 * is no recycled view, or takes the holder from the tag when there is one. Next it fills the
	 * parts most rows share: avatar, name, date and send status. Last it binds the content for the
	 * row type; several types return early and skip the receipt block at the end. The casts on the
	 * recycled tag hold because ListView only hands back a convertView of the same view type.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatItemHolder holder = null;
		ChatItemNoticeHolder noticeHolder = null;
		TextView flagView = null;
		int chatItemType = getItemViewType(position);
		// Type 0 rows are inflated fresh on every call and carry no tag, so any recycled
		// convertView is ignored.
		if (chatItemType==0){
			return mInflater.inflate(R.layout.im_chat_empty_row,null);
		}
		if (convertView == null) {
			switch (chatItemType) {
			case 1:
			case UNKNOWN_TO:
				// Some layouts are inflated with a null parent and others with parent and false.
				// Only the second form resolves the root's layout parameters against the list.
				convertView = mInflater.inflate(R.layout.im_chat_item_right_text,null);
				break;
			case 2:
			case UNKNOWN_FROM:
				convertView = mInflater.inflate(R.layout.im_chat_item_left_text,null);
				break;
			case 3:
				convertView = mInflater.inflate(R.layout.im_chat_item_right_image,null);
				break;
			case 4:
				convertView = mInflater.inflate(R.layout.im_chat_item_left_image,null);
				break;
			case 5:
				convertView = mInflater.inflate(R.layout.im_chat_item_right_voice,null);
				break;
			case 6:
				convertView = mInflater.inflate(R.layout.im_chat_item_left_voice,null);
				break;
			case 7:
			case 18:
				convertView = mInflater.inflate(R.layout.im_chat_item_right_attach,null);
				break;
			case 8:
			case 19:
				convertView = mInflater.inflate(R.layout.im_chat_item_left_attach,null);
				break;
			case 9:
				convertView = mInflater.inflate(R.layout.im_chat_item_right_longtext,null);
				break;
			case 10:
				convertView = mInflater.inflate(R.layout.im_chat_item_left_longtext,null);
				break;
			case 11:
			case RED_PACKET_ACTION:
				convertView = mInflater.inflate(R.layout.im_chat_item_notice,null);
				break;
			case 13:
				convertView = mInflater.inflate(R.layout.im_chat_item_right_video,null);
				break;
			case 14:
				convertView = mInflater.inflate(R.layout.im_chat_item_left_video,null);
				break;
			case 15:
				convertView = mInflater.inflate(R.layout.im_chat_item_right_location,parent,false);
				break;
			case 16:
				convertView = mInflater.inflate(R.layout.im_chat_item_left_location, parent, false);
				break;
			case 17:
				convertView = mInflater.inflate(R.layout.im_chat_item_left_red_packet, parent, false);
				break;
			case 20:
				convertView = mInflater.inflate(R.layout.im_chat_item_left_conference, null);
				break;
			case 21:
			case 22:
			case 23:
			case 24:
				convertView = mInflater.inflate(R.layout.im_chat_item_left_conferencemodify, null);
				break;
            case PUSH_MSG_TO:
                convertView = mInflater.inflate(R.layout.im_chat_item_right_push_msg,parent,false);
                break;
            case PUSH_MSG_FROM:
                convertView = mInflater.inflate(R.layout.im_chat_item_left_push_msg,parent,false);
                break;
			case CARD_MSG_SEND:
				convertView = mInflater.inflate(R.layout.im_chat_item_right_merge_msg, null);
				break;
			case CARD_MSG_RECEIVE:
				convertView = mInflater.inflate(R.layout.im_chat_item_left_merge_msg, null);
				break;
			case EVALUATE:
			case IT_SERVICE_EVALUATE:
			case IT_SERVICE_EVALUATE_RESULT:
				convertView = mInflater.inflate(R.layout.im_chat_item_left_evaluate, null);
				break;
			case FINANCIAL_SERVICE:
				convertView = mInflater.inflate(R.layout.im_chat_item_left_financial_service, null);
				break;
			case FLAG_LAYOUT:
				convertView = mInflater.inflate(R.layout.im_chat_item_flag_layout, null);
				break;
			default:
				break;
			}

			// Each holder class wraps a group of row types whose layouts share view ids. Notice
			// rows store a ChatItemNoticeHolder and the flag row a bare TextView instead of a
			// ChatItemHolder, which is why the recycle branch below casts by type.
			if (chatItemType == 1 || chatItemType == 2 || chatItemType == 9
					|| chatItemType == 10||chatItemType==PUSH_MSG_FROM||chatItemType==PUSH_MSG_TO || chatItemType == UNKNOWN_TO || chatItemType == UNKNOWN_FROM) {
				holder = new ChatItemTextHolder(convertView);
				convertView.setTag(holder);
			} else if (chatItemType == 3 || chatItemType == 4) {
				holder = new ChatItemImageHolder(convertView);
				convertView.setTag(holder);
			} else if (chatItemType == 5 || chatItemType == 6) {
				holder = new ChatItemVoiceHolder(convertView);
				convertView.setTag(holder);

			} else if (chatItemType == 7 || chatItemType == 8 || chatItemType == 18 || chatItemType == 19) {
				holder = new ChatItemAttachHolder(convertView);
				convertView.setTag(holder);
            } else if (chatItemType == CARD_MSG_RECEIVE || chatItemType == CARD_MSG_SEND) {
                holder = new ChatItemCardHolder(convertView);
                convertView.setTag(holder);
            } else if (chatItemType == EVALUATE ||chatItemType == IT_SERVICE_EVALUATE || chatItemType == IT_SERVICE_EVALUATE_RESULT) {
                holder = new ChatItemEvaluateHolder(convertView);
                convertView.setTag(holder);
            } else if (chatItemType == FINANCIAL_SERVICE ) {
            	holder = new ChatItemFinanceServiceHolder(convertView);
            	convertView.setTag(holder);
            } else if (chatItemType == 15 || chatItemType == 16) {
				holder = new ChatItemLocationHolder(convertView);
				convertView.setTag(holder);
			} else if (chatItemType == RED_PACKET_FROM) {
				holder = new ChatItemRedPacketHolder(convertView);
				convertView.setTag(holder);
			} else if (chatItemType == 13 || chatItemType == 14) {
                holder = new ChatItemVideoHolder(convertView);
				convertView.setTag(holder);
			} else if (chatItemType == 11
					|| chatItemType == RED_PACKET_ACTION) {
				noticeHolder = new ChatItemNoticeHolder(convertView);
				convertView.setTag(noticeHolder);
			} else if(chatItemType==FLAG_LAYOUT){
				flagView=(TextView) convertView.findViewById(R.id.tv_layout_flag);
				convertView.setTag(flagView);
			} else if (chatItemType == 20) {
				holder = new ChatItemConferenceInvitationHolder(convertView);
				convertView.setTag(holder);
			} else if (chatItemType == 21 || chatItemType == 22 || chatItemType == 23 || chatItemType == 24) {
				holder = new ChatItemConferenceModifyHolder(convertView);
				convertView.setTag(holder);
			}
		} else {
			// The object taken from the tag must be of the class stored at inflation for this
			// type, or the casts fail.
			if (chatItemType == 11 || chatItemType == RED_PACKET_ACTION) {
				noticeHolder = (ChatItemNoticeHolder) convertView.getTag();
			} else if(chatItemType==FLAG_LAYOUT){
				flagView=(TextView) convertView.getTag();
			} else {
				holder = (ChatItemHolder) convertView.getTag();
			}
		}
		
		final ChatContentModel cm = getItem(position);
		// The flag row only shows the model's content. It returns before any code that needs a
		// ChatItemHolder, because it has none.
		if(chatItemType==FLAG_LAYOUT){
			if(flagView!=null){
				flagView.setText(cm.getContent());
			}
			return convertView;
		}
		// Removes the compound drawables from notice rows other than red packet actions, so a
		// recycled notice view drops any drawables set on it earlier.
		if(chatItemType!=RED_PACKET_ACTION&& noticeHolder != null && noticeHolder.getTvChatNotice()!=null){
			noticeHolder.getTvChatNotice().setCompoundDrawables(null, null, null, null);
		}
		
		// Unsupported cards have their content overwritten on the model itself, so the model keeps
		// the notice text after this call.
		if (chatItemType == UNKNOWN_TO || chatItemType == UNKNOWN_FROM){
			cm.setContent(getContext().getString(R.string.this_version_no_support));
		}
		// Every row except notices and red packet actions has a ChatItemHolder with avatar, name
		// and date. An empty chat date hides the date view; any other value shows it.
		if(chatItemType!=11 && chatItemType!=RED_PACKET_ACTION){
			showUserAlbum(cm, holder, chatItemType);
			holder.getIvUserAlbum().setTag(cm.getUserid());
			holder.getIvUserAlbum().setOnClickListener(albumOnClick);
			holder.getTvUserName().setText(cm.getUsername());
			if("".equals(cm.getChatdate())){
				holder.getTvChatDate().setVisibility(View.GONE);
			}else{
				holder.getTvChatDate().setVisibility(View.VISIBLE);
			}
			holder.getTvChatDate().setText(cm.getChatdate());
		}else if (chatItemType == 11) {
			if ("".equals(cm.getChatdate())) {
				noticeHolder.getTvChatDate().setVisibility(View.GONE);
			} else {
				noticeHolder.getTvChatDate().setVisibility(View.VISIBLE);
			}
			noticeHolder.getTvChatDate().setText(cm.getChatdate());
		}
		// Send status applies only to the listed types. Both indicators are hidden first so a
		// recycled row starts clean. Send flag 1 or 4 shows the progress spinner, 2 shows the
		// status icon, and any other value shows neither.
		if (chatItemType==1||chatItemType == 3 || chatItemType == 5 || chatItemType == 7 ||chatItemType==9 ||
				chatItemType == 13 || chatItemType == RED_PACKET_TO|| chatItemType==15||chatItemType==PUSH_MSG_TO || chatItemType == FINANCIAL_SERVICE || chatItemType== CARD_MSG_SEND
				|| chatItemType == CARD_MSG_RECEIVE || chatItemType == UNKNOWN_TO ||chatItemType == UNKNOWN_FROM) {
			setVisibility(holder.getSendProgress(), View.GONE);
			setVisibility(holder.getIvSendStatus(), View.GONE);
			if (cm.getSendflag() == 1 || cm.getSendflag() == 4) {
				setVisibility(holder.getSendProgress(), View.VISIBLE);
			} else if (cm.getSendflag() == 2) {
				setVisibility(holder.getIvSendStatus(), View.VISIBLE);
			}
		}
		// Finance service rows may carry robot JSON. A notice message other than artificial_isEnd
		// hides the bubble and puts its show text in the date slot. Otherwise the bubble shows,
		// with the show text (if any) replacing the content. The row then adds the ended-service
		// view, the human-agent link or a numbered QA list.
		if (chatItemType == FINANCIAL_SERVICE) {
			ChatItemFinanceServiceHolder serviceHolder = (ChatItemFinanceServiceHolder) holder;
			String content = cm.getContent();
			if(ChatHelper.isRobotMessage(content)){
				// Every "&nbsp;" is removed from the robot payload before JSON parsing. The
				// stripped text is also what is displayed when no show text replaces it.
				content = content.replaceAll("&nbsp;", "");
				ChatRobotReceive robotReceive = JsonUtils.jsonToObject(content, ChatRobotReceive.class);
				if(ValidUtils.isValid(robotReceive)){
					if(TextUtils.equals(robotReceive.getMsgType(), "notice") && !TextUtils.equals(robotReceive.getType(), "artificial_isEnd")){
						serviceHolder.getChatitemly().setVisibility(View.GONE);
						if(ValidUtils.isValid(robotReceive.getShow())){
							serviceHolder.getTvChatDate().setVisibility(View.VISIBLE);
							serviceHolder.getTvChatDate().setText(robotReceive.getShow());
						}
					}else {
						serviceHolder.getChatitemly().setVisibility(View.VISIBLE);
						if(ValidUtils.isValid(robotReceive.getShow())){
							content = robotReceive.getShow();
						}
						if(TextUtils.equals(robotReceive.getType(), "artificial_isEnd")){	//人工服务已结束
							serviceHolder.getIsEndAskView().setVisibility(View.VISIBLE);
							serviceHolder.getTvArtificial().setVisibility(View.GONE);
							serviceHolder.getQaLayout().setVisibility(View.GONE);
						}else {
							serviceHolder.getIsEndAskView().setVisibility(View.GONE);

							if(TextUtils.equals(robotReceive.getType(), "robot_artificial") || (ValidUtils.isValid(robotReceive.getShow()) && robotReceive.getShow().contains("人工客服"))){
								// Keeps the text up to and including the three characters of
								// "请点击", and tvArtificial is shown alongside. For example,
								// "如需帮助请点击这里" becomes "如需帮助请点击". If the marker is missing, the
								// text stays whole.
								if (content.contains("请点击")) {
									content = content.substring(0, content.indexOf("请点击")+3);
								}
								serviceHolder.getTvArtificial().setVisibility(View.VISIBLE);
							}else {
								serviceHolder.getTvArtificial().setVisibility(View.GONE);
							}
							if(ValidUtils.isValid(robotReceive.getQa())){
								serviceHolder.getQaLayout().setVisibility(View.VISIBLE);
								// The QA layout is emptied before entries are added, because a
								// recycled row may still hold the list of another message. Entries
								// are numbered from 1, so a second question q appears as "2、q".
								serviceHolder.getQaLayout().removeAllViews();
								for (int i=0;i<robotReceive.getQa().size();i++){
									TextView textView = new TextView(getContext());
									String record = String.format("%s、%s",i+1,robotReceive.getQa().get(i));
									textView.setText(record);
									textView.setPadding(0,PxUtils.dp2px(getContext(),4),0,0);
									textView.setTextColor(getContext().getColor(R.color.blue));
									serviceHolder.getQaLayout().addView(textView);
								}
							}else {
								serviceHolder.getQaLayout().setVisibility(View.GONE);
							}
						}
					}
				}
			}
			// Content that is not robot JSON, or robot JSON that fails to parse, still goes
			// through showTextMessage, which applies the finance robot filter again.
			showTextMessage(content,  cm,  serviceHolder.getTvChatContent());
			return convertView;
		} else if(chatItemType == EVALUATE) {
			// The stored human-agent nickname replaces the sender's name only while the
			// application is in artificial mode and the nickname is valid. No other field of an
			// evaluate card is bound here.
			SharedPreferences pf = ECloudApp.i().getSharedPreferences(ECloudApp.i().getResources().getString(R.string.packagename), Context.MODE_PRIVATE);
			String nickName = pf.getString("artificial_service_nickname","");
			ChatItemEvaluateHolder serviceHolder = (ChatItemEvaluateHolder) holder;
			if (BaseApplication.getApplication().isArtificial() && ValidUtils.isValid(nickName)){            //是否客服聊天
				serviceHolder.getTvUserName().setText(nickName);
			}else {
				serviceHolder.getTvUserName().setText(cm.getUsername());
			}
			return convertView;
		} else if (chatItemType == IT_SERVICE_EVALUATE) {
			itEvaluate((ChatItemEvaluateHolder) holder, cm);
			return convertView;
		}else if (chatItemType == IT_SERVICE_EVALUATE_RESULT){
			itEvaluateResult((ChatItemEvaluateHolder) holder, cm);
			return convertView;
		}else if(chatItemType == CARD_MSG_RECEIVE || chatItemType == CARD_MSG_SEND) {
			// Card rows parse the content again as FunctionText. Link messages show the detail,
			// the icon and the system name. Merged chat records hide the icon and use a fixed
			// label.
			ChatItemCardHolder cardHolder = (ChatItemCardHolder) holder;
			FunctionText t = JsonUtils.jsonToObject(cm.getContent(), FunctionText.class);
			cardHolder.getTvMergeTitle().setText(t.getTitle());
			if (TextUtils.equals(t.getType(),"wxlinkmsg")) {
				cardHolder.getTvSubMergeMsg().setText(t.getDetail());
				cardHolder.getIvSystemIcon().setVisibility(View.VISIBLE);
				ImageUtils.loadImg(getContext(),t.getIcon(), R.drawable.icon,cardHolder.getIvSystemIcon());
				cardHolder.getTvSystemName().setText(t.getSystemName());
			}else {
				cardHolder.getIvSystemIcon().setVisibility(View.GONE);
				cardHolder.getTvSubMergeMsg().setText(t.getDigest());
				cardHolder.getTvSystemName().setText("聊天记录");
			}
			return convertView;
		}else if (chatItemType == 20) {
			// The invitation hides its accept, online and duration views. The start time in
			// milliseconds is formatted twice, once as a date and once as hours and minutes, and
			// the two parts are joined by two spaces. A click opens the conference details by id.
			ChatItemConferenceInvitationHolder confHolder = (ChatItemConferenceInvitationHolder) holder;
			ConferenceModel confModel = MeetingConfig.fromJson(cm.getContent());
			confHolder.getConfNoticIcon().setImageResource(R.drawable.conference_invite_image);
			confHolder.getConfAccept().setVisibility(View.GONE);
			confHolder.getConfTitle().setText(confModel.getTitle());
			// The creator id arrives as a string and is parsed into an int to look up the
			// creator's name.
			String publishUserName = "发起人：" + ChatDAO.getInstance().getUsername(Integer.valueOf(confModel.getCreatorid()));
			confHolder.getConfPublishUserName().setText(publishUserName);
			if (!confModel.getLocation().isEmpty()) {
				confHolder.getConfPublishAddress().setVisibility(View.VISIBLE);
				confHolder.getConfPublishAddress().setText("地点：" + confModel.getLocation());
			} else {
				confHolder.getConfPublishAddress().setVisibility(View.GONE);
			}
			confHolder.getConfOnline().setVisibility(View.GONE);
			String timeData = "时    间：" + UtilsForConferenceList.getDateTimeByMillisecond(confModel.getStarttime()+"","yyyy-MM-dd");
			timeData += "  " + UtilsForConferenceList.getDateTimeByMillisecond(confModel.getStarttime()+"", "HH:mm");
			confHolder.getConfTimeData().setText(timeData);
			confHolder.getConfContinuedTime().setVisibility(View.GONE);
			confHolder.getLl_main().setOnClickListener(new ConferenceClickListener(confModel.getConfid()));
		} else if (chatItemType == 22) {
			// Types 22 and 24 build a sentence from the creator's name and the conference title:
			// one says the conference was cancelled, the other that the reader was removed from
			// it. Types 21 and 23 share this layout but get no content here.
			ChatItemConferenceModifyHolder confHolder = (ChatItemConferenceModifyHolder) holder;
			ConferenceModel confModel = MeetingConfig.fromJson(cm.getContent());
			confHolder.getConfSee().setVisibility(View.GONE);
			confHolder.getConfReply().setVisibility(View.GONE);
			StringBuffer sbf = new StringBuffer();
			sbf.append(ChatDAO.getInstance().getUsername(Integer.valueOf(confModel.getCreatorid()))).append("已取消“").append(confModel.getTitle()).append("”会议。");
			confHolder.getConfContent().setTextSize(16);
			confHolder.getConfContent().setTextColor(mContext.getResources().getColor(R.color.black));
			confHolder.getConfContent().setText(sbf.toString());
		} else if (chatItemType == 24) {
			ChatItemConferenceModifyHolder confHolder = (ChatItemConferenceModifyHolder) holder;
			ConferenceModel confModel = MeetingConfig.fromJson(cm.getContent());
			confHolder.getConfSee().setVisibility(View.GONE);
			confHolder.getConfReply().setVisibility(View.GONE);
			StringBuffer sbf = new StringBuffer();
			sbf.append("您已被").append(ChatDAO.getInstance().getUsername(Integer.valueOf(confModel.getCreatorid()))).append("移出“").append(confModel.getTitle()).append("”会议。");
			confHolder.getConfContent().setTextSize(16);
			confHolder.getConfContent().setTextColor(mContext.getResources().getColor(R.color.black));
			confHolder.getConfContent().setText(sbf.toString());
		} else if (chatItemType == 1 || chatItemType == 2
				|| chatItemType == 25 || chatItemType == 26
				|| chatItemType == UNKNOWN_TO || chatItemType == UNKNOWN_FROM) {
			// A msgType of 50 marks a revoked message. Rows that are not revoked first reset every
			// revoke view, because the holder may come from a revoked row. Push rows show the push
			// model's inner content when it parses with msgtype 1000.
			ChatItemTextHolder textHolder = (ChatItemTextHolder) holder;
			if (chatItemType == 2) {
				textHolder.getIvReceipt().setVisibility(View.GONE);
				textHolder.getIvReceipt().setOnClickListener(null);
			}
			if (cm.getMsgType() != 50) {
				if (textHolder.getChatitemly() != null) {
					textHolder.getChatitemly().setVisibility(View.VISIBLE);
				}
				if (textHolder.getChatitemrl() != null) {
					textHolder.getChatitemrl().setVisibility(View.VISIBLE);
				}
				if (textHolder.getTvChatRevoke() != null) {
					textHolder.getTvChatRevoke().setVisibility(View.GONE);
				}
				if(textHolder.getRevokeSendView() != null) {
					textHolder.getRevokeSendView().setVisibility(View.GONE);
				}
				if(chatItemType == PUSH_MSG_FROM|| chatItemType == PUSH_MSG_TO){
					L.test(" msgtype == PUSH_MSG_TO || msgtype == PUSH_MSG_FROM ");
                    PushMsgModel pushMsgModel = PushMsgConfig.fromJson(cm.getContent());
                    boolean isValidByPushMsgModel = ValidUtils.isValid(pushMsgModel);
					if(isValidByPushMsgModel && pushMsgModel.getMsgtype() == 1000) {
						showTextMessage(pushMsgModel.getContent(), cm, textHolder.getTvChatContent());
					} else {
						showTextMessage(cm, textHolder.getTvChatContent());
					}
				} else {
					showTextMessage(cm, textHolder.getTvChatContent());
				}
			} else {
				// For revoked rows, flag 1 replaces the bubble with the revoke text. Flag 2 hides
				// the right bubble and shows the revokeSend view, whatever type the FunctionText
				// has.
				String content = cm.getChatContent();
				if (cm.getFromToFlag() == 1) {
					textHolder.getChatitemly().setVisibility(View.GONE);
					textHolder.getTvChatRevoke().setText(cm.getContent());
					textHolder.getTvChatRevoke().setVisibility(View.VISIBLE);
				} else if (cm.getFromToFlag() == 2) {
					textHolder.getChatitemrl().setVisibility(View.GONE);
					FunctionText functionText = FunctionTextConfig.fromJson(content);
					if (ValidUtils.isValid(functionText)) {
						if (TextUtils.equals("revokeSend", functionText.getType())) {
							textHolder.getRevokeSendView().setVisibility(View.VISIBLE);
							textHolder.getTvRevokeSend().setVisibility(View.GONE);
						} else {
							textHolder.getRevokeSendView().setVisibility(View.VISIBLE);
							textHolder.getTvRevokeSend().setVisibility(View.GONE);
						}
					}
				}
			}
			// Content type 50 is checked apart from msgType. It hides the bubble and the revoke
			// views in both directions.
			if(cm.getContenttype() == 50){
				if (cm.getFromToFlag()==1) {
					textHolder.getChatitemly().setVisibility(View.GONE);
					textHolder.getTvChatRevoke().setVisibility(View.GONE);
				} else if (cm.getFromToFlag()==2) {
					textHolder.getChatitemrl().setVisibility(View.GONE);
					if (textHolder.getTvChatRevoke() != null) {
						textHolder.getTvChatRevoke().setVisibility(View.GONE);
					}
					if (textHolder.getRevokeSendView() != null) {
						textHolder.getRevokeSendView().setVisibility(View.GONE);
					}
				}
			}
		} else if (chatItemType == 3 || chatItemType == 4) {
			ChatItemImageHolder imageHolder = (ChatItemImageHolder) holder;
			if(cm.getMsgType() == 50){
				if (cm.getFromToFlag()==1) {
					imageHolder.getChatitemly().setVisibility(View.GONE);
					imageHolder.getTvChatRevoke().setText(cm.getContent());
					imageHolder.getTvChatRevoke().setVisibility(View.VISIBLE);
				} else if (cm.getFromToFlag()==2) {
					imageHolder.getChatitemrl().setVisibility(View.GONE);
					imageHolder.getTvChatRevoke().setText(cm.getContent());
					imageHolder.getTvChatRevoke().setVisibility(View.VISIBLE);
				}
			}else{
				// The loading spinner starts hidden and is shown again only when a download is
				// queued. Right rows hide their upload overlays. Left rows show the
				// download-status icon only for send flag 100, and a click on it retries the
				// download.
				imageHolder.getIvloadingBar().setVisibility(View.GONE);
				if(chatItemType == 3){
					imageHolder.getIvImageIcoNomal().setVisibility(View.GONE);
					imageHolder.getIvImageTrans().setVisibility(View.GONE);
					imageHolder.getTvImageProgress().setVisibility(View.GONE);
				}else{
					imageHolder.getIvDownloadStatus().setVisibility(View.GONE);
					if(cm.getSendflag()==100){
						imageHolder.getIvDownloadStatus().setVisibility(View.VISIBLE);
						imageHolder.getIvDownloadStatus().setOnClickListener(new ReLoadMsgListener(cm));
					}
				}
				// A row with a URL but no local path shows a placeholder and is marked as a
				// thumbnail. With send flag 100 the automatic download is skipped, so a failed
				// item waits for the retry click. A local path is decoded through the cache in
				// showImageMessage.
				if (TextUtils.isEmpty(cm.getAttachment())
						&& !TextUtils.isEmpty(cm.getAttachmentUrl())) {
					imageHolder.getIvImageIco().setImageResource(R.drawable.default_image_icon);
					cm.setIsthumbnail(1);
					if(cm.getSendflag()!=100){
						imageHolder.getIvloadingBar().setVisibility(View.VISIBLE);
						downloadChatContent(cm);
					}
				} else {
					showImageMessage(cm, imageHolder);
				}
			}
		} else if (chatItemType == 5 || chatItemType == 6) {
			ChatItemVoiceHolder voiceHolder = (ChatItemVoiceHolder) holder;
			// The attachment size is shown followed by a double-quote mark, so 12 appears as 12".
			voiceHolder.getTvVoiceSize().setText(cm.getAttachmentSize() + "\"");
			TextView nomal = voiceHolder.getTvVoiceSize();
			if (chatItemType == 5) {
				// The bubble widens with the size: the padding on the far side is size times
				// destination_3, but never less than destination_30. For example, size 20 gives 20
				// times destination_3 unless that falls below destination_30. Right rows pad the
				// right edge and left rows the left edge.
				int nomal_per = (int) (cm.getAttachmentSize() * getContext()
						.getResources().getDimension(R.dimen.destination_3));
				if (nomal_per > getContext().getResources().getDimension(
						R.dimen.destination_30)) {
					nomal.setPadding(nomal.getPaddingLeft(),
							nomal.getPaddingTop(), nomal_per,
							nomal.getPaddingBottom());
				} else {
					nomal.setPadding(nomal.getPaddingLeft(),
							nomal.getPaddingTop(),
							(int) getContext().getResources().getDimension(
									R.dimen.destination_30),
							nomal.getPaddingBottom());
				}
			} else if(chatItemType == 6){
				voiceHolder.getIvDownloadStatus().setVisibility(View.GONE);
				voiceHolder.getIvloadingBar().setVisibility(View.GONE);
				if(cm.getSendflag()==100){
					voiceHolder.getIvDownloadStatus().setVisibility(View.VISIBLE);
					voiceHolder.getIvNewFlag().setVisibility(View.GONE);
					voiceHolder.getIvDownloadStatus().setOnClickListener(new ReLoadMsgListener(cm));
				}
				// The listen flag read from the store decides whether the unplayed marker shows; a
				// value of 1 hides it. The stored value must be a numeric string for the parse.
				int value = Integer.parseInt(chatDao.getListenFlag(cm.getId()));
				voiceHolder.getIvNewFlag().setVisibility(value == 1 ? View.GONE:View.VISIBLE);
				int left_per = (int) (cm.getAttachmentSize() * getContext().getResources().getDimension(R.dimen.destination_3));
				if (left_per > getContext().getResources().getDimension(
						R.dimen.destination_30)) {
					nomal.setPadding(left_per, nomal.getPaddingTop(),
							nomal.getPaddingRight(), nomal.getPaddingBottom());
				} else {
					nomal.setPadding(
							(int) getContext().getResources().getDimension(
									R.dimen.destination_30),
							nomal.getPaddingTop(), nomal.getPaddingRight(),
							nomal.getPaddingBottom());
				}
				// As with images, a left voice row downloads automatically only when its send flag
				// is not 100.
				if (cm.getSendflag()!=100&&TextUtils.isEmpty(cm.getAttachment())&&!TextUtils.isEmpty(cm.getAttachmentUrl())) {
					voiceHolder.getIvloadingBar().setVisibility(View.VISIBLE);
					downloadChatContent(cm);
				}
			}
			// The play listener is attached only once a local path exists. Otherwise it is
			// cleared, so a recycled row cannot play another message. DownloaderHandler attaches
			// it when the download finishes.
			if (!TextUtils.isEmpty(cm.getAttachment())) {
				voiceHolder.getVoiceLayout().setOnClickListener(new VoiceClick(cm));
			} else {
				voiceHolder.getVoiceLayout().setOnClickListener(null);
			}
		} else if (chatItemType == 9 || chatItemType == 10) {
			ChatItemTextHolder textHolder = (ChatItemTextHolder) holder;
			textHolder.getIvloadingBar().setVisibility(View.GONE);
			// An incoming long-text row writes receipt flag 2 to the store every time it is bound.
			if (chatItemType == 10) {
				if (cm.getSendflag() == 100) {
					textHolder.getIvDownloadStatus().setVisibility(View.VISIBLE);
					textHolder.getIvDownloadStatus().setOnClickListener(new ReLoadMsgListener(cm));
				}
				textHolder.getIvReceipt().setVisibility(View.GONE);
				// 完成阅读
				chatDao.updateReceiptFlag(String.valueOf(cm.getId()),
						2);
			}
			// With no local file the content view is blanked and the text file is queued.
			// onComplete later reads the file into the model's content, and the handler renders
			// it.
			if (TextUtils.isEmpty(cm.getAttachment()) && !TextUtils.isEmpty(cm.getAttachmentUrl())) {
				textHolder.getTvChatContent().setText("");
				if(cm.getSendflag()!=100){
					textHolder.getIvloadingBar().setVisibility(View.VISIBLE);
					downloadChatContent(cm);
				}
			} else {
				showLongTextMessage(cm, textHolder.getTvChatContent());
			}
			//撤回消息
			String content = cm.getContent();
			// For revoked long text, flag 1 shows the revoke text in place of the bubble. Flag 2
			// hides the right bubble and status icon, then shows either the revokeSend view or the
			// revoke text, depending on the FunctionText type. Rows that are not revoked restore
			// the bubble and hide both revoke views.
			if(cm.getMsgType() == 50){
				if (cm.getFromToFlag()==1) {
					textHolder.getChatitemly().setVisibility(View.GONE);
					textHolder.getTvChatRevoke().setText(cm.getContent());
					textHolder.getTvChatRevoke().setVisibility(View.VISIBLE);
				} else if (cm.getFromToFlag()==2) {
					textHolder.getChatitemrl().setVisibility(View.GONE);
					textHolder.getIvSendStatus().setVisibility(View.GONE);
					textHolder.getChatitemrl().setVisibility(View.GONE);
					FunctionText functionText = FunctionTextConfig.fromJson(content);
					if (ValidUtils.isValid(functionText)) {
						if (TextUtils.equals("revokeSend", functionText.getType())) {
							textHolder.getRevokeSendView().setVisibility(View.VISIBLE);
							textHolder.getTvRevokeSend().setVisibility(View.GONE);
						} else {
							textHolder.getTvChatRevoke().setText(cm.getContent());
							textHolder.getTvChatRevoke().setVisibility(View.VISIBLE);
						}
					}
				}
			} else {
				if (cm.getFromToFlag()==1) {
					textHolder.getChatitemly().setVisibility(View.VISIBLE);
					textHolder.getTvChatRevoke().setVisibility(View.GONE);
				} else if (cm.getFromToFlag()==2) {
					textHolder.getChatitemrl().setVisibility(View.VISIBLE);
					if (textHolder.getTvChatRevoke() != null) {
						textHolder.getTvChatRevoke().setVisibility(View.GONE);
					}
					if (textHolder.getRevokeSendView() != null) {
						textHolder.getRevokeSendView().setVisibility(View.GONE);
					}
				}
			}
		}  else if (chatItemType == 7 || chatItemType == 8) {
			ChatItemAttachHolder attachHolder = (ChatItemAttachHolder) holder;
			if(cm.getMsgType() != 50){
				String attname = cm.getAttachmentName();
				DecimalFormat formater = new DecimalFormat("#.00");
				// Bytes are divided by 1024 into KB as a float. For example, 2621440 bytes is 2560
				// KB and shows as (2.50M), and 51200 bytes shows as (50.00KB).
				float filesize = Float.valueOf(cm.getAttachmentSize()) / 1024;
				attachHolder.getTvAttachmentDesc().setText(attname);
				if (filesize > 1024) {// 文件大小如果超过1M则显示成M为单位
					attachHolder.getTvAttachmentDesc().append(
							"(" + formater.format(filesize / 1024) + "M)");
				} else {
					attachHolder.getTvAttachmentDesc().append("("
							+ formater.format(filesize) + "KB)");
				}
				// The icon shows whether a local copy exists. AttachmentClick gets a null cloud
				// model, so its download goes through ChatContentDownLoad.
				if (!TextUtils.isEmpty(cm.getAttachment())) {
					attachHolder.getIvAttachmentIco().setImageResource(R.drawable.attachment_ok);
				} else {
					attachHolder.getIvAttachmentIco().setImageResource(R.drawable.attachment);
				}
				attachHolder.getIvAttachmentIco().setOnClickListener(new AttachmentClick(cm, null));
			}else{
				if (cm.getFromToFlag()==1) {
					attachHolder.getChatitemly().setVisibility(View.GONE);
					attachHolder.getTvChatRevoke().setText(cm.getContent());
					attachHolder.getTvChatRevoke().setVisibility(View.VISIBLE);
				} else if (cm.getFromToFlag()==2) {
					attachHolder.getChatitemrl().setVisibility(View.GONE);
					attachHolder.getTvChatRevoke().setText(cm.getContent());
					attachHolder.getTvChatRevoke().setVisibility(View.VISIBLE);
				}
			}
		}  else if (chatItemType == 18 || chatItemType == 19) {
			ChatItemAttachHolder attachHolder = (ChatItemAttachHolder) holder;
			// Cloud file rows take the name, the size and the save-to-cloud flag from the JSON
			// content rather than from the model's attachment fields.
			ChatCloudFileModel cloudFileModel = ChatCloudFile2Json
					.getCloudFileModel(cm.getContent());

              if(cm.getMsgType() != 50){
                if (cloudFileModel.getIs_save_to_cloud() == 1) { // 是否转存
                    attachHolder.getCloudFlag().setVisibility(View.VISIBLE);
                } else {
                    attachHolder.getCloudFlag().setVisibility(View.GONE);
                }

                String attname = cloudFileModel.getFilename();
                int fileIcon = ImageUtil.getFileIcon(attname, mContext);
				attachHolder.getIvAttachmentIco().setImageResource(fileIcon);

                DecimalFormat formater = new DecimalFormat("#.00");
                float filesize = Float.valueOf(cloudFileModel.getFilesize()) / 1024;
                attachHolder.getTvAttachmentDesc().setText(attname);
                // The #.00 pattern drops the leading zero for values below 1, so a "0" is
                // prefixed. 512 bytes is 0.5 KB, which formats as .50 and shows as 0.50KB; 3145728
                // bytes shows as 3.00MB.
                if (filesize > 1024) {// 文件大小如果超过1M则显示成M为单位
                    attachHolder.getTvAttachmentSize().setText(formater.format(filesize / 1024) + "MB");
                } else if (filesize < 1) {
                    attachHolder.getTvAttachmentSize().setText("0" + formater.format(filesize) + "KB");
                } else {
                    attachHolder.getTvAttachmentSize().setText(formater.format(filesize) + "KB");
                }
                if (cm.getAttachment() != null && !TextUtils.isEmpty(cm.getAttachment())) {
                    attachHolder.getTvAttachmentProgress().setText(R.string.chat_content_file_down);
                } else {
                    attachHolder.getTvAttachmentProgress().setText(R.string.chat_content_file_undown);
                }
                // The whole cell is clickable and the cloud model is passed, so the download goes
                // through YunpanManager.
                attachHolder.getChatContentCell().setOnClickListener(new AttachmentClick(cm, cloudFileModel));
				if (attachHolder.getChatitemly() != null) {
					attachHolder.getChatitemly().setVisibility(View.VISIBLE);
				}
				if (attachHolder.getChatitemrl() != null) {
					attachHolder.getChatitemrl().setVisibility(View.VISIBLE);
				}
				if (attachHolder.getTvChatRevoke() != null) {
					attachHolder.getTvChatRevoke().setVisibility(View.GONE);
				}
            }else{
            	attachHolder.getCloudFlag().setVisibility(View.GONE);
                if (cm.getFromToFlag()==1) {
                    attachHolder.getChatitemly().setVisibility(View.GONE);
                    attachHolder.getTvChatRevoke().setText(cm.getContent());
                    attachHolder.getTvChatRevoke().setVisibility(View.VISIBLE);
                } else if (cm.getFromToFlag()==2) {
                    attachHolder.getChatitemrl().setVisibility(View.GONE);
                    attachHolder.getTvChatRevoke().setText(cm.getContent());
                    attachHolder.getTvChatRevoke().setVisibility(View.VISIBLE);
                }
            }
		} else if (chatItemType == 13 || chatItemType == 14) {
			ChatItemVideoHolder videoHolder = (ChatItemVideoHolder) holder;
			videoHolder.getIvloadingBar().setVisibility(View.GONE);
			if(cm.getMsgType() != 50){
				if(chatItemType == 13){
					videoHolder.getIvImageTrans().setVisibility(View.GONE);
					videoHolder.getTvImageProgress().setVisibility(View.GONE);
				}else{
					videoHolder.getIvDownloadStatus().setVisibility(View.GONE);
					if(cm.getSendflag()==100){
						videoHolder.getIvDownloadStatus().setVisibility(View.VISIBLE);
						videoHolder.getIvDownloadStatus().setOnClickListener(new ReLoadMsgListener(cm));
					}
				}
				// With a local file, the first frame is shown as a still with a play icon. When a
				// download finishes, DownloaderHandler starts looping playback in the row's video
				// view.
				if (TextUtils.isEmpty(cm.getAttachment())&&!TextUtils.isEmpty(cm.getAttachmentUrl())) {
					if(cm.getSendflag()!=100){
						videoHolder.getIvloadingBar().setVisibility(View.VISIBLE);
						downloadChatContent(cm);
					}
				} else {
					showVideoImage(cm, videoHolder);
				}
			}else{
				{
					if (cm.getFromToFlag()==1) {
						videoHolder.getChatitemly().setVisibility(View.GONE);
						videoHolder.getTvChatRevoke().setText(cm.getContent());
						videoHolder.getTvChatRevoke().setVisibility(View.VISIBLE);
					} else if (cm.getFromToFlag()==2) {
						videoHolder.getChatitemrl().setVisibility(View.GONE);
						videoHolder.getTvChatRevoke().setText(cm.getContent());
						videoHolder.getTvChatRevoke().setVisibility(View.VISIBLE);
					}
				}
			}
		} else if (chatItemType == 15 || chatItemType == 16) {
			final ChatItemLocationHolder hd = (ChatItemLocationHolder) holder;
			// The map preview is loaded by Glide from a URL built from the coordinates, with
			// rounded corners and a grey placeholder. A click opens LocationResultActivity with
			// the same coordinates and address.
			final LocationModel locationModel = LocationConfig.fromJson(cm.getContent());
			if (locationModel != null) {
				final LocationModel.Location location = locationModel.getLocation();
                hd.getLocationTv().setText(location.getAddress());
                Glide.with(mContext)
                        .load(LocationConfig.getMapUrl(location.getLatitude(), location.getLongitude()))
                        .bitmapTransform(new GlideRoundTransform(mContext, 3))
                        .placeholder(new ColorDrawable(0xffe9e9e9))
                        .into(hd.getMapIv());
                hd.getMapIv().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						LocationResultActivity.actionStart(mContext, location.getLatitude(), location.getLongitude(), location.getAddress());
						NBSEventTraceEngine.onClickEventExit();
					}
				});
			}
		} else if (chatItemType == 11) {
		    // The notice text is hidden when it contains the model's username, and shown
		    // otherwise.
		    if(!cm.getContent().contains(cm.getUsername().toString())){
		    	noticeHolder.getTvChatNotice().setVisibility(View.VISIBLE);
		    	noticeHolder.getTvChatNotice().setText(cm.getContent());
            }else {
		    	noticeHolder.getTvChatNotice().setVisibility(View.GONE);
            }
		}

		// Receipt messages and msgType 1 messages get a status line. For flag 2 rows in chat types
		// 1 and 2, a receipt message shows read or unread plus the yhby count, depending on
		// whether YhbyDAO reports at least one reader. In other chats the model's read flag picks
		// the read or unread text. Flag 1 rows show the send-receipt prompt for receipt 1 and the
		// already-sent text for receipt 2.
		if (cm.getMsgType() == 1 || cm.getReceipt() == 1||cm.getReceipt()==2) {
			holder.getYhbyView().setVisibility(View.VISIBLE);
			if (cm.getFromToFlag()==2) {
				if(chatType == 1||chatType == 2){
					if(cm.getMsgType() != 1 && cm.getReceipt()==1){
						if(YhbyDAO.getInstance().getYhbyMemberByReadCount(""+cm.getMsgid(),1)>0){
							holder.getYhbyView().setText(mContext.getResources().getString(R.string.read_receipt)+"   "+cm.getYhbyCount());
						}else{
							holder.getYhbyView().setText(mContext.getResources().getString(R.string.unread_receipt)+"   "+cm.getYhbyCount());
						}
					}
				}else{
					if (cm.getReadflag() == 1) {
						if(cm.getMsgType() == 1){
							holder.getYhbyView().setText(mContext.getResources().getString(R.string.read_yhby));
						}else{
							if(cm.getReceipt()==1){
								holder.getYhbyView().setText(mContext.getResources().getString(R.string.read_receipt));
							}					
						}
					}else{
						if(cm.getMsgType() == 1){
							holder.getYhbyView().setText(mContext.getResources().getString(R.string.unread_yhby));
						}else{
							if(cm.getReceipt()==1){
								holder.getYhbyView().setText(mContext.getResources().getString(R.string.unread_receipt));
							}					
						}
					}
				}
			}else{
				if(cm.getReceipt()==1){
					holder.getYhbyView().setText(mContext.getResources().getString(R.string.click_send_receipt));
				}else if(cm.getReceipt()==2){
					holder.getYhbyView().setText(mContext.getResources().getString(R.string.receipt_already_send));
				}
			}			
		}else if(chatItemType!=11 && chatItemType!=RED_PACKET_ACTION){
			// Otherwise the line is hidden so a recycled row does not keep an old status. The null
			// check covers layouts that have no such view.
			if (holder.getYhbyView() != null) {
				holder.getYhbyView().setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@NBSInstrumented
	class ConferenceClickListener implements View.OnClickListener{
		/**
		 * Keeps the conference id as a string; onClick converts it to a long before asking
		 * MeetingManager to show the details.
		 */
		private String confId;
		public ConferenceClickListener(String confId){
			this.confId = confId;
		}
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			MeetingManager.inst.showConferenceDetails(mContext,Long.valueOf(confId));
			NBSEventTraceEngine.onClickEventExit();
		}
	}


	/**
	 * 获取生成视频缩略图
	 * 
	 */
	private Bitmap getFirstFrame(String videoPath) {
		// Returns null when the path does not exist or the retriever rejects it with
		// IllegalArgumentException. Without a time argument, getFrameAtTime lets the retriever
		// choose the frame.
		File file = new File(videoPath);
		Bitmap frame = null;
		if(!file.exists()){
			return frame;
		}
		try {
			MediaMetadataRetriever mmr = new MediaMetadataRetriever();
			mmr.setDataSource(videoPath);
			frame = mmr.getFrameAtTime();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} 
		return frame;
	}

	/**
	 * 视频缩略图
	 * 
	 * @param cm
	 * @param holder
	 */
	private void showVideoImage(ChatContentModel cm, ChatItemVideoHolder holder) {
		holder.getChatPlayerView().setVisibility(View.GONE);
		Bitmap frame = null;
		// Frames are cached under the attachment path, in the same map that holds the avatars. A
		// reclaimed soft reference leads to a new decode, and a null frame is never cached, so a
		// missing file is tried again on every bind.
		if(imageCache.containsKey(cm.getAttachment())){
			frame =  imageCache.get(cm.getAttachment()).get();
		}
		if(frame==null){
			frame = getFirstFrame(cm.getAttachment());
			if(frame != null){imageCache.put(cm.getAttachment(), new SoftReference<Bitmap>(frame));}
		}
		holder.getIvImageIcoNomal().setImageBitmap(frame);
		holder.getIvImageIcoNomal().setVisibility(View.VISIBLE);
		holder.getVideoPlayerIcon().setVisibility(View.VISIBLE);
	}

	/**
	 * 视频消息点击后播放
	 * 
	 * @param cm
	 * @param holder
	 */
	private void showVideoMessage(ChatContentModel cm, ChatItemVideoHolder holder) {
		Uri.parse(cm.getAttachment());
		// Swaps the still image and play icon for the texture view, then starts looping playback
		// of the local file. The view is kept in videoView.
		videoView = holder.getChatPlayerView();
		videoView.setVisibility(View.VISIBLE);
		holder.getIvImageIcoNomal().setVisibility(View.GONE);
		holder.getVideoPlayerIcon().setVisibility(View.GONE);
		videoView.setDataSource(cm.getAttachment());
		videoView.play();
		videoView.setLooping(true);
	}

	/**
	 * 加载头像显示
	 */
	private void showUserAlbum(ChatContentModel cm, ChatItemHolder holder, int chatItemType) {
		// A user with update time 0 and no stored album file gets a generated default avatar,
		// drawn from a resource chosen by user id and from the username. Otherwise the cached or
		// freshly read 120 by 120 album is used. When reading fails, the generated default is used
		// instead.
		String key = String.valueOf(cm.getUserid());
		Bitmap defaultAlbum = null;
		Bitmap nomalAlbum = null;

		int updateTime = organizationDao.getAlbumUpdateTime(cm.getUserid());

		int loginType = ECloudApp.i().getUserLogintype(cm.getUserid());
		int logonOnline = ECloudApp.i().getUserOnLineType(cm.getUserid());

		if (updateTime == 0 && "".equals(FileHelper.getAlbum(cm.getUserid()))) {
			defaultAlbum = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(),
						ImageUtil.getRandomResid(cm.getUserid()));
			defaultAlbum = ImageUtil.getDefaultAlbum(mContext, defaultAlbum,cm.getUsername(), 12, R.color.white, false);
			holder.getIvUserAlbum().setImageBitmap(defaultAlbum);
		} else{
			if(imageCache.containsKey(key)){
				nomalAlbum =  imageCache.get(key).get();
				holder.getIvUserAlbum().setImageBitmap(nomalAlbum);
			}
			if(nomalAlbum ==null){
				nomalAlbum = FileHelper.readUserAlbum(cm.getUserid(),120,120,1);
				nomalAlbum = BitmapUtil.cropBitmap(nomalAlbum);
				nomalAlbum = BitmapUtil.getRoundedCornerBitmap(nomalAlbum);
				if(nomalAlbum != null){imageCache.put(key, new SoftReference<Bitmap>(nomalAlbum));}
			}
			if(nomalAlbum==null){
				defaultAlbum = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(),
						ImageUtil.getRandomResid(cm.getUserid()));
				defaultAlbum = ImageUtil.getDefaultAlbum(mContext, defaultAlbum,cm.getUsername(), 12, R.color.white, false);
				holder.getIvUserAlbum().setImageBitmap(defaultAlbum);
			}else {
				// Login type 0 draws the avatar in grey. The bitmap is cropped and rounded again
				// on every bind, and that new bitmap is not put back into the cache.
				if (loginType == 0) {
					nomalAlbum = BitmapUtil.getRoundedCornerBitmap( BitmapUtil.cropBitmap(ImageUtil.getGray(nomalAlbum)));
				}else {
					nomalAlbum = BitmapUtil.getRoundedCornerBitmap( BitmapUtil.cropBitmap(nomalAlbum));
				}
				holder.getIvUserAlbum().setImageBitmap(nomalAlbum);
			}
		}

		// Status badges appear only on left rows of text, image, voice, attachment and long text.
		// Login type 0 shows offline. Otherwise online type 2 shows leave, login types 1 or 2 show
		// phone, and anything else shows PC.
		if(chatItemType == 2 || chatItemType == 4
				|| chatItemType == 6 || chatItemType == 8 || chatItemType == 10) {
			if (loginType == 0) {
				holder.getIvLeaveIco().setVisibility(View.VISIBLE);
				holder.getIvLeaveIco().setImageResource(R.drawable.state_offline);
			} else {
				if (logonOnline == 2) {
					holder.getIvLeaveIco().setVisibility(View.VISIBLE);
					holder.getIvLeaveIco().setImageResource(R.drawable.state_leave);
				} else if (loginType == 1 || loginType == 2) {
					holder.getIvLeaveIco().setVisibility(View.VISIBLE);
					holder.getIvLeaveIco().setImageResource(R.drawable.state_phone);
				} else {
					holder.getIvLeaveIco().setVisibility(View.VISIBLE);
					holder.getIvLeaveIco().setImageResource(R.drawable.state_pc);
				}
			}

		}
	}
	
	private void showTextMessage(ChatContentModel cm, TextView tv){
		// Passes an empty filter, so the model's own content is displayed.
		showTextMessage("",cm,tv);
	}
	
	private void showTextMessage(String filterTxt,ChatContentModel cm, TextView tv){
		// When ValidUtils does not accept filterTxt, the model's content is shown instead.
		String messageContent = filterTxt;
		if(!ValidUtils.isValid(messageContent)){
			messageContent = cm.getContent();
		}
		//增加机器人文本消息过滤
		messageContent = ChatHelper.filterFinanceRobotMessage(messageContent);
		// Order matters. "&" and angle brackets are escaped before line breaks become <br/>, and
		// spaces become &nbsp;&nbsp; after it, so the inserted entities are not escaped a second
		// time. Each space shows as two, e.g. "a b" becomes "a&nbsp;&nbsp;b".
		messageContent = messageContent.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\r", "<br/>").replace("\n", "<br/>").replace(" ", "&nbsp;&nbsp;");
		// EmoticonRegexp runs after the escaping, so any markup it inserts is parsed by
		// Html.fromHtml and each img name is resolved by imageGetter.
		CharSequence spanned=Html.fromHtml(EmoticonRegexp.findEmoticon(messageContent),imageGetter,null);
		tv.setText(spanned);
	}
	
	private void showLongTextMessage(ChatContentModel cm, TextView tv){
		// Uses the same escaping and whitespace handling as showTextMessage, but with no emoticon
		// lookup, no robot filter and no image getter. DownloaderHandler also calls it when a
		// long-text download finishes.
		tv.setText(Html.fromHtml(cm.getContent().replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\r", "<br/>").replace("\n", "<br/>").replace(" ", "&nbsp;&nbsp;"),null,null));
	}

	/**
	 * 打开本地文件
	 * 
	 * @param attachment
	 * @param sourceId  
	 */
	public void openFile(String attachment,int sourceId) {
		// Picks a viewer by testing the path's ending against the resource arrays in a fixed
		// order, so the first array that holds a matching suffix wins; endsWith makes the match
		// case-sensitive. Images open in ImageViewActivity with the source id, and other kinds use
		// intents from OpenFiles.
		File file = new File(attachment);
		if (!file.exists()) {
			Toast.makeText(getContext(), "文件不存在", Toast.LENGTH_SHORT).show();
			return;
		}
		String path = file.toString();
		if (checkEndsWithInStringArray(path, getContext().getResources()
				.getStringArray(R.array.fileEndingImage))) { 
			Intent intent = new Intent(getContext(), ImageViewActivity.class);
			intent.putExtra(ImageViewActivity.IMAGE_SOURCE_TYPE, ImageViewActivity.IMAGE_SOURCE_FILE);
			intent.putExtra(ImageViewActivity.IMAGE_SOURCE_SOURCE, attachment);
			intent.putExtra(ImageViewActivity.IMAGE_SOURCE_ID, sourceId);
			getContext().startActivity(intent);
		} else if (checkEndsWithInStringArray(path, getContext().getResources()
				.getStringArray(R.array.fileEndingWebText))) {
			Intent intent = OpenFiles.getHtmlFileIntent(file);
			getContext().startActivity(intent);
		} else if (checkEndsWithInStringArray(path, getContext().getResources()
				.getStringArray(R.array.fileEndingPackage))) {
			Intent intent = OpenFiles.getApkFileIntent(file);
			getContext().startActivity(intent);

		} else if (checkEndsWithInStringArray(path, getContext().getResources()
				.getStringArray(R.array.fileEndingAudio))) {
			Intent intent = OpenFiles.getAudioFileIntent(file);
			getContext().startActivity(intent);
		} else if (checkEndsWithInStringArray(path, getContext().getResources()
				.getStringArray(R.array.fileEndingVideo))) {
			Intent intent = OpenFiles.getVideoFileIntent(file);
			getContext().startActivity(intent);
		} else if (checkEndsWithInStringArray(path, getContext().getResources()
				.getStringArray(R.array.fileEndingText))) {
			Intent intent = OpenFiles.getTextFileIntent(file);
			getContext().startActivity(intent);
		} else if (checkEndsWithInStringArray(path, getContext().getResources()
				.getStringArray(R.array.fileEndingPdf))) {
			Intent intent = OpenFiles.getPdfFileIntent(file);
			getContext().startActivity(intent);
		} else if (checkEndsWithInStringArray(path, getContext().getResources()
				.getStringArray(R.array.fileEndingWord))) {
			Intent intent = OpenFiles.getWordFileIntent(file);
			getContext().startActivity(intent);
		} else if (checkEndsWithInStringArray(path, getContext().getResources()
				.getStringArray(R.array.fileEndingExcel))) {
			Intent intent = OpenFiles.getExcelFileIntent(file);
			getContext().startActivity(intent);
		} else if (checkEndsWithInStringArray(path, getContext().getResources()
				.getStringArray(R.array.fileEndingPPT))) {
			Intent intent = OpenFiles.getPPTFileIntent(file);
			getContext().startActivity(intent);
		} else {
			Toast.makeText(getContext(), "无法打开，请安装相应的软件！",
					Toast.LENGTH_SHORT).show();
		}
	}

    private void itEvaluateResult(ChatItemEvaluateHolder evaluateHolder, ChatContentModel cm) {
		// Shows only the chosen rating tab (1, 2 or 3), with the tab name from the result JSON.
		// Any other tab value leaves the three views as they were.
		evaluateHolder.getTvUserName().setText(cm.getUsername());
		ITEvaluateShowResultModel showResultModel = ITEvaluateResultConfig.fromJson(cm.getContent());
		evaluateHolder.getTitle().setText("评价成功,感谢您的反馈!");

		switch (showResultModel.getTab()){
			case 1:
				evaluateHolder.getVeryGood().setVisibility(View.VISIBLE);
				evaluateHolder.tv_very_good().setText(showResultModel.getTabName());
				evaluateHolder.getJustSoSo().setVisibility(View.GONE);
				evaluateHolder.getDissatisfied().setVisibility(View.GONE);
				break;
			case 2:
				evaluateHolder.getVeryGood().setVisibility(View.GONE);
				evaluateHolder.getJustSoSo().setVisibility(View.VISIBLE);
				evaluateHolder.tv_just_so_so().setText(showResultModel.getTabName());
				evaluateHolder.getDissatisfied().setVisibility(View.GONE);
				break;
			case 3:
				evaluateHolder.getVeryGood().setVisibility(View.GONE);
				evaluateHolder.getJustSoSo().setVisibility(View.GONE);
				evaluateHolder.getDissatisfied().setVisibility(View.VISIBLE);
				evaluateHolder.tv_dissatisfied().setText(showResultModel.getTabName());
				break;
			default:
				break;
		}
	}

	private void itEvaluate(ChatItemEvaluateHolder evaluateHolder, ChatContentModel cm) {
		// Gives the three rating views tags 1 to 3 and texts from the survey's tabs. Fixed labels
		// are used when the tab list is absent or shorter than each check requires.
		evaluateHolder.getTvUserName().setText(cm.getUsername());
		ITEvaluateModel evaluateModel = ITEvaluateConfig.fromJson(cm.getContent());
		evaluateHolder.getTitle().setText(evaluateModel.getShow().getTitle());
		List<ITEvaluateTab> tabs = evaluateModel.getShow().getTab();
		evaluateHolder.tv_very_good().setTag(1);
		if (tabs != null && !tabs.isEmpty() && tabs.size() > 1){
			evaluateHolder.tv_very_good().setText(tabs.get(0).getValues());
		}else {
			evaluateHolder.tv_very_good().setText("满意");
		}
		evaluateHolder.tv_just_so_so().setTag(2);
		if (tabs != null && !tabs.isEmpty() && tabs.size() > 2){
			evaluateHolder.tv_just_so_so().setText(tabs.get(1).getValues());
		}else {
			evaluateHolder.tv_just_so_so().setText("基本满意");
		}

		evaluateHolder.tv_dissatisfied().setTag(3);
		if (tabs != null && !tabs.isEmpty() && tabs.size() > 3){
			evaluateHolder.tv_dissatisfied().setText(tabs.get(2).getValues());
		}else {
			evaluateHolder.tv_dissatisfied().setText("不满意");
		}

		ITEvaluateRequestModel evaluateRequestModel = new ITEvaluateRequestModel();
		evaluateRequestModel.setServiceNum(evaluateModel.getShow().getServiceNum());
		evaluateRequestModel.setMsgId(String.valueOf(cm.getMsgid()));
		evaluateRequestModel.setAppraiseContent("服务态度一般");
	}
	
	@NBSInstrumented
	private class AttachmentClick implements View.OnClickListener {
		/**
		 * The message whose attachment is tapped. cloudFileModel is null for plain attachments and
		 * set for cloud files, and it selects both the size source and the download path below.
		 */
		private ChatContentModel model;
		private ChatCloudFileModel cloudFileModel;

		public AttachmentClick(ChatContentModel model,
							   ChatCloudFileModel cloudFileModel) {
			this.model = model;
			this.cloudFileModel = cloudFileModel;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			if (!FileHelper.isSDCardMounted()){
				Toast.makeText(getContext(), "SD卡未装载", Toast.LENGTH_SHORT).show();
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			String attackUrl ;
			int attackSize;
			// Cloud files use a fixed non-empty marker as the URL, so the download condition below
			// holds, and take their size from the cloud model.
			if (cloudFileModel == null) {
				attackUrl = model.getAttachmentUrl();
				attackSize = model.getAttachmentSize();
			} else {
				attackUrl = "cloud file";
				attackSize = cloudFileModel.getFilesize();
			}
            // Integer division rounds down to whole mebibytes, so the mobile-network prompt starts
            // at 6 MiB. 6291456 bytes gives 6 and asks first, while 6000000 bytes gives 5 and
            // downloads without asking.
            boolean isLarge = (attackSize / 1024 / 1024) > 5;
			if(TextUtils.isEmpty(model.getAttachment())&&!TextUtils.isEmpty(attackUrl)){
                // NetworkUtil reports a string. none blocks the download with a toast, mobile with
                // a large file asks for confirmation, and any other value downloads at once.
                if(!NetworkUtil.isNetworkAvailable().equals("none")){
                    if(isLarge && NetworkUtil.isNetworkAvailable().equals("mobile")){
                        AlertDialog.Builder b = new AlertDialog.Builder(getContext());
                        b.setMessage(String.format(mContext.getResources().getString(R.string.network_type_hint_1), cloudFileModel == null ? model.getAttachmentName() : cloudFileModel.getFilename()));
                        b.setTitle(mContext.getResources().getString(R.string.hint));
                        b.setPositiveButton(mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (cloudFileModel == null) {
                                    downloadChatContent(model);
                                } else {
                                    DBLog.lnLog("点击下载云盘文件：" + cloudFileModel.toString());
                                    yunpanManager.downloadClodFileWithFileHash(cloudFileModel, model);
                                }
                            }
                        });
                        b.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        b.create().show();
                    }else{
                        if (cloudFileModel == null) {
                            downloadChatContent(model);
                        } else {
                            DBLog.lnLog("点击下载云盘文件：" + cloudFileModel.toString());
                            yunpanManager.downloadClodFileWithFileHash(cloudFileModel, model);
                        }
                    }
                }else{
                    Toast.makeText(getContext(), "无法下载附件,请检查网络配置", Toast.LENGTH_SHORT)
                            .show();
                }
				
			}else if(!TextUtils.isEmpty(model.getAttachment())){// 附件已经下载
				openFile(model.getAttachment(),model.getId());
			}
			NBSEventTraceEngine.onClickEventExit();
		}

	}

	@NBSInstrumented
	private class VoiceClick implements View.OnClickListener {
		/**
		 * A tap toggles playback. Tapping the item that is playing stops it; tapping another item
		 * stops current playback first. The SD card and a non-empty voice file are checked before
		 * anything else.
		 */
		private ChatContentModel model;

		public VoiceClick(ChatContentModel model) {
			this.model = model;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			// 判断sd卡中是否有语音文件
			if (!FileHelper.isSDCardMounted()){
				Toast.makeText(getContext(), "SD卡未装载",Toast.LENGTH_SHORT).show();
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			File voiceFile = new File(model.getAttachment());
			if (!voiceFile.exists()||voiceFile.length()==0) {
				Toast.makeText(getContext(), "音频文件不存在",
						Toast.LENGTH_SHORT).show();
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			if (!TextUtils.isEmpty(model.getAttachment())) {
				if (voicePlayer.isPlaySelf(model)) {
					stopVoicePlay();
					voicePlayer.stop();
				} else {
					if (voicePlayer.isPlaying()) {
						stopVoicePlay();
						voicePlayer.stop();
					}
					// The audioincall preference plays through in-call mode instead of ringtone
					// mode. onPlayCompletion and onPlayError set the mode back to normal.
					boolean audioInCall = getContext()
							.getSharedPreferences(getContext().getResources()
									.getString(R.string.packagename),
									Context.MODE_PRIVATE).getBoolean(
									"audioincall", false);
					if (audioInCall) {
						audioManager.setMode(AudioManager.MODE_IN_CALL);
					} else {
						audioManager.setMode(AudioManager.MODE_RINGTONE);
					}
					// voiceContentMode is set before startVoicePlay, which finds the row through
					// it. The listen flag is stored and mirrored on the model, so the next bind
					// hides the unplayed marker.
					voiceContentMode = model;
					chatDao.updateListenFlag(model.getId());
					model.setListenflag(1);
					startVoicePlay();
					voicePlayer.play(model);
				}
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}

	private boolean checkEndsWithInStringArray(String checkItsEnd,
			String[] fileEndings) {
		// Returns true at the first suffix that ends the path; an empty array gives false.
		for (String aEnd : fileEndings) {
			if (checkItsEnd.endsWith(aEnd))
				return true;
		}
		return false;
	}

	private void downloadChatContent(ChatContentModel cm){
		// A toast replaces the download when no SD card is mounted or FileHelper reports less than
		// 2 free. A model that already has a local path, or is already downloading, is not queued
		// again, so repeated binds of one row add it only once.
		if (!FileHelper.isSDCardMounted()){
			Toast.makeText(getContext(), "SD卡未装载", Toast.LENGTH_SHORT).show();
		}else if (FileHelper.getSDFreeSize() < 2) {
			Toast.makeText(getContext(), "SD卡空间不足", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(cm.getAttachment())){
			boolean isn=contentDownLoad.isDownLoading(cm);
			System.out.println("isDownLoading:"+isn);
			if(!isn){
				contentDownLoad.addDownload(cm);
			}
		}
	}

	@NBSInstrumented
	private class ReLoadMsgListener implements View.OnClickListener {
		/**
		 * Retries a failed download. It shows the row's spinner and queues the model, but only
		 * when there is a URL and no local path yet.
		 */
		private ChatContentModel contentModel;

		public ReLoadMsgListener(ChatContentModel contentModel) {
			this.contentModel = contentModel;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			if (TextUtils.isEmpty(contentModel.getAttachment())&& !TextUtils.isEmpty(contentModel.getAttachmentUrl())) {
				int position = getPosition(contentModel);
				int index = listView.getFirstVisiblePosition();
				// The child index is the position minus the first visible position. A row scrolled
				// off screen gives null, and then the retry is not queued.
				View itemview = listView.getChildAt(position - index);
				if(itemview==null){
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				ProgressBar progresLoaderBar = (ProgressBar) itemview.findViewById(R.id.ivloadingBar);
				if(progresLoaderBar != null){
					progresLoaderBar.setVisibility(View.VISIBLE);
				}
				downloadChatContent(contentModel);
			}
			NBSEventTraceEngine.onClickEventExit();
		}

	}

	private void showImageMessage(ChatContentModel cm,ChatItemImageHolder holder) {
		// Looks up the path in the soft cache, then decodes at mDstWidth by mDstHeight and caches
		// the result. If decoding fails, the default icon is shown.
		Bitmap bm = null;
		if(imageCache.containsKey(cm.getAttachment())){
			bm =  imageCache.get(cm.getAttachment()).get();
		}
		if (bm == null) {// 缓存不存在从文件中获取
			bm = FileHelper.readImageFile(new File(cm.getAttachment()), mDstWidth, mDstHeight);
			if (bm != null) {
				imageCache.put(cm.getAttachment(), new SoftReference<Bitmap>(bm));
			}
		}
		if (bm != null) {
			holder.getIvImageIco().setImageBitmap(bm);
		} else {
			holder.getIvImageIco().setImageResource(R.drawable.default_image_icon);
		}
	}


	/**
	 * 下载单个文件完成后的回调
	 */
	@Override
	public void onCloudFileComplete(ChatContentModel obj) {
		// After a cloud download, a flag 1 item with send flag 100 is reset to 0 in memory and in
		// the store, and the path is stored with attachment state 2. Cloud files (content type 9)
		// are also written to the chat file table as downloaded for the logged-in user. The view
		// update goes out as message 1.
		if (obj.getFromToFlag() == 1) {
			if (obj.getSendflag() == 100) {
				obj.setSendflag(0);
				chatDao.updateSendStatus(String.valueOf(obj.getId()),
						0);
			}
		}
		chatDao.updateAttachment(String.valueOf(obj.getId()),
				obj.getAttachment(), 2);
		if (obj.getContenttype() == 9) {
			ChatFileModel cfm = obj.toChatFileModel();
			cfm.setDownload(true);
			cfm.setOwnerid(ECloudApp.i().getLoginInfo().getUserid());
			chatDao.updateChateFile(cfm);
		}
		Message msg = downloaderHandler.obtainMessage();
		msg.obj = obj;
		msg.what = 1;
		downloaderHandler.sendMessage(msg);
	}



	/**
	 * 下载单个文件文件更新进度的回调
	 */
	@Override
	public void onCloudFileTransferred(int progress, ChatContentModel obj) {
		// Progress only posts message 2. The handler shows the percentage on attachment rows,
		// content types 4 and 9.
		Message msg = downloaderHandler.obtainMessage();
		msg.obj = obj;
		msg.arg1 = progress;
		msg.what = 2;
		downloaderHandler.sendMessage(msg);
	}


	/**
	 * 下载单个文件文件产生异常
	 */
	@Override
	public void onCloudFileError(ChatContentModel obj) {
		// A flag 1 item other than content type 4 is marked failed with send flag 100, which later
		// binds turn into the retry icon. Message 3 then updates the row.
		if (obj.getFromToFlag() == 1&&obj.getContenttype()!=4) {
			obj.setSendflag(100);
			chatDao.updateSendStatus(String.valueOf(obj.getId()),
					100);
		}
		Message msg = downloaderHandler.obtainMessage();
		msg.obj = obj;
		msg.what = 3;
		downloaderHandler.sendMessage(msg);
	}

	/**
	 * 下载单个文件完成后的回调
	 */
	@Override
	public void onComplete(ChatContentModel obj) {
		// Resets the send flag as in onCloudFileComplete. Long text (content type 7) is read line
		// by line into the content, each line followed by a newline, and saved with its path.
		// Images store attachment state 1 and other types state 2.
		if (obj.getFromToFlag() == 1) {
			if (obj.getSendflag() == 100) {
				obj.setSendflag(0);
				chatDao.updateSendStatus(String.valueOf(obj.getId()),
						0);
			}
		}
		if (obj.getContenttype() == 7) {
            File file = new File(obj.getAttachment());
            StringBuffer sb = new StringBuffer();
            FileReader reader = null;
            BufferedReader reader2 = null;
            try {
				reader = new FileReader(file);
				reader2 = new BufferedReader(reader);
				String line;
				while ((line = reader2.readLine()) != null) {
					sb.append(line).append("\n");
				}
				obj.setContent(sb.toString());
				chatDao.updateLongContentAttachment(
						String.valueOf(obj.getId()), obj.getAttachment(),
						sb.toString());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (reader != null)
						reader.close();
					if (reader2 != null)
						reader2.close();
					// The downloaded long-text file is deleted in finally, so it is removed
					// whether or not reading succeeded.
					file.delete();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			if (obj.getContenttype() == 1) {
				chatDao.updateAttachment(String.valueOf(obj.getId()),obj.getAttachment(), 1);
			} else {
				chatDao.updateAttachment(String.valueOf(obj.getId()),obj.getAttachment(), 2);
			}
		}
		Message msg = downloaderHandler.obtainMessage();
		msg.obj = obj;
		msg.what = 1;
		downloaderHandler.sendMessage(msg);
	}

	/**
	 * 下载单个文件文件更新进度的回调
	 */
	@Override
	public void onTransferred(int progress, ChatContentModel obj) {
		// Posts the progress as message 2, the same message as a cloud transfer.
		Message msg = downloaderHandler.obtainMessage();
		msg.obj = obj;
		msg.arg1 = progress;
		msg.what = 2;
		downloaderHandler.sendMessage(msg);
	}

	/**
	 * 下载单个文件文件产生异常
	 */
	@Override
	public void onError(ChatContentModel obj) {
		// Same failure marking as onCloudFileError, then message 3.
		if (obj.getFromToFlag() == 1&&obj.getContenttype()!=4) {
			obj.setSendflag(100);
			chatDao.updateSendStatus(String.valueOf(obj.getId()),
					100);
		}
		Message msg = downloaderHandler.obtainMessage();
		msg.obj = obj;
		msg.what = 3;
		downloaderHandler.sendMessage(msg);
	}

	/**
	 * 处理下载消息
	 */
	static class DownloaderHandler extends Handler {
		/**
		 * The class is static, so it holds no hidden reference to the adapter. The adapter is
		 * passed in and used for getPosition, the image cache and its inner listener classes.
		 */
		private ListView listView;
		private ChatContentRecordAdapter adapter;
		private TextureVideoView videoView;

		DownloaderHandler(ListView listView, ChatContentRecordAdapter adapter) {
			this.listView = listView;
			this.adapter = adapter;
		}

		@Override
		public void handleMessage(Message msg) {
			// The message carries the model, and what is 1 for done, 2 for progress and 3 for
			// failure. The row is found by position minus the first visible index. An update for
			// an off-screen row is dropped, because the next getView rebuilds that row from the
			// model's fields.
			ChatContentModel obj = (ChatContentModel) msg.obj;
			int contentType = obj.getContenttype();
			int position = adapter.getPosition(obj);
			int index = listView.getFirstVisiblePosition();

			View itemview = listView.getChildAt(position - index);
			if (itemview == null)
				return;

			switch (msg.what) {
			case 1:// 后台文件下载完毕

				if (obj.getFromToFlag() == 1) {
					ImageView sendIco = (ImageView) itemview
							.findViewById(R.id.ivDownloadStatus);
					if (sendIco != null) {
						sendIco.setVisibility(View.GONE);
					}
				}
				// When a download completes, long text is rendered and images are decoded, cached
				// and shown. Video starts looping in place, voice rows get their play listener,
				// and attachments hide the progress views and show the done icon.
				if (contentType == 7) {
					TextView test = (TextView) itemview
							.findViewById(R.id.tvChatContent);
					ProgressBar progresLoaderBar = (ProgressBar) itemview
							.findViewById(R.id.ivloadingBar);
					progresLoaderBar.setVisibility(View.GONE);
					adapter.showLongTextMessage(obj, test);
				} else if (contentType == 1) {
					ProgressBar progresLoaderBar = (ProgressBar) itemview
							.findViewById(R.id.ivloadingBar);
					progresLoaderBar.setVisibility(View.GONE);
					ImageView image = (ImageView) itemview
							.findViewById(R.id.ivImageIco);
					// The decode uses the static target size shared with showImageMessage, so the
					// cached bitmap matches what a normal bind would produce.
					Bitmap bm = FileHelper.readImageFile(
							new File(obj.getAttachment()), mDstWidth,
							mDstHeight);
					if (bm != null) {
						adapter.imageCache.put(obj.getAttachment(), new SoftReference<Bitmap>(bm));
					}
					image.setImageBitmap(bm);
				} else if (contentType == 3) {
					ProgressBar progresLoaderBar = (ProgressBar) itemview
							.findViewById(R.id.ivloadingBar);
					progresLoaderBar.setVisibility(View.GONE);
					Uri.parse(obj.getAttachment());
					videoView = (TextureVideoView) itemview
							.findViewById(R.id.movieVideoView);
					File file = new File(obj.getAttachment());
					if (file.exists()) {
						videoView.setDataSource(obj.getAttachment());
						videoView.play();
						videoView.setLooping(true);
					}
				} else if (contentType == 2) {
					ProgressBar progresLoaderBar = (ProgressBar) itemview
							.findViewById(R.id.ivloadingBar);
					progresLoaderBar.setVisibility(View.GONE);
					FrameLayout voiceLayout = (FrameLayout) itemview
							.findViewById(R.id.voiceLayout);
					voiceLayout
							.setOnClickListener(adapter.new VoiceClick(obj));
				} else if (contentType == 4
						|| contentType == 9) {
					ImageView transIco = (ImageView) itemview
							.findViewById(R.id.ivAttachmentTrans);
					TextView transPro = (TextView) itemview
							.findViewById(R.id.tvAttachmentProgress);
					ImageView icon = (ImageView) itemview
							.findViewById(R.id.ivAttachmentIco);
					transIco.setVisibility(View.GONE);
					transPro.setVisibility(View.GONE);
					icon.setImageResource(R.drawable.attachment_ok);
				}

				break;

			case 2:// 后台文件更新进度信息 发送消息 第一个参数为文件对象 第二个为进度信息

				if (contentType == 4
						|| contentType == 9) {
					ImageView transIco = (ImageView) itemview
							.findViewById(R.id.ivAttachmentTrans);
					TextView transPro = (TextView) itemview
							.findViewById(R.id.tvAttachmentProgress);
					transIco.setVisibility(View.VISIBLE);
					transPro.setVisibility(View.VISIBLE);
					int progress = msg.arg1;
					transPro.setText(progress + "%");
				}
				break;
			case 3:// 下载失败
				// On failure, attachment rows hide their progress views and toast the file name.
				// Other rows hide the spinner and, for flag 1, show the retry icon wired to
				// ReLoadMsgListener and hide the unplayed or receipt marker.
				if (contentType == 4
						|| contentType == 9) {
					ImageView transIco = (ImageView) itemview
							.findViewById(R.id.ivAttachmentTrans);
					TextView transPro = (TextView) itemview
							.findViewById(R.id.tvAttachmentProgress);
					transIco.setVisibility(View.GONE);
					transPro.setVisibility(View.GONE);
					Toast.makeText(ECloudApp.i(), obj.getAttachmentName() + "下载失败", Toast.LENGTH_SHORT).show();
				}else{
					ProgressBar progresLoaderBar = (ProgressBar) itemview
							.findViewById(R.id.ivloadingBar);
					if (progresLoaderBar != null){
						progresLoaderBar.setVisibility(View.GONE);
					}
					if (obj.getFromToFlag() == 1) {
						ImageView errorLoadBar = (ImageView) itemview
								.findViewById(R.id.ivDownloadStatus);
						if (errorLoadBar != null) {
							errorLoadBar.setVisibility(View.VISIBLE);
							errorLoadBar.setOnClickListener(adapter.new ReLoadMsgListener(obj));
						}
						if (contentType == 2) {
							ImageView voiceLoadBar = (ImageView) itemview
									.findViewById(R.id.ivNewFlag);
							if (voiceLoadBar != null) {
								voiceLoadBar.setVisibility(View.GONE);
							}
						}
						if (contentType == 7) {
							ImageView longTextLoadBar = (ImageView) itemview
									.findViewById(R.id.ivReceipt);
							if (longTextLoadBar != null) {
								longTextLoadBar.setVisibility(View.GONE);
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 播放完毕
	 */
	@Override
	public void onPlayCompletion(ChatContentModel cm) {
		// Sets back the normal audio mode that VoiceClick changed and resets the row's playing
		// icon.
		audioManager.setMode(AudioManager.MODE_NORMAL);
		stopVoicePlay();
	}

	/**
	 * 播放错误或异常
	 */
	@Override
	public void onPlayError(ChatContentModel cm) {
		audioManager.setMode(AudioManager.MODE_NORMAL);
		stopVoicePlay();
	}

	/**
	 * 停止播放,更新语音条目图标状态
	 */
	private void stopVoicePlay() {
		// Stops the running animation, then sets the current voice row's static icon for its
		// direction. A row that is off screen is left alone and gets its icon again on its next
		// bind.
		ImageView imageView;
		if (voiceContentMode == null) {
			return;
		}
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
		int index = listView.getFirstVisiblePosition();
		int position = getPosition(voiceContentMode);
		View itemview = listView.getChildAt(position - index);
		if (itemview == null)// view 不一定存在列表中
			return;
		imageView = (ImageView) itemview.findViewById(R.id.ivVoiceIco);
		if (voiceContentMode.getFromToFlag() == 2) {
			imageView.setImageResource(R.drawable.chat_voice_right_playing);
		} else {
			imageView.setImageResource(R.drawable.chat_voice_left_playing);
		}
	}

	/**
	 * 开始播放语音，更新语音条目的图标状态
	 */
	private void startVoicePlay() {
		// Sets the animated drawable for the row's direction and starts it, keeping it in
		// animationDrawable so stopVoicePlay can stop it. Left rows also hide the unplayed marker.
		// The cast needs the anim resources to be AnimationDrawables.
		if (voiceContentMode == null) {
			return;
		}
		ImageView imageView;
		int index = listView.getFirstVisiblePosition();
		int position = getPosition(voiceContentMode);
		View itemview = listView.getChildAt(position - index);
		imageView = (ImageView) itemview.findViewById(R.id.ivVoiceIco);
		if (voiceContentMode.getFromToFlag() == 2) {
			imageView.setImageResource(R.drawable.chat_voice_right_anim);
		} else {
			imageView.setImageResource(R.drawable.chat_voice_left_anim);
			ImageView isPlayedView = (ImageView) itemview.findViewById(R.id.ivNewFlag);
			isPlayedView.setVisibility(View.GONE);
		}
		animationDrawable = (AnimationDrawable) imageView.getDrawable();
		animationDrawable.start();
	}

	private void setVisibility(View v, int value) {
		// Accepts null for views that exist only in some layouts, such as the send progress on
		// left rows.
		if (v != null) {
			v.setVisibility(value);
		}

	}

	/**
	 * 获取itemType的数量
	 */
	@Override
	public int getViewTypeCount() {
		// ListView needs every type returned by getItemViewType to fall in the range 0 to count
		// minus 1. The largest type used is 45, IT_SERVICE_EVALUATE_RESULT, so the count must be
		// at least 46.
		return 46;
	}

}
