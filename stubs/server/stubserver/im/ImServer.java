/*
 * Stand-in for the app's master ("access") server and IM socket server, on 127.0.0.1 with the
 * ports master.port and im.port of src/main/assets/servers.properties. It speaks the client's own
 * binary protocol (see the client's protocol.incoming/outgoing classes): the access reply, login
 * checked against the users of stubs/server/data/messaging-org.json, heartbeat, time check, the
 * organisation sync (departments, employees) and user details from that file and the people of
 * screens-data.json, edits of the own
 * profile, chat messages with their ack, relay to the logged-in addressee and offline messages
 * kept until the addressee's next login, read receipts (the read notice relayed to the message's
 * author, or kept until the author's next login), and the chat groups that clients create
 * (rename, members, info, quit; relay to the members).
 */
package stubserver.im;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennorex.communication.communication.aes.Aes;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServers;

public final class ImServer {
    /** Frame types of the IM socket. */
    static final int FRAME_RSA = 0x63;
    static final int FRAME_REPLY = 0x66;
    static final int FRAME_LOGIN = 0x65;
    static final int FRAME_MESSAGE = 0x67;
    static final int FRAME_PLAIN = 0x69;
    /** Length of the key blob in front of the login packet. */
    private static final int KEY_BLOB = 128;
    /** Login results as the login screen's table (config.ResultNew) names them. */
    public static final int RESULT_INVALID_PASSWORD = 2;
    public static final int RESULT_INVALID_USER = 3;
    /** Chat ack result for a user who is not a member of the group or not a known user. */
    static final int RESULT_NOT_MEMBER = 6;
    /** Chat ack result for a group that does not exist (any more). */
    static final int RESULT_GROUP_DELETED = 9;
    /** Room for one organisation page: a reply frame may carry at most 2500 bytes. */
    private static final int PAGE_DATA = 1800;

    private static boolean started;
    private static Org org;
    /** The people of screens-data.json (the contact cards' details), by user code. */
    private static JsonObject people;
    private static final Map<Integer, Connection> online = new ConcurrentHashMap<>();
    /** Inner Out0061 packets kept for addressees that were offline, per user id. */
    private static final Map<Integer, List<byte[]>> offline = new ConcurrentHashMap<>();
    /** Read notices (In0075) kept for authors that were offline, per user id. */
    private static final Map<Integer, List<byte[]>> offlineNotices = new ConcurrentHashMap<>();
    /** The profile fields users edited (Out0029), per user id: field type -> value. */
    private static final Map<Integer, Map<Integer, String>> profileEdits = new ConcurrentHashMap<>();
    /** Chat groups that clients created, by group id. */
    private static final Map<String, Group> groups = new ConcurrentHashMap<>();
    private static final AtomicInteger sessions = new AtomicInteger(1);
    private static final AtomicInteger netIds = new AtomicInteger(1);

    private ImServer() {
    }

    /** The organisation of the data file. */
    static final class Org {
        int companyId;
        int orgTime;
        List<Dept> departments;
        List<User> users;
    }

    public static final class Dept {
        public int id;
        public String name;
        public String nameEn;
        public int parentId;
        public int sequence;
        public String phone;
    }

    public static final class User {
        public int userId;
        public String usercode;
        public String password;
        public String name;
        public String nameEn;
        public int sex;
        public int deptId;
        public int sort;
        public int rank;
        public int work;
        public int area;
    }

    /** A chat group: its name, creator and members (the creator included). */
    public static final class Group {
        public final String id;
        public String name;
        public int creator;
        public int time;
        public final LinkedHashSet<Integer> members = new LinkedHashSet<>();

        public Group(String id) {
            this.id = id;
        }

