/*
 * Turns the steps of a walking route leg into a flat list of WalkSegment values for one route
 * mode. buildSegments checks each step with hasFlaggedLink. A step whose links carry none of the
 * watched attribute bits becomes one segment holding the step's whole path. A flagged step goes
 * through splitByLinks, which cuts the step's path at each link's end index, using slicePoints.
 * Each piece then records which bits its link carries.
 */
package com.baidu.platform.comapi.util.quareto;

import com.baidu.entity.pb.WalkPlan.Routes.Legs;
import com.baidu.entity.pb.WalkPlan.Routes.Legs.Steps;
import com.baidu.entity.pb.WalkPlan.Routes.Legs.Steps.Links;
import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.ArrayList;
import java.util.List;

public class WalkSegmenter {
    /**
     * Tag passed to every SwitchableLog.debug call in this class.
     */
    private static final String TAG;

    public WalkSegmenter() {
    }

    // Returns true as soon as a link carries one of the flagged attributes; a link without attributes resets the result
    private static boolean hasFlaggedLink(Steps segment, int modeIndex) {
        List<Links> linkList = segment.getLinksList();
        boolean matchesMode = false;
        boolean flagged = false;

        for(int linkIndex = 0; linkIndex < linkList.size(); ++linkIndex) {
            if(linkList.get(linkIndex).hasLinkAttr()) {
                int linkAttr = linkList.get(linkIndex).getLinkAttr();
                SwitchableLog.debug(TAG, "linkAttr:" + linkAttr);
                boolean hasBit80 = (linkAttr & LinkAttrFlags.ATTR_BIT_80) == LinkAttrFlags.ATTR_BIT_80;
                boolean hasBit40 = (linkAttr & LinkAttrFlags.ATTR_BIT_40) == LinkAttrFlags.ATTR_BIT_40;
                boolean hasBit4 = (linkAttr & LinkAttrFlags.ATTR_BIT_04) == LinkAttrFlags.ATTR_BIT_04;
                // modeIndex 0 checks bit 16 and modeIndex 1 checks bit 32, while any other value,
                // such as 2, checks neither. For example, linkAttr 48 flags the step in mode 0. In
                // mode 2 it does not, because bits 4, 64 and 128 are clear.
                if(modeIndex == 0) {
                    matchesMode = (linkAttr & LinkAttrFlags.ATTR_BIT_10) == LinkAttrFlags.ATTR_BIT_10;
                } else if(modeIndex == 1) {
                    matchesMode = (linkAttr & LinkAttrFlags.ATTR_BIT_20) == LinkAttrFlags.ATTR_BIT_20;
                }

                if(matchesMode || hasBit40 || hasBit80 || hasBit4) {
                    flagged = true;
                }

                if(flagged) {
                    return flagged;
                }
            } else {
                flagged = false;
            }
        }

        return flagged;
    }

    /**
     * Keeps step order, so each step's segments follow the previous step's segments. Every segment
     * stores its step's index in stepIndex.
     */
    public static ArrayList<WalkSegment> buildSegments(Legs walkTrip, int modeIndex) {
        ArrayList<WalkSegment> segmentArray = new ArrayList<>();

        for(int stepCount = 0; stepCount < walkTrip.getStepsCount(); ++stepCount) {
            Steps step = walkTrip.getStepsList().get(stepCount);
            List<Links> links = step.getLinksList();

            // This loop only logs each link's fields, and it changes nothing.
            for(int linkIndex = 0; linkIndex < links.size(); ++linkIndex) {
                Links link = links.get(linkIndex);
                String idText = "id:" + link.getId();
                String idxText = "idx:" + link.getIdx();
                String lengthText = "length:" + link.getLength();
                String attrText = "link_attr:" + link.getLinkAttr();
                String linkText = idText + idxText + lengthText + attrText;
                SwitchableLog.debug(TAG, "step:" + stepCount + "link:" + linkIndex + "-->" + linkText);
            }

            if(!hasFlaggedLink(step, modeIndex)) {
                WalkSegment segment = new WalkSegment();
                // An unflagged step keeps its spath list exactly as given, with every flag false.
                // Split pieces instead get re-encoded points from ComplexPt.toIntArray.
                segment.points = step.getSpathList();
                segment.matchesMode = false;
                segment.hasBit4 = false;
                segment.hasBit40 = false;
                segment.hasBit80 = false;
                segment.stepIndex = stepCount;
                segmentArray.add(segment);
            } else {
                ArrayList<WalkSegment> byLink = splitByLinks(step, stepCount, modeIndex);

                for(int segmentIndex = 0; segmentIndex < byLink.size(); ++segmentIndex) {
                    segmentArray.add(byLink.get(segmentIndex));
                }
            }
        }

        SwitchableLog.debug(TAG, "link size:" + segmentArray.size());
        return segmentArray;
    }

