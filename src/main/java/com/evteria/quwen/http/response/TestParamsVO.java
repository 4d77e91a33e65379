/*
 * Serializable value object for one activity's settings: the outer class holds a single
 * ActivityVO, and ActivityVO is a flat set of strings and ints with a getter and setter for each
 * field. Nothing here validates, converts or defaults a value, so ints read as 0 and strings as
 * null until set, and each value comes back exactly as it was stored. Neither class declares a
 * serialVersionUID, so Java computes one from the class shape; adding, removing or retyping a
 * field changes it and stops older serialized instances from being read back.
 */
package com.evteria.quwen.http.response;

import java.io.Serializable;

public class TestParamsVO implements Serializable {
    /**
     * Null until setActivity is called; the getter returns this same reference, so changes made
     * through it are seen by every holder of this TestParamsVO.
     */
    private ActivityVO activity;
    public ActivityVO getActivity() {
        return activity;
    }
    /**
     * Accepts null and replaces any earlier ActivityVO by plain assignment, without copying it.
     */
    public void setActivity(ActivityVO activity) {
        this.activity = activity;
    }
    /**
     * Declared static, so an instance holds no hidden reference to a TestParamsVO and serializes
     * on its own; it must stay Serializable itself, or serializing a TestParamsVO that holds one
     * throws NotSerializableException.
     */
    public static class ActivityVO implements Serializable {
        /**
         * Held as a String, so any numeric meaning must be parsed by whoever reads it.
         */
        private String progress;
        /**
         * id and classify_id are strings, so identifiers compare as text: "07" and "7" are
         * different values.
         */
        private String id;
        private String classify_id;
        private String title;
        private String subtitle_title;
        /**
         * Each image field has a default and an _ios variant stored separately; setting one never
         * fills in the other.
         */
        private String background_map ;
        private String  background_map_ios;
        private String main_graph ;             // 主图
        private String main_graph_ios;
        private String secondary_graph ;     //  次图
        private String secondary_graph_ios;
        private String brief_introduction;  //  简介
        private String rule;
        /**
         * Colours are kept as raw strings with no format check, so whatever text is set is exactly
         * what a reader gets back.
         */
        private String title_color;
        private String subtitle_title_color;
        /**
         * The is_* fields are ints, not booleans, so they accept any value rather than just two,
         * and read as 0 before a setter runs.
         */
        private int is_title;
        private int is_subtitle_title;
        private String submit_button;
        private String submit_content;
        private String submit_color;
        private String script_content;
        private String script_color;
        /**
         * is_count_down and count_down are independent ints: setting one never changes the other,
         * so a reader must check both.
         */
        private int is_count_down;
        private int count_down;
        private int is_next_question;
        private int is_last_question;
        private String next_question_button;
        private String last_question_button;
        private String next_question_color;
        private String last_question_color;
        /**
         * is_random and subject_number, like is_repeat and repeat_number below, are separate
         * fields with no check tying one to the other or keeping the counts non-negative.
         */
        private int is_random;
        private int subject_number;
        private int is_repeat;
        private int repeat_number;
        /**
         * every_day, fraction_point and status are plain ints that default to 0 and accept
         * negatives; no range is enforced here.
         */
        private int every_day;
        private int fraction_point;
        private int status;
        private String last_question_transparency; // 上一题透明度
        private String next_question_transparency; // 下一题透明度
        private String  submit_transparency;  // 提交透明度
        /**
         * is_rule sits beside rule only by name; nothing here keeps the two consistent.
         */
        private int is_rule;
        /**
         * start_time and end_time are strings with no parsing, so neither their format nor their
         * order (start before end) is checked here.
         */
        private String start_time;
        private String  end_time;
        /**
         * Another unchecked int flag, set independently of brief_introduction.
         */
        private int is_introduction;

        /**
         * Getters return fields as stored; a String field may come back null, since no field has
         * an initializer.
         */
        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClassify_id() {
            return classify_id;
        }

