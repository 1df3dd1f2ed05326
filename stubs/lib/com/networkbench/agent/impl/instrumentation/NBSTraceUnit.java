// Stand-in for the networkbench APM agent (not served): the app only calls these members;
// the trace unit that traced activities hold in their _nbs_trace field.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
