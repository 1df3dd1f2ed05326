// Stand-in for the networkbench APM agent (not served): the app only calls these members;
// a marker interface that the agent's byte-code weaving adds to traced classes.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
