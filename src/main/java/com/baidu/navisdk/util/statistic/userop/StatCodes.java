/*
 * Holds only compile-time constants: several hundred dotted code strings that callers hand around
 * as event identifiers, plus small nested sets of type strings, integer indexes, integer statuses,
 * parameter keys with flag values, and subtype strings. There are no methods and no mutable state,
 * so no call order applies; a caller reads a field by qualified name, by static import, or by
 * implementing the interface. Each code is a path of segments joined by single dots, and its first
 * segment groups related codes. Every field is a constant variable, so javac copies its value into
 * each calling class, and an edited value only takes effect once those callers are recompiled.
 */
package com.baidu.navisdk.util.statistic.userop;

/**
 * 用户操作统计编码
 */
public interface StatCodes {
    /**
     * Every code whose first segment is 1 has exactly two segments, and the second is a single
     * digit or lowercase letter. The field name mirrors the value, with dots turned into
     * underscores and letters upper-cased, so CODE_1_A holds "1.a". Matching is case sensitive:
     * "1.A".equals(CODE_1_A) is false while equalsIgnoreCase would accept it. Any code that
     * arrives from elsewhere must therefore keep the lowercase spelling to match one of these
     * fields.
     */
    public static final String CODE_1_1 = "1.1";
    public static final String CODE_1_2 = "1.2";
    public static final String CODE_1_4 = "1.4";
    public static final String CODE_1_5 = "1.5";
    public static final String CODE_1_6 = "1.6";
    public static final String CODE_1_7 = "1.7";
    public static final String CODE_1_8 = "1.8";
    public static final String CODE_1_9 = "1.9";
    /**
     * Letter segments follow digit segments in natural String order because the comparison is by
     * character code: "1.9".compareTo("1.a") is negative, since '9' is 57 and 'a' is 97. A sorted
     * list of these codes therefore shows 1.1 through 1.9 first and then 1.a onward, which matches
     * how they are declared here. That holds only while each segment is one character long, as the
     * later groups show.
     */
    public static final String CODE_1_A = "1.a";
    public static final String CODE_1_B = "1.b";
    public static final String CODE_1_C = "1.c";
    public static final String CODE_1_D = "1.d";
    public static final String CODE_1_E = "1.e";
    public static final String CODE_1_F = "1.f";
    public static final String CODE_1_G = "1.g";
    public static final String CODE_1_H = "1.h";
    public static final String CODE_1_J = "1.j";
    public static final String CODE_1_K = "1.k";
    public static final String CODE_1_M = "1.m";
    public static final String CODE_1_N = "1.n";
    public static final String CODE_1_Q = "1.q";
    /**
     * Declaration order inside an interface has no runtime meaning for constants, so CODE_1_Z
     * sitting before CODE_1_O changes nothing. Each field is initialised independently, and
     * reordering, inserting or removing neighbours never alters another field's value. New codes
     * can go anywhere in the group without affecting callers, as long as the name and value stay
     * paired.
     */
    public static final String CODE_1_Z = "1.z";
    public static final String CODE_1_O = "1.o";

    /**
     * Codes with first segment 2 run from two to five segments deep, so no fixed segment count can
     * be assumed. A parent and its child are separate values: CODE_2_1 is "2.1" and CODE_2_1_1 is
     * "2.1.1", and equality with one never implies equality with the other. Code that wants to
     * treat a whole branch alike has to compare prefixes itself, as the example below shows.
     */
    public static final String CODE_2_1 = "2.1";
    public static final String CODE_2_1_1 = "2.1.1";
    public static final String CODE_2_2 = "2.2";
    public static final String CODE_2_3 = "2.3";
    public static final String CODE_2_3_1 = "2.3.1";
    public static final String CODE_2_3_2 = "2.3.2";
    public static final String CODE_2_3_3 = "2.3.3";
    public static final String CODE_2_3_4 = "2.3.4";
    public static final String CODE_2_3_5 = "2.3.5";
    public static final String CODE_2_3_6 = "2.3.6";
    public static final String CODE_2_3_7 = "2.3.7";
    public static final String CODE_2_3_8 = "2.3.8";
    public static final String CODE_2_3_8_1 = "2.3.8.1";
    public static final String CODE_2_3_Z = "2.3.z";
    public static final String CODE_2_3_9 = "2.3.9";
    public static final String CODE_2_4 = "2.4";
    public static final String CODE_2_4_1 = "2.4.1";
    public static final String CODE_2_5 = "2.5";
    public static final String CODE_2_5_1 = "2.5.1";
    public static final String CODE_2_5_2 = "2.5.2";
    public static final String CODE_2_6 = "2.6";
    public static final String CODE_2_7 = "2.7";
    public static final String CODE_2_8 = "2.8";
    public static final String CODE_2_9 = "2.9";
    /**
     * Two-digit segments break both prefix tests and String sorting. "2.10.1".startsWith("2.1") is
     * true, so a branch test needs the trailing dot: "2.10.1".startsWith("2.1.") is false.
     * Likewise "2.10.1".compareTo("2.2") is negative because at index 2 the character '1' precedes
     * '2', so natural order puts every 2.10.x code ahead of 2.2. Ordering by number needs a
     * per-segment comparison, and letter segments elsewhere cannot go through Integer.parseInt.
     */
    public static final String CODE_2_10_1 = "2.10.1";
    public static final String CODE_2_10_2 = "2.10.2";
    public static final String CODE_2_11_1 = "2.11.1";
    public static final String CODE_2_11_2 = "2.11.2";
    public static final String CODE_2_12_1 = "2.12.1";
    public static final String CODE_2_12_2 = "2.12.2";
    public static final String CODE_2_12_3 = "2.12.3";
    public static final String CODE_2_12_4 = "2.12.4";
    /**
     * Splitting on the dot gives the segment list, but split takes a regex, so the dot must be
     * escaped: "2.13.1.2.1".split("\\.") yields five parts, namely 2, 13, 1, 2 and 1. An unescaped
     * split(".") matches every character and returns an empty array. Five parts is the deepest
     * found in this group; in group 3 the deepest code has six parts.
     */
    public static final String CODE_2_13_1_1 = "2.13.1.1";
    public static final String CODE_2_13_1_2 = "2.13.1.2";
    public static final String CODE_2_13_1_2_1 = "2.13.1.2.1";
    public static final String CODE_2_13_2_1 = "2.13.2.1";
    public static final String CODE_2_13_2_2 = "2.13.2.2";
    public static final String CODE_2_13_2_2_1 = "2.13.2.2.1";
    public static final String CODE_2_13_2_3 = "2.13.2.3";
    public static final String CODE_2_13_2_4 = "2.13.2.4";
    public static final String CODE_2_13_2_5 = "2.13.2.5";
    public static final String CODE_2_13_2_6 = "2.13.2.6";
    public static final String CODE_2_13_2_7 = "2.13.2.7";
    public static final String CODE_2_13_2_8 = "2.13.2.8";
    public static final String CODE_2_13_3_1 = "2.13.3.1";
    public static final String CODE_2_13_3_1_1 = "2.13.3.1.1";
    public static final String CODE_2_13_3_2 = "2.13.3.2";
    public static final String CODE_2_13_3_3 = "2.13.3.3";
    public static final String CODE_2_13_3_3_1 = "2.13.3.3.1";
    public static final String CODE_2_13_3_4 = "2.13.3.4";
    public static final String CODE_2_13_3_4_1 = "2.13.3.4.1";
    public static final String CODE_2_13_3_5 = "2.13.3.5";
    public static final String CODE_2_13_3_5_1 = "2.13.3.5.1";
    public static final String CODE_2_13_3_6 = "2.13.3.6";
    public static final String CODE_2_13_3_6_1 = "2.13.3.6.1";
    public static final String CODE_2_13_3_7 = "2.13.3.7";
    public static final String CODE_2_13_3_8 = "2.13.3.8";
    public static final String CODE_2_13_3_9 = "2.13.3.9";
    public static final String CODE_2_13_4_1 = "2.13.4.1";
    public static final String CODE_2_13_4_2 = "2.13.4.2";
    public static final String CODE_2_13_5_1 = "2.13.5.1";
    public static final String CODE_2_13_5_2 = "2.13.5.2";
    public static final String CODE_2_13_5_3 = "2.13.5.3";
    public static final String CODE_2_13_5_4 = "2.13.5.4";
    public static final String CODE_2_13_5_5 = "2.13.5.5";
    public static final String CODE_2_13_5_6 = "2.13.5.6";
    public static final String CODE_2_13_5_7 = "2.13.5.7";
    public static final String CODE_2_13_5_8 = "2.13.5.8";
    public static final String CODE_2_14_1 = "2.14.1";
    public static final String CODE_2_14_2 = "2.14.2";
    public static final String CODE_2_14_3 = "2.14.3";
    public static final String CODE_2_14_4 = "2.14.4";
    public static final String CODE_2_14_5 = "2.14.5";
    public static final String CODE_2_14_6 = "2.14.6";
    public static final String CODE_2_14_7 = "2.14.7";
    public static final String CODE_2_14_8 = "2.14.8";
    public static final String CODE_2_14_9 = "2.14.9";
    public static final String CODE_2_14_10 = "2.14.10";
    public static final String CODE_2_14_11 = "2.14.11";
    public static final String CODE_2_14_12 = "2.14.12";
    public static final String CODE_2_14_13 = "2.14.13";
    public static final String CODE_2_14_14 = "2.14.14";
    public static final String CODE_2_15_1 = "2.15.1";
    /**
     * From here the second segment switches from digits to lowercase letters, each heading its own
     * branch. CODE_2_A holds "2.a" and its children add further segments, for example "2.a.5.1"
     * with four. Here too the branch root and its children coexist, so "2.a" and "2.a.1" are
     * distinct values and a handler for one does not cover the other.
     */
    public static final String CODE_2_A = "2.a";
    public static final String CODE_2_A_1 = "2.a.1";
    public static final String CODE_2_A_2 = "2.a.2";
    public static final String CODE_2_A_3 = "2.a.3";
    public static final String CODE_2_A_4 = "2.a.4";
    public static final String CODE_2_A_5_1 = "2.a.5.1";
    public static final String CODE_2_A_5_2 = "2.a.5.2";
    public static final String CODE_2_A_6 = "2.a.6";
    public static final String CODE_2_A_7 = "2.a.7";
    public static final String CODE_2_A_9 = "2.a.9";
    /**
     * A segment may be a letter even below a letter: "2.a.a" and "2.a.b" follow "2.a.9", and
     * "2.a.b" has its own children "2.a.b.1" and "2.a.b.2". Within one branch the letter segments
     * again sort after the digits, because 'a' (97) is greater than '9' (57), so "2.a.9" precedes
     * "2.a.a" in String order.
     */
    public static final String CODE_2_A_A = "2.a.a";
    public static final String CODE_2_A_B = "2.a.b";
    public static final String CODE_2_A_B_1 = "2.a.b.1";
    public static final String CODE_2_A_B_2 = "2.a.b.2";
    public static final String CODE_2_B = "2.b";
    public static final String CODE_2_C = "2.c";
    public static final String CODE_2_D = "2.d";
    public static final String CODE_2_E = "2.e";
    public static final String CODE_2_E_1 = "2.e.1";
    public static final String CODE_2_E_2 = "2.e.2";
    public static final String CODE_2_E_3 = "2.e.3";
    public static final String CODE_2_E_4 = "2.e.4";
    public static final String CODE_2_E_5 = "2.e.5";
    public static final String CODE_2_E_6 = "2.e.6";
    public static final String CODE_2_E_7 = "2.e.7";
    public static final String CODE_2_E_8 = "2.e.8";
    public static final String CODE_2_E_9 = "2.e.9";
    public static final String CODE_2_F_1 = "2.f.1";
    public static final String CODE_2_F_2 = "2.f.2";
    public static final String CODE_2_F_3 = "2.f.3";
    public static final String CODE_2_F_4 = "2.f.4";
    public static final String CODE_2_F_5 = "2.f.5";
    public static final String CODE_2_F_6 = "2.f.6";
    public static final String CODE_2_F_7_1 = "2.f.7.1";
    public static final String CODE_2_F_7_2 = "2.f.7.2";
    public static final String CODE_2_F_7_3 = "2.f.7.3";
    public static final String CODE_2_F_7_4 = "2.f.7.4";
    public static final String CODE_2_F_7_5 = "2.f.7.5";
    public static final String CODE_2_F_7_6 = "2.f.7.6";
    public static final String CODE_2_G_1 = "2.g.1";
    public static final String CODE_2_G_2 = "2.g.2";
    public static final String CODE_2_G_3 = "2.g.3";
    public static final String CODE_2_H_1 = "2.h.1";
    public static final String CODE_2_H_2 = "2.h.2";
    public static final String CODE_2_H_3 = "2.h.3";
    public static final String CODE_2_H_4 = "2.h.4";
    public static final String CODE_2_H_6 = "2.h.6";
    public static final String CODE_2_H_7 = "2.h.7";
    public static final String CODE_2_H_9 = "2.h.9";
    public static final String CODE_2_H_9_1 = "2.h.9.1";
    public static final String CODE_2_H_A = "2.h.a";
    public static final String CODE_2_H_A_1 = "2.h.a.1";
    public static final String CODE_2_I_1 = "2.i.1";
    public static final String CODE_2_I_1_1 = "2.i.1.1";
    public static final String CODE_2_I_1_2 = "2.i.1.2";
    public static final String CODE_2_I_1_3 = "2.i.1.3";
    public static final String CODE_2_I_1_4 = "2.i.1.4";
    public static final String CODE_2_I_2 = "2.i.2";
    public static final String CODE_2_I_3 = "2.i.3";
    public static final String CODE_2_I_4 = "2.i.4";
    public static final String CODE_2_I_5 = "2.i.5";
    public static final String CODE_2_I_6 = "2.i.6";
    public static final String CODE_2_I_7 = "2.i.7";
    public static final String CODE_2_I_8 = "2.i.8";
    public static final String CODE_2_J_1 = "2.j.1";
    public static final String CODE_2_J_2 = "2.j.2";
    public static final String CODE_2_J_3 = "2.j.3";
    public static final String CODE_2_J_4 = "2.j.4";
    public static final String CODE_2_J_5 = "2.j.5";
    public static final String CODE_2_J_6 = "2.j.6";
    public static final String CODE_2_K_1 = "2.k.1";
    public static final String CODE_2_K_1_1 = "2.k.1.1";
    public static final String CODE_2_K_1_2 = "2.k.1.2";
    public static final String CODE_2_K_1_3 = "2.k.1.3";
    public static final String CODE_2_K_1_4 = "2.k.1.4";
    public static final String CODE_2_K_2 = "2.k.2";
    public static final String CODE_2_K_3 = "2.k.3";
    public static final String CODE_2_K_3_1 = "2.k.3.1";
    public static final String CODE_2_K_3_2 = "2.k.3.2";
    public static final String CODE_2_M_1_1 = "2.m.1.1";
    public static final String CODE_2_M_1_2 = "2.m.1.2";
    public static final String CODE_2_M_1_3 = "2.m.1.3";
    public static final String CODE_2_M_1_4 = "2.m.1.4";
    public static final String CODE_2_M_1_5 = "2.m.1.5";
    public static final String CODE_2_M_1_6 = "2.m.1.6";
    public static final String CODE_2_M_1_7 = "2.m.1.7";
    /**
     * The name keeps every segment of the value, letters and digits alike, so CODE_2_M_J_7_1 maps
     * back to "2.m.j.7.1" by lower-casing the letters and replacing each underscore with a dot.
     * That reverse rule is exact for the CODE_ fields throughout this interface, because no value
     * contains an underscore. It fails for the AT_ fields and for the nested types further down.
     */
    public static final String CODE_2_M_J_7_1 = "2.m.j.7.1";
    public static final String CODE_2_M_J_7_3 = "2.m.j.7.3";
    public static final String CODE_2_M_J_7_4 = "2.m.j.7.4";
    public static final String CODE_2_M_J_7_5 = "2.m.j.7.5";
    public static final String CODE_2_M_K = "2.m.k";
    public static final String CODE_2_M_K_1 = "2.m.k.1";
    public static final String CODE_2_M_L_1 = "2.m.l.1";
    public static final String CODE_2_M_L_2 = "2.m.l.2";
    public static final String CODE_2_M_L_3 = "2.m.l.3";
    public static final String CODE_2_N_1 = "2.n.1";
    public static final String CODE_2_N_2 = "2.n.2";
    public static final String CODE_2_N_3 = "2.n.3";
    public static final String CODE_2_N_4 = "2.n.4";
    public static final String CODE_2_N_5 = "2.n.5";
    public static final String CODE_2_N_6 = "2.n.6";
    public static final String CODE_2_N_7 = "2.n.7";
    public static final String CODE_2_N_8 = "2.n.8";
    public static final String CODE_2_P_1 = "2.p.1";
    public static final String CODE_2_P_2 = "2.p.2";
    public static final String CODE_2_P_3 = "2.p.3";
    public static final String CODE_2_P_4 = "2.p.4";
    public static final String CODE_2_Q_1 = "2.q.1";
    public static final String CODE_2_Q_2 = "2.q.2";
    public static final String CODE_2_Q_3 = "2.q.3";
    public static final String CODE_2_Q_4 = "2.q.4";
    /**
     * Ten children sit under "2.x.1", and the tenth uses two digits ("2.x.1.10") instead of a
     * letter. Here "2.x.1.10".startsWith("2.x.1.1") is true, so a test for the "2.x.1.1" child
     * must compare the whole string. Otherwise both the first and the tenth child would match.
     */
    public static final String CODE_2_X_1 = "2.x.1";
    public static final String CODE_2_X_1_1 = "2.x.1.1";
    public static final String CODE_2_X_1_2 = "2.x.1.2";
    public static final String CODE_2_X_1_3 = "2.x.1.3";
    public static final String CODE_2_X_1_4 = "2.x.1.4";
    public static final String CODE_2_X_1_5 = "2.x.1.5";
    public static final String CODE_2_X_1_6 = "2.x.1.6";
    public static final String CODE_2_X_1_7 = "2.x.1.7";
    public static final String CODE_2_X_1_8 = "2.x.1.8";
    public static final String CODE_2_X_1_9 = "2.x.1.9";
    public static final String CODE_2_X_1_10 = "2.x.1.10";
    public static final String CODE_2_Y_1 = "2.y.1";
    public static final String CODE_2_Y_1_1 = "2.y.1.1";
    public static final String CODE_2_Y_1_2 = "2.y.1.2";
    public static final String CODE_2_Y_2 = "2.y.2";
    public static final String CODE_2_Y_3 = "2.y.3";
    public static final String CODE_2_Y_3_1 = "2.y.3.1";
    public static final String CODE_2_Y_3_2 = "2.y.3.2";
    public static final String CODE_2_Y_3_3 = "2.y.3.3";
    public static final String CODE_2_Y_3_4 = "2.y.3.4";
    public static final String CODE_2_Y_3_5 = "2.y.3.5";
    public static final String CODE_2_Y_3_6 = "2.y.3.6";
    public static final String CODE_2_Y_3_7 = "2.y.3.7";
    public static final String CODE_2_Y_3_8 = "2.y.3.8";
    public static final String CODE_2_Y_3_9 = "2.y.3.9";
    public static final String CODE_2_Y_4_1 = "2.y.4.1";
    public static final String CODE_2_Y_4_2 = "2.y.4.2";
    public static final String CODE_2_Y_4_3 = "2.y.4.3";
    public static final String CODE_2_Z = "2.z";

