/*
 * Uploads an album photo to a server and reports progress and outcome through an UploadListener.
 * upload() starts a background thread that opens a raw socket, writes an HTTP POST header by hand,
 * streams the file and then reads the status line and headers with readLine(). cancel() closes the
 * same socket and stream fields from another thread to abort that transfer. upLoadFile() is a
 * separate, blocking path that sends the file as multipart/form-data through HttpURLConnection and
 * passes the server's "address" JSON field to onSuccess.
 */
package com.rennorex.communication.utils;

import android.content.Context;
import android.util.Log;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.profile.ProfileManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

@NBSInstrumented
final public class CirclePhotoUpLoad {
	private static final String TAG = "AlbumUpLoad";
	/**
	 * Callbacks run on the upload thread in upload(), or on the caller's thread in upLoadFile(),
	 * so a listener that touches views must switch threads itself.
	 */
	private final UploadListener listener;
	private Context context;
	
	/**
	 * These are fields rather than locals so that cancel() can close whatever the upload thread
	 * has opened so far.
	 */
	private Socket socket = null;
	private InputStream fileInputStream = null;
	private InputStream socketInputStream = null;
	private OutputStream socketOutputStream = null;
	private Thread uploadThread;
	
	public interface UploadListener {
		void onSuccess(String filename);

		void onCancel();
		
		void onError();
		
		void onTransferred(int percent);
	}
	
	public CirclePhotoUpLoad(UploadListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}
	
