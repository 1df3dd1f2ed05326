/*
 * Stand-in for the vendor's native peer-to-peer file transfer (JNI wrapper com.sellelor.uc.base.file):
 * no transfer is ever started, so there is nothing to release.
 */
package com.sellelor.uc.base.file;

public class FileTransportP2P {
    public static void p2pUnInit() {
    }
}