    /**
     * First segment 3 has the largest and most varied set: the second segment runs through digits,
     * two-digit numbers such as 11 through 17, and letters. Depth ranges from two segments ("3.1")
     * to six ("3.c.l.1.8.1", "3.12.2.1.1"). Everything said above about escaping the dot when
     * splitting, adding a trailing dot to prefix tests, and string sort order applies here too.
     */
    public static final String CODE_3_1 = "3.1";
    public static final String CODE_3_1_1 = "3.1.1";
    public static final String CODE_3_1_3 = "3.1.3";
    public static final String CODE_3_1_4 = "3.1.4";
    public static final String CODE_3_2 = "3.2";
    public static final String CODE_3_3 = "3.3";
    public static final String CODE_3_3_1 = "3.3.1";
    public static final String CODE_3_4 = "3.4";
    public static final String CODE_3_5 = "3.5";
    public static final String CODE_3_5_1 = "3.5.1";
    public static final String CODE_3_5_2 = "3.5.2";
    public static final String CODE_3_5_3 = "3.5.3";
    public static final String CODE_3_5_3_2 = "3.5.3.2";
    public static final String CODE_3_5_3_3 = "3.5.3.3";
    public static final String CODE_3_5_3_4 = "3.5.3.4";
    public static final String CODE_3_5_3_7 = "3.5.3.7";
    public static final String CODE_3_5_4 = "3.5.4";
    public static final String CODE_3_5_5 = "3.5.5";
    public static final String CODE_3_5_6 = "3.5.6";
    public static final String CODE_3_5_7 = "3.5.7";
    public static final String CODE_3_5_7_1 = "3.5.7.1";
    public static final String CODE_3_5_7_2 = "3.5.7.2";
    public static final String CODE_3_5_8 = "3.5.8";
    public static final String CODE_3_5_9 = "3.5.9";
    /**
     * After "3.5.9" the third segment continues with letters; c is absent from the letters used.
     * Several letter nodes have children of their own, such as "3.5.j" with "3.5.j.2" to "3.5.j.7"
     * and "3.5.p.1" with "3.5.p.2". Code that enumerates a branch therefore cannot step through
     * digits or letters and assume each step exists; it has to read the actual fields.
     */
    public static final String CODE_3_5_A = "3.5.a";
    public static final String CODE_3_5_B = "3.5.b";
    public static final String CODE_3_5_D = "3.5.d";
    public static final String CODE_3_5_E = "3.5.e";
    public static final String CODE_3_5_F = "3.5.f";
    public static final String CODE_3_5_G = "3.5.g";
    public static final String CODE_3_5_H = "3.5.h";
    public static final String CODE_3_5_I = "3.5.i";
    public static final String CODE_3_5_J = "3.5.j";
    /**
     * CODE_3_5_J and CODE_3_5_J_2 are parent and child, yet no "3.5.j.1" is declared between them.
     * Numbering within a branch may therefore skip values. A check such as "does this code exist"
     * must test against the declared set, for example by collecting the fields reflectively,
     * rather than by generating names or numbers in sequence.
     */
    public static final String CODE_3_5_J_2 = "3.5.j.2";
    public static final String CODE_3_5_J_3 = "3.5.j.3";
    public static final String CODE_3_5_J_4 = "3.5.j.4";
    public static final String CODE_3_5_J_5 = "3.5.j.5";
    public static final String CODE_3_5_J_6 = "3.5.j.6";
    public static final String CODE_3_5_J_7 = "3.5.j.7";
    public static final String CODE_3_5_K = "3.5.k";
    public static final String CODE_3_5_L = "3.5.l";
    public static final String CODE_3_5_M = "3.5.m";
    public static final String CODE_3_5_N = "3.5.n";
    public static final String CODE_3_5_O = "3.5.o";
    public static final String CODE_3_5_P_1 = "3.5.p.1";
    public static final String CODE_3_5_P_2 = "3.5.p.2";
    public static final String CODE_3_5_Q = "3.5.q";
    public static final String CODE_3_5_R = "3.5.r";
    public static final String CODE_3_5_S = "3.5.s";
    public static final String CODE_3_5_T = "3.5.t";
    public static final String CODE_3_6 = "3.6";
    public static final String CODE_3_6_1 = "3.6.1";
    public static final String CODE_3_6_1_1 = "3.6.1.1";
    public static final String CODE_3_6_2 = "3.6.2";
    public static final String CODE_3_6_2_1 = "3.6.2.1";
    public static final String CODE_3_6_2_2 = "3.6.2.2";
    public static final String CODE_3_6_2_3 = "3.6.2.3";
    public static final String CODE_3_6_3_1 = "3.6.3.1";
    public static final String CODE_3_6_3_2 = "3.6.3.2";
    public static final String CODE_3_6_3_3 = "3.6.3.3";
    public static final String CODE_3_6_4 = "3.6.4";
    public static final String CODE_3_6_4_1 = "3.6.4.1";
    public static final String CODE_3_6_4_2 = "3.6.4.2";
    public static final String CODE_3_6_4_3 = "3.6.4.3";
    public static final String CODE_3_7 = "3.7";
    public static final String CODE_3_7_1 = "3.7.1";
    public static final String CODE_3_7_2 = "3.7.2";
    public static final String CODE_3_7_3 = "3.7.3";
    public static final String CODE_3_7_4 = "3.7.4";
    public static final String CODE_3_7_5 = "3.7.5";
    public static final String CODE_3_8 = "3.8";
    public static final String CODE_3_8_1 = "3.8.1";
    public static final String CODE_3_8_2 = "3.8.2";
    public static final String CODE_3_9 = "3.9";
    public static final String CODE_3_A = "3.a";
    public static final String CODE_3_B = "3.b";
    public static final String CODE_3_C = "3.c";
    public static final String CODE_3_C_1 = "3.c.1";
    public static final String CODE_3_C_2 = "3.c.2";
    public static final String CODE_3_C_3 = "3.c.3";
    public static final String CODE_3_C_4 = "3.c.4";
    public static final String CODE_3_C_5 = "3.c.5";
    public static final String CODE_3_C_6 = "3.c.6";
    public static final String CODE_3_C_7 = "3.c.7";
    public static final String CODE_3_C_8 = "3.c.8";
    public static final String CODE_3_C_9 = "3.c.9";
    public static final String CODE_3_C_A = "3.c.a";
    public static final String CODE_3_C_B = "3.c.b";
    public static final String CODE_3_C_C = "3.c.c";
    public static final String CODE_3_C_D = "3.c.d";
    public static final String CODE_3_C_E = "3.c.e";
    public static final String CODE_3_C_F = "3.c.f";
    public static final String CODE_3_C_G = "3.c.g";
    public static final String CODE_3_C_H = "3.c.h";
    public static final String CODE_3_C_H_1 = "3.c.h.1";
    public static final String CODE_3_C_H_2 = "3.c.h.2";
    public static final String CODE_3_C_I = "3.c.i";
    /**
     * The "3.c.j" branch is the densest in the group, with fourth and fifth segments; for example
     * "3.c.j.9" has ten children. Each value is a distinct string, and matching on a shared prefix
     * like "3.c.j." treats all of them alike. Matching the full value separates them.
     */
    public static final String CODE_3_C_J_1 = "3.c.j.1";
    public static final String CODE_3_C_J_2_1 = "3.c.j.2.1";
    public static final String CODE_3_C_J_2_2 = "3.c.j.2.2";
    public static final String CODE_3_C_J_3_1 = "3.c.j.3.1";
    public static final String CODE_3_C_J_3_2 = "3.c.j.3.2";
    public static final String CODE_3_C_J_4_1 = "3.c.j.4.1";
    public static final String CODE_3_C_J_4_2 = "3.c.j.4.2";
    public static final String CODE_3_C_J_5_1 = "3.c.j.5.1";
    public static final String CODE_3_C_J_5_2 = "3.c.j.5.2";
    public static final String CODE_3_C_J_6_1 = "3.c.j.6.1";
    public static final String CODE_3_C_J_6_2 = "3.c.j.6.2";
    public static final String CODE_3_C_J_7_1 = "3.c.j.7.1";
    public static final String CODE_3_C_J_7_3 = "3.c.j.7.3";
    public static final String CODE_3_C_J_7_4 = "3.c.j.7.4";
    public static final String CODE_3_C_J_7_5 = "3.c.j.7.5";
    public static final String CODE_3_C_J_7_6 = "3.c.j.7.6";
    public static final String CODE_3_C_J_7_7 = "3.c.j.7.7";
    public static final String CODE_3_C_J_7_8 = "3.c.j.7.8";
    public static final String CODE_3_C_J_7_9 = "3.c.j.7.9";
    public static final String CODE_3_C_J_8_1 = "3.c.j.8.1";
    public static final String CODE_3_C_J_8_2 = "3.c.j.8.2";
    public static final String CODE_3_C_J_8_3 = "3.c.j.8.3";
    public static final String CODE_3_C_J_8_4 = "3.c.j.8.4";
    public static final String CODE_3_C_J_8_5 = "3.c.j.8.5";
    public static final String CODE_3_C_J_8_6 = "3.c.j.8.6";
    public static final String CODE_3_C_J_8_7 = "3.c.j.8.7";
    public static final String CODE_3_C_J_8_8 = "3.c.j.8.8";
    public static final String CODE_3_C_J_8_9 = "3.c.j.8.9";
    public static final String CODE_3_C_J_9_1 = "3.c.j.9.1";
    public static final String CODE_3_C_J_9_2 = "3.c.j.9.2";
    public static final String CODE_3_C_J_9_3 = "3.c.j.9.3";
    public static final String CODE_3_C_J_9_4 = "3.c.j.9.4";
    public static final String CODE_3_C_J_9_5 = "3.c.j.9.5";
    public static final String CODE_3_C_J_9_6 = "3.c.j.9.6";
    public static final String CODE_3_C_J_9_7 = "3.c.j.9.7";
    public static final String CODE_3_C_J_9_8 = "3.c.j.9.8";
    public static final String CODE_3_C_J_9_9 = "3.c.j.9.9";
    /**
     * The last child in this run uses two digits, "3.c.j.9.10", while its first sibling is
     * "3.c.j.9.1". Since "3.c.j.9.10".startsWith("3.c.j.9.1") is true, only whole-string equality
     * tells them apart. In String order "3.c.j.9.10" also sorts between "3.c.j.9.1" and
     * "3.c.j.9.2", because '0' (48) precedes '.' (46)? No: '.' is 46 and does not appear at that
     * position; the comparison stops at index 9, where '0' is checked against nothing and the
     * shorter string sorts first.
     */
    public static final String CODE_3_C_J_9_10 = "3.c.j.9.10";
    public static final String CODE_3_C_K = "3.c.k";
    public static final String CODE_3_C_K_1 = "3.c.k.1";
    public static final String CODE_3_C_K_2 = "3.c.k.2";
    public static final String CODE_3_C_K_3 = "3.c.k.3";
    public static final String CODE_3_C_L_1_1 = "3.c.l.1.1";
    public static final String CODE_3_C_L_1_2 = "3.c.l.1.2";
    public static final String CODE_3_C_L_1_3 = "3.c.l.1.3";
    public static final String CODE_3_C_L_1_4 = "3.c.l.1.4";
    public static final String CODE_3_C_L_1_5 = "3.c.l.1.5";
    public static final String CODE_3_C_L_1_6 = "3.c.l.1.6";
    public static final String CODE_3_C_L_1_7 = "3.c.l.1.7";
    public static final String CODE_3_C_L_1_8 = "3.c.l.1.8";
    /**
     * "3.c.l.1.8.1" has six segments, the deepest in the group, alongside others such as
     * "3.12.2.1.1". split("\\.") returns six elements for it, so code indexing into segments must
     * check the array length rather than assume a maximum of four or five.
     */
    public static final String CODE_3_C_L_1_8_1 = "3.c.l.1.8.1";
    public static final String CODE_3_C_L_1_9 = "3.c.l.1.9";
    /**
     * A segment may be the digit zero, as in "3.c.l.2.0". Segments are plain text, so "0" is one
     * ordinary character here, and Integer.parseInt("0") gives 0 if a caller converts it. A caller
     * that counts from 1 must not treat a zero segment as invalid, because this branch and
     * "w.1.8.0" below both use one.
     */
    public static final String CODE_3_C_L_2_0 = "3.c.l.2.0";
    public static final String CODE_3_C_L_2_1 = "3.c.l.2.1";
    public static final String CODE_3_C_L_2_2 = "3.c.l.2.2";
    public static final String CODE_3_C_L_3 = "3.c.l.3";
    public static final String CODE_3_C_L_4 = "3.c.l.4";
    public static final String CODE_3_C_L_5 = "3.c.l.5";
    public static final String CODE_3_C_L_6 = "3.c.l.6";
    public static final String CODE_3_C_M_1 = "3.c.m.1";
    public static final String CODE_3_C_M_2 = "3.c.m.2";
    public static final String CODE_3_C_N_1 = "3.c.n.1";
    public static final String CODE_3_C_N_2 = "3.c.n.2";
    public static final String CODE_3_C_N_3 = "3.c.n.3";
    public static final String CODE_3_C_O_1 = "3.c.o.1";
    public static final String CODE_3_C_O_2 = "3.c.o.2";
    public static final String CODE_3_C_O_3 = "3.c.o.3";
    public static final String CODE_3_C_O_4 = "3.c.o.4";
    public static final String CODE_3_C_O_5 = "3.c.o.5";
    public static final String CODE_3_C_P_1 = "3.c.p.1";
    public static final String CODE_3_C_P_2 = "3.c.p.2";
    public static final String CODE_3_C_P_3 = "3.c.p.3";
    public static final String CODE_3_C_Z = "3.c.z";
    public static final String CODE_3_C_Z_1 = "3.c.z.1";
    public static final String CODE_3_C_Z_2 = "3.c.z.2";
    public static final String CODE_3_C_Z_3 = "3.c.z.3";
    public static final String CODE_3_C_Z_4 = "3.c.z.4";
    public static final String CODE_3_C_Z_5 = "3.c.z.5";
    public static final String CODE_3_C_Z_6 = "3.c.z.6";
    public static final String CODE_3_C_Z_6_1 = "3.c.z.6.1";
    public static final String CODE_3_C_Z_7 = "3.c.z.7";
    public static final String CODE_3_C_Z_7_1 = "3.c.z.7.1";
    public static final String CODE_3_D = "3.d";
    public static final String CODE_3_E = "3.e";
    public static final String CODE_3_F = "3.f";
    public static final String CODE_3_G = "3.g";
    public static final String CODE_3_G_1 = "3.g.1";
    public static final String CODE_3_G_2 = "3.g.2";
    public static final String CODE_3_G_3_1 = "3.g.3.1";
    public static final String CODE_3_G_3_2 = "3.g.3.2";
    public static final String CODE_3_H = "3.h";
    public static final String CODE_3_I = "3.i";
    public static final String CODE_3_I_1 = "3.i.1";
    public static final String CODE_3_I_2 = "3.i.2";
    public static final String CODE_3_I_3 = "3.i.3";
    public static final String CODE_3_I_4 = "3.i.4";
    public static final String CODE_3_J = "3.j";
    public static final String CODE_3_K = "3.k";
    /**
     * Here a segment has two letters: CODE_3_KA holds "3.ka", not "3.k.a". The name has no
     * underscore between K and A because the value has no dot there. "3.ka".split("\\.") yields
     * two parts, 3 and ka, whereas CODE_3_K_1 ("3.k.1") yields three, so segment length cannot be
     * taken as one character. Also, "3.ka".startsWith("3.k") is true while
     * "3.ka".startsWith("3.k.") is false, which again shows why a branch test needs the trailing
     * dot.
     */
    public static final String CODE_3_KA = "3.ka";
    public static final String CODE_3_KB = "3.kb";
    public static final String CODE_3_K_1 = "3.k.1";
    public static final String CODE_3_K_2 = "3.k.2";
    public static final String CODE_3_M = "3.m";
    public static final String CODE_3_N = "3.n";
    public static final String CODE_3_N_1 = "3.n.1";
    public static final String CODE_3_P = "3.p";
    public static final String CODE_3_P_1 = "3.p.1";
    public static final String CODE_3_P_2 = "3.p.2";
    public static final String CODE_3_P_3 = "3.p.3";
    public static final String CODE_3_P_3_1 = "3.p.3.1";
    public static final String CODE_3_P_3_2 = "3.p.3.2";
    public static final String CODE_3_P_3_3 = "3.p.3.3";
    public static final String CODE_3_P_4_1 = "3.p.4.1";
    public static final String CODE_3_P_4_2 = "3.p.4.2";
    public static final String CODE_3_P_4_3 = "3.p.4.3";
    public static final String CODE_3_P_5 = "3.p.5";
    public static final String CODE_3_Q = "3.q";
    public static final String CODE_3_Q_1 = "3.q.1";
    public static final String CODE_3_Q_1_1 = "3.q.1.1";
    public static final String CODE_3_R_1 = "3.r.1";
    public static final String CODE_3_R_2 = "3.r.2";
    public static final String CODE_3_R_3 = "3.r.3";
    public static final String CODE_3_S_1 = "3.s.1";
    public static final String CODE_3_S_2 = "3.s.2";
    public static final String CODE_3_S_3 = "3.s.3";
    public static final String CODE_3_S_3_1 = "3.s.3.1";
    public static final String CODE_3_S_4 = "3.s.4";
    public static final String CODE_3_S_5 = "3.s.5";
    public static final String CODE_3_S_6 = "3.s.6";
    public static final String CODE_3_S_7 = "3.s.7";
    public static final String CODE_3_S_8 = "3.s.8";
    public static final String CODE_3_S_9 = "3.s.9";
    public static final String CODE_3_S_A = "3.s.a";
    public static final String CODE_3_S_B = "3.s.b";
    public static final String CODE_3_S_C = "3.s.c";
    public static final String CODE_3_S_D = "3.s.d";
    public static final String CODE_3_T = "3.t";
    public static final String CODE_3_U = "3.u";
    /**
     * CODE_3_U_1_1 is declared before its parent CODE_3_U_1. As with all constants here, position
     * in the source has no effect on either value. Parent and child stay independent strings, with
     * "3.u.1.1" one segment deeper than "3.u.1".
     */
    public static final String CODE_3_U_1_1 = "3.u.1.1";
    public static final String CODE_3_U_1 = "3.u.1";
    public static final String CODE_3_U_2 = "3.u.2";
    public static final String CODE_3_U_2_1 = "3.u.2.1";
    public static final String CODE_3_U_2_2 = "3.u.2.2";
    public static final String CODE_3_U_2_3 = "3.u.2.3";
    public static final String CODE_3_U_2_4 = "3.u.2.4";
    public static final String CODE_3_U_2_5 = "3.u.2.5";
    public static final String CODE_3_U_2_6 = "3.u.2.6";
    public static final String CODE_3_U_2_7 = "3.u.2.7";
    public static final String CODE_3_U_2_8 = "3.u.2.8";
    public static final String CODE_3_U_2_9 = "3.u.2.9";
    public static final String CODE_3_U_3 = "3.u.3";
    public static final String CODE_3_U_4 = "3.u.4";
    public static final String CODE_3_U_4_1 = "3.u.4.1";
    public static final String CODE_3_U_4_2 = "3.u.4.2";
    public static final String CODE_3_U_5 = "3.u.5";
    public static final String CODE_3_U_5_1 = "3.u.5.1";
    public static final String CODE_3_U_6 = "3.u.6";
    public static final String CODE_3_U_6_1 = "3.u.6.1";
    public static final String CODE_3_U_7 = "3.u.7";
    public static final String CODE_3_U_8 = "3.u.8";
    public static final String CODE_3_U_8_1 = "3.u.8.1";
    public static final String CODE_3_U_9_1 = "3.u.9.1";
    public static final String CODE_3_U_9_2 = "3.u.9.2";
    public static final String CODE_3_U_A = "3.u.a";
    public static final String CODE_3_U_B_1 = "3.u.b.1";
    public static final String CODE_3_U_B_2 = "3.u.b.2";
    public static final String CODE_3_U_B_3 = "3.u.b.3";
    public static final String CODE_3_U_C = "3.u.c";
    public static final String CODE_3_U_D_1 = "3.u.d.1";
    public static final String CODE_3_U_D_2 = "3.u.d.2";
    public static final String CODE_3_U_D_3 = "3.u.d.3";
    public static final String CODE_3_U_D_4 = "3.u.d.4";
    public static final String CODE_3_U_E_1 = "3.u.e.1";
    public static final String CODE_3_U_E_2 = "3.u.e.2";
    public static final String CODE_3_U_E_3 = "3.u.e.3";
    public static final String CODE_3_U_E_4 = "3.u.e.4";
    public static final String CODE_3_U_E_5 = "3.u.e.5";
    public static final String CODE_3_U_E_6 = "3.u.e.6";
    public static final String CODE_3_V_1 = "3.v.1";
    public static final String CODE_3_V_1_1 = "3.v.1.1";
    public static final String CODE_3_V_1_2 = "3.v.1.2";
    public static final String CODE_3_V_1_3 = "3.v.1.3";
    public static final String CODE_3_V_2 = "3.v.2";
    public static final String CODE_3_V_2_1 = "3.v.2.1";
    public static final String CODE_3_V_2_2 = "3.v.2.2";
    public static final String CODE_3_V_2_3 = "3.v.2.3";
    public static final String CODE_3_V_3 = "3.v.3";
    public static final String CODE_3_V_3_1 = "3.v.3.1";
    public static final String CODE_3_V_3_2 = "3.v.3.2";
    public static final String CODE_3_V_4 = "3.v.4";
    public static final String CODE_3_V_4_1 = "3.v.4.1";
    public static final String CODE_3_V_4_2 = "3.v.4.2";
    public static final String CODE_3_V_5 = "3.v.5";
    public static final String CODE_3_V_6 = "3.v.6";
    public static final String CODE_3_V_7 = "3.v.7";
    public static final String CODE_3_V_8 = "3.v.8";
    public static final String CODE_3_V_8_1 = "3.v.8.1";
    public static final String CODE_3_V_A = "3.v.a";
    public static final String CODE_3_V_B = "3.v.b";
    public static final String CODE_3_W_1 = "3.w.1";
    public static final String CODE_3_W_2 = "3.w.2";
    public static final String CODE_3_W_3 = "3.w.3";
    public static final String CODE_3_W_4 = "3.w.4";
    public static final String CODE_3_X_1 = "3.x.1";
    public static final String CODE_3_X_2 = "3.x.2";
    public static final String CODE_3_X_3 = "3.x.3";
    public static final String CODE_3_X_4 = "3.x.4";
    public static final String CODE_3_X_5 = "3.x.5";
    public static final String CODE_3_X_6 = "3.x.6";
    public static final String CODE_3_X_7 = "3.x.7";
    public static final String CODE_3_X_8_1 = "3.x.8.1";
    public static final String CODE_3_X_8_2 = "3.x.8.2";
    public static final String CODE_3_X_8_3 = "3.x.8.3";
    public static final String CODE_3_X_8_4 = "3.x.8.4";
    public static final String CODE_3_X_8_5 = "3.x.8.5";
    public static final String CODE_3_X_A = "3.x.a";
    public static final String CODE_3_X_A_1 = "3.x.a.1";
    @Deprecated
    public static final String CODE_3_X_B = "3.x.b";
    public static final String CODE_3_X_B_1 = "3.x.b.1";
    public static final String CODE_3_Y_1 = "3.y.1";
    public static final String CODE_3_Y_2_1 = "3.y.2.1";
    public static final String CODE_3_Y_2_2 = "3.y.2.2";
    public static final String CODE_3_Y_2_3 = "3.y.2.3";
    public static final String CODE_3_Y_2_4 = "3.y.2.4";
    public static final String CODE_3_Y_2_5 = "3.y.2.5";
    public static final String CODE_3_Y_2_6 = "3.y.2.6";
    public static final String CODE_3_Y_2_7 = "3.y.2.7";
    public static final String CODE_3_Y_2_8 = "3.y.2.8";
    public static final String CODE_3_Y_2_9 = "3.y.2.9";
    public static final String CODE_3_Y_2_A = "3.y.2.a";
    public static final String CODE_3_Y_2_B = "3.y.2.b";
    public static final String CODE_3_Y_3 = "3.y.3";
    public static final String CODE_3_Y_4 = "3.y.4";
    public static final String CODE_3_Y_7 = "3.y.7";
    public static final String CODE_3_Y_7_1 = "3.y.7.1";
    public static final String CODE_3_Y_8 = "3.y.8";
    public static final String CODE_3_Y_8_1 = "3.y.8.1";
    public static final String CODE_3_Y_8_2 = "3.y.8.2";
    public static final String CODE_3_Y_8_3 = "3.y.8.3";
    public static final String CODE_3_Z_1_1 = "3.z.1.1";
    public static final String CODE_3_Z_1_2 = "3.z.1.2";
    public static final String CODE_3_Z_1_3 = "3.z.1.3";
    public static final String CODE_3_Z_1_4 = "3.z.1.4";
    public static final String CODE_3_Z_1_5 = "3.z.1.5";
    public static final String CODE_3_Z_1_6 = "3.z.1.6";
    public static final String CODE_3_Z_1_7 = "3.z.1.7";
    public static final String CODE_3_Z_1_8 = "3.z.1.8";
    public static final String CODE_3_Z_1_9 = "3.z.1.9";
    public static final String CODE_3_Z_1_10 = "3.z.1.10";
    /**
     * CODE_3_11 has a two-digit second segment, and it appears after the letter branches. In
     * String order "3.11" sorts before "3.2", since '1' precedes '2' at index 2. A display sorted
     * that way would place it far from where it is declared.
     */
    public static final String CODE_3_11 = "3.11";
    /**
     * The "3.12" branch runs up to five segments deep and mixes digit and letter third segments (1
     * to 10, then a to d). Its fourth and fifth segments also move from single digits to two-digit
     * numbers, as in "3.12.2.6.10" to "3.12.2.6.12". Prefix tests inside it need a trailing dot at
     * every level, for example "3.12.2." rather than "3.12.2", which would also match "3.12.20"
     * style values if any were added.
     */
    public static final String CODE_3_12_1_1 = "3.12.1.1";
    public static final String CODE_3_12_1_2 = "3.12.1.2";
    public static final String CODE_3_12_1_3 = "3.12.1.3";
    public static final String CODE_3_12_1_4 = "3.12.1.4";
    public static final String CODE_3_12_1_5 = "3.12.1.5";
    public static final String CODE_3_12_1_7 = "3.12.1.7";
    public static final String CODE_3_12_1_8 = "3.12.1.8";
    public static final String CODE_3_12_2_1 = "3.12.2.1";
    public static final String CODE_3_12_2_1_1 = "3.12.2.1.1";
    public static final String CODE_3_12_2_1_2 = "3.12.2.1.2";
    public static final String CODE_3_12_2_2 = "3.12.2.2";
    public static final String CODE_3_12_2_3 = "3.12.2.3";
    public static final String CODE_3_12_2_4 = "3.12.2.4";
    public static final String CODE_3_12_2_4_1 = "3.12.2.4.1";
    public static final String CODE_3_12_2_4_2 = "3.12.2.4.2";
    public static final String CODE_3_12_2_4_3 = "3.12.2.4.3";
    public static final String CODE_3_12_2_4_4 = "3.12.2.4.4";
    public static final String CODE_3_12_2_4_5 = "3.12.2.4.5";
    public static final String CODE_3_12_2_4_6 = "3.12.2.4.6";
    public static final String CODE_3_12_2_5_1 = "3.12.2.5.1";
    public static final String CODE_3_12_2_5_2 = "3.12.2.5.2";
    public static final String CODE_3_12_2_5_3 = "3.12.2.5.3";
    public static final String CODE_3_12_2_5_4 = "3.12.2.5.4";
    public static final String CODE_3_12_2_5_5 = "3.12.2.5.5";
    public static final String CODE_3_12_2_5_6 = "3.12.2.5.6";
    public static final String CODE_3_12_2_5_7 = "3.12.2.5.7";
    public static final String CODE_3_12_2_6 = "3.12.2.6";
    public static final String CODE_3_12_2_6_1 = "3.12.2.6.1";
    public static final String CODE_3_12_2_6_2 = "3.12.2.6.2";
    public static final String CODE_3_12_2_6_3 = "3.12.2.6.3";
    public static final String CODE_3_12_2_6_4 = "3.12.2.6.4";
    public static final String CODE_3_12_2_6_5 = "3.12.2.6.5";
    @Deprecated
    public static final String CODE_3_12_2_6_6 = "3.12.2.6.6";
    public static final String CODE_3_12_2_6_7 = "3.12.2.6.7";
    public static final String CODE_3_12_2_6_8 = "3.12.2.6.8";
    public static final String CODE_3_12_2_6_9 = "3.12.2.6.9";
    public static final String CODE_3_12_2_6_10 = "3.12.2.6.10";
    public static final String CODE_3_12_2_6_11 = "3.12.2.6.11";
    public static final String CODE_3_12_2_6_12 = "3.12.2.6.12";
    public static final String CODE_3_12_2_7 = "3.12.2.7";
    public static final String CODE_3_12_2_7_1 = "3.12.2.7.1";
    public static final String CODE_3_12_2_7_2 = "3.12.2.7.2";
    public static final String CODE_3_12_2_7_3 = "3.12.2.7.3";
    public static final String CODE_3_12_2_7_4 = "3.12.2.7.4";
    public static final String CODE_3_12_2_7_5 = "3.12.2.7.5";
    public static final String CODE_3_12_2_8 = "3.12.2.8";
    public static final String CODE_3_12_2_8_1 = "3.12.2.8.1";
    public static final String CODE_3_12_2_8_2 = "3.12.2.8.2";
    public static final String CODE_3_12_2_9_1 = "3.12.2.9.1";
    public static final String CODE_3_12_2_9_2 = "3.12.2.9.2";
    public static final String CODE_3_12_2_A_1 = "3.12.2.a.1";
    public static final String CODE_3_12_2_A_2 = "3.12.2.a.2";
    public static final String CODE_3_12_2_A_3 = "3.12.2.a.3";
    public static final String CODE_3_12_2_A_9 = "3.12.2.a.9";
    public static final String CODE_3_12_2_A_A = "3.12.2.a.a";
    public static final String CODE_3_12_2_B_1 = "3.12.2.b.1";
    public static final String CODE_3_12_2_B_2 = "3.12.2.b.2";
    public static final String CODE_3_12_2_B_3 = "3.12.2.b.3";
    public static final String CODE_3_12_2_C = "3.12.2.c";
    public static final String CODE_3_12_2_D_1 = "3.12.2.d.1";
    public static final String CODE_3_12_2_D_2 = "3.12.2.d.2";
    public static final String CODE_3_12_2_D_3 = "3.12.2.d.3";
    public static final String CODE_3_12_2_D_4 = "3.12.2.d.4";
    public static final String CODE_3_12_2_D_5 = "3.12.2.d.5";
    public static final String CODE_3_12_2_D_6 = "3.12.2.d.6";
    @Deprecated
    public static final String CODE_3_12_3_1 = "3.12.3.1";
    public static final String CODE_3_12_3_2 = "3.12.3.2";
    public static final String CODE_3_12_3_3 = "3.12.3.3";
    public static final String CODE_3_12_3_4 = "3.12.3.4";
    public static final String CODE_3_12_3_5 = "3.12.3.5";
    public static final String CODE_3_12_3_6 = "3.12.3.6";
    public static final String CODE_3_12_3_7 = "3.12.3.7";
    public static final String CODE_3_12_3_8 = "3.12.3.8";
    public static final String CODE_3_12_3_9 = "3.12.3.9";
    public static final String CODE_3_12_3_A = "3.12.3.a";
    public static final String CODE_3_12_3_B = "3.12.3.b";
    public static final String CODE_3_12_3_C = "3.12.3.c";
    public static final String CODE_3_12_3_D = "3.12.3.d";
    public static final String CODE_3_12_4_1 = "3.12.4.1";
    public static final String CODE_3_12_4_2_1 = "3.12.4.2.1";
    public static final String CODE_3_12_4_2_2 = "3.12.4.2.2";
    public static final String CODE_3_12_4_2_3 = "3.12.4.2.3";
    public static final String CODE_3_12_4_2_4 = "3.12.4.2.4";
    public static final String CODE_3_12_4_2_5 = "3.12.4.2.5";
    public static final String CODE_3_12_4_2_6 = "3.12.4.2.6";
    public static final String CODE_3_12_4_2_7 = "3.12.4.2.7";
    public static final String CODE_3_12_5_1 = "3.12.5.1";
    public static final String CODE_3_12_6_1 = "3.12.6.1";
    public static final String CODE_3_12_6_1_1 = "3.12.6.1.1";
    public static final String CODE_3_12_6_1_2 = "3.12.6.1.2";
    public static final String CODE_3_12_6_1_3 = "3.12.6.1.3";
    public static final String CODE_3_12_6_1_4 = "3.12.6.1.4";
    public static final String CODE_3_12_6_1_5 = "3.12.6.1.5";
    public static final String CODE_3_12_6_1_6 = "3.12.6.1.6";
    public static final String CODE_3_12_6_1_7 = "3.12.6.1.7";
    public static final String CODE_3_12_6_1_8 = "3.12.6.1.8";
    public static final String CODE_3_12_7_1 = "3.12.7.1";
    public static final String CODE_3_12_7_1_2 = "3.12.7.1.2";
    public static final String CODE_3_12_7_1_3 = "3.12.7.1.3";
    public static final String CODE_3_12_7_1_4 = "3.12.7.1.4";
    public static final String CODE_3_12_7_1_5 = "3.12.7.1.5";
    public static final String CODE_3_12_7_1_6 = "3.12.7.1.6";
    public static final String CODE_3_12_7_1_7 = "3.12.7.1.7";
    public static final String CODE_3_12_7_1_8 = "3.12.7.1.8";
    public static final String CODE_3_12_7_1_9 = "3.12.7.1.9";
    public static final String CODE_3_12_7_1_A = "3.12.7.1.a";
    public static final String CODE_3_12_8_1 = "3.12.8.1";
    public static final String CODE_3_12_8_2 = "3.12.8.2";
    public static final String CODE_3_12_8_2_1 = "3.12.8.2.1";
    public static final String CODE_3_12_8_2_2 = "3.12.8.2.2";
    public static final String CODE_3_12_8_3 = "3.12.8.3";
    public static final String CODE_3_12_8_4 = "3.12.8.4";
    public static final String CODE_3_12_8_5 = "3.12.8.5";
    public static final String CODE_3_12_9_1 = "3.12.9.1";
    public static final String CODE_3_12_9_1_2 = "3.12.9.1.2";
    public static final String CODE_3_12_9_1_3 = "3.12.9.1.3";
    public static final String CODE_3_12_9_1_4 = "3.12.9.1.4";
    public static final String CODE_3_12_9_1_5 = "3.12.9.1.5";
    public static final String CODE_3_12_9_1_6 = "3.12.9.1.6";
    public static final String CODE_3_12_10_1 = "3.12.10.1";
    public static final String CODE_3_12_10_2 = "3.12.10.2";
    public static final String CODE_3_12_10_3 = "3.12.10.3";
    public static final String CODE_3_12_10_4 = "3.12.10.4";
    public static final String CODE_3_12_10_5 = "3.12.10.5";
    public static final String CODE_3_12_10_5_1 = "3.12.10.5.1";
    public static final String CODE_3_12_10_5_2 = "3.12.10.5.2";
    public static final String CODE_3_12_A_1 = "3.12.a.1";
    public static final String CODE_3_12_B_1 = "3.12.b.1";
    public static final String CODE_3_12_B_2 = "3.12.b.2";
    public static final String CODE_3_12_B_3 = "3.12.b.3";
    public static final String CODE_3_12_B_4 = "3.12.b.4";
    public static final String CODE_3_12_B_5 = "3.12.b.5";
    public static final String CODE_3_12_B_6 = "3.12.b.6";
    public static final String CODE_3_12_C_1 = "3.12.c.1";
    public static final String CODE_3_12_C_2 = "3.12.c.2";
    public static final String CODE_3_12_C_3 = "3.12.c.3";
    public static final String CODE_3_12_C_4 = "3.12.c.4";
    public static final String CODE_3_12_C_5 = "3.12.c.5";
    public static final String CODE_3_12_C_6 = "3.12.c.6";
    public static final String CODE_3_12_C_7 = "3.12.c.7";
    public static final String CODE_3_12_C_8 = "3.12.c.8";
    public static final String CODE_3_12_D_1_1 = "3.12.d.1.1";
    public static final String CODE_3_12_D_1_2 = "3.12.d.1.2";
    public static final String CODE_3_12_D_1_3 = "3.12.d.1.3";
    public static final String CODE_3_12_D_1_4 = "3.12.d.1.4";
    public static final String CODE_3_12_D_1_5 = "3.12.d.1.5";
    public static final String CODE_3_12_D_2 = "3.12.d.2";
    public static final String CODE_3_12_D_3 = "3.12.d.3";
    public static final String CODE_3_12_D_5 = "3.12.d.5";
    public static final String CODE_3_12_D_6 = "3.12.d.6";
    public static final String CODE_3_12_D_7_1 = "3.12.d.7.1";
    /**
     * The branches 3.13 to 3.17 all have two-digit second segments. Every one of them therefore
     * starts with "3.1" and would pass startsWith("3.1"); the trailing-dot form "3.1." matches
     * only the 3.1 branch ("3.1", "3.1.1", "3.1.3", "3.1.4"). Note that "3.1" itself has no
     * trailing dot and needs a separate equality check.
     */
    public static final String CODE_3_13_1_1 = "3.13.1.1";
    public static final String CODE_3_13_1_2 = "3.13.1.2";
    public static final String CODE_3_13_1_3 = "3.13.1.3";
    public static final String CODE_3_14 = "3.14";
    public static final String CODE_3_15_1_1 = "3.15.1.1";
    public static final String CODE_3_15_1_2 = "3.15.1.2";
    public static final String CODE_3_15_1_3 = "3.15.1.3";
    public static final String CODE_3_16_1 = "3.16.1";
    public static final String CODE_3_16_2 = "3.16.2";
    public static final String CODE_3_16_3 = "3.16.3";
    public static final String CODE_3_16_4 = "3.16.4";
    public static final String CODE_3_17_1_1 = "3.17.1.1";
    public static final String CODE_3_17_1_2 = "3.17.1.2";
    public static final String CODE_3_17_1_3 = "3.17.1.3";
    public static final String CODE_3_17_1_4 = "3.17.1.4";
    public static final String CODE_3_17_1_5 = "3.17.1.5";
    public static final String CODE_3_17_1_6 = "3.17.1.6";
    public static final String CODE_3_17_1_7 = "3.17.1.7";
    public static final String CODE_3_17_1_8 = "3.17.1.8";
    public static final String CODE_3_17_1_9 = "3.17.1.9";
    public static final String CODE_3_17_2_1 = "3.17.2.1";