	/**
	 * Must only be called after upload(), because uploadThread is dereferenced without a null
	 * check. Closing the socket makes a read or write blocked in the upload thread throw, so its
	 * catch also fires onError after this onCancel.
	 */
	public void cancel() {
		listener.onCancel();
		if (socketOutputStream != null) {
			try {
				socketOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (fileInputStream != null) {
			try {
				fileInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (socketInputStream != null) {
			try {
				socketInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		uploadThread.interrupt();
	}
	
	/**
	 * Returns at once; the result arrives later through the listener. The values of username, time
	 * and sign are put into the query string exactly as given.
	 */
	public void upload(final String username, final String time, final String sign, final String path) {
		Log.i(TAG, path);
		uploadThread = new Thread() {
			@Override
			public void run() {
				try {
					File file = new File(path);
					long fileLen = file.length();
					Log.i(TAG, "file.length()=" + file.length());
					URL albumUrl = new URL(ECloudApp.i().GetProperURL(ProfileManager.profile().getAlbumUploadUrl()));
					Log.i("lnLog", "上传拼接url："+albumUrl);
					// Host and port come straight from the configured album URL, so that URL must
					// carry an explicit port.
					InetSocketAddress albumAddr = new InetSocketAddress(albumUrl.getHost(), albumUrl.getPort());
					socket = new Socket();
					// Connecting may take up to 5 s; after that, each blocking read may wait up to
					// 40 s.
					socket.connect(albumAddr, 5000);
					socket.setTcpNoDelay(true);
					socket.setSoTimeout(40000);
					
					socketOutputStream = socket.getOutputStream();
					// Auto-flushing UTF-8 stream, so each header line is sent as soon as it is
					// printed.
					PrintStream out = new PrintStream(socketOutputStream, true, "UTF-8");
					String params = "?userid=" + username + "&t=" + time + "&rc=" + sign;
					out.println("POST " + ProfileManager.profile().getAlbumUploadPost() + params + " HTTP/1.1");
					out.println("Content-Type: application/octet-stream");
					// The server relies on this byte count, so the file must not change size
					// between this line and the copy loop.
					out.println("Content-Length: " + file.length());
					out.println("Host: " + ProfileManager.profile().getUploadHost() + "\r\n");
					
					fileInputStream = new FileInputStream(file);
					byte[] buf = new byte[1024];
					long total = 0;
					int len = 0;
					while ((len = fileInputStream.read(buf)) != -1) {
						socketOutputStream.write(buf, 0, len);
						total += len;
						// Progress is a share of the length measured before the copy, e.g. 2048 of
						// 4096 bytes gives 50; an empty file never reports progress.
						listener.onTransferred((int) (total / (float) fileLen * 100));
					}
					socketOutputStream.flush();
					
					socketInputStream = socket.getInputStream();
					String line = readLine(socketInputStream, 0);
					System.out.print(line);
					// Only a status line that starts with HTTP/1.1 and contains 200 counts as
					// success; anything else reports onError and skips the header read.
					if (!(line.startsWith("HTTP/1.1") && line.contains("200"))) {
						listener.onError();
						return;
					}
					
					// Reads response headers until the blank CRLF line that ends them; the body is
					// never read.
					do {
						line = readLine(socketInputStream, 0);
						System.out.print(line);
						if (line.startsWith("Content-Length")) {
							Integer.parseInt((line.split(":"))[1].trim());
						}
					} while (!line.equals("\r\n"));
					listener.onSuccess("success");
				} catch (Exception e) {
					e.printStackTrace();
					listener.onError();
				} finally {
					// Runs on success, error and cancel alike, so cancel() and this block may both
					// close the same objects.
					if (socketOutputStream != null) {
						try {
							socketOutputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (fileInputStream != null) {
						try {
							fileInputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (socketInputStream != null) {
						try {
							socketInputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (socket != null) {
						try {
							socket.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		uploadThread.start();
	}
	
	/**
	 * With length 0, reads one byte at a time until a newline, stopping early once 51 bytes are
	 * collected, so a 60-byte header arrives as two calls; end of stream throws EOFException. A
	 * nonzero length reads exactly that many bytes. The bytes are decoded with the platform
	 * default charset.
	 */
	private static String readLine(InputStream in, int length) throws java.io.IOException {
		List<Byte> tmp = new ArrayList<Byte>();
		int s = 0;
		byte tm;
		if (length != 0) {
			do {
				tmp.add((byte) in.read());
				s++;
			} while (s < length);
		} else {
			do {
				int b = in.read();
				if (b == -1)
					throw new java.io.EOFException();
				tm = (byte) b;
				tmp.add(tm);
			} while (tmp.size() <= 50 && tm != "\n".getBytes()[0]);
		}
		byte[] buf = new byte[tmp.size()];
		for (int i = 0; i < tmp.size(); i++)
			buf[i] = tmp.get(i);
		tmp.clear();
		return new String(buf);
	}
	
	/**
	 * Blocks until the server replies, so it must run off the main thread. It returns "" on
	 * success and "error" on failure, and reports through the listener in both cases.
	 */
	public String upLoadFile(Context context, String fn) {
		HttpURLConnection conn = null;
		InputStream inStream = null;
		try {
			String str_head_img = "";
			Map<String, String> param = new HashMap<String, String>();
			param.put("method", "2");
			
			Map<String, String> textParams = new HashMap<String, String>();
			Map<String, String> fileparams = new HashMap<String, String>();
			fileparams.put("f", fn);
			String end = "\r\n";
			String mConend = "--";
			String multipart_form_data = "multipart/form-data";

			String twoHyphens = "--";
			String boundary = "*******";
			URL url = new URL(
					ProfileManager.profile().getCircleFileUrl());
			L.test("ProfileManager.profile().getCircleFileUrl()="
					+ ProfileManager.profile().getCircleFileUrl());

			// The connection is wrapped by the NetworkBench agent before use.
			conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty(
					"User-Agent",
					"Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
			conn.setRequestProperty("Content-Type", multipart_form_data
					+ "; boundary=" + boundary);
			OutputStream os = conn.getOutputStream();
			/** start writing text params */
			DataOutputStream ds = new DataOutputStream(os);
			// textParams is always empty here, so this block is skipped and the body starts with
			// the file part.
			if (textParams != null && textParams.size() > 0) {
				StringBuffer text_params = new StringBuffer();
				for (Map.Entry<String, String> entry : textParams.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					if (value == null)
						continue;
					text_params.append(end);
					text_params.append(twoHyphens);
					text_params.append(boundary);
					text_params.append(end);
					text_params.append("Content-Disposition: form-data; name=\"" + key + "\"" + end + end);
					text_params.append(value);
				}
				ds.write(text_params.toString().getBytes());
			}

			/** start writing file params */
			if (fileparams != null) {
				for (Map.Entry<String, String> file : fileparams.entrySet()) {
					String key = file.getKey();
					String value = file.getValue();
					L.test(key + " / " + value);
					if (value == null)
						continue;
					File f = new File(value);
					String name = f.getName();
					StringBuffer file_frag = new StringBuffer();
					// Each part opens with CRLF, "--", the boundary and CRLF, then its headers, a
					// blank line and the raw bytes.
					file_frag.append(end).append(twoHyphens).append(boundary)
							.append(end);
					file_frag.append("Content-Disposition: form-data; name=\""
							+ key + "\"; filename=\"" + name + "\"" + end);
					file_frag.append("Content-Type:" + "application/octet-stream"
							+ end + end);
					ds.write(file_frag.toString().getBytes());
					int length = -1;
					int total = 0;
					byte[] fbuffer = new byte[1024];
					FileInputStream fStream = new FileInputStream(f);
					DataInputStream dis = new DataInputStream(fStream);
					while ((length = dis.read(fbuffer)) != -1) {
						ds.write(fbuffer, 0, length);
						total += length;
					}
					L.test(total);
					dis.close();
				}
			}

			// The closing delimiter repeats the boundary with "--" on both sides; without it the
			// server cannot tell where the form ends.
			byte[] eb = (end + mConend + boundary + mConend + end).getBytes();
			ds.write(eb);
			ds.flush();
			ds.close();

			/** read the response */
			int rcode = conn.getResponseCode();
			L.test("upload result: " + rcode);
			if (rcode == 200) {
				inStream = conn.getInputStream();
				InputStreamReader in = new InputStreamReader(inStream);
				BufferedReader bf = new BufferedReader(in);
				// Only the first line of the body is parsed as JSON; a missing "address" key
				// throws JSONException, which is reported as an error.
				String responseData = bf.readLine();
				Log.d(TAG, "run: " + responseData);
				str_head_img = NBSJSONObjectInstrumentation.init(responseData).getString("address");
				listener.onSuccess(str_head_img);
			} else {
				listener.onError();
				return "error";
			}
		} catch (IOException e) {
			listener.onError();
			e.printStackTrace();
			return "error";
		} catch (JSONException e) {
			listener.onError();
			e.printStackTrace();
			return "error";
		} finally {
			// a failed close skips the disconnect
			try {
				if (inStream != null) {
					inStream.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only after onSuccess, so callers tell success from failure by "" versus "error".
		return "";
	}
}
