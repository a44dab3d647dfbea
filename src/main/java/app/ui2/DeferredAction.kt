/*
 * Packs many small zero-argument actions into one class. The kind number picks the action, and the
 * two untyped slots, first and second, are cast to whatever that action needs. A wrong
 * kind-to-slot pairing fails with a ClassCastException when the action runs. invoke returns a
 * value for kinds 1, 12 and 14. Every other kind goes through runAction and returns Unit.
 */
package app.ui2

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.n_2
import androidx.lifecycle.p_2
import androidx.lifecycle.u_2
import app.core.LayoutConstants
import app.core.LayoutCoordinates
import app.core.PlaceableItem
import app.core.PlacingScope
import app.geometry.OffsetValues
import app.geometry.RectValue
import app.graphics.DrawCanvas
import app.layout.CoordinatesHolder
import app.modifier.ModifierNode
import app.node.CoordinatorNode
import app.node.DelegatingModifierNode
import app.node.NodeUtils
import app.node.PlacementOwner
import app.node.PlacementRequest
import app.node.SemanticsNodeModifier
import app.platform.AttachListener
import app.platform.ComposeHostView
import app.platform.OwnerView
import app.platform.PlatformHandle
import app.prefs.PreferenceStoreSpec
import app.remote.RemoteHolder
import app.runtime.ChangeTracker
import app.runtime.RecordingComposition
import app.runtime.ScopeHandle
import app.runtime.StateObserver
import app.runtime.collection.IdentitySet
import app.runtime.collection.NodeBuffer
import app.semantics.SemanticsConfig
import app.shapes.RectFactory
import app.state.ValueProvider
import app.store.StoreBinding
import app.support.OffsetPacking
import app.support.ScopeHolder
import app.tasks.PostedTask
import app.ui.listeners.AnimatorSwitchListener
import app.units.SizeConversions
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import org.zenvarix.ui.activity.VideoActivity
import java.io.File

