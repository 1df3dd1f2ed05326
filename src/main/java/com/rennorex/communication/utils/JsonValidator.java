/*
 * Checks push-message strings in three ways: a recursive-descent scanner decides whether the text
 * is well-formed JSON, substring tests classify the kind of notification, and org.json and Gson
 * helpers extract fields. The scanner keeps its cursor in the static fields it, c and col.
 * validate resets them, and value, string, number, object, array and literal then advance through
 * nextCharacter. Each of these reads the current character c and leaves c on the first character
 * after what it consumed. Because that state is static, calls to validate must not run
 * concurrently.
 */
package com.rennorex.communication.utils;

import com.google.gson.Gson;
import com.rennorex.communication.model.PushMessageModel;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

import org.json.JSONObject;

@NBSInstrumented
public class JsonValidator
{
	/**
	 * it is the iterator over the input, c its current character (CharacterIterator.DONE at the
	 * end) and col the 1-based position printed in error reports.
	 */
	private static CharacterIterator it;
	private static char c;
	private static int col;

	public static void main(String[] args)
	{
	}

	/**
	 * Validate JSON.
	 * 
	 * @param s
	 *            String to validate as JSON.
	 * @return true if valid, othewise false.
	 */
	public static boolean validate(final String s)
	{
		return valid(s.trim());
	}

	private static boolean valid(final String s)
	{
		// Text containing neither "msgtype" nor "conferenceId" returns false without being
		// scanned, so well-formed JSON of any other shape is rejected.
		boolean validJsonString = false;
		if (s.contains("msgtype") || s.contains("conferenceId"))
		{
			it = new StringCharacterIterator(s);
			c = it.first();
			col = 1;

			// The input must be exactly one value followed only by whitespace; for
			// "{\"msgtype\":1} x" the object parses, the space is skipped, and 'x' is reported as
			// "end".
			if (!value())
			{
				validJsonString = error("value", 1);
			}
			else
			{
				skipWhiteSpace();

				validJsonString = c == CharacterIterator.DONE ? true : error("end", col);
			}
		}
		return validJsonString;
	}
	
	/**
	 * 校验推送通知：同时含有apptype与sender，或同时含有msgtype与confid
	 */
	public static boolean valids(String string) {
		boolean validJsonString = false;
		String substringC =  "apptype";
		String substringCSender = "sender";
		String substringT =  "msgtype";
		String substringTConfId = "confid";
		
		if(null == string){
			return false;
		}
		// Pure substring test with no parsing; since && binds tighter than ||, the result is true
		// exactly when both "apptype" and "sender" appear or both "msgtype" and "confid" appear.
		if(string.contains(substringC)&&string.contains(substringCSender) || 
				string.contains(substringT)&&string.contains(substringTConfId))
		{ 
			validJsonString = true;
		}
		
		return validJsonString;
	}
	
	/**
	 * 验证邮件通知
	 * @param string
	 * @return
	 */
	public static boolean validMail(String string) {
		boolean validJsonString = false;
		String substringC =  "apptype\":1";//1 标识从服务器接收到的是邮件消息
		String substringCSender = "\"sender";
		
		if(null == string){
			return false;
		}
		// The match needs no space after the colon, so "\"apptype\": 1" does not count as mail.
		if(string.contains(substringC)&&string.contains(substringCSender))
		{ 
			validJsonString = true;
		}
		
		return validJsonString;
	}
	
