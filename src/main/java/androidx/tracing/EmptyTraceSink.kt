package androidx.tracing

import java.util.concurrent.atomic.AtomicLong

/*
 * The pieces of the newer tracing API that EmptyTraceContext (merged into the app by R8) uses and
 * that androidx.tracing 1.2.0 does not have, as far as that use shows them.
 */

/** The sink of the empty trace context: it writes nothing and has nothing to close. */
object EmptyTraceSink : AutoCloseable {
    /**
     * Nothing is held, so closing does nothing and may be done any number of times.
     */
    override fun close() {}
}

/** The track that a process's events go to, in the trace context it belongs to. */
abstract class ProcessTrack(@JvmField val context: EmptyTraceContext)

/** The process track of the empty trace context. */
class EmptyProcessTrack(context: EmptyTraceContext) : ProcessTrack(context)

/** A thread's track: its id, its name and the process track it belongs to. */
class EmptyThreadTrack(@JvmField val id: Long, @JvmField val name: String, @JvmField val process: ProcessTrack)

/** How many trace contexts have been set up. */
@JvmField val id = AtomicLong()