        public void setClassify_id(String classify_id) {
            this.classify_id = classify_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle_title() {
            return subtitle_title;
        }

        public void setSubtitle_title(String subtitle_title) {
            this.subtitle_title = subtitle_title;
        }

        public String getBackground_map() {
            return background_map;
        }

        public void setBackground_map(String background_map) {
            this.background_map = background_map;
        }

        public String getBackground_map_ios() {
            return background_map_ios;
        }

        public void setBackground_map_ios(String background_map_ios) {
            this.background_map_ios = background_map_ios;
        }

        public String getMain_graph() {
            return main_graph;
        }

        public void setMain_graph(String main_graph) {
            this.main_graph = main_graph;
        }

        public String getMain_graph_ios() {
            return main_graph_ios;
        }

        public void setMain_graph_ios(String main_graph_ios) {
            this.main_graph_ios = main_graph_ios;
        }

        public String getSecondary_graph() {
            return secondary_graph;
        }

        public void setSecondary_graph(String secondary_graph) {
            this.secondary_graph = secondary_graph;
        }

        public String getSecondary_graph_ios() {
            return secondary_graph_ios;
        }

        public void setSecondary_graph_ios(String secondary_graph_ios) {
            this.secondary_graph_ios = secondary_graph_ios;
        }

        public String getBrief_introduction() {
            return brief_introduction;
        }

        public void setBrief_introduction(String brief_introduction) {
            this.brief_introduction = brief_introduction;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getTitle_color() {
            return title_color;
        }

        public void setTitle_color(String title_color) {
            this.title_color = title_color;
        }

        public String getSubtitle_title_color() {
            return subtitle_title_color;
        }

        public void setSubtitle_title_color(String subtitle_title_color) {
            this.subtitle_title_color = subtitle_title_color;
        }

        /**
         * Accessor names keep the underscores, so a bean-style tool sees a property named
         * is_title; renaming either the field or its accessors changes the name any
         * reflection-based mapper uses.
         */
        public int getIs_title() {
            return is_title;
        }

        public void setIs_title(int is_title) {
            this.is_title = is_title;
        }

        public int getIs_subtitle_title() {
            return is_subtitle_title;
        }

        public void setIs_subtitle_title(int is_subtitle_title) {
            this.is_subtitle_title = is_subtitle_title;
        }

        public String getSubmit_button() {
            return submit_button;
        }

        public void setSubmit_button(String submit_button) {
            this.submit_button = submit_button;
        }

        public String getSubmit_content() {
            return submit_content;
        }

        public void setSubmit_content(String submit_content) {
            this.submit_content = submit_content;
        }

        public String getSubmit_color() {
            return submit_color;
        }

        public void setSubmit_color(String submit_color) {
            this.submit_color = submit_color;
        }

        public String getScript_content() {
            return script_content;
        }

        public void setScript_content(String script_content) {
            this.script_content = script_content;
        }

        public String getScript_color() {
            return script_color;
        }

        public void setScript_color(String script_color) {
            this.script_color = script_color;
        }

        public int getIs_count_down() {
            return is_count_down;
        }

        public void setIs_count_down(int is_count_down) {
            this.is_count_down = is_count_down;
        }

        /**
         * Returns 0 both when no countdown was set and when 0 was set explicitly; the two cases
         * cannot be told apart here.
         */
        public int getCount_down() {
            return count_down;
        }

        public void setCount_down(int count_down) {
            this.count_down = count_down;
        }

        public int getIs_next_question() {
            return is_next_question;
        }

        public void setIs_next_question(int is_next_question) {
            this.is_next_question = is_next_question;
        }

        public int getIs_last_question() {
            return is_last_question;
        }

        public void setIs_last_question(int is_last_question) {
            this.is_last_question = is_last_question;
        }

        public String getNext_question_button() {
            return next_question_button;
        }

        public void setNext_question_button(String next_question_button) {
            this.next_question_button = next_question_button;
        }

        public String getLast_question_button() {
            return last_question_button;
        }

        public void setLast_question_button(String last_question_button) {
            this.last_question_button = last_question_button;
        }

        public String getNext_question_color() {
            return next_question_color;
        }

        public void setNext_question_color(String next_question_color) {
            this.next_question_color = next_question_color;
        }

        public String getLast_question_color() {
            return last_question_color;
        }

        public void setLast_question_color(String last_question_color) {
            this.last_question_color = last_question_color;
        }

        public int getIs_random() {
            return is_random;
        }

        public void setIs_random(int is_random) {
            this.is_random = is_random;
        }

        public int getSubject_number() {
            return subject_number;
        }

        public void setSubject_number(int subject_number) {
            this.subject_number = subject_number;
        }

        public int getIs_repeat() {
            return is_repeat;
        }

        public void setIs_repeat(int is_repeat) {
            this.is_repeat = is_repeat;
        }

        public int getRepeat_number() {
            return repeat_number;
        }

        public void setRepeat_number(int repeat_number) {
            this.repeat_number = repeat_number;
        }

        public int getEvery_day() {
            return every_day;
        }

        public void setEvery_day(int every_day) {
            this.every_day = every_day;
        }

        public int getFraction_point() {
            return fraction_point;
        }

        public void setFraction_point(int fraction_point) {
            this.fraction_point = fraction_point;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getLast_question_transparency() {
            return last_question_transparency;
        }

        public void setLast_question_transparency(String last_question_transparency) {
            this.last_question_transparency = last_question_transparency;
        }

        public String getNext_question_transparency() {
            return next_question_transparency;
        }

        public void setNext_question_transparency(String next_question_transparency) {
            this.next_question_transparency = next_question_transparency;
        }

        public String getSubmit_transparency() {
            return submit_transparency;
        }

        public void setSubmit_transparency(String submit_transparency) {
            this.submit_transparency = submit_transparency;
        }

        public int getIs_rule() {
            return is_rule;
        }

        public void setIs_rule(int is_rule) {
            this.is_rule = is_rule;
        }

        /**
         * Returned exactly as stored, with no trimming or conversion to a date type.
         */
        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        /**
         * Like every accessor here it has no side effects, so the order in which setters are
         * called does not matter.
         */
        public int getIs_introduction() {
            return is_introduction;
        }

        public void setIs_introduction(int is_introduction) {
            this.is_introduction = is_introduction;
        }
    }
}
