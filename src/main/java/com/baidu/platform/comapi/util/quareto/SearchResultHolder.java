/*
 * Wraps one AbstractSearchResult given at construction, and getResult hands back that same
 * reference.
 */
package com.baidu.platform.comapi.util.quareto;

import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

public class SearchResultHolder {
    AbstractSearchResult result;

    public SearchResultHolder(AbstractSearchResult result) {
        this.result = result;
    }

    public AbstractSearchResult getResult() {
        return this.result;
    }
}
