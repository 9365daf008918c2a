// Stand-in for ConvenientBanner's CBViewHolderCreator (the real library is not served by any registry).
package com.bigkoo.convenientbanner.holder;

/**
 * 为每一页创建一个 Holder。
 */
public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
