/*
 * Fetches parking POI data for one indoor building and one outdoor area, installs it, and points
 * the native layer at the installed directory. requestIndoorData and requestOutdoorData each drive
 * one PoiRequest. The request's JSON reply supplies a file URL, MD5 and version. onResult passes
 * these to downloadIndoorPoi or downloadOutdoorPoi. Those methods reuse a file that
 * DownloadStatusManager already reports as downloaded, or else start a download. When the data is
 * in place, the id is stored as the installed version, which isIndoorVersionCurrent and
 * isOutdoorVersionCurrent compare against. reset clears the indoor side, and release clears the
 * outdoor side and resets the native park manager.
 */
package com.baidu.location.indoor.mapversion.manager;

import android.text.TextUtils;

import com.baidu.location.util.BaseRequest;
import com.baidu.location.common.RequestConstants;
import com.baidu.location.common.download.DownloadCallback;
import com.baidu.location.common.download.DownloadPaths;
import com.baidu.location.common.download.DownloadStatusManager;
import com.baidu.location.common.download.DownloadStatusManager.StatusKey;
import com.baidu.location.common.download.PoiDownloadTask;
import com.baidu.location.indoor.IndoorBuildingInfo;
import com.baidu.location.indoor.IndoorJniBridge;
import com.baidu.location.indoor.OutdoorLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IndoorPoiDataManager {
   /**
    * Both are static, so the allow list given to setAllowedIds is shared by every instance;
    * isAllowedIndoor reads both.
    */
   private static boolean enabled = false;
   private static ArrayList<String> allowedIds = new ArrayList<>();
   private PoiRequest buildingRequest;
   private PoiRequest cityRequest;
   private IndoorBuildingInfo currentIndoorLoc;
   private PoiDownloadTask indoorTask;
   /**
    * Id of the building whose indoor data is installed, or empty when there is none; it is set
    * only once the file is present or its download succeeds.
    */
   private String indoorVersion = "";
   private OutdoorLocation outdoorLocation;
   private String outdoorLocationKey = "";
   private PoiDownloadTask outdoorTask;
   /**
    * Outdoor counterpart of indoorVersion, holding the key of the location whose data is
    * installed.
    */
   private String outdoorVersion = "";
   /**
    * True from a setOutdoorLocation call with a non-null location until release.
    */
   private boolean ready = false;

   /**
    * Builds a task for this version, stored under the indoor directory named by the current
    * building's id, so currentIndoorLoc must be non-null. If the file is already present, the
    * status and the native data dir are set at once; otherwise the download callback sets them.
    */
   private void downloadIndoorPoi(final String buildingId, String version, String fileUrl, String fileMd5) {
      this.indoorTask = new PoiDownloadTask(StatusKey.INDOOR_POI_DATA_STATUS, version, DownloadPaths.IndoorPaths.DIR + File.separator + this.currentIndoorLoc.getBuildingId(), fileMd5, fileUrl, -1);
      if (DownloadStatusManager.getInstance().isDownloaded(this.indoorTask)) {
         this.indoorTask.setStatus(0);
         DownloadStatusManager.getInstance().updateStatus(this.indoorTask);
         this.indoorVersion = buildingId;
         IndoorJniBridge.setParklotDataDir(this.buildIndoorKey(this.currentIndoorLoc));
      } else {
         final PoiDownloadTask task = this.indoorTask;
         DownloadStatusManager.getInstance().download(this.indoorTask, new DownloadCallback() {
            @Override
            public void onSuccess() {
               // The field may have been cleared by reset(), or replaced by a newer task, while
               // the download ran. The callback acts only if its own task is still current.
               if (IndoorPoiDataManager.this.indoorTask == task) {
                  IndoorPoiDataManager.this.indoorTask.setStatus(0);
                  DownloadStatusManager.getInstance().updateStatus(IndoorPoiDataManager.this.indoorTask);
                  IndoorPoiDataManager.this.indoorVersion = buildingId;
                  IndoorJniBridge.setParklotDataDir(IndoorPoiDataManager.this.buildIndoorKey(IndoorPoiDataManager.this.currentIndoorLoc));
               }

            }

            @Override
            public void onFailure(int code) {
               // Marks the current indoor task, if any, with status 1 (0 is used on success) and
               // records it.
               if (IndoorPoiDataManager.this.indoorTask != null) {
                  IndoorPoiDataManager.this.indoorTask.setStatus(1);
                  DownloadStatusManager.getInstance().updateStatus(IndoorPoiDataManager.this.indoorTask);
               }

            }
         });
      }

   }

   /**
    * Same flow as downloadIndoorPoi, using a directory named by outdoorLocation's key, so
    * outdoorLocation must be non-null. When the data is present, the native park manager gets the
    * outdoor data dir.
    */
   private void downloadOutdoorPoi(final String cityId, String version, String fileUrl, String fileMd5) {
      this.outdoorTask = new PoiDownloadTask(StatusKey.OUTDOOR_POI_DATA_STATUS, version, DownloadPaths.OutdoorPaths.DIR + File.separator + this.outdoorLocation.getKey(), fileMd5, fileUrl, -1);
      if (DownloadStatusManager.getInstance().isDownloaded(this.outdoorTask)) {
         this.outdoorTask.setStatus(0);
         DownloadStatusManager.getInstance().updateStatus(this.outdoorTask);
         this.outdoorVersion = cityId;
         IndoorJniBridge.parkManagerSetParkDataDir(this.buildOutdoorKey(this.outdoorLocation));
      } else {
         final PoiDownloadTask task = this.outdoorTask;
         DownloadStatusManager.getInstance().download(this.outdoorTask, new DownloadCallback() {
            @Override
            public void onSuccess() {
               // Ignores the result if release or a newer download has replaced outdoorTask while
               // this one ran.
               if (IndoorPoiDataManager.this.outdoorTask == task) {
                  IndoorPoiDataManager.this.outdoorTask.setStatus(0);
                  DownloadStatusManager.getInstance().updateStatus(IndoorPoiDataManager.this.outdoorTask);
                  IndoorPoiDataManager.this.outdoorVersion = cityId;
                  IndoorJniBridge.parkManagerSetParkDataDir(IndoorPoiDataManager.this.buildOutdoorKey(IndoorPoiDataManager.this.outdoorLocation));
               }

            }

            @Override
            public void onFailure(int code) {
               if (IndoorPoiDataManager.this.outdoorTask != null) {
                  IndoorPoiDataManager.this.outdoorTask.setStatus(1);
                  DownloadStatusManager.getInstance().updateStatus(IndoorPoiDataManager.this.outdoorTask);
               }

            }
         });
      }

   }

   public static IndoorPoiDataManager getInstance() {
      return IndoorPoiDataManager.SingletonHolder.instance;
   }

   /**
    * A null location is ignored. Each non-null call reinitialises the native park manager and
    * marks the manager ready.
    */
   public void setOutdoorLocation(OutdoorLocation location) {
      if (location != null) {
         this.outdoorLocation = location;
         this.outdoorLocationKey = this.outdoorLocation.getKey();
         IndoorJniBridge.parkManagerInit();
         this.ready = true;
      }
   }

   /**
    * Replaces the allow list wholesale; ids must be non-null because addAll is called on it.
    */
   public void setAllowedIds(boolean allowed, ArrayList<String> ids) {
      enabled = allowed;
      allowedIds.clear();
      allowedIds.addAll(ids);
   }

   /**
    * True only when the list is enabled, is non-empty and contains the building's non-empty id.
    * For example, enabled with ["b1"] gives true for "b1" and false for "b2"; disabled gives false
    * for both.
    */
   public boolean isAllowedIndoor(IndoorBuildingInfo building) {
      if (building == null) {
         return false;
      } else {
         String buildingId = building.getBuildingId();
         if (buildingId != null && !"".equals(buildingId)) {
            ArrayList<String> ids;
            if (enabled) {
               ids = allowedIds;
               if (ids != null && ids.size() > 0) {
                  return allowedIds.contains(buildingId);
               }
            }

         }
         return false;
      }
   }

   /**
    * Returns the outdoor prefix joined with the location key, only for locations of type 1. It
    * returns null for any other type, a null location or a missing prefix. downloadOutdoorPoi
    * passes the result to the native layer as the data dir.
    */
   public String buildOutdoorKey(OutdoorLocation location) {
      if (location == null) {
         return null;
      } else if (location.getType() != 1) {
         return null;
      } else {
         String prefix = DownloadStatusManager.getInstance().getPrefix(StatusKey.OUTDOOR_POI_DATA_STATUS);
         return prefix == null ? null : prefix + location.getKey();
      }
   }

   /**
    * Dropping buildingRequest means the next requestIndoorData creates a fresh request whose count
    * starts at zero. It also makes onResult ignore any reply still in flight for the old request.
    */
   public void reset() {
      this.currentIndoorLoc = null;
      this.indoorTask = null;
      this.indoorVersion = "";
      this.buildingRequest = null;
   }

   public void requestIndoorData(IndoorBuildingInfo building) {
      // A request is sent only if none exists, or if the existing one is idle and has been sent
      // fewer than 5 times. After five sends, indoor requests stop until reset discards the
      // request object.
      if (this.buildingRequest == null || !this.buildingRequest.isRequesting() && this.buildingRequest.getRequestCount() < 5) {
         // Stored before the null check, so a null building clears the current building without
         // sending anything.
         this.currentIndoorLoc = building;
         if (building != null) {
            if (this.buildingRequest == null) {
               this.buildingRequest = new PoiRequest(1);
            }

            this.buildingRequest.requestBuilding(this.currentIndoorLoc.getBuildingId());
         }

      }
   }

   /**
    * Only buildings with status 1 get a key, made of the indoor prefix plus the building id; the
    * result is null when no prefix is known.
    */
   public String buildIndoorKey(IndoorBuildingInfo building) {
      if (building == null) {
         return null;
      } else if (building.getStatus() != 1) {
         return null;
      } else {
         String prefix = DownloadStatusManager.getInstance().getPrefix(StatusKey.INDOOR_POI_DATA_STATUS);
         return prefix == null ? null : prefix + building.getBuildingId();
      }
   }

   public boolean isReady() {
      return this.ready;
   }

   /**
    * True only when the location's key equals the installed outdoor version and an outdoor prefix
    * exists; a null location gives false.
    */
   public boolean isOutdoorVersionCurrent(OutdoorLocation location) {
      String prefix = DownloadStatusManager.getInstance().getPrefix(StatusKey.OUTDOOR_POI_DATA_STATUS);
      return location != null && location.getKey().equals(this.outdoorVersion) && prefix != null;
   }

   public void requestOutdoorData() {
      // Same limit as requestIndoorData: at most five sends per request object, and only release
      // resets the count.
      if (this.cityRequest == null || !this.cityRequest.isRequesting() && this.cityRequest.getRequestCount() < 5) {
         if (this.outdoorLocation != null) {
            if (this.cityRequest == null) {
               this.cityRequest = new PoiRequest(2);
            }

            this.cityRequest.requestCity(this.outdoorLocation.getKey());
         }

      }
   }

   /**
    * Indoor counterpart of isOutdoorVersionCurrent, matching the building id against
    * indoorVersion.
    */
   public boolean isIndoorVersionCurrent(IndoorBuildingInfo building) {
      String prefix = DownloadStatusManager.getInstance().getPrefix(StatusKey.INDOOR_POI_DATA_STATUS);
      return building != null && building.getBuildingId().equals(this.indoorVersion) && prefix != null;
   }

   /**
    * Outdoor counterpart of reset. It also clears ready, so setOutdoorLocation must be called
    * again before outdoor data can be requested.
    */
   public void release() {
      IndoorJniBridge.parkManagerReset();
      this.ready = false;
      this.outdoorLocation = null;
      this.outdoorTask = null;
      this.outdoorVersion = "";
      this.cityRequest = null;
   }

   /**
    * One HTTP query for a download descriptor: requestType 1 queries by building id and 2 by city
    * id. requestCount counts sends and never decreases, and requesting blocks a second send until
    * onResult runs.
    */
   class PoiRequest extends BaseRequest {
      private String buildingId;
      private String cityId;
      private int requestCount = 0;
      private boolean requesting = false;
      private final int requestType;

      public PoiRequest(int requestType) {
         this.requestType = requestType;
         this.requestParams = new HashMap<>();
      }

      @Override
      public void buildParams() {
         // Adds the id that matches requestType, then the fixed fields that both types share.
         int type = this.requestType;
         if (type != 1) {
            if (type == 2) {
               this.requestParams.put("city_id", this.cityId);
            }
         } else {
            this.requestParams.put("building_id", this.buildingId);
         }

         this.requestParams.put("sv", 9.54F);
         this.requestParams.put("os", "ANDROID");
         this.requestParams.put("md5", "");
      }

      public boolean isRequesting() {
         return this.requesting;
      }

      /**
       * Acts only on a successful, non-empty reply with errno 0 and a data object. It also acts
       * only if this request is still the manager's current one of its type, so a reply that
       * arrives after reset or release is dropped.
       */
      @Override
      public void onResult(boolean success) {
         if (success && !TextUtils.isEmpty(this.response)) {
            try {
               JSONObject response = new JSONObject(this.response);
               if (response.optInt("errno") == 0) {
                  JSONObject data = response.optJSONObject("data");
                  if (data != null) {
                     String fileUrl = data.optString("file_url");
                     String fileMd5 = data.optString("file_md5");
                     String version = data.optString("version");
                     int type = this.requestType;
                     if (type != 1) {
                        if (type == 2 && IndoorPoiDataManager.this.cityRequest == this) {
                           IndoorPoiDataManager.this.downloadOutdoorPoi(this.cityId, version, fileUrl, fileMd5);
                        }
                     } else if (IndoorPoiDataManager.this.buildingRequest == this) {
                        IndoorPoiDataManager.this.downloadIndoorPoi(this.buildingId, version, fileUrl, fileMd5);
                     }
                  }
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         // Runs for every outcome, including failure and bad JSON, so requesting is always cleared
         // and the next send can go ahead.
         Map<String, Object> requestParams = this.requestParams;
         if (requestParams != null) {
            requestParams.clear();
         }

         this.requesting = false;
      }

      /**
       * Ignored while a send is in flight; the count grows only when a send is actually made.
       */
      public void requestBuilding(String buildingId) {
         if (!this.requesting) {
            this.buildingId = buildingId;
            this.requesting = true;
            this.execute(RequestConstants.REQUEST_URL);
            ++this.requestCount;
         }

      }

      public void requestCity(String cityId) {
         if (!this.requesting) {
            this.cityId = cityId;
            this.requesting = true;
            this.execute(RequestConstants.REQUEST_URL);
            ++this.requestCount;
         }

      }

      public int getRequestCount() {
         return this.requestCount;
      }
   }

   /**
    * Holder idiom: the instance is created when getInstance first touches this class.
    */
   private static class SingletonHolder {
      private static final IndoorPoiDataManager instance = new IndoorPoiDataManager();
   }
}
