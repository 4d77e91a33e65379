/*
 * Describes a chart-calculation request that goes to an external astrology service instead of the
 * app's own server. getHost supplies an absolute base address, getApi supplies a fixed method
 * segment and getPath returns an empty string. The request body is sent as JSON. Chart options are
 * nullable boxed fields set through setters. Each moment in time is a nested CurrentVO, one per
 * role the chosen chart type needs. Headers are supplied as a map in the public header field,
 * which the HTTP layer picks up through its HttpHeader annotation.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.config.IRequestPath;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.Map;

/**
 * Besides IRequestApi, the class implements the host, path and body-type hooks, which lets this
 * one request override the app's default server and encoding.
 */
public class AstrolabeApi implements Serializable, IRequestApi, IRequestHost, IRequestType, IRequestPath {

    //请求头
    @HttpHeader
    public Map<String, String> header;

    //排盘类型（可选项）0: 卜占盘 1: 本命盘 2: 比较盘 3: 合盘 4: 小限盘 5: 三向限法 6: 太阳弧 7: 太阳反弧 8: 月亮弧 9: 月亮反弧 10: 赫利奥德（可选项）
    private Integer xpType;
    //卜卦排盘时使用
    private CurrentVO current;
    //使用比较盘、合盘时使用，每个比较对象的出生时间
    private CurrentVO person1;
    //使用比较盘、合盘时使用，每个比较对象的出生时间
    private CurrentVO person2;
    //小限时使用，生辰信息，用来确定命主行运岁数
    private CurrentVO luckData;
    //宫位制”（可选项）Placidus: 普拉西达斯 Koch: 科赫 Whole Sign: 整宫 Porphyry: 波菲 Horizontal/Campanus: 坎帕努司 Equal: 等宫 
    private String hSys;
    //信息求取对象，用来指定信息输出范围（可选项）
    private Map<String, String> show;
    //相位设定（可选项）
    private Map<String, String> aspectCfg;
    //阿拉伯点数量
    private Integer nArabicParts;
    //“夜间求取黄昏点时是否使用次要行星法”（可选项）1: 使用 0: 不使用
    private Integer nArabicNight;
    //星盘恒星体系（可选项）0: 回归黄道 1: 恒星黄道
    private Integer siderealFlag;
    //”卜卦盘返回星座时是否受黄赤交角影响“（可选项）true: 不受影响 false: 受影响
    private Boolean isPrecession;
    //“相位连线是否过滤分割盘”（可选项）true: 过滤 false: 不过滤
    private Boolean isFilterSepAspect;
    //”是否求取恒星位置“（可选项）true: 求取 false: 不求取
    private Boolean calcFixStar;
    //”是否求取阿拉伯点位置“（可选项）true: 求取 false: 不求取
    private Boolean calcArabic;
    //“是否求取中点位置”（可选项）true: 求取 false: 不求取
    private Boolean calcMiddlePoint;
    //" 是否需要返回label“（可选项）true: 返回 false: 不返回
    private Boolean getChart;

    public Map<String, String> getHeader() {
        return header;
    }

    /**
     * The map is stored by reference, so changes the caller makes to it after this call still
     * affect the headers sent.
     */
    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    /**
     * A JSON body lets the nested CurrentVO objects and the option maps travel as structured
     * values instead of flat form fields.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    public Integer getXpType() {
        return xpType;
    }

    /**
     * Nothing here checks that the CurrentVO field matching the chosen chart type has been set, so
     * the caller must fill it before sending.
     */
    public void setXpType(Integer xpType) {
        this.xpType = xpType;
    }

    public CurrentVO getCurrent() {
        return current;
    }

    public void setCurrent(CurrentVO current) {
        this.current = current;
    }

    public CurrentVO getPerson1() {
        return person1;
    }

    public void setPerson1(CurrentVO person1) {
        this.person1 = person1;
    }

    public CurrentVO getPerson2() {
        return person2;
    }

    public void setPerson2(CurrentVO person2) {
        this.person2 = person2;
    }

    public CurrentVO getLuckData() {
        return luckData;
    }

    public void setLuckData(CurrentVO luckData) {
        this.luckData = luckData;
    }

    public String getHSys() {
        return hSys;
    }

    /**
     * Takes the house-system name as free text. Nothing restricts it to the listed names.
     */
    public void setHSys(String hSys) {
        this.hSys = hSys;
    }

    public Map<String, String> getShow() {
        return show;
    }

    /**
     * Show and aspectCfg are string-to-string maps stored as given, with no check on their keys or
     * values.
     */
    public void setShow(Map<String, String> show) {
        this.show = show;
    }

