/*
 * Models a response whose data is one finance record: a name, a view count, two dates, two
 * balances, income and expenditure totals, and income and expenditure each split into classes that
 * hold itemized entries. The nesting runs from PublicFinanceDetailBean to DataDTO, then to lists
 * of IncomeDTO or ExpendDTO, then to lists of entries with money, date and name. Every amount and
 * date is kept as a string, so any sum or comparison needs parsing first.
 */
package com.mf.yunniu.resident.bean.service.disclosure;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class PublicFinanceDetailBean extends BaseResponse {

    private DataDTO data;


    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * The record itself; the income and expend lists stay null when never set, so code that
     * iterates them has to check for null first.
     */
    public static class DataDTO {

        /**
         * Each IncomeDTO is one income class with its own entry list, so the full set of entries
         * is two levels deep.
         */
        private List<IncomeDTO> income;
        /**
         * Totals are stored as given; this class never sums the detail entries, so the totals and
         * the lists agree only if whoever sets them keeps them so.
         */
        private String income_total;
        private List<ExpendDTO> expend;
        private String name;
        /**
         * Balances are strings as well, and the change from one month to the next is not computed
         * here.
         */
        private String this_month_balance;
        private String expend_total;
        /**
         * views is the only numeric field in DataDTO and reads 0 when never set.
         */
        private int views;
        private String last_month_balance;
        /**
         * happen_date and release_datetime are separate text fields, and no date format is
         * enforced on either.
         */
        private String happen_date;
        private String release_datetime;

        public List<IncomeDTO> getIncome() {
            return income;
        }

        public void setIncome(List<IncomeDTO> income) {
            this.income = income;
        }

        public String getIncome_total() {
            return income_total;
        }

        public void setIncome_total(String income_total) {
            this.income_total = income_total;
        }

        public List<ExpendDTO> getExpend() {
            return expend;
        }

        public void setExpend(List<ExpendDTO> expend) {
            this.expend = expend;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThis_month_balance() {
            return this_month_balance;
        }

        public void setThis_month_balance(String this_month_balance) {
            this.this_month_balance = this_month_balance;
        }

        public String getExpend_total() {
            return expend_total;
        }

        public void setExpend_total(String expend_total) {
            this.expend_total = expend_total;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public String getLast_month_balance() {
            return last_month_balance;
        }

        public void setLast_month_balance(String last_month_balance) {
            this.last_month_balance = last_month_balance;
        }

        public String getHappen_date() {
            return happen_date;
        }

        public void setHappen_date(String happen_date) {
            this.happen_date = happen_date;
        }

        public String getRelease_datetime() {
            return release_datetime;
        }

        public void setRelease_datetime(String release_datetime) {
            this.release_datetime = release_datetime;
        }

        /**
         * One expenditure class: a class label plus the itemized entries that belong to it.
         */
        public static class ExpendDTO {
            private String expendClass;
            private List<ExpendClassDetailDTO> expendClassDetail;

            public List<ExpendClassDetailDTO> getExpendClassDetail() {
                return expendClassDetail;
            }

            public void setExpendClassDetail(List<ExpendClassDetailDTO> expendClassDetail) {
                this.expendClassDetail = expendClassDetail;
            }

            public String getExpendClass() {
                return expendClass;
            }

            public void setExpendClass(String expendClass) {
                this.expendClass = expendClass;
            }

            /**
             * One itemized entry; money is text, so adding "12.50" and "7.50" gives 20.00 only
             * after both are parsed to numbers, while joining the strings would give "12.507.50".
             */
            public static class ExpendClassDetailDTO {

                private String money;
                private String money_date;
                private String name;

                public String getMoney() {
                    return money;
                }

                public void setMoney(String money) {
                    this.money = money;
                }

                public String getMoney_date() {
                    return money_date;
                }

                public void setMoney_date(String money_date) {
                    this.money_date = money_date;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * Same shape as ExpendDTO but for income; the two are separate types, so a change made to
         * one is not shared by the other.
         */
        public static class IncomeDTO {
            private String incomeClass;
            private List<IncomeClassDetailDTO> incomeClassDetail;

            public List<IncomeClassDetailDTO> getIncomeClassDetail() {
                return incomeClassDetail;
            }

            public void setIncomeClassDetail(List<IncomeClassDetailDTO> incomeClassDetail) {
                this.incomeClassDetail = incomeClassDetail;
            }

            public String getIncomeClass() {
                return incomeClass;
            }

            public void setIncomeClass(String incomeClass) {
                this.incomeClass = incomeClass;
            }

            /**
             * Same three fields as ExpendClassDetailDTO but a distinct class, so income and
             * expenditure entry lists cannot be mixed without converting.
             */
            public static class IncomeClassDetailDTO {

                private String money;
                private String money_date;
                private String name;

                public String getMoney() {
                    return money;
                }

                public void setMoney(String money) {
                    this.money = money;
                }

                public String getMoney_date() {
                    return money_date;
                }

                public void setMoney_date(String money_date) {
                    this.money_date = money_date;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
