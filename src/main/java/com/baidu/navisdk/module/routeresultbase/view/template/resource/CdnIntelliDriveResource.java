/*
 * Holds two fixed lookup tables keyed by string ids: one maps an id to an https image address, the
 * other maps an id to a bundled drawable resource. init fills both tables once under a lock and
 * then sets loaded. release clears both tables and resets both flags, so a later init can fill
 * them again. getIcon and getIconRes read the tables only when loaded is true, so before init
 * finishes or after release they return an empty string or -1. isEnabled and isReportBehavior
 * always answer false.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.resource;

import com.baidu.navisdk.R;
import androidx.annotation.DrawableRes;

import java.util.HashMap;

/**
 * IntelliDriveResourceManager creates one of these in its private constructor and reads the loaded
 * field directly.
 */
class CdnIntelliDriveResource implements IntelliDriveResource {

    /**
     * Guards the started flag and both maps during init and release. In this class the plain
     * HashMaps are written only while this lock is held.
     */
    private final Object lock = new Object();
    /**
     * Maps an id to an image address. Ids are either plain seven-digit codes or variants with a _1
     * suffix. Once loaded, an id missing from this map makes getIcon return null.
     */
    private final HashMap<String, String> urls = new HashMap<>();
    /**
     * Maps an id to a drawable resource id. It holds far fewer ids than urls, so an id can have an
     * address but no drawable. For example, 1000010 is in urls, but getIconRes returns -1 for it.
     */
    private final HashMap<String, Integer> drawableIds = new HashMap<>();
    /**
     * Set at the start of init and cleared by release. It is volatile so the unlocked first check
     * in init and release sees writes that other threads made under the lock.
     */
    private volatile boolean started = false;
    /**
     * Package-visible so the manager can test it. It is volatile and written only after both
     * tables are filled, so a thread that reads true also sees the completed maps.
     */
    volatile boolean loaded = false;

    CdnIntelliDriveResource() {
    }

    @Override
    public void init() {
        // Double-checked: the outer test skips locking once started is true. The inner test stops
        // a thread that was waiting on the lock from loading a second time.
        if (!started) {
            synchronized (lock) {
                if (!started) {
                    // started is raised before loading, but loaded stays false until both tables
                    // are complete. Getters therefore keep returning their empty values while the
                    // load runs.
                    started = true;
                    loadUrls();
                    loadDrawableIds();
                    loaded = true;
                }
            }
        }
    }

    @Override
    public void release() {
        // Uses the same double check as init. A release when nothing was started does nothing.
        if (started) {
            synchronized (lock) {
                if (started) {
                    started = false;
                    // loaded is reset before the maps are cleared, so a getter that checks it
                    // after this point returns its empty value instead of looking into the map.
                    loaded = false;
                    urls.clear();
                    drawableIds.clear();
                }
            }
        }
    }

    @Override
    public String getIcon(String id) {
        // Returns an empty string when not loaded. Once loaded, an unknown id gives null from the
        // map, so callers get either an empty string or null when there is no address.
        if (!loaded) {
            return "";
        }
        return urls.get(id);
    }

    @Override
    public boolean isEnabled() {
        // Always false here. The manager uses this answer only when its remote source has not
        // parsed data.
        return false;
    }

    @Override
    public boolean isReportBehavior(String key) {
        // Always false, whatever key is passed.
        return false;
    }

    @DrawableRes
    @Override
    public int getIconRes(String id) {
        // -1 means "no drawable", both when not loaded and when the id is unknown. After init,
        // getIconRes("1100101") returns the resource stored for that id, while
        // getIconRes("1000010") finds null and returns -1.
        if (!loaded) {
            return -1;
        }
        // Reading into an Integer first avoids auto-unboxing a null, which would throw
        // NullPointerException.
        Integer resId = drawableIds.get(id);
        return resId != null ? resId : -1;
    }

