package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter row type whose getItemType returns itemType, which defaults to 1.
 */
public class ParkRecordRespEntity implements MultiItemEntity,Serializable {

    /** 停车记录 id */
    public String parkRecordId = "";

    /** 停车点id */
    public String parkId = "";

    /** 停车点名称 */
    public String parkName = "";

    /** 停车点地址 */
    public String parkAddress = "";

    /** 停车点类型 0 PDA标准停车点 ，1 广场类 ，2.路内 */
    public int parkType = 0;

    /** 车辆id */
    public String carId = "";

    /** 入场时间 yyyyMMddHHmmss */
    public String entryTime = "";

    /** 出场时间 yyyyMMddHHmmss */
    public String exitTime = "";

    /** 支付时间 yyyyMMddHHmmss */
    public String payTime = "";

    /** 30分钟内缴费结束自由时间 */
    public String endTime = "";

    /** 车牌号码 */
    public String plateNumber = "";

    /**
     * 费用描述 支付状态 0 未支付；1 部分支付; 2 支付成功； 4 已离场 ； 5 已出场 ； 6 待缴欠费 ； 7交易中 ；
     */
    public String feeDesc = "";

    /** 停车时长 */
    public String parkTime = "";

    /**   0已退款， 1是未退款  */
    public int refundStatus = 0;

    /** 欠费订单id */
    public String debtOrderId = "";

    /** 纬度 */
    public double latitude = 0.0;

    /** 经度 */
    public double longitude = 0.0;

    /**
     停车支付状态	 0停车中	10 交易中 1 支付成功 4 已离场 5 已出场 6 待缴欠费 7交易中 10 交易中 30 补缴支付成功
     3逃单 14 正在抬杆入场 15 二维码入场成功 16 入场成功，未识别到车牌 17 抬杆已入场(非离线) 18 抬杆入场成功(离线)
     21 预支付成功，出场将优惠额度抬离 22 抬杆离场中 23 二维码出场预支付成功，未识别到车牌 24 抬杆已出场（非离线）
     25 抬杆出场成功（离线）	 26 预支付成功，二维码出场确认支付 27 二维码出场确认支付成功 28 二维码出场支付失败 31 退款中 32 已退款
     */
    public int payStatus;
    /**
     * This starts as an empty list, so loops need no null check unless null is assigned.
     */
    public List<PayOrder> payOrders = new ArrayList<>();

    /** 预计支付金额 当payStatus为8时返回 */
    public int shouldPay;

    /** 更改后的应收金额 单位：分 相较于shouldPay：这个累计大于等于的 */
    public int exitPayMoney;

    /** 应付金额 0-表示免费  单位：分 当payStatus为不是0和3时返回 */
    public int payMoney;

    /**
     * 内码应付，payStatus > 28，并且payStatus < 33,[退款]和[退款中]不算的意思
     * 唯一区别，退款金额是[向上取整]逻辑，而上面是[四舍五入]
     */
    public int innerPayable;

    /** 总停车优惠金额 当payStatus为8时返回 */
    public int parkDiscountMoney;

    /** 优惠券金额 */
    public int couponMoney;

    /** 惩罚优惠金额 */
    public int agioPay;

    /** 优惠券id */
    public String couponId = "";

    /** 总停车费用 当payStatus为8时返回 */
    public int parkCardMoney;

    /** 过去应收金额 当payStatus为待缴欠费时返回 */
    public int pastShouldPay;

    /** 车位泊位编码 如：A1-X1-1 */
    public String berthCode;

    /** 需要支付的总额,扣除所有已经支付的钱 */
    public int totalMoney;

    /**
     * 续交订单的金额
     */
    public int money;

    /**
     * 预支付金额
     */
    public int preOrderMoney;

    /**
     * 实际退费金额
     */
    public int refundMoney;

    /**
     * 授权状态 0-未授权 1-授权
     */
    public int authStatus;

    /**
     * 是否可补缴 0-否 1-是
     */
    public int hasDept;

    /**
     * 预支付方式 0通联支付
     */
    public String preOrderPayType;

    /**
     * 运营商ID
     */
    public String operationId;

    /**
     * 运营商名称
     */
    public String operationName;

    /**
     * 内码缴费截止时间 如果 >=现在区域（没过期），必须跳内码界面进行对应操作
     */
    public String innerPayEndTime;

    /**
     * 出口类型 默认0--其他出口 1--自主出口
     */
    public int selfExitType;

    /**
     * 出场支付前二维码识别 默认0--限时免费 1--二维码支付用于其他出， 2--二维码支付用于自主出口
     */
    public int preOcrType;

    /**
     * 是否可以扫车前支付二维码离场 0-否 1-是 默认为0  canPayExit=1&&selfExitType=0时才可以生成二维码
     */
    public int canPayExit;

    /**
     * 拍照识别可使用车辆 0-否 1-是  selfParkFlag=1则跳转二维码入场 selfParkFlag=0则跳转高拍仪
     */
    public int selfParkFlag;

    /** 是否正在使用 */
    public boolean isChecked = false;

    /** 是否可用 */
    public boolean enabled = true;

    /**
     * 支付订单id
     */
    public String payOrderIdStr;

    /**
     * 退款支付单号
     */
    public String refundPaymentIdStr;

    // 相关展开功能
    public int itemType = 1;// 默认为1
    /**
     * Because the default is 1, a record that never sets this counts as normal, and only 0 marks
     * it as abnormal.
     */
    public int recordState = 1; // 0为异常订单 1为正常订单

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * This is a non-static inner class, so creating a PayOrder needs an enclosing
     * ParkRecordRespEntity instance.
     */
    public class PayOrder implements Serializable {
        public String payOrderId;
        /**
         * paymentType is an int, while payChannel is a free String.
         */
        public int paymentType;// 支付类型
        public String payChannel;
        public int money;
    }

}
