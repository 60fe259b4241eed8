/*
 * Looks up a contract by posting the caller's parameter map unchanged to
 * oc.contract.getContractByCode and converting the answer to OcContractReDomain.
 */
package cn.com.qj.bff.service.oc;

import cn.com.qj.bff.core.service.ApiService;
import cn.com.qj.bff.domain.oc.OcContractReDomain;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OcContractService {

	@Autowired
	private ApiService apiService;

	public OcContractReDomain getContractByCode(Map<String, Object> param) {
		return apiService.send("oc.contract.getContractByCode", param, OcContractReDomain.class);
	}
}
