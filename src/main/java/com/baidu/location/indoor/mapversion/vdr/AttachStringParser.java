/*
 * Parses an attach string of comma-separated entries, each shaped "from:to:start_end:extra", into
 * AttachEntry objects and rebuilds a normalized string from the valid ones. Every parse call first
 * resets rawString, entries and normalizedString, so these fields only ever describe the latest
 * input. The parser is a single shared instance, so every caller of getInstance reads and
 * overwrites the same fields.
 */
package com.baidu.location.indoor.mapversion.vdr;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Attach字符串的解析
 */
public class AttachStringParser {
    /**
     * The JVM creates the single instance once, when this holder class is first loaded by the
     * first getInstance call.
     */
    private static class AttachParserHolder {
        private static AttachStringParser instance = new AttachStringParser();
    }

    public static AttachStringParser getInstance() {
        return AttachParserHolder.instance;
    }

    /**
     * After parse this is either null, when no entry was valid, or a non-empty list, because it is
     * created only just before the first add.
     */
    private List<AttachEntry> entries;

    /**
     * Set only when the input contains a colon; otherwise it stays null after the reset above.
     */
    public String rawString = null;

    /**
     * Normalized text without the time fields; null when no entry was valid.
     */
    public String normalizedString = null;

    public void parse(String attachStr) {
        rawString = null;
        if (this.entries != null) {
            this.entries.clear();
            this.entries = null;
        }
        normalizedString = null;

        // Without a colon no entry can be valid, so all three fields stay null.
        if (attachStr == null || !attachStr.contains(":")) {
            return;
        }

        rawString = attachStr;
        if (attachStr.contains(",")) {
            String[] colorStrArr = attachStr.split(",");
            for (String str : colorStrArr) {
                AttachEntry entry = new AttachEntry(str);
                if (entry.valid) {
                    if (entries == null) {
                        entries = new ArrayList<>();
                    }
                    entries.add(entry);
                }
            }
        } else {
            AttachEntry entry = new AttachEntry(attachStr);
            if (entry.valid) {
                if (entries == null) {
                    entries = new ArrayList<>();
                }
                entries.add(entry);
            }
        }

        if (entries != null) {
            String formatStr;
            // Invalid entries were never added, so the joined result has no empty slots:
            // "a:b:1_2:x,bad,c:d:3_4:y" gives "a:b:x,c:d:y".
            if (entries.size() > 1) {

                StringBuffer stringBuffer = new StringBuffer();
                int cnt = entries.size();
                for (int i = 0; i < cnt; i++) {
                    stringBuffer.append(entries.get(i).format());
                    if (i < cnt - 1) {
                        stringBuffer.append(",");
                    }
                }
                formatStr = stringBuffer.toString();
            } else {
                formatStr = entries.get(0).format();
            }

            normalizedString = formatStr;
        }
    }

    public class AttachEntry {

        public String fromLinkId;

        public String toLinkId;
        /**
         * 开始时间
         */
        public long startTime = 0;
        /**
         * 结束时间
         */
        public long endTime = 0;

        public String extra;

        public boolean valid = false;

        /**
         * An entry needs exactly four colon-separated fields, and the third must be two numbers
         * joined by an underscore, e.g. "10:20:100_200:e" gives start 100 and end 200. A missing
         * underscore or a non-numeric time throws, and the catch leaves valid false, although
         * fromLinkId and toLinkId may already be set. String.split drops trailing empty strings,
         * so "a:b:1_2:" has only three fields and is rejected.
         */
        AttachEntry(String str) {
            if (str != null && str.contains(":")) {
                String[] attachColors = str.split(":");
                try {
                    if (attachColors != null && attachColors.length == 4) {
                        fromLinkId = attachColors[0];
                        toLinkId = attachColors[1];

                        String[] timeStr = attachColors[2].split("_");
                        startTime = Long.valueOf(timeStr[0]);
                        endTime = Long.valueOf(timeStr[1]);

                        extra = attachColors[3];

                        valid = true;
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    valid = false;
                }
            }
        }

        /**
         * Returns null for an invalid entry; a valid one keeps only from, to and extra, so the
         * times are dropped.
         */
        public String format() {
            String formatStr = null;
            if (valid) {
                formatStr = String.format(Locale.US, "%s:%s:%s", fromLinkId, toLinkId, extra);
            }

            return formatStr;
        }
    }
}
