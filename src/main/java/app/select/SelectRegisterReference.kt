/*
 * Acts as the register function of a timeout clause in a select, wrapped as a function reference
 * so it can be passed as a three-argument function; the companion holds the shared instance.
 */
package app.select

import app.task.SelectTimeoutAction
import app.util.ListUtils
import kotlin.jvm.internal.FunctionReferenceImpl

class SelectRegisterReference(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<SelectTimeoutClause, SelectInstance<*>, Any?, Any?> {

    // A non-positive timeout completes the registration at once; otherwise a timeout action is scheduled.
    override fun invoke(host: SelectTimeoutClause, select: SelectInstance<*>, param: Any?): Any? {
        val timeMillis = host.timeMillis
        // With timeMillis 0 or below the select's state is set to Unit at once; with 500 a timeout
        // action is scheduled for 500 ms and its handle kept on the select.
        if (timeMillis <= 0L) {
            (select as SelectImplementation<*>).selectImplementationState = Unit
        } else {
            val impl = select as SelectImplementation<*>
            val context = impl.context
            impl.disposableHandle = ListUtils.delayFor(context).invokeOnTimeout(timeMillis, SelectTimeoutAction(select, host, 4), context)
        }
        return Unit
    }

    companion object {
        val registerReference = SelectRegisterReference(3, SelectTimeoutClause::class.java, "register", "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0)
    }
}
