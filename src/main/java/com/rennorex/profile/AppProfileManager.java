/*
 * Holds one process-wide app profile. The single instance comes from the nested holder class, so
 * it is created on first use. factory must be called before the first profile() or getProfile()
 * call, because getProfile builds the profile from mFactory once and then caches it; with no
 * factory set, a NullPointerException is thrown. Calling factory again later does not replace a
 * profile that is already cached.
 */
package com.rennorex.profile;

/**
 * 提供App特有的配置项，如服务器地址，秘钥等
 */

public class AppProfileManager {
    public static final AppProfileManager inst = Holder.holder;

    private IAppProfile mProfile;
    private IAppFactory mFactory;

    public void factory(IAppFactory factory) {
        mFactory = factory;
    }

    public static IAppProfile profile() {
        return inst.getProfile();
    }

    public IAppProfile getProfile() {
        if (mProfile == null) {
            mProfile = mFactory.createAppProfile();
        }
        return mProfile;
    }

    private static final class Holder {
        private static final AppProfileManager holder = new AppProfileManager();
    }

    private AppProfileManager() {}
}
