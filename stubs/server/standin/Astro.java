// Stand-in for the outside chart service (api.ixingpan.com) and the fortune page host (horoscope.example):
// charts from a simple circular-orbit model of the planets, four pillars from the calendar; no ephemeris.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Astro {

    /** Mean longitude at J2000 (deg), daily motion (deg), distance from the Sun (AU): Mercury … Pluto, Earth last. */
    private static final double[][] ORBITS = {{252.25, 4.09233, 0.387}, {181.98, 1.60213, 0.723},
            {355.45, 0.52403, 1.524}, {34.40, 0.08309, 5.203}, {49.94, 0.03346, 9.537}, {313.23, 0.01173, 19.19},
            {304.88, 0.00598, 30.07}, {238.93, 0.00397, 39.48}, {100.46, 0.98561, 1.0}};
    private static final String[] PLANETS = {"日", "月", "水", "金", "火", "木", "土", "天", "海", "冥", "交"};
    private static final String[] SIGNS = {"羊", "牛", "双", "蟹", "狮", "处", "秤", "蝎", "射", "摩", "瓶", "鱼"};
    private static final int[] ASPECTS = {0, 60, 90, 120, 180};
    private static final double[] ORBS = {8, 5, 7, 7, 8};
    private static final double OBLIQUITY = Math.toRadians(23.4393);
    private static final double YEAR = 365.2422, LUNAR_MONTH = 27.321582, SYNODIC_MONTH = 29.530588853;

    /** A moment (Julian day, UT) and a place. */
    static final class Moment {
        final double jd, lat, lon;

        Moment(double jd, double lat, double lon) {
            this.jd = jd;
            this.lat = lat;
            this.lon = lon;
        }
    }

    /** Planets' longitudes and daily motions (ids 0–10) and the twelve house cusps. */
    static final class Chart {
        final double[] lon = new double[11], speed = new double[11], cusps = new double[12];
        Moment moment;
    }

    static void install(StandInServer server) {
        server.route("api.ixingpan.com/ixp/v1/post", call -> new StandInServer.Raw(chart(call)));
        server.route("horoscope.example/", call -> new StandInServer.Raw(fortune(call), "text/html; charset=utf-8"));
    }

    // ---- the chart service

    private static Map<String, Object> chart(StandInServer.Call call) {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            int type = Integer.parseInt(call.need("xpType"));
            double now = System.currentTimeMillis() / 86400000.0 + 2440587.5;
            Chart chart;
            Chart other = null;
            if (type == 0) {
                chart = at(moment(call, "current"));
            } else {
                Moment p1 = moment(call, "person1");
                Moment p2 = type >= 19 || type == 8 ? moment(call, "person2") : null;
                Moment davison = p2 == null ? null : middle(p1, p2);
                Moment marks = p2 == null ? null : middle(p1, davison);
                switch (type) {
                    case 1: chart = at(p1); break;
                    case 5:
                        other = at(p1);
                        chart = at(new Moment(now, p1.lat, p1.lon));
                        System.arraycopy(other.cusps, 0, chart.cusps, 0, 12);
                        break;
                    case 6: case 7: chart = at(progressed(p1, now, YEAR)); break;
                    case 8: chart = at(progressed(p1, now, LUNAR_MONTH)); break;
                    case 10: chart = at(solarReturn(p1, now)); break;
                    case 13: chart = solarArc(p1, now); break;
                    case 14: chart = at(lunarReturn(p1, now)); break;
                    case 19: chart = at(p1); other = at(p2); break;
                    case 21: chart = composite(at(p1), at(p2)); break;
                    case 22: chart = at(davison); break;
                    case 23: chart = at(marks); break;
                    case 25: case 29: chart = composite(at(progressed(p1, now, YEAR)), at(progressed(p2, now, YEAR))); break;
                    case 27: case 30: chart = composite(at(progressed(p1, now, LUNAR_MONTH)), at(progressed(p2, now, LUNAR_MONTH))); break;
                    case 31: chart = at(progressed(davison, now, YEAR)); break;
                    case 32: chart = at(progressed(davison, now, LUNAR_MONTH)); break;
                    case 33: chart = at(progressed(marks, now, YEAR)); break;
                    case 35: chart = at(progressed(marks, now, LUNAR_MONTH)); break;
                    default: throw new StandInServer.Fail("不支持的排盘类型 " + type);
                }
            }
            reply.put("error", "");
            reply.put("result", 1);
            reply.put("value", value(chart, other));
            reply.put("chart", svg(chart));
        } catch (RuntimeException e) {
            reply.put("error", e.getMessage());
            reply.put("result", 0);
        }
        return reply;
    }

    /** A person's date, time and place; the time is local, UTC+8 unless a timezone is given. */
    private static Moment moment(StandInServer.Call call, String name) {
        JsonObject person = JsonParser.parseString(call.need(name)).getAsJsonObject();
        double zone = person.has("timezone") ? person.get("timezone").getAsDouble() : 8;
        if (person.has("isdst") && person.get("isdst").getAsBoolean()) {
            zone += 1;
        }
        double hours = person.get("hour").getAsInt() + person.get("minute").getAsInt() / 60.0
                + (person.has("second") ? person.get("second").getAsInt() : 0) / 3600.0 - zone;
        return new Moment(julianDay(person.get("year").getAsInt(), person.get("month").getAsInt(), person.get("day").getAsInt()) + hours / 24,
                person.get("latitude").getAsDouble(), person.get("longitude").getAsDouble());
    }

    /** The Julian day of 0h UT of a Gregorian date. */
    static double julianDay(int year, int month, int day) {
        if (month <= 2) {
            year--;
            month += 12;
        }
        int a = year / 100;
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + 2 - a + a / 4 - 1524.5;
    }

    static double norm(double degrees) {
        return ((degrees % 360) + 360) % 360;
    }

    /** The sky at a moment and place. */
    static Chart at(Moment m) {
        Chart chart = new Chart();
        chart.moment = m;
        double[] today = longitudes(m.jd), tomorrow = longitudes(m.jd + 1);
        for (int i = 0; i < 11; i++) {
            chart.lon[i] = today[i];
            chart.speed[i] = norm(tomorrow[i] - today[i] + 180) - 180;
        }
        // Ascendant and Midheaven from the local sidereal time; the quadrants are split in three
        double ramc = Math.toRadians(norm(280.46061837 + 360.98564736629 * (m.jd - 2451545.0) + m.lon));
        double mc = norm(Math.toDegrees(Math.atan2(Math.sin(ramc), Math.cos(ramc) * Math.cos(OBLIQUITY))));
        double asc = norm(Math.toDegrees(Math.atan2(Math.cos(ramc),
                -(Math.sin(OBLIQUITY) * Math.tan(Math.toRadians(m.lat)) + Math.cos(OBLIQUITY) * Math.sin(ramc)))));
        double ic = norm(mc + 180);
        double lower = norm(ic - asc), upper = norm(asc + 180 - ic);
        for (int i = 0; i < 3; i++) {
            chart.cusps[i] = norm(asc + lower * i / 3);
            chart.cusps[3 + i] = norm(ic + upper * i / 3);
            chart.cusps[6 + i] = norm(chart.cusps[i] + 180);
            chart.cusps[9 + i] = norm(chart.cusps[3 + i] + 180);
        }
        return chart;
    }

    /** Geocentric longitudes of the Sun, Moon, Mercury … Pluto and the Moon's mean node, circular orbits in one plane. */
    private static double[] longitudes(double jd) {
        double d = jd - 2451545.0;
        double earth = Math.toRadians(ORBITS[8][0] + ORBITS[8][1] * d);
        double[] lon = new double[11];
        // The Sun is placed opposite a circular Earth orbit here. The real Earth's orbit is
        // eccentric, so this longitude can miss the real Sun's by up to about two degrees.
        lon[0] = norm(Math.toDegrees(earth) + 180);
        // The Moon moves at a constant mean rate here. The real Moon swings several degrees to
        // either side of this mean longitude during each month, so near a sign boundary its sign
        // can differ from the real one.
        lon[1] = norm(218.316 + 13.176396 * d);
        for (int i = 0; i < 8; i++) {
            double l = Math.toRadians(ORBITS[i][0] + ORBITS[i][1] * d);
            lon[i + 2] = norm(Math.toDegrees(Math.atan2(ORBITS[i][2] * Math.sin(l) - Math.sin(earth),
                    ORBITS[i][2] * Math.cos(l) - Math.cos(earth))));
        }
        lon[10] = norm(125.045 - 0.0529538 * d);
        return lon;
    }

    /** A day (or a lunar month's day) after birth for each year (or lunar month) lived. */
    private static Moment progressed(Moment birth, double now, double unit) {
        return new Moment(birth.jd + (now - birth.jd) / unit, birth.lat, birth.lon);
    }

    private static Moment middle(Moment a, Moment b) {
        return new Moment((a.jd + b.jd) / 2, (a.lat + b.lat) / 2, (a.lon + b.lon) / 2);
    }

    /** This year's moment the Sun is back at its birth longitude. */
    private static Moment solarReturn(Moment birth, double now) {
        double sun = longitudes(birth.jd)[0];
        double jd = now - norm(longitudes(now)[0] - sun) / 0.9856;
        for (int i = 0; i < 3; i++) {
            jd -= (norm(longitudes(jd)[0] - sun + 180) - 180) / 0.9856;
        }
        return new Moment(jd, birth.lat, birth.lon);
    }

    /** The last moment the Moon was back at its birth longitude. */
    private static Moment lunarReturn(Moment birth, double now) {
        double moon = longitudes(birth.jd)[1];
        return new Moment(now - norm(longitudes(now)[1] - moon) / 13.176396, birth.lat, birth.lon);
    }

    /** The birth chart turned by the progressed Sun's arc. */
    private static Chart solarArc(Moment birth, double now) {
        Chart chart = at(birth);
        double arc = norm(at(progressed(birth, now, YEAR)).lon[0] - chart.lon[0]);
        for (int i = 0; i < 11; i++) {
            chart.lon[i] = norm(chart.lon[i] + arc);
        }
        for (int i = 0; i < 12; i++) {
            chart.cusps[i] = norm(chart.cusps[i] + arc);
        }
        return chart;
    }

    /** The nearer midpoints of two charts. */
    private static Chart composite(Chart a, Chart b) {
        Chart chart = new Chart();
        chart.moment = middle(a.moment, b.moment);
        for (int i = 0; i < 11; i++) {
            chart.lon[i] = midpoint(a.lon[i], b.lon[i]);
            chart.speed[i] = (a.speed[i] + b.speed[i]) / 2;
        }
        for (int i = 0; i < 12; i++) {
            chart.cusps[i] = midpoint(a.cusps[i], b.cusps[i]);
        }
        return chart;
    }

    private static double midpoint(double a, double b) {
        return norm(a + (norm(b - a + 180) - 180) / 2);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** What AstrolabeVO.value carries: planets, houses, aspects (with the other chart's planets, if any) and the moment. */
    private static Map<String, Object> value(Chart chart, Chart other) {
        Map<String, Object> planets = new LinkedHashMap<>();
        for (int i = 0; i < 11; i++) {
            int house = 0;
            for (int h = 0; h < 12; h++) {
                if (norm(chart.lon[i] - chart.cusps[h]) < norm(chart.cusps[(h + 1) % 12] - chart.cusps[h])) {
                    house = h;
                }
            }
            Map<String, Object> planet = new LinkedHashMap<>();
            planet.put("id", i);
            planet.put("sign", (int) (chart.lon[i] / 30));
            planet.put("degreeSign", round(chart.lon[i] % 30));
            planet.put("degreeUt", round(chart.lon[i]));
            planet.put("house", house + 1);
            planet.put("degreeHouse", round(norm(chart.lon[i] - chart.cusps[house])));
            planet.put("speed", round(chart.speed[i]));
            planet.put("retrograde", chart.speed[i] < 0);
            planets.put(String.valueOf(i), planet);
        }
        Map<String, Object> houses = new LinkedHashMap<>();
        for (int h = 0; h < 12; h++) {
            Map<String, Object> house = new LinkedHashMap<>();
            house.put("id", h + 1);
            house.put("sign", (int) (chart.cusps[h] / 30));
            house.put("degreeSign", round(chart.cusps[h] % 30));
            house.put("degreeUt", round(chart.cusps[h]));
            houses.put(String.valueOf(h + 1), house);
        }
        Chart second = other == null ? chart : other;
        List<Map<String, Object>> aspects = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            for (int j = other == null ? i + 1 : 0; j < 11; j++) {
                double apart = Math.abs(norm(second.lon[j] - chart.lon[i] + 180) - 180);
                for (int k = 0; k < ASPECTS.length; k++) {
                    double orb = Math.abs(apart - ASPECTS[k]);
                    if (orb <= ORBS[k]) {
                        double later = Math.abs(norm(second.lon[j] + second.speed[j] / 24 - chart.lon[i] - chart.speed[i] / 24 + 180) - 180);
                        Map<String, Object> aspect = new LinkedHashMap<>();
                        aspect.put("planet1", i);
                        aspect.put("planet2", j);
                        aspect.put("aspectDegree", ASPECTS[k]);
                        aspect.put("orbValue", round(orb));
                        aspect.put("orbLevel", orb <= ORBS[k] / 2 ? 1 : 2);
                        aspect.put("applying", Math.abs(later - ASPECTS[k]) < orb ? 1 : 2);
                        aspects.add(aspect);
                    }
                }
            }
        }
        LocalDateTime local = LocalDateTime.ofEpochSecond(Math.round((chart.moment.jd - 2440587.5) * 86400), 0, ZoneOffset.ofHours(8));
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("date", local.toLocalDate().toString());
        param.put("time", local.toLocalTime().withNano(0).toString());
        param.put("jd", round(chart.moment.jd));
        param.put("latitude", chart.moment.lat);
        param.put("longitude", chart.moment.lon);
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("planetsInfo", planets);
        value.put("ascmcs", new double[]{round(chart.cusps[0]), round(chart.cusps[9])});
        value.put("aspectsInfo", aspects);
        value.put("housesInfo", houses);
        value.put("param", param);
        return value;
    }

    /** The wheel: signs on the rim, house lines, planets inside; the Ascendant on the left. */
    private static String svg(Chart chart) {
        StringBuilder svg = new StringBuilder("<svg xmlns='http://www.w3.org/2000/svg' viewBox='-110 -110 220 220' font-size='8'>"
                + "<circle r='105' fill='#FFF' stroke='#333'/><circle r='85' fill='none' stroke='#333'/><circle r='30' fill='none' stroke='#999'/>");
        for (int s = 0; s < 12; s++) {
            svg.append(line(chart, s * 30, 85, 105, "#333")).append(text(chart, s * 30 + 15, 95, SIGNS[s], "#4A7BF7"));
            svg.append(line(chart, chart.cusps[s], 30, 85, "#999"));
        }
        for (int i = 0; i < 11; i++) {
            svg.append(text(chart, chart.lon[i], 70 - (i % 3) * 12, PLANETS[i], "#FF5252"));
        }
        return svg.append("</svg>").toString();
    }

    private static double[] point(Chart chart, double lon, double r) {
        double a = Math.toRadians(180 - (lon - chart.cusps[0]));
        return new double[]{round(r * Math.cos(a)), round(-r * Math.sin(a))};
    }

    private static String line(Chart chart, double lon, double from, double to, String color) {
        double[] a = point(chart, lon, from), b = point(chart, lon, to);
        return "<line x1='" + a[0] + "' y1='" + a[1] + "' x2='" + b[0] + "' y2='" + b[1] + "' stroke='" + color + "'/>";
    }

    private static String text(Chart chart, double lon, double r, String label, String color) {
        double[] p = point(chart, lon, r);
        return "<text x='" + p[0] + "' y='" + p[1] + "' fill='" + color + "' text-anchor='middle' dominant-baseline='middle'>" + label + "</text>";
    }

    // ---- the fortune page

    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸", BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪", ELEMENTS = "木火土金水";
    /** The element of each branch, as indexes into ELEMENTS. */
    private static final int[] BRANCH_ELEMENT = {4, 2, 0, 0, 2, 1, 1, 2, 3, 3, 2, 4};
    private static final String[] READINGS = {
            "日主属木，性情仁厚，向上生长，宜在学习与成长中积累，贵人多在东方。",
            "日主属火，热情开朗，行动力强，宜把握时机，但需戒急躁。",
            "日主属土，稳重守信，包容踏实，宜厚积薄发，财运来自长期经营。",
            "日主属金，果断坚毅，重义守规，宜专精一技，注意刚柔并济。",
            "日主属水，聪慧灵动，善于变通，宜多交流合作，注意定下长远目标。"};

    /** The four pillars of a birth date (solar_calendar 1 Gregorian, 0 lunar) with the day master's reading. */
    private static String fortune(StandInServer.Call call) {
        int year = Integer.parseInt(call.need("year")), month = Integer.parseInt(call.need("month"));
        int day = Integer.parseInt(call.need("day"));
        int hour = Integer.parseInt(call.need("time").split(":")[0]), minute = Integer.parseInt(call.need("time").split(":")[1]);
        boolean lunar = "0".equals(call.param("solar_calendar"));
        boolean male = !"1".equals(call.param("sex"));
        // the pillars' year and month start at the lunar new year's season (the solar term near February 4)
        double jd = lunar ? lunarToJulianDay(year, month, day) : julianDay(year, month, day);
        // The year turns on February 5 in every year here. The real Start of Spring term falls on
        // February 3, 4 or 5 depending on the year, so a birth on February 3 or 4 can get a year
        // pillar that differs from the real one.
        int pillarYear = lunar ? year : (month < 2 || month == 2 && day < 5 ? year - 1 : year);
        // Each month likewise turns on its 5th day here, while the real solar terms that open the
        // months fall between about the 4th and the 8th. For example, a birth on July 6 gets index
        // (7 + 10) % 12 = 5, so monthBranch is 7 (未). The real month before Minor Heat, around
        // July 7, is still 午.
        int monthIndex = lunar ? month - 1 : ((month + 10 - (day < 5 ? 1 : 0)) % 12);
        int yearStem = norm10(pillarYear - 4), yearBranch = Math.floorMod(pillarYear - 4, 12);
        int monthStem = norm10(yearStem % 5 * 2 + 2 + monthIndex), monthBranch = (monthIndex + 2) % 12;
        int dayCycle = (int) Math.floorMod((long) Math.floor(jd + 0.5) + 49, 60L);
        int dayStem = dayCycle % 10, dayBranch = dayCycle % 12;
        int hourBranch = (hour + 1) / 2 % 12, hourStem = norm10(dayStem % 5 * 2 + hourBranch);
        int[] stems = {yearStem, monthStem, dayStem, hourStem}, branches = {yearBranch, monthBranch, dayBranch, hourBranch};
        int[] count = new int[5];
        StringBuilder pillars = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            pillars.append(STEMS.charAt(stems[i])).append(BRANCHES.charAt(branches[i])).append(i < 3 ? " " : "");
            count[stems[i] / 2]++;
            count[BRANCH_ELEMENT[branches[i]]]++;
        }
        StringBuilder elements = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            elements.append(ELEMENTS.charAt(i)).append(count[i]).append(i < 4 ? "　" : "");
        }
        return "<html><head><meta charset='utf-8'><title>八字测算</title></head><body>"
                + "<h3>" + (male ? "乾造（男）" : "坤造（女）") + "</h3>"
                + "<p>出生：" + (lunar ? "农历" : "公历") + year + "年" + month + "月" + day + "日 " + hour + ":" + (minute < 10 ? "0" : "") + minute + "</p>"
                + "<p>八字：" + pillars + "</p><p>生肖：" + ANIMALS.charAt(yearBranch) + "</p>"
                + "<p>五行：" + elements + "</p><p>日主：" + STEMS.charAt(dayStem) + ELEMENTS.charAt(dayStem / 2) + "</p>"
                + "<p>" + READINGS[dayStem / 2] + (count[dayStem / 2] >= 3 ? "命局" + ELEMENTS.charAt(dayStem / 2) + "旺，宜泄宜耗。"
                : "命局" + ELEMENTS.charAt(dayStem / 2) + "弱，宜生宜扶。") + "</p></body></html>";
    }

    private static int norm10(int value) {
        return Math.floorMod(value, 10);
    }

    /** A lunar date's day: month 1 starts at the second new moon after the winter solstice (mean moons, no leap months). */
    private static double lunarToJulianDay(int year, int month, int day) {
        double solstice = julianDay(year - 1, 12, 21);
        double k = Math.ceil((solstice - 2451550.26) / SYNODIC_MONTH);
        double newMoon = 2451550.26 + SYNODIC_MONTH * (k + 1 + month - 1) + 8 / 24.0;
        return Math.floor(newMoon + 0.5) - 0.5 + day - 1;
    }
}
