/*
 * Turns raw API responses and request failures into ResultWrapper values for RxJava chains. One
 * class covers every call: its integer kind decides how the input is cast and which wrapper or
 * empty fallback payload is built. The companion holds one instance per kind. Success kinds are
 * meant for map and error kinds for onErrorReturn, so both paths emit a ResultWrapper. The input
 * must match the type its kind expects, or the cast throws ClassCastException.
 */
package app.api.mapping

import com.facebook.imagepipeline.producers.ErrorMessages
import io.reactivex.rxjava3.functions.Function
import org.zenvarix.model.ApiResult
import org.zenvarix.model.Content
import org.zenvarix.model.ContentItemsResponse
import org.zenvarix.model.ContentRating
import org.zenvarix.model.ContentRatingsResponse
import org.zenvarix.model.Nav
import org.zenvarix.model.Page
import org.zenvarix.model.PlaylistResponse
import org.zenvarix.model.Schedule
import org.zenvarix.model.StartConfig
import retrofit2.HttpException

/**
 * Kinds 0, 2, 9, 10, 12, 14, 16, 18 and 20 wrap a successful response; the other kinds up to 19
 * hand a Throwable to toErrorResult; any kind outside 0 to 20 treats the input as an array and
 * returns it as a List.
 */
class ResponseMapper(val kind: Int) : Function<Any, Any> {
    override fun apply(input: Any): Any = when (kind) {
        0 -> ResultWrapper(input as PlaylistResponse)
        1 -> toErrorResult(input as Throwable)
        2 -> ResultWrapper(input as ContentRatingsResponse)
        3 -> toErrorResult(input as Throwable)
        4 -> toErrorResult(input as Throwable)
        5 -> toErrorResult(input as Throwable)
        6 -> toErrorResult(input as Throwable)
        7 -> toErrorResult(input as Throwable)
        8 -> toErrorResult(input as Throwable)
        9 -> ResultWrapper(input as StartConfig)
        10 -> ResultWrapper(input as String)
        11 -> toErrorResult(input as Throwable)
        12 -> ResultWrapper(input as Content)
        13 -> toErrorResult(input as Throwable)
        14 -> ResultWrapper(input as Schedule)
        15 -> toErrorResult(input as Throwable)
        16 -> ResultWrapper(input as Nav)
        17 -> toErrorResult(input as Throwable)
        18 -> ResultWrapper(input as org.zenvarix.model.ContentItemsResponse)
        19 -> toErrorResult(input as Throwable)
        20 -> ResultWrapper(input as Page)
        else -> {
            // Each element is cast to non-null Any, so an array holding a null element throws
            // here.
            val rows = (input as Array<*>).asIterable().map { it as Any }
            rows
        }
    }

    /**
     * Kinds 1-8 take the message and code from an HttpException. Other throwables, and all other
     * kinds, use toString() with a null code. Every branch returns a failed Outcome with an empty
     * payload of the kind's type, so callers never receive a null value.
     */
    fun toErrorResult(throwable: Throwable): ResultWrapper {
        // Only the detailed error kinds read the failure's message
        val message by lazy { (throwable as? HttpException)?.let { ErrorMessages.read(it) } ?: throwable.toString() }
        // Unlike message, the code is computed eagerly; it is null for any throwable that is not
        // an HttpException.
        val code = (throwable as? HttpException)?.code()
        return when (kind) {
            1 -> ResultWrapper(false, ApiResult(message, code), PlaylistResponse())
            3 -> ResultWrapper(false, ApiResult(message, code), ContentRatingsResponse(null))
            4 -> ResultWrapper(false, ApiResult(message, code), "")
            5 -> ResultWrapper(false, ApiResult(message, code), "")
            6 -> ResultWrapper(false, ApiResult(message, code), "")
            7 -> ResultWrapper(false, ApiResult(message, code), ContentRating(null, null))
            8 -> ResultWrapper(false, ApiResult(message, code), emptyList<Any>())
            // From this branch on, an HttpException also yields only its toString() text, and its
            // status code is dropped.
            11 -> ResultWrapper(false, ApiResult(throwable.toString(), null), "")
            13 -> ResultWrapper(false, ApiResult(throwable.toString(), null), Content())
            15 -> ResultWrapper(false, ApiResult(throwable.toString(), null), Schedule(null))
            17 -> ResultWrapper(false, ApiResult(throwable.toString(), null), Nav())
            19 -> ResultWrapper(false, ApiResult(throwable.toString(), null), org.zenvarix.model.ContentItemsResponse(null))
            else -> ResultWrapper(false, ApiResult(throwable.toString(), null), org.zenvarix.model.ContentItemsResponse(null))
        }
    }

    /**
     * Each instance holds nothing but its kind, so one shared instance can be reused across
     * streams. Names pair a success mapper with its error mapper; kinds 4 to 8 and 11 have only an
     * error mapper, and kind 20 has only a success mapper.
     */
    companion object {
        val playlistMapper = ResponseMapper(0)
        val playlistErrorMapper = ResponseMapper(1)
        val ratingsMapper = ResponseMapper(2)
        val ratingsErrorMapper = ResponseMapper(3)
        val labelErrorMapper = ResponseMapper(4)
        val textErrorMapper = ResponseMapper(5)
        val stringErrorMapper = ResponseMapper(6)
        val ratingErrorMapper = ResponseMapper(7)
        val sectionErrorMapper = ResponseMapper(8)
        val configMapper = ResponseMapper(9)
        val locationMapper = ResponseMapper(10)
        val localeErrorMapper = ResponseMapper(11)
        val contentMapper = ResponseMapper(12)
        val contentErrorMapper = ResponseMapper(13)
        val scheduleMapper = ResponseMapper(14)
        val scheduleErrorMapper = ResponseMapper(15)
        val navMapper = ResponseMapper(16)
        val navErrorMapper = ResponseMapper(17)
        val itemsMapper = ResponseMapper(18)
        val itemsErrorMapper = ResponseMapper(19)
        val pageMapper = ResponseMapper(20)
    }

}
