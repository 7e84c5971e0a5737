/*
 * Stand-in for ConvenientBanner's holder factory
 * (com.bigkoo.convenientbanner.holder.CBViewHolderCreator), not served.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
