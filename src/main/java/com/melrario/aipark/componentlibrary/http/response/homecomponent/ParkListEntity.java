/*
 * Park entry for map and list display that extends MapMakerBaseVo, so its getId returns parkId and
 * it inherits the isSelected flag. Besides its public fields it offers hasConfigBerth, which
 * reports whether any berth VO is present, and a toString that prints nearly every field. The five
 * string fields with initialisers start empty. Other fields, such as berthVOList, latestBerth,
 * operationId, orderNumStr and appointmentGoodId, start null.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.BerthVo;

import java.util.List;

public class ParkListEntity extends MapMakerBaseVo {

    /** 停车点id */
    public String parkId = "";

    /** 停车点名称 */
    public String parkName = "";

    /** 停车点地址 */
    public String parkAddress = "";
    /**
     * Kept alongside parkAddress; both start empty and appear separately in toString.
     */
    public String address = "";

    /**
     * 是否有空闲车位
     */
    public boolean hasFreeBerth;

    /** 是否是周边停车点 - 默认否 */
    public int closedParkType;

    /**
     * 停车点类型：
     * 0:PDA停车点；1：广场；2:路内停车点
     */
    public int parkType;

    /**
     * Four double coordinates kept apart from the int longitude and latitude below; nothing in
     * this class converts between them or relates them.
     */
    public double startLng;

    public double startLat;

    public double endLng;

    public double endLat;

    /**
     * Also doubles, set and read only by outside code; both appear in toString.
     */
    public double searchLng;
    public double searchLat;

    /** 经度 */
    public int longitude;

    /** 纬度 */
    public int latitude;

    /** 距离 单位米 */
    public int distance;

    /**
     * 停车点收费方式 10-封顶；20-不封顶;
     */
    public int payMode;

    /**
     * 0-无预约泊位,1-有预约泊位
     */
    public int appointmentState;

    /**
     * 预约商品id,当0-无预约泊位,1-有预约泊位 appointmentState=1时有效
     */
    public String appointmentGoodId;

    public int collectionState;

    public int topState;

    public String parkCollectionId = "";

    /**
     * showStatus:1：这一页显示
     * showStatus:0：这一页不显示，如果有数据刷新，就需要动画去掉，showStatus:0的条目，需要从数据源中删除
     * showStatus:2：这一页是新增的，如果有新数据添加进来，这个showStatus是2的需要动画添加进来
     */
    public int showStatus;

    public int top;

    /**
     * 0-不是多计时停车点;1-是多计时停车点
     */
    public int spaceType;

    /**
     * 停车场可用车位数
     */
    public int amount;

    /**
     * 泊位总数
     */
    public int berthsAvailable;

    /**
     * 最近的一个泊位
     */
    public BerthVo latestBerth;

    /**
     * 是否支持内码支付 0-不支持[默认]，1-支持
     */
    public int innerPayable;

    /**
     * 'innerPayable'为1时有效 0-未开发票,1-已开发票,2-开发票中
     */
    public int invoiceStatus;

    /**
     * 停车点合作模式
     */
    public int cooperationModel;

    /**
     * 运营商ID
     */
    public String operationId;

    /**
     * 泊位VO列表
     */
    public List<BerthVo> berthVOList;

    /**
     * "预约：xxxx人\n已满车：xxxx人",
     */
    public String orderNumStr;
    public float score;

    /**
     * Overrides the base empty-string id, so callers of getId through MapMakerBaseVo receive
     * parkId. An entry whose parkId was never changed still yields an empty string.
     */
    @Override
    public String getId() {
        return parkId;
    }

    /**
     * True only when berthVOList is non-null and holds at least one element, so a null list and an
     * empty list both give false. For example, a freshly built entity returns false because the
     * list starts null.
     */
    public boolean hasConfigBerth() {
        return berthVOList != null && berthVOList.size() > 0;
    }

    @Override
    public String toString() {
        // Omits hasFreeBerth and latestBerth. berthVOList is printed through the list's own
        // toString, and null strings print as the word null.
        return "ParkListEntity{" +
                "parkId='" + parkId + '\'' +
                ", parkName='" + parkName + '\'' +
                ", parkAddress='" + parkAddress + '\'' +
                ", address='" + address + '\'' +
                ", closedParkType=" + closedParkType +
                ", parkType=" + parkType +
                ", startLng=" + startLng +
                ", startLat=" + startLat +
                ", endLng=" + endLng +
                ", endLat=" + endLat +
                ", searchLng=" + searchLng +
                ", searchLat=" + searchLat +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", distance=" + distance +
                ", payMode=" + payMode +
                ", orderNumStr='" + orderNumStr + '\'' +
                ", top=" + top +
                ", spaceType=" + spaceType +
                ", amount=" + amount +
                ", berthsAvailable=" + berthsAvailable +
                ", innerPayable=" + innerPayable +
                ", invoiceStatus=" + invoiceStatus +
                ", cooperationModel=" + cooperationModel +
                ", score=" + score +
                ", appointmentState=" + appointmentState +
                ", appointmentGoodId='" + appointmentGoodId + '\'' +
                ", collectionState=" + collectionState +
                ", topState=" + topState +
                ", parkCollectionId='" + parkCollectionId + '\'' +
                ", operationId='" + operationId + '\'' +
                ", showStatus=" + showStatus +
                ", isSelected=" + isSelected +
                ", berthVOList=" + berthVOList +
                '}';
    }
}
