/*
 * Callback contract: implementers handle one untyped object passed to Process.
 */
package com.fc.ld.pushinterface;

/**
 * 功能：消息处理
 * 
 * 
 */
public interface IFByteDataProcess {

	public void Process(Object object);
}
