/*
 * Turns a MIME message string into a list of chat content objects. parseMimeContent encodes the
 * string as UTF-8 and runs mime4j's MimeStreamParser with a MimeContentHandler, whose callbacks
 * fire in stream order. startMessage creates the result list and a header map, field records each
 * header of the current part, and body turns text and image bodies into TextContent or
 * MediaContent entries. The header map is cleared at the start and end of each body part, so body
 * sees only its own part's headers. The list is read back from the handler after parsing returns.
 */
package com.sellelor.calendarsdk.util;

import android.text.TextUtils;

import com.sellelor.calendarsdk.thrift.ChatMediaType;
import com.sellelor.calendarsdk.thrift.MediaContent;
import com.sellelor.calendarsdk.thrift.TextContent;
import com.sellelor.calendarsdk.thrift.TextContentType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.james.mime4j.MimeException;
import org.apache.james.mime4j.dom.TextBody;
import org.apache.james.mime4j.message.BodyPart;
import org.apache.james.mime4j.parser.AbstractContentHandler;
import org.apache.james.mime4j.parser.MimeStreamParser;
import org.apache.james.mime4j.storage.StorageBodyFactory;
import org.apache.james.mime4j.stream.BodyDescriptor;
import org.apache.james.mime4j.stream.Field;

/**
 * <p>
 * 解析mime格式的报文
 * </p>
 */
public class MimeMsgUtil {
	public static final String TAG = "MimeMsgUtil";
	private static final String CONTENT_CHARSET = "UTF-8";

	/**
	 * 解析Mime标准的消息内容 <br>
	 * <b>使用方法：</b><br>
	 * List<Object> contents = MimeMsgUtil.parseMimeContent(content);
	 * 
	 * @param content
	 *            mime标准的消息内容
	 * @return
	 * @throws Exception
	 */
	public static List<Object> parseMimeContent(String content) throws Exception {
		List<Object> contentList = null;
		// Exceptions from encoding or parsing propagate to the caller; a null content throws
		// before parsing starts.
		InputStream data = new ByteArrayInputStream(content.getBytes(CONTENT_CHARSET));

		MimeStreamParser parser = new MimeStreamParser();
		MimeContentHandler contentHandler = new MimeContentHandler();
		parser.setContentHandler(contentHandler);
		parser.parse(data);

		// Null only if the parser never called startMessage; otherwise a possibly empty list in
		// document order.
		contentList = contentHandler.getContentList();
		return contentList;
	}

	/**
	 * 创建文本消息体
	 * 
	 * @param factory
	 * @param content
	 * @return
	 */
	private static BodyPart createTextPart(StorageBodyFactory factory, String content) {
		// Builds a single UTF-8 text part marked for quoted-printable transfer encoding.
		final TextBody plainBody = factory.textBody(content, "UTF-8");

		BodyPart plainPart = new BodyPart();
		plainPart.setText(plainBody);
		plainPart.setContentTransferEncoding("quoted-printable");

		return plainPart;
	}

	/**
	 * <p>
	 * Mime报文头解析器
	 * </p>
	 */
	static class MimeContentHandler extends AbstractContentHandler {

		/**
		 * Results in body order; created in startMessage and kept after endMessage so that
		 * getContentList can read it.
		 */
		private List<Object> contentList;

		/**
		 * Maps each header name to its raw body for the part being parsed; a lookup such as "url"
		 * must match the name exactly as it appeared.
		 */
		private Map<String, String> curFieldList;

		public MimeContentHandler() {

		}