    private void loadDrawableIds() {
        // Clearing first leaves exactly the entries below, even if the map already held entries.
        drawableIds.clear();
        // Fifteen fixed ids are stored, each mapped to a bundled drawable. Every one of these ids
        // also has an entry in urls.
        drawableIds.put("1100101", R.drawable.intelli_guide_duo_lan_xing);
        drawableIds.put("1020101", R.drawable.intelli_guide_kua_ban_dao);
        drawableIds.put("1010101", R.drawable.intelli_guide_gao_jia_dao);
        drawableIds.put("1040101", R.drawable.intelli_guide_yuan_xing);
        drawableIds.put("1030101", R.drawable.intelli_guide_yu_jian_hong_lv);
        drawableIds.put("1040201", R.drawable.nav_rp_icon_intelli_ti_shi_5_day);
        drawableIds.put("1000001", R.drawable.nav_rp_icon_intelli_ti_shi_xingmca);
        drawableIds.put("1000002", R.drawable.nav_rp_icon_intelli_ti_shi_1000002);
        drawableIds.put("1000003", R.drawable.nav_rp_icon_intelli_ti_shi_he_quan);
        drawableIds.put("1000004", R.drawable.nav_rp_icon_intelli_ti_shi_he_xing_li_chengbei);
        drawableIds.put("1000005", R.drawable.nav_rp_icon_intelli_ti_shi_he_zi_che);
        drawableIds.put("1000006", R.drawable.nav_rp_icon_intelli_ti_shi_he_die_dao_shi);
        drawableIds.put("1000007", R.drawable.nav_rp_icon_intelli_ti_shi_he_sui_xing_bao);
        drawableIds.put("1000008", R.drawable.nav_rp_icon_intelli_ti_shi_he_yan_jing);
        drawableIds.put("1000009", R.drawable.nav_rp_icon_intelli_ti_shi_he_xi_gai_wu);
    }

