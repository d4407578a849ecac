/*
 * Holds page-load options as mutable public fields. Most options come as a pair: a containsX flag
 * recording whether a value was supplied, plus the value itself. The class is abstract, so only
 * subclasses are instantiated, and every field is read and written directly. toString renders most
 * fields as text. It leaves out containsUnused, containsBackFromPhotoView,
 * isBackFromPhotoViewDefault, extraText, backPageLandscape and extraTag.
 */
package route.loadparams;

public abstract class BaseLoadParams {

    /**
     * The flag is what tells a default apart from a supplied value. An entry of 4 may be the
     * default or may have been set explicitly.
     */
    public boolean   containsEntry                  = false;
    public int       entry                          = 4;
    public boolean   containsPrefer                 = false;
    /**
     * prefer and subPrefer both depend on the single containsPrefer flag.
     */
    public int       prefer                         = 0;
    public int       subPrefer                      = 0;
    public boolean   containsExtSrc                 = false;
    /**
     * Null until set. toString wraps it in quotes, so an unset value prints as 'null'.
     */
    public String     extSrc                         = null;
    public boolean   containsBackFromProNav         = false;
    public boolean   backFromProNav                 = false;
    public boolean   containsBackFromLightNav       = false;
    public boolean   backFromLightNav               = false;
    public boolean   containsBackFromCommuteNav     = false;
    public boolean   backFromCommuteNav             = false;
    public boolean   containsBackFromFakeNav        = false;
    public boolean   backFromFakeNav                = false;
    public boolean   containsBackFromSelectPoint    = false;
    public boolean   backFromSelectPoint            = false;
    public boolean   containsBackFromFavoritePage   = false;
    public boolean   backFromFavoritePage           = false;
    public boolean   containsBackFromOther          = false;
    public boolean   backFromOther                  = false;
    public boolean   containsNeedRefresh            = false;
    public boolean   needRefresh                    = false;
    public boolean   containsHasUpdate              = false;
    public boolean   hasUpdate                      = false;
    public boolean   containsHasRouteResult         = false;
    public boolean   hasRouteResult                 = false;
    public boolean   containsFromVoice              = false;
    public boolean   fromVoice                      = false;
    public boolean   containsBackFromNavResult      = false;
    public boolean   backFromNavResult              = false;
    /**
     * arriveDest and routeIndex have no contains flags. routeIndex starts at -1 rather than 0.
     */
    public boolean   arriveDest                     = false;
    public int       routeIndex                     = -1;
    public boolean   containsPoiFromBaiduMap        = false;
    public boolean   poiFromBaiduMap                = false;
    /**
     * This flag has no value field paired with it.
     */
    public boolean   containsUnused                 = false;
    public boolean   containsCityName               = false;
    /**
     * cityName, cityId, pointX, pointY, name and routeUniqId have no initializers, so they start
     * as null, 0 or 0.0. Only their contains flags mark them as set.
     */
    public String    cityName;
    public boolean   containsCityId                 = false;
    public int      cityId;
    public boolean   containsPointX                 = false;
    /**
     * pointX and pointY each have their own flag, so one coordinate can be marked as set without
     * the other.
     */
    public double    pointX;
    public boolean   containsPointY                 = false;
    public double    pointY;
    public boolean   containsName                   = false;
    public String    name;
    public boolean   containsRouteUniqId            = false;
    public String    routeUniqId;
    public boolean   containsBackFromPhotoView      = false;
    public boolean   backFromPhotoView              = false;
    /**
     * A third photo-view flag beside the contains/value pair; toString prints only
     * backFromPhotoView.
     */
    public boolean   isBackFromPhotoViewDefault     = false;
    /**
     * extraText and extraTag start as null and have no contains flags.
     */
    public String extraText;
    /**
     * Like arriveDest, this flag has no contains companion.
     */
    public boolean   backPageLandscape              = false;
    public String extraTag;

    @Override
    public String toString() {
        // The labels add an "is" prefix that the field names lack. For example, containsEntry
        // prints as isContainsEntry and needRefresh as isNeedRefresh, so the keys in the printed
        // text do not match the field names.
        return "BaseLoadParams{" +
                "isContainsEntry=" + containsEntry +
                ", entry=" + entry +
                ", isContainsPrefer=" + containsPrefer +
                ", prefer=" + prefer +
                ", subPrefer=" + subPrefer +
                ", isContainsExtSrc=" + containsExtSrc +
                ", extSrc='" + extSrc + '\'' +
                ", isContainsBackFromProNav=" + containsBackFromProNav +
                ", isBackFromProNav=" + backFromProNav +
                ", isContainsBackFromLightNav=" + containsBackFromLightNav +
                ", isBackFromLightNav=" + backFromLightNav +
                ", isContainsBackFromCommuteNav=" + containsBackFromCommuteNav +
                ", isBackFromCommuteNav=" + backFromCommuteNav +
                ", isContainsBackFromFakeNav=" + containsBackFromFakeNav +
                ", isBackFromFakeNav=" + backFromFakeNav +
                ", isContainsBackFromSelectPoint=" + containsBackFromSelectPoint +
                ", isBackFromSelectPoint=" + backFromSelectPoint +
                ", isContainsBackFromFavoritePage=" + containsBackFromFavoritePage +
                ", isBackFromFavoritePage=" + backFromFavoritePage +
                ", isContainsBackFromOther=" + containsBackFromOther +
                ", isBackFromOther=" + backFromOther +
                ", isContainsNeedRefresh=" + containsNeedRefresh +
                ", isNeedRefresh=" + needRefresh +
                ", isContainsHasUpdate=" + containsHasUpdate +
                ", isHasUpdate=" + hasUpdate +
                ", isContainsHasRouteResult=" + containsHasRouteResult +
                ", isHasRouteResult=" + hasRouteResult +
                ", isContainsFromVoice=" + containsFromVoice +
                ", isFromVoice=" + fromVoice +
                ", isContainsBackFromNavResult=" + containsBackFromNavResult +
                ", isBackFromNavResult=" + backFromNavResult +
                ", isArriveDest=" + arriveDest +
                ", routeIndex=" + routeIndex +
                ", isContainsPoiFromBaiduMap=" + containsPoiFromBaiduMap +
                ", isPoiFromBaiduMap=" + poiFromBaiduMap +
                ", isContainsCityName=" + containsCityName +
                ", cityName=" + cityName +
                ", isContainsCityId=" + containsCityId +
                ", cityId=" + cityId +
                ", isContainsPointX=" + containsPointX +
                ", pointX=" + pointX +
                ", isContainsPointY=" + containsPointY +
                ", pointY=" + pointY +
                ", isContainsName=" + containsName +
                ", name=" + name +
                ", isContainsRouteUniqId=" + containsRouteUniqId +
                ", routeUniqId=" + routeUniqId +
                ", isBackFromPhotoView=" + backFromPhotoView +
                '}';
    }
}
