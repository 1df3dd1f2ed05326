/*
 * Shared int status flags: 0 means normal, 1 means deleted.
 */
package com.rennorex.communication.store.bean;

public interface Constant {

	// 正常
	int NORMAL = 0;
	// 已删除
	int DELETED = 1;

}
