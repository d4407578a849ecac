/*
 * Sends search requests to the native NASearchEngine and reads back what it produced for a request
 * id, as a JSON string, raw bytes or protobuf messages. Every engine call goes through initEngine
 * first, which builds and configures the engine once and afterwards only keeps its offline data
 * path current. sendRequest and cancelRequest run at once on the main thread and are posted to the
 * search framework looper from any other thread. After a send, the engine's id is written into the
 * SearchRequest and, when nonzero, mapped to this searcher in SearcherMapper.
 */
package com.baidu.platform.comapi.newsearch;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.newsearch.exception.JsonResultException;
import com.baidu.platform.comapi.newsearch.exception.ProtobufResultException;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ByteArrayResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comjni.map.searchengine.NASearchEngine;
import com.baidu.platform.comjni.tools.MagicMsg;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.MessageMicro;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.platform.comapi.newsearch.exception.SearchResultException;

class SearcherImpl
  implements Searcher
{
  public static final boolean DEBUG = false;
  public static final String TAG = "SearcherImpl";
  /**
   * Engine cache size. A negative value, as set by the no-argument constructor, makes initEngine
   * send 100 instead.
   */
  private int cacheCount;
  /**
   * Created lazily by initEngine. Each method calls initEngine before touching it, except
   * updateOfflinePath, which initEngine itself calls, and requestData, which runs only inside
   * getPbResultInternal after initEngine.
   */
  NASearchEngine engine;
  private Handler handler = new Handler(Looper.getMainLooper());

  private final HashSet<SearchListener> listeners = new HashSet<>();
  /**
   * Last offline path handed to the engine, kept so that unchanged paths are not pushed again.
   */
  private String offlinePath;
  private SearchAnalysiser searchAnalysiser;
  /**
   * Chosen once when the searcher is built, so later changes to UrlProviderFactory's switches do
   * not affect this instance.
   */
  private UrlProvider urlProvider = UrlProviderFactory.getUrlProvider();

  SearcherImpl()
  {
    this(-1);
  }

  SearcherImpl(int cacheCount)
  {
    this.cacheCount = cacheCount;
    NewSearchNotifier.getInstacne();
  }

  private void cancelEngineRequest(int requestId)
  {
    initEngine();
    this.engine.cancelRequest(requestId);
  }

  /**
   * Re-indents the JSON with two spaces and logs each resulting line separately. Input that is not
   * a JSON object is dropped without logging anything.
   */
  private static void logJsonString(String json)
  {
    try
    {
      String prettyJson = new JSONObject(json).toString(2);
      BufferedReader localBufferedReader = new BufferedReader(new StringReader(prettyJson));
      for (;;)
      {
        String line = localBufferedReader.readLine();
        if (line == null) {
          break;
        }
        SwitchableLog.debug("SearcherImpl", line);
      }
      localBufferedReader.close();
    }
    catch (JSONException localJSONException)
    {
    }
    catch (IOException localIOException) {}
  }

  private boolean isMainThread()
  {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  private void requestData(byte[] paramArrayOfByte)
  {
    this.engine.requestData(paramArrayOfByte);
  }

  /**
   * Pushes the path only when it differs from the last one pushed. initEngine passes the folder at
   * init but leaves offlinePath null, so the first later initEngine call pushes it once more.
   * Calls after that skip it until the data path changes.
   */
  private void updateOfflinePath()
  {
    String str = SysOSAPIv2.getInstance().getSdcardDataPath() + "/offline/";
    if ((TextUtils.isEmpty(this.offlinePath)) || (!this.offlinePath.equals(str)))
    {
      SwitchableLog.debug("SearcherImpl", "updateOfflineSearchPath = " + str);
      this.engine.updateOfflineSearchPath(str);
      this.offlinePath = str;
    }
  }

  @Override
  public void cancelRequest(final int requestId)
  {
    // Runs directly on the main thread. Otherwise it is posted as a data task, so the cancel
    // happens asynchronously, after this method returns.
    if (isMainThread()) {
      cancelEngineRequest(requestId);
    } else {
      LooperManager.executeTask(Module.SEARCH_FRAMEWORK_MODULE, new LooperTask()
      {
        @Override
        public void run()
        {
          SearcherImpl.this.cancelEngineRequest(requestId);
        }
      }, ScheduleConfig.forData());
    }
  }

  /**
   * Example with cacheCount -1 and output dir D: init receives
   * {"cachecnt":100,"datafolder":"<sdcard data path>/offline/","path":"D/","pathd":"D/"}. Any
   * exception while building is logged and not rethrown, so callers go on with the engine field as
   * it stands.
   */
  void initEngine()
  {
    if (this.engine != null)
    {
      updateOfflinePath();
      return;
    }
    try
    {
      this.engine = new NASearchEngine();
      JsonBuilder localJsonBuilder = new JsonBuilder();
      localJsonBuilder.object();
      if (this.cacheCount < 0) {
        localJsonBuilder.key("cachecnt").value(100);
      } else {
        localJsonBuilder.key("cachecnt").value(this.cacheCount);
      }
      String outputDir = SysOSAPIv2.getInstance().getOutputDirPath();
      String offlineDir = SysOSAPIv2.getInstance().getSdcardDataPath() + "/offline/";
      localJsonBuilder.key("datafolder").value(offlineDir);
      localJsonBuilder.key("path").value(outputDir + "/");
      localJsonBuilder.key("pathd").value(outputDir + "/");
      localJsonBuilder.endObject();
      this.engine.init(localJsonBuilder.toString());
    }
    catch (Exception localException)
    {
      SwitchableLog.error("SearcherImpl", "", localException);
    }
  }

  /**
   * requestId selects the engine result and is stored in the returned object. Any failure,
   * including a JSON parse error, is rethrown wrapped in JsonResultException.
   */
  AbstractSearchResult getJsonResultInternal(int requestId, int resultType, int errorCode)
    throws JsonResultException
  {
    SwitchableLog.debug("SearcherImpl", "===================================================");
    SwitchableLog.debug("SearcherImpl", "getJsonResultInternal()");
    AbstractSearchResult localObject;
    try
    {
      initEngine();
      // These result types carry raw bytes instead of JSON
      if ((resultType != -1000) && (resultType != 49))
      {
        String str = this.engine.getJsonResult(requestId);
        SwitchableLog.info("Search", str);
        // The caller's resultType only selects the branch. The returned JsonResult carries the
        // result_type read from the engine's JSON. JSON without that key fails with JSONException,
        // which is rethrown wrapped.
        resultType = new JSONObject(str).getInt("result_type");
        if (TextUtils.isEmpty(str)) {
          throw new JsonResultException("no JSON results from engine!");
        }
        localObject = new JsonResult(requestId, resultType, str);
      }
      else
      {
        // Here the caller's resultType is kept as given; for example, 49 stays 49.
        localObject = new ByteArrayResult(requestId, this.engine.getByteArrayResult(requestId), resultType);
      }
    }
    catch (Exception localException)
    {
      throw new JsonResultException(localException);
    }
    SwitchableLog.debug("SearcherImpl", "resultType -> " + resultType);
    return localObject;
  }

  /**
   * Splits the engine's message list. With two or more messages, any MagicMsg is set aside (the
   * last one wins). The rest become a list result if more than one remains, or a single result
   * otherwise. Example: [PoiResult, MagicMsg] gives a ProtobufResult of the PoiResult, and [A, B,
   * MagicMsg] gives a ProtobufListResult of [A, B]. A lone message is returned as it is, even a
   * MagicMsg, and an empty list throws.
   */
  AbstractSearchResult getPbResultInternal(int requestId, int resultType, int errorCode)
    throws ProtobufResultException
  {
    SwitchableLog.debug("SearcherImpl", "===================================================");
    SwitchableLog.debug("SearcherImpl", "getPBResultInternal()");
    try
    {
      SwitchableLog.debug("SearcherImpl", "\tSearchEngine path");
      initEngine();
      List<MessageMicro> messages = ProtobufUtils.getMessageLiteList(this.engine.getByteArrayResult(requestId));
      List<MessageMicro> localArrayList = new ArrayList<>();
      MagicMsg localMagicMsg = null;
      AbstractSearchResult localObject;
      if (messages.size() > 1)
      {
        for (MessageMicro message : messages)
        {
          if ((message instanceof MagicMsg)) {
            localMagicMsg = (MagicMsg)message;
          } else {
            localArrayList.add(message);
          }
        }
        if (localArrayList.size() > 1)
        {
          localObject = new ProtobufListResult(requestId, resultType, localArrayList);
        }
        else
        {
          MessageMicro localMessageMicro = localArrayList.get(0);
          localObject = new ProtobufResult(requestId, resultType, localMessageMicro);
        }
        // The magic message payload is handed back to the engine
        if (localMagicMsg != null) {
          requestData(localMagicMsg.buffer);
        }
      }
      else
      {
        if (messages.size() != 1) {
          throw new ProtobufResultException("no PB results from engine!");
        }
        MessageMicro localMessageMicro = messages.get(0);
        localObject = new ProtobufResult(requestId, resultType, localMessageMicro);
      }
      return localObject;
    }
    catch (SearchResultException localSearchResultException)
    {
      // Engine failures and byte-parsing failures both surface as ProtobufResultException.
      throw new ProtobufResultException(localSearchResultException);
    }
    catch (IOException localIOException)
    {
      throw new ProtobufResultException(localIOException);
    }
  }

  public byte[] getByteArrayResult(int requestId)
    throws SearchResultException
  {
    initEngine();
    return this.engine.getByteArrayResult(requestId);
  }

  /**
   * A null or empty string from the engine becomes JsonResultException, so a returned string is
   * never empty.
   */
  public String getJSONResult(int requestId)
    throws JsonResultException
  {
    initEngine();
    String str = this.engine.getJsonResult(requestId);
    if (TextUtils.isEmpty(str)) {
      throw new JsonResultException("no JSON results from engine!");
    }
    return str;
  }

  /**
   * The single message of the result, or the first one when there are several.
   */
  public MessageMicro getPBResult(int requestId)
    throws ProtobufResultException
  {
    // Passes zero for resultType and errorCode, since only the message is kept.
    AbstractSearchResult result = getPbResultInternal(requestId, 0, 0);
    if (result instanceof ProtobufListResult) {
      return ((ProtobufListResult) result).getResult().get(0);
    }
    return ((ProtobufResult) result).getResult();
  }

  public SearchAnalysiser getSearchAnalysiser()
  {
    return this.searchAnalysiser;
  }

  @Override
  public void sendRequest(final SearchRequest paramSearchRequest)
  {
    // A null request is ignored without error.
    if (paramSearchRequest == null) {
      return;
    }
    if (isMainThread()) {
      sendRequestInternal(paramSearchRequest);
    } else {
      LooperManager.executeTask(Module.SEARCH_FRAMEWORK_MODULE, new LooperTask()
      {
        @Override
        public void run()
        {
          SearcherImpl.this.sendRequestInternal(paramSearchRequest);
        }
      }, ScheduleConfig.forData());
    }
  }

  /**
   * The JSON is formed before the engine is touched. A SearchResultException from the engine
   * becomes an unchecked RuntimeException. On the looper path, that exception is thrown inside the
   * task rather than to sendRequest's caller.
   */
  private void sendRequestInternal(SearchRequest paramSearchRequest)
  {
    SearchParams localSearchParams = paramSearchRequest.getSearchParams();
    String str = localSearchParams.formJsonData(this.urlProvider);
    SwitchableLog.debug("SearcherImpl", "===================================================");
    SwitchableLog.debug("SearcherImpl", "searchInternal()");
    int requestId;
    try
    {
      initEngine();
      requestId = this.engine.request(str);
      SwitchableLog.debug("BaseEngine", "request send, id: " + requestId);
    }
    catch (SearchResultException localSearchResultException)
    {
      throw new RuntimeException(localSearchResultException);
    }
    SwitchableLog.debug("SearcherImpl", "" + localSearchParams.getClass().getName());
    SwitchableLog.debug("SearcherImpl", "json -> " + str);
    SwitchableLog.debug("SearcherImpl", "requestId -> " + requestId);
    // The searcher is set before the id, so isSent turns true even when the engine returned 0.
    paramSearchRequest.setSearcher(this);
    paramSearchRequest.setRequestId(requestId);
    // Id 0 is not registered, so such a request cannot be found again through SearcherMapper.
    if (requestId != 0) {
      SearcherMapper.getInstance().put(Integer.valueOf(requestId), this);
    }
  }

  @Override
  public void setSearchDispatcher(SearchAnalysiser paramSearchAnalysiser)
  {
    // Only stored here; getSearchAnalysiser hands it back.
    this.searchAnalysiser = paramSearchAnalysiser;
  }

  @Override
  public void setUrlProvider(UrlProvider paramUrlProvider) {}
}
