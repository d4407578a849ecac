package com.baidu.mapframework.common.account;

/**
 * Holds the name exactly as given, with no null or empty check. There is no setter.
 */
public class AccountNameHolder {

	private String name;

	public AccountNameHolder(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