    /**
     * Copies the points from startIndex to endIndex inclusive, taken from the first point list of
     * segPt only. Indices past that list's end are skipped. The result is empty when mGeoPt is
     * null or empty, or when startIndex is greater than endIndex. For example, start 3 and end 6
     * on a 5-point list returns points 3 and 4.
     */
    private static ArrayList<Point> slicePoints(ComplexPt segPt, int startIndex, int endIndex) {
        ArrayList<Point> ptList = new ArrayList<>();
        ArrayList<ArrayList<Point>> mGeoPt = segPt.mGeoPt;
        if(mGeoPt == null || mGeoPt.size() == 0) {
            return ptList;
        }

        ArrayList<Point> firstLayer = segPt.mGeoPt.get(0);

        for(int index = startIndex; index <= endIndex; ++index) {
            if(index < firstLayer.size()) {
                ptList.add(firstLayer.get(index));
            }
        }

        return ptList;
    }

    /**
     * Treats each link's idx as the index of that link's last point in the step path. Each link
     * takes the points from just after the previous link's end up to its own idx. For example, idx
     * values 2 and 5 give points 0–2 and then 3–5. Neighbouring pieces therefore do not share
     * their joining point.
     */
    private static ArrayList<WalkSegment> splitByLinks(Steps segment, int stepIndex, int modeIndex) {
        ArrayList<WalkSegment> segList = new ArrayList<>();
        ComplexPt walkComplex = ComplexPt.createComplexPt(segment.getSpathList());
        List<Links> linkList = segment.getLinksList();
        int startIndex = 0;

        for(int linkCount = 0; linkCount < linkList.size(); ++linkCount) {
            Links walkLink = linkList.get(linkCount);
            int linkIndex = walkLink.getIdx();
            int linkAttr = walkLink.getLinkAttr();
            ArrayList<ArrayList<Point>> pairList = new ArrayList<>();
            ArrayList<Point> linkPairList = slicePoints(walkComplex, startIndex, linkIndex);
            pairList.add(linkPairList);
            ComplexPt linkComplex = new ComplexPt();
            // Each piece copies the whole step's mLL, mRu and eType rather than computing its own
            // from its points.
            linkComplex.mLL = walkComplex.mLL;
            linkComplex.mRu = walkComplex.mRu;
            linkComplex.eType = walkComplex.eType;
            linkComplex.mGeoPt = pairList;
            WalkSegment linkSegment = new WalkSegment();
            linkSegment.hasBit4 = (linkAttr & LinkAttrFlags.ATTR_BIT_04) == LinkAttrFlags.ATTR_BIT_04;
            linkSegment.hasBit80 = (linkAttr & LinkAttrFlags.ATTR_BIT_80) == LinkAttrFlags.ATTR_BIT_80;
            linkSegment.hasBit40 = (linkAttr & LinkAttrFlags.ATTR_BIT_40) == LinkAttrFlags.ATTR_BIT_40;
            boolean matchesMode = false;
            // This is the same mode rule as in hasFlaggedLink: bit 16 counts only in mode 0, and
            // bit 32 only in mode 1.
            if((linkAttr & LinkAttrFlags.ATTR_BIT_10) == LinkAttrFlags.ATTR_BIT_10 && modeIndex == 0) {
                matchesMode = true;
            }

            if((linkAttr & LinkAttrFlags.ATTR_BIT_20) == LinkAttrFlags.ATTR_BIT_20 && modeIndex == 1) {
                matchesMode = true;
            }

            linkSegment.matchesMode = matchesMode;
            linkSegment.points = linkComplex.toIntArray();
            linkSegment.stepIndex = stepIndex;
            segList.add(linkSegment);
            // The next link starts at the point after this link's idx.
            startIndex = linkIndex + 1;
        }

        return segList;
    }

    static {
        TAG = "a";
    }

    /**
     * Holds one output piece: its encoded points, the index of its source step, and which watched
     * bits its link carries. matchesMode is true when the bit for the requested mode was set.
     */
    public static class WalkSegment {
        public boolean hasBit4;
        public boolean hasBit40;
        public boolean matchesMode;
        public boolean hasBit80;
        public List<Integer> points;
        public int stepIndex;

        public WalkSegment() {
        }
    }

    /**
     * These values are meant for modeIndex. Only 0 and 1 select an attribute bit; 2 selects none.
     */
    public class RouteModeConstants {
        public static final int MODE_FIRST = 0;
        public static final int MODE_SECOND = 1;
        public static final int MODE_THIRD = 2;

    }

    /**
     * These are the bit masks tested against a link's linkAttr value.
     */
    public class LinkAttrFlags {
        public static final int ATTR_BIT_04 = 4;
        public static final int ATTR_BIT_10 = 16;
        public static final int ATTR_BIT_20 = 32;
        public static final int ATTR_BIT_40 = 64;
        public static final int ATTR_BIT_80 = 128;

    }
}
