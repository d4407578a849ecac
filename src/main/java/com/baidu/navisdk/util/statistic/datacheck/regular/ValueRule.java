/*
 * Checks one named value in the checker's data against a rule picked by category, and records any
 * failure. check() reads the value with getLong and compares it as the category requires. A key
 * missing from non-null data passes at once. On failure it writes a bracketed text message through
 * checker.addError, stores the actual value with putErrorValue, and appends a JSON object to the
 * shared CheckErrorLog.errors array. The public rule fields must be set before check() runs.
 */
package com.baidu.navisdk.util.statistic.datacheck.regular;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.navisdk.util.statistic.datacheck.CheckErrorLog;
import com.baidu.navisdk.util.statistic.datacheck.StatisticChecker;

/**
 * 数值校验规则，按category区分：
 * 1. "f"：数据等于固定值
 * 2. "v"：不校验具体值
 * 3. "arr"：数据在值的集合内
 * 4. "area"：数据在开区间(min, max)内
 * 5. "regex"：数据转为字符串后需要匹配正则表达式
 */
public class ValueRule extends DataCheckItem {

    //f
    public long fixedValue = Long.MIN_VALUE;

    //arr
    public List<Long> arrayValues = null;

    //area
    public long areaMin = Long.MIN_VALUE;
    /**
     * Long.MIN_VALUE and Long.MAX_VALUE act as "no bound" markers, so a real bound equal to either
     * extreme counts as unset.
     */
    public long areaMax = Long.MAX_VALUE;

    //regex
    public String regexText = null;
    /**
     * Compiled from regexText on the first regex check and reused after that, so later edits to
     * regexText have no effect on this instance.
     */
    private Pattern compiledPattern = null;

    public ValueRule(StatisticChecker statisticChecker, String name, String category, String type) {
        super(statisticChecker, name, category, type);
    }

    @Override
    public boolean check() {
        //没有该项数据时，认为是正确的
        if (checker != null && checker.getData() != null && !checker.getData().containsKey(name)) {
            // A missing key is a pass, so nothing is logged for it.
            return true;
        }
        boolean checkResult = true;
        // Stays Long.MIN_VALUE in the failure output when the value was never read.
        long actualValue = Long.MIN_VALUE;
        //没有数据，则check result false
        if (checker != null && checker.getData() != null && checker.getData().containsKey(name)) {
            actualValue = checker.getData().getLong(name);
            //配置一个常数值
            if ("f".equals(category)) {
                // For example, a fixedValue of 3 passes for 3 and fails for 4.
                checkResult = (fixedValue == actualValue);
            }
            //不校验具体值
            else if ("v".equals(category)) {
            }
            //自定义value集合[]
            else if ("arr".equals(category)) {
                if (arrayValues != null) {
                    // The long is boxed, so contains compares it with Long.equals.
                    checkResult = arrayValues.contains(actualValue);
                } else {
                    checkResult = false;
                }
            }
            //自定义范围(min,max)
            else if ("area".equals(category)) {
                // Both bounds are exclusive: with min 0 and max 10, the value 5 passes but 0 and
                // 10 fail. If neither bound is set, the check fails.
                if (areaMin != Long.MIN_VALUE && areaMax != Long.MAX_VALUE) {
                    checkResult = (actualValue > areaMin && actualValue < areaMax);
                } else if (areaMin != Long.MIN_VALUE && areaMax == Long.MAX_VALUE) {
                    checkResult = (actualValue > areaMin);
                } else if (areaMin == Long.MIN_VALUE && areaMax != Long.MAX_VALUE) {
                    checkResult = (actualValue < areaMax);
                } else {
                    checkResult = false;
                }
            }
            //自定义正则表达式
            else if ("regex".equals(category)) {
                if (compiledPattern == null && regexText != null && regexText.length() > 0) {
                    // An invalid expression throws PatternSyntaxException out of check().
                    compiledPattern = Pattern.compile(regexText);
                }
                if (compiledPattern != null) {
                    // matches() must cover the whole decimal string, so "\\d{3}" accepts 123 but
                    // rejects 1234 and -123.
                    Matcher matcher = compiledPattern.matcher("" + actualValue);
                    checkResult = matcher.matches();
                } else {
                    checkResult = false;
                }

            } else {
                // An unknown category always fails.
                checkResult = false;
            }
        } else {
            checkResult = false;
        }
        if (!checkResult) {
            //添加错误信息
            //[error][name:xxxx][category:xxxx][type:xxxx][regularValue:xxxx][actualvalue:xxxx]
            String errMsg = "[error][name:" + name + "][category:" + category + "][type:" + type + "][regularValue:";
            // Stays "-" for "v" and unknown categories in the JSON record.
            String regularValue = "-";
            if ("f".equals(category)) {
                errMsg += fixedValue;
                regularValue = "" + fixedValue;
            } else if ("v".equals(category)) {
            } else if ("arr".equals(category)) {
                errMsg += arrayValues;
                regularValue = String.valueOf(arrayValues);
            } else if ("area".equals(category)) {
                errMsg += areaMin + "," + areaMax;
                regularValue = areaMin + "," + areaMax;
            } else if ("regex".equals(category)) {
                errMsg += regexText;
                regularValue = regexText;
            }
            errMsg += ("][actualvalue:" + actualValue + "]");
            checker.addError(errMsg);
            checker.putErrorValue(name, "" + actualValue);
            try {
                JSONObject errJson = new JSONObject();
                errJson.put("name", name);
                errJson.put("category", category);
                errJson.put("type", type);
                errJson.put("regularValue", regularValue);
                errJson.put("actualvalue", "" + actualValue);
                // A JSONException is swallowed here, after the text error and the error value have
                // already been recorded.
                CheckErrorLog.errors.put(errJson);
            } catch (JSONException e) {
            }
        }
        return checkResult;
    }
}
