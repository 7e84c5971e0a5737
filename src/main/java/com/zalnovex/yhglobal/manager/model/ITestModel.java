/*
 * Declares one callback-style test request whose result reaches the passed TestListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.TestListener;

public interface ITestModel {

	public void testModel(TestListener listener);
}
