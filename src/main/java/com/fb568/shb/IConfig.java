package com.fb568.shb;

/**
 * 常量配置
 */
public interface IConfig {
	// 客服电话
	String customerServicePhone = "4000000000";
}
