/*
 * Queries a page of SKUs by forwarding the caller's parameter map to rs.sku.querySkuPage and
 * reading the answer as a SupQueryResult of RsSkuReDomain rows.
 */
package cn.com.qj.bff.service.rs;

import cn.com.qj.bff.core.service.ApiService;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RsSkuService {

	@Autowired
	private ApiService apiService;

	public SupQueryResult<RsSkuReDomain> querySkuPage(Map<String, Object> param) {
		return apiService.sendPage("rs.sku.querySkuPage", param, RsSkuReDomain.class);
	}
}
