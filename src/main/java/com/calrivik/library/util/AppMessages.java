/*
 * Shares one app-wide message stream, writable internally and exposed read-only.
 */
package com.calrivik.library.util;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public abstract class AppMessages {
    /**
     * No replay; 16 buffered items, oldest dropped on overflow, so emits never suspend.
     */
    public static final MutableSharedFlow _messages = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);
    public static final SharedFlow messages = FlowKt.asSharedFlow(_messages);
}
