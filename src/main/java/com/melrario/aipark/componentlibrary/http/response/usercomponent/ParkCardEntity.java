/*
 * Describes one park card for display: card and rule ids, state, prices in cents, purchase cycle,
 * validity settings, vehicle and berth limits, and the bound plate list. Several values come both
 * as a code and as display text, such as state with stateDesc and priceCycle with priceCycleDesc.
 * So a change to one of a pair needs the other updated to match.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark_core.ui.vo.AIparkBaseVo;

import java.util.ArrayList;
import java.util.List;

public class ParkCardEntity extends AIparkBaseVo {

    public int effectType;

    /***
     * 最大抵扣车辆
     */
    public int carMaxNum;
    /**
     * ParkCount is a plain integer; nothing in this class ties it to carMaxNum.
     */
    public int parkCount;

    /**
     * 车牌号
     */
    public String plateNumber;

    /**
     * Kept apart from carMaxNum; no remaining value is derived here, so both must be read as sent.
     */
    public int carMaxNumRemain;
    /**
     * 停车卡状态
     */
    public int state;
    /**
     * Display text paired with the numeric state above.
     */
    public String stateDesc;

    /**
     * 是否显示续费按钮
     */
    public int showRenewalFeeBtn;

    /**
     * 订单号
     */
    public String operationId;

    /**
     * 开始日期的格式化显示
     */
    public String effectStartDate;

    /**
     * 停车卡标题，拼接的
     */
    public String parkCardTitle;

    /**
     * 停车卡ID
     */
    public String parkCardId;
    /**
     * 停车卡规则ID
     */
    public String parkCardRuleId;
    /**
     * 原价（单位为分）
     */
    public int originalPrice;
    /**
     * 实际购买价格（分）
     */
    public int actualAmount;

    /**
     * 是否定点停车
     */
    public int scope;
    /**
     * 变更类型
     */
    public int changeType;

    /**
     * 购买周期
     */
    public int priceCycle;

    /**
     * 购买周期文本显示
     */
    public String priceCycleDesc;

    /**
     * 日期的格式化显示
     */
    public String effectDate;
    /**
     * 名称 */
    public String name;

    /**
     * 生效时长类型
     */
    public int validityPeriod;


    /**
     * Berth and post-purchase day limits are plain integers with no bounds checked here.
     */
    public int berthMaxNum;
    public int effectDaysAfterBuy;
    public int saleOffStatus;// 下架状态
    /**
     * A single string, unlike parkCardId; any separator inside it is not defined by this class.
     */
    public String parkCardIds;// 可管理停车卡id

    /**
     * Starts as an empty list, so code that only builds this object locally can iterate plates
     * without a null check.
     */
    public List<CarEntity> plateList = new ArrayList<>();

}
