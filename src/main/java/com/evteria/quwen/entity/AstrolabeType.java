/*
 * Lists the chart kinds a request can be built for, each carrying a display label and the integer
 * code that is sent as xpType. Every constant overrides create, which starts from buildVO's shared
 * defaults, stores its code again, attaches one or both CurrentVO objects and sets per-kind flags.
 * CURRENT alone stamps the present moment into person1 and sends it as current. The others send
 * person1 and, for the two-person kinds, person2. buildVO makes a new AstrolabeApi on each call,
 * so no two requests share a request object.
 */
package com.evteria.quwen.entity;

import com.evteria.quwen.http.request.AstrolabeApi;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Declaration order differs from code order, so ordinal() cannot stand in for getType(). For
 * example, COMPSECPROGR (29) and COMPTERTPROGR (30) are declared after MARKSTERTPROGR (35).
 */
public enum AstrolabeType {
    CURRENT("天象盘", 0) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            // Ignores person2 and overwrites person1's date and time with the current moment, which changes
            // the caller's object.
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            // Calendar.MONTH is zero-based, hence the +1: March reads as 2 and is sent as 3.
            // HOUR_OF_DAY is 24-hour, so 3 p.m. is sent as 15.
            Calendar calendar = Calendar.getInstance();
            person1.setYear(calendar.get(Calendar.YEAR));
            person1.setMonth(calendar.get(Calendar.MONTH) + 1);
            person1.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            person1.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            person1.setMinute(calendar.get(Calendar.MINUTE));