    public Map<String, String> getAspectCfg() {
        return aspectCfg;
    }

    public void setAspectCfg(Map<String, String> aspectCfg) {
        this.aspectCfg = aspectCfg;
    }

    public Integer getNArabicParts() {
        return nArabicParts;
    }

    /**
     * Stored as given with no range check. Null leaves the count unset.
     */
    public void setNArabicParts(Integer nArabicParts) {
        this.nArabicParts = nArabicParts;
    }

    public Integer getNArabicNight() {
        return nArabicNight;
    }

    /**
     * The field comment expects 1 or 0, but any integer is accepted here.
     */
    public void setNArabicNight(Integer nArabicNight) {
        this.nArabicNight = nArabicNight;
    }

    public Integer getSiderealFlag() {
        return siderealFlag;
    }

    public void setSiderealFlag(Integer siderealFlag) {
        this.siderealFlag = siderealFlag;
    }

    /**
     * Boolean getters use the is prefix and return the boxed value, so they can return null.
     * Unboxing one into a primitive boolean without a null check would throw.
     */
    public Boolean isIsPrecession() {
        return isPrecession;
    }

    public void setIsPrecession(Boolean isPrecession) {
        this.isPrecession = isPrecession;
    }

    public Boolean isIsFilterSepAspect() {
        return isFilterSepAspect;
    }

    public void setIsFilterSepAspect(Boolean isFilterSepAspect) {
        this.isFilterSepAspect = isFilterSepAspect;
    }

    public Boolean isCalcFixStar() {
        return calcFixStar;
    }

    public void setCalcFixStar(Boolean calcFixStar) {
        this.calcFixStar = calcFixStar;
    }

    public Boolean isCalcArabic() {
        return calcArabic;
    }

    public void setCalcArabic(Boolean calcArabic) {
        this.calcArabic = calcArabic;
    }

    public Boolean isCalcMiddlePoint() {
        return calcMiddlePoint;
    }

    public void setCalcMiddlePoint(Boolean calcMiddlePoint) {
        this.calcMiddlePoint = calcMiddlePoint;
    }

    public Boolean isGetChart() {
        return getChart;
    }

    public void setGetChart(Boolean getChart) {
        this.getChart = getChart;
    }

    /**
     * With an empty path, the request address is the host followed directly by this method
     * segment.
     */
    @Override
    public String getApi() {
        return "post";
    }

    /**
     * Overrides the app-wide server address for this request alone.
     */
    @Override
    public String getHost() {
        return "https://api.ixingpan.com/ixp/v1/";
    }

    @Override
    public String getPath() {
        return "";
    }

    /**
     * One moment and place: calendar date, clock time, a daylight-saving flag, a timezone offset
     * and coordinates. The fields are package-private and boxed, so any field left unset stays
     * null.
     */
    public static class CurrentVO implements Serializable {

        //四位年份
        Integer year;
        //月份
        Integer month;
        //日
        Integer day;
        //时
        Integer hour;
        //分
        Integer minute;
        //sec	秒数
        Integer second;
        /**
         * Daylight-saving flag. Because it is a Boolean, it is null until set.
         */
        Boolean isdst;
        //时区, 以中时区为基准，比如东八区+8
        Integer timezone;
        //经度 0.00
        Double longitude;
        //纬度 0.00
        Double latitude;

        public Integer getYear() {
            return year;
        }

        public void setYear(Integer year) {
            this.year = year;
        }

        public Integer getMonth() {
            return month;
        }

        public void setMonth(Integer month) {
            this.month = month;
        }

        public Integer getDay() {
            return day;
        }

        public void setDay(Integer day) {
            this.day = day;
        }

        public Integer getHour() {
            return hour;
        }

        public void setHour(Integer hour) {
            this.hour = hour;
        }

        public Integer getMinute() {
            return minute;
        }

        public void setMinute(Integer minute) {
            this.minute = minute;
        }

        public Integer getSecond() {
            return second;
        }

        public void setSecond(Integer second) {
            this.second = second;
        }

        public Boolean isIsdst() {
            return isdst;
        }

        public void setIsdst(Boolean isdst) {
            this.isdst = isdst;
        }

        public Integer getTimezone() {
            return timezone;
        }

        /**
         * Because the field is an Integer, the offset is in whole hours only.
         */
        public void setTimezone(Integer timezone) {
            this.timezone = timezone;
        }

        public Double getLongitude() {
            return longitude;
        }

        /**
         * No range check is made on longitude or latitude. Both are stored as given.
         */
        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }
    }
}
