/*
 * Park entry returned by a position-based lookup, as listed by ParkListByPositionResp. The four
 * string fields start as empty strings and berthVOList as an empty ArrayList, so these are
 * non-null until reassigned. Every other field takes the Java default of zero or null. It mirrors
 * many fields of ParkListEntity but does not extend MapMakerBaseVo, so it has no getId or
 * isSelected.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.BerthVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParkListByPositionRespEntity implements Serializable {

    /** 停车点id */
    public String parkId = "";

    /** 停车点名称 */
    public String parkName = "";

    /** 停车点地址 */
    public String parkAddress = "";

    /** 配置泊位的类 APP-未配置泊位、 PDA-已配置泊位且直付、 AUTH_MONEY-已配置泊位且要授权 */
    public String description = "";

    /** 距离 单位米 */
    public int distance;
    /** 经度 */
    public int longitude;

    /** 纬度 */
    public int latitude;

    public float score;

    public int parkType;

    public int closedParkType;

    /**
     * Starts as an empty list rather than null, unlike berthVOList in ParkListEntity.
     */
    public List<BerthVo> berthVOList = new ArrayList<>();

    /**
     * 0-不是多计时停车点;1-是多计时停车点
     */
    public int spaceType;

    /**
     * 停车点收费方式 10-封顶；20-不封顶;
     */
    public int payMode;

    /**
     * 停车场可用车位数
     */
    public int amount;

    /**
     * 泊位总数
     */
    public int berthsAvailable;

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

    public String orderNumStr;  // ----预约提示-----
    public int top;    // ----预约提示-----

    /**
     * 0-无预约泊位,1-有预约泊位
     */
    public int appointmentState;

    /**
     * 预约商品id,当0-无预约泊位,1-有预约泊位 appointmentState=1时有效
     */
    public String appointmentGoodId;

    /**
     * 0-未收藏,1-已收藏 未登录时0-未收藏
     */
    public int collectionState;

}
