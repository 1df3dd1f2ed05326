/*
 * Full-screen viewer for one chat image. initView reads the intent extras and decodes a local file
 * into the ImageSwitcher. When the chat record is only a thumbnail, it starts a download; the
 * download listener posts progress, error and completion messages to ImageDownLoadHandler, which
 * updates the progress bar, redisplays the image and may open ForwardActivity. Horizontal swipes
 * replace model with a neighbouring image from ChatDAO, and reset redisplays it. A long press
 * scans the shown attachment for a QR code and opens an action sheet. The id field ties these
 * paths together, because listener callbacks for any other id are dropped.
 */
package com.rennorex.ecloud.ui.common;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageDownload;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ForwardActivity;
import com.rennorex.utils.DateUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.SuperImageView;
import com.rennorex.widget.dialog.AppDialog;
import com.rennorex.widget.dialog.DialogType;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@NBSInstrumented
@SuppressLint("HandlerLeak")
public class ImageViewActivity extends ActionBarActivity implements ViewSwitcher.ViewFactory
, View.OnTouchListener
		, View.OnLongClickListener, TraceFieldInterface {

	public static final int FORWARD = 1;

	/**
	 * Keys of the intent extras read in initView. IMAGE_SOURCE_FILE below is instead the value of
	 * the type extra that makes initView decode the path at startup.
	 */
	public static String IMAGE_SOURCE_SOURCE = "source";
	public static String IMAGE_SOURCE_TAG = "tag";
	public static String IMAGE_SOURCE_TYPE = "type";
	public static String IMAGE_SOURCE_FILE = "file";
	public static String IMAGE_SOURCE_COLLECTION = "_collection";
	public static String IMAGE_SOURCE_ID = "id";

	@BindView(R.id.zoomview)
	ImageSwitcher mZoomView;
	@BindView(R.id.progress_view)
	ProgressBar progressBar;
	/**
	 * Database id of the shown chat content. Download callbacks compare against it, and reset
	 * moves it to the swiped-to record.
	 */
	private int id ;
	/**
	 * Bitmap currently on screen. saveImage writes it to storage and onDestroy recycles it.
	 */
	Bitmap mBitmap;
	
	public static final String TAG = "ImageViewActivity";
	
	/**
	 * Nonzero makes initView treat an already downloaded image as if a download had just
	 * completed. Only the value 1 then makes the handler open ForwardActivity and finish this
	 * screen.
	 */
	private int forwardTag = 0;
	
	private String type;
	private String path;

	private String saveTitle = "";
	
	/**
	 * When 1, initView skips the database lookup, so model stays null, and onTouch ignores swipes.
	 */
	private int isCollection = 0;

	private ChatDAO chatDao;
	/**
	 * Conversation of the shown record, passed to ChatDAO to find the neighbouring image on a
	 * swipe.
	 */
	private String chatId;
	private ChatContentModel model;
	
	ProgressDialog progressDialog;

	private ImageDownLoadHandler imageDownLoadhandler ;

	/**
	 * X position of the last ACTION_DOWN, compared with the ACTION_UP position to detect a swipe.
	 */
	private float downX;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_image_view;
	}

	@Override
	protected void initView(){

		// Created first because downloadListener posts to it, and initView may call that listener
		// further down.
		imageDownLoadhandler = new ImageDownLoadHandler(this);
		
		setTopTitle(R.string.main_label_imageview);
		
		setTitleRightIcon(R.drawable.title_btn_save_normal, v->{
            saveImage();
        });

		Bundle b = getIntent().getExtras();
		if (b != null) {
			forwardTag = b.getInt(IMAGE_SOURCE_TAG, 0);
			type = b.getString(IMAGE_SOURCE_TYPE);
			isCollection = b.getInt(IMAGE_SOURCE_COLLECTION, 0);
			path = b.getString(IMAGE_SOURCE_SOURCE);
            id = b.getInt(IMAGE_SOURCE_ID, 0);
		}
		
		if(type.equals(IMAGE_SOURCE_FILE)){
			mBitmap = decodeImage(path);
			// ImageSwitcher only has child views to show after setFactory has created them through
			// makeView, so this must come before setImageDrawable.
			mZoomView.setFactory(this);
			if (mBitmap != null) {
				mZoomView.setImageDrawable(new BitmapDrawable(mBitmap));
			} else {
				mZoomView.setImageResource(R.drawable.default_image_icon);
			}
			File file = new File(path);
			saveTitle = file.getName();
		}

        // 将进度条设治为最大100%
		   if(isCollection !=1){
              // Download progress from onTransferred is shown against a maximum of 100.
              progressBar.setMax(100);
              chatDao = ChatDAO.getInstance();
              model = chatDao.getChatContentModel(id);
              chatId = model != null ? model.getChatid() : null;
            if(model != null){
                saveTitle = model.getAttachmentName();
				// A thumbnail record needs the full image downloaded. Otherwise, when a forward
				// was requested, the listener is called directly with the local path, so the
				// handler forwards it exactly as after a download.
				if (model.getIsthumbnail() == 1) {

					download();

				} else if (forwardTag != 0) {

					downloadListener.onComplete(path, id);
				}
			}
		}

	}

	/**
	 * Shows the record that a swipe put into model. A null model or an empty attachment returns
	 * early, leaving the picture, id and path unchanged.
	 */
	private void reset() {

		if (model == null || model.getAttachment() == null || model.getAttachment().length() == 0) {
			return;
		}
		id = model.getId();
		chatId = model.getChatid();
		path = model.getAttachment();
		mBitmap = decodeImage(path);
		if (mBitmap != null) {
			mZoomView.setImageDrawable(new BitmapDrawable(mBitmap));
		} else {
			mZoomView.setImageResource(R.drawable.default_image_icon);
		}
		saveTitle = model.getAttachmentName();
		// Swiping onto a thumbnail starts its download. Callbacks still pending for the previous
		// image are dropped because id has already moved.
		if (model.getIsthumbnail() == 1) {
			download();
		}
	}

	@SuppressLint("StaticFieldLeak")
	private void saveImage() {
		// Storage is checked before the dialog opens, so these early returns never leave a dialog
		// on screen.
		if (!FileHelper.isSDCardMounted()) {
			ToastUtils.show(context, R.string.no_insert_sdcard);
			return;
		}
		if (FileHelper.getSDFreeSize() < 2) {
			ToastUtils.show(context, R.string.no_enough_space);
			return;
		}
		// Not cancelable, so it stays up until onPostExecute dismisses it.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.saving_photos), false, false);

        NBSAsyncTaskInstrumentation.execute(new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                // Runs off the main thread. A null mBitmap returns false, and a null or false
                // result shows the failure toast.
                return saveImageToGallery(mBitmap);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                progressDialog.dismiss();
                if (result != null && result) {
                    ToastUtils.show(context, R.string.success_to_save_image);
                } else {
                    ToastUtils.show(context, R.string.fail_to_save_image);
                }
            }

        }, new Void[0]);
	}
	
	/**
	 * Dereferences model, so it needs a non-null record; both callers check model first.
	 */
	private void download() {
		if (!FileHelper.isSDCardMounted()) {
			Toast.makeText(this, R.string.no_insert_sdcard,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (FileHelper.getSDFreeSize() < 2) {
			Toast.makeText(this, R.string.no_enough_space, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		model.setIsthumbnail(0);
		progressBar.setVisibility(View.VISIBLE);
		// Results come back only through downloadListener, which turns them into messages for
		// imageDownLoadhandler instead of touching views itself.
		ImageDownload download = new ImageDownload(context);
		download.downLoadImage(model, downloadListener);
	}

	/**
	 * Callbacks whose contentId is not the shown image's id are dropped. They belong to an image
	 * the user has swiped away from. Messages: 0 = progress in arg1, 1 = error, 2 = done with path
	 * in obj.
	 */
	private ImageDownload.DownloadListener downloadListener = new ImageDownload.DownloadListener() {
		
		@Override
		public void onTransferred(int progress, int contentId) {
			if (contentId != id) {
				return;
			}
			// obtainMessage(what, arg1, arg2) puts progress in both arguments; the handler reads
			// only arg1.
			Message msg = imageDownLoadhandler.obtainMessage(0, progress, progress);
			
			imageDownLoadhandler.sendMessage(msg);
		}
		
		@Override
		public void onError(int contentId) {
			if (model != null && contentId != model.getId()) {
				return;
			}
			Message msg = imageDownLoadhandler.obtainMessage(1);
			imageDownLoadhandler.sendMessage(msg);
		}
		
		@Override
		public void onComplete(String path, int contentId) {
			if(contentId != id){
				return ;
			}
			// The stored record is pointed at the downloaded path before the handler redisplays
			// the image.
			chatDao.updateAttachment(String.valueOf(contentId), path,
					0);
			Message msg = imageDownLoadhandler.obtainMessage(2, path);
			imageDownLoadhandler.sendMessage(msg);
		}
	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBitmap != null) {
			mBitmap.recycle();
		}
	}

	/**
	 * Reads the file through its descriptor, then rescales so that neither side exceeds 2048 while
	 * keeping the aspect ratio. A missing or unreadable file yields null, and initView and reset
	 * then show the default icon instead.
	 */
	private Bitmap decodeImage(String filePath) {
		File file = new File(filePath);
        int limit = 2048;
        long fileSize = file.length();
        final long FILE_SIZE_LIMIT = 500 * 1024L;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inDither = false;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        opt.inTempStorage = new byte[32 * 1024];
        // Files of 500 KiB (512000 bytes) or more decode at half width and height. For example, a
        // 600 KiB file decodes at sample size 2, and a 300 KiB file at full resolution.
        opt.inSampleSize = fileSize < FILE_SIZE_LIMIT ? 1 : 2;
        Bitmap bitmap = null;
        try {
            if (fis != null) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeFileDescriptor(fis.getFD(), null, opt);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (bitmap != null) {
            // 宽高都缩小到不超过2048
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Width steps down by 10 and height by 100, each time recomputing the other side from
            // the ratio ox. Example: a 1500x3000 bitmap has ox 0.5; the width loop is skipped,
            // height falls from 3000 to 2000 in ten steps, and width becomes 1000.
            float ox = (width * 1.0f) / height;
            while (width > limit) {
                width = width - 10;
                height = (int) ((width * 1.0f) / ox);
            }
            while (height > limit) {
                height = height - 100;
                width = (int) (height * ox);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
	}

    @Override
    public View makeView() {
        // ImageSwitcher calls this for each child it creates. Every child gets this activity as
        // its touch and long-click listener, so swipes and the action sheet work on whichever
        // child is showing.
        SuperImageView iView = new SuperImageView(this);
        iView.setLayoutParams(new ImageSwitcher.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
		iView.setLongClickable(true);
        iView.setOnLongClickListener(this);

		iView.setOnTouchListener(this);
		
        return iView;
    }

	/**
	 * Decodes the stored attachment, converts it to YUV and runs a multi-format reader over the
	 * whole frame with a UTF-8 hint. A found code is saved on model and adds the QR entry to the
	 * sheet. If model has no attachment, it is only reloaded from the database, and the sheet
	 * opens without that entry. Returning false leaves the long press unconsumed.
	 */
	@Override
	public boolean onLongClick(View v) {

		try {
			boolean hasQr = false;
			String result = "";
			if (model == null || TextUtils.isEmpty(model.getAttachment())) {
				model = chatDao.getChatContentModel(id);
			}else {
				Hashtable<DecodeHintType, String> hints = new Hashtable<>();
				hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
				Bitmap bitmap = ImageUtil.decodeImage(model.getAttachment());
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
						ImageUtil.rgb2YUV(bitmap), width, height, 0, 0, width,
						height, false);
				BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(
						source));
				MultiFormatReader reader = new MultiFormatReader();

				Result re = null;
				try {
					re = reader.decode(bitmap1, hints);
				} catch (NotFoundException e) {
					// NotFoundException means no code was found in the image, so hasQr stays
					// false.
					e.printStackTrace();
				}
				if (re != null) {
					result = re.getText();
					model.setQrcodeContent(result);
					hasQr = true;
				}
			}

			showDialog(hasQr, model.getQrcodeContent());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Returning false leaves every event unconsumed, so the image view still handles it. A
		// horizontal travel of more than 200 pixels between down and up counts as a swipe: a right
		// swipe queries ChatDAO with false and a left swipe with true.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			float upX = event.getX();
			// Collection images have no chat record to page through.
			if(isCollection != 1){
				//向右滑
				if (upX - downX > 200) { 
					
					// When ChatDAO returns null, reset keeps the current picture.
					model = chatDao.getChatContentModelNextImage(id, chatId, ECloudApp.i().getLoginInfo().getUserid(), false);
					
					mZoomView.setInAnimation(this, R.anim.in_from_left);
					mZoomView.setOutAnimation(this, R.anim.out_to_right);
					reset();
				}
				//向左滑
				if (downX - upX > 200) { 
					mZoomView.setInAnimation(this, R.anim.in_from_right);
					mZoomView.setOutAnimation(this, R.anim.out_to_left);
					model = chatDao.getChatContentModelNextImage(id, chatId, ECloudApp.i().getLoginInfo().getUserid(), true);
					
					reset();
				}
			}
			break;
		}
		return false;
	}

	/**
	 * The labels are kept in a list so the QR entry exists only when hasQr is true. The click
	 * handler switches on the chosen label, so the item texts and case labels must stay identical.
	 */
	private void showDialog(final boolean hasQr, final String qrResult) {
        final List<String> items = new ArrayList<>();
        items.add("发送给朋友");
        if (hasQr) {
            items.add("识别二维码");
        }
        items.add("保存");
        new AppDialog(context, DialogType.BOTTOM_IN).addMultipleItems(items.toArray(new String[0]), which -> {
            switch (items.get(which)) {
                case "识别二维码":
                    requestQrCodeResult(qrResult);
                    break;
                case "发送给朋友":
                    if (!ValidUtils.isValid(model)) {
						return ;
					}
					// Forwards the current path with the record's content type and attachment
					// size.
					Intent intent = new Intent(ImageViewActivity.this, ForwardActivity.class);
					intent.putExtra("contentType", model.getContenttype());
					intent.putExtra("value", path);
					intent.putExtra("filesize", model.getAttachmentSize());
					startActivity(intent);
                    break;
                case "保存":
                    saveImage();
                    break;
            }
        }).show();
    }


	// 图片保存方法：
	// 提前创建文件夹、以日期+时间戳为名字命名
	final boolean saveImageToGallery(Bitmap bmp) {
		// 首先保存图片

			if (bmp == null) {
				return false;
			}

			// The name is built from the current date and a timestamp, joined by an underscore,
			// with a .jpg extension.
			String fileName = DateUtils.getCurDateStr("yyyy-MM-dd") + "_" + DateUtils.getCurrentTimeStamp() + ".jpg";

			File dir = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/小新");

			if (!dir.exists()) {
				// The mkdirs result is not checked; if the folder cannot be created, opening the
				// stream below throws an IOException and the method returns false.
				dir.mkdirs();
			}
			FileOutputStream fos = null;

			try {

				File file = new File(dir, fileName);
				fos = new FileOutputStream(file);
				// JPEG at quality 100. Success is reported whenever writing and flushing raise no
				// IOException.
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				// 保存图片后发送广播通知更新图库
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.fromFile(new File(file
										.getPath()))));
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return false;
	}

	@Override
	protected String getTAG() {
		return TAG ;
	}
	
	/**
	 * Receives download events on the looper of the thread that created it in initView, so it can
	 * update the views directly.
	 */
	private class ImageDownLoadHandler extends Handler {
		
		private ImageViewActivity imageViewActivity;

		ImageDownLoadHandler(ImageViewActivity imageViewActivity) {
			this.imageViewActivity = imageViewActivity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int progress = msg.arg1;
			String imagePath = (String) msg.obj ;
			// 刷新进度条
			switch (msg.what) {
			case 0:// 下载进度中
				if(imageViewActivity.progressBar != null){
					imageViewActivity.progressBar.setProgress(progress);
				}
				break;
			case 1:// 下载出错
				 if(imageViewActivity.progressBar != null){
					 imageViewActivity.progressBar.setVisibility(View.GONE);
				 }

				// The message names the attachment when model is valid, and falls back to the
				// plain failure text otherwise.
				String content = getString(R.string.download_fail);
				if(ValidUtils.isValid(imageViewActivity.model)){
					 content = imageViewActivity.model.getAttachmentName()
                            + getString(R.string.download_fail);
				 }
				ToastUtils.show(context, content);
				break;
			case 2:
				if(imageViewActivity.progressBar != null){
					imageViewActivity.progressBar.setVisibility(View.GONE);
				}
				// The downloaded file is decoded with the same size limits as the initial file.
				imageViewActivity.mBitmap = imageViewActivity.decodeImage(imagePath);
				if (imageViewActivity.mZoomView != null && imageViewActivity.mBitmap != null) {
					imageViewActivity.mZoomView.setImageDrawable(new BitmapDrawable(mBitmap));
				}
				// initView calls the listener for any nonzero tag, but only tag 1 opens
				// ForwardActivity and finishes this screen.
				if(forwardTag == 1){
					// A swipe past the last picture leaves model null while id stays on this one.
					if (model == null) {
						model = chatDao.getChatContentModel(id);
					}
					Intent intent = new Intent(imageViewActivity, ForwardActivity.class);
					intent.putExtra("contentType", model.getContenttype());
					intent.putExtra("value", imagePath);
					intent.putExtra("filesize", model.getAttachmentSize());
					startActivity(intent);
					finish();
				}
				break;
			default:
				break;
			}
		}
		
	}


	public NBSTraceUnit _nbs_trace;

    /**
     * These lifecycle overrides report each event to the trace engine or application state
     * monitor, then call super.
     */
    @Override
    public void onPostCreate(Bundle paramBundle){
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(paramBundle);
    }

    @Override
    public void onPostResume(){
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