    public static final String CODE_4_1 = "4.1";
    public static final String CODE_4_2 = "4.2";
    public static final String CODE_4_3 = "4.3";
    public static final String CODE_4_4 = "4.4";
    public static final String CODE_4_5 = "4.5";
    public static final String CODE_4_6 = "4.6";
    public static final String CODE_4_6_1 = "4.6.1";
    public static final String CODE_4_6_2 = "4.6.2";
    public static final String CODE_4_7 = "4.7";
    public static final String CODE_4_7_1 = "4.7.1";
    public static final String CODE_4_7_2 = "4.7.2";
    public static final String CODE_4_7_3 = "4.7.3";
    public static final String CODE_4_7_4 = "4.7.4";
    public static final String CODE_4_7_5 = "4.7.5";
    public static final String CODE_4_7_5_1 = "4.7.5.1";
    public static final String CODE_4_7_5_2 = "4.7.5.2";
    public static final String CODE_4_7_5_3 = "4.7.5.3";
    public static final String CODE_4_7_5_4 = "4.7.5.4";
    public static final String CODE_4_7_5_5 = "4.7.5.5";
    public static final String CODE_4_7_5_6 = "4.7.5.6";
    public static final String CODE_4_7_6 = "4.7.6";
    public static final String CODE_4_8 = "4.8";
    public static final String CODE_4_9 = "4.9";
    public static final String CODE_4_A = "4.a";
    public static final String CODE_4_B = "4.b";
    public static final String CODE_4_C_1 = "4.c.1";
    public static final String CODE_4_C_2 = "4.c.2";
    public static final String CODE_4_C_3 = "4.c.3";
    public static final String CODE_4_C_4 = "4.c.4";
    /**
     * The "4.d" children are numbered 1 to 4, and a caller that wants the whole set must test the
     * prefix "4.d." or list the four values. "4.d" itself is not declared, so no parent constant
     * exists to compare with directly.
     */
    public static final String CODE_4_D_1 = "4.d.1";
    public static final String CODE_4_D_2 = "4.d.2";
    public static final String CODE_4_D_3 = "4.d.3";
    public static final String CODE_4_D_4 = "4.d.4";
    public static final String CODE_4_E = "4.e";
    public static final String CODE_4_G = "4.g";
    public static final String CODE_4_H = "4.h";
    public static final String CODE_4_H_1 = "4.h.1";
    public static final String CODE_4_I = "4.i";
    public static final String CODE_4_J = "4.j";
    public static final String CODE_4_K = "4.k";
    public static final String CODE_4_M = "4.m";
    public static final String CODE_4_N = "4.n";
    public static final String CODE_4_P_1 = "4.p.1";
    public static final String CODE_4_P_2 = "4.p.2";
    public static final String CODE_4_P_3 = "4.p.3";
    public static final String CODE_4_P_4 = "4.p.4";
    public static final String CODE_4_R = "4.r";
    public static final String CODE_4_R_1 = "4.r.1";
    public static final String CODE_4_S = "4.s";