        int[] memberArray() {
            int[] ids = new int[members.size()];
            int i = 0;
            for (int member : members) {
                ids[i++] = member;
            }
            return ids;
        }
    }

    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        try (Reader reader = new FileReader(System.getProperty("stub.messaging.data", "stubs/server/data/messaging-org.json"),
                StandardCharsets.UTF_8)) {
            org = new Gson().fromJson(reader, Org.class);
        }
        try (Reader reader = new FileReader(new File(System.getProperty("stub.data", "stubs/server/data"), "screens-data.json"),
                StandardCharsets.UTF_8)) {
            people = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("people");
        }
        InetAddress host = InetAddress.getByName(StubServers.settings().getProperty("host"));
        final ServerSocket master = new ServerSocket(StubServers.port("master"), 50, host);
        final ServerSocket im = new ServerSocket(StubServers.port("im"), 50, host);
        daemon("im-master", () -> {
            while (true) {
                try (Socket socket = master.accept()) {
                    answerAccess(socket);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        daemon("im-accept", () -> {
            while (true) {
                try {
                    Socket socket = im.accept();
                    Connection connection = new Connection(socket);
                    daemon("im-connection", connection::serve);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        started = true;
    }

    /** Closes the connection of a logged-in user, as a server restart or network loss would. */
    public static void dropConnection(int userId) {
        Connection connection = online.remove(userId);
        if (connection != null) {
            connection.close();
        }
    }

    /**
     * Dissolves a group for its creator: the group is removed and every other member is told
     * that the creator removed them (In0059, type 1). False when the group is unknown or the user
     * is not its creator.
     */
    public static boolean dissolveGroup(String groupId, int ownerUserId) {
        Group group = groups.get(groupId);
        if (group == null || group.creator != ownerUserId) {
            return false;
        }
        groups.remove(groupId);
        List<Integer> others = new ArrayList<>(group.members);
        others.remove((Integer) ownerUserId);
        int[] removed = new int[others.size()];
        for (int i = 0; i < removed.length; i++) {
            removed[i] = others.get(i);
        }
        byte[] notice = memberEditNotice(ownerUserId, groupId, 1, now(), removed);
        for (int member : others) {
            sendTo(member, 59, notice);
        }
        return true;
    }

    /** The members of a group, or null when there is no such group. */
    public static int[] groupMembers(String groupId) {
        Group group = groups.get(groupId);
        return group == null ? null : group.memberArray();
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** Sends a packet to a user when logged in; a notice for an absent user is dropped. */
    private static void sendTo(int userId, int functionNo, byte[] body) {
        Connection connection = online.get(userId);
        if (connection != null) {
            try {
                connection.reply(functionNo, 0, body);
            } catch (IOException gone) {
                online.remove(userId, connection);
            }
        }
    }

    public static boolean isOnline(int userId) {
        return online.containsKey(userId);
    }

    private static void daemon(String name, Runnable body) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        thread.start();
    }

    // ---- master: Out0009 -> In0010 -----------------------------------------------------------

    /** Reads the 63-byte access request and answers with the IM server's address. */
    static void answerAccess(Socket socket) throws IOException {
        byte[] request = new byte[63];
        new DataInputStream(socket.getInputStream()).readFully(request);
        socket.getOutputStream().write(accessReply(socket.getLocalAddress().getHostAddress(), StubServers.port("im")));
        socket.getOutputStream().flush();
    }

    /** The newest app version the master names in its access reply (a test may publish a newer one). */
    public static volatile String latestVersion = "1.02.112";

    /** In0010: u16 total length, fn 10, trid, result 0, retry time, IM address, no upgrade, latest version. */
    public static byte[] accessReply(String imHost, int imPort) {
        byte[] ip = imHost.getBytes(StandardCharsets.US_ASCII);
        ByteBuffer d = ByteBuffer.allocate(11 + ip.length + 2 + 1 + 2 + 1 + 20 + 1 + 1);
        d.putShort((short) 10).putInt(0).put((byte) 0).put((byte) 0).putShort((short) 0);
        d.put((byte) ip.length).put(ip).putShort((short) imPort);
        d.put((byte) 0).putShort((short) 0).put((byte) 0).put(Arrays.copyOf(latestVersion.getBytes(StandardCharsets.US_ASCII), 20))
                .put((byte) 0).put((byte) 0);
        return ByteBuffer.allocate(2 + d.capacity()).putShort((short) (2 + d.capacity())).put(d.array()).array();
    }

    // ---- IM packets ----------------------------------------------------------------------------

    /** Inner packet: u16 length (with the 8-byte header), u16 function number, u32 trid, body. */
    public static byte[] packet(int functionNo, int trid, byte[] body) {
        return ByteBuffer.allocate(8 + body.length).putShort((short) (8 + body.length)).putShort((short) functionNo)
                .putInt(trid).put(body).array();
    }

    /** Reply frame: type 0x66, u32 length with the 5-byte head, the encrypted inner packet. */
    public static byte[] frame(byte[] inner) {
        byte[] encrypted = Aes.encrypt(inner);
        return ByteBuffer.allocate(5 + encrypted.length).put((byte) FRAME_REPLY).putInt(5 + encrypted.length).put(encrypted).array();
    }

    /** Type 0x63 frame: the two numbers the client keeps as its RSA parameters. */
    public static byte[] rsaFrame() {
        byte[] numbers = String.format("%-10s%-10s", "65537", "3233").getBytes(StandardCharsets.US_ASCII);
        return ByteBuffer.allocate(5 + numbers.length).put((byte) FRAME_RSA).putInt(5 + numbers.length).put(numbers).array();
    }

    static int fn(byte[] inner) {
        return ByteBuffer.wrap(inner, 2, 2).getShort() & 0xFFFF;
    }

    static int trid(byte[] inner) {
        return ByteBuffer.wrap(inner, 4, 4).getInt();
    }

    public static User findUser(String usercode) {
        for (User user : org.users) {
            if (user.usercode.equalsIgnoreCase(usercode)) {
                return user;
            }
        }
        return null;
    }

    /** The login request Out0021: login name and password. */
    public static String[] loginCredentials(byte[] inner) {
        int nameLength = inner[28];
        String name = new String(inner, 29, nameLength, StandardCharsets.UTF_8);
        int passwordAt = 29 + nameLength + 1;
        int end = passwordAt;
        while (end < passwordAt + 51 && inner[end] != 0) {
            end++;
        }
        return new String[]{name, new String(inner, passwordAt, end - passwordAt, StandardCharsets.UTF_8)};
    }

    /** In0022 for a refused login: result, reason length, reason. */
    public static byte[] loginRefused(int result) {
        byte[] reason = (result == RESULT_INVALID_PASSWORD ? "invalid password" : "invalid user").getBytes(StandardCharsets.US_ASCII);
        return ByteBuffer.allocate(2 + reason.length).put((byte) result).put((byte) reason.length).put(reason).array();
    }

    /** In0022 for an accepted login, with the organisation's time stamps so that it syncs. */
    public static byte[] loginAccepted(User user, int sessionId) {
        byte[] token = ("token" + sessionId).getBytes(StandardCharsets.US_ASCII);
        byte[] name = user.name.getBytes(StandardCharsets.UTF_8);
        byte[] nameEn = user.nameEn.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(560 + token.length + name.length + nameEn.length);
        b.put((byte) 0).put((byte) 0);
        b.put((byte) token.length).put(token).put((byte) name.length).put(name).put((byte) nameEn.length).put(nameEn);
        b.putInt(sessionId).putInt(org.companyId).putInt(user.userId).put((byte) user.sex);
        int now = (int) (System.currentTimeMillis() / 1000);
        // eTime, dTime, uTime, duTime, then the other stamps (nothing else to fetch), server time
        int[] stamps = {0, org.orgTime, org.orgTime, org.orgTime, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, now};
        for (int stamp : stamps) {
            b.putInt(stamp);
        }
        b.putShort((short) 0).put(new byte[80]);
        b.putInt(0).putInt(0).put((byte) 0);
        b.putShort((short) 200).putShort((short) 100).put((byte) 10);
        b.put((byte) 5).put((byte) 5).put((byte) 5);
        b.putShort((short) 50).putShort((short) 100).putShort((short) 3).putShort((short) 3).putShort((short) 500).putShort((short) 70);
        b.put((byte) 30).putShort((short) 50).putShort((short) 50).put((byte) 2).put((byte) 0);
        b.put(new byte[204]);
        byte[] path = new byte[130];
        byte[] deptPath = deptPath(user.deptId).getBytes(StandardCharsets.UTF_8);
        System.arraycopy(deptPath, 0, path, 0, Math.min(deptPath.length, path.length));
        b.put(path);
        return Arrays.copyOf(b.array(), b.position());
    }

    private static String deptPath(int deptId) {
        for (Dept dept : org.departments) {
            if (dept.id == deptId) {
                String parent = dept.parentId == 0 ? "" : deptPath(dept.parentId);
                return parent.isEmpty() ? dept.name : parent + "/" + dept.name;
            }
        }
        return "";
    }

    /** Pages of In0038 (departments) or In0044 (employees); the last page is number 0. */
    public static List<byte[]> orgPages(List<byte[]> records) {
        List<List<byte[]>> pages = new ArrayList<>();
        List<byte[]> page = new ArrayList<>();
        int size = 0;
        for (byte[] record : records) {
            if (!page.isEmpty() && size + record.length > PAGE_DATA) {
                pages.add(page);
                page = new ArrayList<>();
                size = 0;
            }
            page.add(record);
            size += record.length;
        }
        pages.add(page);
        List<byte[]> bodies = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            for (byte[] record : pages.get(i)) {
                data.write(record, 0, record.length);
            }
            byte[] bytes = data.toByteArray();
            ByteBuffer body = ByteBuffer.allocate(15 + bytes.length);
            body.putShort((short) (15 + bytes.length)).put((byte) 0).putInt(0);
            body.putShort((short) (pages.size() - 1 - i)).putShort((short) pages.get(i).size());
            body.put(String.format("%04d", bytes.length).getBytes(StandardCharsets.US_ASCII)).put(bytes);
            bodies.add(body.array());
        }
        return bodies;
    }

    /** One department record of In0038. */
    public static byte[] deptRecord(Dept dept, int time) {
        byte[] name = dept.name.getBytes(StandardCharsets.UTF_8);
        byte[] nameEn = dept.nameEn.getBytes(StandardCharsets.UTF_8);
        byte[] phone = dept.phone.getBytes(StandardCharsets.US_ASCII);
        ByteBuffer r = ByteBuffer.allocate(2 + 4 + 4 + 3 + name.length + 3 + nameEn.length + 4 + 4 + 1 + 2 + 2 + phone.length);
        r.putShort((short) r.capacity()).putInt(dept.id).putInt(0);
        r.put(String.format("%03d", name.length).getBytes(StandardCharsets.US_ASCII)).put(name);
        r.put(String.format("%03d", nameEn.length).getBytes(StandardCharsets.US_ASCII)).put(nameEn);
        r.putInt(dept.parentId).putInt(time).put((byte) '1').putShort((short) dept.sequence);
        r.put(String.format("%02d", phone.length).getBytes(StandardCharsets.US_ASCII)).put(phone);
        return r.array();
    }

    /** One employee record of In0044 (user in a department). */
    public static byte[] userRecord(User user, int time) {
        byte[] code = user.usercode.getBytes(StandardCharsets.US_ASCII);
        byte[] name = user.name.getBytes(StandardCharsets.UTF_8);
        byte[] nameEn = user.nameEn.getBytes(StandardCharsets.UTF_8);
        ByteBuffer r = ByteBuffer.allocate(2 + 4 + 4 + 2 + code.length + 3 + name.length + 3 + nameEn.length + 7 + 1 + 2 + 1 + 1 + 2 + 4 + 1);
        r.putShort((short) r.capacity()).putInt(user.deptId).putInt(user.userId);
        r.put(String.format("%02d", code.length).getBytes(StandardCharsets.US_ASCII)).put(code);
        r.put(String.format("%03d", name.length).getBytes(StandardCharsets.US_ASCII)).put(name);
        r.put(String.format("%03d", nameEn.length).getBytes(StandardCharsets.US_ASCII)).put(nameEn);
        r.put(new byte[7]).put((byte) ('0' + user.sex)).putShort((short) user.sort);
        r.put((byte) ('0' + user.rank)).put((byte) ('0' + user.work)).putShort((short) user.area);
        r.putInt(time).put((byte) '1');
        return r.array();
    }

    /**
     * In0046, the details of a user: result, userid, a field mask and the fields it marks
     * (department, name, English name, user code, sex, and the position, telephone, mobile phone,
     * e-mail and signature that screens-data.json holds for the user); result 1 for an unknown user.
     */
    public static byte[] userDetails(int userId) {
        User user = null;
        for (User each : org.users) {
            if (each.userId == userId) {
                user = each;
            }
        }
        if (user == null) {
            return ByteBuffer.allocate(4).putInt(1).array();
        }
        JsonObject person = people.getAsJsonObject(user.usercode);
        ByteBuffer b = ByteBuffer.allocate(2500);
        b.putInt(0).putInt(0).putInt(user.userId).putShort((short) 0).putInt(person == null ? 0x1F : 0x803DF).putInt(user.deptId);
        putText(b, "%03d", user.name);
        putText(b, "%03d", user.nameEn);
        putText(b, "%02d", user.usercode);
        b.put((byte) ('0' + user.sex));
        if (person != null) {
            putText(b, "%03d", person.get("position").getAsString());
            putText(b, "%02d", person.get("telephone").getAsString());
            putText(b, "%02d", person.get("mobilePhone").getAsString());
            putText(b, "%02d", person.get("email").getAsString());
            putText(b, "%02d", person.get("sign").getAsString());
        }
        return Arrays.copyOf(b.array(), b.position());
    }

    /** A text field of In0046: its UTF-8 length in the given digits, then the text. */
    private static void putText(ByteBuffer b, String digits, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        b.put(String.format(digits, bytes.length).getBytes(StandardCharsets.US_ASCII)).put(bytes);
    }

    /** 20-byte group id field. */
    private static byte[] groupIdField(String groupId) {
        return Arrays.copyOf(groupId.getBytes(StandardCharsets.US_ASCII), 20);
    }

    /** 121-byte group name field. */
    private static byte[] groupNameField(String name) {
        return Arrays.copyOf(name.getBytes(StandardCharsets.UTF_8), 121);
    }

    private static String text(byte[] inner, int offset, int length) {
        int end = offset;
        while (end < offset + length && inner[end] != 0) {
            end++;
        }
        return new String(inner, offset, end - offset, StandardCharsets.UTF_8);
    }

    private static int[] users(ByteBuffer p, int countAt) {
        int[] users = new int[p.getShort(countAt) & 0xFFFF];
        for (int i = 0; i < users.length; i++) {
            users[i] = p.getInt(countAt + 2 + i * 4);
        }
        return users;
    }

    private static ByteBuffer putUsers(ByteBuffer b, int[] users) {
        b.putShort((short) users.length);
        for (int user : users) {
            b.putInt(user);
        }
        return b;
    }

    /** In0048 (created, to the creator) or In0049 (notice, to the members) of a new group. */
    public static byte[] groupCreated(boolean reply, int creator, Group group) {
        int[] members = group.memberArray();
        ByteBuffer b = ByteBuffer.allocate(4 + 20 + 121 + 4 + 2 + members.length * 4);
        b.putInt(reply ? 0 : creator).put(groupIdField(group.id)).put(groupNameField(group.name)).putInt(group.time);
        return putUsers(b, members).array();
    }

    /** In0059: a member edit (type 0 add, 1 remove, 4 owner moved: previous and new owner) told to a member. */
    public static byte[] memberEditNotice(int editor, String groupId, int type, int time, int[] users) {
        ByteBuffer b = ByteBuffer.allocate(4 + 20 + 1 + 4 + 2 + users.length * 4);
        b.putInt(editor).put(groupIdField(groupId)).put((byte) type).putInt(time);
        return putUsers(b, users).array();
    }

    /**
     * In0063 for the addressee of a chat message Out0061: sender, receiver, group, message id and
     * content as the sender gave them, with the delivery fields (offline, totals, net id).
     */
    public static byte[] chatDelivery(byte[] out0061, boolean offlineMessage, int offlineTotal, int offlineSeq, int netId) {
        ByteBuffer in = ByteBuffer.wrap(out0061);
        int contentLength = in.getShort(62) & 0xFFFF;
        int available = Math.min(contentLength, out0061.length - 64);
        ByteBuffer b = ByteBuffer.allocate(69 + contentLength);
        b.put(out0061, 8, 4).put(out0061, 12, 4).put(out0061, 16, 20).put(out0061, 36, 8);
        b.put(out0061[44]).putInt(0).put(out0061[45]).put((byte) (offlineMessage ? 1 : 0)).put(out0061[46]).put((byte) 0);
        b.put(out0061, 48, 8).put((byte) 1).put((byte) 1).putShort((short) offlineTotal).putShort((short) offlineSeq);
        b.putShort((short) contentLength).put(out0061, 56, 4).putInt(netId);
        b.put(out0061, 64, available);
        return b.array();
    }

    // ---- one client connection -----------------------------------------------------------------

    static final class Connection {
        private final Socket socket;
        private final OutputStream out;
        private User user;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void serve() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                write(rsaFrame());
                while (true) {
                    int type = in.read();
                    if (type < 0) {
                        break;
                    }
                    int length = in.readInt();
                    byte[] payload = new byte[length - 5];
                    in.readFully(payload);
                    byte[] inner;
                    if (type == FRAME_LOGIN) {
                        inner = Aes.decrypt(Arrays.copyOfRange(payload, KEY_BLOB, payload.length));
                    } else if (type == FRAME_MESSAGE) {
                        inner = Aes.decrypt(payload);
                    } else if (type == FRAME_PLAIN) {
                        inner = payload;
                    } else {
                        continue;
                    }
                    handle(inner);
                }
            } catch (EOFException | SocketException closed) {
                // the client went away
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (user != null) {
                    online.remove(user.userId, this);
                }
                close();
            }
        }

        synchronized void write(byte[] bytes) throws IOException {
            out.write(bytes);
            out.flush();
        }

        void reply(int functionNo, int trid, byte[] body) throws IOException {
            write(frame(packet(functionNo, trid, body)));
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }

        private void handle(byte[] inner) throws IOException {
            int functionNo = fn(inner);
            int trid = trid(inner);
            if (functionNo == 21) {
                login(inner, trid);
                return;
            }
            if (user == null) {
                return;
            }
            ByteBuffer p = ByteBuffer.wrap(inner);
            switch (functionNo) {
                case 23: // logout
                    online.remove(user.userId, this);
                    user = null;
                    break;
                case 27: // heartbeat
                    reply(28, trid, ByteBuffer.allocate(4).putInt(0).array());
                    break;
                case 83: // time check
                    reply(84, trid, ByteBuffer.allocate(8).putInt(p.getInt(8)).putInt((int) (System.currentTimeMillis() / 1000)).array());
                    break;
                case 37: // departments
                    List<byte[]> depts = new ArrayList<>();
                    for (Dept dept : org.departments) {
                        depts.add(deptRecord(dept, org.orgTime));
                    }
                    for (byte[] body : orgPages(depts)) {
                        reply(38, trid, body);
                    }
                    break;
                case 43: // employees in departments
                    List<byte[]> users = new ArrayList<>();
                    for (User each : org.users) {
                        users.add(userRecord(each, org.orgTime));
                    }
                    for (byte[] body : orgPages(users)) {
                        reply(44, trid, body);
                    }
                    break;
                case 29: // edit an own profile field: type, value length, value
                    profileEdits.computeIfAbsent(user.userId, id -> new ConcurrentHashMap<>())
                            .put((int) inner[12], new String(inner, 14, inner[13] & 0xFF, StandardCharsets.UTF_8));
                    reply(30, trid, ByteBuffer.allocate(4).putInt(0).array());
                    break;
                case 45: // details of a user
                    reply(46, trid, userDetails(p.getInt(8)));
                    break;
                case 61: // chat message
                    chat(inner, trid);
                    break;
                case 64: // the addressee got a message
                    removeOffline(user.userId, p.getLong(12));
                    break;
                case 85: // offline messages
                    deliverOffline(trid);
                    break;
                case 73: // read receipt
                    readReceipt(inner, trid);
                    break;
                case 47: // create a group
                    createGroup(inner, trid);
                    break;
                case 51: // rename a group
                    renameGroup(inner, trid);
                    break;
                case 55: // group info
                    groupInfo(inner, trid);
                    break;
                case 57: // add or remove members
                    editMembers(inner, trid);
                    break;
                case 89: // quit a group
                    quitGroup(inner, trid);
                    break;
                default:
                    break;
            }
        }

        private void login(byte[] inner, int trid) throws IOException {
            String[] credentials = loginCredentials(inner);
            User found = findUser(credentials[0]);
            if (found == null) {
                reply(22, trid, loginRefused(RESULT_INVALID_USER));
            } else if (!found.password.equals(credentials[1])) {
                reply(22, trid, loginRefused(RESULT_INVALID_PASSWORD));
            } else {
                user = found;
                Connection previous = online.put(found.userId, this);
                if (previous != null && previous != this) {
                    previous.close();
                }
                reply(22, trid, loginAccepted(found, sessions.getAndIncrement()));
            }
        }

        private void chat(byte[] inner, int trid) throws IOException {
            ByteBuffer p = ByteBuffer.wrap(inner);
            long messageId = p.getLong(36);
            int receiver = p.getInt(12);
            String groupId = text(inner, 16, 20);
            if (receiver == 0 && !groupId.isEmpty()) {
                Group group = groups.get(groupId);
                int result = group == null ? RESULT_GROUP_DELETED : group.members.contains(user.userId) ? 0 : RESULT_NOT_MEMBER;
                if (result == 0) {
                    for (int member : group.memberArray()) {
                        if (member != user.userId) {
                            deliver(member, inner);
                        }
                    }
                }
                reply(62, trid, ByteBuffer.allocate(12).putInt(result).putLong(messageId).array());
                return;
            }
            boolean known = false;
            for (User each : org.users) {
                known |= each.userId == receiver;
            }
            if (receiver == 0 || !known) {
                reply(62, trid, ByteBuffer.allocate(12).putInt(RESULT_NOT_MEMBER).putLong(messageId).array());
                return;
            }
            deliver(receiver, inner);
            reply(62, trid, ByteBuffer.allocate(12).putInt(0).putLong(messageId).array());
        }

        /** Hands a chat message to a logged-in addressee, or keeps it for the next login. */
        private void deliver(int receiver, byte[] inner) {
            Connection addressee = online.get(receiver);
            if (addressee != null) {
                try {
                    addressee.reply(63, 0, chatDelivery(inner, false, 0, 0, netIds.getAndIncrement()));
                    return;
                } catch (IOException gone) {
                    online.remove(receiver, addressee);
                }
            }
            synchronized (offline) {
                offline.computeIfAbsent(receiver, id -> new ArrayList<>()).add(inner);
            }
        }

        /**
         * Out0073 (reader, author, message id, type, read time): the result In0074 to the reader,
         * the read notice In0075 to the author when logged in, else kept for the next login.
         */
        private void readReceipt(byte[] inner, int trid) throws IOException {
            ByteBuffer p = ByteBuffer.wrap(inner);
            int author = p.getInt(12);
            long messageId = p.getLong(16);
            reply(74, trid, ByteBuffer.allocate(20).putInt(0).putInt(user.userId).putInt(author).putLong(messageId).array());
            byte[] notice = ByteBuffer.allocate(21).putInt(user.userId).putInt(author).putLong(messageId).put(inner[24])
                    .putInt(p.getInt(25)).array();
            Connection connection = online.get(author);
            if (connection != null) {
                try {
                    connection.reply(75, 0, notice);
                    return;
                } catch (IOException gone) {
                    online.remove(author, connection);
                }
            }
            synchronized (offline) {
                offlineNotices.computeIfAbsent(author, id -> new ArrayList<>()).add(notice);
            }
        }

        private void createGroup(byte[] inner, int trid) throws IOException {
            ByteBuffer p = ByteBuffer.wrap(inner);
            Group group = new Group(text(inner, 12, 20));
            group.name = text(inner, 32, 121);
            group.time = p.getInt(153);
            group.creator = user.userId;
            group.members.add(user.userId);
            for (int member : users(p, 157)) {
                group.members.add(member);
            }
            groups.put(group.id, group);
            reply(48, trid, groupCreated(true, user.userId, group));
            for (int member : group.memberArray()) {
                if (member != user.userId) {
                    sendTo(member, 49, groupCreated(false, user.userId, group));
                }
            }
        }

        private void renameGroup(byte[] inner, int trid) throws IOException {
            String groupId = text(inner, 12, 20);
            Group group = groups.get(groupId);
            if (group == null || !group.members.contains(user.userId)) {
                reply(52, trid, ByteBuffer.allocate(24).putInt(group == null ? RESULT_GROUP_DELETED : RESULT_NOT_MEMBER)
                        .put(groupIdField(groupId)).array());
                return;
            }
            group.name = text(inner, 33, 121);
            group.time = ByteBuffer.wrap(inner).getInt(154);
            reply(52, trid, ByteBuffer.allocate(4 + 20 + 1 + 121 + 4).putInt(0).put(groupIdField(groupId)).put((byte) 0)
                    .put(groupNameField(group.name)).putInt(group.time).array());
            byte[] notice = ByteBuffer.allocate(20 + 1 + 121 + 4 + 4).put(groupIdField(groupId)).put((byte) 0)
                    .put(groupNameField(group.name)).putInt(user.userId).putInt(group.time).array();
            for (int member : group.memberArray()) {
                if (member != user.userId) {
                    sendTo(member, 53, notice);
                }
            }
        }

        private void groupInfo(byte[] inner, int trid) throws IOException {
            String groupId = text(inner, 12, 20);
            Group group = groups.get(groupId);
            if (group == null) {
                reply(56, trid, ByteBuffer.allocate(4).putInt(RESULT_GROUP_DELETED).array());
                return;
            }
            int[] members = group.memberArray();
            ByteBuffer b = ByteBuffer.allocate(4 + 4 + 20 + 121 + 121 + 4 + 2 + members.length * 4);
            b.putInt(0).putInt(group.creator).put(groupIdField(groupId)).put(groupNameField(group.name)).put(new byte[121]).putInt(group.time);
            reply(56, trid, putUsers(b, members).array());
        }

        private void editMembers(byte[] inner, int trid) throws IOException {
            ByteBuffer p = ByteBuffer.wrap(inner);
            String groupId = text(inner, 12, 20);
            Group group = groups.get(groupId);
            if (group == null || !group.members.contains(user.userId)) {
                reply(58, trid, ByteBuffer.allocate(24).putInt(group == null ? RESULT_GROUP_DELETED : RESULT_NOT_MEMBER)
                        .put(groupIdField(groupId)).array());
                return;
            }
            int type = inner[32];
            int time = p.getInt(33);
            int[] users = users(p, 37);
            List<Integer> told = new ArrayList<>(group.members);
            for (int member : users) {
                if (type == 0) {
                    group.members.add(member);
                    if (!told.contains(member)) {
                        told.add(member);
                    }
                } else if (type == 1) {
                    group.members.remove(member);
                }
            }
            group.time = time;
            ByteBuffer b = ByteBuffer.allocate(4 + 20 + 1 + 4 + 2 + users.length * 4);
            b.putInt(0).put(groupIdField(groupId)).put((byte) type).putInt(time);
            reply(58, trid, putUsers(b, users).array());
            // Type 4 hands the group to users[0]; the members are told the previous and the new owner.
            byte[] notice = memberEditNotice(user.userId, groupId, type, time, type == 4 ? new int[]{group.creator, users[0]} : users);
            if (type == 4) {
                group.creator = users[0];
            }
            for (int member : told) {
                if (member != user.userId) {
                    sendTo(member, 59, notice);
                }
            }
        }

        private void quitGroup(byte[] inner, int trid) throws IOException {
            String groupId = text(inner, 12, 20);
            Group group = groups.get(groupId);
            if (group == null || !group.members.remove(user.userId)) {
                reply(90, trid, ByteBuffer.allocate(22).putShort((short) (group == null ? RESULT_GROUP_DELETED : RESULT_NOT_MEMBER))
                        .put(groupIdField(groupId)).array());
                return;
            }
            reply(90, trid, ByteBuffer.allocate(22).putShort((short) 0).put(groupIdField(groupId)).array());
            byte[] notice = ByteBuffer.allocate(28).putInt(user.userId).putInt(now()).put(groupIdField(groupId)).array();
            for (int member : group.memberArray()) {
                sendTo(member, 91, notice);
            }
        }

        private void deliverOffline(int trid) throws IOException {
            List<byte[]> pending;
            List<byte[]> notices;
            synchronized (offline) {
                pending = new ArrayList<>(offline.getOrDefault(user.userId, new ArrayList<>()));
                notices = offlineNotices.remove(user.userId);
            }
            reply(86, trid, ByteBuffer.allocate(4).putInt(pending.size()).array());
            for (int i = 0; i < pending.size(); i++) {
                reply(63, 0, chatDelivery(pending.get(i), true, pending.size(), i + 1, netIds.getAndIncrement()));
            }
            if (notices != null) {
                for (byte[] notice : notices) {
                    reply(75, 0, notice);
                }
            }
        }

        private void removeOffline(int userId, long messageId) {
            synchronized (offline) {
                List<byte[]> pending = offline.get(userId);
                if (pending != null) {
                    pending.removeIf(p -> ByteBuffer.wrap(p).getLong(36) == messageId);
                }
            }
        }
    }
}
