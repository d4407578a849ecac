/*
 * Turns a calorie amount into a food equivalent for walk navigation: a level naming a food, a
 * count of that food, and a text label and drawable for the level. Two handleCalroieInfo overloads
 * do the mapping. The calorielevelcallback one truncates to tens and reports only when the level
 * differs from the static mlastlevel. The NaviResultCalorieLevelCallback one rounds to the nearest
 * ten and reports on every call. Both search foodCalTable for amounts of 100 and up.
 */
package com.baidu.walknavi.ui.util;


import com.baidu.walknavi.R;
public class CalroieUtil {

    /**
     * Level codes, ordered from the smallest food to the largest. The three peanut levels stand
     * for one, two and three peanuts and share one label and one drawable.
     */
    public static final int peanut_level1 = 0;
    public static final int peanut_level2 = 1;
    public static final int peanut_level3 = 2;
    public static final int potato_chips_level = 3;
    public static final int toffee_level = 4;
    public static final int cookies_level = 5;
    public static final int lamb_level = 6;
    public static final int ice_cream_level = 7;
    public static final int chocolate_level = 8;
    public static final int egg_level = 9;
    public static final int corn_level = 10;
    public static final int rice_level = 11;
    public static final int chicken_level = 12;
    public static final int cake_level = 13;
    public static final int noodle_level = 14;
    public static final int hamburger_level = 15;

    /**
     * Calories per unit of each food, used as divisors in the table search and matched back to
     * levels by convertCalToLevel.
     */
    public static final double peanut_cal = 2.5;
    public static final int potato_chips_cal = 10;
    public static final int toffee_cal = 20;
    public static final int cookies_cal = 30;
    public static final int lamb_cal = 50;
    public static final int ice_cream_cal = 60;
    public static final int chocolate_cal = 70;
    public static final int egg_cal = 80;
    public static final int corn_cal = 90;
    public static final int rice_cal = 100;
    public static final int chicken_cal = 200;
    public static final int cake_cal = 300;
    public static final int noodle_cal = 400;
    public static final int hamburger_cal = 500;

    /**
     * Ordered from largest to smallest, so the search picks the biggest food that divides the
     * amount evenly. 10 comes last, so any positive multiple of ten finds a match.
     */
    private static final int[] foodCalTable = {
            hamburger_cal, noodle_cal, cake_cal, chicken_cal,
            rice_cal, corn_cal, egg_cal, chocolate_cal,
            ice_cream_cal, lamb_cal, cookies_cal, toffee_cal, potato_chips_cal
    };

    /**
     * Last level reported by the truncating handleCalroieInfo. It is static, so it is shared by
     * all callers. Its start value of -1 equals the no-food level, so an initial amount that maps
     * to no food is not reported.
     */
    public static int mlastlevel = -1;

    /**
     * Result of a table search; both fields stay 0 when nothing matches.
     */
    class CalResult {
        public int mLevel;
        public int mTimes;
    }

    public interface calorielevelcallback {
        void oncalorielevelchanged(int level, int times);
    }

    /**
     * Example: 600 is not divisible by 500 or 400 but is by 300, giving cake times 2. 230 matches
     * no entry from 500 down to 20, so it ends as potato chips times 23.
     */
    private CalResult calLevel(int calorie) {
        CalResult rc = new CalResult();
        // Integer division drops the ones digit, so 237 becomes 230, and amounts under 10 become
        // 0, which matches no entry.
        calorie = calorie / 10 * 10;
        for (int i = 0; i < foodCalTable.length; ++i) {
            int item = foodCalTable[i];
            if (calorie >= item) {
                if (calorie % item == 0) {
                    rc.mLevel = convertCalToLevel(item);
                    rc.mTimes = calorie / foodCalTable[i];
                    break;
                }
            }
        }
        return rc;
    }

    /**
     * Maps a foodCalTable value back to its level. Any other value yields 0, the same code as
     * peanut_level1.
     */
    private int convertCalToLevel(int calory) {
        int level = 0;
        if (calory == hamburger_cal) {
            level = hamburger_level;
        } else if (calory == noodle_cal) {
            level = noodle_level;
        } else if (calory == cake_cal) {
            level = cake_level;
        } else if (calory == chicken_cal) {
            level = chicken_level;
        } else if (calory == rice_cal) {
            level = rice_level;
        } else if (calory == corn_cal) {
            level = corn_level;
        } else if (calory == egg_cal) {
            level = egg_level;
        } else if (calory == chocolate_cal) {
            level = chocolate_level;
        } else if (calory == ice_cream_cal) {
            level = ice_cream_level;
        } else if (calory == lamb_cal) {
            level = lamb_level;
        } else if (calory == cookies_cal) {
            level = cookies_level;
        } else if (calory == toffee_cal) {
            level = toffee_level;
        } else if (calory == potato_chips_cal) {
            level = potato_chips_level;
        }
        return level;
    }

