/*
 * Two outcomes of a reverse geocode request reach the caller's implementation: an address result
 * or a search error.
 */
package geocode;

import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;

/**
 * Result of a reverse geocode request.
 */
public interface SearchCallback {
    void onAddrResult(AddrResult result);

    void onSearchError(SearchError error);
}