/** Several small deferred actions in one class; [kind] selects which one runs. */
class DeferredAction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Builds the kind 6 action. The reference goes in first and the layout node in second, the
     * reverse of the parameter order.
     */
    constructor(layoutNode: LayoutNode, objectRef: Ref.ObjectRef<Any?>) : this(6, objectRef, layoutNode)

    override fun invoke(): Any? {
        when (kind) {
            1 -> {
                // A rect that was supplied is returned as it is. Otherwise one is built from the
                // holder's coordinates if they are attached, and the result is null if they are
                // not.
                var rect = first as RectValue?
                if (rect == null) {
                    var coordinates: LayoutCoordinates? = (second as CoordinatesHolder).coordinates
                    if (coordinates == null || !coordinates.isAttached()) {
                        coordinates = null
                    }
                    if (coordinates != null) {
                        val size = SizeConversions.toSize(coordinates.size())
                        // The rect starts at the zero offset and takes the coordinates' size
                        // converted to a float size.
                        rect = RectFactory.create(OffsetValues.zero, size)
                    }
                }
                return rect
            }
            12 -> {
                val context = first as Context
                val name = (second as PreferenceStoreSpec).name
                // For example, a store named settings resolves to
                // filesDir/datastore/settings.preferences_pb under the application context,
                // whatever context was passed in.
                val fileName = name + ".preferences_pb"
                return File(context.applicationContext.filesDir, "datastore/" + fileName)
            }
            14 -> return StoreBinding(
                first as ScopeHolder,
                ((second as com.facebook.imagepipeline.nativecode.b_2) as RemoteHolder).value
            )
            else -> {
                // runAction handles these kinds, and its final branch also catches any kind number
                // it does not list.
                runAction()
                return Unit
            }
        }
    }

    /**
     * Runs the kinds that return nothing. The final branch fades a ComposeView to alpha 0 over 230
     * ms, with a listener tied to the VideoActivity in second.
     */
    fun runAction() {
        when (kind) {
            0 -> {
                (first as Ref.ObjectRef<Any?>).element =
                    NodeUtils.currentValueOf(second as LocalConsumerNode, LayoutConstants.defaultKey)
            }
            2 -> {
                // This cast only checks the type of second; its value is not used further.
                second as ScopeHandle
                ChangeTracker.reset(first as ChangeTracker, null, null)
            }
            3 -> {
                val set = first as IdentitySet
                val observer = second as StateObserver
                val values = set.values
                val size = set.size
                // Only the first size entries are read, because the backing values array can be
                // longer than the set.
                for (index in 0 until size) {
                    (observer as RecordingComposition).recordChange(values[index] as Any)
                }
            }
            4 -> {
                (first as Ref.ObjectRef<Any?>).element = (second as ValueProvider).readValue()
            }
            6 -> {
                // Collects the semantics configuration from the node chain.
                val chain = (second as LayoutNode).nodes
                val ref = first as Ref.ObjectRef<Any?>
                // Bit 8 in the head's aggregate kind set shows that some node in the chain has
                // that kind. When the bit is clear, the walk is skipped and the reference is left
                // untouched.
                if ((chain.head.aggregateChildKindSet and 8) != 0) {
                    // The walk goes from the tail toward the head through parent links.
                    var node: ModifierNode? = chain.tail
                    while (node != null) {
                        if ((node.kindSet and 8) != 0) {
                            var current: ModifierNode? = node
                            var stack: NodeBuffer? = null
                            while (current != null) {
                                if (current is SemanticsNodeModifier) {
                                    // A clearing node replaces the reference with a new config, so
                                    // anything gathered from nodes visited earlier is dropped.
                                    if (current.clearsDescendants()) {
                                        val config = SemanticsConfig()
                                        ref.element = config
                                        config.isClearing = true
                                    }
                                    // This cast requires the reference to hold a SemanticsConfig
                                    // already, either given by the caller or created by a clearing
                                    // node.
                                    if (current.mergesDescendants()) {
                                        (ref.element as SemanticsConfig).isMerging = true
                                    }
                                    current.applyTo(ref.element as SemanticsConfig)
                                } else if ((current.kindSet and 8) != 0 && current is DelegatingModifierNode) {
                                    var delegate = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 8) != 0) {
                                            if (++count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    // The stack is created only when a second matching
                                                    // delegate appears, and starts with room for 16
                                                    // entries.
                                                    stack = NodeBuffer(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        // With exactly one matching delegate, the loop continues
                                        // on that delegate directly without using the stack.
                                        continue
                                    }
                                }
                                // A null from the stack ends the inner walk, and the outer walk
                                // moves to the parent node.
                                current = NodeUtils.popOrNull(stack)
                            }
                        }
                        node = node.parent
                    }
                }
            }
            7 -> {
                // Places the coordinator, through a layer when a layer block is set.
                val owner = first as PlacementOwner
                val context = owner.coordinator().placementContext
                val placementScope: PlacingScope = context?.placementScope
                    ?: (NodeUtils.requireOwner(owner.node) as OwnerView).getPlacementScope()
                val request = second as PlacementRequest
                val layerBlock = request.layerBlock
                // Without a layer block, the coordinator is placed at the request offset alone.
                if (layerBlock == null) {
                    val coordinator = owner.coordinator()
                    val offset = request.offset
                    val zIndex = request.zIndex
                    PlacingScope.place(coordinator, offset, zIndex)
                } else {
                    val placeable: PlaceableItem = owner.coordinator()
                    val offset = request.offset
                    val zIndex = request.zIndex
                    val position = placeable.position
                    // Each packed long holds x in its high 32 bits and y in its low 32 bits. For
                    // example, offset (10, 5) plus position (2, 3) gives pack(12, 8).
                    placeable.placeAt(
                        OffsetPacking.pack(
                            (offset shr 32).toInt() + (position shr 32).toInt(),
                            (offset and 0xffffffffL).toInt() + (position and 0xffffffffL).toInt()
                        ),
                        zIndex,
                        layerBlock
                    )
                }
            }
            8 -> {
                val coordinator = first as CoordinatorNode
                val canvas = second as DrawCanvas
                // Draws the coordinator onto the given canvas.
                coordinator.drawWith(canvas)
            }
            9 -> {
                // Only the type of first is checked; nothing else happens.
                first as PlatformHandle
            }
            10 -> {
                (first as ComposeHostView).removeOnAttachStateChangeListener(second as AttachListener)
            }
            11 -> {
                (first as p_2).b(second as u_2)
            }
            13 -> {
                // Level 2 is Log.VERBOSE, so the message is written only when verbose logging is
                // on for the FragmentManager tag.
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "Animating to start")
                }
                val effect = first as n_2
                val impl = effect.f
                val transition = effect.q!!
                val viewGroup = second as ViewGroup
                // The double-bang throws if the effect has no value in q, before anything is
                // posted.
                impl.d(PostedTask(5, effect, viewGroup), transition)
            }
            else -> {
                (first as ComposeView).animate().alpha(0.0f).setDuration(230L)
                    .setListener(AnimatorSwitchListener(second as VideoActivity, 9))
            }
        }
    }
}
