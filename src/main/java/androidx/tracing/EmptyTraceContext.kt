/*
 * Provides one shared trace context whose close is passed on to EmptyTraceSink. Loading the
 * companion builds INSTANCE, a process track bound to it and a thread track.
 */
package androidx.tracing

class EmptyTraceContext public constructor() : AutoCloseable {

  @Volatile
  @JvmField
  public var isProcessInitialized: Boolean = false

  @JvmField
  public val processTrackLock: Any

  init {
    val `sink`: EmptyTraceSink = EmptyTraceSink
    this.processTrackLock = Any()
  }

  public override fun close() {
    EmptyTraceSink.close()
  }

  public companion object {
    @JvmField
    public val INSTANCE: EmptyTraceContext = EmptyTraceContext()

    @JvmField
    public var process: ProcessTrack

    @JvmField
    public val thread: EmptyThreadTrack

    /**
     * INSTANCE is initialized above this block, so the process track receives a non-null context.
     * The thread track uses id -1.
     */
    init {
      val processTrack = EmptyProcessTrack(INSTANCE)
      process = processTrack
      thread = EmptyThreadTrack(-1L, "Empty Thread", processTrack)
      id.incrementAndGet()
    }
  }
}
