/*
 * Implements a single (Any?) -> Any? function whose behaviour is chosen by the integer kind, with
 * receiver and captured holding the two objects that each behaviour casts to its own types. invoke
 * sends each kind to a cleanup path in onError, a value path in emitValue or onSearchResults, font
 * resolution in resolveFont, or an inline body for lifecycle, navigation, request tracking, header
 * binding or list models. A kind that invoke does not list falls to the list-model branch, and a
 * kind that onError does not list falls to Dispatcher.release, so kind must match the types stored
 * in receiver and captured or a cast fails. All mutable state lives in the receiver objects, and
 * the cleanup paths change it under each holder's lock.
 */
package app.ui2

import android.content.Context
import android.graphics.Typeface
import android.os.CancellationSignal
import android.view.Choreographer
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import app.action.PlayAction
import app.obtavex.AuthState
import app.obtavex.SearchPresenter
import app.collection.ValueList
import app.compose.ComposableLambda
import app.core.ComponentCallbacksHolder
import app.core.ComponentCallbacksRegistration
import app.core.FrameCallbackHolder
import app.core.FrameCallbackOwner
import app.core.LifecycleObserverHolder
import app.core.LifecycleOwnerHolder
import app.core.Update
import app.font.AsyncFontLoader
import app.font.AsyncResult
import app.font.BlockingFontLoader
import app.font.CacheEntry
import app.font.CacheKey
import app.font.DefaultFamily
import app.font.Font
import app.font.FontCache
import app.font.FontListFamily
import app.font.FontLoadResult
import app.font.FontRequestCache
import app.font.FontSetState
import app.font.FontWeight
import app.font.ImmutableResult
import app.font.Request
import app.font.ResourceFont
import app.function.Combiner
import app.home.ItemActionListener
import app.home.ItemsTabsFragment
import app.installation.displayTitle
import app.layout.LiveItemHolder
import app.navgraph.NavGraphs
import app.navigation.AnimBuilder
import app.navigation.NavController
import app.navigation.NavDestination
import app.navigation.NavGraph
import app.navigation.NavOptionsBuilder
import app.navigation.NavigationLambdas
import app.navigation.PopUpToBuilder
import app.node.LivestreamSection
import app.paging.LoadCallback
import app.paging.LoadResult
import app.paging.ResultCallback
import app.plugin.Awaiter
import app.plugin.AwaiterHolder
import app.plugin.ListenerHolder
import app.plugin.ResultSink
import app.plugin.RunnerState
import app.plugin.ShutdownState
import app.request.PendingResponse
import app.request.RequestTracker
import app.response.Response
import app.sequence.Sequences
import app.sync.Dispatcher
import app.synthesis.Synthesis
import app.ui.item.DetailItemViewModel
import app.util.CancellableSink
import app.util.IntPairs
import app.util.Listener
import com.airbnb.epoxy.EpoxyController
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import org.zenvarix.R
import org.zenvarix.model.Image
import org.zenvarix.model.Item
import org.zenvarix.model.SearchResults
import org.zenvarix.ui.activity.VideoActivity
import org.zenvarix.view.LivestreamHeaderItemView
import java.util.concurrent.CancellationException

