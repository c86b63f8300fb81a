package com.ixlaren.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the logic of the app's back-end server, which can't be had: one route per path the
 * app calls (Login/, Common/, AdminHome/, RetailerHome/, SalesmanHome/, StockistHome/, Customer/ and
 * the web pages and files it opens). Every answer is computed from the in-memory data, seeded from
 * seed.json, and from the request. Not thread-safe by itself: StandInServer calls it under a lock.
 */
final class Backend {

    interface Route { Object handle(Req r) throws Exception; }

    static final class Upload {
        final String field, name; final byte[] data;
        Upload(String field, String name, byte[] data) { this.field = field; this.name = name; this.data = data; }
    }

    /** One request: path, and the JSON body, query and multipart text fields merged in {@code in}. */
    static final class Req {
        final String method, host, path; final JSONObject in; final List<Upload> uploads;
        Req(String method, String host, String path, JSONObject in, List<Upload> uploads) {
            this.method = method; this.host = host; this.path = path; this.in = in; this.uploads = uploads;
        }
        /** The first non-empty value among the keys, trimmed, or "". */
        String s(String... keys) {
            for (String k : keys) {
                String v = in.optString(k, "").trim();
                if (!v.isEmpty() && !"null".equals(v)) return v;
            }
            return "";
        }
        int i(int def, String... keys) {
            String v = s(keys);
            try { return v.isEmpty() ? def : new BigDecimal(v).intValue(); } catch (NumberFormatException e) { return def; }
        }
    }

    /** A non-JSON answer: web page, image or file. */
    static final class Page {
        final String type; final byte[] body;
        Page(String type, byte[] body) { this.type = type; this.body = body; }
    }

    private static final String[] STATUS_ORDER = {"In Stock", "Low Stock", "Out of Stock"};
    private final Map<String, Route> routes = new HashMap<>();
    private final String seed;
    JSONObject db;
    final Map<String, String> otps = new HashMap<>();
    final Set<String> paid = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    final JSONArray log = new JSONArray();
    private final SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    private final SimpleDateFormat clock = new SimpleDateFormat("hh:mm a", Locale.US);

    Backend(String seed) throws JSONException {
        this.seed = seed;
        reset();
        login();
        common();
        admin();
        retailerHome();
        orders();
        customer();
        pages();
    }

    void reset() throws JSONException {
        db = new JSONObject(seed);
        for (String c : new String[]{"users", "externalRetailers", "offers", "banners", "notifications", "loginMessages",
                "invoices", "orders", "customerOrders", "preferences", "receipts", "invoiceScans", "payments", "devices"})
            if (db.optJSONArray(c) == null) db.put(c, new JSONArray());
        otps.clear();
        paid.clear();
        files.clear();
        while (log.length() > 0) log.remove(log.length() - 1);
    }

    Object dispatch(Req r) throws Exception {
        String p = r.path.replaceAll("^/+|/+$", ""), k = p.toLowerCase(Locale.ROOT);
        if (k.startsWith("images/")) return new Page("image/png", Media.png(p));
        if (k.startsWith("invoices/")) return invoicePdf(p.substring(9).replaceAll("\\.pdf$", ""));
        if (k.startsWith("files/")) {
            byte[] b = files.get(p.substring(6));
            return b == null ? null : new Page(Media.type(p), b);
        }
        Route h = routes.get(k);
        return h == null ? null : h.handle(r);
    }

    private void on(String path, Route r) { routes.put(path.toLowerCase(Locale.ROOT), r); }

    // ---------------------------------------------------------------- Login/ (and login/CustomerMobileCheck)

    private void login() {
        on("Login/UserLoginCheck", r -> {
            String name = r.s("UserName"), type = r.s("UserType");
            JSONObject u = first("users", x -> (name.equals(x.optString("userName")) || name.equals(x.optString("mobile"))) && typeIs(x, type));
            if (u == null || !u.optString("password").equals(r.s("Password"))) return fail("Invalid user name or password...");
            if (!u.optBoolean("active", true)) return fail("Your account is not active...");
            String token = "standin-" + u.optString("id") + "-" + UUID.randomUUID();
            u.put("token", token);
            device(u.optString("id"), r.s("deviceId"), "");
            JSONObject o = obj("id", u.optString("id"), "userName", u.optString("name"), "userType", u.optString("type"),
                    "districtId", u.optString("districtId"), "Authorization", token);
            if (u.has("stockistId")) o.put("StID", u.optString("stockistId"));
            return ok().put("oList", new JSONArray().put(o));
        });
        on("Login/Forgetpassword", r -> {
            String mobile = r.s("contno"), otp = r.s("password"), type = r.s("userType");
            JSONObject u = first("users", x -> mobile.equals(x.optString("mobile")) && typeIs(x, type));
            if (u == null || otp.isEmpty()) return fail("Mobile number not registered...");
            otps.put(mobile, otp);
            u.put("password", otp);
            return ok().put("msg", "OTP sent to " + mobile);
        });
        on("Login/CustomerOTPSent", r -> {
            String m = r.s("mobile");
            if (m.isEmpty() || r.s("otp").isEmpty()) return fail("Please enter your mobile number...");
            if (taken(m, "Customer", "")) return fail("Mobile number already registered...");
            otps.put(m, r.s("otp"));
            return ok();
        });
        on("Login/CustomerRegistration", r -> {
            String m = r.s("mobile"), pw = r.s("password");
            if (!r.s("otp").equals(otps.get(m))) return fail("Invalid OTP...");
            if (pw.isEmpty() || !pw.equals(r.s("retypepassword"))) return fail("Passwords do not match...");
            if (taken(m, "Customer", "")) return fail("Mobile number already registered...");
            arr("users").put(obj("id", newId(), "type", "Customer", "userName", m, "password", pw, "name", r.s("name"),
                    "mobile", m, "address", "", "stateId", "", "districtId", ""));
            return ok().put("msg", "Registration Completed...");
        });
        on("Login/Mobilenoregistrationcheck", r -> obj("success", taken(r.s("mobile"), "Retailer", "")));
        on("login/CustomerMobileCheck", r -> obj("success", taken(r.s("mobile"), "Customer", "")));
        on("Login/RetailerOTPSent", r -> {
            String m = r.s("rmobile");
            if (m.isEmpty() || r.s("otp").isEmpty()) return fail("Please enter your mobile number...");
            if (taken(m, "Retailer", "")) return fail("Mobile number already registered...");
            otps.put(m, r.s("otp"));
            return ok();
        });
        on("Login/RetailerRegistration", r -> {
            String m = r.s("rmobile"), pw = r.s("password");
            if (m.isEmpty() || !r.s("otp").equals(otps.get(m))) return fail("Invalid OTP...");
            if (pw.isEmpty() || !pw.equals(r.s("retypepassword"))) return fail("Passwords do not match...");
            if (taken(m, "Retailer", "")) return fail("Mobile number already registered...");
            if (first("districts", d -> d.optString("id").equals(r.s("district"))) == null) return fail("Please select a district...");
            JSONObject u = obj("id", newId(), "type", "Retailer", "userName", m, "regDate", day.format(new Date()), "status", "Active",
                    "gpayId", "", "description", "", "disclaimer", "", "address", "", "address1", "", "address2", "", "products", new JSONArray());
            profileIn(u, r);
            arr("users").put(u);
            return ok().put("msg", "Registration completed. Please login with your mobile number and password...");
        });
    }

    // ---------------------------------------------------------------- Common/

    private void common() {
        on("Common/getStates", r -> new JSONArray(all("states")));
        on("Common/getCities", r -> new JSONArray(filter("districts", d -> d.optString("stateId").equals(r.s("stateId")))));
    }

    // ---------------------------------------------------------------- AdminHome/

