/*
 * Each request goes through handle: the POST body or GET query is split by parseForm into keys and
 * raw value bytes, a Form decodes them in the request's charset (or UTF-8 where a caller asks),
 * and answer picks the service by "service:method" while holding the server's monitor, changing
 * the shared maps and lists. handle then wraps the result or Refusal in a Status and sends it as
 * UTF-8 JSON. Users and tasks take their ids from one counter, lastId, so no user and task share
 * an id. The add methods and reset let tests seed and clear the state directly.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the app's backend server, which can't be had. A small working server on the JDK's
 * com.sun.net.httpserver that keeps users, tasks, bids, chats, ranks, bank cards and balances in memory
 * and serves the city list from gazetteer.csv. It answers every call of network/api and of
 * MyPayUtils.PaySucessMessage (path "pay") with a MyStatus JSON: status 1 ok / 0 refused, message, and
 * result as a JSON text or an id. The last path segment picks the service, so it serves under any
 * prefix. GET query values are read as UTF-8, POST bodies as GBK forms, except the values the callers
 * URL-encode in UTF-8 (the password at registration and login, the name and bank address of a card).
 * Status codes of tasks and bids: 0 bidding, 1 in progress, 2 to confirm, 3 done, 4 failed, 5 lost,
 * 6 rated.
 * By hand: java backend.BackendServer PORT. Tests: shared() starts one server per JVM on a free port.
 */
public class BackendServer {

    static final Charset GBK = Charset.forName("GBK");
    /**
     * Items per page in page(); pageNo 2 covers list items 20 to 29.
     */
    static final int PAGE_SIZE = 10;
    /**
     * Radius in kilometres that near() allows, for both near users and near tasks.
     */
    static final double NEAR_KM = 50;

    /**
     * Fields are named as the JSON the app reads. Gson leaves out transient fields, so the
     * password, real name, location, rating tallies and card are kept only in the server and never
     * sent in login or userinfo answers.
     */
    public static class User {
        public long nuserid;
        public String susername;
        public transient String spassword;
        public String token;
        public float fmoney;
        public String sconinfo;
        public Byte sgander;
        public String sdescription;
        public Date tdate;
        public transient String realName;
        public transient boolean located;
        public transient double lat, lon;
        public transient String city, province;
        /**
         * The h fields tally ratings received as hirer and the w fields ratings received as
         * worker: the sum of quality scores and the count; level() is derived from the count.
         */
        public transient int hqualitysum, htotal, wqualitysum, wtotal;
        public transient Map<String, String> card;
    }

    /**
     * nstatus uses the status codes above; lat, lon and province are kept for the server's own
     * checks and left out of JSON.
     */
    public static class Task {
        public long ntaskid, ncreaterid, nworkerid;
        public String stitle, sdescript;
        public float famount;
        public byte npay, nstatus;
        public String sUsername, sCity;
        public Date tcreatetime, tfinishtime;
        /**
         * Set to the server clock by stamped() each time the task is served in detail or in a
         * page.
         */
        public long systemMills;
        /**
         * Number of bids, raised by addBid.
         */
        public int comcount;
        public transient String province;
        public transient double lat, lon;
    }

    /**
     * One user's bid on one task; nstatus follows the task codes and becomes 5 when another bid is
     * chosen.
     */
    public static class Bid {
        public long ntaskid, nuserid;
        public String compettext;
        public byte nstatus;
    }

    /**
     * Messages are keyed by task and worker, so each bidder has a separate thread with the hirer.
     */
    public static class Chat {
        public long nTaskID, nHirerID, nWorkerID, nFromUserID;
        public String sMessage;
        public Date tSendTime;
    }

    /**
     * Body of every answer. On a Refusal, status stays 0; on 404 or 400 message and result also
     * stay null, and Gson by default omits null fields.
     */
    static class Status {
        int status;
        String message;
        String result;
    }

    /** Refuses a call: its message is the answer's. */
    static class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    /**
     * Made on the first call of shared() and guarded by that synchronized method's class lock.
     */
    private static BackendServer shared;

