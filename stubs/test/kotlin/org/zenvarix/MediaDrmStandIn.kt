package org.zenvarix

import android.media.DeniedByServerException
import android.media.MediaDrm
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the device's DRM module (android.media.MediaDrm's native part, which Robolectric has not):
 * a Robolectric shadow that keeps sessions and key sets in this process. Its key request is a JSON of the
 * request's key type and init data (the PSSH box from the stream's manifest), with no default licence URL,
 * so the app's own licence URL is used; a licence that provideKeyResponse gets (the licence server
 * stand-in's JSON, BackendServer's POST /wv) is kept under a new key set id, which an offline request
 * answers; restoreKeys puts a kept key set into a session; queryKeyStatus tells the licence's and the
 * playback's remaining seconds, counted from when the licence came. Tests name it in @Config(shadows).
 */
@Implements(MediaDrm::class)
class MediaDrmStandIn {
    class Licence(val json: JsonObject, val receivedAt: Long)

    companion object {
        /** Key set id (as text) -> the licence kept under it. */
        val keySets = ConcurrentHashMap<String, Licence>()
        private val sessions = ConcurrentHashMap<String, String>()
        private var next = 0

        @Synchronized private fun newId(prefix: String) = prefix + (++next)
    }

    @Implementation
    protected fun openSession(): ByteArray = newId("session-").toByteArray().also { sessions[String(it)] = "" }

    @Implementation
    protected fun openSession(level: Int): ByteArray = openSession()

    @Implementation
    protected fun closeSession(sessionId: ByteArray) {
        sessions.remove(String(sessionId))
    }

    @Implementation
    protected fun getKeyRequest(scope: ByteArray, init: ByteArray?, mimeType: String?, keyType: Int,
                                optionalParameters: HashMap<String, String>?): MediaDrm.KeyRequest {
        val json = JsonObject()
        json.addProperty("keyType", keyType)
        json.addProperty("mimeType", mimeType)
        if (init != null) json.addProperty("initData", Base64.getEncoder().encodeToString(init))
        val request = ReflectionHelpers.callConstructor(MediaDrm.KeyRequest::class.java)
        ReflectionHelpers.setField(request, "mData", json.toString().toByteArray())
        ReflectionHelpers.setField(request, "mDefaultUrl", "")
        ReflectionHelpers.setField(request, "mRequestType", MediaDrm.KeyRequest.REQUEST_TYPE_INITIAL)
        return request
    }

    @Implementation
    protected fun provideKeyResponse(scope: ByteArray, response: ByteArray): ByteArray {
        val licence = try {
            JsonParser.parseString(String(response)).asJsonObject
        } catch (e: Exception) {
            throw DeniedByServerException("not a licence")
        }
        if (!licence.has("keyId")) throw DeniedByServerException("not a licence")
        val keySetId = newId("keyset-")
        keySets[keySetId] = Licence(licence, System.currentTimeMillis())
        sessions[String(scope)] = keySetId
        return if (licence.get("offline")?.asBoolean == true) keySetId.toByteArray() else ByteArray(0)
    }

    @Implementation
    protected fun restoreKeys(sessionId: ByteArray, keySetId: ByteArray) {
        check(keySets.containsKey(String(keySetId))) { "no key set " + String(keySetId) }
        sessions[String(sessionId)] = String(keySetId)
    }

    @Implementation
    protected fun removeKeys(keySetId: ByteArray) {
        keySets.remove(String(keySetId))
    }

    @Implementation
    protected fun queryKeyStatus(sessionId: ByteArray): HashMap<String, String> {
        val licence = keySets[sessions[String(sessionId)]] ?: return HashMap()
        val elapsed = (System.currentTimeMillis() - licence.receivedAt) / 1000
        fun left(name: String) = maxOf(0L, licence.json.get(name).asLong - elapsed).toString()
        return hashMapOf("LicenseDurationRemaining" to left("licenseDurationSeconds"),
            "PlaybackDurationRemaining" to left("playbackDurationSeconds"), "LicenseType" to "Offline")
    }

    @Implementation
    protected fun getPropertyString(name: String): String = if (name == "securityLevel") "L3" else "stand-in"

    @Implementation
    protected fun close() {
    }
}