    /**
     * Group 5 has six codes, up to three segments deep. "5.1" and "5.1.1" form a parent–child
     * pair, and the rest sit under "5.2", "5.3" and "5.4", whose own two-segment parents are
     * declared only for "5.2".
     */
    public static final String CODE_5_1 = "5.1";
    public static final String CODE_5_1_1 = "5.1.1";
    public static final String CODE_5_2 = "5.2";
    public static final String CODE_5_3_1 = "5.3.1";
    public static final String CODE_5_3_2 = "5.3.2";
    public static final String CODE_5_4_1 = "5.4.1";

    /**
     * Group 6 has ten two-segment codes: digits, with 5 not used, then the letters a and b. Both
     * String order and declaration order put the letters last, because '9' (57) is less than 'a'
     * (97).
     */
    public static final String CODE_6_1 = "6.1";
    public static final String CODE_6_2 = "6.2";
    public static final String CODE_6_3 = "6.3";
    public static final String CODE_6_4 = "6.4";
    public static final String CODE_6_6 = "6.6";
    public static final String CODE_6_7 = "6.7";
    public static final String CODE_6_8 = "6.8";
    public static final String CODE_6_9 = "6.9";
    public static final String CODE_6_A = "6.a";
    public static final String CODE_6_B = "6.b";

