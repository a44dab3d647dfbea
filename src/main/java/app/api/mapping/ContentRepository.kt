/*
 * Builds request URLs for content, play-next, navigation and section-list calls from the
 * configured base hosts, fetches them through ByuApiService, and converts each result with
 * ResponseMapper or SectionListMapper. Each call pairs a success mapper in map with an error
 * mapper in onErrorReturn, so a failed request is emitted as a failed ResultWrapper instead of
 * ending the stream with an error. Section lists go through the companion function, which picks a
 * search call or an event-schedule call by list type and works out dates, time-zone offset and
 * page size for schedules. An empty id, listId or listType skips the request and returns an
 * already-successful wrapper with an empty payload.
 */
package app.api.mapping

import android.app.Application
import app.obtavex.ByuApiService
import app.database.dao.MediaDownloadDaoImpl
import app.playback.AppSettings
import app.playback.PlayNextInput
import io.reactivex.rxjava3.core.Observable
import org.zenvarix.model.ApiResult
import org.zenvarix.model.Content
import org.zenvarix.model.Section
import org.zenvarix.model.SectionList
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * settings supplies the base hosts and the sign-in flag; the companion function reads both through
 * the instance passed to it.
 */
class ContentRepository(
    val service: ByuApiService,
    val settings: AppSettings,
    val application: Application,
    val mediaDownloadDao: MediaDownloadDaoImpl
) {

    fun loadContent(id: String): Observable<*> {
        // Subscribers see success with a blank Content here, not an error, and no network call is
        // made.
        if (id.isEmpty()) return Observable.just(ResultWrapper(true, null, Content()))
        val url = "https://${settings.apiViewsBaseUrl}/v1/public/content/$id"
        val source = service.getContent(url)
        // Kind 12 wraps the returned Content; kind 13 turns any failure into a failed wrapper
        // holding an empty Content with the throwable's text and no status code.
        return source.map(ResponseMapper.contentMapper).onErrorReturn(ResponseMapper.contentErrorMapper)
    }

    /**
     * What plays after the given content in the given list, as ContentItemsResponse. The path is
     * this build's choice: the decompiled code kept no URL for this call.
     */
    fun loadPlayNext(input: PlayNextInput): Observable<*> {
        // Only contentId goes into the path; listId is passed to the service as a separate
        // argument.
        val url = "https://${settings.apiPlaynextBaseUrl}/v1/public/play-next/${input.contentId}"
        return service.getContentItems(url, input.listId).map(ResponseMapper.itemsMapper).onErrorReturn(ResponseMapper.itemsErrorMapper)
    }

    /**
     * The navigation menus. The path is this build's choice: the decompiled code kept no URL for
     * this call.
     */
    fun getNav(): Observable<*> {
        val url = "https://${settings.apiViewsBaseUrl}/v1/public/nav"
        // A failed request becomes a failed wrapper holding an empty Nav.
        return service.getNav(url).map(ResponseMapper.navMapper).onErrorReturn(ResponseMapper.navErrorMapper)
    }


    companion object {
        /**
         * Lives in the companion, so the repository is passed in explicitly; daysAfter, dayOffset
         * and the page sizes only matter for schedule lists.
         */
        fun loadSectionList(
            contentRepository: ContentRepository,
            section: Section?,
            level: Int?,
            listId: String?,
            listType: String?,
            dayOffset: Int?,
            daysAfter: Int? = 30,
            search: String? = null,
            categories: List<String>? = null,
            sectionPath: List<Any>?,
            sort: String? = null
        ): Observable<*> {
            // Personalized lists are only fetched for signed-in users
            val isPersonalized = !contentRepository.settings.isLoggedIn && section != null && section.isSingleListItemRequired != true && listType == "personalized-list"
            // Example: listType "personalized-list" with isLoggedIn false and a section whose
            // isSingleListItemRequired is not true skips the request. The returned empty list
            // still carries the requested listId and listType, so the caller can place it in its
            // section.
            if (isPersonalized || listId.isNullOrEmpty() || listType.isNullOrEmpty()) {
                return Observable.just(ResultWrapper(true, ApiResult(null, null), SectionList(section, org.zenvarix.model.List.empty().copy(listId, listType), level)))
            }
            val url = "https://${contentRepository.settings.apiViewsBaseUrl}/v1/public/lists/$listType/$listId"
            // A first category starting with "Specials" marks the request as special; for schedule
            // lists it also drops the category filter.
            val isSpecial = categories != null && categories.firstOrNull()?.startsWith("Specials") == true
            val source = when {
                listType != "schedule-list" -> {
                    // Empty search text or an empty category list is sent as null; sort is passed
                    // through unchanged.
                    val safeSearch = when { search.isNullOrEmpty() -> null; else -> search }; val safeCategories = when { categories.isNullOrEmpty() -> null; else -> categories }; contentRepository.service.searchContentList(url, safeSearch, safeCategories, sort)
                }
                else -> {
                    val now = Calendar.getInstance(Locale.getDefault())
                    // Whole hours, truncated by integer division: UTC+5:30 gives 19,800,000 /
                    // 3,600,000 = 5, and UTC-8 with one hour of DST gives -25,200,000 / 3,600,000
                    // = -7.
                    val tzOffsetHours = (now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET)) / 3_600_000
                    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    // Example: dayOffset 2 with the default daysAfter 30 gives a start date two
                    // days ahead and an end date 30 days ahead, because after is built from a
                    // fresh Calendar, not from now.
                    if (dayOffset != null) now.add(Calendar.DATE, dayOffset)
                    val after = Calendar.getInstance(Locale.getDefault())
                    if (daysAfter != null) after.add(Calendar.DATE, daysAfter)
                    val safeSearch = if (search.isNullOrEmpty()) null else search
                    val hasSearchOrCats = !(search.isNullOrEmpty() && categories.isNullOrEmpty())
                    val pageSize = if (hasSearchOrCats) 100 else 30
                    val safeCategories = when {
                        // A special request sends no categories, even when the list is non-empty.
                        categories == null || isSpecial -> null
                        categories.isEmpty() -> null
                        else -> categories
                    }
                    when {
                        // With no section or a schedule section: without search or categories,
                        // only events on the start date are asked for; with them, the search and a
                        // start-to-end date range are sent.
                        section == null || section.type == "schedule-section" -> if (!hasSearchOrCats) contentRepository.service.getEvents(url, tzOffsetHours, formatter.format(now.time), null, null, null, safeCategories, 100, isSpecial) else contentRepository.service.getEvents(url, tzOffsetHours, null, safeSearch, formatter.format(now.time), formatter.format(after.time), safeCategories, pageSize, isSpecial)
                        else -> {
                            val safeSearch = if (search.isNullOrEmpty()) null else search
                            // Other section types send no dates and always ask for 100 items.
                            contentRepository.service.getEvents(url, tzOffsetHours, null, safeSearch, null, null, safeCategories, 100, isSpecial)
                        }
                    }
                }
            }
            // The error mapper gets the same section, path and level, so a failed result can still
            // be matched to its section.
            return source.map(SectionListMapper(section, sectionPath, level)).onErrorReturn(SectionListErrorMapper(section, sectionPath, level))
        }
    }

}
