/*
 * Static helpers for picking several images: a size label in K or M, a file's byte size, the count
 * and paths of selected PictureFolderItem entries, and a downscaled JPEG copy of an image file.
 * compressImageFile returns null only when external storage is not mounted. Otherwise it falls
 * back to the source path when the file is small or any decode, scale or write step fails.
 */
package com.rennorex.ecloud.ui.common.multimage.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.rennorex.communication.utils.ScalingUtilities;
import com.rennorex.ecloud.ui.common.multimage.bean.PictureFolderItem;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MuiltImageUtil {
		private static final String TAG = "MuiltImageUtil";
		public static final int MAX_SELECT = 9;
		
		/**
		 * 格式化图片大小
		 * 
		 * @param fileS
		 *            文件长度，单位字节
		 * 
		 * @return 格式化之后的文件大小，单位K或M
		 */
		public static String formatImageSize(long fileS) {
			// Zero gives the bare label. For example, 512000 bytes is 500.0 K and prints as 500K,
			// while 2097152 bytes is 2048 K, above 1024, so it prints as 2.00M.
			if(fileS == 0){
				return "原图";
			}
			double size = fileS * 1.0 / 1024.0;
			if(size <= 1024.0){
				return String.format("原图(%.0fK)",size);
			}else{
				return String.format("原图(%.2fM)",size / 1024.0);
			}
		}

		/**
		 * 获取图片的大小
		 * 
		 * @param strPath
		 *            图片路径
		 * 
		 * @return 文件大小（以字节计）
		 */
		public static long calculateImageSize(String strPath) {
			InputStream fis = null;
			File file = new File(strPath);
			long imageSize=0;
			try {
				if (!file.exists()) {
					Log.e(TAG, "图片不存在:" + strPath);
					return imageSize;
				}
				fis = new FileInputStream(file);
				// The size comes from available() on a freshly opened stream; a missing file or
				// any exception leaves the result at 0.
				imageSize = (long) fis.available();
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			} 
			return imageSize;
		}
		
		/**
		 * 获取已选中数量
		 * @param selectedImages
		 * 
		 */
		public static int  getSelectedCount(List<PictureFolderItem> selectedImages){
			int count = 0;
			// The list must not be null; an empty list gives 0.
			for(PictureFolderItem temp:selectedImages){
				if(temp.isSelected()){
					count+=1;
				}
			}
			return count;
		}

		/**
		 * 获取已选中图片的路径
		 * @param selectedImages
		 * 
		 */
		public static ArrayList<String>  getSelectedPath(List<PictureFolderItem> selectedImages){
			ArrayList<String> selectedPaths = new ArrayList<String>();
			// The paths keep the order of the input list.
			for(PictureFolderItem temp:selectedImages){
				if(temp.isSelected()){
					selectedPaths.add(temp.getFilePath());
				}
			}
			return selectedPaths;
		}

	/**
	 * 压缩这个图片地址，返回压缩后的地址
	 * @param srcPath 原图片的地址
	 * @param dstPath 压缩后的图片所在的目录
	 * @param ratio 压缩率
     * @return 压缩后的地址；无需压缩或压缩失败时返回原地址；外部存储不可用时返回null
     */
	public static String compressImageFile(String srcPath, String dstPath,
		                                       int ratio) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return null;
		}
		
		File srcFile = new File(srcPath);
		// Files of at most 102400 bytes are returned as they are, without decoding.
		if (srcFile.length() <= 100 * 1024) {
			return srcPath;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only the dimensions are read into outWidth and outHeight;
		// no pixels are loaded.
		NBSBitmapFactoryInstrumentation.decodeFile(srcPath, options);
		options.inJustDecodeBounds = false;
		
		// 原先大图宽高
		int srcWidth = options.outWidth;
		int srcHeight = options.outHeight;
		// 压缩后最大宽高为srcWidth/ratio，srcHeight/ratio
		int desWidth = srcWidth / ratio;
		// The target box is the source size divided by ratio. For example, 4000x3000 with ratio 2
		// gives 2000x1500. A ratio of 0 throws here, outside the try, so the exception reaches the
		// caller.
		int desHeight = srcHeight / ratio;
		FileOutputStream fos = null;
		File f=null;
		Bitmap dstBitmap=null;
		try {
			Bitmap srcBitmap = ScalingUtilities.decodeFile(srcPath,
					desWidth, desHeight, ScalingUtilities.ScalingLogic.FIT);
			// If the decoded bitmap has either side at most 800 pixels, it is freed and the source
			// path is returned. Only images larger than 800 on both sides get a new file.
			if (srcBitmap.getWidth() <= 800
					|| srcBitmap.getHeight() <= 800) {
				srcBitmap.recycle();
				return srcPath;
			}
			dstBitmap = ScalingUtilities.createScaledBitmap(
					srcBitmap, desWidth, desHeight,
					ScalingUtilities.ScalingLogic.FIT);
			File path = new File(dstPath);
			if (!path.exists()) {
				path.mkdirs();
			}
			// The file is named by the current time in milliseconds and placed inside dstPath,
			// which is created first if it does not exist.
			String name = System.currentTimeMillis() + ".jpg";
			f = new File(path.getAbsolutePath(), name);
			dstPath = f.getAbsolutePath();
		} catch (Throwable e) {
			e.printStackTrace();
			// Any Throwable from decoding or scaling, including running out of memory, falls back
			// to the source path.
			return srcPath;
		}
		
		try {
			try {
				fos=new FileOutputStream(f);
				// JPEG at quality 70. A failed write is logged, and the source path is returned
				// instead.
				if (!dstBitmap.compress(Bitmap.CompressFormat.JPEG,
						70, fos)) {
					dstPath = null;
				}
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				dstPath = null;
			} catch (Exception e) {
				e.printStackTrace();
				dstPath = null;
			}
			
			// The scaled bitmap is freed whether or not the write worked.
			dstBitmap.recycle();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		if (dstPath==null) {
			return srcPath;
		}
		return dstPath;
	}
}
