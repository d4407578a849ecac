package com.baidu.wnplatform.util;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.tools.AppTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads result.txt from the BaiduMap folder on the compatible sdcard path, keeps lines of exactly
 * five space-separated fields, sorts them by distance and logs each one.
 */
public class WalkResultLoader {
    private ArrayList<String> lines;
    private ArrayList<ResultEntry> entries;
    private String basePath;

    private static class InstanceHolder {
        static final WalkResultLoader INSTANCE = new WalkResultLoader();
    }

    public static WalkResultLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public WalkResultLoader() {

    }

    private String getBasePath() {
        basePath = SysOSAPIv2.getInstance().getCompatibleSdcardPath() + File.separator + "BaiduMap" + File.separator;
        return basePath;
    }

    public class ResultEntry implements Comparable<ResultEntry> {
        int index;
        String content;
        double distance;
        Point point;

        public ResultEntry() {

        }

        @Override
        public int compareTo(ResultEntry o) {
            if (this.distance >= o.distance) {
                return 1;
            }
            return -1;
        }
    }

	/**
	 * Needs lines and entries to be non-null, so call only from loadResults. A line with any other
	 * field count is skipped, but its number still counts in the index.
	 */
	private void parseResultLines() {
	    if (entries != null) {
	        entries.clear();
        }
        for (int i = 0; i < lines.size(); i++) {
            String entryStr = lines.get(i);
            String[] items = entryStr.split(" ");
            if (items.length == 5) {
                // The first field must be "x_y". If there is no underscore, world[1] throws, and
                // the catch in loadResults ends the parse.
                String[] world = items[0].split("_");
                double worldX = Double.parseDouble(world[0]);
                double worldY = Double.parseDouble(world[1]);
                Point worldPoint = new Point(worldX, worldY);
                // Fields 2 and 3 are GCJ-02 coordinates, converted to BD09 Mercator so both points
                // share one plane for the distance.
                Point mcPoint = CoordinateUtil.gcj02Tobd09mc(Double.parseDouble(items[2]), Double.parseDouble(items[3]));
                double w2m = AppTools.getDistanceByMc(worldPoint, mcPoint);
                ResultEntry entry = new ResultEntry();
                entry.index = i;
                entry.content = items[0];
                entry.distance = w2m;
                entry.point = mcPoint;
                entries.add(entry);
            }
        }
        // Sorting runs before logging, so the logged j is the rank by distance, not the line's
        // position in the file.
        Collections.sort(entries);
        for (int j =0; j< entries.size(); j ++) {
            ResultEntry entry = entries.get(j);
            // An entry at distance 30 or less is tagged OOKK in the log.
            if (entry.distance > 30) {
                SwitchableLog.f("vpsTest", "in:" + j + "content:" + entry.content + "dis:" + String.format("%.2f", entry.distance) + " mc:" + entry.point.getIntX() + "," +entry.point.getIntY() );
            }
            else
                SwitchableLog.f("vpsTest", "in:" + j + "content:" + entry.content + "dis：" + String.format("%.2f", entry.distance) + "OOKK!! mc:"+ entry.point.getIntX() + "," +entry.point.getIntY() );
        }
    }

    public void loadResults() {
        String path = getBasePath() + "result.txt";
        lines = new ArrayList<>();
        entries = new ArrayList<>();
        File file = new File(path);
        // Only a directory is rejected here. A missing file gets through, FileInputStream throws,
        // and the catch logs the message.
        if (file.isDirectory()) {
            SwitchableLog.b("TestFile", "The File doesn't not exist.");
        } else {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(
                        inputreader);
                String line = null;
                while ((line = buffreader.readLine()) != null) {
                    // The added "\n" ends up on the last field after split(" "). Only fields 0, 2
                    // and 3 are parsed, so it has no effect.
                    lines.add(line+"\n");
                }
                instream.close();
                // A parse error thrown partway through skips the sort and the log. Entries added
                // before the error stay in the list.
                parseResultLines();
            } catch (Exception e) {

                SwitchableLog.b("TestFile", e.getMessage());
            }
        }
    }
}
