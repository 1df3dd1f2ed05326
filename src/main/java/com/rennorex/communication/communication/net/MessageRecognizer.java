/*
 * Maps the function number carried in an incoming packet to the IncomingMessage subclass
 * registered for it and creates a fresh, not yet decoded, instance of that class. There is one
 * shared instance and it has no fields; the lookup table is a static map filled once during class
 * initialization and only read afterwards. recognize(byte[]) reads the function number from bytes
 * 2 and 3 of the packet, while recognize(int) takes it directly. Both build the object through
 * getMessageInstance, which calls the class's public no-argument constructor by reflection.
 * Unknown numbers, short buffers and failed construction all yield null, so callers must check the
 * result.
 */
package com.rennorex.communication.communication.net;

import com.rennorex.communication.communication.protocol.ByteBufferUtils;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.communication.protocol.incoming.In0022;
import com.rennorex.communication.communication.protocol.incoming.In0025;
import com.rennorex.communication.communication.protocol.incoming.In0028;
import com.rennorex.communication.communication.protocol.incoming.In0030;
import com.rennorex.communication.communication.protocol.incoming.In0038;
import com.rennorex.communication.communication.protocol.incoming.In0039;
import com.rennorex.communication.communication.protocol.incoming.In0042;
import com.rennorex.communication.communication.protocol.incoming.In0044;
import com.rennorex.communication.communication.protocol.incoming.In0046;
import com.rennorex.communication.communication.protocol.incoming.In0048;
import com.rennorex.communication.communication.protocol.incoming.In0049;
import com.rennorex.communication.communication.protocol.incoming.In0052;
import com.rennorex.communication.communication.protocol.incoming.In0053;
import com.rennorex.communication.communication.protocol.incoming.In0056;
import com.rennorex.communication.communication.protocol.incoming.In0058;
import com.rennorex.communication.communication.protocol.incoming.In0059;
import com.rennorex.communication.communication.protocol.incoming.In0062;
import com.rennorex.communication.communication.protocol.incoming.In0063;
import com.rennorex.communication.communication.protocol.incoming.In0066;
import com.rennorex.communication.communication.protocol.incoming.In0070;
import com.rennorex.communication.communication.protocol.incoming.In0071;
import com.rennorex.communication.communication.protocol.incoming.In0074;
import com.rennorex.communication.communication.protocol.incoming.In0075;
import com.rennorex.communication.communication.protocol.incoming.In0082;
import com.rennorex.communication.communication.protocol.incoming.In0084;
import com.rennorex.communication.communication.protocol.incoming.In0086;
import com.rennorex.communication.communication.protocol.incoming.In0088;
import com.rennorex.communication.communication.protocol.incoming.In0090;
import com.rennorex.communication.communication.protocol.incoming.In0091;
import com.rennorex.communication.communication.protocol.incoming.In0095;
import com.rennorex.communication.communication.protocol.incoming.In0098;
import com.rennorex.communication.communication.protocol.incoming.In0099;
import com.rennorex.communication.communication.protocol.incoming.In0101;
import com.rennorex.communication.communication.protocol.incoming.In0103;
import com.rennorex.communication.communication.protocol.incoming.In0104;
import com.rennorex.communication.communication.protocol.incoming.In0106a;
import com.rennorex.communication.communication.protocol.incoming.In0110;
import com.rennorex.communication.communication.protocol.incoming.In0111;
import com.rennorex.communication.communication.protocol.incoming.In0118;
import com.rennorex.communication.communication.protocol.incoming.In0120;
import com.rennorex.communication.communication.protocol.incoming.In0122;
import com.rennorex.communication.communication.protocol.incoming.In0131;
import com.rennorex.communication.communication.protocol.incoming.In0132;
import com.rennorex.communication.communication.protocol.incoming.In0135;
import com.rennorex.communication.communication.protocol.incoming.In0137;
import com.rennorex.communication.communication.protocol.incoming.In0141;
import com.rennorex.communication.communication.protocol.incoming.In0143;
import com.rennorex.communication.communication.protocol.incoming.In0149;
import com.rennorex.communication.communication.protocol.incoming.In0160;
import com.rennorex.communication.communication.protocol.incoming.In0176;
import com.rennorex.communication.communication.protocol.incoming.In0178;
import com.rennorex.communication.communication.protocol.incoming.In0184;
import com.rennorex.communication.communication.protocol.incoming.In0185;
import com.rennorex.communication.communication.protocol.incoming.In0187;
import com.rennorex.communication.communication.protocol.incoming.In0188;
import com.rennorex.communication.communication.protocol.incoming.In0191;
import com.rennorex.communication.communication.protocol.incoming.In0192;
import com.rennorex.communication.communication.protocol.incoming.In0202;
import com.rennorex.communication.communication.protocol.incoming.In0203;
import com.rennorex.communication.communication.protocol.incoming.In0207;
import com.rennorex.communication.communication.protocol.incoming.In0209;
import com.rennorex.communication.communication.protocol.incoming.In0210;
import com.rennorex.communication.communication.protocol.incoming.In0212;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.L;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Class：识别字节流是哪一种消息
 */
