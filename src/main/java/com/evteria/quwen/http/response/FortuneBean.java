/*
 * Holds a fortune response: a message, a recommendation string, a status code, the day's details
 * in Today and the sign details in ConstellationDTO. Both nested classes are static, so each can
 * be built and serialized without a FortuneBean. Only getStatus adds logic, turning a missing
 * status into 1; every other getter returns its field as stored.
 */
package com.evteria.quwen.http.response;

import java.io.Serializable;

public class FortuneBean implements Serializable {

    private String msg;
    private String recommendedToday;
    private Integer status;
    private Today today;
    private ConstellationDTO constellation;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRecommendedToday() {
        return recommendedToday;
    }

    public void setRecommendedToday(String recommendedToday) {
        this.recommendedToday = recommendedToday;
    }

    /**
     * Falls back to 1 when status is null: an unset status gives 1, a stored 0 gives 0, a stored 3
     * gives 3. Callers never see null, but they cannot tell a missing status from an explicit 1.
     */
    public Integer getStatus() {
        if (null == status) {
            return 1;
        }
        return status;
    }

    /**
     * Accepts null, which getStatus later reports as 1.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public Today getToday() {
        return today;
    }

    public void setToday(Today today) {
        this.today = today;
    }

    public ConstellationDTO getConstellation() {
        return constellation;
    }

    public void setConstellation(ConstellationDTO constellation) {
        this.constellation = constellation;
    }

    public static class Today implements Serializable {

        private String introduction;
        /**
         * The three fraction fields are strings; callers parse them for numbers, and null or
         * non-numeric text is passed through as is.
         */
        private String love_fraction;
        private String cause_fraction;
        private String fortune_fraction;

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getLove_fraction() {
            return love_fraction;
        }

        public void setLove_fraction(String love_fraction) {
            this.love_fraction = love_fraction;
        }

        public String getCause_fraction() {
            return cause_fraction;
        }

        public void setCause_fraction(String cause_fraction) {
            this.cause_fraction = cause_fraction;
        }

        public String getFortune_fraction() {
            return fortune_fraction;
        }

        public void setFortune_fraction(String fortune_fraction) {
            this.fortune_fraction = fortune_fraction;
        }
    }

    public static class ConstellationDTO implements Serializable {

        /**
         * Boxed, so it may be null.
         */
        private Integer id;
        private String constellation;
        private String image;
        private String summary;
        /**
         * A plain string; no date parsing happens here.
         */
        private String constellationTime;
        private String constellationAlias;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        /**
         * Declared to return Object although the field is a String, so callers must cast or call
         * toString; the setter still only takes a String.
         */
        public Object getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getConstellationTime() {
            return constellationTime;
        }

        public void setConstellationTime(String constellationTime) {
            this.constellationTime = constellationTime;
        }

        /**
         * Same Object return type over a String field as getImage.
         */
        public Object getConstellationAlias() {
            return constellationAlias;
        }

        public void setConstellationAlias(String constellationAlias) {
            this.constellationAlias = constellationAlias;
        }
    }
}
