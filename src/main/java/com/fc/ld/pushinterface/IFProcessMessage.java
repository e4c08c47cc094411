/*
 * Contract for turning one untyped message object into a result object.
 */
package com.fc.ld.pushinterface;

/**
 * 对消息进行处理
 * 
 * 
 */
public interface IFProcessMessage {
	Object processMessage(Object message);
}
