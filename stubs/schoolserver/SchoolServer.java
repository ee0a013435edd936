/*
 * Stand-in for the school's server, which can't be had here: a small working replacement that
 * answers the app's calls from a JSON data file (users, articles, thoughts, class tasks,
 * attendance, messages; a sample is stubs/sample-data.json) plus what the app sends it. An
 * article's or thought's short_description is its description in the list. Nothing is kept on
 * disk. Run it with the README's command; it listens on the port of base_url in
 * src/main/res/values/strings.xml.
 */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolServer {

    private final JsonObject data;
    private final Map<String, byte[]> files = new HashMap<>();
    /** assignment_id -> login_id -> mcq_id of that student's latest answer. */
    private final Map<String, Map<String, String>> answers = new HashMap<>();
    private final HttpServer http;
    private int lastChatId;

    public static void main(String[] args) throws IOException {
        SchoolServer server = start(Paths.get(args[0]), portFromBaseUrl());
        System.out.println("School server stand-in listening on port " + server.http.getAddress().getPort());
    }

    /** The port of base_url in the app's strings.xml. */
    public static int portFromBaseUrl() throws IOException {
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("name=\"base_url\">([^<]+)<").matcher(strings);
        if (!m.find()) {
            throw new IOException("no base_url in strings.xml");
        }
        return URI.create(m.group(1)).getPort();
    }

    public static SchoolServer start(Path dataFile, int port) throws IOException {
        return new SchoolServer(new Gson().fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class), port);
    }

    private SchoolServer(JsonObject data, int port) throws IOException {
        this.data = data;
        for (JsonElement m : data.getAsJsonArray("messages")) {
            JsonObject message = m.getAsJsonObject();
            message.addProperty("chat_id", ++lastChatId);
            message.addProperty("seen", false);
        }
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            send(exchange, 200, URLConnection.guessContentTypeFromName(path), files.get(path.substring(7)));
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, List<String>> form = parseForm(exchange.getRequestURI().getRawQuery());
        JsonObject json = new JsonObject();
        if (body.startsWith("{")) {
            json = new Gson().fromJson(body, JsonObject.class);
        } else {
            form.putAll(parseForm(body));
        }
        String fileUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        JsonObject reply;
        switch (path) {
            case "/Articles.php":
                reply = newsList("articles", "Articles");
                break;
            case "/TodayThoughts.php":
                reply = newsList("thoughts", "Thoughts");
                break;
            case "/ArticleDescription.php":
                reply = details("articles", first(form, "articleId"), "article");
                break;
            case "/TodayThoughtDetails.php":
                reply = details("thoughts", first(form, "todaysId"), "thought");
                break;
            case "/SendMessage.php":
                reply = sendMessage(json, fileUrl);
                break;
            case "/UserChatlist.php":
                reply = conversation(text(json, "login_id"), text(json, "to_login_id"));
                break;
            case "/ChatUserList.php":
                reply = chatUsers(first(form, "login_id"));
                break;
            case "/GetClassTask.php":
                JsonArray tasks = data.getAsJsonArray("class_tasks");
                reply = tasks.size() == 0 ? result(false, "No class task yet")
                        : task(tasks.get(tasks.size() - 1).getAsJsonObject(), first(form, "login_id"), "Class task");
                break;
            case "/AnswerClassTask.php":
                reply = answer(first(form, "login_id"), first(form, "mcq_id"), first(form, "assignment_id"));
                break;
            case "/AddClassTask.php":
                reply = addClassTask(form, fileUrl);
                break;
            case "/StaffViewStudentAttendence.php":
                reply = result(true, "Attendance");
                reply.add("parameters", data.getAsJsonArray("attendance"));
                break;
            default:
                send(exchange, 404, "application/json", result(false, "Unknown call " + path).toString().getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Every article or thought: its id, heading, short description and date. */
    private JsonObject newsList(String list, String message) {
        JsonArray parameters = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject item = e.getAsJsonObject(), row = new JsonObject();
            row.addProperty("id", text(item, "id"));
            row.addProperty("heading", text(item, "heading"));
            row.addProperty("description", text(item, "short_description"));
            row.addProperty("date", text(item, "date"));
            parameters.add(row);
        }
        JsonObject reply = result(true, message);
        reply.add("parameters", parameters);
        return reply;
    }

    /** The article or thought with that id, as a one-element parameters array. */
    private JsonObject details(String list, String id, String what) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (text(e.getAsJsonObject(), "id").equals(id)) {
                JsonObject reply = result(true, what + " " + id);
                JsonArray parameters = new JsonArray();
                parameters.add(e);
                reply.add("parameters", parameters);
                return reply;
            }
        }
        return result(false, "No " + what + " with id " + id);
    }

    private JsonObject sendMessage(JsonObject request, String fileUrl) {
        String message = text(request, "message").trim();
        String file = text(request, "file");
        if (message.isEmpty() && file.isEmpty()) {
            return result(false, "Please type a message");
        }
        String[] contents = file.isEmpty() ? new String[]{""} : file.split(",");
        String[] extensions = text(request, "file_extension").split(",");
        if (!file.isEmpty() && extensions.length != contents.length) {
            return result(false, "Each file needs its extension");
        }
        // One message per file; the first one carries the text.
        for (int i = 0; i < contents.length; i++) {
            JsonObject stored = new JsonObject();
            stored.addProperty("chat_id", ++lastChatId);
            stored.addProperty("from", text(request, "login_id"));
            stored.addProperty("to", text(request, "to_login_id"));
            stored.addProperty("message", i == 0 ? message : "");
            stored.addProperty("attachment_url", file.isEmpty() ? "" : storeFile("chat-" + lastChatId, contents[i], extensions[i], fileUrl));
            stored.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            stored.addProperty("seen", false);
            data.getAsJsonArray("messages").add(stored);
        }
        JsonObject reply = result(true, "Message sent");
        JsonObject parameters = new JsonObject();
        parameters.addProperty("chat_id", lastChatId);
        reply.add("parameters", parameters);
        return reply;
    }

    /** The messages between the two users, newest first; those sent to loginId are now seen. */
    private JsonObject conversation(String loginId, String otherId) {
        JsonArray parameters = new JsonArray();
        for (JsonObject m : between(loginId, otherId)) {
            JsonObject row = new JsonObject();
            row.addProperty("chat_id", m.get("chat_id").getAsInt());
            row.addProperty("key", text(m, "from").equals(loginId) ? "1" : "0");
            row.addProperty("message", text(m, "message"));
            row.addProperty("attachment_url", text(m, "attachment_url"));
            row.addProperty("message_sent_date", text(m, "date"));
            parameters.add(row);
            if (text(m, "to").equals(loginId)) {
                m.addProperty("seen", true);
            }
        }
        JsonObject reply = result(true, "Messages");
        reply.add("parameters", parameters);
        return reply;
    }

    /** One row per other user: the last message between the two and how many of theirs are unseen. */
    private JsonObject chatUsers(String loginId) {
        JsonArray parameters = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            String otherId = text(user, "login_id");
            if (otherId.equals(loginId)) {
                continue;
            }
            List<JsonObject> messages = between(loginId, otherId);
            int unseen = 0;
            for (JsonObject m : messages) {
                if (text(m, "from").equals(otherId) && !m.get("seen").getAsBoolean()) {
                    unseen++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("from_login_id", loginId);
            row.addProperty("to_login_id", otherId);
            row.addProperty("to_user_name", text(user, "name"));
            row.addProperty("image_url", text(user, "image_url"));
            row.addProperty("last_message", messages.isEmpty() ? "" : text(messages.get(0), "message"));
            row.addProperty("unseen_count", String.valueOf(unseen));
            row.addProperty("last_message_sent_date", messages.isEmpty() ? "" : text(messages.get(0), "date"));
            parameters.add(row);
        }
        JsonObject reply = result(true, "Chats");
        reply.add("parameters", parameters);
        return reply;
    }

    private List<JsonObject> between(String a, String b) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            String from = text(m, "from"), to = text(m, "to");
            if ((from.equals(a) && to.equals(b)) || (from.equals(b) && to.equals(a))) {
                found.add(0, m);
            }
        }
        return found;
    }

    /** The task with its options numbered from 1, marking the option loginId last answered. */
    private JsonObject task(JsonObject task, String loginId, String message) {
        String assignmentId = text(task, "assignment_id");
        String answered = answers.getOrDefault(assignmentId, new HashMap<>()).get(loginId);
        JsonArray options = new JsonArray();
        JsonArray given = task.getAsJsonArray("options");
        for (int i = 0; i < given.size(); i++) {
            JsonObject option = new JsonObject();
            option.addProperty("mcq_id", String.valueOf(i + 1));
            option.addProperty("assignment_id", assignmentId);
            option.addProperty("option", given.get(i).getAsString());
            option.addProperty("selected", String.valueOf(i + 1).equals(answered));
            options.add(option);
        }
        JsonObject parameters = new JsonObject();
        parameters.addProperty("question", text(task, "question"));
        parameters.add("options_params", options);
        JsonObject reply = result(true, message);
        reply.add("parameters", parameters);
        return reply;
    }

    private JsonObject answer(String loginId, String mcqId, String assignmentId) {
        for (JsonElement e : data.getAsJsonArray("class_tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (text(task, "assignment_id").equals(assignmentId) && mcqId.matches("\\d+")
                    && Integer.parseInt(mcqId) >= 1 && Integer.parseInt(mcqId) <= task.getAsJsonArray("options").size()) {
                answers.computeIfAbsent(assignmentId, k -> new HashMap<>()).put(loginId, mcqId);
                return task(task, loginId, "Answer saved");
            }
        }
        return result(false, "No such option");
    }

    private JsonObject addClassTask(Map<String, List<String>> form, String fileUrl) {
        String question = first(form, "question").trim();
        List<String> options = form.getOrDefault("options[]", new ArrayList<>());
        if (question.isEmpty()) {
            return result(false, "Please enter the question");
        }
        if (!options.contains(first(form, "correct_option"))) {
            return result(false, "Please choose the correct option");
        }
        JsonArray tasks = data.getAsJsonArray("class_tasks");
        JsonObject task = new JsonObject();
        task.addProperty("assignment_id", String.valueOf(tasks.size() + 1));
        task.addProperty("question", question);
        task.addProperty("added_by", first(form, "login_id"));
        task.add("options", new Gson().toJsonTree(options));
        task.addProperty("correct_option", first(form, "correct_option"));
        List<String> contents = form.getOrDefault("files[]", new ArrayList<>());
        List<String> extensions = form.getOrDefault("file_extensions[]", new ArrayList<>());
        if (contents.size() != extensions.size()) {
            return result(false, "Each file needs its extension");
        }
        JsonArray urls = new JsonArray();
        for (int i = 0; i < contents.size(); i++) {
            urls.add(storeFile("task-" + (tasks.size() + 1) + "-" + i, contents.get(i), extensions.get(i), fileUrl));
        }
        task.add("files", urls);
        tasks.add(task);
        return task(task, first(form, "login_id"), "Class task added");
    }

    private String storeFile(String name, String base64, String extension, String fileUrl) {
        String fileName = name + "." + extension;
        files.put(fileName, Base64.getMimeDecoder().decode(base64));
        return fileUrl + fileName;
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("message", message);
        return reply;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String first(Map<String, List<String>> form, String key) {
        List<String> values = form.get(key);
        return values == null ? "" : values.get(0);
    }

    private static Map<String, List<String>> parseForm(String encoded) throws IOException {
        Map<String, List<String>> form = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return form;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
