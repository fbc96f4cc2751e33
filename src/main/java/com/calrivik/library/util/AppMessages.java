package com.calrivik.library.util;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.ReadonlySharedFlow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class AppMessages {
    /**
     * No replay to new collectors, up to 16 buffered messages; once full, the oldest is dropped so
     * emitters never suspend.
     */
    public static final SharedFlowImpl _messages = StateFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);
    public static final ReadonlySharedFlow messages = new ReadonlySharedFlow(_messages);
}
