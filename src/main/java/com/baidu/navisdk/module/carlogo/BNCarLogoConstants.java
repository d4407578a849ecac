/*
 * Collects the car logo module's constants: JSON keys for logo entries, their 3D assets and colour
 * lists, and the shared errno, errmsg and data response envelope, plus integer result, state,
 * status and source codes. Fields in these nested interfaces are implicitly public, static and
 * final.
 */
package com.baidu.navisdk.module.carlogo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface BNCarLogoConstants {

    interface JsonKeys {
        String ID = "id";
        String TITLE = "title";
        String ICON = "icon";
        String DESC = "desc";
        String USED = "used";
        String TYPE = "type";

        // 3D 车标字段
        String EXTRA = "extra";
        String ZIP_3D = "3d_zip";
        String SIZE = "size";
        String GIF_3D = "3d_gif";
        String NIGHT_GIF_3D = "3d_night_gif";

        String LIST = "list";
        String USED_COLOR_ID = "used_color_id";
        String COLOR_LIST = "color_list";
        String COLOR_ID = "color_id";
        String COLOR_VALUE = "color_value";
        String DEFAULT_COLOR_ID = "default_color_id";

        // 通用响应数据
        String ERRNO = "errno";
        String ERRMSG = "errmsg";
        String DATA = "data";
    }


    interface ResultCodes {
        /**
         * NONE is -1 so it stays distinct from OK, which is 0.
         */
        int NONE = -1;
        int OK = 0;
        int CODE_227 = 227;
    }

    interface StateCodes {
        int NONE = -1;
        int OK = 0;

        int ENABLED = 1;
    }

    interface StatusCodes {

        int CODE_100 = 100;
        int CODE_200 = 200;
        int CODE_600 = 600;
    }

    interface SourceTypes {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;

    }

    /**
     * SOURCE retention means the compiler drops this annotation, so it cannot be read at runtime
     * by reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RequestLifecycleRet {
    }
}
