/*
 * Stand-in for the app's backend REST API (app/network/ApiService.kt), part of StubServer: tasks
 * (text to image, variations, img2img, fenbetix, fine-tune), uploads, gallery, packs, avatar models,
 * collections, the user and the integrity unique value. State in memory; a task moves from
 * processing to completed on the second poll after it can run (text to image at once, the others once
 * their process call came). A task's export (the images without the logo, for premium users) lists
 * the same images under /exports/ instead of /images/.
 */
package stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.StubServer.Reply;
import static stubs.StubServer.Request;

public final class Backend {

    /** The avatar packs on offer. */
    static final List<String> PACK_IDS = List.of("portrait", "fantasy", "cartoon");

    private static final class Task {
        final String id = StubServer.newId();
        final String kind;
        String prompt;
        String seed;
        final String aspectRatio;
        boolean ready;
        int polls;
        /** The uri of the uploaded image the process call named, if any. */
        String image;

        Task(String kind, String prompt, String seed, String aspectRatio, boolean ready) {
            this.kind = kind;
            this.prompt = prompt;
            this.seed = seed;
            this.aspectRatio = aspectRatio;
            this.ready = ready;
        }

        String status() {
            if (!ready) return kind.equals("fine-tune") ? "submitted" : "processing";
            return polls >= 2 ? "completed" : "processing";
        }
    }

    private static final class Collection {
        final String id = StubServer.newId();
        final Map<String, Object> request;
        final String createdAt = StubServer.now();
        int polls;

        Collection(Map<String, Object> request) {
            this.request = request;
        }

        String status() {
            return polls >= 2 ? "completed" : polls == 1 ? "processing" : "submitted";
        }
    }

    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final Map<String, Collection> collections = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** Unique values handed out for integrity tokens, in order. */
    public final List<String> uniqueValues = new ArrayList<>();
    /** The X-Play-Integrity headers that came with process calls, in order (kept, not checked). */
    public final List<String> integrityTokens = new ArrayList<>();
    /** The process and remove calls, in order: the path called and the body it sent. */
    public final List<Map<String, Object>> processed = new ArrayList<>();
    /** The text to image and variation tasks submitted, in order: their id, kind, prompt and seed. */
    public final List<List<String>> submitted = new ArrayList<>();
    /** The paths of the task images served (under /images/ or /exports/), in order. */
    public final List<String> imagesServed = new ArrayList<>();
    private boolean trainingConsent;
    /** The queue a started training is put in ("default", "low_priority" or "high_priority"); "default" unless a test says otherwise. */
    public volatile String trainingQueue = "default";
    /** Whether the tasks polled end as failed (a generation the backend could not make); false unless a test says otherwise. */
    public volatile boolean failTasks;

    Backend(StubServer server) {
        server.route("GET", "/system/ping", r -> Reply.empty());
        server.route("GET", "/v1/mobile/users/@me", r -> user());
        server.route("DELETE", "/v1/mobile/secret-menu/users/@me", r -> deleteUser());
        server.route("GET", "/v2/mobile/security/unique_value", r -> uniqueValue());
        server.route("POST", "/v1/mobile/tasks", r -> submit(new Task("text2image",
                text(r.json(), "input_text"), "", text(r.json(), "aspect_ratio"), true)));
        server.route("POST", "/v1/mobile/tasks/variations", r -> submit(new Task("variation",
                text(r.json(), "input_text"), text(r.json(), "seed"), text(r.json(), "aspect_ratio"), true)));
        server.route("GET", "/v1/mobile/tasks/([^/]+)", r -> poll(r, r.group(1), "/images/"));
        server.route("GET", "/v1/mobile/tasks/([^/]+)/export", r -> poll(r, r.group(1), "/exports/"));
        server.route("GET", "/v1/mobile/gallery", this::gallery);
        server.route("POST", "/v1/mobile/tasks/(img2img|fenbetix)", this::submitWithUploads);
        server.route("POST", "/v1/mobile/tasks/(?:img2img|fenbetix)/([^/]+)/process", this::process);
        server.route("POST", "/v1/mobile/tasks/fenbetix/([^/]+)/remove", this::process);
        server.route("GET", "/v1/mobile/tasks/checkpoints/?", this::latestCheckpoint);
        server.route("GET", "/v1/mobile/tasks/fine-tune/([^/]+)", r -> checkpoint(r, find(r.group(1))));
        server.route("POST", "/v1/mobile/tasks/fine-tune", this::submitFineTune);
        server.route("POST", "/v1/mobile/tasks/fine-tune/([^/]+)/process", this::process);
        server.route("GET", "/v2/mobile/packs", r -> Reply.json(Map.of("pack_ids", PACK_IDS)));
        server.route("GET", "/v2/mobile/avatar_models", r -> avatarModels());
        server.route("POST", "/v2/mobile/collections", this::createCollection);
        server.route("GET", "/v2/mobile/collections/([^/]+)", this::pollCollection);
        server.route("GET", "/v2/mobile/collections", this::listCollections);
        server.route("PUT", "/uploads/([^/]+)", this::upload);
        server.route("GET", "/uploads/([^/]+)", r -> image(uploads(r.group(1))));
        server.route("GET", "/images/([^/]+)/(\\d+)\\.png", this::generatedImage);
        server.route("GET", "/exports/([^/]+)/(\\d+)\\.png", this::generatedImage);
    }

