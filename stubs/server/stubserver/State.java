// Stand-in for the data behind the app's backend, the NetEase IM server and the Aliyun OSS bucket: the in-memory
// state of StubServer, loaded from seed.json (users, groups, IM messages, notices, texts, files made at start-up).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Builds all of the stub services' data in memory from the seed.json resource, with every "{oss}"
 * replaced by the server's base URL. Unlike the real backend, IM server and bucket, which keep
 * their data, nothing here persists: each new State starts again from the seed. Seeded files
 * become stored objects, either a generated PNG or WAV or their UTF-8 text. Each user gets a fresh
 * random hex password, and each seeded attachment gets the byte size of the object its URL names,
 * when that object exists. Messages are then sorted by time and numbered 1, 2, 3 and so on, and
 * nextServerId continues that count.
 */
final class State {

    /** UserBean shape; id is also the IM account, password the IM token. */
    static class User {
        String id, account, nickname, headImg, jobName, region, sex, identity, token, password;
        transient boolean online;
        transient long time;
    }

    static class Member {
        String id, userId, headImg, nickname;
    }

    /** GroupEntity shape. */
    static class Group {
        String id, tid, orderId, name, headImg, lordId;
        List<Member> groupMemberList = new ArrayList<>(), legalMemberList = new ArrayList<>();
    }

    /** An IM message: session, sender, type, text or attachment JSON, time and push payload;
     *  reads = accounts that fetched it (not sent out as is). */
    static class Msg {
        String uuid;
        long serverId;
        String sessionId, sessionType, fromAccount, fromNick, msgType, content, attach;
        long time;
        String pushContent;
        JsonElement pushPayload;
        Set<String> reads;
    }

    /** MsgBean shape. */
    static class Notice {
        String id, userId, type, content, jumpObjId;
        long createTimeUtc;
        int isRead;
    }

    static class Obj {
        final byte[] bytes;
        final String type;

        Obj(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }

        String etag() {
            return "\"" + md5(bytes).toUpperCase() + "\"";
        }
    }

    static class Seed {
        List<String> signSalts;
        Map<String, String> texts;
        List<JsonObject> files, messages;
        List<User> users;
        List<Group> groups;
        List<Notice> notices;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Group> groups;
    final List<Msg> msgs = new ArrayList<>();
    final List<Notice> notices;
    final Map<String, String> texts;
    final List<String> signSalts;
    final Map<String, String> stamps = new HashMap<>(), codes = new HashMap<>();
    final Map<String, Long> sts = new HashMap<>();
    final Map<String, Obj> objects = new HashMap<>();
    private long msgSeq, idSeq = 50000;

    State(String base, Gson gson) throws IOException {
        String text;
        try (InputStream in = State.class.getResourceAsStream("/stubserver/seed.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{oss}", base);
        }
        Seed seed = gson.fromJson(text, Seed.class);
        signSalts = seed.signSalts;
        texts = seed.texts;
        groups = seed.groups;
        notices = seed.notices;
        for (JsonObject f : seed.files) {
            String gen = f.has("gen") ? f.get("gen").getAsString() : "";
            byte[] b = gen.equals("png") ? png() : gen.equals("wav") ? wav()
                    : f.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
            objects.put(f.get("path").getAsString(), new Obj(b, f.get("type").getAsString()));
        }
        for (User u : seed.users) {
            u.password = hex();
            users.put(u.id, u);
        }
        for (JsonObject j : seed.messages) {
            if (j.has("attach")) {
                JsonObject a = j.getAsJsonObject("attach");
                Obj o = objects.get(a.get("url").getAsString().substring(base.length()));
                if (o != null) a.addProperty("size", o.bytes.length);
                j.addProperty("attach", a.toString());
            }
            Msg m = gson.fromJson(j, Msg.class);
            m.uuid = hex();
            m.fromNick = users.get(m.fromAccount).nickname;
            if (m.reads == null) m.reads = new HashSet<>();
            msgs.add(m);
        }
        msgs.sort(Comparator.comparingLong(m -> m.time));
        for (Msg m : msgs) m.serverId = ++msgSeq;
    }

    long nextServerId() {
        return ++msgSeq;
    }

    String nextId() {
        return String.valueOf(++idSeq);
    }

    User byToken(String token) {
        for (User u : users.values()) if (token != null && token.equals(u.token)) return u;
        return null;
    }

    User byAccount(String account) {
        for (User u : users.values()) if (u.account.equals(account)) return u;
        return null;
    }

    Group group(String tid) {
        for (Group g : groups) if (g.tid.equals(tid)) return g;
        return null;
    }

    /** Everyone in the group: members and legal members (the owner is a member). */
    static Set<String> members(Group g) {
        Set<String> all = new LinkedHashSet<>();
        for (Member m : g.groupMemberList) all.add(m.userId);
        for (Member m : g.legalMemberList) all.add(m.userId);
        return all;
    }

    static String hex() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String md5(byte[] b) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small blue square. */
    private static byte[] png() throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, 0x3F7FE0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** One second of a 440 Hz tone, 8 kHz 8-bit mono. */
    private static byte[] wav() throws IOException {
        byte[] pcm = new byte[8000];
        for (int i = 0; i < pcm.length; i++) pcm[i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000.0));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), new AudioFormat(8000f, 8, 1, false, false),
                pcm.length), AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }

    /** The attach's "name", or null. */
    static String attachName(Msg m) {
        if (m.attach == null) return null;
        JsonElement n = JsonParser.parseString(m.attach).getAsJsonObject().get("name");
        return n == null || n.isJsonNull() ? null : n.getAsString();
    }
}