public final class MessageRecognizer {
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null, and the private
	 * constructor means this is the only instance ever built.
	 */
	private static final MessageRecognizer instance = new MessageRecognizer();
	
	/**
	 * The lock adds nothing to creation, which already happened at class load; it only serializes
	 * callers while they read the field.
	 */
	public static final synchronized MessageRecognizer getInstance() {
		return instance;
	}
	
	private MessageRecognizer() {

	}
	
	/**
	 * Keys are function numbers and values are the message classes to instantiate. Each registered
	 * class needs a public no-argument constructor, or getMessageInstance returns null for it.
	 * Supporting a new message type means adding one put call below.
	 */
	private static final Map<Integer, Class<? extends IncomingMessage>> normalMappingMap;
	static {
		normalMappingMap = new HashMap<Integer, Class<? extends IncomingMessage>>();

		normalMappingMap.put(22, In0022.class);
		normalMappingMap.put(25, In0025.class);
		normalMappingMap.put(28, In0028.class);
		normalMappingMap.put(30, In0030.class);
		normalMappingMap.put(38, In0038.class);
		normalMappingMap.put(39, In0039.class);
		normalMappingMap.put(42, In0042.class);
		normalMappingMap.put(44, In0044.class);
		normalMappingMap.put(46, In0046.class);
		normalMappingMap.put(48, In0048.class);
		normalMappingMap.put(49, In0049.class);
		normalMappingMap.put(52, In0052.class);
		normalMappingMap.put(53, In0053.class);
		normalMappingMap.put(56, In0056.class);
		normalMappingMap.put(58, In0058.class);
		normalMappingMap.put(59, In0059.class);
		normalMappingMap.put(62, In0062.class);
		normalMappingMap.put(63, In0063.class);
		normalMappingMap.put(66, In0066.class);
		normalMappingMap.put(70, In0070.class);
		normalMappingMap.put(71, In0071.class);
		normalMappingMap.put(74, In0074.class);
		normalMappingMap.put(75, In0075.class);
		normalMappingMap.put(82, In0082.class);
		normalMappingMap.put(84, In0084.class);
		normalMappingMap.put(86, In0086.class);
		normalMappingMap.put(88, In0088.class);
		normalMappingMap.put(90, In0090.class);
		normalMappingMap.put(91, In0091.class);
		normalMappingMap.put(95, In0095.class);
		normalMappingMap.put(98, In0098.class);
		normalMappingMap.put(99, In0099.class);
		normalMappingMap.put(101, In0101.class);
		normalMappingMap.put(103, In0103.class);
		normalMappingMap.put(104, In0104.class);
		// Key 107 is paired with In0106a, so the digits in a class name are not a reliable guide
		// to its key; only the map entry decides which class a number produces.
		normalMappingMap.put(107, In0106a.class);
		normalMappingMap.put(110, In0110.class);
		normalMappingMap.put(111, In0111.class);
		normalMappingMap.put(118, In0118.class);
		normalMappingMap.put(120, In0120.class);
		normalMappingMap.put(122, In0122.class);
		normalMappingMap.put(131, In0131.class);
		normalMappingMap.put(132, In0132.class);
		normalMappingMap.put(135, In0135.class);
		normalMappingMap.put(137, In0137.class);
		normalMappingMap.put(141, In0141.class);
		normalMappingMap.put(143, In0143.class);
		normalMappingMap.put(149, In0149.class);
		normalMappingMap.put(160, In0160.class);
		normalMappingMap.put(176, In0176.class);
		normalMappingMap.put(178, In0178.class);
		normalMappingMap.put(184, In0184.class);
		normalMappingMap.put(185, In0185.class);
		normalMappingMap.put(187, In0187.class);
		normalMappingMap.put(188, In0188.class);
		normalMappingMap.put(191, In0191.class);
		normalMappingMap.put(192, In0192.class);
		normalMappingMap.put(202, In0202.class);
		normalMappingMap.put(203, In0203.class);
		normalMappingMap.put(207, In0207.class);
		normalMappingMap.put(209, In0209.class);
		normalMappingMap.put(210, In0210.class);
		normalMappingMap.put(212, In0212.class);
	}
	
