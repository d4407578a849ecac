/*
 * Holds two groups of int constants, status codes and option codes, with no logic. Being static
 * final compile-time constants, they are copied into the code that reads them, so changing a value
 * requires recompiling its users.
 */
package app.codes;

public class ConstantGroups {
    /**
     * Status values run consecutively from 0x003C to 0x0046 except that 0x0044 is unused; STATUS_A
     * stands apart at 0x106A.
     */
    public static class StatusCodes {
        public static final int STATUS_A = 0x106A;
        public static final int STATUS_B = 0x003C;
        public static final int STATUS_C = 0x003D;
        public static final int STATUS_D = 0x003E;
        public static final int STATUS_E = 0x003F;
        public static final int STATUS_F = 0x0040;
        public static final int STATUS_G = 0x0041;
        public static final int STATUS_H = 0x0042;
        public static final int STATUS_I = 0x0043;
        public static final int STATUS_J = 0x0045;
        public static final int STATUS_K = 0x0046;
    }

    /**
     * MODE_A to MODE_T cover 4098 to 4118 in order, skipping only 4107; the blank lines split the
     * runs without affecting any value.
     */
    public static class OptionCodes {
        public static final int MODE_A = 4098;
        public static final int MODE_B = 4099;
        public static final int MODE_C = 4100;
        public static final int MODE_D = 4101;
        public static final int MODE_E = 4102;
        public static final int MODE_F = 4103;
        public static final int MODE_G = 4104;
        public static final int MODE_H = 4105;

        public static final int MODE_I = 4106;
        public static final int MODE_J = 4108;
        public static final int MODE_K = 4109;
        public static final int MODE_L = 4110;
        public static final int MODE_M = 4111;
        public static final int MODE_N = 4112;
 
        public static final int MODE_O = 4113;
        public static final int MODE_P = 4114;
        public static final int MODE_Q = 4115;
        public static final int MODE_R = 4116;
        public static final int MODE_S = 4117;
        public static final int MODE_T = 4118;
        /**
         * These modes leave the 4098 run: 8193 to 8195, then 12289, then the adjacent pair 65294
         * and 65295.
         */
        public static final int MODE_U = 8193;
        public static final int MODE_V = 8194;
        public static final int MODE_W = 8195;
        public static final int MODE_X = 12289;
        public static final int MODE_Y = 65294;
        public static final int MODE_Z = 65295;

        /**
         * Several FLAG values are not single bits (0x03, 0x05, 0x51, 0x5101), so combining flags
         * with | would not keep them distinguishable.
         */
        public static final int FLAG_A = 0x01;
        public static final int FLAG_B = 0x02;
        public static final int FLAG_C = 0x03;
        public static final int FLAG_D = 0x04;
        public static final int FLAG_E = 0x05;
        public static final int FLAG_F = 0x51;
        public static final int FLAG_G = 0x5101;
        public static final int FLAG_H = 0x5102;
        public static final int FLAG_I = 0x5103;

        public static final int FLAG_J = 0x26;
        public static final int FLAG_K = 0x22;
        public static final int FLAG_L = 0x10;
        public static final int FLAG_M = 0x11;
        public static final int FLAG_N = 0x12;
        public static final int FLAG_O = 0x13;
        public static final int FLAG_P = 0x57;
        /**
         * FLAG_Q has the same value as StatusCodes.STATUS_G (0x41), so a bare int cannot tell
         * which group it came from.
         */
        public static final int FLAG_Q = 0x41;
        public static final int FLAG_R = 0x53;
        public static final int FLAG_S = 0x44;
        public static final int FLAG_T = 0x20;
        public static final int FLAG_U = 0x23;
        public static final int FLAG_V = 0x27;
        public static final int FLAG_W = 0x28;
        public static final int FLAG_X = 0x30;
        /**
         * FLAG_Y and FLAG_Z are 4096 and 4097, just below MODE_A at 4098, so they do not collide
         * with the mode run.
         */
        public static final int FLAG_Y = 0x1000;
        public static final int FLAG_Z = 0x1001;
    }
}
