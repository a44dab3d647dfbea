/*
 * Turns a Retrofit HTTP error into an ApiResponse, taking the first of message, publicmessage or
 * publicMessage from the JSON error body. A 2xx code returns a fresh, untouched ApiResponse. A 401
 * or 403 that carries a reason is also reported to New Relic.
 */
package org.obtavex.android.extensions

import com.google.gson.JsonParser
import com.newrelic.agent.android.NewRelic

import org.obtavex.android.common.model.ApiResponse

import retrofit2.HttpException

fun HttpException.getErrorAsApiResponse(): ApiResponse {
    val errorBody = response()?.errorBody()
    val apiResponse = ApiResponse()

    val responseCode = response()?.code()

    if (responseCode in 200..299) {
        return apiResponse
    }

    if (errorBody != null) {
        try {
            // Any read or parse failure is caught and printed, leaving message and isError unset.
            val json = JsonParser().parse(errorBody.string())

            val jsonObj = json.getSafeAsJsonObject()
            var message = jsonObj?.getStringVal("message")
            if (message == null) {
                message = jsonObj?.getStringVal("publicmessage")
                if (message == null) {
                    message = jsonObj?.getStringVal("publicMessage")
                }
            }

            // record 401/403 errors together with the reason given by the server
            if ((responseCode == 403 || responseCode == 401) && jsonObj != null) {
                val reason = jsonObj.getStringVal("reason")
                if (reason != null) {
                    NewRelic.recordCustomEvent("response_error", responseCode.toString(), hashMapOf(
                        "reason" to reason
                    ))
                }
            }

            // This is set even when no message key exists, so isError can be true with a null
            // message.
            apiResponse.message = message
            apiResponse.isError = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return apiResponse
}
