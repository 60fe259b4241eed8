/*
 * Base for controllers. It gives subclasses the request parameters as a flat map, the signed-in
 * user read from the HTTP session, and an export that runs in the background. The session user is
 * stored under UserSession's class name as its attribute key. The tenant and member lookups return
 * null when no user is signed in.
 */
package cn.com.qj.bff.core.controller;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.core.service.ApiService;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.util.WebUtils;

public abstract class BaseController {

	protected final Logger logger = LoggerFactory.getLogger(getClass());
	@Autowired
	private ApiService apiService;

	protected abstract String getContext();

	protected Map<String, Object> assemMapParam(HttpServletRequest request) {
		Map<String, Object> param = new HashMap<>();
		// Keeps only the first value of each parameter, so ?a=1&a=2 yields a=1.
		request.getParameterMap().forEach((key, values) -> param.put(key, values[0]));
		return param;
	}

	protected UserSession getUserSession(HttpServletRequest request) {
		// WebUtils returns null when the request has no session or lacks the attribute, and it
		// does not create a session.
		return (UserSession) WebUtils.getSessionAttribute(request, UserSession.class.getName());
	}

	protected String getTenantCode(HttpServletRequest request) {
		return Optional.ofNullable(getUserSession(request)).map(UserSession::getTenantCode).orElse(null);
	}

	protected String getTenantMemberCode(HttpServletRequest request) {
		return Optional.ofNullable(getUserSession(request)).map(UserSession::getMemberCode).orElse(null);
	}

	protected void exportExcelAsy(Map<String, Object> param, HttpServletRequest request, String fileName, String apiCode) {
		Map<String, Object> exportParam = new HashMap<>();
		exportParam.put("apiCode", apiCode);
		exportParam.put("param", param);
		exportParam.put("fileName", fileName);
		exportParam.put("userSession", getUserSession(request));
		// runAsync without an executor uses the common ForkJoinPool; the returned future is not
		// kept, so this method returns before the export call finishes.
		CompletableFuture.runAsync(() -> apiService.send("fm.export.sendExport", exportParam, HtmlJsonReBean.class));
	}
}
