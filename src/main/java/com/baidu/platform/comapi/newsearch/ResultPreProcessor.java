/*
 * Checks search results before they are handed on. preProcessResult unwraps a single protobuf
 * message, or each message of a protobuf list, and passes it to preProcessMessage, which only
 * inspects messages whose class is named PoiResult. A PoiResult judged empty makes the whole call
 * throw. Every other result type, and null, passes unchecked.
 */
package com.baidu.platform.comapi.newsearch;

import com.baidu.entity.pb.PoiResult;
import com.baidu.platform.comapi.newsearch.exception.PreProcessException;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.google.protobuf.micro.MessageMicro;

class ResultPreProcessor
{
  /**
   * Example: a result with no correction info, zero contents and an option whose opAddr is false
   * throws. The same result with opAddr true passes, and so does one with a single correction
   * query.
   */
  private static void checkPoiResult(PoiResult paramPoiResult)
    throws PreProcessException
  {
    // A POI result without corrections, contents or an address option is treated as empty
    if (((!paramPoiResult.hasCorrectionInfo()) || (paramPoiResult.getCorrectionInfo().getCorrectionQuerysCount() <= 0)) && (paramPoiResult.getContentsCount() <= 0) && ((!paramPoiResult.hasOption()) || (!paramPoiResult.getOption().getOpAddr()))) {
      throw new PreProcessException(11);
    }
  }

  private static void preProcessMessage(MessageMicro paramMessageMicro)
    throws PreProcessException
  {
    if (paramMessageMicro == null) {
      return;
    }
    // Matched by simple class name, not instanceof, so any message class with that simple name
    // reaches the cast below.
    if ("PoiResult".equals(paramMessageMicro.getClass().getSimpleName())) {
      checkPoiResult((PoiResult)paramMessageMicro);
    }
  }

  public static void preProcessResult(AbstractSearchResult paramAbstractSearchResult)
    throws PreProcessException
  {
    if (paramAbstractSearchResult == null) {
      return;
    }
    if ((paramAbstractSearchResult instanceof ProtobufResult))
    {
      preProcessMessage(((ProtobufResult)paramAbstractSearchResult).getResult());
    }
    else if ((paramAbstractSearchResult instanceof ProtobufListResult))
    {
      // The first message that fails stops the loop, so later messages in the list are not
      // checked.
      for (MessageMicro localMessageMicro : ((ProtobufListResult)paramAbstractSearchResult).getResult()) {
        preProcessMessage(localMessageMicro);
      }
    }
  }
}
