/*
 * Pairs an order number with reply text as a mutable bean; both fields start null and are returned
 * exactly as set.
 */
package com.mf.yunniu.grid.bean.event;

public class ReplyResidentBean {

    String orderNo;


    String replyContent;



    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
