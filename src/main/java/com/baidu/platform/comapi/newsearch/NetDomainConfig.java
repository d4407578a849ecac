/*
 * Composes a client URL as scheme, then "://", then host, then path, taking the scheme and both
 * hosts from the UrlProvider passed in.
 */
package com.baidu.platform.comapi.newsearch;

/**
 * Builds client URLs on the host chosen by UrlProviderFactory.isNewClientDomainEnable(), read on
 * every call.
 */
class NetDomainConfig {

    /**
     * For example, "/phpui2/" gives "https://newclient.map.baidu.com/phpui2/" while the new client
     * domain is enabled.
     */
    static String getConfiguredClientUrl(UrlProvider provider, String path) {
        String domain = UrlProviderFactory.isNewClientDomainEnable() ? provider.getNewClientDomain()
                : provider.getClientDomain();
        // The path is appended unchanged, so it should start with a slash.
        return provider.getScheme() + "://" + domain + path;
    }
}
