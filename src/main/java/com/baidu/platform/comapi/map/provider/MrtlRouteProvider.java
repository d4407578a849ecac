/*
 * Turns one route of an Mrtl message into JSON render data for the map engine. The constructor
 * picks route oriNo, takes the link list of its first leg, merges adjacent links that share name
 * and status, and computes a bounding box over all shape points after converting them with
 * CoordinateUtil.gcj02Tobd09mc. getRenderData then builds a fresh JSON object. addPath emits one
 * styled path per merged link and records each path. The focus flag then adds either a "labelset"
 * of link names or an "mcar" entry carrying idx. setFocus, cleanFocus and setIdx only take effect
 * on the next getRenderData call.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.entity.pb.Mrtl;
import com.baidu.entity.pb.MrtlPoint;
import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.util.JsonBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MrtlRouteProvider {

    public static final String IS_NEED_ROUTE_ANIMATE = "isNeedRouteAnimate";
    public static final String DELAY_TIME = "delayTime";
    public static final String DURACTION_TIME = "durationTime";
    public static final String EASING_CURVE = "easingCurve";
    public static final String START_VALUE = "startValue";
    public static final String END_VALUE = "endValue";
    public static final int SHOW_ARROW_LINE_MAX_LEVEL = 22;
    // 大于等于13 显示挤压箭头
    public static final int SHOW_ARROR_LINE_MIN_LEVEL = 13;
    //  <= 12 不显示挤压箭头
    public static final int NO_SHOW_ARROR_LINE_MAX_LEVEL = 12;
    public static final int NO_SHOW_ARROR_LINE_MIN_LEVEL = 3;

    /**
     * Lower-left and upper-right corners of the converted route, filled by initBoundPoint and
     * shared by reference with every ComplexPt built in addPath.
     */
    public Point mLL = new Point();
    public Point mRu = new Point();
    private int idx;
    private int oriNo;
    /**
     * Index of the link currently being emitted; addPath sets it before each style call so
     * addOnePath can write it as "in".
     */
    int mNodeCount = 0;
    private JsonBuilder mJsonBuilder;
    private boolean isFocus;
    /**
     * One integer path per merged link, appended in link order by addPath and read by position in
     * addRouteLegData.
     */
    private ArrayList<ArrayList<Integer>> paths = new ArrayList<>();
    public Mrtl mrtl;
    /**
     * Merged links of leg 0 of the selected route; set by initBoundPoint and used for both the
     * styled paths and the labels.
     */
    List<Mrtl.RouteInfo.LegInfo.LinkInfo> linkInfoList;

    public MrtlRouteProvider(Mrtl mrtl, int oriNo) {
        this.mrtl = mrtl;
        this.oriNo = oriNo;
        initBoundPoint();
    }

    /**
     * Writes "labelset", one entry per merged link with its path, its name decoded as GBK under
     * "tx" and its level. It reads paths.get(i) for each link, so addPath must have run first.
     */
    private void addRouteLegData() {
        int size = linkInfoList.size();
        mJsonBuilder.key("labelset").arrayValue();
        for (int i = 0; i < size; ++i) {
            mJsonBuilder.object();
            mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(paths.get(i)));
            try {
                mJsonBuilder.key("tx").value(linkInfoList.get(i).getName().toString("GBK"));
            } catch (UnsupportedEncodingException e) {
            }
            mJsonBuilder.key("level").value(linkInfoList.get(i).getLevel());
            mJsonBuilder.endObject();
        }
        mJsonBuilder.endArrayValue();
    }

    /**
     * Non-focused routes carry an "mcar" object with the id set through setIdx and a fixed status
     * of 1.
     */
    private void addMultiRouteInfo(){
        mJsonBuilder.key("mcar").object();
        mJsonBuilder.key("id").value(idx);
        mJsonBuilder.key("status").value(1);
        mJsonBuilder.endObject();
    }

    public void setFocus(){
        isFocus = true;
    }

    public void cleanFocus(){
        isFocus = false;
    }

    public void setIdx(int idx){
        this.idx = idx;
    }

    /**
     * Recomputes linkInfoList and the bounds. Shape coordinates are stored scaled by 100000, so an
     * x of 11639000 becomes 116.39 before conversion.
     */
    public void initBoundPoint() {
        // Holds minX, maxX, maxY, minY in that order; all zeros means no point has been seen yet,
        // so the first point seeds every slot.
        long[] tmp = {0, 0, 0, 0};
        linkInfoList = adustLinkInfoList(mrtl.getRouteinfo(oriNo).getLeginfo(0).getLinkinfoList());
        int size = linkInfoList.size();

        for (int i = 0; i < size; ++i) {

            for (int j = 0; j < linkInfoList.get(i).getShapeCount(); ++j) {
                MrtlPoint point = linkInfoList.get(i).getShape(j);
                Point tmpPt = CoordinateUtil.gcj02Tobd09mc((double)point.getX() / 100000.0f, (double)point.getY() / 100000.0f);

                if (tmp[0] == 0 && tmp[1] == 0 && tmp[2] == 0 && tmp[3] == 0) {
                    tmp[0] = tmpPt.getIntX();
                    tmp[3] = tmpPt.getIntY();
                    tmp[1] = tmp[0];
                    tmp[2] = tmp[3];
                } else {
                    if (tmp[0] >= tmpPt.getIntX()) {
                        tmp[0] = tmpPt.getIntX();
                    }

                    if (tmp[1] <= tmpPt.getIntX()) {
                        tmp[1] = tmpPt.getIntX();
                    }

                    if (tmp[2] <= tmpPt.getIntY()) {
                        tmp[2] = tmpPt.getIntY();
                    }

                    if (tmp[3] >= tmpPt.getIntY()) {
                        tmp[3] = tmpPt.getIntY();
                    }
                }
            }
        }
        // Lower-left takes minimum x and minimum y (slots 0 and 3); upper-right takes maximum x
        // and maximum y (slots 1 and 2).
        mLL.setIntX((int) tmp[0]);
        mLL.setIntY((int) tmp[3]);
        mRu.setIntX((int) tmp[1]);
        mRu.setIntY((int) tmp[2]);
    }
    @SuppressWarnings("unchecked")
    public void addPath() {
        // Opens "dataset"; addOnePath writes one object per link into this array before it is
        // closed below.
        int size = linkInfoList.size();
        mJsonBuilder.key("dataset").arrayValue();


        for (int i = 0; i < size; ++i) {
            // Each link becomes its own ComplexPt with a single point list, so each produced path
            // covers only that link's shape points.
            ComplexPt cpt = new ComplexPt();
            cpt.eType = 2;
            cpt.mLL = mLL;
            cpt.mRu = mRu;
            cpt.mGeoPt = new ArrayList<>();
            ArrayList<com.baidu.platform.comapi.basestruct.Point> list = new ArrayList<>();

            for(int j = 0; j < linkInfoList.get(i).getShapeCount(); ++j) {
                com.baidu.platform.comapi.basestruct.Point bdPt
                        = CoordinateUtil.gcj02Tobd09mc( (double)linkInfoList.get(i).getShape(j).getX()/100000.0f
                                                        ,(double)linkInfoList.get(i).getShape(j).getY()/100000.0f);
                list.add(bdPt);

            }

            cpt.mGeoPt.add(list);
            // Stored before the style call so the emitted "in" value equals this link's index.
            mNodeCount = i;

            ArrayList<Integer> path = cpt.toIntArray();

            // The focus flag chooses the style table and the link status picks the row; any status
            // other than 1 to 4 falls to the default row.
            if(isFocus) {
                addFocusITSStyle(path,linkInfoList.get(i).getStatus());
            }else {
                addUnFocusITSStyle(path, linkInfoList.get(i).getStatus());
            }
            paths.add(path);
        }
        mJsonBuilder.endArrayValue();
    }

    /**
     * Focused routes get four distinct style ids per status: the first two for the zoom 3 to 12
     * band, the last two for the zoom 13 to 22 band, as mapped in addLineArrowStyle.
     */
    private void addFocusITSStyle(List<Integer> path, int status) {
        switch (status) {
            case 1:
                addOnePath(path, 73, 77, 160, 161);
                break;
            case 2:
                addOnePath(path, 74, 78, 164, 165);
                break;
            case 3:
                addOnePath(path,75,79,162,163);
                break;
            case 4:
                addOnePath(path,136,137,158,159);
                break;
            default:
                addOnePath(path, 123,124,156,157);
                break;
        }
    }

    /**
     * Unfocused routes use one id in every slot, so the line looks the same at all zoom levels and
     * only varies with status.
     */
    private void addUnFocusITSStyle(List<Integer> path, int status) {
        switch (status) {
            case 1:
                addOnePath(path, 228, 228, 228, 228);
                break;
            case 2:
                addOnePath(path, 230, 230, 230, 230);
                break;
            case 3:
                addOnePath(path, 229, 229, 229, 229);
                break;
            case 4:
                addOnePath(path, 227, 227, 227, 227);
                break;
            default:
                addOnePath(path, 226, 226, 226, 226);
                break;
        }
    }

    /**
     * Emits one dataset entry: "ty" fixed at 2, "in" set to mNodeCount, the path, and a
     * "difflevel" style array.
     */
    private void addOnePath(List<Integer> path, int widenst, int widefst, int nst, int fst) {
        mJsonBuilder.object();
        mJsonBuilder.key("ty").value(2);
        mJsonBuilder.key("in").value(mNodeCount);
        mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(path));
        addLineArrowStyle(widenst, widefst, nst, fst);
        mJsonBuilder.endObject();
    }

    /**
     * Builds a two-element array: levels 13 to 22 use nst and fst, levels 3 to 12 use widenst and
     * widefst. If building the JSON throws, no "difflevel" key is added.
     */
    private void addLineArrowStyle(int widenst, int widefst, int nst, int fst) {
        try {
            JsonBuilder builder = new JsonBuilder();
            builder.arrayValue();
            JSONObject obj = new JSONObject();
            obj.put("maxl", SHOW_ARROW_LINE_MAX_LEVEL);
            obj.put("minl", SHOW_ARROR_LINE_MIN_LEVEL);
            obj.put("fst", fst);
            obj.put("nst", nst);
            builder.objectValue(obj.toString());
            JSONObject obj2 = new JSONObject();
            obj2.put("maxl", NO_SHOW_ARROR_LINE_MAX_LEVEL);
            obj2.put("minl", NO_SHOW_ARROR_LINE_MIN_LEVEL);
            obj2.put("fst", widefst);
            obj2.put("nst", widenst);
            builder.objectValue(obj2.toString());
            builder.endArrayValue();
            mJsonBuilder.key("difflevel").objectValue(builder.getJson());
        } catch (Exception e) {
        }
    }

    /**
     * Starts a new JsonBuilder on every call, so the output never mixes with JSON from an earlier
     * call.
     */
    public String getRenderData(boolean needAnimate) {
        mJsonBuilder = new JsonBuilder();
        mJsonBuilder.object();
        addPath();
        if(isFocus) {
            addRouteLegData();
        } else {
            addMultiRouteInfo();
        }

        // When requested, appends animation parameters: no delay, a duration of 250, curve 2, and
        // a value running from 0 to 1.
        if (needAnimate) {
            mJsonBuilder.key(IS_NEED_ROUTE_ANIMATE).value(1);
            mJsonBuilder.key(DELAY_TIME).value(0);
            mJsonBuilder.key(DURACTION_TIME).value(250);
            mJsonBuilder.key(EASING_CURVE).value(2);
            mJsonBuilder.key(START_VALUE).value(0.000000);
            mJsonBuilder.key(END_VALUE).value(1.000000);
        }
        mJsonBuilder.endObject();
        return mJsonBuilder.getJson();
    }

    public int getOriNo() {
        return oriNo;
    }

    /**
     * Merges runs of consecutive links with equal status and equal name into one link whose shapes
     * are the run's shapes in order. Only name, status and shapes are copied. For links A, A, B
     * the result is two links, and the first holds the shapes of links 0 and 1.
     */
    List<Mrtl.RouteInfo.LegInfo.LinkInfo> adustLinkInfoList(List<Mrtl.RouteInfo.LegInfo.LinkInfo> linkinfoList) {
        int size = linkinfoList.size();
        List<Mrtl.RouteInfo.LegInfo.LinkInfo> dstInfo = new ArrayList<>();

        int i = 0;

        while (i < size) {
            Mrtl.RouteInfo.LegInfo.LinkInfo newLinkInfo = new Mrtl.RouteInfo.LegInfo.LinkInfo();
            newLinkInfo.setName(linkinfoList.get(i).getName());
            newLinkInfo.setStatus(linkinfoList.get(i).getStatus());
            for (int j = 0; j < linkinfoList.get(i).getShapeCount(); ++j) {
                newLinkInfo.addShape(linkinfoList.get(i).getShape(j));
            }

            // The inner scan stops at the first differing link and resumes the outer loop there.
            // If the run reaches the last link, i moves past the end and the outer loop ends.
            if (i != size - 1) {
                for(int k = i + 1; k < size; ++k) {
                    if (linkinfoList.get(k).getStatus() != newLinkInfo.getStatus() ||
                            !linkinfoList.get(k).getName().equals(newLinkInfo.getName())) {
                        i = k;
                        break;
                    }

                    for (int m = 0; m < linkinfoList.get(k).getShapeCount(); ++m) {
                        newLinkInfo.addShape(linkinfoList.get(k).getShape(m));
                    }

                    if (k == size - 1) {
                        i = k + 1;
                    }
                }
            } else {
                ++i;
            }
            dstInfo.add(newLinkInfo);
        }
        return dstInfo;
    }
}
