// Stand-in for the app's backend (every endpoint of HttpService.kt) and the NetEase IM server that stubs/nim talks
// to (/im/*): each answer is computed from State and the request. The chat records, searches and read lists of
// the backend are views of the same IM messages.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.State.Group;
import stubserver.State.Member;
import stubserver.State.Msg;
import stubserver.State.Notice;
import stubserver.State.User;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

final class Api {
    /**
     * Maps an IM msgType to the record type used by record(); any other type is upper-cased, so
     * custom becomes CUSTOM.
     */
    private static final Map<String, String> RECORD_TYPES = Map.of("text", "TEXT", "image", "PICTURE", "audio", "AUDIO", "file", "FILE");
    private final State s;
    private final Gson gson;
    /**
     * Draws the six-digit SMS codes in msgCode.
     */
    private final SecureRandom random = new SecureRandom();

    Api(State s, Gson gson) {
        this.s = s;
        this.gson = gson;
    }

    Object handle(Req r) {
        switch (r.path) {
            case "/staff/common/getCurSysTimestamp": {
                String ts = String.valueOf(System.currentTimeMillis());
                // The account is checked as a mobile number before the stamp is kept. A second
                // request replaces the earlier stamp, and msgCode removes it, so each stamp serves
                // one code request.
                s.stamps.put(mobile(r.p("account")), ts);
                return ts;
            }
            case "/user/common/getMsgCode":
                return msgCode(r);
            case "/staff/v2/userLogin/verCodeLoginApp":
                return login(r);
            case "/staff/common/findCode": {
                String text = s.texts.get(r.p("id"));
                // An unknown id fails with 500 rather than answering null.
                if (text == null) throw new Fail(500, "未找到该内容");
                return obj("codeValue", text);
            }
            case "/im/login": {
                User u = s.users.get(r.p("account"));
                // The IM account is the user's id, and its token is the password made at first
                // login. The online flag and time set here are what /im/online reports and what
                // /im/send requires.
                if (u == null || !u.password.equals(r.p("token"))) throw new Fail(302, "云信账号或密码错误");
                u.online = true;
                u.time = System.currentTimeMillis();
                return imUser(u);
            }
            case "/im/logout": {
                // Logging out an unknown account is not an error; it just answers null.
                User u = s.users.get(r.p("account"));
                if (u != null) {
                    u.online = false;
                    u.time = System.currentTimeMillis();
                }
                return null;
            }
            case "/im/send":
                return send(r);
            case "/im/history":
                return history(r);
            case "/im/recent":
                return recent(r.p("account"));
            case "/im/user": {
                User u = s.users.get(r.p("account"));
                if (u == null) throw new Fail(404, "用户不存在");
                return imUser(u);
            }
            case "/im/team": {
                Group g = s.group(r.p("tid"));
                if (g == null) throw new Fail(404, "群聊不存在");
                // extServer is JSON text holding the backend record id and orderId, beside the tid
                // that serves as the IM id.
                return obj("id", g.tid, "name", g.name, "extServer", gson.toJson(Map.of("id", g.id, "orderId", g.orderId)),
                        "owner", g.lordId, "members", State.members(g));
            }
            case "/im/online": {
                List<JsonObject> list = new ArrayList<>();
                // Each listed account gets one entry, in request order; an account with no user is
                // reported offline with time 0.
                for (String a : r.p("accounts").split(",")) {
                    User u = s.users.get(a);
                    list.add(obj("account", a, "online", u != null && u.online, "time", u == null ? 0 : u.time));
                }
                return list;
            }
        }
        if (r.path.startsWith("/im/")) throw new Fail(404, "接口不存在");
        User me = s.byToken(r.headers.getFirst("token"));
        if (me == null) throw new Fail(401, "登录已失效，请重新登录");
        switch (r.path) {
            case "/staff/app/my/getCurUser":
                return me;
            case "/staff/app/my/identityFilling": {
                String nickname = r.p("nickname");
                // A blank nickname is refused. sex and headImg change only when sent, so omitted
                // fields keep their values.
                if (nickname == null || nickname.trim().isEmpty()) throw new Fail(500, "昵称不能为空");
                me.nickname = nickname.trim();
                if (r.p("sex") != null) me.sex = r.p("sex");
                if (r.p("headImg") != null) me.headImg = r.p("headImg");
                return me;
            }
            case "/staff/app/my/changeMobilePhone":
                return changeMobile(me, r);
            case "/user/app/my/userLogout": {
                // Removes the user, its rows in both member lists of every group and its notices.
                // Its messages stay in s.msgs, where record() then falls back to the nickname
                // stored with each message.
                s.users.remove(me.id);
                for (Group g : s.groups) {
                    g.groupMemberList.removeIf(m -> m.userId.equals(me.id));
                    g.legalMemberList.removeIf(m -> m.userId.equals(me.id));
                }
                s.notices.removeIf(n -> n.userId.equals(me.id));
                return "注销成功";
            }
            case "/staff/common/getOSSInfo": {
                // The security token is two hex strings joined, kept in s.sts with an expiry one
                // hour (3,600,000 ms) ahead.
                String token = State.hex() + State.hex();
                s.sts.put(token, System.currentTimeMillis() + 3600_000L);
                return obj("accessKeyId", "STS." + State.hex().substring(0, 16), "accessKeySecret", State.hex(), "securityToken", token);
            }
            case "/staff/common/groupChat/findList": {
                List<JsonObject> list = new ArrayList<>();
                for (Group g : myGroups(me)) list.add(obj("id", g.id, "tid", g.tid, "name", g.name, "headImg", g.headImg));
                return page(list, r, false);
            }
            case "/staff/common/groupChat/findByTid": {
                Group g = group(r.p("tid"));
                // Member names and avatars are copied from the current user records before the
                // group is returned; they are null for users that no longer exist.
                for (Member m : g.groupMemberList) fill(m);
                for (Member m : g.legalMemberList) fill(m);
                return g;
            }
            case "/staff/common/user/findUserSelectList": {
                // The tid parameter carries the group's record id here. Current members are left
                // out, and a user is kept only when its nickname or account contains the key, so
                // an empty key matches every user. The list is not paged.
                Set<String> in = State.members(groupByRecordId(r.p("tid")));
                String key = r.p("searchName") == null ? "" : r.p("searchName").trim();
                List<JsonObject> list = new ArrayList<>();
                for (User u : s.users.values()) {
                    if (in.contains(u.id) || !(u.nickname.contains(key) || u.account.contains(key))) continue;
                    list.add(obj("id", u.id, "headImg", u.headImg, "name", u.nickname, "sex", u.sex, "isSelect", false));
                }
                return list;
            }
            case "/staff/common/groupChat/change":
                // DELETE removes one member by its member record id; any other method adds
                // members.
                return r.method.equals("DELETE") ? removeMember(me, r.p("id")) : addMembers(me, r);
            case "/staff/common/groupChat/findGroupChatRecordList": {
                Group g = group(r.p("receiveId"));
                // Only members may read the record list. Pages run backwards, so page 1 holds the
                // newest matching messages.
                if (!State.members(g).contains(me.id)) throw new Fail(500, "您不在该群聊中");
                List<JsonObject> list = new ArrayList<>();
                for (Msg m : s.msgs) if (m.sessionType.equals("Team") && m.sessionId.equals(g.tid) && hit(m, r.p("search"))) list.add(record(m));
                return page(list, r, true);
            }
            case "/staff/common/groupChat/findSingleChatRecordList": {
                List<JsonObject> list = new ArrayList<>();
                // Includes messages in both directions between the caller and receiveId.
                for (Msg m : s.msgs) if (between(m, me.id, r.p("receiveId")) && hit(m, r.p("search"))) list.add(record(m));
                return page(list, r, true);
            }
            case "/user/common/groupChat/findGroupChatSearchList":
                return search(me, r);
            case "/user/common/groupChat/findUnreadMemberList":
                return unreadMembers(r);
            case "/staff/app/message/findList": {
                List<Notice> list = new ArrayList<>();
                for (Notice n : s.notices) if (n.userId.equals(me.id)) list.add(n);
                // Newest notices come first, paged forwards.
                list.sort((a, b) -> Long.compare(b.createTimeUtc, a.createTimeUtc));
                return page(list, r, false);
            }
            case "/staff/app/message/findUnreadNum":
                return String.valueOf(s.notices.stream().filter(n -> n.userId.equals(me.id) && n.isRead == 0).count());
            case "/staff/app/message/findById": {
                for (Notice n : s.notices) {
                    // Opening a notice marks it read. Another user's notice answers as if it did
                    // not exist.
                    if (n.id.equals(r.p("id")) && n.userId.equals(me.id)) {
                        n.isRead = 1;
                        return n;
                    }
                }
                throw new Fail(500, "消息不存在");
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    // ---- accounts and SMS codes ----

    private static String mobile(String account) {
        // Accepts 11 digits starting with 1 and then 3 to 9: 13812345678 passes, while 12812345678
        // and null fail.
        if (account == null || !account.matches("^1[3-9]\\d{9}$")) throw new Fail(500, "请输入正确的手机号");
        return account;
    }

    private Object msgCode(Req r) {
        String account = mobile(r.p("account")), secret = r.p("secret"), state = r.p("verifState");
        if (r.p("captchaVerifyParam") == null || r.p("captchaVerifyParam").isEmpty()) throw new Fail(500, "请先完成人机验证");
        if (secret == null || !secret.matches("[0-9a-fA-F]{32}")) throw new Fail(500, "签名格式错误");
        if (!"1".equals(state) && !"2".equals(state)) throw new Fail(500, "验证类型错误");
        // The stamp is removed before the signature is checked, so a failed signature still uses
        // it up and the client must fetch a new timestamp.
        String ts = s.stamps.remove(account);
        if (ts == null) throw new Fail(500, "请先获取时间戳");
        // secret = MD5(account + timestamp + salt); LoginActivity and UpdateTelActivity use different salts.
        if (s.signSalts.stream().noneMatch(salt -> State.md5((account + ts + salt).getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(secret))) {
            throw new Fail(500, "签名校验失败");
        }
        // nextInt(1_000_000) gives 0 to 999999, padded to six digits, so 4271 becomes 004271. The
        // code is stored under account#state, replacing any earlier code for that pair.
        String code = String.format("%06d", random.nextInt(1_000_000));
        s.codes.put(account + "#" + state, code);
        // the SMS gateway: the code goes to the phone (here the console), not back to the app
        System.out.println("短信 " + account + "：验证码 " + code);
        return obj();
    }

    private boolean codeOk(String account, String state, String code) {
        // A code stays valid until login or changeMobile removes it; a null code never matches.
        return code != null && code.equals(s.codes.get(account + "#" + state));
    }

    private Object login(Req r) {
        String account = mobile(r.p("account"));
        // Login accepts only codes requested with verifState 1, and removes the code only after it
        // matched.
        if (!codeOk(account, "1", r.p("msgCode"))) throw new Fail(500, "验证码错误或已失效");
        s.codes.remove(account + "#1");
        User u = s.byAccount(account);
        if (u == null) {
            u = new User();
            u.id = s.nextId();
            u.account = account;
            // substring(7) of the 11-digit number keeps its last four digits, so 13812345678 gives
            // 用户5678.
            u.nickname = "用户" + account.substring(7);
            u.identity = "员工";
            // This random password is the IM token that /im/login checks.
            u.password = State.hex();
            s.users.put(u.id, u);
        }
        u.token = State.hex(); // the older token stops working: single login
        return obj("user", u);
    }

    private Object changeMobile(User me, Req r) {
        String oldAccount = r.p("oldAccount"), newAccount = r.p("newAccount");
        if (!me.account.equals(oldAccount)) throw new Fail(500, "原手机号与当前登录账号不一致");
        mobile(newAccount);
        if (s.byAccount(newAccount) != null) throw new Fail(500, "该手机号已被使用");
        if (!codeOk(oldAccount, "1", r.p("oldMsgCode"))) throw new Fail(500, "原手机号验证码错误");
        if (!codeOk(newAccount, "2", r.p("newMsgCode"))) throw new Fail(500, "新手机号验证码错误");
        // Both codes are removed only after every check passed, so a failed attempt can be retried
        // with the same codes. The user id is unchanged, so the IM account and group memberships
        // are unaffected.
        s.codes.remove(oldAccount + "#1");
        s.codes.remove(newAccount + "#2");
        me.account = newAccount;
        return "修改成功";
    }

    // ---- groups ----

    private Group group(String key) {
        // A missing key fails like an unknown group, with 500.
        Group g = key == null ? null : s.group(key);
        if (g == null) throw new Fail(500, "群聊不存在");
        return g;
    }

    /** MemberAddActivity's two requests name the group by its record id (listing staff, as tid). */
    private Group groupByRecordId(String id) {
        for (Group g : s.groups) if (g.id.equals(id)) return g;
        throw new Fail(500, "群聊不存在");
    }

    private List<Group> myGroups(User me) {
        List<Group> list = new ArrayList<>();
        for (Group g : s.groups) if (State.members(g).contains(me.id)) list.add(g);
        return list;
    }

    private void fill(Member m) {
        User u = s.users.get(m.userId);
        m.headImg = u == null ? null : u.headImg;
        m.nickname = u == null ? null : u.nickname;
    }

    private Object addMembers(User me, Req r) {
        Group g = groupByRecordId(r.p("id"));
        if (!State.members(g).contains(me.id)) throw new Fail(500, "您不在该群聊中");
        // Type 0 adds to groupMemberList and type 1 to legalMemberList; anything else is refused.
        List<Member> list = "0".equals(r.p("type")) ? g.groupMemberList : "1".equals(r.p("type")) ? g.legalMemberList : null;
        if (list == null) throw new Fail(500, "成员类型错误");
        int added = 0;
        // Ids are comma-separated and trimmed. Unknown users and current members are skipped
        // without error, and each added user gets a type 7 notice pointing at the tid.
        for (String id : (r.p("userIds") == null ? "" : r.p("userIds")).split(",")) {
            User u = s.users.get(id.trim());
            if (u == null || State.members(g).contains(u.id)) continue;
            Member m = new Member();
            m.id = s.nextId();
            m.userId = u.id;
            list.add(m);
            Notice n = new Notice();
            n.id = s.nextId();
            n.userId = u.id;
            n.type = "7";
            n.content = "您已被邀请加入群聊「" + g.name + "」";
            n.jumpObjId = g.tid;
            n.createTimeUtc = System.currentTimeMillis();
            s.notices.add(n);
            added++;
        }
        // Fails when nothing was added, which includes an empty or missing userIds.
        if (added == 0) throw new Fail(500, "请选择添加的用户");
        return "添加成功";
    }

    private Object removeMember(User me, String id) {
        for (Group g : s.groups) {
            // Looks for the member record id in both lists of every group. Only the group's lordId
            // may remove a member, and never the lord.
            for (List<Member> list : List.of(g.groupMemberList, g.legalMemberList)) {
                for (Member m : list) {
                    if (!m.id.equals(id)) continue;
                    if (!me.id.equals(g.lordId)) throw new Fail(500, "只有群主可以删除成员");
                    if (m.userId.equals(g.lordId)) throw new Fail(500, "不能删除群主");
                    // Returning right after remove keeps the loop from going on over the changed
                    // list.
                    list.remove(m);
                    return "删除成功";
                }
            }
        }
        throw new Fail(500, "成员不存在");
    }

    private Object search(User me, Req r) {
        String key = r.p("search") == null ? "" : r.p("search");
        List<JsonObject> list = new ArrayList<>();
        for (Group g : myGroups(me)) {
            String content = null;
            // content ends as the text of the last matching message in s.msgs order. With an empty
            // key no message is searched, and because every name contains the empty string, all
            // the caller's groups are listed with null content.
            for (Msg m : s.msgs) if (!key.isEmpty() && m.sessionType.equals("Team") && m.sessionId.equals(g.tid) && hit(m, key)) content = text(m);
            if (content == null && !g.name.contains(key)) continue;
            list.add(obj("id", g.id, "tid", g.tid, "orderId", g.orderId, "name", g.name, "headImg", g.headImg, "lordId", g.lordId, "content", content));
        }
        return page(list, r, false);
    }

    private Object unreadMembers(Req r) {
        Group g = group(r.p("tid"));
        for (Msg m : s.msgs) {
            // msgid is matched against the serverId as text. A fromAccid that differs from the
            // sender ends the search with 消息不存在.
            if (!m.sessionType.equals("Team") || !m.sessionId.equals(g.tid) || !String.valueOf(m.serverId).equals(r.p("msgid"))) continue;
            if (r.p("fromAccid") != null && !r.p("fromAccid").equals(m.fromAccount)) break;
            List<JsonObject> read = new ArrayList<>(), unread = new ArrayList<>();
            for (String id : State.members(g)) {
                User u = s.users.get(id);
                // The sender, and members without a user record, are counted in neither list.
                if (u == null || id.equals(m.fromAccount)) continue;
                (m.reads.contains(id) ? read : unread).add(obj("headImg", u.headImg, "nickname", u.nickname));
            }
            return obj("readNum", read.size(), "unreadNum", unread.size(), "readUserList", read, "unreadUserList", unread);
        }
        throw new Fail(500, "消息不存在");
    }

    // ---- messages ----

    private static boolean between(Msg m, String a, String b) {
        return m.sessionType.equals("P2P") && (a.equals(m.fromAccount) && m.sessionId.equals(b) || a.equals(m.sessionId) && m.fromAccount.equals(b));
    }

    /** The searchable text: a text message's content, else the attachment's name. */
    private static String text(Msg m) {
        return m.msgType.equals("text") ? m.content : State.attachName(m);
    }

    private static boolean hit(Msg m, String key) {
        // A null or empty key matches every message; a message with no searchable text never
        // matches a non-empty key.
        return key == null || key.isEmpty() || text(m) != null && text(m).contains(key);
    }

    private static String digest(Msg m) {
        // This is the preview that recent() shows: text as it is, other kinds as a bracketed
        // label.
        switch (m.msgType) {
            case "text": return m.content;
            case "image": return "[图片]";
            case "audio": return "[语音]";
            case "file": return "[文件]";
            default: return "[消息]";
        }
    }

    /** ChatRecordEntity of a message. */
    private JsonObject record(Msg m) {
        User from = s.users.get(m.fromAccount);
        boolean team = m.sessionType.equals("Team");
        Group g = team ? s.group(m.sessionId) : null;
        User to = team ? null : s.users.get(m.sessionId);
        // sendName falls back to the nickname stored with the message once the sender's user is
        // gone. createTime is formatted in the server's default time zone.
        return obj("id", String.valueOf(m.serverId), "msgId", m.uuid, "type", RECORD_TYPES.getOrDefault(m.msgType, m.msgType.toUpperCase()),
                "bodyJson", m.content, "attach", m.attach, "sceneType", team ? "team" : "p2p",
                "sendId", m.fromAccount, "sendName", from == null ? m.fromNick : from.nickname, "sendHead", from == null ? null : from.headImg,
                "receiveId", m.sessionId, "receiveName", team ? (g == null ? null : g.name) : (to == null ? null : to.nickname),
                "receiveHead", team ? (g == null ? null : g.headImg) : (to == null ? null : to.headImg),
                "sendTime", String.valueOf(m.time), "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(m.time)));
    }

    /** The message as the IM client sees it: P2P sessionId is the peer of the viewer; Team carries read counts. */
    private JsonObject view(Msg m, String viewer) {
        JsonObject j = gson.toJsonTree(m).getAsJsonObject();
        j.remove("reads");
        // When the receiver views a P2P message, sessionId becomes the sender, so the client
        // always finds the peer there.
        if (m.sessionType.equals("P2P") && m.sessionId.equals(viewer)) j.addProperty("sessionId", m.fromAccount);
        Group g = m.sessionType.equals("Team") ? s.group(m.sessionId) : null;
        if (g != null) {
            // Counts skip the sender. In a group of A, B and C where A sent the message and B has
            // read it, readCount is 1 and unreadCount is 1; IMMessageImpl.update reads this
            // unreadCount.
            int read = 0, all = 0;
            for (String id : State.members(g)) {
                if (id.equals(m.fromAccount)) continue;
                all++;
                if (m.reads.contains(id)) read++;
            }
            j.addProperty("readCount", read);
            j.addProperty("unreadCount", all - read);
        }
        return j;
    }

    private Object send(Req r) {
        Msg m = gson.fromJson(r.body, Msg.class);
        User from = m == null ? null : s.users.get(m.fromAccount);
        // Only a user that logged in through /im/login and has not logged out may send.
        if (from == null || !from.online) throw new Fail(403, "请先登录云信");
        if (m.msgType == null) throw new Fail(414, "消息类型不能为空");
        if ("Team".equals(m.sessionType)) {
            Group g = s.group(m.sessionId);
            if (g == null || !State.members(g).contains(from.id)) throw new Fail(803, "您不在该群聊中");
            // Stores the message under the group's tid, whatever key s.group matched.
            m.sessionId = g.tid;
        } else if (!"P2P".equals(m.sessionType) || !s.users.containsKey(m.sessionId)) {
            throw new Fail(404, "会话对象不存在");
        }
        // A uuid sent by the client is kept, and only a missing one is generated. serverId, time,
        // fromNick and the read set are always set here, over any values the client sent.
        if (m.uuid == null) m.uuid = State.hex();
        m.serverId = s.nextServerId();
        m.time = System.currentTimeMillis();
        m.fromNick = from.nickname;
        m.reads = new HashSet<>();
        s.msgs.add(m);
        // The answer is the sender's view; IMMessageImpl.update copies serverId, time, fromNick
        // and unreadCount from it.
        return view(m, from.id);
    }

    private Object history(Req r) {
        String account = r.p("account"), session = r.p("sessionId");
        List<JsonObject> list = new ArrayList<>();
        if ("Team".equals(r.p("sessionType"))) {
            Group g = group(session);
            // Fetching a team's history marks each of its messages as read by the account, if the
            // account is a member; this is what raises the read counts in view and unreadMembers.
            boolean member = State.members(g).contains(account);
            for (Msg m : s.msgs) {
                if (!m.sessionType.equals("Team") || !m.sessionId.equals(g.tid)) continue;
                if (member) m.reads.add(account);
                list.add(view(m, account));
            }
        } else {
            // P2P history for a null account is empty; otherwise it holds both directions, in the
            // order the messages were stored.
            for (Msg m : s.msgs) if (account != null && between(m, account, session)) list.add(view(m, account));
        }
        return list;
    }

    private Object recent(String account) {
        Map<String, Msg> last = new LinkedHashMap<>();
        for (Msg m : s.msgs) {
            String key;
            if (m.sessionType.equals("Team")) {
                Group g = s.group(m.sessionId);
                // Team messages count only for members of a group that exists.
                if (g == null || !State.members(g).contains(account)) continue;
                key = m.sessionId;
            } else if (m.fromAccount.equals(account)) {
                key = m.sessionId;
            } else if (m.sessionId.equals(account)) {
                key = m.fromAccount;
            } else {
                continue;
            }
            // Removing before putting moves the session's entry to the end, so after the loop the
            // map runs from the oldest to the newest last message. Example: messages to B, then to
            // team T, then to B again leave T, B, which the reverse below turns into B, T.
            last.remove(m.sessionType + key);
            last.put(m.sessionType + key, m);
        }
        List<JsonObject> list = new ArrayList<>();
        for (Msg m : last.values()) {
            boolean team = m.sessionType.equals("Team");
            // The contact is the tid for a team and the peer otherwise; a peer without a user
            // record is named by its id.
            String contact = team || !m.sessionId.equals(account) ? m.sessionId : m.fromAccount;
            User peer = team ? null : s.users.get(contact);
            String name = team ? s.group(contact).name : peer == null ? contact : peer.nickname;
            list.add(obj("contactId", contact, "sessionType", m.sessionType, "name", name, "content", digest(m),
                    "msgType", m.msgType, "time", m.time, "fromAccount", m.fromAccount));
        }
        Collections.reverse(list);
        return list;
    }

    private JsonObject imUser(User u) {
        // account is the user id, not the phone number. extension is JSON text holding the
        // identity, or null when the user has none.
        return obj("account", u.id, "name", u.nickname, "avatar", u.headImg,
                "extension", u.identity == null ? null : gson.toJson(Map.of("identity", u.identity)));
    }

    // ---- helpers ----

    /** PageBean {total, isLastPage, list}; backwards: page 1 holds the newest items, each page in time order. */
    private JsonObject page(List<?> all, Req r, boolean backwards) {
        // Page number and size are clamped to at least 1, defaulting to 1 and 20. Forwards, with
        // 45 items and size 20, page 3 holds items 40 to 44 and is the last page.
        int num = Math.max(1, r.i("pageNum", 1)), size = Math.max(1, r.i("pageSize", 20)), n = all.size();
        int from, to;
        if (backwards) {
            // Backwards, with 45 items and size 20, page 1 holds items 25 to 44, page 2 holds 5 to
            // 24 and page 3 holds 0 to 4 and is last. Page 4 gives an empty list, still marked
            // last.
            to = Math.max(0, n - (num - 1) * size);
            from = Math.max(0, to - size);
        } else {
            from = Math.min(n, (num - 1) * size);
            to = Math.min(n, from + size);
        }
        return obj("total", n, "isLastPage", backwards ? from == 0 : to >= n, "list", all.subList(from, to));
    }

    private JsonObject obj(Object... kv) {
        JsonObject j = new JsonObject();
        // kv holds key, value pairs. Each key must be a String, and each value is turned into a
        // JSON tree, with null stored as JSON null.
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        return j;
    }
}
