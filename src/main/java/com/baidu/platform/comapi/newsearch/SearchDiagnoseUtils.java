/*
 * Holds a process-wide first-reverse-geocode flag, with no logic attached to it. Also decides by
 * search type which requests are logged.
 */
package com.baidu.platform.comapi.newsearch;

class SearchDiagnoseUtils
{
  private static boolean firstRGEOFlag = false;

  public static boolean getFirstRGEOFlag()
  {
    return firstRGEOFlag;
  }

  public static boolean isNeedLog(SearchRequest paramSearchRequest)
  {
    // Switching on a null enum would throw NullPointerException, so a request without a type
    // returns false first.
    if (paramSearchRequest.getSearchParams().getSearchType() == null) {
      return false;
    }
    switch (paramSearchRequest.getSearchParams().getSearchType())
    {
    case ONE_SEARCH: 
    case AREA_SEARCH: 
    case REVERSE_GEO_CODE_SEARCH: 
      return true;
    default: 
      return false;
    }
  }

  public static void setFirstRGEOFlag(boolean paramBoolean)
  {
    firstRGEOFlag = paramBoolean;
  }
}
