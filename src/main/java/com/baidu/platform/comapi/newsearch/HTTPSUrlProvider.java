/*
 * Reuses every DefaultUrlProvider endpoint and changes only the scheme to https.
 */
package com.baidu.platform.comapi.newsearch;

/**
 * The default endpoint set over https.
 */
class HTTPSUrlProvider extends DefaultUrlProvider {

    @Override
    public String getScheme() {
        return "https";
    }
}
