/*
 * Maps the numeric ids in chart results to display names. Planets and signs are looked up by array
 * index. Aspects take two steps: from degree to English name, then to the Chinese name.
 */
package com.evteria.quwen.utils;

import java.util.HashMap;
import java.util.Map;

/**
 *    desc   : 星盘常量：星体、星座、相位的名称（下标与排盘服务返回的 id 一致）
 */
public class AstrolabeConst {

    /** Planet ids 0–10 of planetsInfo and aspectsInfo. */
    public static final String[] planetNamesCn = {"太阳", "月亮", "水星", "金星", "火星", "木星", "土星",
            "天王星", "海王星", "冥王星", "北交点"};

    /** Sign ids 0–11, from Aries. */
    public static final String[] signNamesCn = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    /** aspectDegree → aspect name. */
    public static final Map<Integer, String> aspectNames = new HashMap<>();

    /** Aspect name → its Chinese name. */
    public static final Map<String, String> aspectNamesCn = new HashMap<>();

    static {
        // Example: degree 90 gives "Square", and aspectNamesCn then gives "刑相"; a degree not
        // listed here, such as 45, gives null.
        aspectNames.put(0, "Conjunction");
        aspectNames.put(60, "Sextile");
        aspectNames.put(90, "Square");
        aspectNames.put(120, "Trine");
        aspectNames.put(180, "Opposition");
        // Keys must match the English names above exactly, because they are looked up with values
        // from aspectNames; planetNamesCn[1] likewise gives "月亮".
        aspectNamesCn.put("Conjunction", "合相");
        aspectNamesCn.put("Sextile", "六合");
        aspectNamesCn.put("Square", "刑相");
        aspectNamesCn.put("Trine", "拱相");
        aspectNamesCn.put("Opposition", "冲相");
    }
}
