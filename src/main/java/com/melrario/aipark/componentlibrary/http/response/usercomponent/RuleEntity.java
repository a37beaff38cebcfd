/*
 * Pairs a rule text with its store recharge discount rule id.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class RuleEntity {

    public String ruleContent;
    public String storeRechargeDiscountRuleId;
}
