/*
 * Builds a JSON render description of one bus or subway line for the map's RenderProvider
 * interface. getRenderData resets the shared builder and item counter, then opens a "dataset"
 * array. It appends, in order, the route segment before the ride, the ridden segment, the segment
 * after it, and markers for the start and end stations. Each appended item takes the next value of
 * itemIndex as its "in" field, so skipped items leave no gaps. Line segments carry a nested style
 * object built in a separate JsonBuilder and embedded as its string form.
 */
package app.busline;

import android.graphics.Color;
import android.text.TextUtils;

import com.baidu.platform.comapi.map.provider.RenderProvider;
import com.baidu.platform.comapi.search.BusDetailResult;
import com.baidu.platform.comapi.util.JsonBuilder;

public class BusLineRenderProvider implements RenderProvider {
    private static final String TAG = "a";
    /**
     * Source of the geometry strings, station list, start and end indices and line colour; a null
     * value makes getRenderData skip building entirely.
     */
    private BusDetailResult.OneLineInfo lineInfo;

    /**
     * Position given to the next appended item; it returns to 0 on every reset and rises by one
     * only for items actually written.
     */
    private int itemIndex;
    /**
     * Shared output buffer that every add method appends to; it is replaced by reset at the start
     * of each getRenderData call.
     */
    private JsonBuilder jsonBuilder;

    public BusLineRenderProvider(BusDetailResult.OneLineInfo oneLineInfo) {
        this.lineInfo = oneLineInfo;
        this.itemIndex = 0;
    }

    private void addAfterLine() {
        // Skipped entirely when there is no geometry, so itemIndex does not advance for a missing
        // segment.
        if (!TextUtils.isEmpty(this.lineInfo.afterGeo)) {
            JsonBuilder builder = new JsonBuilder();
            builder.object();
            // The parsed colour passes through swapRedBlue, so the stored number is not plain
            // ARGB; addBeforeLine styles its segment the same way.
            builder.key("color").value(swapRedBlue((long) Color.parseColor("#999999")));
            builder.key("width").value(10);
            builder.key("arrow").value(1);
            builder.key("smooth").value(1);
            builder.key("minl").value(0);
            builder.key("maxl").value(100);
            builder.endObject();
            this.jsonBuilder.object();
            this.jsonBuilder.key("ty").value(2);
            this.jsonBuilder.key("in").value(this.itemIndex);
            this.jsonBuilder.key("geo").value(this.lineInfo.afterGeo);
            this.jsonBuilder.key("style").objectValue(builder.toString());
            this.jsonBuilder.endObject();
            this.itemIndex++;
        }
    }

    private void addBeforeLine() {
        if (!TextUtils.isEmpty(this.lineInfo.beforeGeo)) {
            JsonBuilder builder = new JsonBuilder();
            builder.object();
            builder.key("color").value(swapRedBlue((long) Color.parseColor("#999999")));
            builder.key("width").value(10);
            builder.key("arrow").value(1);
            builder.key("smooth").value(1);
            builder.key("minl").value(0);
            builder.key("maxl").value(100);
            builder.endObject();
            this.jsonBuilder.object();
            this.jsonBuilder.key("ty").value(2);
            this.jsonBuilder.key("in").value(this.itemIndex);
            this.jsonBuilder.key("geo").value(this.lineInfo.beforeGeo);
            this.jsonBuilder.key("style").objectValue(builder.toString());
            this.jsonBuilder.endObject();
            this.itemIndex++;
        }
    }

    /**
     * This order fixes the "in" values: with all three geometries present, before gets 0, open 1
     * and after 2; if beforeGeo is empty, open gets 0 and after 1.
     */
    private void addAllLines() {
        addBeforeLine();
        addOpenLine();
        addAfterLine();
    }

    private void addEndStation() {
        // Nothing is written when the station list is null or empty.
        if (this.lineInfo.getStations() != null && this.lineInfo.getStations().size() > 0) {
            int index = this.lineInfo.endIndex;
            // An out-of-range endIndex falls back to the last station; with five stations and
            // endIndex -1 the marker uses station 4.
            if (index < 0 || index >= this.lineInfo.getStations().size()) {
                index = this.lineInfo.getStations().size() - 1;
            }
            if (index >= 0) {
                this.jsonBuilder.object();
                this.jsonBuilder.key("ud").value(((BusDetailResult.OneLineInfo.Station) this.lineInfo.getStations().get(index)).name);
                this.jsonBuilder.key("ty").value(2);
                this.jsonBuilder.key("nst").value(355);
                this.jsonBuilder.key("fst").value(355);
                this.jsonBuilder.key("of").value(8);
                this.jsonBuilder.key("align").value(2);
                this.jsonBuilder.key("in").value(this.itemIndex);
                this.jsonBuilder.key("geo").value(((BusDetailResult.OneLineInfo.Station) this.lineInfo.getStations().get(index)).geo);
                this.jsonBuilder.endObject();
                this.itemIndex++;
            }
        }
    }

