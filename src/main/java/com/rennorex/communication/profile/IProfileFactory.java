/*
 * Supplies the IProfile that ProfileManager creates lazily and then caches.
 */
package com.rennorex.communication.profile;

public interface IProfileFactory {
    IProfile createProfile();
}