// One function object shared by many call sites; `kind` selects which body runs.
class DispatchLambda(
    val kind: Int,
    val receiver: Any?,
    val captured: Any?,
) : (Any?) -> Any? {

    /**
     * Removes the awaiter from the holder's collection under holder.lock. The ObjectRef must
     * already hold the awaiter, otherwise the lateinit-style exception is thrown while the lock is
     * held and nothing is removed.
     */
    private fun removeWaiter() {
        val holder = receiver as AwaiterHolder
        val awaiterRef = captured as Ref.ObjectRef<*>
        synchronized(holder.lock) {
            val awaiter = awaiterRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property awaiter has not been initialized")
            holder.awaiters.remove(awaiter as Awaiter)
        }
    }

    /**
     * Unregisters the captured listener under holder.lock, so the removal cannot interleave with
     * other code that changes listeners under that lock.
     */
    private fun removeListener() {
        val holder = receiver as ListenerHolder
        val listener = captured as Listener
        synchronized(holder.lock) {
            holder.listeners.remove(listener)
        }
    }

    /**
     * Records how a shutdown ended. captured is the failure to keep, or null for a clean stop, and
     * cause is what ended the run. The stored failure and the ShutDown state are both set in one
     * locked step.
     */
    private fun finishShutdown(cause: Throwable?) {
        val state = receiver as ShutdownState
        val failure = captured as Throwable?
        synchronized(state.lock) {
            // Cancellation is expected on shutdown and is not reported alongside the failure.
            if (failure != null && cause != null && cause !is CancellationException) {
                failure.addSuppressed(cause)
            }
            state.failure = failure
            // The state moves to ShutDown even when failure is null, so reaching this method
            // always ends in ShutDown.
            state.registry.setState(RunnerState.ShutDown)
        }
    }

    /**
     * Resolves a typeface for the captured Request. A FontListFamily goes through weight and style
     * matching and the font cache. A null family or a DefaultFamily gets a platform Typeface, and
     * any other family type throws. onAsyncCompletion is used only when an async font is not
     * cached yet, and is then passed to AsyncFontLoader.
     */
    private fun resolveFont(onAsyncCompletion: (Any?) -> Unit): FontLoadResult {
        val fontState = receiver as FontSetState
        val listAdapter = fontState.listAdapter
        val request = captured as Request
        val loader = fontState.loader
        val createDefaultTypeface = fontState.createDefaultTypeface
        val family = request.family
        var result: FontLoadResult?
        if (family is FontListFamily) {
            var fonts: List<Any?> = family.fonts
            val weight = request.weight
            val style = request.style
            // The first pass keeps only fonts with exactly the requested weight and style. The
            // fallback matching below runs only when this pass finds nothing.
            var matched = ArrayList<Any?>(fonts.size)
            for (i in 0 until fonts.size) {
                val font = fonts[i]
                val resourceFont = font as ResourceFont
                if (resourceFont.weight == weight && resourceFont.style == style) {
                    matched.add(font)
                }
            }
            // Narrows the candidates to fonts with the requested style when any exist. Otherwise
            // every font stays a candidate and only weight decides.
            if (matched.isEmpty()) {
                val sameStyle = ArrayList<Any?>(fonts.size)
                for (i in 0 until fonts.size) {
                    val font = fonts[i]
                    if ((font as ResourceFont).style == style) {
                        sameStyle.add(font)
                    }
                }
                if (sameStyle.isNotEmpty()) {
                    fonts = sameStyle
                }
                val target = weight.value
                // Requests lighter than lowerMiddle prefer the nearest lighter font, and requests
                // heavier than upperMiddle prefer the nearest heavier one. Example: with candidate
                // weights 300 and 500 and a target of 200, below stays null and above becomes 300,
                // so the 300 fonts are kept.
                matched = if (weight.compareTo(FontWeight.lowerMiddle) < 0) {
                    closestWeight(fonts, target, true, null, null)
                } else if (weight.compareTo(FontWeight.upperMiddle) > 0) {
                    closestWeight(fonts, target, false, null, null)
                } else {
                    // Middle weights first search the fonts no heavier than upperMiddle, taking
                    // the nearest heavier one when there is one. Only when that search comes back
                    // empty does it move to fonts at or above upperMiddle.
                    val upToMiddle = closestWeight(fonts, target, false, null, FontWeight.upperMiddle)
                    if (upToMiddle.isEmpty()) {
                        closestWeight(fonts, target, false, FontWeight.upperMiddle, null)
                    } else {
                        upToMiddle
                    }
                }
            }

            val cache = listAdapter.cache
            var pendingFonts: MutableList<Any?>? = null
            // Walks matched in order and returns at the first usable typeface. It pairs that
            // typeface with the async fonts collected before it. pendingFonts stays null until an
            // async font has no cache entry.
            val loaded: Pair<List<Any?>?, Any?> = run {
                for (i in 0 until matched.size) {
                    val font = matched[i] as Font
                    val strategy = (font as ResourceFont).loadingStrategy
                    if (strategy == 0) {
                        // Blocking: the font must load now.
                        val entry = synchronized(cache.lock) {
                            val key = CacheKey(font)
                            (cache.recent.get(key) ?: cache.permanent.get(key)) as CacheEntry?
                        }
                        val typeface: Any?
                        if (entry != null) {
                            typeface = entry.result
                        } else {
                            // A load error is rethrown with the font in its message, and a null
                            // typeface also throws below. A blocking font therefore either yields
                            // a typeface or stops the whole resolution.
                            typeface = try {
                                (loader as BlockingFontLoader).loadBlocking(font)
                            } catch (e: Exception) {
                                throw IllegalStateException("Unable to load font $font", e)
                            }
                            FontCache.put(cache, font, loader, typeface)
                        }
                        if (typeface == null) {
                            throw IllegalStateException("Unable to load font $font")
                        }
                        return@run Pair(
                            pendingFonts,
                            Synthesis.synthesize(request.synthesis, typeface, font, request.weight, request.style),
                        )
                    } else if (strategy == 1) {
                        // Optional: a font that fails to load is skipped.
                        val entry = synchronized(cache.lock) {
                            val key = CacheKey(font)
                            (cache.recent.get(key) ?: cache.permanent.get(key)) as CacheEntry?
                        }
                        val typeface: Any?
                        if (entry != null) {
                            typeface = entry.result
                        } else {
                            // A thrown error becomes null here, and that null is still handed to
                            // FontCache.put. The font is then skipped and the loop tries the next
                            // matched font.
                            typeface = runCatching { (loader as BlockingFontLoader).loadBlocking(font) }.getOrNull()
                            FontCache.put(cache, font, loader, typeface)
                        }
                        if (typeface == null) {
                            continue
                        }
                        return@run Pair(
                            pendingFonts,
                            Synthesis.synthesize(request.synthesis, typeface, font, request.weight, request.style),
                        )
                    } else {
                        if (strategy != 2) {
                            throw IllegalStateException("Unknown font type $font")
                        }
                        // Async: fonts not cached yet are loaded later.
                        val entry = cache.getAsync(font, loader)
                        if (entry == null) {
                            val pending = pendingFonts
                            if (pending == null) {
                                pendingFonts = mutableListOf<Any?>(font)
                            } else {
                                pending.add(font)
                            }
                            continue
                        }
                        // A cached entry whose result is null is skipped, just like a failed
                        // optional font.
                        val typeface = entry.result ?: continue
                        return@run Pair(
                            pendingFonts,
                            Synthesis.synthesize(request.synthesis, typeface, font, request.weight, request.style),
                        )
                    }
                }
                // No matched font produced a typeface, so the default typeface from
                // createDefaultTypeface is used for now.
                Pair(pendingFonts, createDefaultTypeface(request))
            }

            val (pending, typeface) = loaded
            // Without pending fonts the answer is final. With pending fonts, an AsyncFontLoader
            // starts from the typeface chosen above and receives the completion callback.
            result = if (pending == null) {
                ImmutableResult(typeface, true)
            } else {
                val asyncLoader = AsyncFontLoader(pending, typeface, request, listAdapter.cache, onAsyncCompletion, loader)
                // UNDISPATCHED runs load() on the calling thread until its first suspension, and
                // only then is AsyncResult returned.
                listAdapter.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    asyncLoader.load()
                }
                AsyncResult(asyncLoader)
            }
        } else {
            result = null
        }

        // result is still null only when the family was not a FontListFamily.
        if (result == null) {
            val platformAdapter = fontState.platformAdapter
            val fallback: ImmutableResult?
            if (family == null || family is DefaultFamily) {
                val weight = request.weight
                val style = request.style
                // Platform typefaces of kind 0 use Typeface.create with the exact weight and an
                // italic flag, while other kinds map onto the four legacy styles. Both return
                // Typeface.DEFAULT for style 0 at normal weight.
                val typeface: Typeface = when (platformAdapter.typefaces.kind) {
                    0 -> if (style == 0 && weight == FontWeight.normal) {
                        Typeface.DEFAULT
                    } else {
                        Typeface.create(Typeface.DEFAULT, weight.value, style == 1)
                    }
                    else -> if (style == 0 && weight == FontWeight.normal) {
                        Typeface.DEFAULT
                    } else {
                        val bold = weight.compareTo(FontWeight.boldMinimum) >= 0
                        val italic = style == 1
                        // The style codes follow Typeface NORMAL 0, BOLD 1, ITALIC 2 and
                        // BOLD_ITALIC 3. For example, weight 700 with italic gives 3 when 700 is
                        // at least boldMinimum.
                        Typeface.defaultFromStyle(if (italic && bold) 3 else if (bold) 1 else if (italic) 2 else 0)
                    }
                }
                fallback = ImmutableResult(typeface, true)
            } else {
                fallback = null
            }
            // Only a family that is neither a FontListFamily, nor null, nor a DefaultFamily
            // reaches this throw.
            if (fallback == null) {
                throw IllegalStateException("Could not load font")
            }
            result = fallback
        }
        return result
    }

    // Keeps the fonts whose weight is nearest to the target, optionally only within [min, max].
    private fun closestWeight(
        fonts: List<Any?>,
        target: Int,
        preferBelow: Boolean,
        min: FontWeight?,
        max: FontWeight?,
    ): ArrayList<Any?> {
        // below tracks the heaviest qualifying weight under the target and above tracks the
        // lightest one over it. Fonts outside the optional min and max bounds are never
        // considered.
        var below: FontWeight? = null
        var above: FontWeight? = null
        for (i in 0 until fonts.size) {
            val fontWeight = (fonts[i] as ResourceFont).weight
            if (min != null && fontWeight.value < min.value) {
                continue
            }
            if (max != null && fontWeight.value > max.value) {
                continue
            }
            if (fontWeight.value < target) {
                if (below == null || fontWeight.value > below.value) {
                    below = fontWeight
                }
            } else if (fontWeight.value > target) {
                if (above == null || fontWeight.value < above.value) {
                    above = fontWeight
                }
            } else {
                // An exact weight sets both sides and stops the scan, so that weight is chosen
                // whatever preferBelow says.
                below = fontWeight
                above = fontWeight
                break
            }
        }
        // Example: with weights 300, 500 and 700 and a target of 400, below is 300 and above is
        // 500. preferBelow picks 300, otherwise 500 is picked, and the other side is used only
        // when the preferred one is null.
        val chosen = if (preferBelow) below ?: above else above ?: below
        // Every font of the chosen weight is returned, so fonts sharing that weight stay together.
        // The caller at the middle-weight step checks this list for emptiness to widen the search.
        val matching = ArrayList<Any?>(fonts.size)
        for (i in 0 until fonts.size) {
            val font = fonts[i]
            if ((font as ResourceFont).weight == chosen) {
                matching.add(font)
            }
        }
        return matching
    }

    /**
     * For kind 5, the value goes to the ResultSink and is then appended to the ValueList if one
     * exists. For any other kind (13 from invoke), the value is mapped through the captured
     * function and assigned to the LiveData, which expects that assignment on the main thread.
     */
    fun emitValue(value: Any?) {
        when (kind) {
            5 -> {
                (receiver as ResultSink).accept(value)
                (captured as ValueList?)?.add(value)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val transform = captured as (Any?) -> Any?
                @Suppress("UNCHECKED_CAST")
                (receiver as MutableLiveData<Any?>).value = transform(value)
            }
        }
    }

    /**
     * Cleanup entry point, where the kind picks which registration to undo. Only kind 4 uses
     * cause; every other kind ignores it.
     */
    fun onError(cause: Throwable?) {
        when (kind) {
            2 -> removeWaiter()
            3 -> removeListener()
            4 -> finishShutdown(cause)
            // Frame callbacks kept in the holder's list are removed under holder.lock.
            8 -> {
                val holder = receiver as FrameCallbackHolder
                val callback = captured as Choreographer.FrameCallback
                synchronized(holder.lock) {
                    holder.callbacks.remove(callback)
                }
            }
            // Unregisters the callback directly from the Choreographer instead of from a holder
            // list.
            9 -> {
                (receiver as FrameCallbackOwner).choreographer.removeFrameCallback(captured as Choreographer.FrameCallback)
            }
            // Cancels the optional CancellationSignal first, then emits null to the sink.
            16 -> {
                (receiver as CancellationSignal?)?.cancel()
                (captured as CancellableSink).emit(null)
            }
            18 -> {
                (receiver as Combiner).handler.removeCallbacks(captured as Runnable)
            }
            else -> {
                (receiver as Dispatcher).release(captured)
            }
        }
    }

    /**
     * Every kind returns Unit except kind 7, which returns a ComponentCallbacksRegistration, and
     * kind 11, which returns a FontLoadResult.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Kinds 2, 3, 4, 8, 9, 16, 18 and 19 treat the argument as an optional Throwable and
            // hand it to onError.
            2 -> {
                onError(value as Throwable?)
                return Unit
            }
            3 -> {
                onError(value as Throwable?)
                return Unit
            }
            4 -> {
                onError(value as Throwable?)
                return Unit
            }
            5 -> {
                emitValue(value)
                return Unit
            }
            // Adds holder.offset to the origin one part at a time, using the high 32 bits as one
            // coordinate and the low 32 bits as the other. With offset halves of 5 and 7, the move
            // target packs 5 and 7.
            6 -> {
                val holder = receiver as LiveItemHolder
                val items = (captured as LivestreamSection).items
                val origin = IntPairs.pack(0, 0)
                val offset = holder.offset
                holder.move(
                    IntPairs.pack(
                        (origin shr 32).toInt() + (offset shr 32).toInt(),
                        (origin and 0xffffffffL).toInt() + (offset and 0xffffffffL).toInt(),
                    ),
                    0f,
                    items,
                )
                return Unit
            }
            // Registers the callbacks on the application context. The returned
            // ComponentCallbacksRegistration holds both the original context and the callbacks.
            7 -> {
                val context = receiver as Context
                val application = context.applicationContext
                val componentCallbacks = captured as ComponentCallbacksHolder
                application.registerComponentCallbacks(componentCallbacks)
                return ComponentCallbacksRegistration(context, componentCallbacks)
            }
            8 -> {
                onError(value as Throwable?)
                return Unit
            }
            9 -> {
                onError(value as Throwable?)
                return Unit
            }
            // Runs only while holder.registered is false, and the content function is stored on
            // holder in every such call. The first call records the lifecycle and adds holder as
            // its observer. Later calls set the content at once if the lifecycle is at least
            // CREATED.
            10 -> {
                val ownerHolder = value as LifecycleOwnerHolder
                val holder = receiver as LifecycleObserverHolder
                if (!holder.registered) {
                    val lifecycle = ownerHolder.owner.lifecycle
                    @Suppress("UNCHECKED_CAST")
                    val content = captured as (Any?, Any?) -> Any?
                    holder.combiner = content
                    if (holder.lifecycle == null) {
                        holder.lifecycle = lifecycle
                        lifecycle.addObserver(holder)
                    } else if (lifecycle.currentState >= Lifecycle.State.CREATED) {
                        holder.composition.setContent(ComposableLambda(-2000640158, Update(1, holder, content), true))
                    }
                }
                return Unit
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                return resolveFont(value as (Any?) -> Unit)
            }
            // Keeps the request cache in step with a finished font load: a successful result is
            // stored under its request, and a failed one removes that key, both under
            // requestCache.lock.
            12 -> {
                val result = value as FontLoadResult
                val requestCache = receiver as FontRequestCache
                val key = captured as Request
                synchronized(requestCache.lock) {
                    if (result.isSuccess) {
                        requestCache.cache.store(key, result)
                    } else {
                        requestCache.cache.remove(key)
                    }
                }
                return Unit
            }
            13 -> {
                emitValue(value)
                return Unit
            }
            // enter and exit start at -1 and may be changed by NavigationLambdas.animations, while
            // the pop animations stay fixed at -1.
            14 -> {
                val builder = value as NavOptionsBuilder
                val anim = AnimBuilder()
                anim.enter = -1
                anim.exit = -1
                NavigationLambdas.animations(anim)
                val options = builder.options
                options.enterAnim = anim.enter
                options.exitAnim = anim.exit
                options.popEnterAnim = -1
                options.popExitAnim = -1

                val destination = receiver as NavDestination
                if (destination is NavGraph) {
                    val controller = captured as NavController
                    // Pop up to the start destination unless the current destination's parent is in this graph's hierarchy.
                    val iterator = Sequences.generate(destination, NavigationLambdas.parentOf).iterator()
                    var inHierarchy = false
                    while (iterator.hasNext()) {
                        val ancestor = iterator.next()
                        if (ancestor == controller.currentDestination()?.parent) {
                            inHierarchy = true
                            break
                        }
                    }
                    // Outside the hierarchy, navigation pops back to the start destination of the
                    // controller's graph, taking inclusiveness from popUpOptions.
                    if (!inHierarchy) {
                        builder.popUpToId = NavGraphs.findStartDestination(controller.graph()).id
                        val popUpTo = PopUpToBuilder()
                        NavigationLambdas.popUpOptions(popUpTo)
                        builder.popUpToInclusive = popUpTo.inclusive
                    }
                }
                return Unit
            }
            16 -> {
                onError(value as Throwable?)
                return Unit
            }
            // The response is stored with the captured Int only when one arrived. busy is cleared
            // either way, so a null response also ends the request.
            17 -> {
                val response = value as Response?
                val tracker = receiver as RequestTracker
                if (response != null) {
                    tracker.lastResponse = PendingResponse(captured as Int?, response)
                }
                tracker.busy.set(false)
                return Unit
            }
            18 -> {
                onError(value as Throwable?)
                return Unit
            }
            19 -> {
                onError(value as Throwable?)
                return Unit
            }
            // Kinds 20 and 21 both go to onSearchResults, which tells them apart by kind.
            20 -> {
                onSearchResults(value as SearchResults)
                return Unit
            }
            21 -> {
                onSearchResults(value as SearchResults)
                return Unit
            }
            // Binds the livestream header. receiver is the root view holding the header, and
            // captured is the fragment that supplies the live schedule and settings.
            22 -> {
                val view = (receiver as View).findViewById<View>(R.id.include_livestream_header_item)

                val fragment = captured as ItemsTabsFragment
                val view2 = view as LivestreamHeaderItemView

                val liveManager = fragment.liveManager
                val channel = fragment.settings().channel
                val liveSchedule = liveManager.liveSchedule

                // Picks the first scheduled entry whose channel equals the channel in settings.
                val listItem = liveSchedule.value?.firstOrNull { listItem ->
                    listItem.channel == channel
                }

                // Fall back to the first scheduled stream when none matches the channel.
                val item = listItem?.toItem(null)
                    ?: liveSchedule.value?.firstOrNull()?.toItem(null)

                // A new play listener is set only when an item exists. The no-item branch below
                // attaches whatever playListener the view already holds.
                if (item != null) {
                    view2.setPlayListener(ItemActionListener(0, fragment, item))
                }

                if (item != null) {
                    val companion = Image.Companion

                    val imageTypes = view2.mainImageTypes
                    val images = item.images
                    val primaryImage = item.primaryItemImage
                    // The main image is the preferred image for the view's image types. When it
                    // has no large URL, a fixed default image address is loaded instead.
                    val preferredImage = companion.findPreferred(primaryImage, imageTypes, images)

                    val url = preferredImage?.url(Image.ImageSize.Large)

                    if (url != null) {
                        view2.loadImageMain(url)
                    } else {
                        view2.loadImageMain("https://assets.example/images/content/base")
                    }

                    // A logo, when found, replaces the text title. Without one, the logo is hidden
                    // and the item's display title is shown.
                    val logoImage = companion.findPreferred("logo", emptyList(), item.images)
                    val logoUrl = logoImage?.url(Image.ImageSize.Large)

                    if (logoUrl != null) {
                        view2.loadImageLogo(logoUrl)
                        view2.imageLogo?.visibility = View.VISIBLE
                        view2.textTitle?.visibility = View.GONE
                    } else {
                        view2.imageLogo?.visibility = View.GONE
                        view2.textTitle?.visibility = View.VISIBLE
                        view2.textTitle?.text = item.displayTitle()
                    }

                    val itemTitle = item.title
                    view2.textSubtitle?.text = itemTitle
                    view2.textBadge?.visibility = View.VISIBLE
                    view2.textBadge?.text = "ON AIR"

                    val textView = view2.findViewById<TextView>(R.id.livestream_header_play_text)
                    textView.text = "PLAY LIVESTREAM"
                    view2.buttonPlay?.setOnClickListener(view2.playListener)
                } else {
                    view2.textBadge?.text = "ON AIR"
                    view2.loadImageMain("https://assets.example/images/content/base")
                    val textView = view2.findViewById<TextView>(R.id.livestream_header_play_text)
                    textView.text = "PLAY LIVESTREAM"
                    view2.buttonPlay?.setOnClickListener(view2.playListener)
                }

                return Unit
            }
            else -> {
                // Any kind not listed above lands here. For each item in the referenced list, it
                // adds one DetailItemViewModel keyed by the item id. Both listeners are PlayAction
                // objects built from the activity and the item, in opposite argument order.
                val controller = value as EpoxyController
                @Suppress("UNCHECKED_CAST")
                val items = (receiver as Ref.ObjectRef<*>).element as Iterable<Item>
                val activity = captured as VideoActivity
                for (item in items) {
                    val model = DetailItemViewModel()
                    model.id(item.id)
                    model.item(item)
                    model.isPlaying(false)
                    model.isSecondary(false)
                    model.openShowListener(PlayAction(activity, item))
                    model.playListener(PlayAction(item, activity))
                    controller.add(model)
                }
                return Unit
            }
        }
    }

    /**
     * Kind 20 hands the end cursor (null when pageInfo is missing) and the items to the
     * ResultCallback, while the other kind resumes a suspended load. In both cases the presenter
     * state is set to SIGNED_IN only after the results are delivered.
     */
    fun onSearchResults(value: SearchResults) {
        val loadedState = AuthState.SIGNED_IN
        when (kind) {
            20 -> {
                val callback = receiver as ResultCallback
                val itemList = value.toItems()
                val pageInfo = value.pageInfo
                val endCursor = pageInfo?.endCursor

                callback.invoke(endCursor, itemList)
                (captured as SearchPresenter).state.setValue(loadedState)
            }
            else -> {
                val callback = receiver as LoadCallback
                val itemList = value.toItems()
                val pageInfo = value.pageInfo
                val endCursor = pageInfo?.endCursor

                // The two Int.MIN_VALUE fields and the null are passed as they are; only endCursor
                // and the items come from the search results.
                callback.continuation.resume(LoadResult(Int.MIN_VALUE, Int.MIN_VALUE, null, endCursor, itemList))
                (captured as SearchPresenter).state.setValue(loadedState)
            }
        }
    }
}
