package com.baidu.mobstat;

/**
 * Stands in for the Baidu statistics SDK's log sending strategies.
 */
public enum SendStrategyEnum {
	APP_START
}
