// Stand-in for the indoor/VDR native positioning engine; the library is never loaded here, so loadJniSuccess stays false and calls give empty results.
package com.baidu.location.indoor.mapversion;

public class IndoorJni {
    public static boolean loadJniSuccess = false;

    public enum ExtraDataSource { NAVI }

    public static String decrypt(int a0, int a1, byte[] a2, byte[] a3) {
        return "";
    }

    public static void init(String a0, String a1, String a2) {
    }

    public static void setParklotDataDir(String a0) {
    }

    public static void newIndoorLocInit(String a0) {
    }

    public static void loadIndoorData(String a0, String a1, String a2) {
    }

    public static void loadIndoorConfig(String a0) {
    }

    public static void setBleEnabled(boolean a0) {
    }

    public static void newIndoorLocReset() {
    }

    public static void setGps(double a0, double a1, float a2, float a3, float a4, double a5, int a6, long a7) {
    }

    public static void setBleLoc4Scenario(double a0, double a1, String a2, int a3, long a4, int a5) {
    }

    public static int getInout(long a0, int a1) {
        return -1;
    }

    public static String getFloor(long a0, int a1) {
        return "";
    }

    public static void setBatteryStatus(boolean a0) {
    }

    public static void setLastHighGpsSpeedTimestamp(long a0) {
    }

    public static void setVdrGnssSPP(double a0, double a1, double a2, double a3, double a4, long a5) {
    }

    public static void setNewIndoorLocGnssSPP(double a0, double a1, double a2, double a3, double a4, long a5) {
    }

    public static void setNewIndoorLocGps(double a0, double a1, double a2, double a3, double a4, double a5, long a6, int a7, int a8) {
    }

    public static void setNewIndoorLocBleLoc(double a0, double a1, double a2, String a3, int a4, long a5) {
    }

    public static double[] getNewIndoorLocRes(long a0) {
        return new double[0];
    }

    public static void parkManagerInit() {
    }

    public static int stopOfflineLoc() {
        return -1;
    }

    public static void setBarometers(float a0, long a1) {
    }

    public static void parkManagerReset() {
    }

    public static String getParkArea() {
        return "";
    }

    public static String getParkParkingLotName() {
        return "";
    }

    public static String getParkLocName() {
        return "";
    }

    public static String getParkParkUid() {
        return "";
    }

    public static String getParkParkingLotUid() {
        return "";
    }

    public static void parkManagerSetParkDataDir(String a0) {
    }

    public static void setVdrNaviCurStartPoint(double a0, double a1, double a2, long a3) {
    }

    public static boolean isNearBorderPoint(long a0) {
        return false;
    }

    public static String getIndoorParkingLotName() {
        return "";
    }

    public static int initOfflineLoc(int a0, String a1, String a2) {
        return -1;
    }

    public static String getOffLineLoc(String a0) {
        return "";
    }

    public static void reset() {
    }

    public static void setVdrRoadDataBorderPoint(double a0, double a1, String a2, String a3) {
    }

    public static void setVdrNaviFinalEndPoint(double a0, double a1, long a2, String a3) {
    }

    public static void setGpsPark(double a0, double a1, float a2, float a3, float a4, double a5, int a6, long a7) {
    }

    public static void setAlgoRect(String a0) {
    }

    public static double getVdrSpeed() {
        return 0;
    }

    public static void setVdrIndoorFloor(String a0, long a1) {
    }

    public static void setVdrBleLoc(double a0, double a1, double a2, double a3, int a4, String a5, int a6, long a7) {
    }

    public static String getIndoorLocName() {
        return "";
    }

    public static String getIndoorArea() {
        return "";
    }

    public static String getIndoorParkUid() {
        return "";
    }

    public static String getIndoorParkingLotUid() {
        return "";
    }

    public static int getIndoorUserStatus(long a0) {
        return -1;
    }

    public static String getBuildingId(long a0) {
        return "";
    }

    public static void resetVdrPfIndoor() {
    }

    public static void setHDYawGnss(double a0, double a1, double a2, double a3, double a4, double a5, long a6, int a7, int a8) {
    }

    public static void setHDYawHDGnss(double a0, double a1, double a2, double a3, double a4, double a5, long a6, int a7) {
    }

