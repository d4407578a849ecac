/*
 * Parsed crash-filter rule with a match type and texts to match.
 */
package com.baidu.baidumaps.common.exception;

/**
 * A rule from the cloud config naming crashes that are not to be reported: the stack trace or the
 * thread name equals, contains or starts with the given text.
 */
public class ExceptionRule {

    public enum MatchType {
        EQUALS, CONTAINS, STARTSWITH
    }

    // null when the rule names no known way of matching
    public final MatchType matchType;
    public final String logMatch;
    public final String threadMatch;

    public ExceptionRule(String rule, String logMatch, String threadMatch) {
        // Matching ignores case, so "contains" gives CONTAINS. A null or unknown rule leaves
        // matchType null.
        MatchType type = null;
        for (MatchType t : MatchType.values()) {
            if (t.name().equalsIgnoreCase(rule)) {
                type = t;
            }
        }
        this.matchType = type;
        this.logMatch = logMatch;
        this.threadMatch = threadMatch;
    }
}
