/*
 * Drives the client's protocol classes against bytes built by the ImServer test server and checks
 * both directions. setUp starts the server and gives an ECloudMessenger a proxy listener that
 * records each CommunicationEvent call. receive then pushes a server-built packet through
 * MessageRecognizer, decode and messageReceived, and the tests read back the arguments the
 * messenger passed on. Outgoing tests encode Out classes and read their fields at fixed byte
 * offsets. The last test checks the encrypted frame layouts made by Crypto and ImServer.frame.
 */
package com.rennorex.communication.communication.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennorex.communication.communication.aes.Aes;
import com.rennorex.communication.communication.aes.Crypto;
import com.rennorex.communication.communication.event.CommunicationEvent;
import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.net.MessageRecognizer;
import com.rennorex.communication.communication.protocol.incoming.In0010;
import com.rennorex.communication.communication.protocol.outgoing.Out0045;
import com.rennorex.communication.communication.protocol.outgoing.Out0061;
import com.rennorex.communication.communication.protocol.outgoing.Out0201;
import com.rennorex.communication.model.ChatMessage;
import com.rennorex.communication.model.DeptInfo;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.model.LoginParam;
import com.rennorex.communication.model.UserDept;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.im.ImServer;

/**
 * The packets the jobs rest on: what the stand-in server encodes is decoded by the client's own
 * incoming classes and handed to the messenger's event; what the client encodes is read back.
 */
@RunWith(RobolectricTestRunner.class)
public class PacketCodecTest {
    /**
     * Keyed by event method name and holding only the latest argument array, so each assertion
     * sees the most recent call of that event, and a later packet of the same kind overwrites the
     * earlier one.
     */
    private final Map<String, Object[]> events = new HashMap<>();
    private ECloudSession session;