		public void body(BodyDescriptor bd, InputStream in) throws MimeException, IOException {
			System.out.println("Body detected, contents = " + in + ", header data = " + bd);
			// Resolves the declared charset: an empty or unsupported name keeps UTF-8, and a
			// malformed name is logged and also keeps UTF-8. Only the image branch uses the
			// result.
			String charset = CONTENT_CHARSET;
			try {
				if (StringUtil.isEmpty(bd.getCharset()))
					charset = CONTENT_CHARSET; // 默认编码
				else if (Charset.isSupported(bd.getCharset()))
					charset = bd.getCharset(); // 指定的编码
			} catch (IllegalCharsetNameException e) {
				LogUtil.i(TAG, "body->unsupport charset %s", bd.getCharset());
			}

			if ("text".equals(bd.getMediaType())) { // 文本消息
				byte[] bytes = getBodyContent(in);
				// Text bodies are decoded with CONTENT_CHARSET. Adjacent text parts merge, so "Hi
				// " followed by "there" yields one TextContent "Hi there", while text after an
				// image starts a new entry.
				String text = getContentString(bytes, CONTENT_CHARSET);
				if (!TextUtils.isEmpty(text)) {
					Object preContent = getPreContent();
					if (preContent instanceof TextContent) {
						TextContent txtcontent = (TextContent) preContent;
						txtcontent.text += text;
					} else {
						contentList.add(new TextContent((byte) TextContentType.PlainText.getValue(), text));
					}
				}
			} else if ("image".equals(bd.getMediaType())) { // 图片消息
				MediaContent imgContent = new MediaContent();
				// A base64 body is read as the parser supplies it and stored as a string in
				// media_thumb; any other encoding leaves the thumbnail unset.
				if ("base64".equals(bd.getTransferEncoding())) {
					byte[] bytes = getBodyContent(in);
					String text = getContentString(bytes, charset);
					imgContent.media_thumb = text;
				}
				// The size comes from the body descriptor, not from the bytes read, and is
				// narrowed to int.
				imgContent.media_filesize = (int) bd.getContentLength(); // 实际为解析出来的内容长度
				imgContent.setMedia_filesizeIsSet(true);
				imgContent.media_type = ChatMediaType.MediaTypeImage;
				// The download URL comes from the part's "url" header and is null when that header
				// is absent.
				imgContent.media_down_url = curFieldList.get("url");
				contentList.add(imgContent);
			}
		}

		@Override
		public void startMessage() throws MimeException {
			System.out.println("startMessage");
			contentList = new ArrayList<Object>();
			curFieldList = new HashMap<String, String>();
			super.startMessage();
		}

		@Override
		public void endMessage() throws MimeException {
			System.out.println("endMessage");
			curFieldList = null;
			super.endMessage();
		}

		public void startMultipart(BodyDescriptor bd) throws MimeException {
			System.out.println("Multipart message detexted, header data = " + bd);
		}

		@Override
		public void startBodyPart() throws MimeException {
			System.out.println("startBodyPart");
			// Clearing at both the start and the end of a part keeps one part's headers from
			// reaching the next.
			curFieldList.clear();
			super.startBodyPart();
		}

		@Override
		public void field(Field field) throws MimeException {
			System.out.println("field");
			// A repeated header name overwrites the earlier value, so only the last one is kept.
			curFieldList.put(field.getName(), field.getBody());
			super.field(field);
		}

		@Override
		public void endBodyPart() throws MimeException {
			System.out.println("endBodyPart");
			curFieldList.clear();
			super.endBodyPart();
		}

		@Override
		public void endMultipart() throws MimeException {
			System.out.println("endMultipart");
			super.endMultipart();
		}

		/**
		 * 获取指定编码的文本内容
		 * 
		 * @param content
		 * @param charset
		 * @return
		 */
		private String getContentString(byte[] content, String charset) {
			String strContent = null;
			// An unsupported name falls back to UTF-8; null is returned only if decoding still
			// reports the encoding as unsupported.
			if (!Charset.isSupported(charset))
				charset = CONTENT_CHARSET;
			try {
				strContent = new String(content, charset);
			} catch (UnsupportedEncodingException uee) {
				uee.printStackTrace();
			}
			return strContent;
		}

		/**
		 * 将文本输入流转换为二进制字节数组
		 * 
		 * @param is
		 * @return
		 */
		private byte[] getBodyContent(InputStream is) {
			// Reads the whole stream in 256-byte chunks and returns null after an IOException.
			byte[] result = null;
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				byte[] bytes = new byte[256];
				int read = 0;
				while ((read = is.read(bytes)) != -1) {
					baos.write(bytes, 0, read);
				}
				result = baos.toByteArray();
				return result;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (Exception e) {
					}
				}
			}
			return null;
		}

		/**
		 * Returns the last entry so far, or null when the list is empty or not yet created; body
		 * uses it to merge consecutive text parts.
		 */
		private Object getPreContent() {
			Object preContent = null;
			if (contentList != null && contentList.size() > 0) {
				preContent = contentList.get(contentList.size() - 1);
			}
			return preContent;
		}

		public List<Object> getContentList() {
			return contentList;
		}

		/**
		 * Drops the list, so getContentList returns null until the next startMessage.
		 */
		public void clear() {
			if (contentList != null) {
				contentList.clear();
				contentList = null;
			}
		}
	}
}
