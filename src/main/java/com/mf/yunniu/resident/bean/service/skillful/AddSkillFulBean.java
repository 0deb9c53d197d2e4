/*
 * Gathers the fields of one service-provider record to send: birthday, brief, department id, head
 * image, id, phone, price, price type, service type ids, sex and user name. Each is set through a
 * setter, and none can be read back from this class.
 */
package com.mf.yunniu.resident.bean.service.skillful;

import java.util.List;

public class AddSkillFulBean {
    private String birthday;
    private String brief;
    private int deptId;
    private String head;
    /**
     * id is a String here, as in SkillfulDetailBean, while deptId, priceType and sex are ints.
     */
    private String id;
    private String phone;
    private String price;
    private int priceType;
    /**
     * The list is stored as given, not copied, so later changes to the caller's list show in this
     * bean.
     */
    private List<Integer> serviceTypeIdList;
    private int sex;
    private String userName;

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setServiceTypeIdList(List<Integer> serviceTypeIdList) {
        this.serviceTypeIdList = serviceTypeIdList;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