    /**
     * Levels 0 to 2 share the peanut label. Any code outside 0 to 15, including the -1 no-food
     * level, keeps the default text.
     */
    public static String getLevelText(int level) {
        String text = "未知";
        switch (level) {
            case 0:
            case 1:
            case 2:
                text = "颗花生";
                break;
            case potato_chips_level:
                text = "个薯片";
                break;
            case toffee_level:
                text = "块奶糖";
                break;
            case cookies_level:
                text = "块饼干";
                break;
            case lamb_level:
                text = "个羊肉串";
                break;
            case ice_cream_level:
                text = "个冰激凌";
                break;
            case chocolate_level:
                text = "块巧克力";
                break;
            case egg_level:
                text = "颗鸡蛋";
                break;
            case corn_level:
                text = "个玉米棒";
                break;
            case rice_level:
                text = "碗米饭";
                break;
            case chicken_level:
                text = "个鸡腿";
                break;
            case cake_level:
                text = "个奶油蛋糕";
                break;
            case noodle_level:
                text = "包方便面";
                break;
            case hamburger_level:
                text = "个汉堡";
                break;
        }

        return text;
    }

    /**
     * Returns -1 for codes outside 0 to 15, such as the -1 no-food level, so check the result
     * before using it as a resource id.
     */
    public int getDrawable(int level) {
        int drableId = -1;

        switch (level) {
            case peanut_level1:
            case peanut_level2:
            case peanut_level3:
                drableId = R.drawable.img_walk_calroie_pennuts;
                break;
            case potato_chips_level:
                drableId = R.drawable.img_walk_calroie_potato_chips;
                break;
            case toffee_level:
                drableId = R.drawable.img_walk_calroie_toffee;
                break;
            case cookies_level:
                drableId = R.drawable.img_walk_calroie_cookies;
                break;
            case lamb_level:
                drableId = R.drawable.img_walk_calroie_lamb;
                break;
            case ice_cream_level:
                drableId = R.drawable.img_walk_calroie_ice_cream;
                break;
            case chocolate_level:
                drableId = R.drawable.img_walk_calroie_chocolate;
                break;
            case egg_level:
                drableId = R.drawable.img_walk_calroie_egg;
                break;
            case corn_level:
                drableId = R.drawable.img_walk_calroie_corn;
                break;
            case rice_level:
                drableId = R.drawable.img_walk_calroie_rice;
                break;
            case chicken_level:
                drableId = R.drawable.img_walk_calroie_chicken;
                break;
            case cake_level:
                drableId = R.drawable.img_walk_calroie_cake;
                break;
            case noodle_level:
                drableId = R.drawable.img_walk_calroie_noodle;
                break;
            case hamburger_level:
                drableId = R.drawable.img_walk_calroie_hamburger;
                break;
        }

        return drableId;
    }

    /**
     * Private, so getInstance is the only way to get an instance. Holder is initialised on the
     * first getInstance call, and JVM class initialisation creates sInstance exactly once.
     */
    private CalroieUtil() {
    }

    static class Holder {
        final static CalroieUtil sInstance = new CalroieUtil();
    }

    public static CalroieUtil getInstance() {
        return Holder.sInstance;
    }

