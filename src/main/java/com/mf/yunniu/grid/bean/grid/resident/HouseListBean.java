/*
 * Holds a server response listing the houses linked to a person: BaseResponse supplies the shared
 * response part, and data carries the list of house records. Each DataBean is a flat record of
 * ids, address parts and house details with plain getters and setters. getName builds a display
 * label from three of the address parts, and toString prints every field.
 */
package com.mf.yunniu.grid.bean.grid.resident;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

/**
 * <p>类描述： 人员所关联的房子 bean
 * <p>
 */
public class HouseListBean extends BaseResponse {


  /**
   * This stays null until setData is called, so callers must check before iterating. An empty list
   * and an unset list are different states.
   */
  private List<DataBean> data;

  public List<DataBean> getData() {
    return data;
  }

  public void setData(List<DataBean> data) {
    this.data = data;
  }

  /**
   * Most descriptive fields are typed Object, so they carry no fixed type here and callers must
   * check or cast what they get back.
   */
  public static class DataBean {


    @Override
    public String toString() {
      // String fields are printed inside single quotes and all others bare. A null String
      // therefore shows as 'null' while a null Object shows as null, which tells the two apart in
      // logs.
      return "DataBean{" +
          "searchValue=" + searchValue +
          ", createBy='" + createBy + '\'' +
          ", createTime='" + createTime + '\'' +
          ", updateBy=" + updateBy +
          ", updateTime=" + updateTime +
          ", remark=" + remark +
          ", params=" + params +
          ", houseId=" + houseId +
          ", addressType=" + addressType +
          ", gridId=" + gridId +
          ", microGridId=" + microGridId +
          ", communityId=" + communityId +
          ", buildingNumber=" + buildingNumber +
          ", buildingName='" + buildingName + '\'' +
          ", unit='" + unit + '\'' +
          ", floor='" + floor + '\'' +
          ", room='" + room + '\'' +
          ", buildYear=" + buildYear +
          ", houseSize=" + houseSize +
          ", houseType=" + houseType +
          ", owner=" + owner +
          ", ownerIdNumber=" + ownerIdNumber +
          ", ownerPhone=" + ownerPhone +
          ", rent=" + rent +
          ", rentResidentId=" + rentResidentId +
          ", realSize=" + realSize +
          ", liveType=" + liveType +
          ", toward=" + toward +
          ", decorate=" + decorate +
          ", deptId=" + deptId +
          ", residents=" + residents +
          ", microGrid=" + microGrid +
          ", community=" + community +
          ", deptIds=" + deptIds +
          ", gridIds=" + gridIds +
          ", residentCount=" + residentCount +
          ", building=" + building +
          ", tableId=" + tableId +
          ", labelDetailId=" + labelDetailId +
          ", labelDetailList=" + labelDetailList +
          '}';
    }

    private Object searchValue;
    private String createBy;
    private String createTime;
    private Object updateBy;
    private Object updateTime;
    private Object remark;
    /**
     * params is typed as the empty ParamsBean, so whatever it is given, nothing can be read from
     * it through this class.
     */
    private ParamsBean params;
    /**
     * The int fields default to 0 when never set, so a 0 cannot be told apart from a missing id or
     * number.
     */
    private int houseId;
    private int addressType;
    private int gridId;
    private int microGridId;
    private int communityId;
    private int buildingNumber;
    /**
     * buildingName, unit and room are the three parts joined by getName.
     */
    private String buildingName;
    private String unit;
    private String floor;
    private String room;
    /**
     * From here on the house details are Object-typed. Reading houseSize or rent gives null when
     * unset, and any other value must be cast by the caller.
     */
    private Object buildYear;
    private Object houseSize;
    private Object houseType;
    private Object owner;
    private Object ownerIdNumber;
    private Object ownerPhone;
    private Object rent;
    private Object rentResidentId;
    private Object realSize;
    private Object liveType;
    private Object toward;
    private Object decorate;
    /**
     * deptId is the only id after the address block that is kept as an int, so it defaults to 0
     * while the neighbouring Object fields default to null.
     */
    private int deptId;
    /**
     * Nothing in this class keeps residentCount in step with residents; each is set and read on
     * its own.
     */
    private Object residents;
    private Object microGrid;
    private Object community;
    private Object deptIds;
    private Object gridIds;
    private Object residentCount;
    private Object building;
    private Object tableId;
    private Object labelDetailId;
    private Object labelDetailList;

    public Object getSearchValue() {
      return searchValue;
    }

    public void setSearchValue(Object searchValue) {
      this.searchValue = searchValue;
    }

    public String getCreateBy() {
      return createBy;
    }

    public void setCreateBy(String createBy) {
      this.createBy = createBy;
    }

    public String getCreateTime() {
      return createTime;
    }

    public void setCreateTime(String createTime) {
      this.createTime = createTime;
    }

    public Object getUpdateBy() {
      return updateBy;
    }

    public void setUpdateBy(Object updateBy) {
      this.updateBy = updateBy;
    }

    public Object getUpdateTime() {
      return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
      this.updateTime = updateTime;
    }

    public Object getRemark() {
      return remark;
    }

    public void setRemark(Object remark) {
      this.remark = remark;
    }

    public ParamsBean getParams() {
      return params;
    }

    public void setParams(ParamsBean params) {
      this.params = params;
    }

