// Stand-in for the networkbench APM agent (not served): the app only calls these members;
// a marker annotation for classes that the agent instruments.
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
