// Stand-in for the UnionPay unified pay plugin (com.chinaums.pppay.unify): only the members this app calls.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
