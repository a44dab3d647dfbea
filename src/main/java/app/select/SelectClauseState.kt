/*
 * Holds the data of one select clause: its owning select, parameter, register and process
 * functions, type and block. state and index start unset; dispose releases whatever state holds,
 * and invokeClauseBlock runs the block with the clause result.
 */
package app.select

import app.coroutine.segment.CancellableSegment
import app.symbol.ClauseType
import kotlinx.coroutines.DisposableHandle

class SelectClauseState(
    val select: SelectImplementation<*>,
    val param: Any?,
    val registerFunction: Function3<*, *, *, *>,
    val processFunction: Function3<*, *, *, *>,
    val clauseType: ClauseType,
    val clauseBlock: Any,
    val clauseFactory: Function3<SelectInstance<*>, Any?, Any?, Function1<*, *>?>?,
) {
    var state: Any? = null
    var index: Int = -1

    /**
     * Passes the clause's own param first and the caller's second; returns null when there is no
     * factory.
     */
    fun createClause(select: SelectInstance<*>, param: Any?): Function1<*, *>? =
        clauseFactory?.invoke(select, this.param, param)

    fun dispose() {
        // A CancellableSegment is cancelled at slot index, a DisposableHandle is disposed, and
        // null or any other value is ignored.
        when (val stored = state) {
            is CancellableSegment -> stored.cancel(index, select.context)
            is DisposableHandle -> stored.dispose()
        }
    }

    // Clauses without an argument run their block with no parameter, all others receive the result.
    suspend fun invokeClauseBlock(result: Any?): Any? {
        val block = clauseBlock
        return if (clauseType === SelectConstants.ZERO_ARG_TYPE) {
            (block as suspend () -> Any?)()
        } else {
            (block as suspend (Any?) -> Any?)(result)
        }
    }
}
