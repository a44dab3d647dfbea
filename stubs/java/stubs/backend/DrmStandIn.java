package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the DRM side of the backend (part of BackendServer): a media's DASH stream at a "dash"
 * asset's URL (an MPD whose video is protected with Widevine: its PSSH box carries the asset's key id;
 * 10-second segments of text, as the HLS stream's) and the Widevine licence server (POST /wv). The licence
 * server takes the key request of the device DRM stand-in (test side: a JSON with the request's init data,
 * the PSSH box), finds the asset whose key id the PSSH box names and answers a licence for that key with the
 * asset's licence and playback durations; it keeps each licence it issued. An unknown key gets 403.
 */
final class DrmStandIn {
    /** Widevine's DRM system id. */
    private static final byte[] WIDEVINE = {(byte) 0xed, (byte) 0xef, (byte) 0x8b, (byte) 0xa9, 0x79, (byte) 0xd6, 0x4a, (byte) 0xce,
        (byte) 0xa3, (byte) 0xc8, 0x27, (byte) 0xdc, (byte) 0xd5, 0x1d, 0x21, (byte) 0xed};

    private final Map<String, JsonObject> media;
    final List<JsonObject> issued = Collections.synchronizedList(new ArrayList<>());

    DrmStandIn(Map<String, JsonObject> media) {
        this.media = media;
    }

    /** A version-0 PSSH box for Widevine whose data is the key id (UTF-8). */
    static byte[] pssh(String keyId) {
        byte[] data = keyId.getBytes(StandardCharsets.UTF_8);
        ByteBuffer box = ByteBuffer.allocate(32 + data.length);
        box.putInt(32 + data.length).put("pssh".getBytes(StandardCharsets.US_ASCII)).putInt(0).put(WIDEVINE).putInt(data.length).put(data);
        return box.array();
    }

    /** The key id in a version-0 or version-1 Widevine PSSH box, or null. */
    static String keyIdOf(byte[] box) {
        ByteBuffer b = ByteBuffer.wrap(box);
        if (box.length < 32 || b.getInt(0) != box.length || b.get(8) > 1) return null;
        byte[] system = new byte[16];
        b.position(12);
        b.get(system);
        if (!java.util.Arrays.equals(system, WIDEVINE)) return null;
        if (box[8] == 1) b.position(b.position() + 4 + 16 * b.getInt());
        byte[] data = new byte[b.getInt()];
        b.get(data);
        return new String(data, StandardCharsets.UTF_8);
    }

    /** A file of the DASH stream at the asset's URL (the MPD or one segment), or null when none. */
    static BackendServer.Reply stream(JsonObject m, JsonObject asset, String base, String file) {
        String[] hms = m.has("length") ? m.get("length").getAsString().split(":") : new String[] {"0", "0", "0"};
        int seconds = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
        int segments = (seconds + 9) / 10;
        JsonObject drm = asset.has("drm") ? asset.getAsJsonObject("drm") : new JsonObject();
        if (asset.get("url").getAsString().equals(base + file)) {
            String protection = drm.has("keyId") ? "<ContentProtection schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\">"
                + "<cenc:pssh>" + Base64.getEncoder().encodeToString(pssh(drm.get("keyId").getAsString())) + "</cenc:pssh></ContentProtection>" : "";
            return new BackendServer.Reply(200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" xmlns:cenc=\"urn:mpeg:cenc:2013\" type=\"static\" minBufferTime=\"PT2S\" "
                + "mediaPresentationDuration=\"PT" + seconds + "S\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\">"
                + "<Period id=\"0\" start=\"PT0S\"><AdaptationSet id=\"0\" contentType=\"video\" mimeType=\"video/mp4\">" + protection
                + "<SegmentTemplate timescale=\"1\" duration=\"10\" startNumber=\"0\" media=\"video-$Number$.mp4\"/>"
                + "<Representation id=\"720p\" codecs=\"avc1.4d401f\" bandwidth=\"800000\" width=\"1280\" height=\"720\"/>"
                + "</AdaptationSet></Period></MPD>\n", "application/dash+xml");
        }
        if (file.matches("video-\\d+\\.mp4") && Integer.parseInt(file.substring(6, file.length() - 4)) < segments) {
            return new BackendServer.Reply(200, "segment " + file + " of " + m.get("id").getAsString() + "\n", "video/mp4");
        }
        return null;
    }

    /** POST /wv: a licence for the key that the key request's PSSH box names. */
    BackendServer.Reply licence(BackendServer.Call c) {
        JsonObject request = c.json();
        String keyId = request.has("initData") ? keyIdOf(Base64.getDecoder().decode(request.get("initData").getAsString())) : null;
        for (JsonObject m : media.values()) {
            if (keyId == null || !m.has("assets")) continue;
            for (JsonElement a : m.getAsJsonArray("assets")) {
                JsonObject drm = a.getAsJsonObject().getAsJsonObject("drm");
                if (drm == null || !keyId.equals(drm.get("keyId").getAsString())) continue;
                JsonObject licence = new JsonObject();
                licence.addProperty("keyId", keyId);
                licence.addProperty("media", m.get("id").getAsString());
                licence.addProperty("offline", request.has("keyType") && request.get("keyType").getAsInt() == 2);
                licence.addProperty("licenseDurationSeconds", drm.get("licenseDurationSeconds").getAsLong());
                licence.addProperty("playbackDurationSeconds", drm.get("playbackDurationSeconds").getAsLong());
                licence.addProperty("number", issued.size() + 1);
                issued.add(licence);
                return new BackendServer.Reply(200, licence.toString(), "application/octet-stream");
            }
        }
        return BackendServer.Reply.error(403, "No licence for key " + keyId);
    }
}
