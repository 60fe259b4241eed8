// Stand-in for the outside library's EmptyUtil: the member called here.
package com.yqbsoft.laser.service.tool.util;

import org.springframework.util.ObjectUtils;

public class EmptyUtil {

	public static boolean isEmpty(Object value) {
		return ObjectUtils.isEmpty(value);
	}
}
