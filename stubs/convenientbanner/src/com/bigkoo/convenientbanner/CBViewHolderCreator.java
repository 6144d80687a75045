// Stand-in for ConvenientBanner 1.x (com.bigkoo.convenientbanner): makes one page holder per page.
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
