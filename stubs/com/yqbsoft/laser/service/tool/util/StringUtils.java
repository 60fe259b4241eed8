// Stand-in for the outside library's StringUtils: the members called here.
package com.yqbsoft.laser.service.tool.util;

public class StringUtils {

	public static boolean isBlank(Object value) {
		return null == value || !org.springframework.util.StringUtils.hasText(value.toString());
	}

	public static boolean isNotBlank(Object value) {
		return !isBlank(value);
	}
}