    private static String text(Map<String, Object> json, String key) {
        Object value = json.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private synchronized Reply user() {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("image_training_consent", trainingConsent);
        user.put("balance", 0);
        // The balance renews at the next midnight UTC.
        user.put("next_renew_balance_seconds", 86400 - (int) (System.currentTimeMillis() / 1000 % 86400));
        return Reply.json(user);
    }

    private synchronized Reply deleteUser() {
        tasks.clear();
        collections.clear();
        uploads.clear();
        trainingConsent = false;
        return Reply.empty();
    }

    private synchronized Reply uniqueValue() {
        String value = StubServer.newId();
        uniqueValues.add(value);
        return Reply.json(Map.of("unique_value", value));
    }

    private synchronized Reply submit(Task task) {
        tasks.put(task.id, task);
        submitted.add(List.of(task.id, task.kind, task.prompt, task.seed));
        return Reply.json(Map.of("task_id", task.id));
    }

    private synchronized Task find(String id) {
        return tasks.get(id);
    }

    private static Reply notFound(String id) {
        return StubServer.error(404, "tasks.id_not_found", "No task " + id);
    }

    /** The output images of a task: four for a prompt, one for an edited upload. */
    private static List<Map<String, Object>> outputs(Request r, Task task) {
        return outputs(r, task, "/images/");
    }

    /** The output images of a task, listed under [dir]. */
    private static List<Map<String, Object>> outputs(Request r, Task task, String dir) {
        List<Map<String, Object>> images = new ArrayList<>();
        int count = task.image == null ? 4 : 1;
        for (int i = 0; i < count; i++) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("uri", r.url(dir + task.id + "/" + i + ".png"));
            image.put("seed", task.seed + i);
            images.add(image);
        }
        return images;
    }

    private synchronized Reply poll(Request r, String id, String dir) {
        Task task = tasks.get(id);
        if (task == null) return notFound(id);
        if (task.ready) task.polls++;
        String status = failTasks ? "failed" : task.status();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        if (status.equals("completed")) {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("input_text", task.prompt);
            result.put("output_images", outputs(r, task, dir));
            body.put("result", result);
        }
        return Reply.json(body);
    }

