package com.zalvarel.Job365.im.uikit.custom;

/**
 * Description: 自定义消息类型
 */

public interface CustomAttachmentType {
    /**
     * These values are the envelope type field. Changing one stops messages already stored with
     * the old value from parsing.
     */
    int SnapChat = 2;                               //简聊
    int Sticker = 3;
    int RTS = 4;
    int RedPacket = 5;			// 红包（单聊）
    int OpenedRedPacket = 6;	// 拆开的红包（单聊）

    int MultiRetweet = 15;
    //100-简历和职位分享
    int jobCard = 100;
    int resumeDelivery = 101; //投递简历，资源引用
    int invitation = 102; //邀请
    int sayHell = 103;//打招呼
    int phoneRequest = 104;//电话申请卡片消息
}