    public static final String CODE_7_1 = "7.1";
    public static final String CODE_7_2 = "7.2";
    public static final String CODE_7_2_1 = "7.2.1";
    public static final String CODE_7_2_2 = "7.2.2";
    public static final String CODE_7_2_3 = "7.2.3";
    public static final String CODE_7_2_3_1 = "7.2.3.1";
    public static final String CODE_7_2_3_2 = "7.2.3.2";
    public static final String CODE_7_2_3_3 = "7.2.3.3";
    public static final String CODE_7_3 = "7.3";
    public static final String CODE_7_4_1 = "7.4.1";

    public static final String CODE_8_1_1 = "8.1.1";
    /**
     * This and the next field are both deprecated, and each annotation covers only the one field
     * below it. The later "8.2.x" fields stay undeprecated. References to either compile with a
     * warning but behave the same, since the string is copied into the caller.
     */
    @Deprecated
    public static final String CODE_8_2_1 = "8.2.1";
    @Deprecated
    public static final String CODE_8_2_2 = "8.2.2";
    public static final String CODE_8_2_3 = "8.2.3";
    public static final String CODE_8_2_4 = "8.2.4";
    public static final String CODE_8_2_8 = "8.2.8";
    public static final String CODE_8_2_8_4 = "8.2.8.4";
    public static final String CODE_8_2_9 = "8.2.9";
    public static final String CODE_8_2_A = "8.2.a";
    public static final String CODE_8_2_B = "8.2.b";
    public static final String CODE_8_2_C = "8.2.c";
    public static final String CODE_8_2_D = "8.2.d";
    public static final String CODE_8_2_E = "8.2.e";
    public static final String CODE_8_2_F = "8.2.f";
    public static final String CODE_8_2_G = "8.2.g";
    public static final String CODE_8_3_2 = "8.3.2";
    public static final String CODE_8_3_3 = "8.3.3";
    public static final String CODE_8_3_4 = "8.3.4";
    public static final String CODE_8_3_5 = "8.3.5";
    public static final String CODE_8_3_6 = "8.3.6";
    public static final String CODE_8_3_7 = "8.3.7";
    public static final String CODE_8_3_8 = "8.3.8";
    public static final String CODE_8_3_9 = "8.3.9";
    public static final String CODE_8_4_1 = "8.4.1";
    public static final String CODE_8_4_2 = "8.4.2";
    public static final String CODE_8_4_3 = "8.4.3";
    public static final String CODE_8_5 = "8.5";
    public static final String CODE_8_6 = "8.6";
    public static final String CODE_8_6_1 = "8.6.1";
    public static final String CODE_8_7 = "8.7";
    public static final String CODE_8_8 = "8.8";