    private void admin() {
        on("AdminHome/GetContact", r -> ok().put("oList", new JSONArray().put(obj("header", set().optString("supportPhone"),
                "callNum", set().optString("supportPhone"), "whatsappNum", set().optString("whatsappNum")))));
        on("AdminHome/CustomerDeviceInsert", r -> {
            if (user(r.s("userId")) == null) return fail("Unknown user...");
            device(r.s("userId"), r.s("deviceId"), r.s("oldDeviceId"));
            return ok();
        });
        on("AdminHome/CustomerDeviceDelete", r -> {
            JSONArray d = arr("devices");
            for (int i = d.length() - 1; i >= 0; i--)
                if (d.optJSONObject(i).optString("userId").equals(r.s("userId")) && d.optJSONObject(i).optString("deviceId").equals(r.s("deviceId"))) d.remove(i);
            return ok();
        });
        on("AdminHome/GetLoginMessage", r -> {
            JSONArray out = new JSONArray();
            int version = r.i(0, "version");
            for (JSONObject m : filter("loginMessages", m -> forType(m, r.s("userType")) && version < m.optInt("belowVersion", Integer.MAX_VALUE)))
                out.put(obj("isShowUpdate", m.optInt("isShowUpdate", 0), "header", m.optString("header"), "message", m.optString("message"),
                        "imgUrl", img(m.optString("image"))));
            return ok().put("oList", out).put("enableGPSAccess", set().optBoolean("enableGPSAccess"));
        });
        on("AdminHome/GetOfferForMob", r -> {
            String who = r.s("userType"), d = r.s("districtId");
            Predicate<JSONObject> shown = o -> o.optString("audience").contains(who)
                    && (o.optString("districtId").isEmpty() || d.isEmpty() || o.optString("districtId").equals(d));
            JSONArray offers = new JSONArray(), banners = new JSONArray();
            for (JSONObject o : filter("offers", shown))
                offers.put(obj("images", img(o.optString("image")), "stockistName", name(user(o.optString("stockistId"))),
                        "description", o.optString("description"), "shotDesc", o.optString("shotDesc")));
            for (JSONObject b : filter("banners", shown)) banners.put(obj("images", img(b.optString("image")), "searchKey", b.optString("searchKey")));
            return ok().put("oList", offers).put("oListBanner", banners);
        });
        // The paid tier: only StandInServer.setPaid (tests) changes it; no request does.
        on("AdminHome/IsPlus", r -> {
            boolean p = paid.contains(r.s("userId"));
            return ok().put("isPlus", p).put("isSearchEnabled", p).put("isBellNotification", p)
                    .put("subscriptionDays", set().optString(p ? "paidDays" : "unpaidDays"));
        });
        on("AdminHome/GetNotification", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject n : filter("notifications", n -> forType(n, r.s("userType"))))
                out.put(obj("shotDesc", n.optString("shotDesc"), "description", n.optString("description"), "imgPath", img(n.optString("image"))));
            return ok().put("oList", out);
        });
        on("AdminHome/PayMentPage", r -> {
            JSONObject m = db.optJSONObject("merchant"), res = ok();
            String no = r.s("orderNo");
            if (!no.isEmpty()) {
                JSONObject co = find("customerOrders", "orderNo", no);
                if (co == null) return fail("Order not found...");
                JSONObject ret = user(co.optString("retailerId"));
                res.put("payId", ret.optString("gpayId")).put("payName", ret.optString("pname")).put("merchantOrderId", no);
            } else {
                res.put("payId", m.optString("payId")).put("payName", m.optString("payName"))
                        .put("merchantOrderId", "QM" + r.s("userId") + "-" + System.currentTimeMillis());
            }
            res.put("merchantCategoryCode", m.optString("merchantCategoryCode"));
            JSONObject plan = obj("supportedApps", m.optString("supportedApps"), "callNum", set().optString("supportPhone"),
                    "whatsappNum", set().optString("whatsappNum"));
            JSONArray f = m.optJSONArray("features"), p = m.optJSONArray("plans");
            for (int i = 0; i < 6; i++) {
                JSONObject x = f.optJSONObject(i) == null ? new JSONObject() : f.optJSONObject(i);
                plan.put("label" + (i + 1), x.optString("label")).put("text" + (i + 1), x.optString("text"))
                        .put("label" + (i + 1) + "Visibility", x.optBoolean("visible"));
            }
            String[] keys = {"oneDay", "oneMonth", "threeMonth", "oneYear"};
            for (int i = 0; i < keys.length; i++) {
                JSONObject x = p.optJSONObject(i) == null ? new JSONObject() : p.optJSONObject(i);
                plan.put(keys[i] + "Text1", x.optString("name")).put(keys[i] + "Text2", x.optString("price", "0"))
                        .put(keys[i] + "Text3", x.optString("note")).put(keys[i] + "TextSelect", x.optBoolean("selected"));
            }
            return res.put("oList", new JSONArray().put(plan));
        });
        on("AdminHome/nonPlusImages", r -> r.s("type").isEmpty() ? fail("Unknown type...")
                : ok().put("image", img("nonplus-" + r.s("type").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-") + ".png")));
    }

    // ---------------------------------------------------------------- RetailerHome/ : people, products, money

    private void retailerHome() {
        on("RetailerHome/SalesManIsActive", r -> {
            JSONObject u = user(r.s("userId"));
            return obj("success", u != null && u.optBoolean("active", true));
        });
        on("RetailerHome/NeedToEnableGPS", r -> ok().put("enableGPSAccess", set().optBoolean("enableGPSAccess")));
        on("RetailerHome/GetPaymentDetails", r -> {
            arr("payments").put(obj("userId", r.s("userId"), "userType", r.s("userType"), "planName", r.s("planName"), "amount", r.s("amount"),
                    "transactionId", r.s("transactionId"), "merchantOrderId", r.s("merchantOrderId"), "date", day.format(new Date())));
            return ok().put("msg", "Payment details saved...");
        });
        on("RetailerHome/GetInvoiceScanDetails", r -> {
            JSONObject inv = invoiceFromQr(r.s("qrCodeData")), sm = user(r.s("userId"));
            if (inv == null) return fail("Invoice not found...");
            if (sm != null && sm.has("stockistId") && !sm.optString("stockistId").equals(inv.optString("stockistId")))
                return fail("Invoice of another stockist...");
            JSONArray stages = remainingStages(inv.optString("invoiceNo"));
            if (stages.length() == 0) return fail("Invoice already completed...");
            return ok().put("oList", new JSONArray().put(obj("invoiceStages", stages, "enableGPSAccess", set().optBoolean("enableGPSAccess"),
                    "retailerId", inv.optString("retailerId"), "retailerName", shop(user(inv.optString("retailerId"))),
                    "invoiceNo", inv.optString("invoiceNo"), "amount", inv.optString("amount"))));
        });
        on("RetailerHome/SaveInvoiceScanDetails", r -> {
            JSONObject inv = find("invoices", "invoiceNo", r.s("invoiceNo"));
            if (inv == null || !contains(remainingStages(r.s("invoiceNo")), r.s("invoiceStage"))) return fail("Invalid invoice stage...");
            inv.put("stage", r.s("invoiceStage"));
            arr("invoiceScans").put(obj("userId", r.s("userId"), "invoiceNo", r.s("invoiceNo"), "retailerId", r.s("retailerId"),
                    "retailerName", r.s("retailerName"), "amount", r.s("amount"), "invoiceStage", r.s("invoiceStage"), "remark", r.s("remark"),
                    "latitude", r.s("latitude"), "longitude", r.s("longitude"), "date", day.format(new Date()), "time", clock.format(new Date())));
            return ok().put("msg", "Invoice stage saved...");
        });
        on("RetailerHome/GetRetailerdataById", r -> {
            JSONObject u = retailerFromQr(r.s("retailerId"));
            if (u == null) return fail("Retailer not found...");
            JSONObject o = retailerRow(u);
            o.put("retailerName", shop(u)).put("district", districtName(u.optString("districtId"))).put("image", img("retailer-" + u.optString("id") + ".png"))
                    .put("mobile", u.optString("mobile")).put("address", join(u.optString("address"), u.optString("address1"), u.optString("address2")))
                    .put("description", u.optString("description")).put("disclaimer", u.optString("disclaimer"));
            return ok().put("oList", new JSONArray().put(o));
        });
        on("RetailerHome/GetRetailerGet", r -> {
            JSONObject u = user(r.s("userId"));
            return u == null ? fail("User not found...") : ok().put("oList", new JSONArray().put(profileOut(u)));
        });
        on("RetailerHome/RetailerUpdate", r -> {
            JSONObject u = user(r.s("userId"));
            if (u == null) return fail("User not found...");
            if (!r.s("rmobile").isEmpty() && !r.s("rmobile").equals(u.optString("mobile")) && taken(r.s("rmobile"), u.optString("type"), u.optString("id")))
                return fail("Mobile number already registered...");
            profileIn(u, r);
            return ok().put("msg", "Profile updated...");
        });
        on("RetailerHome/UserPasswordChange", r -> {
            JSONObject u = user(r.s("userId"));
            if (u == null || r.s("pwd1").isEmpty() || (!r.s("usertype").isEmpty() && !r.s("usertype").equals(u.optString("type"))))
                return fail("Password not changed...");
            u.put("password", r.s("pwd1"));
            return ok().put("msg", "Password changed...");
        });
        on("RetailerHome/GetStockistByTermByDist", r -> {
            String d = r.s("districtId");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject st : filter("users", u -> "Stockist".equals(u.optString("type")) && (d.isEmpty() || d.equals(u.optString("districtId")))))
                rows.add(stockistRow(st));
            return ok().put("oList", page(rows, r)).put("callNum", set().optString("supportPhone")).put("whatsappNum", set().optString("whatsappNum"));
        });
        on("RetailerHome/GetStockistByTerm", r -> {
            String term = r.s("stockistName", "term", "search", "searchKey", "name", "key");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject st : filter("users", u -> "Stockist".equals(u.optString("type")) && like(u.optString("name"), term))) rows.add(stockistRow(st));
            return ok().put("oList", new JSONArray(rows));
        });
        on("RetailerHome/GetProductssearch", r -> {
            JSONObject me = user(r.s("userId"));
            String mine = me == null ? "" : me.optString("districtId"), pattern = r.s("prodName", "search"), type = r.s("searchType");
            boolean everywhere = "1".equals(r.s("allDistrict")) || mine.isEmpty();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject st : filter("users", u -> "Stockist".equals(u.optString("type")) && (everywhere || mine.equals(u.optString("districtId"))))) {
                JSONObject best = null;
                for (JSONObject p : products(st)) if (matches(p, pattern, type) && (best == null || rank(p) < rank(best))) best = p;
                if (best == null) continue;
                rows.add(obj("stockistId", st.optString("id"), "stockistName", st.optString("name"), "statusColor", statusColor(best),
                        "distColor", set().optString(mine.equals(st.optString("districtId")) ? "sameDistrictColor" : "otherDistrictColor"),
                        "district", districtName(st.optString("districtId")), "mobile", st.optString("mobile")));
            }
            JSONObject res = ok().put("oList", page(rows, r));
            return rows.isEmpty() ? res.put("msg", "No stockist has " + pattern.replace("%", "") + "...") : res;
        });
        on("RetailerHome/GetNewProductSearchByStockistID", r -> {
            JSONObject st = user(r.s("userId", "stockistId"));
            if (st == null || !"Stockist".equals(st.optString("type"))) return fail("Stockist not found...");
            return ok().put("oList", page(productRows(st, r.s("search", "prodName"), r.s("searchType")), r))
                    .put("stockistList", new JSONArray().put(stockistInfo(st)));
        });
        on("RetailerHome/GetRetailerProductSearchBySalesmanId", r -> {
            JSONObject sm = user(r.s("userId", "salesmanId", "id"));
            JSONObject st = user(sm != null && sm.has("stockistId") ? sm.optString("stockistId") : r.s("stockistId"));
            if (st == null || !"Stockist".equals(st.optString("type"))) return fail("Stockist not found...");
            return ok().put("oList", page(productRows(st, r.s("search", "prodName", "searchKey"), r.s("searchType")), r))
                    .put("stockistList", new JSONArray().put(stockistInfo(st)));
        });
        on("RetailerHome/MobStockistProductSearch", r -> ok().put("oList", new JSONArray(productRows(user(r.s("stockistId")), r.s("prodName"), ""))));
        on("RetailerHome/StockistProductSearch", r -> new JSONArray(productRows(user(r.s("stockistId")), r.s("prodName"), "")));
        on("StockistHome/GetProductsById", r -> new JSONArray(productRows(user(r.s("id")), "", "")));
        on("RetailerHome/GetRetailerwiseProductssearch", r -> {
            String prod = r.s("prodName"), loc = r.s("exactLocation");
            JSONObject me = user(r.s("userId"));
            String mine = me == null || !loc.isEmpty() ? "" : me.optString("districtId");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : retailers()) {
                boolean has = prod.isEmpty() || products(u).stream().anyMatch(p -> matches(p, prod, "") || matches(p, prod, "GENERIC"));
                if (has && (loc.isEmpty() || loc.equalsIgnoreCase(u.optString("elocation"))) && (mine.isEmpty() || mine.equals(u.optString("districtId"))))
                    rows.add(obj("retailerId", u.optString("id"), "retailerName", shop(u), "district", districtName(u.optString("districtId")),
                            "mobile", u.optString("mobile"), "exactLocation", u.optString("elocation")));
            }
            return ok().put("oList", page(rows, r));
        });
        on("RetailerHome/GetRetailerProductSearchByID", r -> {
            JSONObject u = retailerFromQr(r.s("retailerId"));
            if (u == null) return fail("Retailer not found...");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : products(u)) if (matches(p, r.s("search"), "") || matches(p, r.s("search"), "GENERIC")) rows.add(productRow(p));
            return ok().put("oList", page(rows, r)).put("retailerList", new JSONArray().put(obj("mobile", u.optString("mobile"),
                    "address1", u.optString("address1"), "address2", u.optString("address2"))));
        });
        on("RetailerHome/GetRetailerByLocation", r -> {
            Map<String, JSONObject> seen = new LinkedHashMap<>();
            for (JSONObject u : retailers())
                if (like(u.optString("elocation"), r.s("exactLocation")) && !u.optString("elocation").isEmpty())
                    seen.putIfAbsent(u.optString("elocation").toLowerCase(Locale.ROOT), obj("district", districtName(u.optString("districtId")), "exactLocation", u.optString("elocation")));
            return ok().put("oList", new JSONArray(seen.values()));
        });
        on("RetailerHome/RegisteredRetailerSearch", r -> {
            JSONObject st = user(r.s("stockistId", "id"));
            JSONArray out = new JSONArray();
            for (JSONObject u : retailers())
                if ((st == null || st.optString("districtId").equals(u.optString("districtId"))) && (like(shop(u), r.s("retailername")) || like(u.optString("name"), r.s("retailername"))))
                    out.put(retailerRow(u));
            return out;
        });
        on("RetailerHome/ExternalRetailerSearch", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject x : filter("externalRetailers", x -> like(x.optString("retailername"), r.s("retailername")))) out.put(externalRow(x));
            return out;
        });
        on("RetailerHome/SaveExternalRetilerdetails", r -> {
            String name = r.s("retailername", "retailerName", "name", "extRetailerName"), loc = r.s("retailerloc", "exactLocation", "location", "extRetailerLocation");
            if (name.isEmpty()) return fail("Please enter the retailer name...");
            int next = 600;
            for (JSONObject x : all("externalRetailers")) next = Math.max(next, num(x.optString("id")).intValue());
            JSONObject x = obj("id", String.valueOf(next + 1), "retailername", name, "retailerloc", loc, "exactLocation", loc,
                    "pharmaName", r.s("pharmaName").isEmpty() ? name : r.s("pharmaName"), "contactNo", r.s("contactNo", "mobile", "extRetailerContact"),
                    "stockistId", r.s("stockistId"), "salesmanId", r.s("salesmanId", "userId"));
            arr("externalRetailers").put(x);
            return ok().put("ExretailerId", x.optString("id")).put("id", x.optString("id")).put("oList", new JSONArray().put(externalRow(x)));
        });
        on("RetailerHome/GetRetailerByDate", r -> {
            Date from = parse(r.s("Regdate"));
            JSONObject st = user(r.s("Stockist", "stockistId"));
            JSONArray out = new JSONArray();
            for (JSONObject u : retailers())
                if (!parse(u.optString("regDate")).before(from) && (st == null || st.optString("districtId").equals(u.optString("districtId"))))
                    out.put(obj("id", u.optString("id"), "name", shop(u), "district", districtName(u.optString("districtId")), "elocation", u.optString("elocation"),
                            "rtype", u.optString("rtype", "0"), "address", u.optString("address"), "address1", u.optString("address1"), "address2", u.optString("address2"),
                            "mobile", u.optString("mobile"), "pname", shop(u), "owner", u.optString("name"), "contno", u.optString("mobile"),
                            "userName", u.optString("userName"), "status", u.optString("status", "Active"), "Regdate", u.optString("regDate"),
                            "state", stateName(u.optString("stateId"))));
            return out;
        });
        on("RetailerHome/OutstandingRetailerSearch", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject u : retailers())
                if (first("invoices", i -> i.optString("retailerId").equals(u.optString("id")) && i.optString("stockistId").equals(r.s("stockistId"))) != null
                        && (like(shop(u), r.s("retailername")) || like(u.optString("name"), r.s("retailername"))))
                    out.put(retailerRow(u));
            return ok().put("oList", out);
        });
        on("RetailerHome/RetailerOutstandingDetailsGets", r -> {
            JSONObject u = user(r.s("retailerId"));
            List<JSONObject> open = openInvoices(r.s("retailerId"), r.s("stockistId"));
            JSONArray out = new JSONArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JSONObject i : open) total = total.add(num(i.optString("outstanding")));
            for (JSONObject i : open)
                out.put(obj("totalOutstanding", money(num(i.optString("outstanding"))), "DueDays", String.valueOf(daysSince(i.optString("invoiceDate"))),
                        "InvoiceAmount", money(num(i.optString("amount"))), "invoiceDate", i.optString("invoiceDate"), "invoiceNo", i.optString("invoiceNo"),
                        "retailerId", r.s("retailerId"), "retailername", shop(u), "exactLocation", u == null ? "" : u.optString("elocation"),
                        "detailsAsOnDate", day.format(new Date()), "outstandingDays", String.valueOf(daysSince(open.get(0).optString("invoiceDate"))),
                        "ContactNo", u == null ? "" : u.optString("mobile"), "TotalBalance", money(total)));
            return ok().put("oList", out);
        });
        on("RetailerHome/SaveRetailerReceiptEntry", r -> {
            BigDecimal got = num(r.s("receivedAmount"));
            JSONObject sm = user(r.s("salesmanId", "userId"));
            if (got.signum() <= 0 || user(r.s("retailerId")) == null || sm == null) return fail("Receipt not saved...");
            List<JSONObject> open = openInvoices(r.s("retailerId"), sm.optString("stockistId"));
            if (!"General".equalsIgnoreCase(r.s("invoiceNo"))) open.removeIf(i -> !i.optString("invoiceNo").equals(r.s("invoiceNo")));
            if (open.isEmpty()) return fail("No outstanding for this invoice...");
            BigDecimal left = got;
            for (JSONObject i : open) {
                BigDecimal out = num(i.optString("outstanding")), take = left.min(out);
                i.put("outstanding", money(out.subtract(take)));
                left = left.subtract(take);
            }
            arr("receipts").put(obj("salesmanId", sm.optString("id"), "retailerId", r.s("retailerId"), "retailerName", r.s("retailerName"),
                    "exactLocation", r.s("exactLocation"), "invoiceNo", r.s("invoiceNo"), "invoiceAmount", r.s("invoiceAmount"),
                    "receivedAmount", money(got), "paymentMode", r.s("paymentMode"), "remark", r.s("remark"), "date", day.format(new Date())));
            return ok().put("msg", "Receipt saved...");
        });
        on("RetailerHome/Savesalesmanpreference", r -> {
            JSONArray m = r.in.optJSONArray("oModel");
            if (m == null || m.length() == 0) return fail("Nothing to save...");
            JSONArray prefs = arr("preferences");
            for (int k = 0; k < m.length(); k++) {
                JSONObject x = m.optJSONObject(k);
                String ret = x.optString("retailerId"), st = x.optString("stockistId"), sm = x.optString("salesmanId");
                JSONObject s = user(sm);
                if (!zero(sm) && (s == null || !st.equals(s.optString("stockistId")))) return fail("Salesman not of this stockist...");
                for (int i = prefs.length() - 1; i >= 0; i--)
                    if (prefs.optJSONObject(i).optString("retailerId").equals(ret) && prefs.optJSONObject(i).optString("stockistId").equals(st)) prefs.remove(i);
                if (!zero(sm)) prefs.put(obj("retailerId", ret, "stockistId", st, "salesmanId", sm));
            }
            return ok().put("msg", "Preference saved...");
        });
    }

    // ---------------------------------------------------------------- orders of retailers and salesmen

    private void orders() {
        on("RetailerHome/SaveCustomerOrderSub", r -> {
            JSONArray lines = r.in.optJSONArray("OModel");
            if (lines == null || lines.length() == 0) return fail("No products to save...");
            String no = r.s("orderNo");
            JSONObject o;
            if (zero(no)) {
                no = nextNo();
                o = obj("orderNo", no, "status", "Draft", "fromOffline", r.s("fromOffline"), "lines", new JSONArray());
                arr("orders").put(o);
            } else if ((o = find("orders", "orderNo", no)) == null || !"Draft".equals(o.optString("status"))) {
                return fail("Order " + no + " is not open...");
            }
            for (int i = 0; i < lines.length(); i++) {
                JSONObject l = lines.optJSONObject(i);
                BigDecimal qty = num(l.optString("qty")), ptr = num(l.optString("ptr"));
                BigDecimal amount = l.has("amount") ? num(l.optString("amount")) : qty.multiply(ptr);
                o.optJSONArray("lines").put(obj("prodId", l.optString("prodId"), "prodName", l.optString("prodName"), "company", l.optString("company"),
                        "qty", qty.stripTrailingZeros().toPlainString(), "offers", num(l.optString("offers")).stripTrailingZeros().toPlainString(),
                        "ptr", money(ptr), "amount", money(amount), "mrp", l.optString("mrp"), "expiry", l.optString("expiry"), "remarks", l.optString("remarks")));
            }
            return ok().put("orderNo", no).put("oList", new JSONArray().put(obj("orderNo", no)));
        });
        on("RetailerHome/SaveCustomerOrderMain", r -> {
            JSONObject o = find("orders", "orderNo", r.s("orderNo"));
            if (o == null) return fail("Order not found...");
            if (!"Draft".equals(o.optString("status"))) return ok().put("orderNo", o.optString("orderNo"));
            JSONObject st = user(r.s("stockistId")), sm = user(r.s("salesmanId"));
            if (st == null || !"Stockist".equals(st.optString("type"))) return fail("Stockist not found...");
            if (sm != null && !st.optString("id").equals(sm.optString("stockistId"))) return fail("Salesman not of this stockist...");
            String rid = r.s("retailerId"), tid = r.s("tempRetailer");
            boolean ext = r.i(0, "isExternalRetailer") == 1 || (zero(rid) && !zero(tid));
            if (ext ? find("externalRetailers", "id", tid) == null : !isRetailer(user(rid))) return fail("Retailer not found...");
            o.put("orderType", r.s("status").isEmpty() ? "DIR" : r.s("status")).put("status", "Sent")
                    .put("retailerId", ext ? "0" : rid).put("tempRetailer", ext ? tid : "0").put("stockistId", st.optString("id"))
                    .put("salesmanId", sm == null ? "0" : sm.optString("id")).put("payterms", r.s("payterms")).put("deliverytype", r.s("deliverytype"))
                    .put("remarks", r.s("remarks")).put("stockistRemarks", "").put("invoiceNo", "")
                    .put("orderDate", day.format(new Date())).put("orderTime", clock.format(new Date()));
            return ok().put("orderNo", o.optString("orderNo")).put("msg", "Order placed...");
        });
        on("RetailerHome/GetRetailerOrdersPaging", r -> ok().put("olist", page(orderRows(o -> o.optString("retailerId").equals(r.s("userId"))), r)));
        on("RetailerHome/GetRetailerOrders", r -> {
            JSONArray a = new JSONArray(orderRows(o -> o.optString("retailerId").equals(r.s("userId", "id"))));
            return ok().put("olist", a).put("oList", a);
        });
        on("SalesmanHome/GetSalesManOrderspaging", r -> ok().put("oList", page(orderRows(o -> o.optString("salesmanId").equals(r.s("id", "userId"))), r)));
        on("SalesmanHome/GetSalesManOrders", r -> {
            JSONArray a = new JSONArray(orderRows(o -> o.optString("salesmanId").equals(r.s("id", "userId"))));
            return ok().put("oList", a).put("olist", a);
        });
        on("RetailerHome/GetOrderDetails", r -> {
            JSONObject o = find("orders", "orderNo", r.s("orderNo"));
            String me = r.s("userId");
            if (o == null || "Draft".equals(o.optString("status"))) return fail("Order not found...");
            if (!me.isEmpty() && !me.equals(o.optString("retailerId")) && !me.equals(o.optString("salesmanId")) && !me.equals(o.optString("stockistId")))
                return fail("Order of another user...");
            JSONArray out = new JSONArray(), lines = o.optJSONArray("lines");
            for (int i = 0; i < lines.length(); i++) out.put(orderRow(o, lines.optJSONObject(i), i + 1));
            return ok().put("olist", out);
        });
        on("RetailerHome/CancelCustomerOrder", r -> {
            JSONObject o = find("orders", "orderNo", r.s("orderNo"));
            if (o == null || !"Sent".equals(o.optString("status"))) return fail("Only a Sent order can be cancelled...");
            o.put("status", "Cancel");
            return ok().put("msg", "Order cancelled...");
        });
        on("RetailerHome/GetPreviousSupplierOrders", r -> {
            Map<String, JSONObject> latest = new LinkedHashMap<>();
            for (JSONObject o : sorted(filter("orders", o -> !"Draft".equals(o.optString("status")) && o.optString("retailerId").equals(r.s("userId")))))
                latest.putIfAbsent(o.optString("stockistId"), o);
            JSONArray out = new JSONArray();
            for (Map.Entry<String, JSONObject> e : latest.entrySet()) {
                JSONObject pref = first("preferences", p -> p.optString("retailerId").equals(r.s("userId")) && p.optString("stockistId").equals(e.getKey()));
                for (JSONObject sm : filter("users", u -> "Salesman".equals(u.optString("type")) && e.getKey().equals(u.optString("stockistId")) && u.optBoolean("active", true)))
                    out.put(orderRow(e.getValue(), null, 0).put("salesmanId", sm.optString("id")).put("salesman", sm.optString("name"))
                            .put("activeflag", pref == null ? "0" : pref.optString("salesmanId")));
            }
            return ok().put("oList", out);
        });
    }

    // ---------------------------------------------------------------- Customer/ and the prescription orders

    private void customer() {
        on("Customer/GetCustomer", r -> {
            JSONObject u = user(r.s("customerId"));
            return u == null ? fail("Customer not found...") : ok().put("oList", new JSONArray().put(obj("customerId", u.optString("id"),
                    "customerName", u.optString("name"), "mobile", u.optString("mobile"), "address", u.optString("address"),
                    "userName", u.optString("userName"), "password", u.optString("password"))));
        });
        on("Customer/CustomerPasswordChange", r -> {
            JSONObject u = user(r.s("customerId"));
            if (u == null || r.s("password").isEmpty()) return fail("Password not changed...");
            u.put("password", r.s("password"));
            return ok();
        });
        on("Customer/UpdateCustomerProfile", r -> {
            JSONObject u = user(r.s("customerId"));
            if (u == null || r.s("customerName").isEmpty()) return fail("Profile not updated...");
            u.put("name", r.s("customerName")).put("address", r.s("address"));
            return ok();
        });
        on("Customer/CustomerUserNameOTPSent", r -> {
            if (r.s("mobile").isEmpty() || r.s("sysGenOTP").isEmpty() || taken(r.s("mobile"), "Customer", "")) return fail("Mobile number not accepted...");
            otps.put(r.s("mobile"), r.s("sysGenOTP"));
            return ok();
        });
        on("Customer/CustomerUserNameChange", r -> {
            JSONObject u = user(r.s("customerId"));
            String m = r.s("mobile");
            if (u == null || m.isEmpty() || !r.s("otp").equals(otps.get(m))) return fail("Invalid OTP...");
            if (taken(m, "Customer", u.optString("id"))) return fail("Mobile number already registered...");
            u.put("userName", r.s("userName").isEmpty() ? m : r.s("userName")).put("mobile", m);
            return ok();
        });
        on("Customer/RetailerProductUploadMultiple", r -> {
            JSONObject c = user(r.s("customerId")), ret = retailerFromQr(r.s("retailerId"));
            if (c == null || ret == null) return fail("Retailer not found...");
            String no = nextNo();
            arr("customerOrders").put(obj("orderNo", no, "orderType", r.s("orderType").isEmpty() ? "DIR" : r.s("orderType"), "status", "Draft",
                    "customerId", c.optString("id"), "retailerId", ret.optString("id"), "remarks", r.s("remarks"), "retailerRemarks", "",
                    "totalAmount", "0.00", "paymentStatus", "", "transactionId", "", "orderDate", day.format(new Date()),
                    "orderTime", clock.format(new Date()), "images", new JSONArray()));
            return ok().put("orderNo", no);
        });
        on("Customer/UploadCustomerprescriptionImages", r -> {
            JSONObject co = find("customerOrders", "orderNo", r.s("orderNo"));
            if (co == null || !"Draft".equals(co.optString("status")) || r.uploads.isEmpty()) return fail("File not saved...");
            for (Upload u : r.uploads) {
                String name = u.name.replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(co.optString("orderNo") + "/" + name, u.data);
                co.optJSONArray("images").put(set().optString("fileBase") + co.optString("orderNo") + "/" + URLEncoder.encode(name, "UTF-8"));
            }
            return ok();
        });
        on("Customer/RetailerProductUploadMultipleCompletion", r -> {
            JSONObject co = find("customerOrders", "orderNo", r.s("orderNo"));
            if (co == null || !co.optString("customerId").equals(r.s("customerId"))) return fail("Order not found...");
            if ("Draft".equals(co.optString("status"))) co.put("status", "Waiting For Approval");
            return ok().put("msg", "Prescription sent...");
        });
        on("RetailerHome/GetCustomerOrdersForCusPaging", r -> ok().put("oList", page(customerOrderRows(o -> o.optString("customerId").equals(r.s("userId"))), r)));
        on("RetailerHome/GetCustomerOrdersPaging", r -> ok().put("oList", page(customerOrderRows(o -> o.optString("retailerId").equals(r.s("retailerId"))), r)));
        on("RetailerHome/GetCustomerOrderDetailsNew", r -> {
            JSONObject co = find("customerOrders", "orderNo", r.s("orderNo"));
            String me = r.s("userId");
            if (co == null || "Draft".equals(co.optString("status")) || (!me.equals(co.optString("customerId")) && !me.equals(co.optString("retailerId"))))
                return fail("Order not found...");
            if (me.equals(co.optString("retailerId")) && "Waiting For Approval".equals(co.optString("status"))) co.put("status", "Order Viewed");
            JSONObject ret = user(co.optString("retailerId")), row = customerOrderRow(co);
            row.put("retailerMobile", ret.optString("mobile")).put("totalAmount", co.optString("totalAmount")).put("gpayId", ret.optString("gpayId"))
                    .put("paymentStatus", co.optString("paymentStatus")).put("disclaimer", ret.optString("disclaimer"))
                    .put("retailerRemarks", co.optString("retailerRemarks")).put("images", new JSONArray(co.optJSONArray("images").toString()));
            return ok().put("oList", new JSONArray().put(row)).put("imgPath", set().optString("fileBase") + co.optString("orderNo") + "/");
        });
        on("Customer/UpdatePaymentStatus", r -> {
            JSONObject co = find("customerOrders", "orderNo", r.s("orderNo"));
            if (co == null || !co.optString("customerId").equals(r.s("customerId"))) return fail("Order not found...");
            co.put("paymentStatus", "success").put("transactionId", r.s("transactionId"));
            return ok().put("msg", "Payment details saved...");
        });
    }

    // ---------------------------------------------------------------- web pages (GET, shown in WebViews)

    private void pages() {
        on("privacypolicy.html", r -> html("Privacy policy", "<p>This app keeps your name, mobile number, address and orders to deliver the service."
                + " Prescriptions you send are shown only to the pharmacy you choose. Payments are made in your UPI app; we keep only the"
                + " transaction reference.</p><p>Questions: call " + esc(set().optString("supportPhone")) + ".</p>"));
        on("Login/offer", r -> {
            StringBuilder b = new StringBuilder();
            for (JSONObject o : filter("offers", o -> r.s("districtId").isEmpty() || o.optString("districtId").equals(r.s("districtId"))))
                b.append("<div class='offer'><img src='").append(esc(img(o.optString("image")))).append("' width='120'><h3>").append(esc(o.optString("shotDesc")))
                        .append("</h3><p>").append(esc(o.optString("description"))).append("</p><small>").append(esc(name(user(o.optString("stockistId")))))
                        .append("</small></div>");
            return html("Offers", b.length() == 0 ? "<p>No offers now.</p>" : b.toString());
        });
        on("StockistHome/Dashboard", r -> {
            JSONObject st = user(r.s("id"));
            if (st == null) return html("Dashboard", "<p>Unknown user.</p>");
            StringBuilder b = new StringBuilder("<h3>Orders received</h3><table><tr><th>Order</th><th>Retailer</th><th>Date</th><th>Amount</th><th>Status</th></tr>");
            for (JSONObject row : orderRows(o -> o.optString("stockistId").equals(st.optString("id"))))
                b.append(tr(row.optString("orderType") + "-" + row.optString("orderNo"), row.optString("retailername"), row.optString("orderDate"), row.optString("amount"), row.optString("status")));
            b.append("</table><h3>Outstanding</h3><table><tr><th>Invoice</th><th>Retailer</th><th>Date</th><th>Balance</th></tr>");
            for (JSONObject i : filter("invoices", i -> i.optString("stockistId").equals(st.optString("id")) && num(i.optString("outstanding")).signum() > 0))
                b.append(tr(i.optString("invoiceNo"), shop(user(i.optString("retailerId"))), i.optString("invoiceDate"), i.optString("outstanding")));
            return html(st.optString("name"), b.append("</table>").toString());
        });
        on("StockistHome/MoreTools", r -> {
            JSONObject st = user(r.s("id"));
            if (st == null) return html("More tools", "<p>Unknown user.</p>");
            StringBuilder b = new StringBuilder("<table>");
            b.append(tr("Products", String.valueOf(products(st).size())))
                    .append(tr("Out of stock", String.valueOf(products(st).stream().filter(p -> "Out of Stock".equals(p.optString("status"))).count())))
                    .append(tr("Orders received", String.valueOf(orderRows(o -> o.optString("stockistId").equals(st.optString("id"))).size())));
            for (JSONObject sm : filter("users", u -> st.optString("id").equals(u.optString("stockistId")))) b.append(tr("Salesman", sm.optString("name") + " " + sm.optString("mobile")));
            return html(st.optString("name"), b.append("</table>").toString());
        });
        on("SalesmanHome/SalesmanMoreTools", r -> {
            JSONObject sm = user(r.s("id"));
            if (sm == null) return html("More tools", "<p>Unknown user.</p>");
            BigDecimal got = BigDecimal.ZERO;
            for (JSONObject x : filter("receipts", x -> x.optString("salesmanId").equals(sm.optString("id")))) got = got.add(num(x.optString("receivedAmount")));
            return html(sm.optString("name"), "<table>" + tr("Stockist", name(user(sm.optString("stockistId"))))
                    + tr("Orders taken", String.valueOf(orderRows(o -> o.optString("salesmanId").equals(sm.optString("id"))).size()))
                    + tr("Receipts collected", money(got)) + tr("Support", set().optString("supportPhone")) + "</table>");
        });
        on("Customer/MoreTools", r -> {
            JSONObject c = user(r.s("id"));
            if (c == null) return html("More tools", "<p>Unknown user.</p>");
            return html(c.optString("name"), "<table>" + tr("Prescriptions sent", String.valueOf(customerOrderRows(o -> o.optString("customerId").equals(c.optString("id"))).size()))
                    + tr("Support", set().optString("supportPhone")) + "</table>");
        });
    }

    // ---------------------------------------------------------------- test access (all values as text)

    String op(String op, String[] a) throws JSONException {
        switch (op) {
            case "reset": reset(); return "";
            case "setPaid": if (Boolean.parseBoolean(a[1])) paid.add(a[0]); else paid.remove(a[0]); return "";
            case "isPaid": return String.valueOf(paid.contains(a[0]));
            case "lastOtp": return otps.get(a[0]);
            case "data": return db.optJSONArray(a[0]) == null ? null : db.optJSONArray(a[0]).toString();
            case "user": {
                JSONObject u = first("users", x -> a[0].equals(x.optString("id")) || a[0].equals(x.optString("userName")));
                return u == null ? null : u.toString();
            }
            case "add": arr(a[0]).put(new JSONObject(a[1])); return "";
            case "update": {
                int n = 0;
                JSONObject ch = new JSONObject(a[3]);
                for (JSONObject x : filter(a[0], x -> a[2].equals(x.optString(a[1])))) {
                    for (Iterator<String> k = ch.keys(); k.hasNext(); ) { String key = k.next(); x.put(key, ch.get(key)); }
                    n++;
                }
                return String.valueOf(n);
            }
            case "requests": return log.toString();
            default: throw new IllegalArgumentException("unknown operation " + op);
        }
    }

    // ---------------------------------------------------------------- rows

    private List<JSONObject> orderRows(Predicate<JSONObject> which) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : sorted(filter("orders", o -> !"Draft".equals(o.optString("status")) && which.test(o)))) rows.add(orderRow(o, null, 0));
        return rows;
    }

    /** One order as the app's order lists read it: a line of it, or (line null) the order's summary. */
    private JSONObject orderRow(JSONObject o, JSONObject line, int n) throws JSONException {
        boolean ext = !zero(o.optString("tempRetailer"));
        JSONObject ret = ext ? externalRow(find("externalRetailers", "id", o.optString("tempRetailer"))) : retailerRow(user(o.optString("retailerId")));
        JSONObject sm = user(o.optString("salesmanId"));
        JSONArray lines = o.optJSONArray("lines");
        BigDecimal total = BigDecimal.ZERO, qty = BigDecimal.ZERO;
        for (int i = 0; i < lines.length(); i++) {
            total = total.add(num(lines.optJSONObject(i).optString("amount")));
            qty = qty.add(num(lines.optJSONObject(i).optString("qty")));
        }
        JSONObject l = line != null ? line : lines.length() > 0 ? lines.optJSONObject(0) : new JSONObject();
        String inv = o.optString("invoiceNo"), remarks = o.optString("stockistRemarks");
        return obj("id", line != null ? String.valueOf(n) : o.optString("orderNo"), "count", String.valueOf(lines.length()), "orderNo", o.optString("orderNo"),
                "orderType", o.optString("orderType"), "orderDate", o.optString("orderDate"), "orderTime", o.optString("orderTime"), "flag", "1",
                "fromdate", o.optString("orderDate"), "todate", o.optString("orderDate"), "company", l.optString("company"),
                "contactNo", ret.optString("contactNo"), "cusRemarks", o.optString("remarks"), "custtype", "Retailer",
                "retailerId", o.optString("retailerId"), "retailerloc", ret.optString("retailerloc"), "retailername", ret.optString("retailername"),
                "tempRetailer", o.optString("tempRetailer", "0"), "payterms", o.optString("payterms"), "deliverytype", o.optString("deliverytype"),
                "prodId", l.optString("prodId"), "prodName", l.optString("prodName"), "ptr", l.optString("ptr", "0.00"), "offers", l.optString("offers", "0"),
                "amount", line != null ? l.optString("amount", "0.00") : money(total), "qty", line != null ? l.optString("qty", "0") : qty.toPlainString(),
                "mainAmount", money(total), "stockistId", o.optString("stockistId"), "stockistName", name(user(o.optString("stockistId"))),
                "stockistRemarks", remarks, "salesmanId", o.optString("salesmanId", "0"), "salesman", sm == null ? "" : sm.optString("name"),
                "status", o.optString("status"), "IsRemark", remarks.isEmpty() ? 0 : 1, "invoiceNo", inv, "invoice_flag", inv.isEmpty() ? "0" : "1",
                "path", inv.isEmpty() ? "" : "https://orders.example/Invoices/" + inv + ".pdf", "activeflag", "0", "mrp", l.optString("mrp"),
                "expiry", l.optString("expiry"), "remarks", l.optString("remarks"));
    }

    private List<JSONObject> customerOrderRows(Predicate<JSONObject> which) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : sorted(filter("customerOrders", o -> !"Draft".equals(o.optString("status")) && which.test(o)))) rows.add(customerOrderRow(o));
        return rows;
    }

    private JSONObject customerOrderRow(JSONObject o) throws JSONException {
        JSONObject c = user(o.optString("customerId")), ret = user(o.optString("retailerId"));
        JSONArray img = o.optJSONArray("images");
        String first = img == null || img.length() == 0 ? "" : img.optString(0);
        return obj("id", o.optString("orderNo"), "retailerId", o.optString("retailerId"), "retailername", shop(ret), "customerId", o.optString("customerId"),
                "customerName", c == null ? "" : c.optString("name"), "orderNo", o.optString("orderNo"), "orderType", o.optString("orderType"),
                "orderDate", o.optString("orderDate"), "orderTime", o.optString("orderTime"), "mobile", c == null ? "" : c.optString("mobile"),
                "status", o.optString("status"), "remarks", o.optString("remarks"),
                "fileextension", first.contains(".") ? first.substring(first.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "");
    }

    private JSONObject retailerRow(JSONObject u) throws JSONException {
        return u == null ? obj("retailerId", "0", "retailername", "", "retailerloc", "", "exactLocation", "", "pharmaName", "", "contactNo", "")
                : obj("retailerId", u.optString("id"), "retailername", shop(u), "retailerloc", u.optString("elocation"), "exactLocation", u.optString("elocation"),
                "pharmaName", shop(u), "contactNo", u.optString("mobile"));
    }

    private JSONObject externalRow(JSONObject x) throws JSONException {
        if (x == null) return retailerRow(null);
        return obj("ExretailerId", x.optString("id"), "retailerId", x.optString("id"), "retailername", x.optString("retailername"),
                "retailerloc", x.optString("retailerloc"), "exactLocation", x.optString("exactLocation"), "pharmaName", x.optString("pharmaName"),
                "contactNo", x.optString("contactNo"));
    }

    private JSONObject stockistRow(JSONObject st) throws JSONException {
        return obj("getstockistId", st.optString("id"), "stockistId", st.optString("id"), "stockistName", st.optString("name"),
                "saddress", join(st.optString("address1"), st.optString("address2")), "images", img("stockist-" + st.optString("id") + ".png"),
                "mobile", st.optString("mobile"), "disclaimerText", st.optString("disclaimer"), "districtId", st.optString("districtId"));
    }

    private JSONObject stockistInfo(JSONObject st) throws JSONException {
        return obj("mobile", st.optString("mobile"), "address1", st.optString("address1"), "address2", st.optString("address2"),
                "headerText", st.optString("headerText"), "isReference", st.optInt("isReference"), "isOrder", st.optInt("isOrder"));
    }

    private List<JSONObject> productRows(JSONObject owner, String pattern, String type) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : products(owner)) if (matches(p, pattern, type)) rows.add(productRow(p));
        return rows;
    }

    private JSONObject productRow(JSONObject p) throws JSONException {
        String qoh = p.optString("qoh", "0");
        return obj("prodId", p.optString("prodId"), "prodName", p.optString("prodName"), "lable", p.optString("lable"), "company", p.optString("company"),
                "genericName", p.optString("genericName"), "hsncode", p.optString("hsncode"), "ptr", p.optString("ptr", "0.00"), "mrp", p.optString("mrp"),
                "amount", p.optString("mrp"), "expiry", p.optString("expiry"), "scheme", p.optString("scheme"), "free", p.optString("free", "0"),
                "flag", p.optString("flag", "1"), "qoh", qoh, "QOH", qoh, "status", p.optString("status"), "statusColor", statusColor(p),
                "productColor", statusColor(p), "companyColor", set().optString("companyColor"), "genericColor", set().optString("genericColor"),
                "sellingRate1", p.optString("sellingRate1"), "sellingRate2", p.optString("sellingRate2"));
    }

    private JSONObject profileOut(JSONObject u) throws JSONException {
        String pname = isRetailer(u) ? shop(u) : u.has("stockistId") ? name(user(u.optString("stockistId"))) : u.optString("name");
        // The app shows "name" as the shop name and sends that field back as "pname".
        return obj("name", isRetailer(u) ? pname : u.optString("name"), "pname", pname, "district", u.optString("districtId"), "districtname", districtName(u.optString("districtId")),
                "elocation", u.optString("elocation"), "rtype", u.optString("rtype", "0"), "dlno1", u.optString("dlno1"), "dlno2", u.optString("dlno2"),
                "dlno3", u.optString("dlno3"), "gst", u.optString("gst"), "raddress", u.optString("address"), "raddress1", u.optString("address1"),
                "raddress2", u.optString("address2"), "rmobile", u.optString("mobile"), "remail", u.optString("email"), "roname", u.optString("name"),
                "rouser", u.optString("userName"), "password", u.optString("password"), "retrefno", u.optString("retrefno"),
                "state", u.optString("stateId"), "statename", stateName(u.optString("stateId")), "pincode", u.optString("pincode"));
    }

    /** Copies the profile fields the request carries (registration and RetailerUpdate) into the user. */
    private void profileIn(JSONObject u, Req r) throws JSONException {
        String[][] map = {{"state", "stateId"}, {"district", "districtId"}, {"rtype", "rtype"}, {"pname", "pname"}, {"elocation", "elocation"},
                {"dlno1", "dlno1"}, {"dlno2", "dlno2"}, {"dlno3", "dlno3"}, {"gst", "gst"}, {"raddress", "address"}, {"raddress1", "address1"},
                {"raddress2", "address2"}, {"remail", "email"}, {"roname", "name"}, {"retrefno", "retrefno"}, {"pincode", "pincode"}};
        for (String[] m : map) if (r.in.has(m[0])) u.put(m[1], r.s(m[0]));
        String[][] keep = {{"rmobile", "mobile"}, {"rouser", "userName"}, {"password", "password"}};
        for (String[] m : keep) if (!r.s(m[0]).isEmpty()) u.put(m[1], r.s(m[0]));
    }

    // ---------------------------------------------------------------- lookup and paging helpers

    private JSONObject set() { return db.optJSONObject("settings"); }

    private JSONArray arr(String c) throws JSONException {
        if (db.optJSONArray(c) == null) db.put(c, new JSONArray());
        return db.optJSONArray(c);
    }

    private List<JSONObject> all(String c) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = db.optJSONArray(c);
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) != null) l.add(a.optJSONObject(i));
        return l;
    }

    private List<JSONObject> filter(String c, Predicate<JSONObject> p) {
        List<JSONObject> l = all(c);
        l.removeIf(p.negate());
        return l;
    }

    private JSONObject first(String c, Predicate<JSONObject> p) {
        List<JSONObject> l = filter(c, p);
        return l.isEmpty() ? null : l.get(0);
    }

    private JSONObject find(String c, String key, String value) { return first(c, x -> x.optString(key).equals(value)); }

    private JSONObject user(String id) { return id == null || id.isEmpty() ? null : find("users", "id", id); }

    private List<JSONObject> retailers() { return filter("users", this::isRetailer); }

    private boolean isRetailer(JSONObject u) { return u != null && "Retailer".equals(u.optString("type")); }

    private static List<JSONObject> products(JSONObject owner) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = owner == null ? null : owner.optJSONArray("products");
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.optJSONObject(i));
        return l;
    }

    /** The user's type code as the app sends it (UserConstants); a kiosk signs in with the customer code. */
    private static boolean typeIs(JSONObject u, String code) {
        switch (u.optString("type")) {
            case "Retailer": return "1".equals(code);
            case "Stockist": return "2".equals(code);
            case "Salesman": return "3".equals(code);
            case "Customer": case "Kiosk": return "7".equals(code);
            default: return false;
        }
    }

    private static boolean forType(JSONObject x, String code) { return x.optString("userType").isEmpty() || x.optString("userType").equals(code); }

    private boolean taken(String mobile, String type, String exceptId) {
        return !mobile.isEmpty() && first("users", u -> type.equals(u.optString("type")) && !u.optString("id").equals(exceptId)
                && (mobile.equals(u.optString("mobile")) || mobile.equals(u.optString("userName")))) != null;
    }

    private String newId() {
        int max = 100;
        for (JSONObject u : all("users")) max = Math.max(max, num(u.optString("id")).intValue());
        return String.valueOf(max + 1);
    }

    private String nextNo() {
        int max = 1000;
        for (JSONObject o : all("orders")) max = Math.max(max, num(o.optString("orderNo")).intValue());
        for (JSONObject o : all("customerOrders")) max = Math.max(max, num(o.optString("orderNo")).intValue());
        return String.valueOf(max + 1);
    }

    private void device(String userId, String deviceId, String oldId) throws JSONException {
        JSONArray d = arr("devices");
        for (int i = d.length() - 1; i >= 0; i--) {
            JSONObject x = d.optJSONObject(i);
            if (x.optString("userId").equals(userId) && (x.optString("deviceId").equals(oldId) || x.optString("deviceId").equals(deviceId))) d.remove(i);
        }
        if (!deviceId.isEmpty()) d.put(obj("userId", userId, "deviceId", deviceId, "date", day.format(new Date())));
    }

    /** A retailer named by its id, or by a scanned QR text that ends with its id (e.g. https://medicart.example/?id=201). */
    private JSONObject retailerFromQr(String raw) {
        JSONObject u = user(raw);
        if (u == null) {
            Matcher m = Pattern.compile("(\\d+)\\D*$").matcher(raw);
            if (m.find()) u = user(m.group(1));
        }
        return isRetailer(u) ? u : null;
    }

    private JSONObject invoiceFromQr(String raw) {
        JSONObject best = null;
        for (JSONObject i : all("invoices"))
            if (!i.optString("invoiceNo").isEmpty() && raw.contains(i.optString("invoiceNo"))
                    && (best == null || i.optString("invoiceNo").length() > best.optString("invoiceNo").length())) best = i;
        return best;
    }

    /** The invoice stages after the last one saved for the invoice. */
    private JSONArray remainingStages(String invoiceNo) {
        JSONArray st = set().optJSONArray("invoiceStages"), out = new JSONArray();
        JSONObject inv = find("invoices", "invoiceNo", invoiceNo);
        String done = inv == null ? "" : inv.optString("stage");
        boolean after = done.isEmpty();
        for (int i = 0; st != null && i < st.length(); i++) {
            if (after) out.put(st.optString(i));
            if (st.optString(i).equals(done)) after = true;
        }
        return out;
    }

    private List<JSONObject> openInvoices(String retailerId, String stockistId) {
        List<JSONObject> l = filter("invoices", i -> i.optString("retailerId").equals(retailerId) && i.optString("stockistId").equals(stockistId)
                && num(i.optString("outstanding")).signum() > 0);
        l.sort(Comparator.comparing(i -> parse(i.optString("invoiceDate"))));
        return l;
    }

    /** Newest first. */
    private List<JSONObject> sorted(List<JSONObject> l) {
        l.sort(Comparator.comparing((JSONObject o) -> parse(o.optString("orderDate"))).thenComparing(o -> num(o.optString("orderNo"))).reversed());
        return l;
    }

    /** Slices a list by the 1-based inclusive positions the app sends (StartPosition/Endposition or startPosition/endPosition). */
    private static JSONArray page(List<JSONObject> l, Req r) {
        int start = Math.max(1, r.i(1, "StartPosition", "startPosition")), end = r.i(start + 19, "Endposition", "endPosition", "EndPosition");
        JSONArray out = new JSONArray();
        for (int i = start - 1; i < Math.min(end, l.size()); i++) out.put(l.get(i));
        return out;
    }

    /** SQL LIKE with % wildcards, case-insensitive; a term without % matches anywhere; an empty term matches all. */
    static boolean like(String value, String pattern) {
        if (pattern == null || pattern.replace("%", "").trim().isEmpty()) return true;
        String p = pattern.toLowerCase(Locale.ROOT), v = value == null ? "" : value.toLowerCase(Locale.ROOT);
        if (!p.contains("%")) return v.contains(p.trim());
        StringBuilder re = new StringBuilder();
        for (String part : p.split("%", -1)) re.append(Pattern.quote(part)).append(".*");
        return v.matches(re.substring(0, re.length() - 2));
    }

    private static boolean matches(JSONObject p, String pattern, String searchType) {
        return like(p.optString("GENERIC".equalsIgnoreCase(searchType) ? "genericName" : "prodName"), pattern);
    }

    private static int rank(JSONObject p) {
        for (int i = 0; i < STATUS_ORDER.length; i++) if (STATUS_ORDER[i].equals(p.optString("status"))) return i;
        return STATUS_ORDER.length;
    }

    private String statusColor(JSONObject p) {
        JSONObject c = set().optJSONObject("statusColors");
        return c == null ? "#E7D10A" : c.optString(p.optString("status"), "#E7D10A");
    }

    private static boolean contains(JSONArray a, String v) {
        for (int i = 0; i < a.length(); i++) if (a.optString(i).equals(v)) return true;
        return false;
    }

    private String img(String name) { return name.isEmpty() || name.startsWith("http") ? name : set().optString("imageBase") + name; }

    private String districtName(String id) { JSONObject d = find("districts", "id", id); return d == null ? "" : d.optString("cityName"); }

    private String stateName(String id) { JSONObject s = find("states", "id", id); return s == null ? "" : s.optString("stateName"); }

    private static String name(JSONObject u) { return u == null ? "" : u.optString("name"); }

    private static String shop(JSONObject u) { return u == null ? "" : u.optString("pname", u.optString("name")); }

    private static String join(String... parts) {
        StringBuilder b = new StringBuilder();
        for (String p : parts) if (!p.isEmpty()) b.append(b.length() == 0 ? "" : ", ").append(p);
        return b.toString();
    }

    static boolean zero(String s) { return s == null || s.isEmpty() || num(s).signum() == 0 && s.matches("[0.]+"); }

    static BigDecimal num(String s) {
        try { return new BigDecimal(s.trim()); } catch (RuntimeException e) { return BigDecimal.ZERO; }
    }

    static String money(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    private Date parse(String d) {
        try { return day.parse(d); } catch (ParseException | RuntimeException e) { return new Date(0); }
    }

    private long daysSince(String d) { return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - parse(d).getTime()); }

    static JSONObject ok() throws JSONException { return new JSONObject().put("success", true); }

    static JSONObject fail(String msg) throws JSONException { return new JSONObject().put("success", false).put("msg", msg).put("responseText", msg); }

    /** An object from alternating keys and values. */
    static JSONObject obj(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private Page invoicePdf(String no) {
        JSONObject i = find("invoices", "invoiceNo", no);
        if (i == null) return null;
        return new Page("application/pdf", Media.pdf("Invoice " + no, "Stockist: " + name(user(i.optString("stockistId"))),
                "Retailer: " + shop(user(i.optString("retailerId"))), "Date: " + i.optString("invoiceDate"),
                "Amount: " + i.optString("amount"), "Balance: " + i.optString("outstanding")));
    }

    private static String tr(String... cells) {
        StringBuilder b = new StringBuilder("<tr>");
        for (String c : cells) b.append("<td>").append(esc(c)).append("</td>");
        return b.append("</tr>").toString();
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;"); }

    private static Page html(String title, String body) {
        return new Page("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px}td,th{padding:4px 8px;border-bottom:1px solid #ddd}</style>"
                + "</head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
