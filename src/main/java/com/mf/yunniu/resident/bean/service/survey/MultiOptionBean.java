/*
 * Describes a multi-option question: format, min and max with their has-flags, layout and a list
 * of options. Each option has a label, path, int value, child items and a checked mark. Only the
 * checked mark can be changed after the bean is built.
 */
package com.mf.yunniu.resident.bean.service.survey;

import java.util.List;

public class MultiOptionBean {
    private int format;
    /**
     * hasMax and hasMin are ints kept apart from the String max and min, and nothing in this class
     * links or checks them.
     */
    private int hasMax;
    private int hasMin;
    private String layout;
    private String max;
    private String min;
    private List<Option> options;

    public int getFormat() {
        return format;
    }

    public int getHasMax() {
        return hasMax;
    }

    public int getHasMin() {
        return hasMin;
    }

    public String getLayout() {
        return layout;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public List<Option> getOptions() {
        return options;
    }

    public static class Option {
        /**
         * children is a list of the nested class children, each holding only an int value and a
         * label.
         */
        private List<children> children;
        private String label;
        private String path;
        private int value;
        /**
         * checked is the only field with a setter, so it is the one value a caller changes; it
         * starts false until set.
         */
        private boolean checked;

        public List<children> getChildren() {
            return children;
        }

        public String getLabel() {
            return label;
        }

        public String getPath() {
            return path;
        }

        public int getValue() {
            return value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public static class children {
            private int value;
            private String label;

            public int getValue() {
                return value;
            }

            public String getLabel() {
                return label;
            }
        }
    }
}
