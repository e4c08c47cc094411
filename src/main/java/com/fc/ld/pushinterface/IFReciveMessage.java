/*
 * Contract whose call method is handed a message processor to use.
 */
package com.fc.ld.pushinterface;

/**
 * 功能：接收消息
 * 
 * 
 */
public interface IFReciveMessage {

	public void call(IFProcessMessage ifProcessMessage);
}
