// Stand-in for the app's real backend web API, run on this machine: the data it serves, read from its data file.
package fr.calmevo.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The items of data.json by kind ("sections", "cours", "images", "radios", "videos"), kept as the
 * JSON objects the app reads, plus the media files the items link to.
 */
final class BackendData {

    static final String[] KINDS = {"sections", "cours", "images", "radios", "videos"};
    private static final String[] ITEM_TYPES = {"Section", "Cours", "Image", "Radio", "Video"};
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final JsonObject root;

    BackendData(Path file) throws IOException {
        root = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        if (root.has("repeat")) {
            for (JsonElement e : root.getAsJsonArray("repeat")) {
                expand(e.getAsJsonObject());
            }
        }
    }

    /** Adds count copies of the spec's item: id and displayOrder count up, dateCreation steps an hour back, %d is the number. */
    private void expand(JsonObject spec) {
        JsonObject template = spec.getAsJsonObject("item");
        for (int n = 1; n <= spec.get("count").getAsInt(); n++) {
            JsonObject item = new JsonObject();
            for (Map.Entry<String, JsonElement> field : template.entrySet()) {
                JsonElement value = field.getValue();
                if (field.getKey().equals("id") || field.getKey().equals("displayOrder")) {
                    value = new JsonPrimitive(value.getAsLong() + n - 1);
                } else if (field.getKey().equals("dateCreation")) {
                    value = new JsonPrimitive(LocalDateTime.parse(value.getAsString(), DATE_FORMAT).minusHours(n - 1).format(DATE_FORMAT));
                } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() && value.getAsString().contains("%")) {
                    value = new JsonPrimitive(String.format(value.getAsString(), n));
                }
                item.add(field.getKey(), value);
            }
            root.getAsJsonArray(spec.get("into").getAsString()).add(item);
        }
    }

    JsonObject find(String kind, long id) {
        for (JsonElement e : root.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    List<JsonObject> menuSections() {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("isInMenu") && s.get("isInMenu").getAsBoolean()) {
                result.add(s);
            }
        }
        result.sort(order("sections"));
        return result;
    }

    /** The items of one parent section; a null parent gives every item of the kind. */
    List<JsonObject> inParent(String kind, Long parentSectionId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray(kind)) {
            JsonObject item = e.getAsJsonObject();
            if (parentSectionId == null || (item.has("parentSectionId") && item.get("parentSectionId").getAsLong() == parentSectionId)) {
                result.add(item);
            }
        }
        result.sort(order(kind));
        return result;
    }

    /**
     * The orders the app's local repositories use for the same lists, so a page from here covers
     * the same window as the app's stored page. Ties fall back to the id.
     */
    private static Comparator<JsonObject> order(String kind) {
        Comparator<JsonObject> byDisplayOrder = Comparator.comparing(o -> number(o, "displayOrder"), Comparator.nullsFirst(Comparator.naturalOrder()));
        Comparator<JsonObject> byTitle = Comparator.comparing(o -> o.get("title").getAsString());
        Comparator<JsonObject> byNewest = Comparator.comparing((JsonObject o) -> o.get("dateCreation").getAsString()).reversed();
        Comparator<JsonObject> c;
        switch (kind) {
            case "sections":
                c = byDisplayOrder.thenComparing(byTitle);
                break;
            case "cours":
            case "videos":
                c = byDisplayOrder.thenComparing(byNewest);
                break;
            case "images":
                c = byNewest;
                break;
            default:
                c = byTitle;
                break;
        }
        return c.thenComparing(o -> o.get("id").getAsLong());
    }

    private static Long number(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : null;
    }

    /**
     * Items of every kind whose title contains the query, ignoring case, as the app's
     * UnifiedItemModel. Page is counted from 0; each kind gives at most maxPerType items per page
     * (null: all of them on page 0).
     */
    List<JsonObject> search(String query, int page, Integer maxPerType, String baseUrl) {
        List<JsonObject> result = new ArrayList<>();
        String needle = query.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) {
            return result;
        }
        for (int k = 0; k < KINDS.length; k++) {
            List<JsonObject> matches = new ArrayList<>();
            for (JsonElement e : root.getAsJsonArray(KINDS[k])) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("title").getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                    matches.add(item);
                }
            }
            matches.sort(Comparator.comparing(o -> o.get("id").getAsLong()));
            int from = maxPerType == null ? (page == 0 ? 0 : matches.size()) : Math.min(matches.size(), page * maxPerType);
            int to = maxPerType == null ? matches.size() : Math.min(matches.size(), from + maxPerType);
            for (JsonObject item : matches.subList(from, to)) {
                result.add(toUnifiedItem(ITEM_TYPES[k], item, baseUrl));
            }
        }
        return result;
    }

    private static JsonObject toUnifiedItem(String type, JsonObject item, String baseUrl) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.add("title", item.get("title"));
        m.add("itemId", item.get("id"));
        m.add("dateCreation", item.get("dateCreation"));
        long id = item.get("id").getAsLong();
        switch (type) {
            case "Section":
                m.add("contentType", item.get("contentType"));
                break;
            case "Cours":
                m.add("audioUrl", item.get("preferred_audio_url"));
                if (item.has("description")) {
                    String text = item.get("description").getAsString().replaceAll("<[^>]*>", "").trim();
                    m.addProperty("shortDescription", text.length() > 100 ? text.substring(0, 100) + "..." : text);
                }
                break;
            case "Image":
                String thumb = item.has("thumbnailUrl") ? item.get("thumbnailUrl").getAsString() : "";
                m.addProperty("thumbnailUrl", thumb.isEmpty() ? baseUrl + "image/read/thumb?imageId=" + id : thumb);
                break;
            case "Video":
                m.addProperty("thumbnailUrl", baseUrl + "video/thumb?videoId=" + id);
                break;
            default:
                break;
        }
        return m;
    }

    /** The bytes of a media file named in data.json (a .wav tone or a .png), or null. */
    byte[] media(String name) {
        JsonObject media = root.getAsJsonObject("media");
        if (media == null || !media.has(name)) {
            return null;
        }
        JsonObject spec = media.getAsJsonObject(name);
        if (name.endsWith(".wav")) {
            return MediaFiles.wav(spec.get("seconds").getAsInt(), spec.get("hz").getAsInt());
        }
        return MediaFiles.png(spec.get("width").getAsInt(), spec.get("height").getAsInt(), Integer.parseInt(spec.get("color").getAsString(), 16));
    }
}
