/*
 * Holds request arguments in a public Bundle that callers fill in directly.
 */
package search;

import android.os.Bundle;

/**
 * Arguments of a search request.
 */
public class SearchArgs {

    public Bundle params = new Bundle();
}
