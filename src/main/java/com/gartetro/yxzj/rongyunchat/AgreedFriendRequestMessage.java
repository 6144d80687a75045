package com.gartetro.yxzj.rongyunchat;

import io.rong.imlib.model.MessageContent;

/**
 * 好友申请已通过的通知消息。RongCloudEvent收到后只做类型判断，不做处理，所以没有内容字段。
 */
public class AgreedFriendRequestMessage extends MessageContent {
}
