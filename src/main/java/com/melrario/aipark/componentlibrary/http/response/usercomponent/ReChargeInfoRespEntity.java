/*
 * Holds recharge options. The content string holds a JSON array of integer amounts that is decoded
 * only on request, and each rule detail pairs money with a zsmoney integer.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;

import java.lang.reflect.Type;
import java.util.List;

public class ReChargeInfoRespEntity extends CommonResponse {


    public String content;
    public String rechargeContent;
    public List<RechargeRuleDetail> rechargeRuleDetail;


    public List<Integer> getChargeMoneyItems() {
        Gson gson = new Gson();
        //new TypeToken<List<T>>(){}.getType() 获得List<T>的Type类型
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        // Parses content again with a fresh Gson on each call, so "[50,100]" gives [50, 100]. Null
        // content yields null, and malformed JSON throws JsonSyntaxException.
        List<Integer> numbers = gson.fromJson(content, type);
        return numbers;
    }


    /**
     * A non-static inner class, so each instance is tied to an enclosing response object.
     */
    public class RechargeRuleDetail {
        public int money;
        public int zsmoney;
    }


}