    /**
     * Writes the ridden segment; subway lines get a colour in their style, while other lines get
     * no colour but carry nst and fst values on the item itself.
     */
    private void addOpenLine() {
        if (!TextUtils.isEmpty(this.lineInfo.openGeo)) {
            String color = "#FF3385FF";
            JsonBuilder builder;
            // The non-subway style omits the colour key, and the item adds nst and fst of 223
            // instead.
            if (!this.lineInfo.isSubway) {   // non-subway line
                builder = new JsonBuilder();
                builder.object();
                builder.key("width").value(10);
                builder.key("arrow").value(1);
                builder.key("smooth").value(1);
                builder.key("minl").value(0);
                builder.key("maxl").value(100);
                builder.endObject();

                this.jsonBuilder.object();
                this.jsonBuilder.key("ty").value(2);
                this.jsonBuilder.key("in").value(this.itemIndex);
                this.jsonBuilder.key("nst").value(223);
                this.jsonBuilder.key("fst").value(223);
                this.jsonBuilder.key("geo").value(this.lineInfo.openGeo);
                this.jsonBuilder.key("style").objectValue(builder.toString());
                this.jsonBuilder.endObject();
            } else {
                // An empty lineColor keeps the default colour string.
                if (!TextUtils.isEmpty(this.lineInfo.lineColor)) {
                    color = this.lineInfo.lineColor;
                }

                builder = new JsonBuilder();
                builder.object();
                Color.parseColor("#FF3385FF");
                long longColor;
                // Color.parseColor throws IllegalArgumentException for an unrecognized string, so
                // a malformed lineColor falls back to the default instead of aborting the whole
                // dataset.
                try {
                    longColor = Color.parseColor(color);
                } catch (Exception e) {
                    longColor = Color.parseColor("#FF3385FF");
                }
                builder.key("color").value(swapRedBlue(longColor));
                builder.key("width").value(10);
                builder.key("arrow").value(1);
                builder.key("smooth").value(1);
                builder.key("minl").value(0);
                builder.key("maxl").value(100);
                builder.endObject();

                this.jsonBuilder.object();
                this.jsonBuilder.key("ty").value(2);
                this.jsonBuilder.key("in").value(this.itemIndex);
                this.jsonBuilder.key("geo").value(this.lineInfo.openGeo);
                this.jsonBuilder.key("style").objectValue(builder.toString());
                this.jsonBuilder.endObject();
            }
            // The counter advances once, whichever branch wrote the item.
            this.itemIndex++;
        }
    }

    private void addStartStation() {
        // An out-of-range startIndex falls back to the first station; startIndex 7 on a
        // three-station list uses station 0.
        int index = this.lineInfo.startIndex;
        if (index < 0 || index >= this.lineInfo.getStations().size()) {
            index = 0;
        }
        if (this.lineInfo.getStations() != null && this.lineInfo.getStations().size() > 0) {
            this.jsonBuilder.object();
            this.jsonBuilder.key("ud").value(((BusDetailResult.OneLineInfo.Station) this.lineInfo.getStations().get(index)).name);
            // The start marker uses ty 1 and nst/fst 354, while the end marker uses ty 2 and 355.
            this.jsonBuilder.key("ty").value(1);
            this.jsonBuilder.key("nst").value(354);
            this.jsonBuilder.key("fst").value(354);
            this.jsonBuilder.key("of").value(8);
            this.jsonBuilder.key("align").value(2);
            this.jsonBuilder.key("in").value(this.itemIndex);
            this.jsonBuilder.key("geo").value(((BusDetailResult.OneLineInfo.Station) this.lineInfo.getStations().get(index)).geo);
            this.jsonBuilder.endObject();
            this.itemIndex++;
        }
    }

    /**
     * Must run before each build so repeated getRenderData calls neither append to earlier output
     * nor continue numbering from a previous call.
     */
    private void reset() {
        this.jsonBuilder = new JsonBuilder();
        this.itemIndex = 0;
    }

    @Override
    public String getRenderData() {
        // sth becomes 1 when building throws, which selects the empty-string result below.
        int sth = 0;
        reset();
        if (this.lineInfo != null) {
            try {
                // Opens the outer object and its "dataset" array; every add call below must come
                // between this and endArrayValue.
                this.jsonBuilder.object().key("dataset").arrayValue();
                addAllLines();
                addStartStation();
                addEndStation();
                this.jsonBuilder.endArrayValue();
                this.jsonBuilder.endObject();
            } catch (Exception e) {
                sth = 1;
                e.printStackTrace();
            }
        }
        if (sth == 0) {
            return this.jsonBuilder.getJson();
        }
        return "";
    }

    // Swaps the red and blue bytes of an ARGB color, keeping alpha and green.
    private static long swapRedBlue(long color) {
        // The masks take blue (low byte) and red (third byte) and shift each 16 bits the other
        // way, while alpha and green stay put: for 0xFF112233 the low 32 bits become 0xFF332211.
        // Because parseColor returns an int that is sign-extended to long, and the alpha mask is a
        // sign-extended int too, opaque colours keep their high 32 bits set.
        return ((((0xffL & color) << 16) | ((0xff0000L & color) >> 16)) | (((-16777216) & color) | (65280 & color)));
    }
}
