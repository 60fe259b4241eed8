/*
 * Maps each opstore operation to one remote api code under wh.WhOpstore and posts its argument
 * through ApiService. The answer is read as a result bean, a record or a page. Writes return the
 * remote HtmlJsonReBean as it is, so a failure reported in the answer body reaches callers through
 * success and msg.
 */
package cn.com.qj.bff.service.wh;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.core.service.ApiService;
import cn.com.qj.bff.domain.wh.WhOpstoreDomain;
import cn.com.qj.bff.domain.wh.WhOpstoreReDomain;
import cn.com.qj.bff.domain.wh.WhOpstoreSkuReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WhOpstoreService {

	@Autowired
	private ApiService apiService;

	public HtmlJsonReBean saveOpstore(WhOpstoreDomain whOpstoreDomain) {
		return apiService.send("wh.WhOpstore.saveOpstore", whOpstoreDomain, HtmlJsonReBean.class);
	}

	public HtmlJsonReBean updateOpstore(WhOpstoreDomain whOpstoreDomain) {
		return apiService.send("wh.WhOpstore.updateOpstore", whOpstoreDomain, HtmlJsonReBean.class);
	}

	public WhOpstoreReDomain getOpstore(Integer opstoreId) {
		// Map.of throws NullPointerException for a null opstoreId before any request is sent.
		return apiService.send("wh.WhOpstore.getOpstore", Map.of("opstoreId", opstoreId), WhOpstoreReDomain.class);
	}

	public HtmlJsonReBean deleteOpstore(Integer opstoreId) {
		return apiService.send("wh.WhOpstore.deleteOpstore", Map.of("opstoreId", opstoreId), HtmlJsonReBean.class);
	}

	public HtmlJsonReBean updateOpstoreState(Integer opstoreId, Integer dataState, Integer oldDataState) {
		// A HashMap is used instead of Map.of so that null ids and states can still be sent.
		Map<String, Object> param = new HashMap<>();
		param.put("opstoreId", opstoreId);
		param.put("dataState", dataState);
		param.put("oldDataState", oldDataState);
		return apiService.send("wh.WhOpstore.updateOpstoreState", param, HtmlJsonReBean.class);
	}

	/**
	 * param goes out exactly as given; this method adds no filters or paging defaults.
	 */
	public SupQueryResult<WhOpstoreReDomain> queryOpstorePage(Map<String, Object> param) {
		return apiService.sendPage("wh.WhOpstore.queryOpstorePage", param, WhOpstoreReDomain.class);
	}

	public SupQueryResult<WhOpstoreSkuReDomain> queryOpstoreSkuPage(Map<String, Object> param) {
		return apiService.sendPage("wh.WhOpstore.queryOpstoreSkuPage", param, WhOpstoreSkuReDomain.class);
	}
}
