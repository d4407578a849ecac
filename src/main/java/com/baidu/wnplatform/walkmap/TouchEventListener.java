package com.baidu.wnplatform.walkmap;

public interface TouchEventListener {

    /**
     * Values passed as touchSourceCode.
     */
    public class TouchSourceCode {
        public static final int SOURCE_MAP = 1;
        public static final int SOURCE_GESTURE = 2;
    }

    public class TouchPhaseCode {
        /**
         * Phase codes 257–260 and gesture codes 513–519 fall in separate ranges, so a single
         * actionCode never matches both sets.
         */
        public static final int PRESS = 257;
        public static final int RELEASE = 258;
        public static final int MOVE = 259;
        public static final int CANCEL = 260;
    }

    /**
     * This listener only sends DOUBLE_TAP, DOWN, FLING and SINGLE_TAP. SCROLL, LONG_PRESS and
     * SINGLE_TAP_UP are never sent from it.
     */
    public class GestureActionCode {
        public static final int DOUBLE_TAP = 513;// 双击
        public static final int SINGLE_TAP = 514;// 单击
        public static final int DOWN = 515;// 手势按下
        public static final int FLING = 516;// 手势滑动
        public static final int SCROLL = 517;
        public static final int LONG_PRESS = 518;
        public static final int SINGLE_TAP_UP = 519;
    }

    /**
     *
     * @param touchSourceCode	触摸源:地图OR手势
     * @param actionCode		触摸操作编码
     * @param object			触摸事件数据
     */
    void updateTouchEvent(int touchSourceCode, int actionCode, Object object);
}
