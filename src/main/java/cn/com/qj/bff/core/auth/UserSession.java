/*
 * Holds the signed-in user's codes; Lombok generates accessors, equals, hashCode and toString.
 */
package cn.com.qj.bff.core.auth;

import lombok.Data;

@Data
public class UserSession {
	private String userCode;
	private String tenantCode;
	private String memberCode;
}
