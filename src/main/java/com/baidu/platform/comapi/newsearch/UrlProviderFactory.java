/*
 * Picks the UrlProvider implementation from two static switches and the dev config, and returns a
 * fresh instance on each call.
 */
package com.baidu.platform.comapi.newsearch;

import com.baidu.platform.comapi.DevConfig;

public class UrlProviderFactory
{
  private static boolean newClientDomainEnabled = true;
  private static boolean useHttps = true;

  public static UrlProvider getUrlProvider()
  {
    // Performance monitoring forces the HTTPS provider even after setSSLConfig(false).
    if (DevConfig.getInstance().isPerfMonitorEnabled()) {
      return new HTTPSUrlProvider();
    }
    if (useHttps) {
      return new HTTPSUrlProvider();
    }
    return new DefaultUrlProvider();
  }

  public static boolean isNewClientDomainEnable()
  {
    return newClientDomainEnabled;
  }

  public static boolean isUsingHttps()
  {
    return useHttps;
  }

  public static void setNewClientDomain(boolean paramBoolean)
  {
    newClientDomainEnabled = paramBoolean;
  }

  /**
   * Affects only providers obtained afterwards. A SearcherImpl keeps the provider it got when it
   * was built.
   */
  public static void setSSLConfig(boolean paramBoolean)
  {
    useHttps = paramBoolean;
  }
}