    private void loadUrls() {
        // Uses the same clear-then-fill pattern as loadDrawableIds. Every key below is put once,
        // so no entry overwrites another.
        urls.clear();
        urls.put("1000001", "https://lbsnavi.cdn.bcebos.com/base/online/20200619162207/1000001@3x.png");
        urls.put("1000002", "https://lbsnavi.cdn.bcebos.com/base/online/20200619162315/1000002@3x.png");
        urls.put("1000003", "https://lbsnavi.cdn.bcebos.com/base/online/20200619162330/1000003@3x.png");
        urls.put("1000004", "https://lbsnavi.cdn.bcebos.com/base/online/20200619162338/1000004@3x.png");
        urls.put("1000005", "https://lbsnavi.cdn.bcebos.com/base/online/20200619162347/1000005@3x.png");
        urls.put("1000006", "https://lbsnavi.cdn.bcebos.com/base/online/20200619162358/1000006@3x.png");
        urls.put("1000007", "https://lbsnavi.cdn.bcebos.com/base/online/20200619162409/1000007@3x.png");
        urls.put("1000008", "https://lbsnavi.cdn.bcebos.com/base/online/20200619162419/1000008@3x.png");
        urls.put("1000009", "https://lbsnavi.cdn.bcebos.com/base/online/20200629100923/1000009.png");
        urls.put("1000010", "https://lbsnavi.cdn.bcebos.com/base/online/20200702162702/1000010@3x.png");

        urls.put("1000011", "https://lbsnavi.cdn.bcebos.com/base/online/20200720114244/1000011@3x.png");
        urls.put("1000012", "https://lbsnavi.cdn.bcebos.com/base/online/20200720114254/1000012@3x.png");
        urls.put("1000013", "https://lbsnavi.cdn.bcebos.com/base/online/20200720114304/1000013@3x.png");
        urls.put("1000014", "https://lbsnavi.cdn.bcebos.com/base/online/20200720114312/1000014@3x.png");

        urls.put("1010101", "https://lbsnavi.cdn.bcebos.com/base/online/20200619162431/1010101@3x.png");
        urls.put("1020101", "https://lbsnavi.cdn.bcebos.com/base/online/20200619162441/1020101@3x.png");
        urls.put("1030101", "https://lbsnavi.cdn.bcebos.com/base/online/20200619162448/1030101@3x.png");
        urls.put("1040101", "https://lbsnavi.cdn.bcebos.com/base/online/20200619162458/1040101@3x.png");
        urls.put("1040201", "https://lbsnavi.cdn.bcebos.com/base/online/20200619162526/1040201@3x.png");
        // Ids 1040202 to 1040229 point at @1x images, while most other entries here point at @3x
        // images.
        urls.put("1040202", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143122/1040202@1x.png");
        urls.put("1040203", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143141/1040203@1x.png");
        urls.put("1040204", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143158/1040204@1x.png");
        urls.put("1040205", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143215/1040205@1x.png");
        urls.put("1040206", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143248/1040206@1x.png");
        urls.put("1040207", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143306/1040207@1x.png");
        urls.put("1040208", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143323/1040208@1x.png");
        urls.put("1040209", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143341/1040209@1x.png");
        urls.put("1040210", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143409/1040210@1x.png");
        urls.put("1040211", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143426/1040211@1x.png");
        urls.put("1040212", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143441/1040212@1x.png");
        urls.put("1040213", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143454/1040213@1x.png");
        urls.put("1040214", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143506/1040214@1x.png");
        urls.put("1040215", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143519/1040215@1x.png");
        urls.put("1040216", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143532/1040216@1x.png");
        urls.put("1040217", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143544/1040217@1x.png");
        urls.put("1040218", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143555/1040218@1x.png");
        urls.put("1040219", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143728/1040219@1x.png");
        urls.put("1040220", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143742/1040220@1x.png");
        urls.put("1040221", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143755/1040221@1x.png");
        urls.put("1040222", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143809/1040222@1x.png");
        urls.put("1040223", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143820/1040223@1x.png");
        urls.put("1040224", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143833/1040224@1x.png");
        urls.put("1040225", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143844/1040225@1x.png");
        urls.put("1040226", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143856/1040226@1x.png");
        urls.put("1040227", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143910/1040227@1x.png");
        urls.put("1040228", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143921/1040228@1x.png");
        urls.put("1040229", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143933/1040229@1x.png");

        urls.put("1050101", "https://lbsnavi.cdn.bcebos.com/base/online/20200701142907/1050101@3x.png");
        urls.put("1060101", "https://lbsnavi.cdn.bcebos.com/base/online/20200701142934/1060101@3x.png");
        urls.put("1070101", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143004/1070101@3x.png");
        urls.put("1080101", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143023/1080101@3x.png");
        urls.put("1090101", "https://lbsnavi.cdn.bcebos.com/base/online/20200701143043/1090101@3x.png");
        urls.put("1100101", "https://lbsnavi.cdn.bcebos.com/base/online/20200619162546/1100101@3x.png");
        urls.put("1110101", "https://lbsnavi.cdn.bcebos.com/base/online/20200702161727/1110101@3x.png");

        // Keys with a _1 suffix are separate map entries, so getIcon("1040205") and
        // getIcon("1040205_1") return different addresses. No code here derives one key from the
        // other.
        urls.put("1040201_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155633/1040208_1@3x.png");

        urls.put("1040202_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155208/1040202_1@3x.png");
        urls.put("1040203_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155402/1040203_1@3x.png");
        urls.put("1040204_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155536/1040204_1@3x.png");
        urls.put("1040205_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155606/1040205_1@3x.png");
        urls.put("1040206_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155616/1040206_1@3x.png");
        urls.put("1040207_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155625/1040207_1@3x.png");
        urls.put("1040208_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155633/1040208_1@3x.png");
        urls.put("1040209_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155639/1040209_1@3x.png");
        urls.put("1040210_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155648/1040210_1@3x.png");
        urls.put("1040211_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155656/1040211_1@3x.png");
        urls.put("1040212_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155739/1040212_1@3x.png");
        urls.put("1040213_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155747/1040213_1@3x.png");
        urls.put("1040214_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155755/1040214_1@3x.png");
        urls.put("1040215_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155803/1040215_1@3x.png");
        urls.put("1040216_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155810/1040216_1@3x.png");
        urls.put("1040217_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155819/1040217_1@3x.png");
        urls.put("1040218_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155826/1040218_1@3x.png");
        urls.put("1040219_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155832/1040219_1@3x.png");
        urls.put("1040220_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155840/1040220_1@3x.png");
        urls.put("1040221_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155847/1040221_1@3x.png");
        urls.put("1040222_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155855/1040222_1@3x.png");
        urls.put("1040223_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155902/1040223_1@3x.png");
        urls.put("1040224_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155909/1040224_1@3x.png");
        urls.put("1040225_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155916/1040225_1@3x.png");
        urls.put("1040226_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155923/1040226_1@3x.png");
        urls.put("1040227_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155929/1040227_1@3x.png");
        urls.put("1040228_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155935/1040228_1@3x.png");
        urls.put("1040229_1", "https://lbsnavi.cdn.bcebos.com/base/online/20200714155942/1040229_1@3x.png");

        // The entries below are not in numeric id order, which does not matter because HashMap
        // lookup ignores insertion order.
        urls.put("1140101", "https://lbsnavi.cdn.bcebos.com/base/online/20200901155607/1140101-2@3x.png");
        urls.put("1000015", "https://lbsnavi.cdn.bcebos.com/base/online/20200820114946/1000015@3x.png");
        urls.put("1070102", "https://lbsnavi.cdn.bcebos.com/base/online/20200820114957/1070102@3x.png");
        urls.put("1070103", "https://lbsnavi.cdn.bcebos.com/base/online/20200820115007/1070103@3x.png");

        urls.put("1150101", "https://lbsnavi.cdn.bcebos.com/base/online/20201127163331/1150101@3x.png");
        urls.put("1150102", "https://lbsnavi.cdn.bcebos.com/base/online/20201029111601/1150102@3x.png");
        urls.put("1150103", "https://lbsnavi.cdn.bcebos.com/base/online/20201029112342/1150103@3x.png");
        urls.put("1150104", "https://lbsnavi.cdn.bcebos.com/base/online/20201029205355/1150104@3x.png");
        urls.put("1160101", "https://lbsnavi.cdn.bcebos.com/base/online/20201124145846/1160101@3x.png");
    }

}
