/*
 * Single callback; BaseApplication holds one such listener in its static jxLisenter field.
 */
package com.ralsarex.mobile72.sxhjy.imol.service;

/**
 * 推送消息到达时通知界面刷新
 */
public interface IPushMessageService {

	void updatePushMessage(int type);
}
