/*
 * The quiz service's reply to its exam calls, made Serializable so it can be passed between
 * screens. With status 0 it holds the current question in exam, that question's position count and
 * the attempt id exam_log_id. Otherwise the attempt is finished, and score and result describe the
 * outcome. ExamVO carries one question with its display colours and options, ResultVO the styled
 * result page, and each OptionVO also records whether the user picked it, a flag that lives only
 * on the device.
 */
package com.evteria.quwen.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * The quiz service's answer to exam, exam/next and exam/last: status 0 with the question at
 * position count of the attempt exam_log_id, or a finished attempt with its score and result.
 */
public class TestResVO implements Serializable {

    /**
     * 0 while a question is being shown; any other value means the attempt is finished.
     */
    private int status;
    /**
     * Position of the current question within the attempt.
     */
    private int count;
    /**
     * Identifies the attempt that this question or result belongs to.
     */
    private int exam_log_id;
    /** The question's number label, e.g. "3." */
    private String title;
    /**
     * Read once the attempt is finished; it is shown when result's is_point is not 1.
     */
    private int score;
    /**
     * The current question, read while status is 0.
     */
    private ExamVO exam;
    /**
     * The outcome, read once the attempt is finished.
     */
    private ResultVO result;

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public int getExam_log_id() {
        return exam_log_id;
    }

    public String getTitle() {
        return title;
    }

    public int getScore() {
        return score;
    }

    public ExamVO getExam() {
        return exam;
    }

    public ResultVO getResult() {
        return result;
    }

    /** One question: mode 1 single choice, 2 multiple choice, 3 true or false. */
    public static class ExamVO implements Serializable {
        private int id;
        private int mode;
        private String background;
        private String title;
        private String title_color;
        private int is_number;
        private String mode_color;
        private String notes;
        private String script_content;
        /**
         * The choices, each of which carries the on-screen isChoose flag.
         */
        private List<OptionVO> option;

        public int getId() {
            return id;
        }

        public int getMode() {
            return mode;
        }

        public String getBackground() {
            return background;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_color() {
            return title_color;
        }

        public int getIs_number() {
            return is_number;
        }

        public String getMode_color() {
            return mode_color;
        }

        public String getNotes() {
            return notes;
        }

        public String getScript_content() {
            return script_content;
        }

        public List<OptionVO> getOption() {
            return option;
        }

        /**
         * Gson leaves isChoose false on parse because the reply has no such key; Java
         * serialization keeps it, so a pick travels with the question when the object is passed
         * on.
         */
        public static class OptionVO implements Serializable {
            private int id;
            private String title;
            private String content;
            /** Chosen on this screen; the service does not send it. */
            public boolean isChoose;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }

    /** The result: is_point 1 names a type (title), otherwise the score is shown. */
    public static class ResultVO implements Serializable {
        private int is_point;
        private String title;
        private String title_color;
        private String introduction_icons;
        private String detailed_icons;
        private String small_icons;
        private String background_map;
        private String brief_introduction;
        private String introduction_color;
        private String detailed;
        private String detailed_color;
        private String is_introduction_frame;
        private String introduction_frame;
        private String is_detailed_frame;
        private String detailed_frame;

        public int getIs_point() {
            return is_point;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_color() {
            return title_color;
        }

        public String getIntroduction_icons() {
            return introduction_icons;
        }

        public String getDetailed_icons() {
            return detailed_icons;
        }

        public String getSmall_icons() {
            return small_icons;
        }

        public String getBackground_map() {
            return background_map;
        }

        public String getBrief_introduction() {
            return brief_introduction;
        }

        public String getIntroduction_color() {
            return introduction_color;
        }

        public String getDetailed() {
            return detailed;
        }

        public String getDetailed_color() {
            return detailed_color;
        }

        public String getIs_introduction_frame() {
            return is_introduction_frame;
        }

        public String getIntroduction_frame() {
            return introduction_frame;
        }

        public String getIs_detailed_frame() {
            return is_detailed_frame;
        }

        public String getDetailed_frame() {
            return detailed_frame;
        }
    }
}
