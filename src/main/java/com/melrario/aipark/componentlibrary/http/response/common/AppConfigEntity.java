/*
 * App configuration response made of eleven nested beans, each a small group of public fields,
 * plus two plain top-level fields. Every bean field is created at declaration, so a chain such as
 * appHelper.appHelperUrl never meets a null bean unless something later assigns null. The strings
 * inside the beans still start as null and the ints as zero. Most of the document beans pair a URL
 * with an integer version.
 */
package com.melrario.aipark.componentlibrary.http.response.common;

/**
 * @描述：获取app配置信息返回实体类
 */
public class AppConfigEntity {
    // 登录协议
    public LoginProtocolBean loginProtocol=new LoginProtocolBean();
    // app使用说明
    public AppHelperBean appHelper=new AppHelperBean();
    // 发票开具规则
    public InvoiceSpecificationBean invoiceSpecification=new InvoiceSpecificationBean();
    // 停车卡退款说明
    public NoticeOfCancellationBean noticeOfCancellation=new NoticeOfCancellationBean();
    // 充电帮助及说明
    public ChargeHelperBean chargeHelper=new ChargeHelperBean();
    //隐私协议
    public PrivacyProtocolBean privacyProtocol=new PrivacyProtocolBean();
    // 信用等级协议
    public CreditRatingBean creditRatingProtocol = new CreditRatingBean();
    // 会员等级协议
    public MemberLevelBean memberLevelProtocol = new MemberLevelBean();
    // 微信小程序配置信息
    public wxSmallGrogram wxSmallGrogram = new wxSmallGrogram();
    public FunctionConfigBean functionConfigBean=new FunctionConfigBean();
    public AppVersionBean appVersion = new AppVersionBean();

    public static class LoginProtocolBean {
        public String loginProtocolUrl;
        public int loginProtocolVersion;
    }

    public static class AppHelperBean {
        public String appHelperUrl;
        public int appHelperVersion;
    }

    public static class InvoiceSpecificationBean {
        public String invoiceSpecificationUrl;
        public int invoiceSpecificationVsersion;
    }

    public static class NoticeOfCancellationBean {
        public String noticeOfCancellationUrl;
        public int noticeOfCancellationVersion;
    }

    /**
     * Its version field is named privacyProtocolVersion, the same name as in PrivacyProtocolBean,
     * so the two are told apart only by the bean holding them.
     */
    public static class ChargeHelperBean {
        public String chargeHelperUrl;
        public int privacyProtocolVersion;
    }

    public static class PrivacyProtocolBean {
        public String privacyProtocolUrl;
        public int privacyProtocolVersion;
    }

    public static class CreditRatingBean {
        public String creditRatingProtocolUrl;
        public int creditRatingProtocolVersion;
    }

    public static class MemberLevelBean {
        public String memberLevelProtocolUrl;
        public int memberLevelProtocolVersion;
    }

    public static class wxSmallGrogram{
        public String userName;
        public String path;
    }

    public static class AppVersionBean {
        public int versionCode;
        public String versionName;
        public String downloadUrl;
    }

    /**
     * Five int flags whose values this class never interprets; any meaning given to zero or
     * nonzero lies with the code that reads them.
     */
    public static class FunctionConfigBean{
        public int isShowParkCharge; //停车缴费
        public int isShowParkAppointment;//空位预订
        public int isShowParkCard;  //停车卡购买
        public int isShowPeak;//定时抬杆和峰谷电时段通知
        public int isShowNews;  //消息中心
    }

    /**
     * 设备类型 1 iOS 2 安卓
     */
    public int adDownloadType;
    /**
     * app地址
     */
    public String appIp;

}
