/*
 * Holds a single-choice list where each option pairs a label with an int value.
 */
package com.mf.yunniu.resident.bean.service.survey;

import java.util.List;

public class SelectOneBean {
    private List<Option> options;

    public List<Option> getOptions() {
        return options;
    }

    public static class Option {
        private String label;
        /**
         * value is a primitive int, so an option where it is never filled reads 0.
         */
        private int value;

        public String getLabel() {
            return label;
        }

        public int getValue() {
            return value;
        }
    }
}
