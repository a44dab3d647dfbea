package com.facebook.imagepipeline.producers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Reads the message that the API puts in the JSON body of an error answer.
 */
public final class ErrorMessages {
   private ErrorMessages() {
   }

   /**
    * Returns the body's "message" field, or null when the body is missing, is not a JSON object
    * or has no such string.
    */
   public static String read(HttpException failure) {
      Response<?> response = failure.response();
      ResponseBody body = response != null ? response.errorBody() : null;
      if (body == null) {
         return null;
      }
      try {
         JsonElement json = JsonParser.parseString(body.string());
         if (json != null && json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            JsonElement message = object.get("message");
            if (message != null && message.isJsonPrimitive()) {
               return message.getAsString();
            }
         }
      } catch (Exception e) {
         return null;
      }
      return null;
   }
}
