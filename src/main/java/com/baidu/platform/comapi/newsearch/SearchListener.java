package com.baidu.platform.comapi.newsearch;

/**
 * Listener type kept by SearcherImpl.
 */
interface SearchListener
{
}