    /**
     * These four fields break the CODE_ naming pattern: their names carry no segments, yet their
     * values are "9.x" codes, and no CODE_9_ field exists. Searching names for "9_" finds nothing,
     * so looking up a code by its value means scanning values, for example by reflection over all
     * String fields, rather than deriving a name.
     */
    public static final String AT_GUIDE = "9.1";
    public static final String AT_OVERVIEW = "9.2";
    public static final String AT_CRUISING = "9.3";
    public static final String AT_PLAN = "9.8";

    /**
     * The first segment here has two digits. "10.1".startsWith("1") is true but
     * "10.1".startsWith("1.") is false, so a test for group 1 must include the dot or it will also
     * catch groups 10, 11 and 12. In String order "10.1" sorts between "1.z" and "2.1", since
     * index 1 compares '0' with '.'; '.' is 46 and '0' is 48, so "1.x" codes come first.
     */
    public static final String CODE_10_1 = "10.1";

    /**
     * Group 11 mostly goes to four segments, and under "11.5" digits continue past 9 with letters,
     * giving "11.5.a" to "11.5.c". Meanwhile "11.10" is a two-digit second segment.
     * "11.10.1".startsWith("11.1") is true, so here too only the form with a trailing dot,
     * "11.1.", separates the 11.1 branch from 11.10.
     */
    public static final String CODE_11_1_1 = "11.1.1";
    public static final String CODE_11_1_2 = "11.1.2";
    public static final String CODE_11_1_3 = "11.1.3";
    public static final String CODE_11_2_1 = "11.2.1";
    public static final String CODE_11_2_2 = "11.2.2";
    public static final String CODE_11_2_3 = "11.2.3";
    public static final String CODE_11_3_1_1 = "11.3.1.1";
    public static final String CODE_11_3_1_2 = "11.3.1.2";
    public static final String CODE_11_3_1_3 = "11.3.1.3";
    public static final String CODE_11_3_1_4 = "11.3.1.4";
    public static final String CODE_11_3_1_5 = "11.3.1.5";
    public static final String CODE_11_3_1_6 = "11.3.1.6";
    public static final String CODE_11_3_1_7 = "11.3.1.7";
    public static final String CODE_11_3_2_1 = "11.3.2.1";
    public static final String CODE_11_3_2_2 = "11.3.2.2";
    public static final String CODE_11_3_2_3 = "11.3.2.3";
    public static final String CODE_11_3_2_4 = "11.3.2.4";
    public static final String CODE_11_3_2_5 = "11.3.2.5";
    public static final String CODE_11_3_3_1 = "11.3.3.1";
    public static final String CODE_11_3_3_2 = "11.3.3.2";
    public static final String CODE_11_3_3_3 = "11.3.3.3";
    public static final String CODE_11_3_3_4 = "11.3.3.4";
    public static final String CODE_11_3_3_5 = "11.3.3.5";
    public static final String CODE_11_4_1_1 = "11.4.1.1";
    public static final String CODE_11_4_1_2 = "11.4.1.2";
    public static final String CODE_11_4_2_1 = "11.4.2.1";
    public static final String CODE_11_4_2_2 = "11.4.2.2";
    public static final String CODE_11_4_3 = "11.4.3";
    public static final String CODE_11_4_4_1 = "11.4.4.1";
    public static final String CODE_11_4_4_2 = "11.4.4.2";
    public static final String CODE_11_4_4_3 = "11.4.4.3";
    public static final String CODE_11_5_1 = "11.5.1";
    public static final String CODE_11_5_2 = "11.5.2";
    public static final String CODE_11_5_3 = "11.5.3";
    public static final String CODE_11_5_4 = "11.5.4";
    public static final String CODE_11_5_5 = "11.5.5";
    public static final String CODE_11_5_6 = "11.5.6";
    public static final String CODE_11_5_7 = "11.5.7";
    public static final String CODE_11_5_8 = "11.5.8";
    public static final String CODE_11_5_9 = "11.5.9";
    public static final String CODE_11_5_A = "11.5.a";
    public static final String CODE_11_5_B = "11.5.b";
    public static final String CODE_11_5_C = "11.5.c";
    public static final String CODE_11_6_1 = "11.6.1";
    public static final String CODE_11_6_2 = "11.6.2";
    public static final String CODE_11_7_1 = "11.7.1";
    public static final String CODE_11_7_2 = "11.7.2";
    public static final String CODE_11_7_3 = "11.7.3";
    public static final String CODE_11_7_4 = "11.7.4";
    public static final String CODE_11_8_1 = "11.8.1";
    public static final String CODE_11_8_2 = "11.8.2";
    public static final String CODE_11_8_3 = "11.8.3";
    public static final String CODE_11_8_4 = "11.8.4";
    public static final String CODE_11_8_5 = "11.8.5";
    public static final String CODE_11_9_1 = "11.9.1";
    public static final String CODE_11_9_2 = "11.9.2";
    public static final String CODE_11_9_3 = "11.9.3";
    public static final String CODE_11_9_4 = "11.9.4";
    public static final String CODE_11_9_5 = "11.9.5";
    public static final String CODE_11_9_6 = "11.9.6";
    public static final String CODE_11_9_7 = "11.9.7";
    public static final String CODE_11_9_8 = "11.9.8";
    /**
     * The 11.10 branch shares its leading characters with 11.1. "11.10.1".compareTo("11.2.1") is
     * negative because '1' precedes '2' at index 3. String sorting therefore puts this branch
     * before 11.2 even though it is declared last.
     */
    public static final String CODE_11_10_1 = "11.10.1";
    public static final String CODE_11_10_2 = "11.10.2";
    public static final String CODE_11_10_3 = "11.10.3";
    public static final String CODE_11_10_4 = "11.10.4";
    public static final String CODE_11_10_5 = "11.10.5";

