/*
 * Stand-in server for the app's three servers, which cannot be reached from here: the Daily API
 * (phone sign-in, terms of service, Kaltura sessions), Kaltura API v3 (media and metadata lists)
 * and the S3 app list. It does the work from the data files in stubs/data; the texted code is
 * printed instead of sent. Run alone with: java -cp <test class path> standin.StandInServer PORT
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    private static final long DAY = 24 * 60 * 60;

    private final File mDataDir;
    private final long mStartEpoch = System.currentTimeMillis() / 1000;
    private final int mCodeLength;
    private final SecureRandom mRandom = new SecureRandom();
    private final Set<String> mSessions = new HashSet<>();
    private final Map<String, User> mUsers = new HashMap<>();
    private final Map<String, String> mIds = new HashMap<>();
    private HttpServer mServer;

    private static class User {
        String phoneNumber;
        String accessToken;
        String code;
        boolean validated;
        String tosVersion;
    }

    private static class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public StandInServer(File dataDir) throws IOException {
        mDataDir = dataDir;
        // The code is as long as the app's code field expects.
        String integers = read(new File("src/main/res/values/integers.xml"));
        Matcher m = Pattern.compile("name=\"validation_code_length\">(\\d+)<").matcher(integers);
        mCodeLength = m.find() ? Integer.parseInt(m.group(1)) : 6;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File(System.getProperty("stubs.data", "stubs/data")));
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server on http://127.0.0.1:" + port);
    }

    /**
     * Starts on loopback and returns the port (a free one when port is 0).
     */
    public int start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String host = exchange.getRequestHeaders().getFirst("Host");
        try {
            // Every thumbnail or icon path gets the same placeholder image, whatever entry or size
            // it names.
            if (path.startsWith("/thumbnail/") || path.startsWith("/icon/")) {
                send(exchange, 200, "image/png", Files.readAllBytes(new File(mDataDir, "placeholder.png").toPath()));
            } else if (path.equals("/apps/android.json")) {
                sendJson(exchange, 200, read(new File(mDataDir, "apps.json")).replace("{host}", host));
            } else if (params.containsKey("service")) {
                sendJson(exchange, 200, kaltura(params, host).toString());
            } else {
                sendJson(exchange, 200, daily(path, params, exchange.getRequestHeaders().getFirst("Authorization")));
            }
        } catch (ApiError e) {
            JsonObject status = new JsonObject();
            status.addProperty("success", false);
            status.addProperty("error_msg", e.getMessage());
            JsonObject body = new JsonObject();
            body.add("status", status);
            sendJson(exchange, e.status, body.toString());
        }
    }

    // ////////////////////////////////////////////////////////
    // DAILY API
    // ////////////////////////////////////////////////////////
    private String daily(String path, Map<String, String> params, String authorization) throws IOException, ApiError {
        JsonObject data = new JsonObject();
        switch (path) {
            case "/session":
                String ks = UUID.randomUUID().toString();
                mSessions.add(ks);
                data.addProperty("ks", ks);
                break;
            case "/eligibility":
                String phoneNumber = params.get("phone_number");
                if (phoneNumber == null || !phoneNumber.matches("\\d{10}")) {
                    throw new ApiError(400, "invalid parameters");
                }
                if (!isEligible(phoneNumber)) {
                    throw new ApiError(403, "not eligible");
                }
                // A number keeps its id and accepted terms; each sign-in starts unvalidated.
                String id = mIds.computeIfAbsent(phoneNumber, number -> String.valueOf(100000 + mIds.size()));
                User user = mUsers.computeIfAbsent(id, key -> new User());
                user.phoneNumber = phoneNumber;
                user.accessToken = UUID.randomUUID().toString();
                user.validated = false;
                sendCode(user);
                data.addProperty("access_token", user.accessToken);
                data.addProperty("id", id);
                break;
            case "/eligibility/check":
                User checked = authorizedUser(params, authorization);
                if (!checked.validated) {
                    throw new ApiError(403, "not validated");
                }
                data.addProperty("eligible", isEligible(checked.phoneNumber));
                break;
            case "/validate":
                User validating = authorizedUser(params, authorization);
                if (!validating.code.equals(params.get("code"))) {
                    throw new ApiError(400, "incorrect code");
                }
                validating.validated = true;
                data.addProperty("eligible", isEligible(validating.phoneNumber));
                data.addProperty("tos_accepted", currentTermsVersion().equals(validating.tosVersion));
                break;
            case "/validate/resend":
                sendCode(authorizedUser(params, authorization));
                break;
            case "/tos":
                return "{\"status\":{\"success\":true},\"data\":" + read(new File(mDataDir, "terms_of_service.json")) + "}";
            case "/tos/accept":
                User accepting = authorizedUser(params, authorization);
                if (!currentTermsVersion().equals(params.get("version"))) {
                    throw new ApiError(400, "invalid parameters");
                }
                accepting.tosVersion = params.get("version");
                data.addProperty("eligible", isEligible(accepting.phoneNumber));
                data.addProperty("tos_accepted", true);
                break;
            default:
                throw new ApiError(404, "not found");
        }
        return "{\"status\":{\"success\":true},\"data\":" + data + "}";
    }

    private User authorizedUser(Map<String, String> params, String authorization) throws ApiError {
        if (params.get("id") == null) {
            throw new ApiError(400, "invalid parameters");
        }
        User user = mUsers.get(params.get("id"));
        if (user == null) {
            throw new ApiError(404, "not found");
        }
        if (!user.accessToken.equals(authorization)) {
            throw new ApiError(403, "not authorized");
        }
        return user;
    }

    /**
     * The data file is read on every call, so a number taken out of it loses eligibility.
     */
    private boolean isEligible(String phoneNumber) throws IOException {
        return Arrays.asList(read(new File(mDataDir, "eligible_numbers.txt")).split("\\s+")).contains(phoneNumber);
    }

    private void sendCode(User user) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < mCodeLength; i++) {
            code.append(mRandom.nextInt(10));
        }
        user.code = code.toString();
        System.out.println("SMS to " + user.phoneNumber + ": your Daily Vice code is " + user.code);
    }

    private String currentTermsVersion() throws IOException {
        JsonArray terms = new JsonParser().parse(read(new File(mDataDir, "terms_of_service.json"))).getAsJsonArray();
        return terms.get(0).getAsJsonObject().get("version").getAsString();
    }

    // ////////////////////////////////////////////////////////
    // KALTURA API v3
    // ////////////////////////////////////////////////////////
    private JsonObject kaltura(Map<String, String> params, String host) throws IOException, ApiError {
        // A ks counts as valid only if this server issued it from /session, and it stays valid
        // until the server stops; Kaltura sessions expire. Errors also differ: an unknown ks gets
        // HTTP 403 with a status body, whereas Kaltura API v3 reports errors as a
        // KalturaAPIException object in the response.
        if (!mSessions.contains(params.get("ks"))) {
            throw new ApiError(403, "invalid ks");
        }
        List<JsonObject> matches = new ArrayList<>();
        String service = params.get("service") + "." + params.get("action");
        for (JsonElement element : new JsonParser().parse(read(new File(mDataDir, "kaltura_entries.json")).replace("{host}", host)).getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            if (service.equals("media.list") && mediaMatches(entry, params)) {
                matches.add(toMediaEntry(entry));
            } else if (service.equals("metadata_metadata.list") && list(params.get("filter:objectIdIn")).contains(entry.get("id").getAsString())) {
                JsonElement xml = entry.getAsJsonObject("metadata").get(params.get("filter:metadataProfileIdEqual"));
                if (xml != null) {
                    JsonObject metadata = new JsonObject();
                    // This id is the object's position in this one answer, counting from 1, so the
                    // same metadata can get another id in another request; Kaltura gives each
                    // metadata object its own fixed id.
                    metadata.addProperty("id", matches.size() + 1);
                    metadata.addProperty("metadataProfileId", Integer.parseInt(params.get("filter:metadataProfileIdEqual")));
                    metadata.addProperty("metadataObjectType", "1");
                    metadata.addProperty("objectId", entry.get("id").getAsString());
                    metadata.addProperty("xml", xml.getAsString());
                    matches.add(metadata);
                }
            }
        }
        String orderBy = params.get("filter:orderBy");
        if (orderBy != null && orderBy.length() > 1) {
            final String field = orderBy.substring(1);
            Comparator<JsonObject> order = Comparator.comparingDouble(o -> o.has(field) ? o.get(field).getAsDouble() : 0);
            matches.sort(orderBy.startsWith("-") ? order.reversed() : order);
        }
        int pageSize = params.containsKey("pager:pageSize") ? Integer.parseInt(params.get("pager:pageSize")) : 30;
        int pageIndex = params.containsKey("pager:pageIndex") ? Integer.parseInt(params.get("pager:pageIndex")) : 1;
        JsonArray objects = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(matches.size(), pageIndex * pageSize); i++) {
            objects.add(matches.get(i));
        }
        JsonObject response = new JsonObject();
        response.addProperty("totalCount", matches.size());
        response.add("objects", objects);
        return response;
    }

    private boolean mediaMatches(JsonObject entry, Map<String, String> params) {
        long startDate = startDate(entry);
        Long endDate = endDate(entry);
        String categories = params.get("filter:categoryAncestorIdIn");
        String ids = params.get("filter:idIn");
        String lessThan = params.get("filter:startDateLessThanOrEqual");
        String greaterThan = params.get("filter:endDateGreaterThanOrEqualOrNull");
        boolean inCategory = categories == null
            || !Collections.disjoint(list(categories), list(entry.get("categoriesIds").getAsString()));
        return inCategory
            && (ids == null || list(ids).contains(entry.get("id").getAsString()))
            && (lessThan == null || startDate <= Long.parseLong(lessThan))
            && (greaterThan == null || endDate == null || endDate >= Long.parseLong(greaterThan));
    }

    private long startDate(JsonObject entry) {
        // An hour before the server started, moved by whole days.
        return mStartEpoch + entry.get("startDay").getAsLong() * DAY - 3600;
    }

    /**
     * An hour after the server started, moved by whole days; null for an entry with no end.
     */
    private Long endDate(JsonObject entry) {
        return entry.has("endDay") ? mStartEpoch + entry.get("endDay").getAsLong() * DAY + 3600 : null;
    }

    private JsonObject toMediaEntry(JsonObject entry) {
        JsonObject media = new Gson().fromJson(entry, JsonObject.class);
        media.remove("metadata");
        media.remove("startDay");
        media.remove("endDay");
        media.addProperty("startDate", startDate(entry));
        media.addProperty("endDate", endDate(entry));
        media.addProperty("objectType", "KalturaMediaEntry");
        return media;
    }

    // ////////////////////////////////////////////////////////
    // HELPERS
    // ////////////////////////////////////////////////////////
    private static List<String> list(String commaSeparated) {
        return commaSeparated == null ? new ArrayList<String>() : Arrays.asList(commaSeparated.split("\\s*,\\s*"));
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
