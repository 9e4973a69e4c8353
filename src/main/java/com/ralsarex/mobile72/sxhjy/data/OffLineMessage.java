/*
 * Pairs an integer id with an OffLineImMessage; only the message has a setter, and its field is
 * also public.
 */
package com.ralsarex.mobile72.sxhjy.data;

import java.io.Serializable;

public class OffLineMessage implements Serializable{
	private static final long serialVersionUID = 1L;
	private int _id;
	public OffLineImMessage message;

	public int get_id() {
		return _id;
	}

	public OffLineImMessage getMessage() {
		return message;
	}

	public void setMessage(OffLineImMessage message) {
		this.message = message;
	}
	
}
