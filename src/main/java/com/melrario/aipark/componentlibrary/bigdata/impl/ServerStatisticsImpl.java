/*
 * Implements DataStatistics by turning each AgentBean into a BigDataBean and passing it to
 * HttpSendRequest. The bean joins the event's action with the current city, the user's plates, id
 * and phone, the device name and the app version.
 */
package com.melrario.aipark.componentlibrary.bigdata.impl;

import android.content.Context;
import android.text.TextUtils;

import com.melrario.aipark.componentlibrary.bigdata.DataStatistics;
import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;
import com.melrario.aipark.componentlibrary.bigdata.bean.BigDataBean;
import com.melrario.aipark.componentlibrary.bigdata.http.HttpSendRequest;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.utils.AppUtils;

import java.util.List;

public class ServerStatisticsImpl implements DataStatistics {
    private Context mContext;
    private HttpSendRequest mHttpSendRequest;

    public ServerStatisticsImpl(Context context) {
        this.mContext = context;
        mHttpSendRequest = new HttpSendRequest();
    }

    @Override
    public void analysis(AgentBean bean) {
        // Builds a new bean on each call, so every event carries the user and city state at the
        // moment it is sent.
        mHttpSendRequest.sendRequest(buildRequest(bean));
    }

    private BigDataBean buildRequest(AgentBean bean) {
        BigDataBean bigDataBean = new BigDataBean();
        bigDataBean.project_id = "iparkapp";
        bigDataBean.action = bean.action;
        bigDataBean.city = UserManager.getCurrentCity().areaName;
        bigDataBean.platenum = getCarNum();
        // Falls back to "" when there is no user info or the memberId is empty, so userid is never
        // null.
        bigDataBean.userid = UserManager.getUserInfo() != null ? (TextUtils.isEmpty(UserManager.getUserInfo().memberId) ? "" : UserManager.getUserInfo().memberId) : "";
        bigDataBean.phonenum = UserManager.getMobile() != null ? UserManager.getMobile() : "";
        // Brand and model are joined with no separator.
        bigDataBean.phonetype = AppUtils.getDeviceBrand() + AppUtils.getDeviceModel();
        bigDataBean.version = AppUtils.getVersionName(mContext);

        return bigDataBean;
    }

    /**
     * Returns "" when there is no car list, and also when the list is empty. Each plate is
     * followed by a comma, so plates A and B give "A,B,".
     */
    private String getCarNum() {
        List<CarEntity> carList = UserManager.getCarList(mContext);
        if (carList == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (CarEntity entity : carList) {
            builder.append(entity.plateNumber).append(",");
        }
        return builder.toString();
    }
}
