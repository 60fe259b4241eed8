/*
 * Posts a parameter object as JSON to the URL formed from property api.url plus the api code, then
 * converts the untyped answer into the requested type with Jackson.
 */
package cn.com.qj.bff.core.service;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class ApiService {

	private final RestTemplate restTemplate = new RestTemplate();
	@Autowired
	private Environment environment;
	@Autowired
	private ObjectMapper objectMapper;

	public <T> T send(String apiCode, Object param, Class<T> type) {
		return send(apiCode, param, objectMapper.constructType(type));
	}

	public <T> SupQueryResult<T> sendPage(String apiCode, Object param, Class<T> type) {
		// Builds SupQueryResult<T> as a JavaType so that list elements are converted to T rather
		// than left as maps.
		return send(apiCode, param, objectMapper.getTypeFactory().constructParametricType(SupQueryResult.class, type));
	}

	private <T> T send(String apiCode, Object param, JavaType type) {
		// api.url is joined to apiCode with no separator, so it must end where the code begins; if
		// the property is unset, the URL starts with the text null.
		Object answer = restTemplate.postForObject(environment.getProperty("api.url") + apiCode, param, Object.class);
		return objectMapper.convertValue(answer, type);
	}
}
