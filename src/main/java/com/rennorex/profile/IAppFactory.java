/*
 * Single-method factory that AppProfileManager calls once to build the IAppProfile it then caches
 * and hands out.
 */
package com.rennorex.profile;

/**
 * 抽象工厂，用于创建IAppProfile
 */

public interface IAppFactory {
    IAppProfile createAppProfile();
}
