/*
 * Carries a single integer type that is fixed at construction.
 */
package com.ralsarex.mobile72.sxhjy.event;

/**
 * 通讯录事件
 */
public class ContactsEvent {
	private int type;
	
	public ContactsEvent(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
}