    /**
     * Amounts of 1 to 9 count peanuts, 10 to 99 map by range to one unit of a single food, and 100
     * and up use calLevel. Note that 30 to 49 all count as one cookie. Amounts of 0 and below
     * leave level -1 and times 0.
     */
    public void handleCalroieInfo(int calroire, calorielevelcallback callback) {
        int level = -1;
        int times = 0;
        // True for everything except 1 to 9, so the peanut branch below only sees those values.
        if (calroire <= 0 || calroire >= 10) {
            if (calroire >= 10 && calroire < 20) {
                level = potato_chips_level;
                times = 1;
            } else if (calroire >= 20 && calroire < 30) {
                level = toffee_level;
                times = 1;
            } else if (calroire >= 30 && calroire < 50) {
                level = cookies_level;
                times = 1;
            } else if (calroire >= 50 && calroire < 60) {
                level = lamb_level;
                times = 1;
            } else if (calroire >= 60 && calroire < 70) {
                level = ice_cream_level;
                times = 1;
            } else if (calroire >= 70 && calroire < 80) {
                level = chocolate_level;
                times = 1;
            } else if (calroire >= 80 && calroire < 90) {
                level = egg_level;
                times = 1;
            } else if (calroire >= 90 && calroire < 100) {
                level = corn_level;
                times = 1;
            } else if (calroire >= 100) {
                CalResult cr = calLevel(calroire);
                level = cr.mLevel;
                times = cr.mTimes;
            }
        } else {
            // Truncating division by 2.5: 1 and 2 give 0 and match no peanut level, 3 to 4 give 1,
            // 5 to 7 give 2, and 8 to 9 give 3. For example, 7 / 2.5 = 2.8 becomes 2.
            times = (int) (calroire / 2.5);
            if (times == 1) {
                level = peanut_level1;
            } else if (times == 2) {
                level = peanut_level2;
            } else if (times == 3) {
                level = peanut_level3;
            }
        }

        // Only a change of level triggers the callback, not a change of count. For example, 110
        // and then 130 both come out as potato chips (11 and 13), so the second call reports
        // nothing. The callback is dereferenced only when the level changes.
        if (mlastlevel != level) {
            callback.oncalorielevelchanged(level, times);
        }
        mlastlevel = level;
    }


    // Rounds to the nearest ten; values below 10 are returned unchanged
    private int formatInt(int a){
        if (a < 10) {
            return a;
        } else {
            // c is the ones digit and b the tens, so 45 gives 50 and 44 gives 40. Negative inputs
            // never reach this branch because they are below 10.
            int c = a % 10;
            int b = a / 10;
            if (c >= 5) {
                b ++;
            }
            return b * 10;
        }
    }

    /**
     * Same search as calLevel but on the rounded amount; for example, 595 rounds to 600 and
     * becomes cake times 2. Rounding again leaves the caller's already rounded value unchanged.
     */
    private CalResult naviResultCalLevel(int calroie) {
        CalResult rc = new CalResult();
        int realCalroie = formatInt(calroie);
        for(int i = 0; i < foodCalTable.length; ++i) {
            int item = foodCalTable[i];
            if (realCalroie >= item) {
                if (realCalroie % item == 0) {
                    rc.mLevel = convertCalToLevel(item);
                    rc.mTimes = realCalroie / foodCalTable[i];
                    break;
                }
            }
        }

        return rc;
    }

    /**
     * Rounding happens first, so 10 to 99 become exact tens and the equality checks cover them
     * all. For example, 44 rounds to 40 and gives toffee times 2, while 95 rounds to 100 and goes
     * to the table search as rice times 1. Values 1 to 9 are kept and mapped to one, two or three
     * peanuts; 0 and below give level -1 and times 0.
     */
    public void handleCalroieInfo(int calroire, NaviResultCalorieLevelCallback callback) {
        int level = -1;
        int times = 0;

        calroire = formatInt(calroire);

        if (calroire > 0 && calroire < 10) {
                if (calroire > 0 && calroire <= 4) {
                    level = peanut_level1;
                    times = 1;
                } else if (calroire > 4 && calroire <= 6) {
                    level = peanut_level2;
                    times = 2;
                } else if (calroire > 6 && calroire <= 9) {
                    level = peanut_level3;
                    times = 3;
                }
        }  else if(calroire == 10) {
            level = potato_chips_level;
            times = 1;
        } else if(calroire == 20) {
            level = toffee_level;
            times = 1;
        } else if(calroire == 30) {
            level = cookies_level;
            times = 1;
        } else if(calroire == 40) {
            level = toffee_level;
            times = 2;
        } else if(calroire == 50) {
            level = lamb_level;
            times = 1;
        } else if(calroire == 60) {
            level = ice_cream_level;
            times = 1;
        } else if(calroire == 70) {
            level = chocolate_level;
            times = 1;
        } else if(calroire == 80) {
            level = egg_level;
            times = 1;
        } else if(calroire == 90) {
            level = corn_level;
            times = 1;
        } else if(calroire >= 100) {
                CalResult cr = naviResultCalLevel(calroire);
                level = cr.mLevel;
                times = cr.mTimes;
        }

        // Reported on every call, without reading or updating mlastlevel.
        callback.oncalorielevelchanged(level, times);
    }

    public interface NaviResultCalorieLevelCallback {
        void oncalorielevelchanged(int level, int times);
    }
}
