/*
 * Fetches one user's info by posting the user info code and tenant code to
 * um.userinfo.getUserinfoByCode.
 */
package cn.com.qj.bff.service.um;

import cn.com.qj.bff.core.service.ApiService;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserService {

	@Autowired
	private ApiService apiService;

	public UmUserinfoReDomainBean getUserinfoByCode(String userinfoCode, String tenantCode) {
		// A HashMap is used here rather than Map.of, so null codes can be sent; Map.of rejects
		// null values.
		Map<String, Object> param = new HashMap<>();
		param.put("userinfoCode", userinfoCode);
		param.put("tenantCode", tenantCode);
		return apiService.send("um.userinfo.getUserinfoByCode", param, UmUserinfoReDomainBean.class);
	}
}
