/*
 * Serializable holder for an agreement's ids, integer state, pay type, channel id and agreement
 * number.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import java.io.Serializable;

public class CreditPayQueryResponse implements Serializable {
    public long agreementId;
    public long memberId;
    public int state;
    public int payType;
    public long payChannelId;
    public String agreementNo;
}