    private synchronized Reply gallery(Request r) {
        List<Map<String, Object>> images = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (!task.kind.equals("text2image") || !task.status().equals("completed")) continue;
            for (Map<String, Object> output : outputs(r, task)) {
                Map<String, Object> image = new LinkedHashMap<>();
                image.put("uri", output.get("uri"));
                image.put("prompt", task.prompt);
                image.put("aspect_ratio", task.aspectRatio);
                images.add(image);
            }
        }
        return Reply.json(Map.of("images", images));
    }

    /** An upload slot the app PUTs the image to, with the headers it must send. */
    private Map<String, Object> uploadSlot(Request r, Object contentType) {
        Map<String, Object> slot = new LinkedHashMap<>();
        slot.put("upload_uri", r.url("/uploads/" + StubServer.newId()));
        slot.put("upload_headers", Map.of("Content-Type", String.valueOf(contentType)));
        return slot;
    }

    @SuppressWarnings("unchecked")
    private synchronized Reply submitWithUploads(Request r) {
        Task task = new Task(r.group(1), "", "", "", false);
        tasks.put(task.id, task);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("task_id", task.id);
        for (String key : List.of("image", "mask")) {
            Object part = r.json().get(key);
            if (part instanceof Map) body.put(key, uploadSlot(r, ((Map<String, Object>) part).get("content_type")));
        }
        return Reply.json(body);
    }

    @SuppressWarnings("unchecked")
    private synchronized Reply submitFineTune(Request r) {
        Task task = new Task("fine-tune", "", "", "", false);
        tasks.put(task.id, task);
        List<Object> slots = new ArrayList<>();
        for (Object image : (List<Object>) r.json().getOrDefault("images", List.of())) {
            slots.add(uploadSlot(r, ((Map<String, Object>) image).get("content_type")));
        }
        return Reply.json(Map.of("task_id", task.id, "images", slots));
    }

    /** Starts a task that waited for its uploads: the body names the prompt and the uploaded image. */
    @SuppressWarnings("unchecked")
    private synchronized Reply process(Request r) {
        String integrity = r.headers().get("X-Play-Integrity") == null ? null : r.headers().get("X-Play-Integrity").get(0);
        if (integrity != null) integrityTokens.add(integrity);
        Task stored = tasks.get(r.group(1));
        if (stored == null) return notFound(r.group(1));
        Map<String, Object> body = r.json();
        processed.add(Map.of("path", r.path().group(), "body", body));
        Object image = body.get("image");
        stored.prompt = text(body, "input_text");
        stored.seed = text(body, "seed");
        if (image instanceof Map) stored.image = String.valueOf(((Map<String, Object>) image).get("uri"));
        stored.ready = true;
        return stored.kind.equals("fine-tune") ? Reply.json(Map.of("queue", trainingQueue)) : Reply.empty();
    }

    private synchronized Reply checkpoint(Request r, Task task) {
        if (task == null) return notFound(r.group(1));
        if (task.ready) task.polls++;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", task.status());
        body.put("estimated_time_remaining", task.status().equals("completed") ? 0 : 60);
        if (task.status().equals("completed")) {
            List<Map<String, Object>> gallery = new ArrayList<>();
            for (Map<String, Object> output : outputs(r, task)) {
                gallery.add(Map.of("uri", output.get("uri"), "title", task.prompt));
            }
            body.put("result", Map.of("gallery", gallery));
        }
        return Reply.json(body);
    }

    private synchronized Reply latestCheckpoint(Request r) {
        Task latest = null;
        for (Task task : tasks.values()) if (task.kind.equals("fine-tune")) latest = task;
        return latest == null ? StubServer.error(404, "tasks.not_found", "No fine-tune task") : checkpoint(r, latest);
    }

    private synchronized Reply avatarModels() {
        List<Object> models = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (task.kind.equals("fine-tune")) models.add(Map.of("avatar_model_id", task.id, "status", task.status()));
        }
        return Reply.json(Map.of("avatar_models", models));
    }

    private synchronized Reply createCollection(Request r) {
        Collection collection = new Collection(r.json());
        collections.put(collection.id, collection);
        return Reply.json(collectionBody(r, collection, false));
    }

    private Map<String, Object> collectionBody(Request r, Collection collection, boolean withAvatars) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("collection_id", collection.id);
        body.put("pack_id", text(collection.request, "pack_id"));
        body.put("pack_name", text(collection.request, "pack_name"));
        body.put("avatar_model_id", collection.request.get("avatar_model_id"));
        body.put("status", collection.status());
        body.put("time_to_complete", collection.status().equals("completed") ? 0 : 60);
        body.put("created_at", collection.createdAt);
        if (withAvatars) {
            List<Object> avatars = new ArrayList<>();
            int count = collection.status().equals("completed")
                    ? ((Number) collection.request.getOrDefault("num_avatars", 0)).intValue() : 0;
            for (int i = 0; i < count; i++) {
                avatars.add(Map.of("uri", r.url("/images/" + collection.id + "/" + i + ".png"),
                        "title", text(collection.request, "pack_name") + " " + (i + 1)));
            }
            body.put("avatars", avatars);
        }
        return body;
    }

    private synchronized Reply pollCollection(Request r) {
        Collection collection = collections.get(r.group(1));
        if (collection == null) return StubServer.error(404, "collections.id_not_found", "No collection " + r.group(1));
        collection.polls++;
        return Reply.json(collectionBody(r, collection, false));
    }

    private synchronized Reply listCollections(Request r) {
        List<Object> list = new ArrayList<>();
        for (Collection collection : collections.values()) list.add(collectionBody(r, collection, true));
        return Reply.json(Map.of("collections", list));
    }

    private synchronized Reply upload(Request r) {
        uploads.put(r.group(1), r.raw());
        return Reply.empty();
    }

    private synchronized byte[] uploads(String id) {
        return uploads.get(id);
    }

    private static Reply image(byte[] png) {
        return png == null ? StubServer.error(404, "images.not_found", "No such image") : new Reply(200, "image/png", png);
    }

    /** A task's image: the uploaded image back for an edit, else a plain image from prompt and seed. */
    private Reply generatedImage(Request r) throws IOException {
        synchronized (this) {
            imagesServed.add(r.path().group());
        }
        return image(generatedImage(r.group(1), Integer.parseInt(r.group(2))));
    }

    private byte[] generatedImage(String id, int index) throws IOException {
        Task task = find(id);
        if (task != null && task.image != null) {
            // An edit of an image this server made names that image rather than an upload.
            Matcher made = Pattern.compile("/(?:images|exports)/([^/]+)/(\\d+)\\.png$").matcher(task.image);
            if (made.find()) return generatedImage(made.group(1), Integer.parseInt(made.group(2)));
            return uploads(task.image.substring(task.image.lastIndexOf('/') + 1));
        }
        synchronized (this) {
            Collection collection = collections.get(id);
            if (task == null && collection == null) return null;
            String source = task != null ? task.prompt + "#" + task.seed + index
                    : text(collection.request, "pack_id") + "#" + index;
            return StubServer.plainImage(source);
        }
    }
}
