/*
 * Returns the same Searcher to every caller, because the JVM runs the static initializer, and so
 * the SearcherImpl constructor, once per class loader.
 */
package com.baidu.platform.comapi.newsearch;

/**
 * Holds the searcher shared by the search control layer. It is made when this class is first
 * used.
 */
public class SearcherCreator
{
  private static final Searcher controlSearcher = new SearcherImpl();

  public static Searcher getControlSearcher()
  {
    return controlSearcher;
  }
}