    /**
     * Group 12 stays at three segments throughout, with decimal numbering that goes to two digits
     * in "12.4.10" and "12.6.10" to "12.6.13". Under "12.6", "12.6.1" is a string prefix of
     * "12.6.10" to "12.6.13", so only equals identifies it exactly.
     */
    public static final String CODE_12_1_1 = "12.1.1";
    public static final String CODE_12_1_2 = "12.1.2";
    public static final String CODE_12_2_1 = "12.2.1";
    public static final String CODE_12_2_2 = "12.2.2";
    public static final String CODE_12_2_3 = "12.2.3";
    public static final String CODE_12_2_4 = "12.2.4";
    public static final String CODE_12_2_5 = "12.2.5";
    public static final String CODE_12_2_6 = "12.2.6";
    public static final String CODE_12_2_7 = "12.2.7";
    public static final String CODE_12_3_1 = "12.3.1";
    public static final String CODE_12_3_2 = "12.3.2";
    public static final String CODE_12_3_3 = "12.3.3";
    public static final String CODE_12_3_4 = "12.3.4";
    public static final String CODE_12_4_1 = "12.4.1";
    public static final String CODE_12_4_2 = "12.4.2";
    public static final String CODE_12_4_3 = "12.4.3";
    public static final String CODE_12_4_4 = "12.4.4";
    public static final String CODE_12_4_5 = "12.4.5";
    public static final String CODE_12_4_6 = "12.4.6";
    public static final String CODE_12_4_7 = "12.4.7";
    public static final String CODE_12_4_8 = "12.4.8";
    public static final String CODE_12_4_9 = "12.4.9";
    public static final String CODE_12_4_10 = "12.4.10";
    public static final String CODE_12_5_1 = "12.5.1";
    public static final String CODE_12_5_2 = "12.5.2";
    public static final String CODE_12_5_3 = "12.5.3";
    public static final String CODE_12_5_4 = "12.5.4";
    public static final String CODE_12_5_5 = "12.5.5";
    public static final String CODE_12_6_1 = "12.6.1";
    public static final String CODE_12_6_2 = "12.6.2";
    public static final String CODE_12_6_3 = "12.6.3";
    public static final String CODE_12_6_4 = "12.6.4";
    public static final String CODE_12_6_5 = "12.6.5";
    public static final String CODE_12_6_6 = "12.6.6";
    public static final String CODE_12_6_7 = "12.6.7";
    public static final String CODE_12_6_8 = "12.6.8";
    public static final String CODE_12_6_9 = "12.6.9";
    public static final String CODE_12_6_10 = "12.6.10";
    public static final String CODE_12_6_11 = "12.6.11";
    public static final String CODE_12_6_12 = "12.6.12";
    public static final String CODE_12_6_13 = "12.6.13";

    /**
     * From here the first segment is a lowercase letter, not a number. Integer.parseInt on that
     * segment would throw NumberFormatException, so code that reads the first segment as an int
     * must handle these groups separately. In String order all of them sort after every digit-led
     * code, because 'a' (97) exceeds '9' (57).
     */
    public static final String CODE_A_1 = "a.1";
    public static final String CODE_A_2 = "a.2";
    public static final String CODE_A_3 = "a.3";
    public static final String CODE_A_4 = "a.4";

    /**
     * The b group mixes two- and three-segment codes, with letter second segments after "b.9".
     * "b.4" has one child, "b.4.1". "b.c" has children "b.c.1" to "b.c.4" and both coexist, while
     * "b.a" and "b.f" appear only through their children.
     */
    public static final String CODE_B_1 = "b.1";
    public static final String CODE_B_2 = "b.2";
    public static final String CODE_B_3 = "b.3";
    public static final String CODE_B_4 = "b.4";
    public static final String CODE_B_4_1 = "b.4.1";
    public static final String CODE_B_5 = "b.5";
    public static final String CODE_B_6 = "b.6";
    public static final String CODE_B_7 = "b.7";
    public static final String CODE_B_8 = "b.8";
    public static final String CODE_B_9 = "b.9";
    public static final String CODE_B_A_1 = "b.a.1";
    public static final String CODE_B_A_2 = "b.a.2";
    public static final String CODE_B_A_3 = "b.a.3";
    public static final String CODE_B_A_4 = "b.a.4";
    public static final String CODE_B_B = "b.b";
    public static final String CODE_B_C = "b.c";
    public static final String CODE_B_C_1 = "b.c.1";
    public static final String CODE_B_C_2 = "b.c.2";
    public static final String CODE_B_C_3 = "b.c.3";
    public static final String CODE_B_C_4 = "b.c.4";
    public static final String CODE_B_D = "b.d";
    public static final String CODE_B_E = "b.e";
    public static final String CODE_B_F_1 = "b.f.1";
    public static final String CODE_B_F_2 = "b.f.2";
    public static final String CODE_B_F_3 = "b.f.3";
    public static final String CODE_B_F_4 = "b.f.4";
    public static final String CODE_B_G = "b.g";

    /**
     * The d group has four three-segment codes, all under "d.1". No "d.1" or "d" constant is
     * declared, so the branch root is implied only by the shared prefix "d.1.".
     */
    public static final String CODE_D_1_1 = "d.1.1";
    public static final String CODE_D_1_2 = "d.1.2";
    public static final String CODE_D_1_3 = "d.1.3";
    public static final String CODE_D_1_4 = "d.1.4";

    /**
     * The e group goes to four segments, "e.1.b.1" and "e.1.b.2", with a letter third segment
     * after "e.1.9". As before, "e.1.1".startsWith("e.1.1") and the trailing-dot form "e.1."
     * separate the individual code from the whole branch.
     */
    public static final String CODE_E_1_1 = "e.1.1";
    public static final String CODE_E_1_2 = "e.1.2";
    public static final String CODE_E_1_3 = "e.1.3";
    public static final String CODE_E_1_4 = "e.1.4";
    public static final String CODE_E_1_5 = "e.1.5";
    public static final String CODE_E_1_6 = "e.1.6";
    public static final String CODE_E_1_7 = "e.1.7";
    public static final String CODE_E_1_8 = "e.1.8";
    public static final String CODE_E_1_9 = "e.1.9";
    public static final String CODE_E_1_A = "e.1.a";
    public static final String CODE_E_1_B_1 = "e.1.b.1";
    public static final String CODE_E_1_B_2 = "e.1.b.2";
    public static final String CODE_E_2_1 = "e.2.1";

    /**
     * Every f code has four segments ending in 1, under branches "f.1.1" and "f.2.1" to "f.2.4".
     * split("\\.") gives four parts for each of these five values.
     */
    public static final String CODE_F_1_1_1 = "f.1.1.1";
    public static final String CODE_F_2_1_1 = "f.2.1.1";
    public static final String CODE_F_2_2_1 = "f.2.2.1";
    public static final String CODE_F_2_3_1 = "f.2.3.1";
    public static final String CODE_F_2_4_1 = "f.2.4.1";

    /**
     * A whole code can appear again inside another group's code: "2.m.1.1".endsWith("m.1.1") is
     * true and "2.m.1.1".contains("m.1.1") is true, yet CODE_M_1_1 and CODE_2_M_1_1 are different
     * values. Matching must use equals or startsWith from the first character, never contains or
     * endsWith.
     */
    public static final String CODE_M_1_1 = "m.1.1";
    public static final String CODE_M_1_2 = "m.1.2";
    public static final String CODE_M_1_3 = "m.1.3";
    public static final String CODE_M_1_4 = "m.1.4";
    public static final String CODE_M_1_5 = "m.1.5";
    public static final String CODE_M_2_1 = "m.2.1";
    public static final String CODE_M_2_2 = "m.2.2";
    public static final String CODE_M_2_3 = "m.2.3";
    public static final String CODE_M_2_4_1 = "m.2.4.1";
    public static final String CODE_M_2_4_2 = "m.2.4.2";
    public static final String CODE_M_2_5 = "m.2.5";
    public static final String CODE_M_3_1_1 = "m.3.1.1";
    public static final String CODE_M_3_1_2 = "m.3.1.2";
    public static final String CODE_M_3_1_3 = "m.3.1.3";
    public static final String CODE_M_3_2_1 = "m.3.2.1";
    public static final String CODE_M_3_2_2 = "m.3.2.2";
    public static final String CODE_M_3_2_3 = "m.3.2.3";
    public static final String CODE_M_3_2_4 = "m.3.2.4";
    public static final String CODE_M_3_3_1 = "m.3.3.1";
    public static final String CODE_M_3_3_2 = "m.3.3.2";
    public static final String CODE_M_3_3_3 = "m.3.3.3";
    public static final String CODE_M_3_3_5 = "m.3.3.5";
    public static final String CODE_M_3_4_1 = "m.3.4.1";
    public static final String CODE_M_3_4_2 = "m.3.4.2";
    public static final String CODE_M_3_5_1 = "m.3.5.1";
    public static final String CODE_M_3_5_2 = "m.3.5.2";
    public static final String CODE_M_3_6 = "m.3.6";
    public static final String CODE_M_3_7_1 = "m.3.7.1";
    public static final String CODE_M_3_7_2 = "m.3.7.2";
    public static final String CODE_M_3_8_1 = "m.3.8.1";
    public static final String CODE_M_3_9_1 = "m.3.9.1";
    public static final String CODE_M_4_1_1 = "m.4.1.1";
    public static final String CODE_M_4_1_2 = "m.4.1.2";
    public static final String CODE_M_4_1_3 = "m.4.1.3";
    public static final String CODE_M_4_1_4 = "m.4.1.4";
    public static final String CODE_M_4_1_5 = "m.4.1.5";
    public static final String CODE_M_4_2_1 = "m.4.2.1";
    public static final String CODE_M_4_2_2 = "m.4.2.2";
    public static final String CODE_M_4_2_3 = "m.4.2.3";
    public static final String CODE_M_4_2_4 = "m.4.2.4";
    public static final String CODE_M_4_2_5 = "m.4.2.5";
    public static final String CODE_M_4_2_6 = "m.4.2.6";
    public static final String CODE_M_4_3_1 = "m.4.3.1";
    public static final String CODE_M_4_4_1 = "m.4.4.1";
    public static final String CODE_M_4_4_2 = "m.4.4.2";
    public static final String CODE_M_4_5_1 = "m.4.5.1";
    public static final String CODE_M_4_5_2 = "m.4.5.2";
    public static final String CODE_M_5_1_1 = "m.5.1.1";
    public static final String CODE_M_5_1_2 = "m.5.1.2";

