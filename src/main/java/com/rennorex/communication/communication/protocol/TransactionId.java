/*
 * Hands out transaction ids from a synchronized counter, starting at 1.
 */
package com.rennorex.communication.communication.protocol;

public final class TransactionId {

    private int trId = 0;

    public TransactionId() {
        super();
    }

    public synchronized int nextTransactionId() {
        trId++;
        // Past Integer.MAX_VALUE the increment wraps negative, so it restarts at 1.
        if (trId < 0) {
            trId = 1;
        }
        return trId;
    }
    @Override
    public String toString() {
        return String.valueOf(trId);
    }
      
}