	/**
	 * 
	 * @param string
	 * @return
	 * 
	 * 解析apptype值，返回显示在状态栏上的 文本
	 */
	public static String parseContent(String string) {
		int apptype;
		String content = "您有一条新的通知";
		try 
		{
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(string.trim());
			// A parse failure, or an apptype that is missing or not an integer, lands in the catch
			// and leaves the generic default text.
			apptype = jsonObject.getInt("apptype");
			if (apptype == 1) {
				content = "邮件通知";
			}else if(apptype == 2){
				content = "待办通知";
			}else {
				content = "您有一条新的通知";
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return content;
	}
	
	/**
	 * 
	 * @param string
	 * @return
	 * 
	 * 解析title值，返回 文本
	 */
	public static String parseTitle(String string) {
		// Missing "title" or input that is not JSON returns ""; parseTitleNotice gives the same
		// result for every input.
		String title = "";
		try 
		{
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(string.trim());
			title = jsonObject.getString("title");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return title;
	}
	
	/**
	 * 
	 * @param string
	 * @return
	 * 
	 * 解析title值，返回 显示在状态栏上的 文本
	 */
	public static String parseTitleNotice(String string) {
		String content = "";
		try 
		{
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(string.trim());
			content =  jsonObject.getString("title");
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return content;
	}
	
	/**
	 * 
	 * @param string
	 * @return
	 * 
	 * 解析发送人或视频会议的值，返回 文本
	 */
	public static String parseSenderNotice(String string) {
		boolean hasSender;
		String content = "";
		try 
		{
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(string.trim());
			hasSender =  jsonObject.has("sender");
			// sender takes priority: with both keys present the sender value is returned, with
			// only confid the video-conference label, and with neither "".
			if (jsonObject.has("confid")) {
				content = "视频会议";
			}
			if (hasSender) {
				content =  jsonObject.getString("sender");
			}
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return content;
	}

	private static boolean value()
	{
		// Each branch first tests c, so the opening character ('t', 'f', 'n', '"', digit or '-',
		// '{', '[') selects one branch, and any other character makes every branch return false.
		return literal("true") || literal("false") || literal("null") || string() || number() || object() || array();
	}
	
	private static boolean literal(String text)
	{
		// The local it and c shadow the static cursor, which is reached as JsonValidator.c. For
		// "true", 't' matches, then r, u and e are compared with successive input characters, and
		// one more step leaves c just past the literal.
		CharacterIterator it = new StringCharacterIterator(text);
		char c = it.first();
		boolean ret = true;
		
		if (JsonValidator.c == c)
		{
			int start = col;
			
			while((c = it.next()) != CharacterIterator.DONE)
			{
				if(c != nextCharacter())
				{
					ret = false;
					break;
				}
			}
			
			nextCharacter();
			
			if (!ret) error("literal " + text, start);
		}
		else
		{
			ret = false;
		}
				
		return ret;
	}

	private static boolean array()
	{
		return aggregate('[', ']', false);
	}

	private static boolean object()
	{
		return aggregate('{', '}', true);
	}

	/**
	 * Shared by objects (prop true: a string key and a colon before each value) and arrays. On
	 * success c ends just after the closing character. "{}" and "[ ]" skip the loop, and "[1,]"
	 * fails because value() then sees ']'.
	 */
	private static boolean aggregate(char start, char end, boolean prop)
	{
		boolean ret = true;

		if (c != start)
		{
			ret = false;
		}
		else
		{
			nextCharacter();
			skipWhiteSpace();

			if (c != end)
			{				
				while (true)
				{
					if (prop)
					{
						int propStart = col;
						
						if (!string())
						{
							ret = error("string", propStart);
							break;
						}
						
						skipWhiteSpace();

						if (c != ':')
						{
							ret = error("colon", col);
							break;
						}

						nextCharacter();
						skipWhiteSpace();
					}

					if (!value())
					{
						ret = error("value", col);						
						break;
					}

					skipWhiteSpace();

					if (c == ',')
					{
						nextCharacter();
						skipWhiteSpace();
					}
					else if (c == end)
					{
						break;
					}
					else
					{
						ret = error("comma or " + end, col);
						break;
					}
				}
			}

			// The closing character is consumed only on success; on failure the cursor stays on
			// the offending character.
			if (ret) nextCharacter();
		}

		return ret;
	}

	private static boolean number()
	{
		boolean ret;

		// Follows the JSON number grammar: "-0.5e+3" passes, "1." fails here with "number", and
		// "01" stops after the 0, leaving '1' to fail in the caller as "comma" or "end".
		if (Character.isDigit(c) || c == '-')
		{
			int start = col;
			if (c == '-') nextCharacter();

			if (c == '0')
			{
				nextCharacter();
			}
			else if (Character.isDigit(c))
			{
				while (Character.isDigit(c)) nextCharacter();				
			}
			else
			{
				return error("number", start);
			}			
			
			if (c == '.') 
			{
				nextCharacter();
				
				if (Character.isDigit(c))
				{
					while (Character.isDigit(c)) nextCharacter();
				}
				else
				{
					return error("number", start);				
				}				
			}

			if (c == 'e' || c == 'E')
			{
				nextCharacter();

				if (c == '+' || c == '-')
				{
					nextCharacter();					
				}

				if (Character.isDigit(c))
				{
					while (Character.isDigit(c)) nextCharacter();
				}
				else
				{
					return error("number", start);				
				}				
			}
			
			ret = true;
		}
		else
		{
			ret = false;
		}

		return ret;
	}

	private static final int START = 0;
	private static final int MATCHING = 1;

	private static boolean string()
	{
		boolean ret = true;
		if(c != '"')
		{
			ret = false;
		}
		else
		{
			int start = col;
			// START and MATCHING record whether the previous character was a backslash, so an
			// escaped quote does not end the string; at end of input c is DONE and "quoted string"
			// is reported.
			int state = START;
			
			while((nextCharacter()) != CharacterIterator.DONE)
			{
				if(state == START && c == '\\')
				{
					state = MATCHING;
				}
				else if(state == MATCHING)
				{
					if(!escape())
					{
						return false;
					}
					
					state = START;
				}
				else if(c == '"')
				{
					break;
				}
			}
			
			if (c != '"')
			{
				ret = error("quoted string", start);
			}
			else
			{
				nextCharacter();
			}			
		}
		
		return ret;
	}

	private static boolean escape()
	{
		// Entered with c on the character after the backslash, so col - 1 is the backslash's
		// column; for 'u' four more characters are consumed and checked.
		int start = col - 1;
		String escape = " \\\"/bfnrtu";

		boolean ret = escape.indexOf(c) >= 0;
		
		if (!ret)
		{
			ret = error("escape sequence  \\\",\\\\,\\/,\\b,\\f,\\n,\\r,\\t  or  \\uxxxx ", start);
		}
		else if (c == 'u')
		{			
			if (!(ishex(nextCharacter()) && ishex(nextCharacter()) && ishex(nextCharacter()) && ishex(nextCharacter())))
			{
				ret = error("unicode escape sequence  \\uxxxx ", start);
			}
		}
		
		return ret;
	}
	
	private static boolean ishex(char d)
	{		
		String hex = "0123456789abcdefABCDEF";
		// This tests the static c; it equals d at every call here because the argument is always
		// the nextCharacter() result that has just set c.
		return hex.indexOf(c) >= 0;
	}
	
	private static char nextCharacter()
	{
		c = it.next();
		// col keeps counting even after the iterator returns DONE.
		col++;
		
		return c;
	}

	private static void skipWhiteSpace()
	{
		while (Character.isWhitespace(c))
		{
			nextCharacter();
		}
	}

	private static boolean error(String type, int col)
	{
		// Prints to standard output and always returns false, so callers can write ret =
		// error(...) to record the failure and report it in one step.
		System.out.printf("type: %s, col: %s%s", type, col, System.getProperty("line.separator"));
		return false;
	}
	
	/**
	 * 获取推送消息
	 * @param str
	 * @return
	 */
	public static PushMessageModel parseRobotSpecialPushMessages(String str){
		PushMessageModel pushMessage = new PushMessageModel();
		Gson gson = new Gson();
		// Maps str onto PushMessageModel fields through Gson without first passing it through
		// validate.
		pushMessage = NBSGsonInstrumentation.fromJson(gson, str, PushMessageModel.class);
		return pushMessage;
	}
}
