/*
 * Holds a chart response: an error string, a numeric result, a chart string and a nested Value
 * tree with planet, house, aspect, input and rise-set data. Value, RiseSet, Param and AspectsInfo
 * are non-static inner classes, so Java code can create one only through an enclosing instance,
 * and each keeps a hidden reference to it. House and PlanetsInfoVO are static and stand alone.
 * Serializing an inner-class object also serializes its enclosing object. Every getter returns the
 * stored reference directly, with no copying and no defaults.
 */
package com.evteria.quwen.http.response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class AstrolabeVO implements Serializable {
    private String error;
    /**
     * Boxed, so an absent value reads as null rather than 0; check for null before unboxing or
     * comparing with ==.
     */
    private Integer result;
    /**
     * Root of the nested chart data; null when never set, so callers must check before reaching
     * into it.
     */
    private Value value;
    /**
     * Kept as a raw string next to the structured Value; nothing here parses it or links the two.
     */
    private String chart;


    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public Value getValue() {
        return value;
    }

    public void setValue(Value value) {
        this.value = value;
    }

    public String getChart() {
        return chart;
    }

    public void setChart(String chart) {
        this.chart = chart;
    }

    /**
     * Inner class: creating one takes an enclosing AstrolabeVO, written outer.new Value(), and the
     * new object keeps a reference to it.
     */
    public class Value implements Serializable {
        // 行星信息列表
        private HashMap<String, PlanetsInfoVO> planetsInfo;
        /**
         * No list length is enforced here, so readers must check size before indexing.
         */
        private List<Double> ascmcs;
        /**
         * Each element describes one pairing of planet1 and planet2; an empty list and null are
         * both possible.
         */
        private List<AspectsInfo> aspectsInfo;
        /**
         * Keyed by string, while each House also carries its own Integer id; nothing here keeps
         * the key and the id in step.
         */
        private HashMap<String, House> housesInfo;
        /**
         * Delivered as one string and left unparsed.
         */
        private String signsInfo;
        /**
         * Also kept as an unparsed string.
         */
        private String properties;
        /**
         * Input values the chart was built from; null if the response had none.
         */
        private Param param;
        /**
         * Rise-set data; null when never set.
         */
        private RiseSet riseSet;

        public List<Double> getAscmcs() {
            return ascmcs;
        }

        public void setAscmcs(List<Double> ascmcs) {
            this.ascmcs = ascmcs;
        }

        public List<AspectsInfo> getAspectsInfo() {
            return aspectsInfo;
        }

        public void setAspectsInfo(List<AspectsInfo> aspectsInfo) {
            this.aspectsInfo = aspectsInfo;
        }

        /**
         * Returns the live map, so a caller's edits change this object.
         */
        public HashMap<String, House> getHousesInfo() {
            return housesInfo;
        }

        public void setHousesInfo(HashMap<String, House> housesInfo) {
            this.housesInfo = housesInfo;
        }

        public Param getParam() {
            return param;
        }

        public void setParam(Param param) {
            this.param = param;
        }

        /**
         * Returns the live map itself; removing or replacing entries through it changes this
         * Value.
         */
        public HashMap<String, PlanetsInfoVO> getPlanetsInfo() {
            return planetsInfo;
        }

        public void setPlanetsInfo(HashMap<String, PlanetsInfoVO> planetsInfo) {
            this.planetsInfo = planetsInfo;
        }

        public String getProperties() {
            return properties;
        }

        public void setProperties(String properties) {
            this.properties = properties;
        }

        public RiseSet getRiseSet() {
            return riseSet;
        }

        public void setRiseSet(RiseSet riseSet) {
            this.riseSet = riseSet;
        }

        public String getSignsInfo() {
            return signsInfo;
        }

        public void setSignsInfo(String signsInfo) {
            this.signsInfo = signsInfo;
        }

        /**
         * Inner class of Value, so each instance is tied to a Value, which is in turn tied to an
         * AstrolabeVO.
         */
        public class RiseSet implements Serializable {
            /**
             * The time-like fields in this class are plain strings; no format is parsed or checked
             * here.
             */
            private String fullMoon;
            /**
             * A list of doubles with no fixed length, returned live by its getter.
             */
            private List<Double> moonPheno;
            private String newMoon;
            private String planetEnd;
            /**
             * Boxed so it can read as null, although its setter takes a primitive int.
             */
            private Integer planetIndex;
            private String planetStart;
            private String rise;
            /**
             * Held apart from rise; nothing in this class relates the two.
             */
            private String rise2;
            private String set;
            private String transit;

            public String getFullMoon() {
                return fullMoon;
            }

            public void setFullMoon(String fullMoon) {
                this.fullMoon = fullMoon;
            }

            public List<Double> getMoonPheno() {
                return moonPheno;
            }

            public void setMoonPheno(List<Double> moonPheno) {
                this.moonPheno = moonPheno;
            }

            public String getNewMoon() {
                return newMoon;
            }

            public void setNewMoon(String newMoon) {
                this.newMoon = newMoon;
            }

            public String getPlanetEnd() {
                return planetEnd;
            }

            public void setPlanetEnd(String planetEnd) {
                this.planetEnd = planetEnd;
            }

            public Integer getPlanetIndex() {
                return planetIndex;
            }

            /**
             * Takes a primitive int, so passing a null Integer throws NullPointerException on
             * unboxing; once set, the field can no longer be set back to null through this method.
             */
            public void setPlanetIndex(int planetIndex) {
                this.planetIndex = planetIndex;
            }

            public String getPlanetStart() {
                return planetStart;
            }

            public void setPlanetStart(String planetStart) {
                this.planetStart = planetStart;
            }

            public String getRise() {
                return rise;
            }

            public void setRise(String rise) {
                this.rise = rise;
            }

            public String getRise2() {
                return rise2;
            }

            public void setRise2(String rise2) {
                this.rise2 = rise2;
            }

            public String getSet() {
                return set;
            }

            public void setSet(String set) {
                this.set = set;
            }

            public String getTransit() {
                return transit;
            }

            public void setTransit(String transit) {
                this.transit = transit;
            }
        }

        /**
         * Inner class of Value; every field is boxed, so any of them may be null.
         */
        public class Param implements Serializable {
            /**
             * date and time are separate strings; nothing here joins or validates them.
             */
            private String date;
            /**
             * Boxed Double that reads as null when absent.
             */
            private Double jd;
            /**
             * No range check is made; any double or null is accepted, and the same holds for
             * longitude.
             */
            private Double latitude;
            private Double longitude;
            private String time;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public Double getJd() {
                return jd;
            }

            public void setJd(Double jd) {
                this.jd = jd;
            }

            public Double getLatitude() {
                return latitude;
            }

            public void setLatitude(Double latitude) {
                this.latitude = latitude;
            }

            public Double getLongitude() {
                return longitude;
            }

            public void setLongitude(Double longitude) {
                this.longitude = longitude;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * Inner class of Value; every field is boxed and may be null.
         */
        public class AspectsInfo implements Serializable {
            /**
             * An Integer rather than a boolean; the class does not restrict which numbers it
             * holds.
             */
            private Integer applying;
            /**
             * A whole number, while orbValue below is a Double.
             */
            private Integer aspectDegree;
            private Integer orbLevel;
            private Double orbValue;
            /**
             * planet1 and planet2 are Integers, while planetsInfo is keyed by strings; nothing
             * here maps one to the other.
             */
            private Integer planet1;
            private Integer planet2;

            public Integer getApplying() {
                return applying;
            }

            public void setApplying(Integer applying) {
                this.applying = applying;
            }

            public Integer getAspectDegree() {
                return aspectDegree;
            }

            public void setAspectDegree(Integer aspectDegree) {
                this.aspectDegree = aspectDegree;
            }

            public Integer getOrbLevel() {
                return orbLevel;
            }

            public void setOrbLevel(Integer orbLevel) {
                this.orbLevel = orbLevel;
            }

            public Double getOrbValue() {
                return orbValue;
            }

            public void setOrbValue(Double orbValue) {
                this.orbValue = orbValue;
            }

            public Integer getPlanet1() {
                return planet1;
            }

            public void setPlanet1(Integer planet1) {
                this.planet1 = planet1;
            }

            public Integer getPlanet2() {
                return planet2;
            }

            public void setPlanet2(Integer planet2) {
                this.planet2 = planet2;
            }
        }
    }

    /**
     * Static nested class, so it can be created without an AstrolabeVO and stored as a map value
     * on its own.
     */
    public static class House implements Serializable {
        /**
         * Every House field is boxed and reads as null when unset.
         */
        private Double degreeSign;
        private Double degreeUt;
        private Integer id;
        private Integer sign;
        /**
         * A Double like degreeUt; nothing here keeps the two values in step.
         */
        private Double textdegreeUt;

        public Double getDegreeSign() {
            return degreeSign;
        }

        public void setDegreeSign(Double degreeSign) {
            this.degreeSign = degreeSign;
        }

        public Double getDegreeUt() {
            return degreeUt;
        }

        public void setDegreeUt(Double degreeUt) {
            this.degreeUt = degreeUt;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getSign() {
            return sign;
        }

        public void setSign(Integer sign) {
            this.sign = sign;
        }

        public Double getTextdegreeUt() {
            return textdegreeUt;
        }

        public void setTextdegreeUt(Double textdegreeUt) {
            this.textdegreeUt = textdegreeUt;
        }
    }

    /**
     * Static nested class whose numeric and boolean fields are primitives, so unset values read as
     * 0 or false, unlike the boxed fields elsewhere in this file; a zero cannot be told apart from
     * a missing value.
     */
    public static class PlanetsInfoVO implements Serializable {

        private double adjdegree;
        private double declination;
        private double degreeHouse;
        private double degreeSign;
        private double degreeUt;
        /**
         * An int, so only whole numbers fit, while the angle-like fields are doubles.
         */
        private int dist;
        private int house;
        private int id;
        private double rectascension;
        /**
         * Reads as false when never set.
         */
        private boolean retrograde;
        private int score;
        /**
         * The only reference-typed field here, so it alone can be null.
         */
        private String serr;
        private int sign;
        private double speed;

        public double getAdjdegree() {
            return adjdegree;
        }

        public void setAdjdegree(double adjdegree) {
            this.adjdegree = adjdegree;
        }

        public double getDeclination() {
            return declination;
        }

        public void setDeclination(double declination) {
            this.declination = declination;
        }

        public double getDegreeHouse() {
            return degreeHouse;
        }

        public void setDegreeHouse(double degreeHouse) {
            this.degreeHouse = degreeHouse;
        }

        public double getDegreeSign() {
            return degreeSign;
        }

        public void setDegreeSign(double degreeSign) {
            this.degreeSign = degreeSign;
        }

        public double getDegreeUt() {
            return degreeUt;
        }

        public void setDegreeUt(double degreeUt) {
            this.degreeUt = degreeUt;
        }

        public int getDist() {
            return dist;
        }

        public void setDist(int dist) {
            this.dist = dist;
        }

        public int getHouse() {
            return house;
        }

        public void setHouse(int house) {
            this.house = house;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getRectascension() {
            return rectascension;
        }

        public void setRectascension(double rectascension) {
            this.rectascension = rectascension;
        }

        public boolean isRetrograde() {
            return retrograde;
        }

        public void setRetrograde(boolean retrograde) {
            this.retrograde = retrograde;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getSerr() {
            return serr;
        }

        public void setSerr(String serr) {
            this.serr = serr;
        }

        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public double getSpeed() {
            return speed;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }
    }
}
