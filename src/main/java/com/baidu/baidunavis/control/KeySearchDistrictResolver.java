/*
 * Lazily created singleton that turns a district id for keyword search into a type-3 district id.
 * It looks districts up through PoiSearcher, falling back to the roaming and local city ids from
 * NaviSdkFacade and then the located city from NavLocationController. Each step logs what it
 * found.
 */
package com.baidu.baidunavis.control;

public class KeySearchDistrictResolver {
   public static final String TAG = "NavSearchController";
   private boolean enabled = true;
   private static KeySearchDistrictResolver instance = null;

   private KeySearchDistrictResolver() {
   }

   /**
    * The instance is created lazily on the first call and the same object is returned on every
    * later call.
    */
   public static KeySearchDistrictResolver getInstance() {
      if (instance == null) {
         instance = new KeySearchDistrictResolver();
      }

      return instance;
   }

   /**
    * Resolves the district id used for a keyword search. Unless the given id is skipped,
    * it and then the roaming, local and located city ids are tried in turn until one
    * maps to a district of type 3.
    */
   public int getDistrictIdForKeySearch(int districtId) {
      com.baidu.baidunavis.tts.NavLogUtils.log("NavSearchController", "getDistrictIdForKeySearch() districtId=" + districtId);
      boolean resolved;
      // The ids -1 and 1, and any id of 9000 or more, count as already resolved and are returned
      // unchanged with no district lookup; for example, 9001 comes back as 9001.
      if (districtId != -1 && districtId != 1 && districtId < 9000 && districtId < 65536) {
         resolved = false;
      } else {
         resolved = true;
      }

      // cityId starts as the given id, so an id that counted as already resolved flows through to
      // the result unchanged.
      int cityId = districtId;
      if (!resolved) {
         com.baidu.navisdk.model.datastruct.DistrictInfo info = com.baidu.navisdk.poisearch.PoiSearcher.getDistrictById(districtId);
         if (info == null) {
            com.baidu.baidunavis.tts.NavLogUtils.log("NavSearchController", "getDistrictIdForKeySearch()1 district info is null. ");
         } else {
            com.baidu.baidunavis.tts.NavLogUtils.log("NavSearchController", "getDistrictIdForKeySearch()1 di.type=" + info.type + ", di.id=" + info.id + ", name=" + info.name);
         }

         // Only type 3 is taken directly. A type-4 district is climbed exactly one level, and its
         // parent is used only if that parent is type 3. Any other type, or no info at all, falls
         // through to the fallbacks.
         if (info != null && info.type == 3) {
            cityId = info.id;
            resolved = true;
         } else if (info != null && info.type == 4) {
            // The parent is looked up from info.id, the district's own id, rather than from the
            // districtId passed in.
            com.baidu.navisdk.model.datastruct.DistrictInfo parent = com.baidu.navisdk.poisearch.PoiSearcher.getParentDistrict(info.id);
            if (parent != null && parent.type == 3) {
               cityId = parent.id;
               resolved = true;
            }
         }
      }

      // Each fallback runs only while nothing has resolved, so the first type-3 match wins in the
      // order given id, roaming city, local city, located city.
      if (!resolved) {
         // Unlike the given id, the fallbacks never climb from type 4; only a direct type-3 match
         // counts.
         int roamId = com.baidu.baidunavis.NaviSdkFacade.getInstance().getRoamCityId();
         com.baidu.navisdk.model.datastruct.DistrictInfo roamInfo = com.baidu.navisdk.poisearch.PoiSearcher.getDistrictById(roamId);
         if (roamInfo == null) {
            com.baidu.baidunavis.tts.NavLogUtils.log("NavSearchController", "getDistrictIdForKeySearch()2 district info is null. roamID=" + roamId);
         } else {
            com.baidu.baidunavis.tts.NavLogUtils.log("NavSearchController", "getDistrictIdForKeySearch()2 di.type=" + roamInfo.type + ", di.id=" + roamInfo.id + ", name=" + roamInfo.name + ", roamID=" + roamId);
         }

         // cityId takes the id field of the looked-up district rather than roamId itself.
         if (roamInfo != null && roamInfo.type == 3) {
            cityId = roamInfo.id;
            resolved = true;
         }
      }

      if (!resolved) {
         int curLocalCityId = com.baidu.baidunavis.NaviSdkFacade.getInstance().getCurrentLocalCityId();
         com.baidu.navisdk.model.datastruct.DistrictInfo localInfo = com.baidu.navisdk.poisearch.PoiSearcher.getDistrictById(curLocalCityId);
         if (localInfo == null) {
            com.baidu.baidunavis.tts.NavLogUtils.log("NavSearchController", "getDistrictIdForKeySearch()3 district info is null. curLocalCityId=" + curLocalCityId);
         } else {
            com.baidu.baidunavis.tts.NavLogUtils.log("NavSearchController", "getDistrictIdForKeySearch()3 di.type=" + localInfo.type + ", di.id=" + localInfo.id + ", name=" + localInfo.name + ", curLocalCityId=" + curLocalCityId);
         }

         if (localInfo != null && localInfo.type == 3) {
            cityId = localInfo.id;
            resolved = true;
         }
      }

      if (!resolved) {
         int locId = com.baidu.baidunavis.control.NavLocationController.getInstance().getLocationCityId();
         // A located city id of 0 or less is never looked up and is logged as if its district info
         // were null.
         if (locId > 0) {
            com.baidu.navisdk.model.datastruct.DistrictInfo locInfo = com.baidu.navisdk.poisearch.PoiSearcher.getDistrictById(locId);
            if (locInfo == null) {
               com.baidu.baidunavis.tts.NavLogUtils.log("NavSearchController", "getDistrictIdForKeySearch()4 district info is null. locID=" + locId);
            } else {
               com.baidu.baidunavis.tts.NavLogUtils.log("NavSearchController", "getDistrictIdForKeySearch()4 di.type=" + locInfo.type + ", di.id=" + locInfo.id + ", name=" + locInfo.name + ", locID=" + locId);
            }

            if (locInfo != null && locInfo.type == 3) {
               cityId = locInfo.id;
               resolved = true;
            }
         } else {
            com.baidu.baidunavis.tts.NavLogUtils.log("NavSearchController", "getDistrictIdForKeySearch()4 district info is null. locID=" + locId);
         }
      }

      // If no step finds a type-3 district, the caller's original id is returned as is.
      int result = districtId;
      // Example: given 5000, if it is type 4 with a type-3 parent 4000, the result is 4000. If
      // neither it nor any fallback yields type 3, 5000 comes back unchanged.
      if (resolved) {
         result = cityId;
      }

      com.baidu.baidunavis.tts.NavLogUtils.log("NavSearchController", "getDistrictIdForKeySearch() newDistrictId=" + result);
      return result;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }
}