    /**
     * This returns 0 for a record whose house id was never set, not null.
     */
    public int getHouseId() {
      return houseId;
    }

    public void setHouseId(int houseId) {
      this.houseId = houseId;
    }

    public int getAddressType() {
      return addressType;
    }

    public void setAddressType(int addressType) {
      this.addressType = addressType;
    }

    public int getGridId() {
      return gridId;
    }

    public void setGridId(int gridId) {
      this.gridId = gridId;
    }

    public int getMicroGridId() {
      return microGridId;
    }

    public void setMicroGridId(int microGridId) {
      this.microGridId = microGridId;
    }

    public int getCommunityId() {
      return communityId;
    }

    public void setCommunityId(int communityId) {
      this.communityId = communityId;
    }

    public int getBuildingNumber() {
      return buildingNumber;
    }

    public void setBuildingNumber(int buildingNumber) {
      this.buildingNumber = buildingNumber;
    }

    public String getBuildingName() {
      return buildingName;
    }

    /**
     * Changing the building name here also changes the label that getName returns.
     */
    public void setBuildingName(String buildingName) {
      this.buildingName = buildingName;
    }

    public String getUnit() {
      return unit;
    }

    public void setUnit(String unit) {
      this.unit = unit;
    }

    public String getFloor() {
      return floor;
    }

    public void setFloor(String floor) {
      this.floor = floor;
    }

    public String getRoom() {
      return room;
    }

    public void setRoom(String room) {
      this.room = room;
    }

    public Object getBuildYear() {
      return buildYear;
    }

    public void setBuildYear(Object buildYear) {
      this.buildYear = buildYear;
    }

    public Object getHouseSize() {
      return houseSize;
    }

    public void setHouseSize(Object houseSize) {
      this.houseSize = houseSize;
    }

    public Object getHouseType() {
      return houseType;
    }

    public void setHouseType(Object houseType) {
      this.houseType = houseType;
    }

    public Object getOwner() {
      return owner;
    }

    public void setOwner(Object owner) {
      this.owner = owner;
    }

    public Object getOwnerIdNumber() {
      return ownerIdNumber;
    }

    public void setOwnerIdNumber(Object ownerIdNumber) {
      this.ownerIdNumber = ownerIdNumber;
    }

    public Object getOwnerPhone() {
      return ownerPhone;
    }

    public void setOwnerPhone(Object ownerPhone) {
      this.ownerPhone = ownerPhone;
    }

    public Object getRent() {
      return rent;
    }

    public void setRent(Object rent) {
      this.rent = rent;
    }

    public Object getRentResidentId() {
      return rentResidentId;
    }

    public void setRentResidentId(Object rentResidentId) {
      this.rentResidentId = rentResidentId;
    }

    public Object getRealSize() {
      return realSize;
    }

    public void setRealSize(Object realSize) {
      this.realSize = realSize;
    }

    public Object getLiveType() {
      return liveType;
    }

    public void setLiveType(Object liveType) {
      this.liveType = liveType;
    }

    public Object getToward() {
      return toward;
    }

    public void setToward(Object toward) {
      this.toward = toward;
    }

    public Object getDecorate() {
      return decorate;
    }

    public void setDecorate(Object decorate) {
      this.decorate = decorate;
    }

    public int getDeptId() {
      return deptId;
    }

    public void setDeptId(int deptId) {
      this.deptId = deptId;
    }

    public Object getResidents() {
      return residents;
    }

    public void setResidents(Object residents) {
      this.residents = residents;
    }

    public Object getMicroGrid() {
      return microGrid;
    }

    public void setMicroGrid(Object microGrid) {
      this.microGrid = microGrid;
    }

    public Object getCommunity() {
      return community;
    }

    public void setCommunity(Object community) {
      this.community = community;
    }

    public Object getDeptIds() {
      return deptIds;
    }

    public void setDeptIds(Object deptIds) {
      this.deptIds = deptIds;
    }

    public Object getGridIds() {
      return gridIds;
    }

    public void setGridIds(Object gridIds) {
      this.gridIds = gridIds;
    }

    /**
     * The count is Object-typed, so it comes back in whatever form was stored, and no conversion
     * to int happens here.
     */
    public Object getResidentCount() {
      return residentCount;
    }

    public void setResidentCount(Object residentCount) {
      this.residentCount = residentCount;
    }

    public Object getBuilding() {
      return building;
    }

    public void setBuilding(Object building) {
      this.building = building;
    }

    public Object getTableId() {
      return tableId;
    }

    public void setTableId(Object tableId) {
      this.tableId = tableId;
    }

    public Object getLabelDetailId() {
      return labelDetailId;
    }

    public void setLabelDetailId(Object labelDetailId) {
      this.labelDetailId = labelDetailId;
    }

    /**
     * This returns an Object, not a List, so a caller that wants to iterate it must cast first.
     */
    public Object getLabelDetailList() {
      return labelDetailList;
    }

    public void setLabelDetailList(Object labelDetailList) {
      this.labelDetailList = labelDetailList;
    }

    /**
     * The parts are joined with no separator: buildingName "A", unit "2" and room "101" give
     * "A2101". A null part becomes the text "null" through string concatenation, so a null unit
     * gives "Anull101".
     */
    public String getName() {
      return buildingName + unit + room;
    }

    /**
     * Declares no members, so a ParamsBean instance carries no readable values through this type.
     */
    public static class ParamsBean {
    }
  }
}
