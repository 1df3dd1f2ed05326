/*
 * Stand-in for the unserved com.bigkoo.convenientbanner library (small working replacement):
 * makes one page holder per banner page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<T> {
    Holder<T> createHolder();
}
