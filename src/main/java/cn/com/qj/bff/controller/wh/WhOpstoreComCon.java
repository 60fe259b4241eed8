/*
 * Shared controller logic for opstore records. Each method hands a request's data to
 * WhOpstoreService, which posts it to a remote api, and returns that service's answer unchanged.
 * The Str variants take the record as a JSON string and first turn it into a WhOpstoreDomain with
 * the injected ObjectMapper. Page queries build their parameter map from the request parameters
 * through BaseController.assemMapParam.
 */
package cn.com.qj.bff.controller.wh;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.core.controller.BaseController;
import cn.com.qj.bff.domain.wh.WhOpstoreDomain;
import cn.com.qj.bff.domain.wh.WhOpstoreReDomain;
import cn.com.qj.bff.domain.wh.WhOpstoreSkuReDomain;
import cn.com.qj.bff.service.wh.WhOpstoreService;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import lombok.SneakyThrows;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class WhOpstoreComCon extends BaseController {

	@Autowired
	private WhOpstoreService whOpstoreService;
	@Autowired
	private ObjectMapper objectMapper;

	protected HtmlJsonReBean saveOpstoreMain(HttpServletRequest request, WhOpstoreDomain whOpstoreDomain) {
		// Of the save and update paths, only this one stamps the session's tenant code onto the
		// record; with no signed-in user it sets null.
		whOpstoreDomain.setTenantCode(getTenantCode(request));
		return whOpstoreService.saveOpstore(whOpstoreDomain);
	}

	protected HtmlJsonReBean saveOpstoreStrMain(HttpServletRequest request, String whOpstoreDomainStr) {
		return whOpstoreService.saveOpstore(readDomain(whOpstoreDomainStr));
	}

	protected HtmlJsonReBean updateOpstoreStrMain(HttpServletRequest request, String whOpstoreDomainStr) {
		return whOpstoreService.updateOpstore(readDomain(whOpstoreDomainStr));
	}

	/**
	 * SneakyThrows lets a JsonProcessingException from malformed JSON leave this method unchecked,
	 * so the caller gets that exception instead of a result bean.
	 */
	@SneakyThrows
	private WhOpstoreDomain readDomain(String whOpstoreDomainStr) {
		return objectMapper.readValue(whOpstoreDomainStr, WhOpstoreDomain.class);
	}

	protected WhOpstoreReDomain getOpstoreMain(Integer opstoreId) {
		return whOpstoreService.getOpstore(opstoreId);
	}

	protected HtmlJsonReBean updateOpstoreMain(HttpServletRequest request, WhOpstoreDomain whOpstoreDomain) {
		return whOpstoreService.updateOpstore(whOpstoreDomain);
	}

	protected HtmlJsonReBean deleteOpstoreMain(Integer opstoreId) {
		return whOpstoreService.deleteOpstore(opstoreId);
	}

	protected HtmlJsonReBean updateOpstoreStateMain(String opstoreId, Integer dataState, Integer oldDataState) {
		// Integer.valueOf throws NumberFormatException when opstoreId is not a decimal integer,
		// for example an empty string.
		return whOpstoreService.updateOpstoreState(Integer.valueOf(opstoreId), dataState, oldDataState);
	}

	protected SupQueryResult<WhOpstoreReDomain> queryOpstorePageCom(HttpServletRequest request, String dataStateStr) {
		Map<String, Object> param = assemMapParam(request);
		// Overwrites any dataStateStr the request carried with the caller's value, which may be
		// null.
		param.put("dataStateStr", dataStateStr);
		return whOpstoreService.queryOpstorePage(param);
	}

	protected SupQueryResult<WhOpstoreSkuReDomain> queryOpstoreSkuPage(HttpServletRequest request) {
		return whOpstoreService.queryOpstoreSkuPage(assemMapParam(request));
	}
}
