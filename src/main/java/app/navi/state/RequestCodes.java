/*
 * Distinct integer request codes, increasing from 4096, so no two collide.
 */
package app.navi.state;

public interface RequestCodes {
    int REQUEST_CODE_1 = 4096;
    int REQUEST_CODE_2 = 4112;
    int REQUEST_CODE_3 = 4128;
    int REQUEST_CODE_4 = 4129;
    int REQUEST_CODE_5 = 4130;
    int REQUEST_CODE_6 = 4144;
    int REQUEST_CODE_7 = 4145;
}