    @Before
    public void setUp() throws Exception {
        ImServer.start();
        // A dynamic proxy serves as the listener: every CommunicationEvent method lands in this
        // handler, which stores its arguments under the method name and returns null.
        CommunicationEvent recorder = (CommunicationEvent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CommunicationEvent.class}, (proxy, method, args) -> {
                    events.put(method.getName(), args);
                    return null;
                });
        ECloudMessenger messenger = new ECloudMessenger();
        messenger.setCommunicationEvent(recorder);
        // Incoming messages are handed this session, so it must wrap the messenger that holds the
        // recorder for any event to be seen.
        session = new ECloudSession(messenger);
    }

    /**
     * Runs one inner packet the way the network layer would. The recognizer picks the
     * IncomingMessage class from the bytes, decode fills its fields, and only then does
     * messageReceived forward them through the session to the recorder.
     */
    private void receive(byte[] inner) {
        IncomingMessage message = MessageRecognizer.getInstance().recognize(inner);
        message.decode(inner);
        message.messageReceived(session);
    }

    @Test
    public void accessReplyNamesTheImServer() {
        byte[] reply = ImServer.accessReply("127.0.0.1", 18002);
        In0010 in = new In0010();
        // The reply starts with a 2-byte length that In0010 does not read, so decoding starts at
        // offset 2. The check below shows that the prefix counts itself: a 40-byte reply begins
        // with 40.
        in.decode(Arrays.copyOfRange(reply, 2, reply.length));
        assertEquals(reply.length, ByteBuffer.wrap(reply).getShort());
        assertEquals(0, in.result);
        assertEquals("127.0.0.1", in.serverIP);
        assertEquals(18002, in.serverPort);
        assertEquals(0, in.upgradeType);
    }

    @Test
    public void loginReplies() {
        ImServer.User user = ImServer.findUser("zhangsan");
        // loginAccepted(user, 7), wrapped as packet type 22, must come out as an onLogin call
        // whose arguments are the result, the Employee and the LoginParam.
        receive(ImServer.packet(22, 0, ImServer.loginAccepted(user, 7)));
        Object[] accepted = events.get("onLogin");
        assertEquals(0, accepted[0]);
        assertEquals(user.userId, ((Employee) accepted[1]).getUserid());
        assertEquals(user.name, ((Employee) accepted[1]).getUsername());
        // Only a positive timestamp is required, not a particular value.
        assertTrue(((LoginParam) accepted[2]).getDtimestamp() > 0);

        // a refusal carries its result code (and reason) to the service
        receive(ImServer.packet(22, 0, ImServer.loginRefused(ImServer.RESULT_INVALID_PASSWORD)));
        // The refusal raises the same event, so the map now holds the second onLogin call and its
        // first argument is the refusal's result code.
        assertEquals(ImServer.RESULT_INVALID_PASSWORD, events.get("onLogin")[0]);
    }

    @Test
    public void organisationPagesEndOnPageZero() {
        List<byte[]> records = new ArrayList<>();
        // Sixty departments: id 1 is the root with parent 0, and ids 2 to 60 sit under it, enough
        // records for orgPages to split them over more than one page.
        for (int i = 1; i <= 60; i++) {
            ImServer.Dept dept = new ImServer.Dept();
            dept.id = i;
            dept.name = "部门" + i;
            dept.nameEn = "Department " + i;
            dept.parentId = i == 1 ? 0 : 1;
            dept.phone = "010" + i;
            records.add(ImServer.deptRecord(dept, 5));
        }
        List<byte[]> pages = ImServer.orgPages(records);
        // With a single page the last-page flag would never be seen as false, so the test first
        // makes sure paging really happens.
        assertTrue(pages.size() > 1);
        List<DeptInfo> received = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            receive(ImServer.packet(38, 0, pages.get(i)));
            // onDeptDownload carries the page's list and a flag that must be true for the last
            // page only; with 3 pages it reads false, false, true.
            Object[] call = events.get("onDeptDownload");
            received.addAll((List<DeptInfo>) call[0]);
            assertEquals(i == pages.size() - 1, call[1]);
        }
        // All 60 records arrive in order across the pages, so the 60th one received is department
        // 60, whose parent is 1.
        assertEquals(60, received.size());
        assertEquals("部门60", received.get(59).getDeptname());
        assertEquals("Department 60", received.get(59).getDeptname_en());
        assertEquals(1, received.get(59).getParentid());

        ImServer.User user = ImServer.findUser("lisi");
        // A user-details packet delivers the Employee as the third argument of
        // onEmployeeInfoDownload.
        receive(ImServer.packet(46, 0, ImServer.userDetails(user.userId)));
        Employee details = (Employee) events.get("onEmployeeInfoDownload")[2];
        assertEquals("lisi", details.getUsercode());
        assertEquals(user.nameEn, details.getUsernameEn());
        assertEquals(user.sex, details.getSex());

        // The user record goes through the same paging helper; a single record yields one page,
        // taken with get(0).
        receive(ImServer.packet(44, 0, ImServer.orgPages(Arrays.asList(ImServer.userRecord(user, 5))).get(0)));
        UserDept employee = ((List<UserDept>) events.get("onUserDeptDownload")[0]).get(0);
        assertEquals(user.userId, employee.getUserid());
        assertEquals(user.deptId, employee.getDeptid());
        assertEquals("lisi", employee.getUsercode());
        assertEquals(user.name, employee.getUsername());
        assertEquals(user.rank, employee.getRankid());
    }

    @Test
    public void userDetailsRequestCarriesTheAlbumUpdate() {
        // The encoded request puts the user id at byte offset 8 and the second argument at 12,
        // after the header that the next test checks.
        ByteBuffer sent = ByteBuffer.wrap(new Out0045(1002, 1).encode());
        assertEquals(1002, sent.getInt(8));
        assertEquals(1, sent.getInt(12));
    }

    @Test
    public void requestSentAfterLoginFollowsTheHeaderLayout() {
        // The header holds the whole frame's length as a short at offset 0 and the type 201 as a
        // short at 2. The three int arguments follow from offset 8 in call order.
        ByteBuffer sent = ByteBuffer.wrap(new Out0201(7, 1002, 1700000000).encode());
        assertEquals(sent.capacity(), sent.getShort(0));
        assertEquals(201, sent.getShort(2));
        assertEquals(7, sent.getInt(8));
        assertEquals(1002, sent.getInt(12));
        assertEquals(1700000000, sent.getInt(16));
    }

    @Test
    public void chatMessageIsRelayedAsTheSenderWroteIt() {
        // The client's own encoding of a chat message is handed to chatDelivery unchanged, so the
        // decoded message must match the values given here field for field, including the mixed
        // Chinese and ASCII text.
        Out0061 out = new Out0061(1001, 123456789L, 0, "你好 hello", 1700000000, 0, 1, 0, 0L);
        out.setReceiver(1002);
        byte[] sent = out.encode();
        // The offline flag and offline total asserted below come from the chatDelivery arguments,
        // not from the Out0061 message.
        receive(ImServer.packet(63, 0, ImServer.chatDelivery(sent, true, 2, 1, 9)));
        ChatMessage message = (ChatMessage) events.get("onMessageReceive")[0];
        assertEquals(1001, message.getSenderId());
        assertEquals(1002, message.getReceiverId());
        assertEquals(123456789L, message.getMessageId());
        assertEquals("你好 hello", message.getMessage());
        assertEquals(1, message.getOffline());
        assertEquals(2, message.getOfflinemsgtotal());
    }

    @Test
    public void groupPacketsCarryTheMembers() {
        // The group id joins the creator's id and a time with a dash, and the member list includes
        // the creator.
        ImServer.Group group = new ImServer.Group("1001-1700000000");
        group.name = "项目组";
        group.time = 1700000000;
        group.members.addAll(Arrays.asList(1001, 1002, 1003));
        // One group builds two packets: with true under type 48 it raises onGroupCreated, and with
        // false under type 49 it raises onGroupCreateNotice, whose first argument is the creator
        // 1001.
        receive(ImServer.packet(48, 0, ImServer.groupCreated(true, 1001, group)));
        Object[] created = events.get("onGroupCreated");
        assertEquals(0, created[0]);
        assertEquals("1001-1700000000", created[1]);
        assertEquals("项目组", created[2]);
        assertArrayEquals(new int[]{1001, 1002, 1003}, (int[]) created[4]);

        receive(ImServer.packet(49, 0, ImServer.groupCreated(false, 1001, group)));
        assertEquals(1001, events.get("onGroupCreateNotice")[0]);

        // The event's first argument is the editing user and its third is the 1 passed here. Its
        // fifth is the id array, which must arrive as an int[] with 1003.
        receive(ImServer.packet(59, 0, ImServer.memberEditNotice(1001, "1001-1700000000", 1, 1700000001, new int[]{1003})));
        Object[] edit = events.get("onGroupMemberEditNotice");
        assertEquals(1001, edit[0]);
        assertEquals(1, edit[2]);
        assertArrayEquals(new int[]{1003}, (int[]) edit[4]);
    }

    @Test
    public void screenGroupReplyNamesItsGroup() {
        // The group id field is fixed at 20 bytes, so the id is zero-padded. The body is a 2-byte
        // short 0 followed by those 20 bytes, 22 in all, and decoding must drop the padding to
        // give back the plain id.
        byte[] groupid = Arrays.copyOf("1001-1700000000".getBytes(), 20);
        receive(ImServer.packet(88, 0, ByteBuffer.allocate(22).putShort((short) 0).put(groupid).array()));
        assertEquals("1001-1700000000", events.get("onScreenGroup")[1]);
    }

    @Test
    public void framesAreEncryptedWithTheClientKey() {
        // A msgReq frame holds a marker byte 0x67, then the whole frame's length as a 4-byte int
        // at offset 1. The AES ciphertext runs from offset 5, and Aes.decrypt turns it back into
        // the inner packet.
        byte[] inner = ImServer.packet(27, 0, new byte[]{0, 0, 3, (byte) 0xE9});
        byte[] message = Crypto.msgReq(inner);
        assertEquals(0x67, message[0]);
        assertEquals(message.length, ByteBuffer.wrap(message, 1, 4).getInt());
        assertArrayEquals(inner, Aes.decrypt(Arrays.copyOfRange(message, 5, message.length)));

        // Login frames carry 128 more bytes between the 5-byte header and the ciphertext, so
        // decryption starts at offset 133.
        byte[] login = Crypto.loginReq(inner);
        assertEquals(0x65, login[0]);
        assertArrayEquals(inner, Aes.decrypt(Arrays.copyOfRange(login, 5 + 128, login.length)));

        // Server frames are read with Crypto.response. The last check confirms that the payload
        // bytes are not the inner packet in plain form.
        byte[] reply = ImServer.frame(inner);
        assertEquals(0x66, reply[0]);
        assertArrayEquals(inner, Crypto.response(Arrays.copyOfRange(reply, 5, reply.length)));
        assertFalse(Arrays.equals(inner, Arrays.copyOfRange(reply, 5, 5 + inner.length)));
    }
}
