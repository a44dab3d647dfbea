/*
 * Turns values from RxJava streams into ResultWrapper objects, choosing the mapping by the integer
 * kind and using the string key as a lookup id or as the result itself. Kind 1 takes a list of
 * MediaDownload records, parses each record's stored JSON into Media, and wraps the first one
 * whose id equals the key. Every other kind takes a ResponseBody, checks only that it is non-null,
 * and wraps either an empty string (kind 0) or the key. fail() throws a ServerException built from
 * the key.
 */
package app.api.mapping;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import org.zenvarix.model.Media;
import org.zenvarix.model.MediaDownload;

import app.net.ServerException;
import app.rx.Fallible;
import io.reactivex.rxjava3.functions.Function;
import okhttp3.ResponseBody;

public final class KeyedResultMapper implements Function, Fallible {

    // Selects which mapping this instance performs.
    public final int kind;

    /**
     * For kind 1 this is the media id to match. For other kinds it is the wrapped value, kind 0
     * prints it, and fail() passes it to the exception.
     */
    public final String key;

    public KeyedResultMapper(String key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    /**
     * The body's content is never read, so any non-null reply gives the same result for a given
     * kind and key. Kind 1 has no case of its own and falls to the default branch, which wraps the
     * key.
     */
    public ResultWrapper mapReply(ResponseBody reply) {
        switch(this.kind)
        {
            case 0:
                Intrinsics.checkNotNullParameter(reply, "result");
                String err = "[DEL_TEST] result: " + this.key;
                System.out.println(err);
                return new ResultWrapper("");
            case 2:
                Intrinsics.checkNotNullParameter(reply, "it");
                return new ResultWrapper(this.key);
            case 3:
                Intrinsics.checkNotNullParameter(reply, "it");
                return new ResultWrapper(this.key);
            case 4:
                Intrinsics.checkNotNullParameter(reply, "it");
                return new ResultWrapper(this.key);
            case 5:
                Intrinsics.checkNotNullParameter(reply, "it");
                return new ResultWrapper(this.key);
            default:
                Intrinsics.checkNotNullParameter(reply, "it");
                return new ResultWrapper(this.key);
        }
    }

    @Override
    public Object apply(Object param) {
        switch(this.kind)
        {
            case 0:
                return this.mapReply((ResponseBody) param);
            case 1:
                List dls = (List) param;
                Intrinsics.checkNotNullParameter(dls, "dls");
                Iterator iterator = dls.iterator();
                // Stays null when no media id matches, including for an empty list, so the result
                // then wraps null.
                Media found = null;

                // Finds the first stored download whose media has the requested id.
                while(iterator.hasNext()) {
                    MediaDownload download = (MediaDownload) iterator.next();
                    // A new Gson parses each element in turn, and the break stops parsing at the
                    // first match. For example, with key "7" and ids "3", "7", "9", only the first
                    // two records are parsed.
                    Media media = new Gson().fromJson(download.getMediaJson(), Media.class);
                    if (Intrinsics.areEqual(media.getId(), this.key)) {
                        found = media;
                        break;
                    }
                }

                return new ResultWrapper(found);
            case 2:
                return this.mapReply((ResponseBody) param);
            case 3:
                return this.mapReply((ResponseBody) param);
            case 4:
                return this.mapReply((ResponseBody) param);
            case 5:
                return this.mapReply((ResponseBody) param);
            default:
                return this.mapReply((ResponseBody) param);
        }
    }

    @Override
    public Object fail() {
        // Never returns normally.
        throw new ServerException(this.key);
    }
}
