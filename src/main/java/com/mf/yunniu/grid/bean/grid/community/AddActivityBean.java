/*
 * Request body for an activity: content and its image, a budget range, expected time, id, name and
 * principal contact. Only contentImage can be read back.
 */
package com.mf.yunniu.grid.bean.grid.community;

public class AddActivityBean {
    private String contentImage;
    /**
     * Both budget bounds are Strings, with no parsing and no check that the minimum stays at or
     * below the maximum.
     */
    private String budgetMax;
    private String budgetMin;
    private String content;
    private String expectTime;
    /**
     * id is an int, so it is 0 unless setId is called.
     */
    private int id;
    private String name;
    private String principalName;
    private String principalPhone;

    public String getContentImage() {
        return contentImage;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public void setBudgetMax(String budgetMax) {
        this.budgetMax = budgetMax;
    }

    public void setBudgetMin(String budgetMin) {
        this.budgetMin = budgetMin;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExpectTime(String expectTime) {
        this.expectTime = expectTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    public void setPrincipalPhone(String principalPhone) {
        this.principalPhone = principalPhone;
    }
}
