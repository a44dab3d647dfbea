package app.api.mapping

import app.invoke.FailureException
import com.facebook.imagepipeline.producers.n_2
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

/**
 * Kind picks both the expected input type and the result type. Success kinds cast the input to
 * their response model, error kinds expect a Throwable, and an input of any other type throws
 * ClassCastException.
 */
class ResponseMapper(val kind: Int) : ApiMapper {
    override fun apply(input: Any): Any = when (kind) {
        0 -> Outcome<Any>(input as PlaylistResponse)
        1 -> toErrorResult(input as Throwable)
        2 -> Outcome<Any>(input as ContentRatingsResponse)
        3 -> toErrorResult(input as Throwable)
        4 -> toErrorResult(input as Throwable)
        5 -> toErrorResult(input as Throwable)
        6 -> toErrorResult(input as Throwable)
        7 -> toErrorResult(input as Throwable)
        8 -> toErrorResult(input as Throwable)
        9 -> Outcome<Any>(input as StartConfig)
        10 -> Outcome<Any>(input as String)
        11 -> toErrorResult(input as Throwable)
        12 -> Outcome<Any>(input as Content)
        13 -> toErrorResult(input as Throwable)
        14 -> Outcome<Any>(input as Schedule)
        15 -> toErrorResult(input as Throwable)
        16 -> Outcome<Any>(input as Nav)
        17 -> toErrorResult(input as Throwable)
        18 -> Outcome<Any>(input as org.zenvarix.model.ContentItemsResponse)
        19 -> toErrorResult(input as Throwable)
        20 -> Outcome<Any>(input as Page)
        else -> {
            // Kinds outside 0..20 expect an Array. A null element makes the cast to Any throw.
            val rows = (input as Array<*>).asIterable().map { it as Any }
            rows
        }
    }

    /**
     * Kinds 1-8 take the message and code from a FailureException. Other throwables, and all other
     * kinds, use toString() with a null code. Every branch returns a failed Outcome with an empty
     * payload of the kind's type, so callers never receive a null value.
     */
    fun toErrorResult(throwable: Throwable): Outcome<Any> {
        // Only the detailed error kinds read the failure's message
        val message by lazy { (throwable as? FailureException)?.let { n_2.q(it) } ?: throwable.toString() }
        val code = (throwable as? FailureException)?.code
        return when (kind) {
            1 -> Outcome(false, ApiResult(message, code), PlaylistResponse())
            3 -> Outcome(false, ApiResult(message, code), ContentRatingsResponse(null))
            4 -> Outcome(false, ApiResult(message, code), "")
            5 -> Outcome(false, ApiResult(message, code), "")
            6 -> Outcome(false, ApiResult(message, code), "")
            7 -> Outcome(false, ApiResult(message, code), ContentRating(null, null))
            8 -> Outcome(false, ApiResult(message, code), emptyList<Any>())
            11 -> Outcome(false, ApiResult(throwable.toString(), null), "")
            13 -> Outcome(false, ApiResult(throwable.toString(), null), Content())
            15 -> Outcome(false, ApiResult(throwable.toString(), null), Schedule(null))
            17 -> Outcome(false, ApiResult(throwable.toString(), null), Nav())
            19 -> Outcome(false, ApiResult(throwable.toString(), null), org.zenvarix.model.ContentItemsResponse(null))
            else -> Outcome(false, ApiResult(throwable.toString(), null), org.zenvarix.model.ContentItemsResponse(null))
        }
    }

    /**
     * Kind is the only state, so these shared instances can be reused across calls. Each success
     * kind is paired with the error kind one above it, except 9, 10 and 20, which have none.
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
