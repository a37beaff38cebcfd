/*
 * Holds one balance entry: business type code and description, title, dates, pay type, amount as a
 * string, and ids. Most string fields default to empty.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class MerchantBalanceEntity {

    public String rechargeId = "";
    public int balanceBusiType;
    public String title = "";
    public String date = "";
    public int payType;
    /**
     * Money has no default, so it stays null when not set, unlike most sibling strings; the same
     * holds for balanceBusiTypeDesc and createdTime.
     */
    public String money;
    public String updatedTime = "";
    public String memberId = "";
    public String balanceBusiTypeDesc;//余额业务类型描述
    public String payTime = "";
    public String actualPayStr = "";
    public boolean isNormalBalance;
    public String createdTime;//创建时间
    public String balanceRecordId = "";//余额表id

}
