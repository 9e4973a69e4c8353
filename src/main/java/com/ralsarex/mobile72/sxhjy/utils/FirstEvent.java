package com.ralsarex.mobile72.sxhjy.utils;

/**
 * EventBus 事件：账号或默认孩子变了，首页要重新检查
 */
public class FirstEvent {
}
