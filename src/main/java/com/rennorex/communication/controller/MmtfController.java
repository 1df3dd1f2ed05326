/*
 * Uploads the photos of a FlyModel on a background thread. New photos are compressed into
 * FileHelper.mmtf_image, while photos already in the model are reused. Each one is uploaded
 * through MmtfHttpUtil, resuming by token and offset, and then the full list of image names is
 * posted for verification. Progress and the outcome reach MmtfScreen through uploadHanlder, and
 * the model is saved with per-image token and status whatever the result. initialize must run
 * before upload because it creates httpUtil.
 */
package com.rennorex.communication.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rennorex.communication.model.FlyModel;
import com.rennorex.communication.model.ImageModel;
import com.rennorex.communication.store.MmtfDAO;
import com.rennorex.communication.ui.MmtfScreen;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.communication.utils.MmtfHttpUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MmtfController implements MmtfHttpUtil.MmtfUploadListener {
	private Context context;
	private MmtfHttpUtil httpUtil;
	private MmtfScreen screen;
	private int userid;
	private String usercode;/* 工号 */

	public MmtfController(Context context, MmtfScreen screen) {
		this.context = context;
		this.screen = screen;
	}

	public void initialize(int userid, String usercode) {
		this.userid = userid;
		this.usercode = usercode;
		this.httpUtil = new MmtfHttpUtil(this);
	}

	public void upload(FlyModel flyModel, List<ImageModel> imagesList) {
		UploadThread upload = new UploadThread(flyModel, imagesList);
		upload.start();
	}

	/**
	 * what codes: 0 means start, with the file path in obj; 1 means progress, with len in arg1 and
	 * offset in arg2; 2 means success; 3 means failure.
	 */
	private Handler uploadHanlder = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:// 开始传输
				String filePath = (String) msg.obj;
				screen.startUpload(filePath);
				break;
			case 1:// 传输
				int len = msg.arg1;
				int offset = msg.arg2;
				screen.onTransferred(len, offset);
				break;
			case 2:// 传输成功
				screen.onSuccess();
				break;
			case 3:// 传输失败
				screen.onFail();
				break;
			default:
				break;
			}
		};
	};

	@NBSInstrumented
	private class UploadThread extends Thread {
		private FlyModel flyModel;
		private List<ImageModel> imagesList;
		private JSONArray imageNameArr;

		public UploadThread(FlyModel flyModel, List<ImageModel> imagesList) {
			this.flyModel = flyModel;
			this.imagesList = imagesList;
		}

		@Override
		public void run() {
			// Rebuilt in the order of imagesList and holds only entries with itemtype 0.
			ArrayList<FlyModel.FlyImage> flyImages = new ArrayList<FlyModel.FlyImage>();
			this.imageNameArr = new JSONArray();
			FlyModel.FlyImage flyImage = null;
			int count = this.imagesList.size();
			boolean success = true;

			for (int i = 0; i < count; i++) {
				ImageModel imageModel = this.imagesList.get(i);
				if (imageModel.getItemtype() == 0) {// 照片
					String filePath = imageModel.getPath();
					boolean isOld = false;// 是否旧照片
					// Matching on either the source or the compressed path lets a reselected photo
					// keep its earlier token and status, so it is neither recompressed nor
					// re-uploaded.
					for (FlyModel.FlyImage pic : this.flyModel.getImages()) {// 找出同一张照片，更新
						if (pic.getSrcPath().equals(filePath) || pic.getDestPath().equals(filePath)) {
							isOld = true;// 不用打包
							flyImage = pic;
							flyImages.add(flyImage);
							break;
						}
					}
					if (!isOld) {// 新照片则打包
						flyImage = this.flyModel.new FlyImage();
						flyImage.setSrcPath(filePath);
						Bitmap bm = NBSBitmapFactoryInstrumentation.decodeFile(filePath);
						String imageName = this.flyModel.getUsercode() + "_" + System.currentTimeMillis() + ".jpg";// 对图片进行重命名
						String destPath = ImageUtil.compressImages(bm, FileHelper.mmtf_image, imageName);
						flyImage.setDestPath(destPath);
						flyImage.setImgName(imageName);
						flyImages.add(flyImage);
					}
					// Every photo's name, old or new, goes into imageNameArr in list order for
					// verifyimages.
					this.imageNameArr.put(flyImage.getImgName());// 图片重命名
				}
			}
			this.flyModel.getImages().clear();
			this.flyModel.getImages().addAll(flyImages);// 重新赋值，以防图片删除

			try {
				for (FlyModel.FlyImage image : flyImages) {
					// Images with a token and status 2 have finished and are skipped.
					// sendUploadRequest sets status 1, and a "10000" result raises it to 2.
					if (!TextUtils.isEmpty(image.getToken()) && image.getStatus() == 2) {
						continue;
					}
					Message msg = uploadHanlder.obtainMessage(0, image.getDestPath());
					uploadHanlder.sendMessage(msg);
					String result = sendUploadRequest(image);
					// The first other result stops the loop; the remaining images keep their
					// state, so a later run resumes them.
					if (result.equals("10000")) {// 上传完成或秒传
						image.setStatus(2);
					} else {
						success = false;
						break;
					}
				}
				if (success) {// 图片全部上传成功
					verifyimages();
				}
			} catch (Exception e) {
				e.printStackTrace();
				success = false;
			}

			// On success, verifyimages posts its own outcome, so this path posts what=3 only for
			// upload errors.
			if (!success) {
				Message msg = uploadHanlder.obtainMessage(3);
				uploadHanlder.sendMessage(msg);
				this.flyModel.setStatus(3);
			}

			// Saved in every case so tokens and statuses survive for a resumed run.
			MmtfDAO.getInstance().saveMmtf(this.flyModel);
		}

		/**
		 * Resumes when a status-1 token exists and the server returns an offset other than -1.
		 * Otherwise it requests a new token using flight metadata and the file MD5, starting at
		 * offset 0. For example, a 500000-byte file at offset 200000 sends the remaining 300000
		 * bytes.
		 */
		private String sendUploadRequest(FlyModel.FlyImage flyImage) throws Exception {
			boolean retry = false;
			long offset = 0L;
			String token = "";
			String filePath = flyImage.getDestPath();
			File file = new File(filePath);
			if (!TextUtils.isEmpty(flyImage.getToken()) && flyImage.getStatus() == 1) {
				token = flyImage.getToken();
				offset = MmtfController.this.httpUtil.getoffset(MmtfController.this.context, token);
				if (offset == -1L) {
					retry = true;
				}
			} else {
				retry = true;
			}
			if (retry) {
				String md5 = MmtfController.fileMD5(filePath);
				JSONObject in = new JSONObject();
				in.put("flightdate", this.flyModel.getDate());
				in.put("flightno", this.flyModel.getFlyNum());
				in.put("boardingno", this.flyModel.getLoginNum());
				in.put("filelength", file.length());
				in.put("filemd5", md5);
				in.put("filename", file.getName());
				// Both branches turn the JSON body into text.
				token = MmtfController.this.httpUtil.getToken(!(in instanceof JSONObject) ? in.toString()
						: NBSJSONObjectInstrumentation.toString(in), MmtfController.this.context);
				offset = 0L;
			}

			flyImage.setToken(token);
			flyImage.setStatus(1);
			return MmtfController.this.httpUtil.upload(MmtfController.this.context,
					file.length() - offset, token, filePath, offset);
		}

		/**
		 * "000" sets status 2 and posts what=2. Any other non-empty result is stored as errcode
		 * with status 3; an empty result sets status 3 with no errcode.
		 */
		private void verifyimages() throws Exception {
			JSONObject obj = new JSONObject();
			obj.put("flightdate", this.flyModel.getDate());
			obj.put("flightno", this.flyModel.getFlyNum());
			obj.put("boardingno", this.flyModel.getLoginNum());
			obj.put("depairport", this.flyModel.getAirport());
			obj.put("opid", this.flyModel.getUsercode());
			obj.put("images", this.imageNameArr);
			String postString = !(obj instanceof JSONObject) ? obj.toString()
					: NBSJSONObjectInstrumentation.toString(obj);
			String result = MmtfController.this.httpUtil.verifyimages(postString, MmtfController.this.context);
			if (!TextUtils.isEmpty(result)) {
				if (result.equals("000")) {
					this.flyModel.setStatus(2);
					Message msg = MmtfController.this.uploadHanlder.obtainMessage(2);
					MmtfController.this.uploadHanlder.sendMessage(msg);
				} else {
					this.flyModel.setErrcode(result);
					this.flyModel.setStatus(3);
					Message msg = MmtfController.this.uploadHanlder.obtainMessage(3);
					MmtfController.this.uploadHanlder.sendMessage(msg);
				}
			} else {
				this.flyModel.setStatus(3);
				Message msg = MmtfController.this.uploadHanlder.obtainMessage(3);
				MmtfController.this.uploadHanlder.sendMessage(msg);
			}
		}
	}

	@Override
	public void onTransferred(long len, long offset) {
		screen.onTransferred(len, offset);
	}

	@Override
	public void onUploadSuccess() {
	}

	@Override
	public void onUploadFail() {
	}

	/**
	 * Reads in 256 KiB chunks through DigestInputStream, which updates the digest as bytes pass.
	 * The loop stops when read returns -1 at end of file, and the 16-byte result becomes 32
	 * uppercase hex characters.
	 */
	public static String fileMD5(String inputFile) throws IOException {
		int bufferSize = 256 * 1024;
		FileInputStream fileInputStream = null;
		DigestInputStream digestInputStream = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			fileInputStream = new FileInputStream(inputFile);
			digestInputStream = new DigestInputStream(fileInputStream, messageDigest);
			byte[] buffer = new byte[bufferSize];
			while (digestInputStream.read(buffer) > 0)
				;
			messageDigest = digestInputStream.getMessageDigest();
			byte[] resultByteArray = messageDigest.digest();
			return byteArrayToHex(resultByteArray);
		} catch (NoSuchAlgorithmException e) {
			return null;
		} finally {
			try {
				digestInputStream.close();
			} catch (Exception ignored) {
			}
			try {
				fileInputStream.close();
			} catch (Exception ignored) {
			}
		}
	}

	private static String byteArrayToHex(byte[] byteArray) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		char[] resultCharArray = new char[byteArray.length * 2];
		int index = 0;
		for (byte b : byteArray) {
			// The shift promotes the byte to a sign-extended int, and the mask keeps only bits 4
			// to 7. For byte 0xA7 (-89), 0xFFFFFFA7 >>> 4 is 0x0FFFFFFA, which masks to 0xA ('A'),
			// and the low nibble gives '7'.
			resultCharArray[(index++)] = hexDigits[(b >>> 4 & 0xF)];
			resultCharArray[(index++)] = hexDigits[(b & 0xF)];
		}
		return new String(resultCharArray);
	}
}
