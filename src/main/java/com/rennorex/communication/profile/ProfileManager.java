/*
 * Process-wide singleton that holds the active IProfile. The nested holder class builds the single
 * instance when the class is first used. factory must be called before the first profile request,
 * which creates the profile once and caches it. Setting a factory later does not replace a profile
 * that is already cached.
 */
package com.rennorex.communication.profile;

public class ProfileManager {

    public final static ProfileManager inst = Holder.holder;

    private IProfile mProfile;
    private IProfileFactory mFactory;

    public void factory(IProfileFactory factory) {
        mFactory = factory;
    }

    public static IProfile profile() {
        return inst.getProfile();
    }

    public IProfile getProfile() {
        // If no factory was set, mFactory is null and this first call throws NullPointerException.
        if (mProfile == null)
            mProfile = mFactory.createProfile();
        return mProfile;
    }

    private static final class Holder {
        private static final ProfileManager holder = new ProfileManager();
    }

    private ProfileManager() {
    }
}