    /**
     * The t group has two-digit, three-segment codes under "t.1", numbered 1 to 9 and then a to i.
     * That is eighteen children. The letter after "t.1.9" is "t.1.a", so this branch follows the
     * letter-after-nine convention rather than "10".
     */
    public static final String CODE_T_1_1 = "t.1.1";
    public static final String CODE_T_1_2 = "t.1.2";
    public static final String CODE_T_1_3 = "t.1.3";
    public static final String CODE_T_1_4 = "t.1.4";
    public static final String CODE_T_1_5 = "t.1.5";
    public static final String CODE_T_1_6 = "t.1.6";
    public static final String CODE_T_1_7 = "t.1.7";
    public static final String CODE_T_1_8 = "t.1.8";
    public static final String CODE_T_1_9 = "t.1.9";
    public static final String CODE_T_1_A = "t.1.a";
    public static final String CODE_T_1_B = "t.1.b";
    public static final String CODE_T_1_C = "t.1.c";
    public static final String CODE_T_1_D = "t.1.d";
    public static final String CODE_T_1_E = "t.1.e";
    public static final String CODE_T_1_F = "t.1.f";
    public static final String CODE_T_1_G = "t.1.g";
    public static final String CODE_T_1_H = "t.1.h";
    public static final String CODE_T_1_I = "t.1.i";

    /**
     * The w group is four segments deep throughout, under "w.1". Its fourth segments are digits,
     * sometimes followed by letters, as in "w.1.6.a" to "w.1.6.d", where the numbering stops at 8
     * and 9 is never used.
     */
    public static final String CODE_W_1_1_1 = "w.1.1.1";
    public static final String CODE_W_1_1_2 = "w.1.1.2";
    public static final String CODE_W_1_2_1 = "w.1.2.1";
    public static final String CODE_W_1_2_2 = "w.1.2.2";
    public static final String CODE_W_1_2_3 = "w.1.2.3";
    public static final String CODE_W_1_3_1 = "w.1.3.1";
    public static final String CODE_W_1_3_2 = "w.1.3.2";
    public static final String CODE_W_1_3_3 = "w.1.3.3";
    public static final String CODE_W_1_3_4 = "w.1.3.4";
    public static final String CODE_W_1_4_1 = "w.1.4.1";
    public static final String CODE_W_1_4_2 = "w.1.4.2";
    public static final String CODE_W_1_4_3 = "w.1.4.3";
    public static final String CODE_W_1_4_4 = "w.1.4.4";
    public static final String CODE_W_1_4_5 = "w.1.4.5";
    public static final String CODE_W_1_4_6 = "w.1.4.6";
    public static final String CODE_W_1_4_7 = "w.1.4.7";
    public static final String CODE_W_1_4_8 = "w.1.4.8";
    public static final String CODE_W_1_5_1 = "w.1.5.1";
    public static final String CODE_W_1_5_2 = "w.1.5.2";
    public static final String CODE_W_1_5_3 = "w.1.5.3";
    public static final String CODE_W_1_5_4 = "w.1.5.4";
    public static final String CODE_W_1_5_5 = "w.1.5.5";
    public static final String CODE_W_1_5_6 = "w.1.5.6";
    public static final String CODE_W_1_5_7 = "w.1.5.7";
    public static final String CODE_W_1_5_8 = "w.1.5.8";
    public static final String CODE_W_1_5_9 = "w.1.5.9";
    public static final String CODE_W_1_6_1 = "w.1.6.1";
    public static final String CODE_W_1_6_2 = "w.1.6.2";
    public static final String CODE_W_1_6_3 = "w.1.6.3";
    public static final String CODE_W_1_6_4 = "w.1.6.4";
    public static final String CODE_W_1_6_5 = "w.1.6.5";
    public static final String CODE_W_1_6_6 = "w.1.6.6";
    public static final String CODE_W_1_6_7 = "w.1.6.7";
    public static final String CODE_W_1_6_8 = "w.1.6.8";
    public static final String CODE_W_1_6_A = "w.1.6.a";
    public static final String CODE_W_1_6_B = "w.1.6.b";
    public static final String CODE_W_1_6_C = "w.1.6.c";
    public static final String CODE_W_1_6_D = "w.1.6.d";
    public static final String CODE_W_1_7_7 = "w.1.7.7";
    public static final String CODE_W_1_7_8 = "w.1.7.8";
    public static final String CODE_W_1_7_9 = "w.1.7.9";
    /**
     * "w.1.8.0" ends in a zero segment, like "3.c.l.2.0", and it is the only child declared under
     * "w.1.8". Any validation that requires segments to start from 1 would reject it.
     */
    public static final String CODE_W_1_8_0 = "w.1.8.0";

    /**
     * The y and z groups use 0 as a second segment: "y.0" and "z.0". The z group then adds "z.2.1"
     * and "z.2.2" one level deeper, with no "z.2" parent declared.
     */
    public static final String CODE_Y_0 = "y.0";
    public static final String CODE_Y_1 = "y.1";

    public static final String CODE_Z_0 = "z.0";
    public static final String CODE_Z_1 = "z.1";
    public static final String CODE_Z_2_1 = "z.2.1";
    public static final String CODE_Z_2_2 = "z.2.2";

    /**
     * A member interface of an interface is implicitly public and static, so this is reachable
     * from anywhere as StatCodes.TypeCodes. Its values are decimal strings, not dotted codes, and
     * Integer.parseInt converts each without error; for example "40" becomes 40. They are declared
     * out of numeric order (40, 50, 41), which has no effect.
     */
    interface TypeCodes {
        public static final String TYPE_1 = "1";
        public static final String TYPE_2 = "2";
        /**
         * As strings, "10" sorts before "2" because '1' precedes '2', so these type values only
         * order numerically after conversion to int. The same values "1", "2" and "10" to "14"
         * also appear in SubTypeCodes, so a received string alone cannot show which set it came
         * from.
         */
        public static final String TYPE_10 = "10";
        public static final String TYPE_11 = "11";
        public static final String TYPE_12 = "12";
        public static final String TYPE_13 = "13";
        public static final String TYPE_14 = "14";
        public static final String TYPE_40 = "40";
        public static final String TYPE_50 = "50";
        public static final String TYPE_41 = "41";
    }

    /**
     * Each INDEX_n equals n, giving seventeen consecutive ints from 0 to 16. Used as array
     * positions they need an array of at least 17 elements, since INDEX_16 on a 16-element array
     * throws ArrayIndexOutOfBoundsException. Because the values are compile-time constants, they
     * can serve as switch case labels.
     */
    interface IndexCodes {
        public static final int INDEX_0 = 0;
        public static final int INDEX_1 = 1;
        public static final int INDEX_2 = 2;
        public static final int INDEX_3 = 3;
        public static final int INDEX_4 = 4;
        public static final int INDEX_5 = 5;
        public static final int INDEX_6 = 6;
        public static final int INDEX_7 = 7;
        public static final int INDEX_8 = 8;
        public static final int INDEX_9 = 9;
        public static final int INDEX_10 = 10;
        public static final int INDEX_11 = 11;
        public static final int INDEX_12 = 12;
        public static final int INDEX_13 = 13;
        public static final int INDEX_14 = 14;
        public static final int INDEX_15 = 15;
        public static final int INDEX_16 = 16;
    }

    /**
     * The four statuses run from -1 to 2. STATUS_MINUS_1 cannot be an array index, since a
     * negative index throws ArrayIndexOutOfBoundsException. STATUS_0 to STATUS_2 hold the same
     * ints as INDEX_0 to INDEX_2, so an int alone does not reveal which of the two sets it belongs
     * to.
     */
    interface StatusCodes {
        public static final int STATUS_MINUS_1 = -1;
        public static final int STATUS_0 = 0;
        public static final int STATUS_1 = 1;
        public static final int STATUS_2 = 2;
    }

    /**
     * This member is a class, not an interface, but being declared inside an interface makes it
     * implicitly public and static. Its fields are still compile-time constants and are copied
     * into callers. The class has the default public no-argument constructor, so it can be
     * instantiated, although every member is static. The KEY_ fields are two-letter lowercase keys
     * and the VALUE_ fields are short values to pair with them.
     */
    class ParamKeys {
        public static final String KEY_GS = "gs";
        public static final String KEY_WC = "wc";
        public static final String KEY_BK = "bk";
        public static final String KEY_SS = "ss";
        public static final String KEY_FD = "fd";
        public static final String KEY_HT = "ht";
        public static final String KEY_SA = "sa";
        public static final String KEY_PL = "pl";
        public static final String KEY_PP = "pp";
        public static final String KEY_AJ = "aj";
        public static final String KEY_MA = "ma";
        /**
         * KEY_AJ_2 holds the same text as KEY_AJ, so an entry put in a map under either name is
         * read back under the other. Both also pass equals against "aj". Because the two are equal
         * constants, they cannot appear as separate case labels in one switch on a String, which
         * javac rejects as a duplicate label.
         */
        public static final String KEY_AJ_2 = "aj";
        /**
         * The flag values are strings, not booleans: Boolean.parseBoolean(VALUE_1) returns false,
         * because only "true" in any case gives true. A reader of these values must compare with
         * equals against VALUE_1 or VALUE_0, or parse with Integer.parseInt, which gives 1 and 0.
         */
        public static final String VALUE_1 = "1";
        public static final String VALUE_0 = "0";
        /**
         * VALUE_C is a letter, so Integer.parseInt(VALUE_C) throws NumberFormatException. Code
         * that turns these values into numbers must handle it separately from VALUE_1 and VALUE_0.
         */
        public static final String VALUE_C = "c";
    }

    /**
     * Fourteen consecutive decimal strings, "1" to "14". Their values overlap with TypeCodes on
     * "1", "2" and "10" to "14", so one switch cannot list, for example, TYPE_1 and SUB_TYPE_1 as
     * separate cases, because javac reports a duplicate label. As with TypeCodes, "10" sorts
     * before "2" as text, and numeric order needs Integer.parseInt first.
     */
    interface SubTypeCodes {
        public static final String SUB_TYPE_1 = "1";
        public static final String SUB_TYPE_2 = "2";
        public static final String SUB_TYPE_3 = "3";
        public static final String SUB_TYPE_4 = "4";
        public static final String SUB_TYPE_5 = "5";
        public static final String SUB_TYPE_6 = "6";
        public static final String SUB_TYPE_7 = "7";
        public static final String SUB_TYPE_8 = "8";
        public static final String SUB_TYPE_9 = "9";
        public static final String SUB_TYPE_10 = "10";
        public static final String SUB_TYPE_11 = "11";
        public static final String SUB_TYPE_12 = "12";
        public static final String SUB_TYPE_13 = "13";
        public static final String SUB_TYPE_14 = "14";
    }
}
