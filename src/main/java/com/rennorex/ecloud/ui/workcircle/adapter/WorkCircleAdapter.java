/*
 * RecyclerView adapter for a work-circle feed: posts with text, images, praise and comment lists,
 * plus a header row with the logged-in user's avatar and a banner. Each row's view type is its
 * post's pubtype: 4 builds the header, 0 an image holder, and any other value a plain circle
 * holder. Binding sets view tags such as positions, user ids or a PraisesClick. One shared click
 * listener reads those tags back and forwards each action to the OnListOperationClickListener that
 * the host sets. Avatar bitmaps are cached per user id under soft references, and onDestroy
 * recycles them and empties the cache.
 */
package com.rennorex.ecloud.ui.workcircle.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.rennorex.bean.Banner;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.http.Api;
import com.rennorex.communication.im.friendCircle.bean.User;
import com.rennorex.communication.model.CircleCommentModel;
import com.rennorex.communication.model.CircleContentModel;
import com.rennorex.communication.model.CircleItemModel;
import com.rennorex.communication.model.CirclePraiseModel;
import com.rennorex.communication.model.ConstantModel;
import com.rennorex.communication.model.PhotoInfos;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.EmoticonRegexp;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.communication.utils.StringUtil;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.holder.LinkMovementClickMethod;
import com.rennorex.ecloud.ui.home.adapter.BannerImgAdapter;
import com.rennorex.ecloud.ui.workcircle.MineWorkCircleActivity;
import com.rennorex.ecloud.ui.workcircle.adapter.holder.CircleViewHolder;
import com.rennorex.ecloud.ui.workcircle.adapter.holder.ImageViewHolder;
import com.rennorex.ecloud.ui.workcircle.adapter.holder.WorkCircleHeadHolder;
import com.rennorex.ecloud.ui.workcircle.helper.CommentConfig;
import com.rennorex.ecloud.ui.workcircle.widget.ExpandTextView;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.DateUtils;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.Utils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.view.ImagePagerActivity;
import com.rennorex.widget.dialog.AppDialog;
import com.rennorex.widget.dialog.DialogType;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("SimpleDateFormat")
public class WorkCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, not copied, so the caller's later changes show up here once the caller
     * sends a notify call.
     */
    private List<CircleItemModel> datas;
    private Context context;
    private OrganizationDAO dao;
    private ECloudApp app = ECloudApp.i();

    /**
     * Keyed by user id as a string; soft references let the VM reclaim bitmaps under memory
     * pressure, so every get() may return null.
     */
    private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<>();

    /**
     * Owned by the adapter; setBannerList copies into it, so later changes to the caller's list
     * have no effect here.
     */
    private List<Banner> bannerList = new ArrayList<>();

    public WorkCircleAdapter(Context context, List<CircleItemModel> datas) {
        this.context = context;
        this.datas = datas;
        dao = OrganizationDAO.getInstance();
    }

    /**
     * Only position 0 is refreshed, so the new banners appear only when the header item (pubtype
     * 4) is the first entry in datas.
     */
    public void setBannerList(List<Banner> datas) {
        bannerList.clear();
        bannerList.addAll(datas);
        notifyItemChanged(0);
    }

    public void setOnListOperationClickListener(OnListOperationClickListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (4 == viewType) {
            View view = View.inflate(context, R.layout.im_friend_cricle_headerview, null);
            holder = new WorkCircleHeadHolder(view);
        } else {
            View view = View.inflate(context, R.layout.adapter_circle_item, null);
            switch (viewType) {
                case 0:
                    holder = new ImageViewHolder(view);
                    break;
                case 3:
                    holder = new CircleViewHolder(view, viewType);
                    break;
                default:
                    holder = new CircleViewHolder(view, 3);
                    break;
            }
        }


        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderB, @SuppressLint("RecyclerView") int position) {
        // Header rows have no post to read, so they skip straight to displayHeadView.
        if (getItemViewType(position) == 4) {
            displayHeadView(holderB);
        } else {
            final CircleViewHolder holder = (CircleViewHolder) holderB;
            final CircleItemModel item = datas.get(position);
            CircleContentModel message = item.getContentModel();
            final String content = message.getPubtitle();

            final List<CirclePraiseModel> praisesData = item.getPraiseList();
            final List<CircleCommentModel> commentsData = item.getCommentList();

            // size() is called on both lists further down without a null check, so each item must
            // carry non-null praise and comment lists.
            final boolean hasPraise = ValidUtils.isValid(praisesData);
            final boolean hasComment = ValidUtils.isValid(commentsData);
            int pubuersId = item.getContentModel().getPubuserid();
            // Only the author of a post sees its delete button, matched by comparing the publisher
            // id with the logged-in user id.
            boolean isSelf = pubuersId == app.getLoginInfo().getUserid();

            displayUserAlbum(pubuersId, holder.headIv);
            // onItemClick reads this tag back as the user id to show.
            holder.headIv.setTag(pubuersId);
            holder.headIv.setOnClickListener(clickListener);
            holder.nameTv.setText(message.getPubusername());
            holder.timeTv.setText(DateUtils.convertTimeToFormat(message.getPubtime()));
            holder.tvDept.setText(item.getContentModel().getPubUserdept());
            if (!TextUtils.isEmpty(content)) {
                holder.contentTv.setVisibility(View.VISIBLE);
                // The expand state is read from the item and written back through item::setExpand,
                // so a recycled view restores each post's folded or expanded text.
                holder.contentTv.setExpand(item.isExpand());
                holder.contentTv.setExpandStatusListener(item::setExpand);
                displayTextMessage(content, holder.contentTv);
            } else {
                holder.contentTv.setVisibility(View.GONE);
            }

            holder.deleteBtn.setVisibility(isSelf ? View.VISIBLE : View.GONE);
            // The adapter position stored here is what onDeleteCircle later receives.
            holder.deleteBtn.setTag(position);
            holder.deleteBtn.setOnClickListener(clickListener);

            // The shared praise and comment block is hidden only when both lists are empty; each
            // list inside it is shown or hidden on its own.
            if (hasPraise || hasComment) {
                if (hasPraise) {//处理点赞列表
                    // Tapping a name in the praise list opens that user's circle, unless login is
                    // still pending, in which case only a wait toast is shown.
                    holder.praiseListView.setOnItemClickListener(position1 -> {
                        int uid = praisesData.get(position1).getZanuserid();
                        if (app.isLoginAndWait) {
                            ToastUtils.show(context, context.getResources().getString(R.string.wait_moment));
                            return;
                        }
                        MineWorkCircleActivity.actionStart(context, uid);
                    });

                    holder.praiseListView.setDatas(praisesData);
                    holder.praiseListView.setVisibility(View.VISIBLE);
                } else {
                    holder.praiseListView.setVisibility(View.GONE);
                }

                if (hasComment) {//处理评论列表
                    // A tap on the user's own comment opens the copy/delete dialog; a tap on
                    // anyone else's comment builds a REPLY config holding the post position, the
                    // comment position and the user being replied to.
                    holder.commentList.setOnItemClickListener(position12 -> {
                        CircleCommentModel comment = commentsData.get(position12);
                        if (app.getLoginInfo().getUserid() == comment.getPnuserid()) {
                            showOperationDialog(position, comment);
                        } else {
                            CommentConfig config = new CommentConfig();
                            config.circlePosition = position;
                            config.commentPosition = position12;
                            config.commentType = CommentConfig.Type.REPLY;
                            config.replyUser = new User(String.valueOf(comment.getPnuserid()), comment.getPnusername(), "");
                            if (listener != null) {
                                listener.onCommentClick(config);
                            }
                        }
                    });

                    // A long press always opens the dialog; showOperationDialog itself offers
                    // delete only when the comment is the user's own.
                    holder.commentList.setOnItemLongClickListener(position13 -> {
                        CircleCommentModel comment = commentsData.get(position13);
                        showOperationDialog(position, comment);
                    });

                    holder.commentList.setDatas(commentsData);
                    holder.commentList.setContext(context);
                    holder.commentList.setVisibility(View.VISIBLE);
                } else {
                    holder.commentList.setVisibility(View.GONE);
                }

                holder.digCommentBody.setVisibility(View.VISIBLE);
            } else {
                holder.digCommentBody.setVisibility(View.GONE);
            }
            // The divider is needed only when the praise and comment lists are both shown.
            if (hasPraise && hasComment) {
                holder.digLine.setVisibility(View.VISIBLE);
            } else {
                holder.digLine.setVisibility(View.GONE);
            }
            // 点赞标志
            holder.iv_praise.setSelected(item.isAlreadyFavort(app.getLoginInfo().getUserid()));
            // 点赞数与评论数
            int praiseSize = praisesData.size();
            // Counts are capped for display: 0 hides the label, 42 shows "42", and 150 shows
            // "99+". The comment count below follows the same rule.
            if (praiseSize <= 0) {
                holder.tv_praise.setVisibility(View.GONE);
            } else {
                if (praiseSize > 99) {
                    holder.tv_praise.setText(99 + "+");
                    holder.tv_praise.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_praise.setText(String.valueOf(praiseSize));
                    holder.tv_praise.setVisibility(View.VISIBLE);
                }
            }

            int commentSize = commentsData.size();
            if (commentSize <= 0) {
                holder.tv_comment.setVisibility(View.GONE);
            } else {
                if (commentSize > 99) {
                    holder.tv_comment.setText(99 + "+");
                    holder.tv_comment.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_comment.setText(String.valueOf(commentSize));
                    holder.tv_comment.setVisibility(View.VISIBLE);
                }
            }

            // The tag holds the requested new state rather than the current one: a user who has
            // not praised yet produces praises=true (add), and one who already has produces false
            // (cancel).
            holder.iv_praise.setTag(new PraisesClick(!(item.isAlreadyFavort(app.getLoginInfo().getUserid())), item.getContentModel().getWorkzoomid(), position));
            holder.iv_praise.setOnClickListener(clickListener);
            // 评论
            holder.iv_comment.setTag(position);
            holder.iv_comment.setOnClickListener(clickListener);
            //多图片
            if (holder.viewType == 0) {
                ImageViewHolder holder2 = (ImageViewHolder) holder;
                String imagesType = message.getPubimgmov();
                List<PhotoInfos> list = new ArrayList<>();
                if (!TextUtils.isEmpty(imagesType)) {
                    // pubimgmov holds a JSON array of photos; an empty string leaves the list
                    // empty, and the image view is then hidden.
                    list.addAll(JsonUtils.jsonToList(imagesType, PhotoInfos.class));
                }

                if (ValidUtils.isValid(list)) {
                    holder2.multiImageView.setVisibility(View.VISIBLE);
                    holder2.multiImageView.setList(list);
                    holder2.multiImageView.setOnItemClickListener((view, position14) -> {
                        List<String> imgurll = new ArrayList<>();
                        for (PhotoInfos item1 : list) {
                            // Absolute http or https sources are used unchanged; any other source
                            // is treated as relative, so "a.jpg" becomes Api.PHOTO_HEAD + "a.jpg".
                            imgurll.add(item1.getSrc().startsWith("http://") || item1.getSrc().startsWith("https://") ? item1.getSrc() : Api.PHOTO_HEAD + item1.getSrc());
                        }
                        ImagePagerActivity.actionStart(context, imgurll, position14, true);
                    });
                } else {
                    holder2.multiImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header takes part through its own entry in datas with pubtype 4; no separate header
        // slot is added to the count.
        return datas.get(position).getContentModel().getPubtype();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * A single listener instance is shared by every bound view, and onItemClick tells the actions
     * apart by view id.
     */
    private final View.OnClickListener clickListener = v -> {
        {
            onItemClick(v);
        }
    };

    /**
     * Each case depends on the tag type that onBindViewHolder sets for that id: an Integer for
     * headIv, deleteBtn and comment_iv, and a PraisesClick for praise_iv.
     */
    final void onItemClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.headIv://头像
                int uid = (int) v.getTag();
                mineShow(uid);
                break;
            case R.id.deleteBtn://删除
                // The delete callback runs only after the user confirms with the right button, and
                // it receives the post position taken from the button's tag.
                new AppDialog(context, DialogType.NO_TITLE).setContent("确定删除?").setRightButton(() -> {
                    if (listener != null) {
                        listener.onDeleteCircle((int) v.getTag());
                    }
                }).show();
                break;
            case R.id.praise_iv://点赞
                if (listener != null) {
                    PraisesClick praisesClick = (PraisesClick) v.getTag();
                    listener.onPraisesClick(praisesClick.praises, praisesClick.workZoomId, praisesClick.position);
                }
                break;
            case R.id.comment_iv://评论
                if (listener != null) {//评论的时候，comment 为null
                    CommentConfig config = new CommentConfig();
                    config.circlePosition = (int) v.getTag();
                    config.commentType = CommentConfig.Type.PUBLIC;
                    listener.onCommentClick(config);
                }
                break;
            case R.id.friend_avatar://点击头像
                // This id shows the logged-in user's own album rather than a user id read from a
                // tag.
                mineShow(app.getLoginInfo().getUserid());
                break;
        }
    }

    /**
     * Shared by avatar taps; while login is pending it only shows a wait toast and sends no
     * callback.
     */
    private void mineShow(int uid) {
        if (app.isLoginAndWait) {
            ToastUtils.show(context, context.getResources().getString(R.string.wait_moment));
            return;
        }
        if (listener != null) {
            listener.onAlbumClick(uid);
        }
    }

    private OnListOperationClickListener listener;

    /**
     * Callbacks the host implements so it can carry out the real network and list work; the
     * adapter only gathers the positions and ids that each callback needs.
     */
    public interface OnListOperationClickListener {

        void onDeleteCircle(int position);

        void onPraisesClick(boolean praises, long workZoomId, int position);

        void onCommentClick(CommentConfig commentConfig);

        void onAlbumClick(int userId);

        void onDeleteComment(int circlePosition, int pinglunid, long workzoomid);

        void onBannerClick(String url);
    }

    /**
     * Carries the target praise state, the post id and the adapter position from binding to the
     * click, through the view's tag.
     */
    private class PraisesClick {
        PraisesClick(boolean praises, long workZoomId, int position) {
            this.praises = praises;
            this.workZoomId = workZoomId;
            this.position = position;
        }

        boolean praises;

        long workZoomId;

        int position;

    }

    /**
     * The avatar is read from the stored file at 120x120 and cropped and rounded; without a file,
     * a default image is built from a resource chosen by user id and drawn with the username.
     */
    private void displayHeadView(RecyclerView.ViewHolder holderA) {
        WorkCircleHeadHolder holder = (WorkCircleHeadHolder) holderA;
        int uid = app.getLoginInfo().getUserid();
        Bitmap mBitmap = FileHelper.readUserAlbum(uid, 120, 120, 1);
        if (mBitmap != null) {
            Bitmap roundedCornerBitmap = BitmapUtil.getRoundedCornerBitmap(BitmapUtil.cropBitmap(mBitmap));
            holder.ivAvatar.setImageBitmap(roundedCornerBitmap);
        } else {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), ImageUtil.getRandomResid(uid));
            Bitmap albumBitmap = ImageUtil.getDefaultAlbum(context, bitmap, app.getLoginInfo().getUsername(), 12, R.color.white, false);
            holder.ivAvatar.setImageBitmap(albumBitmap);
        }
        holder.ivAvatar.setOnClickListener(clickListener);
        holder.tvUserName.setText(app.getLoginInfo().getUsername());
        if (ValidUtils.isValid(bannerList)) {
            // The banner loops only when it has more than one page and turns automatically every
            // 3000 ms. A click is forwarded only when the page's ad path passes Utils.checkUrl.
            holder.banner.setPages(new BannerImgAdapter().setWorkCircle(true), bannerList)
                    .setCanLoop(bannerList.size() > 1)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(
                            position -> {
                                String adPath = bannerList.get(position).getAdPath();
                                if (Utils.checkUrl(adPath)) {
                                    if (listener != null) {
                                        listener.onBannerClick(adPath);
                                    }
                                }
                            }
                    ).startTurning(3000);
        }
    }

    /**
     * Only names found in the face mapping produce a drawable. Its bounds are set 10 px smaller
     * than its intrinsic width and height, so a 60x60 face is drawn at 50x50; any other source
     * returns null.
     */
    private Html.ImageGetter imageGetter = source -> {
        Drawable drawable = null;
        if (ConstantModel.name_face_mapping.containsKey(source)) {
            drawable = app.getResources().getDrawable(ConstantModel.name_face_mapping.get(source));
            //略微缩小表情图片
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - 10, drawable.getIntrinsicHeight() - 10);
        }
        //Drawable为空则显示默认图片
        return drawable;
    };

    /**
     * Every cached bitmap still reachable is recycled before the map is cleared, so none of them
     * can be drawn again after this call.
     */
    public void onDestroy() {//gc

        Set<Map.Entry<String, SoftReference<Bitmap>>> entrySet = imageCache.entrySet();
        for (Map.Entry<String, SoftReference<Bitmap>> entry : entrySet) {
            SoftReference<Bitmap> bitmapSoftReference = entry.getValue();
            Bitmap bitmap = bitmapSoftReference.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        System.gc();
        imageCache.clear();

    }

    /**
     * While login is pending the method returns at once and the image view keeps whatever image it
     * already had.
     */
    private void displayUserAlbum(int userid, ImageView imageView) {
        if(app.isLoginAndWait){
            return;
        }
        int localUpdateTime = 0;
        int serverUpdateTime = 0;

        if (dao != null) {
            // Without a DAO both times stay 0, which sends a user with no album file to the
            // default image and treats a user with an album file as up to date.
            localUpdateTime = dao.getAlbumUpdateTime(userid);
            serverUpdateTime = dao.getSerAlbumUpdateTime(userid);
        }
        // A user who has neither a local update time nor an album file gets a generated default
        // avatar, and user info is requested with 0.
        if (localUpdateTime == 0 && "".equals(FileHelper.getAlbum(userid))) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), ImageUtil.getRandomResid(userid));
            imageView.setImageBitmap(ImageUtil.getDefaultAlbum(context, bitmap, userid, 12, R.color.white));
            app.getUserInfo(userid, 0);
        } else {
            Bitmap b = null;
            // A newer server time (for example 5 against a local 3) means the stored avatar is
            // stale: the cached copy is shown once and dropped, the file is read again, and user
            // info is requested with 1.
            if (serverUpdateTime > localUpdateTime) {
                if (imageCache.containsKey(String.valueOf(userid))) {
                    SoftReference<Bitmap> reference = imageCache.get(String.valueOf(userid));
                    b = reference.get();
                    if (b != null)
                        imageView.setImageBitmap(b);
                    // The entry is removed so later binds no longer reuse the stale bitmap.
                    imageCache.remove(String.valueOf(userid));
                }
                if (b == null) {
                    b = FileHelper.readUserAlbum(userid, 120, 120, 1);
                }
                if (b == null) {
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), ImageUtil.getRandomResid(userid));
                    imageView.setImageBitmap(ImageUtil.getDefaultAlbum(context, bitmap, userid, 12, R.color.white));
                } else {
                    Bitmap roundedCornerBitmap = BitmapUtil.getRoundedCornerBitmap(BitmapUtil.cropBitmap(b));
                    imageView.setImageBitmap(roundedCornerBitmap);
                }
                app.getUserInfo(userid, 1);
            } else {
                // In the up-to-date path a cached bitmap is reused; otherwise the file is read,
                // rounded and cached so that later binds of the same user skip the file read.
                if (imageCache.containsKey(String.valueOf(userid))) {
                    SoftReference<Bitmap> reference = imageCache.get(String.valueOf(userid));
                    b = reference.get();
                    if (b != null)
                        imageView.setImageBitmap(b);
                }
                if (b == null) {
                    Bitmap bitmap = FileHelper.readUserAlbum(userid, 120, 120, 1);
                    b = BitmapUtil.getRoundedCornerBitmap(BitmapUtil.cropBitmap(bitmap));
                    if (b != null)
                        imageCache.put(String.valueOf(userid), new SoftReference<>(b));
                }
                if (b == null) {
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), ImageUtil.getRandomResid(userid));
                    imageView.setImageBitmap(ImageUtil.getDefaultAlbum(context, bitmap, userid, 12, R.color.white));
                } else {
                    Bitmap roundedCornerBitmap = BitmapUtil.getRoundedCornerBitmap(BitmapUtil.cropBitmap(b));
                    imageView.setImageBitmap(roundedCornerBitmap);
                }
            }
        }
    }

    private void displayTextMessage(String content, ExpandTextView expandableTextView) {
        final String rawContent = content;
        // The ampersand is escaped first, so the entities added by the later replacements are not
        // escaped again. Spaces become &nbsp; because HTML would otherwise collapse runs of them
        // into one.
        content = content.replace("&", "&amp;");
        content = content.replace(" ", "&nbsp;");
        content = content.replace("<", "&lt;");
        content = content.replace(">", "&gt;");
        // The two-character CRLF pair is replaced before the single characters, so "a\r\nb"
        // becomes "a<br>b" and not two breaks.
        content = content.replace("\r\n", "<br>");
        content = content.replace("\r", "<br>");
        content = content.replace("\n", "<br>");
        // Emoticons are converted after escaping so that the markup they produce is not turned
        // into entities.
        content = EmoticonRegexp.findEmoticon(content);
        // imageGetter resolves the face images; no tag handler is passed.
        Spanned fromHtml = Html.fromHtml(content, imageGetter, null);
        expandableTextView.setText(fromHtml);
        /* check if it's a link */
        if (StringUtil.isUrl(rawContent)) {
            //让链接可点击
            expandableTextView.setMovementMethod(new LinkMovementClickMethod());

            // Each URLSpan from the parsed HTML is swapped for a UrlSpan over the same start and
            // end, so a tap opens the browser through the app instead of the default handler.
            CharSequence text = expandableTextView.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) expandableTextView.getText();
                URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                ssb.removeSpan(sp);
                for (URLSpan urlSpan : urlSpans) {
                    UrlSpan b = new UrlSpan(urlSpan.getURL());
                    //Set the new span
                    ssb.setSpan(b, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                expandableTextView.setText(ssb);
            }
        }
    }

    /**
     * Drawn blue and underlined; a click casts the adapter's context to Activity and opens the
     * stored URL, and any exception is only printed.
     */
    class UrlSpan extends ClickableSpan {
        private String str;

        UrlSpan(String str) {
            this.str = str;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View v) {
            try {
                ActivityToActivity.toBrowser((Activity) context, str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 展示操作dialog(删除/复制)
     */
    private void showOperationDialog(int circlePosition, CircleCommentModel commentModel) {
        // Both the copy and the delete option act on this comment, so nothing is shown without
        // one.
        if (commentModel == null) return;
        String[] items;
        // Only the comment's author is offered delete; everyone else sees copy alone.
        if (app.getLoginInfo().getUserid() == commentModel.getPnuserid()) {
            items = new String[]{context.getString(R.string.copy), context.getString(R.string.delete_label)};
        } else {
            items = new String[]{context.getString(R.string.copy)};
        }
        String[] finalItems = items;
        new AppDialog(context, DialogType.CENTER_ITEM).addMultipleItems(items, which -> {
            if (listener == null) {
                return;
            }
            // The chosen item is matched by its label and not its index, because the list holds
            // one or two items depending on authorship.
            if (TextUtils.equals(finalItems[which], context.getString(R.string.delete_label))) {
                listener.onDeleteComment(circlePosition, commentModel.getPinglunid(), commentModel.getWorkzoomid());

            } else {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText(null, commentModel.getContent());
                // 将ClipData内容放到系统剪贴板里。
                if (cm != null) {
                    cm.setPrimaryClip(mClipData);
                }

            }
        }).show();
    }

}