    /**
     * TreeMaps keyed by id iterate in ascending id, that is in creation order, so answers that
     * build their list with add(0, ...) list the newest first.
     */
    public final Map<Long, User> users = new TreeMap<Long, User>();
    public final Map<Long, Task> tasks = new TreeMap<Long, Task>();
    /**
     * Bids in the order made; findBid returns the first match.
     */
    public final List<Bid> bids = new ArrayList<Bid>();
    public final List<Chat> chats = new ArrayList<Chat>();
    /** "task:receiver" of each rating given, so a partner is rated once per task */
    final Set<String> ratings = new HashSet<String>();
    /**
     * Rows of gazetteer.csv, each {city, capital}; area returns this list as it is, and reset
     * leaves it untouched.
     */
    final List<Map<String, String>> cities = new ArrayList<Map<String, String>>();
    /**
     * Shared id counter for users and tasks; after reset the next id is 1.
     */
    private long lastId;
    private final HttpServer server;
    /**
     * Dates in answers are ISO 8601 text with milliseconds and a zone offset.
     */
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").create();

    public BackendServer(int port) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/gazetteer.csv");
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            String[] cols = line.split(",");
            // Comment lines and lines with fewer than three comma-separated columns are skipped;
            // column 0 gives the city, column 2 the capital, and column 1 is not read.
            if (line.startsWith("#") || cols.length < 3) {
                continue;
            }
            Map<String, String> city = new LinkedHashMap<String, String>();
            city.put("city", cols[0].trim());
            city.put("capital", cols[2].trim());
            cities.add(city);
        }
        reader.close();
        // Bound to the loopback address only. Port 0 lets the system choose a free port, which
        // url() reports. A backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // One context for every path, because answer looks only at the last path segment.
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        // args[0] is the port number.
        BackendServer backend = new BackendServer(Integer.parseInt(args[0]));
        System.out.println("backend at " + backend.url());
    }

    /** The one server of this JVM, started on a free loopback port at the first call. */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            shared = new BackendServer(0);
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Forgets every user, task, bid, chat, rating and card. */
    public synchronized void reset() {
        users.clear();
        tasks.clear();
        bids.clear();
        chats.clear();
        ratings.clear();
        lastId = 0;
    }

    /**
     * Gives the next id and a random token; unlike user:reg, it does not check for a duplicate
     * name.
     */
    public synchronized User addUser(String name, String password) {
        User user = new User();
        user.nuserid = ++lastId;
        user.susername = name;
        user.spassword = password;
        user.token = UUID.randomUUID().toString();
        users.put(user.nuserid, user);
        return user;
    }

    /**
     * users.get(creatorId) must find the creator, or the name lookup throws NullPointerException;
     * task:commit looks the creator up through user() first. New tasks start at nstatus 0 and npay
     * 0.
     */
    public synchronized Task addTask(long creatorId, String title, float amount, double lat, double lon, String city) {
        Task task = new Task();
        task.ntaskid = ++lastId;
        task.ncreaterid = creatorId;
        task.sUsername = users.get(creatorId).susername;
        task.stitle = title;
        task.famount = amount;
        task.lat = lat;
        task.lon = lon;
        task.sCity = city;
        task.tcreatetime = new Date();
        tasks.put(task.ntaskid, task);
        return task;
    }

    /**
     * Makes no checks of its own; competition:commit checks the task status, the creator and
     * duplicates before calling it. New bids start at nstatus 0.
     */
    public synchronized Bid addBid(long taskId, long userId, String text) {
        Bid bid = new Bid();
        bid.ntaskid = taskId;
        bid.nuserid = userId;
        bid.compettext = text;
        bids.add(bid);
        tasks.get(taskId).comcount++;
        return bid;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, byte[]> form;
        Charset charset;
        if ("POST".equals(exchange.getRequestMethod())) {
            form = parseForm(readAll(exchange.getRequestBody()));
            charset = GBK;
        } else {
            // The raw query is used so that percent escapes are undone only once, in parseForm; no
            // query gives an empty form.
            String query = exchange.getRequestURI().getRawQuery();
            form = parseForm(query == null ? new byte[0] : query.getBytes(StandardCharsets.US_ASCII));
            charset = StandardCharsets.UTF_8;
        }
        String path = exchange.getRequestURI().getPath();
        Status status = new Status();
        int code = 200;
        try {
            // Every change to the state happens under this monitor, which reset and the add
            // methods also take, so calls run one at a time; the response is written outside it.
            synchronized (this) {
                // The service is the last path segment: a path ending in /user gives user.
                Object result = answer(path.substring(path.lastIndexOf('/') + 1), new Form(form, charset));
                status.status = 1;
                status.message = "成功";
                // A String result (an id, a balance, an empty string) is sent as it is; anything
                // else is turned into JSON text, so result carries JSON inside the JSON answer.
                status.result = result instanceof String ? (String) result : gson.toJson(result);
            }
        } catch (Refusal refusal) {
            // A refused call still gets HTTP 200, with status 0, the refusal's message and an
            // empty result.
            status.message = refusal.getMessage();
            status.result = "";
        } catch (UnsupportedOperationException e) {
            code = 404;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 400;
        }
        byte[] body = gson.toJson(status).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // The body is complete before the headers are sent, so it goes out with a fixed
        // Content-Length.
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The answer's result for a call, or a Refusal; an unknown call throws UnsupportedOperationException. */
    private Object answer(String service, Form form) throws Refusal {
        // A call without method gets an empty method, so the key becomes "chat:" or "rank:".
        String method = form.get("method");
        switch (service + ":" + (method == null ? "" : method)) {
            case "area:":
                return cities;
            case "user:login": {
                for (User user : users.values()) {
                    // The name is read in the request charset; the password is decoded as UTF-8
                    // because callers URL-encode it in UTF-8.
                    if (form.get("sUserName").equals(user.susername) && form.get("sPassword", StandardCharsets.UTF_8).equals(user.spassword)) {
                        return user;
                    }
                }
                throw new Refusal("用户名或密码错误");
            }
            case "user:reg": {
                String name = form.get("sUserName");
                if (name == null || name.isEmpty()) {
                    throw new Refusal("用户名不能为空");
                }
                for (User user : users.values()) {
                    if (name.equals(user.susername)) {
                        throw new Refusal("用户名已存在");
                    }
                }
                // The password is decoded as UTF-8, as at login; the answer is the new id as text,
                // for example "7" when ids 1 to 6 are taken.
                User user = addUser(name, form.get("sPassword", StandardCharsets.UTF_8));
                user.realName = form.get("sUserRealName");
                updateUser(user, form);
                return String.valueOf(user.nuserid);
            }
            case "user:update":
                updateUser(user(form.get("nUserID")), form);
                return "";
            case "user:userinfo":
                return user(form.get("nUserID"));
            case "user:rankinfo": {
                User user = user(form.get("nUserID"));
                Map<String, Object> rank = new LinkedHashMap<String, Object>();
                rank.put("hlevel", level(user.htotal));
                rank.put("hqualitysum", user.hqualitysum);
                rank.put("htotal", user.htotal);
                rank.put("wlevel", level(user.wtotal));
                rank.put("wqualitysum", user.wqualitysum);
                rank.put("wtotal", user.wtotal);
                return rank;
            }
            case "user:competition": {
                // Tasks the user bid on, filtered by the bid's status rather than the task's, with
                // the newest bids first.
                long userId = Long.parseLong(form.get("nUserID"));
                List<Task> found = new ArrayList<Task>();
                for (Bid bid : bids) {
                    if (bid.nuserid == userId && inGroup(form.get("type"), bid.nstatus)) {
                        found.add(0, tasks.get(bid.ntaskid));
                    }
                }
                return page(found, form);
            }
            case "user:taskinfo": {
                long userId = Long.parseLong(form.get("nUserID"));
                String type = form.get("type");
                List<Task> found = new ArrayList<Task>();
                for (Task task : tasks.values()) {
                    // Type 4 lists unpaid tasks that are not yet done (npay 0 and status 0 to 2),
                    // so a task in status 2 with npay 0 appears under both type 2 and type 4.
                    if (task.ncreaterid == userId && ("4".equals(type) ? task.npay == 0 && task.nstatus < 3 : inGroup(type, task.nstatus))) {
                        found.add(0, task);
                    }
                }
                return page(found, form);
            }
            case "location:update": {
                User user = user(form.get("nUserID"));
                // Until this call a user has no position and near:nearuser skips them.
                user.located = true;
                user.lat = Double.parseDouble(form.get("lat"));
                user.lon = Double.parseDouble(form.get("lon"));
                user.city = form.get("city");
                user.province = form.get("province");
                return "";
            }
            case "near:nearuser": {
                List<Map<String, Double>> found = new ArrayList<Map<String, Double>>();
                for (User user : users.values()) {
                    // Every located user within range is listed, the caller included; only the
                    // coordinates are sent, fpositionx holding the latitude and fpositiony the
                    // longitude.
                    if (user.located && near(form, user.lat, user.lon)) {
                        Map<String, Double> position = new LinkedHashMap<String, Double>();
                        position.put("fpositionx", user.lat);
                        position.put("fpositiony", user.lon);
                        found.add(position);
                    }
                }
                return found;
            }
            case "near:neartask": {
                List<Task> found = new ArrayList<Task>();
                for (Task task : tasks.values()) {
                    // Only tasks still open to bids (status 0) are listed.
                    if (task.nstatus == 0 && near(form, task.lat, task.lon)) {
                        found.add(0, task);
                    }
                }
                return page(found, form);
            }
            case "task:commit": {
                User creator = user(form.get("nCreaterID"));
                // The creator is looked up first, so addTask's lookup cannot miss; fAmount, lat
                // and lon must parse as numbers or the call gives 400.
                Task task = addTask(creator.nuserid, form.get("sTitle"), Float.parseFloat(form.get("fAmount")),
                        Double.parseDouble(form.get("lat")), Double.parseDouble(form.get("lon")), form.get("city"));
                task.province = form.get("province");
                task.sdescript = form.get("sDescript");
                task.npay = Byte.parseByte(form.get("nPay"));
                // A tFinishTime that is missing or in no known format is stored as null.
                task.tfinishtime = date(form.get("tFinishTime"));
                return String.valueOf(task.ntaskid);
            }
            case "task:detail":
                return stamped(task(form.get("nTaskID")));
            case "task:competor": {
                Task task = task(form.get("nTaskID"));
                List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
                for (Bid bid : bids) {
                    if (bid.ntaskid == task.ntaskid) {
                        User bidder = users.get(bid.nuserid);
                        Map<String, Object> row = new LinkedHashMap<String, Object>();
                        row.put("ntaskid", bid.ntaskid);
                        row.put("nuserid", bid.nuserid);
                        row.put("sUserName", bidder.susername);
                        row.put("compettext", bid.compettext);
                        // Bidders are shown with their worker level and tallies; tradelogs is that
                        // bidder's chat thread on this task, oldest first.
                        row.put("nlevel", level(bidder.wtotal));
                        row.put("nqualitysum", bidder.wqualitysum);
                        row.put("ntotal", bidder.wtotal);
                        row.put("nstatus", bid.nstatus);
                        row.put("tradelogs", chatsOf(task.ntaskid, bid.nuserid));
                        found.add(row);
                    }
                }
                return found;
            }
            case "task:finish": {
                Task task = task(form.get("nTaskID"));
                // Only the creator may confirm, and only after the worker has reported the task
                // done (status 2); both refusals share one message.
                if (task.nstatus != 2 || task.ncreaterid != Long.parseLong(form.get("nCreaterID"))) {
                    throw new Refusal("任务尚未待确认");
                }
                task.nstatus = 3;
                bid(task.ntaskid, task.nworkerid).nstatus = 3;
                // The balance grows only for paid tasks: a task of 30 with npay 1 adds 30 to the
                // worker's fmoney, while npay 0 adds nothing.
                if (task.npay == 1) {
                    users.get(task.nworkerid).fmoney += task.famount;
                }
                return "";
            }
            case "competition:commit": {
                Task task = task(form.get("nTaskID"));
                User bidder = user(form.get("nUserID"));
                // Refuses bids on tasks no longer open, on one's own task, and a second bid by the
                // same user.
                if (task.nstatus != 0 || task.ncreaterid == bidder.nuserid || findBid(task.ntaskid, bidder.nuserid) != null) {
                    throw new Refusal("不能竞标此任务");
                }
                addBid(task.ntaskid, bidder.nuserid, form.get("compettext"));
                return "";
            }
            case "competition:confirm": {
                Task task = task(form.get("nTaskID"));
                // The bid is looked up before the status check, so a user who never bid gets the
                // no-such-bid refusal even when the task is no longer open.
                Bid chosen = bid(task.ntaskid, Long.parseLong(form.get("nUserID")));
                if (task.nstatus != 0 || task.ncreaterid != Long.parseLong(form.get("nCreaterID"))) {
                    throw new Refusal("不能定标");
                }
                // Every bid on the task is first marked lost (5) and then the chosen one is set to
                // 1, so exactly one bid ends in progress.
                for (Bid bid : bids) {
                    if (bid.ntaskid == task.ntaskid) {
                        bid.nstatus = 5;
                    }
                }
                chosen.nstatus = 1;
                task.nstatus = 1;
                task.nworkerid = chosen.nuserid;
                return "";
            }
            case "competition:finish": {
                Task task = task(form.get("nTaskID"));
                // Only the chosen worker can report the task done, which moves the task and the
                // bid to 2 (to confirm).
                if (task.nstatus != 1 || task.nworkerid != Long.parseLong(form.get("nUserID"))) {
                    throw new Refusal("任务不在进行中");
                }
                task.nstatus = 2;
                bid(task.ntaskid, task.nworkerid).nstatus = 2;
                return "";
            }
            // With no method, chat stores a message; the task must exist, but the hirer, worker
            // and sender ids are stored unchecked.
            case "chat:": {
                Task task = task(form.get("nTaskID"));
                Chat chat = new Chat();
                chat.nTaskID = task.ntaskid;
                chat.nHirerID = Long.parseLong(form.get("nHirerID"));
                chat.nWorkerID = Long.parseLong(form.get("nWorkerID"));
                chat.nFromUserID = Long.parseLong(form.get("nFromUserID"));
                chat.sMessage = form.get("sMessage");
                chat.tSendTime = new Date();
                chats.add(chat);
                return "";
            }
            case "chat:chatHistory": {
                // Page 0 holds the ten newest messages between this task's hirer and this worker.
                List<Chat> found = chatsOf(Long.parseLong(form.get("nTaskID")), Long.parseLong(form.get("nWorkerID")));
                List<Chat> newestFirst = new ArrayList<Chat>();
                for (Chat chat : found) {
                    newestFirst.add(0, chat);
                }
                return page(newestFirst, form);
            }
            case "rank:": {
                Task task = task(form.get("nTaskID"));
                User partner = user(form.get("nPartnerID"));
                int quality = Integer.parseInt(form.get("nQuality"));
                // the receiver's role as the app sends it (userFlag 1 worker, 0 hirer), else its role in the task
                String userFlag = form.get("userFlag");
                // When userFlag is given, the role comes from it even if it disagrees with the
                // task: rating the worker with userFlag 0 adds to their hirer tally.
                boolean worker = userFlag == null ? partner.nuserid == task.nworkerid : "1".equals(userFlag);
                // Allowed only once the task is done (3) or already rated (6), only for its
                // creator or worker, and once per receiver. ratings.add runs last, so a call
                // refused for status or partner records nothing.
                if (task.nstatus < 3 || !(partner.nuserid == task.nworkerid || partner.nuserid == task.ncreaterid)
                        || !ratings.add(task.ntaskid + ":" + partner.nuserid)) {
                    throw new Refusal("不能评价");
                }
                if (worker) {
                    partner.wqualitysum += quality;
                    partner.wtotal++;
                } else {
                    partner.hqualitysum += quality;
                    partner.htotal++;
                }
                // Once both sides have been rated, the task and the winning bid move to 6.
                if (ratings.contains(task.ntaskid + ":" + task.nworkerid) && ratings.contains(task.ntaskid + ":" + task.ncreaterid)) {
                    task.nstatus = 6;
                    bid(task.ntaskid, task.nworkerid).nstatus = 6;
                }
                return "";
            }
            // The method values as sent: 2 reads the bound card, 1 withdraws, and no method binds
            // a card.
            case "cash:2": {
                User user = user(form.get("nUserID"));
                if (user.card == null) {
                    throw new Refusal("尚未绑定银行卡");
                }
                return user.card;
            }
            case "cash:1": {
                User user = user(form.get("nUserID"));
                float amount = Float.parseFloat(form.get("fAmount"));
                // The amount must be positive and at most the balance: with fmoney 30, withdrawing
                // 30 leaves 0 and 30.5 is refused.
                if (amount <= 0 || amount > user.fmoney) {
                    throw new Refusal("余额不足");
                }
                user.fmoney -= amount;
                // The answer is the new balance as text.
                return String.valueOf(user.fmoney);
            }
            case "cash:": {
                User user = user(form.get("nUserID"));
                // Binding again replaces the earlier card; the name and bank address are
                // URL-encoded in UTF-8 by the callers.
                user.card = new LinkedHashMap<String, String>();
                user.card.put("uRealName", form.get("uRealName", StandardCharsets.UTF_8));
                user.card.put("bankID", form.get("bankID"));
                user.card.put("bankAddr", form.get("bankAddr", StandardCharsets.UTF_8));
                user.card.put("nUserIDCard", form.get("nUserIDCard"));
                return "";
            }
            case "pay:": {
                Task task = task(form.get("nTaskID"));
                // Only the task's creator can mark it paid; a second call leaves npay at 1.
                if (task.ncreaterid != Long.parseLong(form.get("nUserID"))) {
                    throw new Refusal("不是任务的发布者");
                }
                task.npay = 1;
                return "";
            }
            default:
                // handle answers this with 404.
                throw new UnsupportedOperationException(service);
        }
    }

    private void updateUser(User user, Form form) {
        user.sconinfo = form.get("sConInfo");
        // sGender must be a number in byte range; a missing or non-numeric value makes
        // Byte.valueOf throw NumberFormatException, which gives 400.
        user.sgander = Byte.valueOf(form.get("sGender"));
        user.sdescription = form.get("sDescription");
        user.tdate = date(form.get("tDate"));
    }

    private User user(String id) throws Refusal {
        // A missing or non-numeric id throws NumberFormatException (400); an unknown id gives a
        // Refusal.
        User user = users.get(Long.parseLong(id));
        if (user == null) {
            throw new Refusal("用户不存在");
        }
        return user;
    }

    private Task task(String id) throws Refusal {
        Task task = tasks.get(Long.parseLong(id));
        if (task == null) {
            throw new Refusal("任务不存在");
        }
        return task;
    }

    /**
     * competition:commit refuses a second bid by the same user, but addBid does not.
     */
    private Bid findBid(long taskId, long userId) {
        for (Bid bid : bids) {
            if (bid.ntaskid == taskId && bid.nuserid == userId) {
                return bid;
            }
        }
        return null;
    }

    private Bid bid(long taskId, long userId) throws Refusal {
        Bid bid = findBid(taskId, userId);
        if (bid == null) {
            throw new Refusal("没有此竞标");
        }
        return bid;
    }

    /**
     * Oldest first, in the order the chats were stored.
     */
    private List<Chat> chatsOf(long taskId, long workerId) {
        List<Chat> found = new ArrayList<Chat>();
        for (Chat chat : chats) {
            if (chat.nTaskID == taskId && chat.nWorkerID == workerId) {
                found.add(chat);
            }
        }
        return found;
    }

    /**
     * Tabs of the task lists: "0" all, "1" bidding, "2" in progress or to confirm, "3" done or rated; the
     * published list also has "4", not yet trusted while it still can be (before done).
     */
    private static boolean inGroup(String type, int status) {
        // An unknown or missing type matches nothing and gives an empty list; status 6 falls in
        // groups 3 and 0, and status 5 only in group 0.
        return "0".equals(type) || ("1".equals(type) && status == 0) || ("2".equals(type) && (status == 1 || status == 2))
                || ("3".equals(type) && (status == 3 || status == 6));
    }

    private static Integer level(int total) {
        // No ratings gives null (no level); 1 to 4 ratings give level 1, 5 to 9 give level 2, and
        // 12 give level 3.
        return total == 0 ? null : 1 + total / 5;
    }

    /** The page "pageNo" (from 0) of a list; tasks carry the server's time. */
    private <T> List<T> page(List<T> list, Form form) {
        // pageNo is required; page 1 covers items 10 to 19, and a page past the end comes back
        // empty rather than failing.
        int from = Integer.parseInt(form.get("pageNo")) * PAGE_SIZE;
        // The page is copied out of the subList so that the answer does not view the list it was
        // cut from.
        List<T> page = new ArrayList<T>(list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size())));
        for (T item : page) {
            if (item instanceof Task) {
                stamped((Task) item);
            }
        }
        return page;
    }

    private static Task stamped(Task task) {
        // Changes the stored task itself, so the time stays there until it is next served.
        task.systemMills = System.currentTimeMillis();
        return task;
    }

    /** Within NEAR_KM of the call's lat/lon. */
    private static boolean near(Form form, double lat, double lon) {
        double lat0 = Math.toRadians(Double.parseDouble(form.get("lat")));
        double lat1 = Math.toRadians(lat);
        double dLon = Math.toRadians(lon - Double.parseDouble(form.get("lon")));
        // Spherical law of cosines on an earth of radius 6371 km; min(1, cos) keeps a rounding
        // excess above 1 from making acos NaN for equal points. One degree of latitude apart is
        // about 111 km, beyond 50.
        double cos = Math.sin(lat0) * Math.sin(lat1) + Math.cos(lat0) * Math.cos(lat1) * Math.cos(dLon);
        return 6371 * Math.acos(Math.min(1, cos)) <= NEAR_KM;
    }

    private static Date date(String text) {
        // Patterns are tried longest first, because SimpleDateFormat may parse just a leading part
        // and a shorter pattern would drop the time. Null text throws in parse, falls through
        // every pattern and gives null.
        for (String pattern : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                // Parses leniently, in the JVM's default time zone.
                return new SimpleDateFormat(pattern).parse(text);
            } catch (ParseException | NullPointerException e) {
                // next pattern
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops at end of stream, when read returns -1.
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** Splits a form into its keys and the bytes of each value, %XX and + undone. */
    private static Map<String, byte[]> parseForm(byte[] body) {
        Map<String, byte[]> form = new HashMap<String, byte[]>();
        int start = 0;
        while (start < body.length) {
            int end = start;
            // Pairs are split on the raw bytes before unescaping, so an escaped & or = inside a
            // value stays in it.
            while (end < body.length && body[end] != '&') {
                end++;
            }
            int equals = start;
            while (equals < end && body[equals] != '=') {
                equals++;
            }
            // Keys are decoded as UTF-8; values stay bytes so that each Form.get can pick its own
            // charset.
            String key = new String(unescape(body, start, equals), StandardCharsets.UTF_8);
            // A pair without = gets an empty value rather than null; a repeated key keeps its last
            // value.
            form.put(key, unescape(body, Math.min(equals + 1, end), end));
            start = end + 1;
        }
        return form;
    }

    private static byte[] unescape(byte[] bytes, int from, int to) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = from; i < to; i++) {
            if (bytes[i] == '+') {
                out.write(' ');
            } else if (bytes[i] == '%' && i + 2 < to) {
                out.write(Integer.parseInt(new String(bytes, i + 1, 2, StandardCharsets.US_ASCII), 16));
                i += 2;
            } else {
                out.write(bytes[i]);
            }
        }
        return out.toByteArray();
    }

    /** A call's values, read in the charset of its kind of request unless told otherwise. */
    static class Form {
        private final Map<String, byte[]> values;
        private final Charset charset;

        Form(Map<String, byte[]> values, Charset charset) {
            this.values = values;
            this.charset = charset;
        }

        /**
         * The value in the request's charset, or null when the key is missing.
         */
        String get(String key) {
            return get(key, charset);
        }

        String get(String key, Charset valueCharset) {
            byte[] value = values.get(key);
            return value == null ? null : new String(value, valueCharset);
        }
    }
}