            astrolabeApi.setXpType(getType());
            // CURRENT is the only kind that fills current rather than person1, and it sends that
            // same object as luck data.
            astrolabeApi.setCurrent(person1);
            astrolabeApi.setLuckData(person1);
            return astrolabeApi;
        }
    },
    /**
     * NATAL, TRANSIT, SECPROGRESSED, Progressed, SOLARRETURN, LUNARRETURN and SOLARARC read only
     * person1, so person2 may be null for them.
     */
    NATAL("本命盘", 1) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            // Identical to TRANSIT, SECPROGRESSED and Progressed except for the code: person1 is
            // both chart subject and luck data, person2 is ignored and precession is not set.
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setLuckData(person1);
            return astrolabeApi;
        }
    },
    /**
     * Code 5. The codes skip values, so they must be kept as listed and not renumbered by
     * position.
     */
    TRANSIT("行运盘", 5) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setLuckData(person1);
            return astrolabeApi;
        }
    },
    SECPROGRESSED("次限盘", 6) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setLuckData(person1);
            return astrolabeApi;
        }
    },
    /**
     * This constant's name is in mixed case, so valueOf and name() lookups must use that exact
     * spelling.
     */
    Progressed("推进盘", 7) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setLuckData(person1);
            return astrolabeApi;
        }
    },
    /**
     * Unlike the other progressions, TertProgressed also sends person2 and leaves precession unset.
     */
    TertProgressed("三限盘", 8) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setPerson2(person2);
            astrolabeApi.setLuckData(person1);
            return astrolabeApi;
        }
    },
    SOLARRETURN("日返照", 10) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setLuckData(person1);
            // This flag is the only difference from NATAL. SOLARARC below has the same body with
            // code 13.
            astrolabeApi.setIsPrecession(true);
            return astrolabeApi;
        }
    },
    /**
     * Same body as NATAL even though it sits among the return charts: unlike SOLARRETURN,
     * precession is not set here.
     */
    LUNARRETURN("月返照", 14) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setLuckData(person1);
            return astrolabeApi;
        }
    },
    /**
     * Declared after LUNARRETURN, though its code, 13, is lower than LUNARRETURN's 14.
     */
    SOLARARC("太阳弧盘", 13) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setLuckData(person1);
            astrolabeApi.setIsPrecession(true);
            return astrolabeApi;
        }
    },
    /**
     * Every type from here on sends both people, so person2 must be filled in. All of them also set
     * precession.
     */
    COMPARISION("比较盘", 19) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            // create does no null checks, so a null person2 is handed to setPerson2 as it is.
            astrolabeApi.setPerson2(person2);
            astrolabeApi.setLuckData(person1);
            astrolabeApi.setIsPrecession(true);
            return astrolabeApi;
        }
    },
    /**
     * Same body as COMPARISION; only the code, 21, differs.
     */
    COMPOSITE("组合盘", 21) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setPerson2(person2);
            astrolabeApi.setLuckData(person1);
            astrolabeApi.setIsPrecession(true);
            return astrolabeApi;
        }
    },
    TIMESPACEMID("时空中点盘", 22) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setPerson2(person2);
            astrolabeApi.setLuckData(person1);
            // TIMESPACEMID is the only kind that also turns on calcArabic and calcMiddlePoint.
            // Boolean.TRUE here and the literal true used elsewhere pass the same value.
            astrolabeApi.setIsPrecession(Boolean.TRUE);
            astrolabeApi.setCalcArabic(Boolean.TRUE);
            astrolabeApi.setCalcMiddlePoint(Boolean.TRUE);
            return astrolabeApi;
        }
    },
    /**
     * MARKS and every constant after it have the same body as COMPARISION; only the code differs.
     */
    MARKS("马克思盘", 23) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setPerson2(person2);
            astrolabeApi.setLuckData(person1);
            astrolabeApi.setIsPrecession(true);
            return astrolabeApi;
        }
    },
    COMPARSECPROGR("组合次限盘", 25) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setPerson2(person2);
            astrolabeApi.setLuckData(person1);
            astrolabeApi.setIsPrecession(true);
            return astrolabeApi;
        }
    },
    COMPARTERTPROGR("组合三限盘", 27) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setPerson2(person2);
            astrolabeApi.setLuckData(person1);
            astrolabeApi.setIsPrecession(true);
            return astrolabeApi;
        }
    },
    TMSPSECPROGR("时空次限盘", 31) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setPerson2(person2);
            astrolabeApi.setLuckData(person1);
            astrolabeApi.setIsPrecession(true);
            return astrolabeApi;
        }
    },
    TMSPTERTPROGR("时空三限盘", 32) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setPerson2(person2);
            astrolabeApi.setLuckData(person1);
            astrolabeApi.setIsPrecession(true);
            return astrolabeApi;
        }
    },
    MARKSSECPROGR("马盘次限盘", 33) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setPerson2(person2);
            astrolabeApi.setLuckData(person1);
            astrolabeApi.setIsPrecession(true);
            return astrolabeApi;
        }
    },
    MARKSTERTPROGR("马盘三限盘", 35) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setPerson2(person2);
            astrolabeApi.setLuckData(person1);
            astrolabeApi.setIsPrecession(true);
            return astrolabeApi;
        }
    },
    /**
     * Declared last, with codes 29 and 30, which fall between COMPARTERTPROGR's 27 and
     * TMSPSECPROGR's 31 in code order.
     */
    COMPSECPROGR("组合次", 29) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setPerson2(person2);
            astrolabeApi.setLuckData(person1);
            astrolabeApi.setIsPrecession(true);
            return astrolabeApi;
        }
    },
    COMPTERTPROGR("组合三", 30) {
        @Override
        public AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2) {
            AstrolabeApi astrolabeApi = AstrolabeType.buildVO(getType());
            astrolabeApi.setXpType(getType());
            astrolabeApi.setPerson1(person1);
            astrolabeApi.setPerson2(person2);
            astrolabeApi.setLuckData(person1);
            astrolabeApi.setIsPrecession(true);
            return astrolabeApi;
        }
    };
    /**
     * Set once by the constructor. No setter is declared, so each constant keeps its label and
     * code.
     */
    private String desc;
    private Integer type;

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the boxed code, which every create body passes to both buildVO and setXpType.
     */
    public Integer getType() {
        return type;
    }

    /**
     * Enum constructors are implicitly private. Every constant passes a string and an int literal,
     * so neither field is null.
     */
    AstrolabeType(String desc, Integer type) {
        this.desc = desc;
        this.type = type;
    }

    /**
     * Builds the shared starting request: JSON content type and apikey headers, the code as
     * xpType, and fixed chart options with getChart on.
     */
    private static AstrolabeApi buildVO(Integer xpType) {
        AstrolabeApi vo = new AstrolabeApi();
        // A new map is made for each request, so adding to this one leaves other requests' headers
        // alone.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("Content-Type", "application/json");
        headMap.put("apikey", "YOUR_API_KEY");
        vo.setHeader(headMap);
        vo.setXpType(xpType);
        // House system "P" and the part count 177 are the same for every kind; no create body
        // overrides them.
        vo.setHSys("P");
        vo.setNArabicParts(177);
        vo.setGetChart(true);
        return vo;
    }

    /**
     * Every constant overrides this. None of the bodies checks its arguments, and only
     * TertProgressed and the kinds from COMPARISION on read person2.
     */
    public abstract AstrolabeApi create(AstrolabeApi.CurrentVO person1,AstrolabeApi.CurrentVO person2);
}
