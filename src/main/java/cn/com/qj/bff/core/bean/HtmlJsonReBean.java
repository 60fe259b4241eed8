/*
 * Result bean for api and controller calls: the no-argument constructor gives success, while both
 * message constructors mark failure, and the one-argument form sets errorCode to "error".
 */
package cn.com.qj.bff.core.bean;

import lombok.Data;

@Data
public class HtmlJsonReBean {

	public static final String ERRORCODE = "error";

	private boolean success = true;
	private String errorCode;
	private String msg;
	private Object dataObj;

	public HtmlJsonReBean() {
	}

	public HtmlJsonReBean(String msg) {
		this(ERRORCODE, msg);
	}

	public HtmlJsonReBean(String errorCode, String msg) {
		this.success = false;
		this.errorCode = errorCode;
		this.msg = msg;
	}
}