	/**
	 * 识别数据包类型
	 */
	public IncomingMessage recognize(byte[] fromBuffer) {
		// At least four bytes are required because the function number sits at offsets 2 and 3,
		// while bytes 0 and 1 hold the packet length that Session reads. A null or shorter array
		// returns null without any logging.
		if (fromBuffer == null || fromBuffer.length < 4) {
			return null;
		}
		byte[] temp = new byte[2];
		// Copies exactly the two function-number bytes; for a packet whose bytes begin 00 0A 00
		// 16, temp becomes {0x00, 0x16}.
		System.arraycopy(fromBuffer, 2, temp, 0, temp.length);
		
		// How the two bytes become an int, including byte order, is left to ByteBufferUtils; the
		// result is used unchanged as the map key.
		int functionType = ByteBufferUtils.bytes2ToInt(temp);
		
		// A miss returns null from the map, which sends control to the logging path below instead
		// of throwing.
		Class<? extends IncomingMessage> messageClass = normalMappingMap.get(functionType);
		if (messageClass != null) {
			return getMessageInstance(messageClass);
		}
		
		// Only unknown function numbers are recorded. A known number whose construction fails
		// returns null from getMessageInstance without any log entry.
		String errString = "MessageRecognizer，未识别的功能号：" + functionType;
		DBLog.writeLoseMesage(errString);
		
		// The same miss is also written through L.test, so it appears in both logs.
		L.test("MessageRecognizer未识别的功能号：" + functionType);
		
		// Null tells Session.recognizeMessage to drop the packet without decoding it.
		return null;
	}
	
	/*
	 * 根据功能号获得IncomingMessage
	 */
	public IncomingMessage recognize(int functionType) {

		// Same lookup as the byte-array form but with no logging, so an unregistered number here
		// fails silently with null.
		Class<? extends IncomingMessage> messageClass = normalMappingMap.get(functionType);
		if(messageClass!=null) {
			return getMessageInstance(messageClass);
		}
		return null;
	}
	
	/**
	 * Returns a new object on every successful call, so each packet gets its own message to
	 * decode; instances are never cached or reused.
	 */
	private IncomingMessage getMessageInstance(Class<? extends IncomingMessage> messageClass) {
		try {
			// getConstructor finds only a public constructor with no parameters; if there is none
			// it throws NoSuchMethodException, which is caught below.
			Constructor<? extends IncomingMessage> constructor = messageClass.getConstructor();
			// Exceptions thrown by the constructor itself, and access or instantiation errors,
			// also land in the empty catch.
			return constructor.newInstance();
		} catch (Exception e) {
		}
		// Reached only when construction failed. The exception is discarded, so the caller sees
		// the same null as for an unknown number.
		return null;
	}
}
