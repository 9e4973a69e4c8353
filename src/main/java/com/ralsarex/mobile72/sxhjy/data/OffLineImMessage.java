/*
 * Empty serializable type with a fixed serialVersionUID.
 */
package com.ralsarex.mobile72.sxhjy.data;

import java.io.Serializable;

/**
 * 离线消息的内容
 */
public class OffLineImMessage implements Serializable {
	private static final long serialVersionUID = 1L;
}
