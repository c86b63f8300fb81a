package com.ixlaren.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.conscrypt.Conscrypt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.InstanceNotFoundException;
import javax.management.JMException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's back-end server, which can't be had. It serves every https://*.example URL
 * the app calls (the JVM maps those names to 127.0.0.1 with -Djdk.net.hosts.file=stubs/hosts and trusts
 * the self-signed certificate made here with keytool, -Djavax.net.ssl.trustStore=target/standin.p12)
 * on 127.0.0.1:443, with Conscrypt's TLS, and routes on the path alone (see Backend). Its data is kept
 * in memory, seeded from seed.json beside it.
 *
 * <p>One server per JVM: {@link #start()} may be called from every test class, even from different
 * classloaders; the first call serves, later ones reach that server's data through a JMX bean. The
 * paid tier changes only through {@link #setPaid}, which no HTTP route reaches.
 */
public final class StandInServer {

    public static final String STORE_PASSWORD = "changeit";
    /** Every host name the app's code calls (and the QR prefix medicart.example), plus localhost. */
    public static final String[] HOSTS = {"api.example", "api.service.example", "backend.example", "medicart.example", "medstore.example",
            "orders-portal.example", "orders.example", "pharmacy-app.example", "pharmapps.example", "portal.example", "retail-api.example",
            "retail-portal.example", "retailer-portal.example", "service.example", "shop.example", "sync-server.example", "localhost"};
    private static final String STARTED = "standin.server.started";
    private static final String[] SIGNATURE = {String.class.getName(), String[].class.getName()};
    private static StandInServer instance;

    /** The data and routes when this instance serves; null when another classloader's instance does. */
    private Backend backend;

    /** What the JMX bean offers other classloaders: the test operations of Backend.op, all values as text. */
    public interface Bridge {
        String call(String op, String[] args);
    }

    private StandInServer() { }

    /** Starts the server once per JVM (idempotent) and returns the access to its data. */
    public static StandInServer start() {
        synchronized (System.getProperties()) {
            if (instance != null) return instance;
            StandInServer s = new StandInServer();
            if (!"true".equals(System.getProperty(STARTED)) && !mbeans().isRegistered(name())) {
                try {
                    s.serve();
                } catch (BindException e) {
                    System.err.println("stand-in server: 127.0.0.1:443 is already served");
                } catch (Exception e) {
                    throw new IllegalStateException("stand-in server did not start", e);
                }
            }
            System.setProperty(STARTED, "true");
            return instance = s;
        }
    }

    /** The running server's data access (starts it if needed). */
    public static StandInServer get() { return start(); }

    public static void main(String[] args) {
        StandInServer s = start();
        if (s.backend == null) System.exit(1);
        System.out.println("stand-in server on https://127.0.0.1:443 for " + String.join(", ", HOSTS));
    }

    private void serve() throws Exception {
        Backend b = new Backend(seed());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore())) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        // Conscrypt, not SunJSSE: once Robolectric has put Conscrypt first, SunJSSE fails in this JVM.
        Provider tls = Conscrypt.newProvider();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX", tls);
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", tls);
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("orders.example"), 443), 0); // where stubs/hosts maps the app's hosts
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", ex -> handle(b, ex));
        server.start();
        backend = b;
        mbeans().registerMBean(new StandardMBean((Bridge) (op, a) -> op(b, op, a), Bridge.class), name());
    }

    /** Creates target/standin.p12 (or the -Djavax.net.ssl.trustStore file) with keytool unless it already names every host. */
    static File keystore() throws IOException, InterruptedException {
        File ks = new File(System.getProperty("javax.net.ssl.trustStore", "target/standin.p12"));
        if (ks.exists() && namesEveryHost(ks)) return ks;
        Files.deleteIfExists(ks.toPath());
        if (ks.getAbsoluteFile().getParentFile() != null) ks.getAbsoluteFile().getParentFile().mkdirs();
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String h : HOSTS) san.append(",dns:").append(h);
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=orders.example", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", ks.getPath(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        return ks;
    }

    private static boolean namesEveryHost(File f) {
        try (InputStream in = new FileInputStream(f)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, STORE_PASSWORD.toCharArray());
            Set<String> names = new HashSet<>();
            for (List<?> n : ((X509Certificate) ks.getCertificate("standin")).getSubjectAlternativeNames()) names.add(String.valueOf(n.get(1)));
            return names.containsAll(Arrays.asList(HOSTS));
        } catch (Exception e) {
            return false;
        }
    }

    private static String seed() throws IOException {
        String f = System.getProperty("standin.seed");
        if (f != null) return Files.readString(new File(f).toPath());
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String p : new String[]{"stubs/server/seed.json", "seed.json"})
            if (new File(p).exists()) return Files.readString(new File(p).toPath());
        throw new FileNotFoundException("seed.json of the stand-in server");
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(Backend b, HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JSONObject in = new JSONObject();
            List<Backend.Upload> uploads = new ArrayList<>();
            form(in, ex.getRequestURI().getRawQuery());
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (ct.startsWith("multipart/")) {
                multipart(in, uploads, body, ct);
                text = "[multipart " + in + ", files " + uploads.size() + "]";
            } else if (text.startsWith("{")) {
                JSONObject json = new JSONObject(text);
                for (String k : names(json)) in.put(k, json.get(k));
            } else if (ct.startsWith("application/x-www-form-urlencoded")) {
                form(in, text);
            }
            Backend.Req r = new Backend.Req(ex.getRequestMethod(), String.valueOf(ex.getRequestHeaders().getFirst("Host")),
                    ex.getRequestURI().getPath(), in, uploads);
            Object res;
            synchronized (b) {
                if (b.log.length() >= 2000) b.log.remove(0);
                b.log.put(Backend.obj("method", r.method, "host", r.host, "path", r.path, "query", String.valueOf(ex.getRequestURI().getRawQuery()), "body", text));
                res = b.dispatch(r);
            }
            if (res instanceof Backend.Page) {
                type = ((Backend.Page) res).type;
                out = ((Backend.Page) res).body;
            } else if (res == null) {
                code = 404;
                out = Backend.fail("no stand-in for " + r.path).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                out = res.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            out = ("{\"success\":false,\"msg\":\"" + String.valueOf(e).replace("\\", "/").replace("\"", "'") + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static List<String> names(JSONObject o) {
        List<String> l = new ArrayList<>();
        for (java.util.Iterator<String> k = o.keys(); k.hasNext(); ) l.add(k.next());
        return l;
    }

    private static void form(JSONObject in, String query) throws JSONException {
        if (query == null || query.isEmpty()) return;
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) in.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts go into {@code in}; parts with a filename become uploads. */
    private static void multipart(JSONObject in, List<Backend.Upload> uploads, byte[] body, String ct) throws JSONException {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) return;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + bm.group(1)))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep), data = part.substring(sep + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (file.find()) uploads.add(new Backend.Upload(name.group(1), file.group(1), data.getBytes(StandardCharsets.ISO_8859_1)));
            else in.put(name.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- access for tests

    private static String op(Backend b, String op, String[] args) {
        synchronized (b) {
            try {
                return b.op(op, args);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
    }

    private String call(String op, String... args) {
        if (backend != null) return op(backend, op, args);
        try {
            return (String) mbeans().invoke(name(), "call", new Object[]{op, args}, SIGNATURE);
        } catch (InstanceNotFoundException e) {
            throw new IllegalStateException("the stand-in server runs outside this JVM: its data can't be reached");
        } catch (MBeanException e) {
            throw new IllegalStateException(e.getTargetException().getMessage(), e.getTargetException());
        } catch (JMException e) {
            throw new IllegalStateException(e);
        }
    }

    private static MBeanServer mbeans() { return ManagementFactory.getPlatformMBeanServer(); }

    private static ObjectName name() {
        try {
            return new ObjectName("com.ixlaren.standin:type=StandInServer");
        } catch (JMException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONArray array(String s) {
        try {
            return s == null ? new JSONArray() : new JSONArray(s);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject object(String s) {
        try {
            return s == null ? null : new JSONObject(s);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reloads the seed data: forgets every change, OTP, upload and paid user. */
    public void reset() { call("reset"); }

    /** Sets a user to paid (isPlus, isSearchEnabled, isBellNotification true) or back to unpaid. No HTTP route reaches this. */
    public void setPaid(String userId, boolean paid) { call("setPaid", userId, String.valueOf(paid)); }

    public boolean isPaid(String userId) { return Boolean.parseBoolean(call("isPaid", userId)); }

    /** The last OTP the app sent for this mobile number (registration, forgot password, mobile change), or null. */
    public String lastOtp(String mobile) { return call("lastOtp", mobile); }

    /** The retailer/salesman orders (a copy), drafts included (status "Draft" until SaveCustomerOrderMain). */
    public JSONArray orders() { return data("orders"); }

    /** The customers' prescription orders (a copy). */
    public JSONArray customerOrders() { return data("customerOrders"); }

    /**
     * A copy of one data collection: users, states, districts, externalRetailers, offers, banners, notifications,
     * loginMessages, invoices, orders, customerOrders, preferences, receipts, invoiceScans, payments, devices.
     */
    public JSONArray data(String collection) { return array(call("data", collection)); }

    /** A copy of the user with this id or user name, or null. */
    public JSONObject user(String idOrUserName) { return object(call("user", idOrUserName)); }

    /** Appends a record to a collection, e.g. a loginMessage {userType, header, message, image, isShowUpdate, belowVersion}. */
    public void add(String collection, JSONObject record) { call("add", collection, record.toString()); }

    /** Puts the fields of {@code changes} into every record of the collection whose {@code key} equals {@code value}; returns how many. */
    public int update(String collection, String key, String value, JSONObject changes) {
        return Integer.parseInt(call("update", collection, key, value, changes.toString()));
    }

    /** The requests received so far (method, host, path, query, body), oldest first. */
    public JSONArray requests() { return array(call("requests")); }
}
