/*
 * Feedback detail response whose replies are nested ReplyEntity objects in replyList, and whose
 * parkRecordVO reuses ParkRecordRespEntity from the home component package.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;

import java.util.List;

/**
 * 意见反馈详情: 反馈内容、图片、关联的停车订单和双方的回复
 */
public class FeedDetailEntity {
    public String memberAdviseId;
    public String adviseTypeStr;
    public String content;
    public String createdTime;
    public List<String> imageList;
    public ParkRecordRespEntity parkRecordVO;
    public List<ReplyEntity> replyList;

    /**
     * One entry of replyList; content and createdTime are plain strings as the server sends them.
     */
    public static class ReplyEntity {
        /**
         * 1 用户, 2 客服
         */
        public int replyType;
        public String content;
        public String createdTime;
    }
}
