/*
 * Keeps an in-memory list of function points, each with candidate URLs. The list is loaded from
 * the JSON working file and written back to that file on every update. The single instance is
 * created on the first getInstance call, and its constructor reads the file. getUrl then returns
 * the first selected URL for a function point, or the caller's fallback. setFunctions replaces the
 * list and rewrites the file, while loadDefaultFunctions reads the separate default file without
 * touching the held list.
 */
package com.baidu.platform.comapi.urlreplace;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QaUrlManager {
  private List<UrlFunction> functions;

  /**
   * The holder is initialised only when getInstance first reads INSTANCE, so the file is read
   * lazily and once, and JVM class-initialisation locking guards creation.
   */
  private static class SingletonHolder {
    public static final QaUrlManager INSTANCE = new QaUrlManager();
  }

  public static QaUrlManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private QaUrlManager() {
    functions = loadFunctions();
  }

  /**
   * Scans functions in list order. A function whose name matches but has no selected entry lets
   * the scan go on to later functions with the same name. Returns the sentinel "default" when
   * nothing is selected.
   */
  private String findSelectedUrl(String functionPoint) {
    for (UrlFunction f : functions) {
      // Both sides are trimmed and case is ignored, so " getScheme" matches "GETSCHEME".
      if(f.functionPoint.trim().equalsIgnoreCase(functionPoint.trim())) {
        List<UrlEntry> entries = f.getEntries();
        for (UrlEntry e : entries) {
          if (e.selected) {
            return e.url;
          }
        }
      }
    }
    return "default";
  }

  private List<UrlFunction> parseFunctions(String json) {
    List<UrlFunction> functions = new ArrayList<>();
    try {
      // A JSONException stops parsing, and the functions built before it are still returned, which
      // may be an empty list.
      JSONArray arr = new JSONArray(json);
      for (int i = 0; i < arr.length(); i++) {
        JSONObject functionJson = arr.optJSONObject(i);
        UrlFunction function = new UrlFunction();
        function.functionPoint = functionJson.optString("functionPoint");
        function.description = functionJson.optString("description");
        List<UrlEntry> list = new ArrayList<>();
        JSONArray urlArray = functionJson.optJSONArray("urls");
        for (int j = 0; j < urlArray.length(); j++) {
          JSONObject urlJson = urlArray.optJSONObject(j);
          UrlEntry entry = new UrlEntry();
          entry.url = urlJson.optString("url");
          entry.selected = urlJson.optBoolean("selected");
          list.add(entry);
        }
        function.setEntries(list);

        functions.add(function);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return functions;
  }

  private String toJson(List<UrlFunction> functions) {
    if (functions == null || functions.size() == 0) {
      return "[]";
    }
    JSONArray arr = new JSONArray();
    try {
      for (UrlFunction f : functions) {
        JSONObject functionJson = new JSONObject();
        functionJson.put("functionPoint", f.functionPoint);
        functionJson.put("description", f.description);
        List<UrlEntry> entries = f.getEntries();
        JSONArray urlArray = new JSONArray();
        for (UrlEntry e : entries) {
          JSONObject urlJson = new JSONObject();
          urlJson.put("url", e.url);
          urlJson.put("selected",e.selected);
          urlArray.put(urlJson);
        }
        functionJson.put("urls", urlArray);
        arr.put(functionJson);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      return "[]";
    }
    return arr.toString();
  }

  private List<UrlFunction> loadFunctions() {
    BufferedReader reader = null;
    List<UrlFunction> functions;
    try {
      StringBuffer sb = new StringBuffer();       
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(UrlKeys.QA_URL_PATH), "UTF-8"));
      String line = null;
      while ((line = reader.readLine()) != null) {
        sb.append(line);
      }
      functions = parseFunctions(sb.toString());
    } catch (Exception e) {
      e.printStackTrace();
      // Any read or decode failure, including a missing file, yields an empty mutable list, so
      // setFunctions can still clear and refill it.
      functions = new ArrayList<>();
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return functions;  
  }

  private void saveFunctions(List<UrlFunction> functions) {
    BufferedWriter writer = null;
    try {
      // Passing false truncates the file, so each save replaces the whole contents instead of
      // appending.
      writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(UrlKeys.QA_URL_PATH, false), "UTF-8"));
      if (functions == null || functions.size() == 0) {
        writer.write("[]");
      } else {
        writer.write(toJson(functions));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (writer != null) {
        try {
          writer.flush();
          writer.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Returns the live list, not a copy. Changes made through it alter lookups at once but are not
   * saved until setFunctions runs.
   */
  public List<UrlFunction> getFunctions() {
    return functions;
  }

  public void setFunctions(List<UrlFunction> functions) {
    // Copying first matters when the argument is the list from getFunctions: clearing the field
    // would otherwise also empty the argument, and "[]" would be saved.
    List<UrlFunction> copy = new ArrayList<>(functions);
    this.functions.clear();
    this.functions.addAll(copy);
    saveFunctions(this.functions);
  }

  public String getUrl(String functionPoint, String defaultVale) {
    String selectedUrl = findSelectedUrl(functionPoint);
    // A selected URL spelled "default" in any case cannot be told apart from no selection, so the
    // caller's fallback is returned for it too.
    if (selectedUrl.equalsIgnoreCase("default")) {
      return defaultVale;
    } else {
      return selectedUrl;
    }
  }

  /**
   * Leaves the held list unchanged. Passing the result to setFunctions resets the working file to
   * the default copy's contents.
   */
  public List<UrlFunction> loadDefaultFunctions() {
    BufferedReader reader = null;
    List<UrlFunction> functions;
    try {
      StringBuffer sb = new StringBuffer();
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(UrlKeys.QA_URL_DEFAULT_PATH), "UTF-8"));
      String line = null;
      while((line = reader.readLine()) != null) {
        sb.append(line);
      }

      functions = parseFunctions(sb.toString());
    } catch (Exception e) {
      e.printStackTrace();
      functions = new ArrayList<>();
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return functions;
  }


}
