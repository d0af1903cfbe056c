/*
 * Stand-in for the Helios open API, which is a hosted server that cannot be had here. It serves
 * only the calls this service makes, keeps what it receives in memory and answers from that:
 * an OAuth token endpoint, departments, users, cost center items with their user and department
 * links, value-list items, legal entities and companies. Every /gateway/api/open/** call needs a
 * token it issued. It prints one line per request: method, path, record key and answered code.
 *
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=helios.HeliosStub -Dexec.args="PORT CLIENT_ID CLIENT_SECRET"
 */
package helios;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class HeliosStub {

    private static final String OPEN = "/gateway/api/open/";

    private final String clientId;
    private final String clientSecret;
    private final String tenantId = UUID.randomUUID().toString();
    /** token -> expiry in epoch millis */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** record kind -> key -> record */
    private final Map<String, Map<String, JSONObject>> store = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private HttpServer server;

    public HeliosStub(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public static void main(String[] args) throws IOException {
        int port = new HeliosStub(args[1], args[2]).start(Integer.parseInt(args[0]));
        System.out.println("Helios stand-in listening on http://127.0.0.1:" + port);
    }

    /** Starts on the given port (0 for a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The records held for a kind: department, user, costCenterItem, enumItem, legalEntity, company. */
    public Map<String, JSONObject> records(String kind) {
        return store.computeIfAbsent(kind, k -> new ConcurrentHashMap<>());
    }

    /** The lines printed so far, one per request. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Answer answer;
        try {
            if ("/gateway/oauth/token".equals(path)) {
                answer = token(exchange, body);
            } else if (path.startsWith(OPEN) && !authorized(exchange)) {
                answer = new Answer(401, "-", result("401", "access token无效"));
            } else {
                answer = open(method, path.substring(OPEN.length()), query(exchange.getRequestURI().getRawQuery()), body);
            }
        } catch (RuntimeException e) {
            answer = new Answer(400, "-", result("400", "请求数据格式错误：" + e.getMessage()));
        }
        String code = answer.body instanceof JSONObject && ((JSONObject) answer.body).containsKey("errorCode")
                ? ((JSONObject) answer.body).getString("errorCode") : String.valueOf(answer.status);
        String line = method + " " + path + " " + answer.key + " " + code;
        synchronized (this) {
            requests.add(line);
        }
        System.out.println(line);
        byte[] bytes = JSON.toJSONString(answer.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Answer token(HttpExchange exchange, String body) {
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (clientId + ":" + clientSecret).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            return new Answer(401, clientId, error("invalid_client", "Bad client credentials"));
        }
        Map<String, String> form = query(body);
        if (!"client_credentials".equals(form.get("grant_type")) || !"write".equals(form.get("scope"))) {
            return new Answer(400, clientId, error("invalid_request", "grant_type or scope not supported"));
        }
        long expiresIn = "deferred".equals(form.get("token_type")) ? 86400 : 1800;
        String accessToken = UUID.randomUUID().toString();
        tokens.put(accessToken, System.currentTimeMillis() + expiresIn * 1000);
        JSONObject json = new JSONObject();
        json.put("token_type", "bearer");
        json.put("access_token", accessToken);
        json.put("expires_in", expiresIn);
        json.put("tenantId", tenantId);
        return new Answer(200, clientId, json);
    }

    private boolean authorized(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (null == header) {
            return false;
        }
        Long expiry = tokens.get(header.substring(header.lastIndexOf(' ') + 1));
        return null != expiry && expiry > System.currentTimeMillis();
    }

    private Answer open(String method, String path, Map<String, String> query, String body) {
        String[] parts = path.split("/");
        switch (method + " " + parts[0]) {
            case "POST department":
            case "PUT department":
                return save("department", JSON.parseObject(body).getString("custDeptNumber"),
                        JSON.parseObject(body), "POST".equals(method), "120107", "120103");
            case "DELETE department": {
                String key = URLDecoder.decode(parts[parts.length - 1], StandardCharsets.UTF_8);
                JSONObject dept = records("department").get(key);
                if (null == dept) {
                    return answer(key, "120110", "部门不存在");
                }
                dept.put("deptStatus", "DISABLE");
                return answer(key, "0000", "部门已停用");
            }
            case "POST user":
            case "PUT user":
            case "DELETE user":
                return user(method, parts, body);
            case "POST costCenterItem":
            case "PUT costCenterItem":
                return costCenterItem(method, parts, query, body);
            case "POST billsCostCenterItem":
                return defaultItem(JSON.parseObject(body));
            case "POST customEnumerationsItems": {
                JSONObject item = JSON.parseObject(body);
                String key = item.getString("customEnumerationOID") + "--" + item.getString("value");
                records("enumItem").put(key, item);
                return answer(key, "0000", "保存成功");
            }
            case "POST legalEntity":
                return legalEntity(JSON.parseObject(body));
            case "POST company":
            case "PUT company":
                return save("company", JSON.parseObject(body).getString("companyCode"),
                        JSON.parseObject(body), "POST".equals(method), "121302", "121306");
            case "GET company":
                return companies(query);
            default:
                return new Answer(404, "-", result("404", "接口不存在"));
        }
    }

    /** Creating what exists answers existsCode; updating what is missing answers missingCode. */
    private Answer save(String kind, String key, JSONObject record, boolean create, String existsCode, String missingCode) {
        if (null == key || key.isEmpty()) {
            return answer("-", "9999", "编码不能为空");
        }
        boolean exists = records(kind).containsKey(key);
        if (create && exists) {
            return answer(key, existsCode, "数据已存在");
        }
        if (!create && !exists) {
            return answer(key, missingCode, "数据不存在");
        }
        records(kind).put(key, record);
        return answer(key, "0000", create ? "创建成功" : "更新成功");
    }

    private Answer user(String method, String[] parts, String body) {
        if ("POST".equals(method) && "create".equals(parts[1])) {
            JSONObject user = JSON.parseObject(body);
            user.put("status", "ACTIVE");
            return save("user", user.getString("employeeID"), user, true, "120208", "120207");
        }
        if ("PUT".equals(method)) {
            JSONObject user = JSON.parseObject(body);
            JSONObject held = records("user").get(user.getString("employeeID"));
            user.put("status", null == held ? null : held.getString("status"));
            return save("user", user.getString("employeeID"), user, false, "120208", "120207");
        }
        String key = URLDecoder.decode(parts[parts.length - 1], StandardCharsets.UTF_8);
        JSONObject user = records("user").get(key);
        if (null == user) {
            return answer(key, "120207", "员工不存在");
        }
        if ("DELETE".equals(method)) {
            user.put("status", "LEFT");
            user.put("leavingDate", body.isEmpty() ? null : JSON.parseObject(body).getString("leavingDate"));
            return answer(key, "0000", "员工已离职");
        }
        user.put("status", "ACTIVE");
        return answer(key, "0000", "员工已恢复入职");
    }

    private Answer costCenterItem(String method, String[] parts, Map<String, String> query, String body) {
        JSONObject request = JSON.parseObject(body);
        if (parts.length == 1) {
            JSONObject item = request;
            item.putIfAbsent("employees", new JSONObject());
            item.putIfAbsent("departments", new JSONArray());
            JSONObject held = findItem(request);
            if (null != held) {
                item.put("employees", held.get("employees"));
                item.put("departments", held.get("departments"));
            }
            return save("costCenterItem", itemKey(request), item, "POST".equals(method), "120504", "120502");
        }
        JSONObject item = findItem(request);
        String key = itemKey(request);
        if (null == item) {
            return answer(key, "120502", "成本中心项不存在");
        }
        JSONObject employees = item.getJSONObject("employees");
        if ("users".equals(parts[1])) {
            int page = Integer.parseInt(query.getOrDefault("page", "1"));
            int size = Integer.parseInt(query.getOrDefault("size", "200"));
            JSONArray users = new JSONArray();
            employees.keySet().stream().sorted().skip((long) (page - 1) * size).limit(size).forEach(id -> {
                JSONObject user = new JSONObject(new LinkedHashMap<>());
                user.put("employeeID", id);
                user.put("defaultCostCenterItem", employees.getBoolean(id));
                users.add(user);
            });
            return new Answer(200, key, users);
        }
        boolean link = "relevance".equals(parts[1]);
        JSONArray departments = item.getJSONArray("departments");
        if ("DEPT".equals(request.getString("mode"))) {
            for (String dept : request.getJSONArray("custDeptNumbers").toJavaList(String.class)) {
                departments.remove(dept);
                if (link) {
                    departments.add(dept);
                }
            }
        } else {
            for (String employeeId : request.getJSONArray("employeeIds").toJavaList(String.class)) {
                if (link) {
                    employees.putIfAbsent(employeeId, false);
                } else {
                    employees.remove(employeeId);
                }
            }
        }
        return answer(key, "0000", link ? "关联成功" : "解除关联成功");
    }

    private Answer defaultItem(JSONObject request) {
        JSONObject item = findItem(request);
        String employeeId = request.getString("employeeId");
        if (null == item || !records("user").containsKey(employeeId)) {
            return answer(itemKey(request), "120502", "成本中心项或员工不存在");
        }
        JSONObject employees = item.getJSONObject("employees");
        // one default item per employee and set of books
        records("costCenterItem").values().stream()
                .filter(other -> other.getString("setOfBooksCode").equals(item.getString("setOfBooksCode")))
                .forEach(other -> other.getJSONObject("employees").computeIfPresent(employeeId, (k, v) -> false));
        employees.put(employeeId, true);
        return answer(itemKey(request) + ":" + employeeId, "0000", "设置默认成本中心项成功");
    }

    /** Items are found by set of books and item code, and by cost center code or, failing that, name. */
    private JSONObject findItem(JSONObject request) {
        return records("costCenterItem").values().stream()
                .filter(item -> item.getString("setOfBooksCode").equals(request.getString("setOfBooksCode"))
                        && item.getString("code").equals(request.getString("code"))
                        && (null != request.getString("costCenterCode")
                        ? request.getString("costCenterCode").equals(item.getString("costCenterCode"))
                        : request.getString("costCenterName").equals(item.getString("costCenterName"))))
                .findFirst().orElse(null);
    }

    private String itemKey(JSONObject request) {
        return request.getString("setOfBooksCode") + "|" + request.getString("costCenterCode") + "|" + request.getString("code");
    }

    private Answer legalEntity(JSONObject request) {
        String key = request.getString("legalEntityCode");
        JSONObject held = records("legalEntity").get(key);
        String oid = null == held ? UUID.randomUUID().toString() : held.getString("legalEntityOID");
        request.put("legalEntityOID", oid);
        records("legalEntity").put(key, request);
        JSONObject json = result("0000", null == held ? "创建成功" : "更新成功");
        json.put("oid", oid);
        return new Answer(200, key, json);
    }

    private Answer companies(Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int size = Integer.parseInt(query.getOrDefault("size", "100"));
        JSONArray data = new JSONArray();
        records("company").entrySet().stream().sorted(Map.Entry.comparingByKey())
                .skip((long) (page - 1) * size).limit(size).forEach(entry -> {
                    JSONObject company = new JSONObject();
                    for (String field : new String[]{"companyCode", "name", "parentCompanyCode", "legalEntityCode", "enabled"}) {
                        company.put(field, entry.getValue().get(field));
                    }
                    data.add(company);
                });
        JSONObject json = result("0000", "查询成功");
        json.put("data", data);
        return new Answer(200, "page" + page, json);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (null != raw && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static Answer answer(String key, String code, String message) {
        return new Answer(200, key, result(code, message));
    }

    private static JSONObject result(String code, String message) {
        JSONObject json = new JSONObject(new LinkedHashMap<>());
        json.put("errorCode", code);
        json.put("message", message);
        return json;
    }

    private static JSONObject error(String error, String description) {
        JSONObject json = new JSONObject();
        json.put("error", error);
        json.put("error_description", description);
        return json;
    }

    private static final class Answer {
        private final int status;
        private final String key;
        private final Object body;

        private Answer(int status, String key, Object body) {
            this.status = status;
            this.key = key;
            this.body = body;
        }
    }
}