    public static void setHDYawMMData(double a0, double a1, String a2, long a3) {
    }

    public static void setHDYawSensor(int a0, double a1, double a2, double a3, long a4) {
    }

    public static void setHDYawConf(String a0) {
    }

    public static void updateHDYawNaviLink(String a0, long a1) {
    }

    public static void startHDYaw() {
    }

    public static void stopHDYaw() {
    }

    public static void setVdrRoadLinkInfo(int a0, int a1, String a2, long a3) {
    }

    public static void setVdrWfLocWithMm(double a0, double a1, int a2, int a3, int a4, long a5, double a6) {
    }

    public static void setVdrWfLoc(String a0, double a1, double a2, int a3, int a4, int a5, long a6) {
    }

    public static double[] getVdrPfRes(long a0) {
        return new double[0];
    }

    public static double[] getVdrNaviRes(long a0) {
        return new double[0];
    }

    public static void setOutsideMotionState(int a0) {
    }

    public static void updateYaw(int a0) {
    }

    public static void setVdrNaviMm(double a0, double a1, double a2, String a3, long a4) {
    }

    public static void setVdrGps(double a0, double a1, float a2, float a3, float a4, double a5, double a6, double a7, float a8, int a9, double a10, long a11, int a12, int a13, double a14, double a15, int a16, long a17, int a18) {
    }

    public static void initVdrPf() {
    }

    public static void vdrPhs(int a0, float[] a1, int a2, long a3, long a4) {
    }

    public static void loadNav(long a0, double a1, double a2, double a3) {
    }

    public static void setNavPath(String a0) {
    }

    public static void setVdrRoadData(String a0, int a1, String a2, long a3) {
    }

    public static void setPaddleModelPath(String a0, int a1, int a2, int a3, int a4, String a5, int a6) {
    }

    public static void destroyVdrPf() {
    }

    public static void initHeavyVdrPf() {
    }

    public static void destroyHeavyVdrPf() {
    }

    public static float[] vdrPgo() {
        return new float[0];
    }

    public static int getMotionState() {
        return -1;
    }

    public static void initPaddleSpeedPredict() {
    }

    public static void destroyPaddleSpeedPredict() {
    }

    public static void setVdrNaviYaw() {
    }

    public static int[] getPrnG() {
        return new int[0];
    }

    public static double[] getAzG() {
        return new double[0];
    }

    public static double[] getElG() {
        return new double[0];
    }

    public static int[] getPrnGEC() {
        return new int[0];
    }

    public static double[] getAzGEC() {
        return new double[0];
    }

    public static double[] getElGEC() {
        return new double[0];
    }

    public static void setVdrOrientation(float a0, float a1, long a2) {
    }

    public static void setVdrGnssLoc(double a0, double a1, float a2, long a3) {
    }

    public static void setBasementMode(int a0) {
    }

    public static void setExtraData(String a0, long a1, ExtraDataSource a2) {
    }

    public static void setVdrCellLoc(double a0, double a1, double a2, String a3, String a4, long a5) {
    }

    public static void setVdrWfLoc(String a0, double a1, double a2, double a3, double a4, int a5, long a6) {
    }

    public static void setVdrWfFp(String a0, long a1) {
    }

    public static void initVdrParkingScenarioDetector(String a0) {
    }

    public static void setVdrParams(float p1, float p2, float p3, float p4, float p5, float p6, float p7, float p8, float p9, int p10, int p11, int p12, float p13, float p14, float p15, float p16, float p17, float p18, float p19, float p20, float p21, int p22, float p23, float p24, float p25, float p26, float p27, float p28, float p29, float p30, float p31, int p32, int p33, int p34, float p35, int p36, int p37, int p38, int p39, int p40, float p41, int p42, int p43, int p44, int p45, int p46, int p47, float p48, float[] p49, int p50, int p51, int p52, int p53, int p54) {
    }

    public static void initHDYaw(String a0, String a1) {
    }

    public static void setTunnelInfo(float a0, float a1, float a2, int a3, int a4, float a5, float a6, float a7, float a8, int a9, float a10, float a11, float a12, float a13, float a14, int a15, int a16, float a17, int a18, float a19) {
    }
}
