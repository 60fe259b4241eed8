// Stand-in for the backend services called by api code (outside servers): tables read from stubs/data.json at start.
package cn.com.qj.bff.stub;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ApiStub {

	private final Map<String, List<Map<String, Object>>> tables;
	private int lastOpstoreId;

	public ApiStub(ObjectMapper objectMapper) throws IOException {
		tables = objectMapper.readValue(new File("stubs/data.json"), new TypeReference<>() {
		});
	}

	@SuppressWarnings("unchecked")
	@PostMapping("/api/{apiCode}")
	public synchronized Object call(@PathVariable String apiCode, @RequestBody Map<String, Object> param) throws IOException {
		List<Map<String, Object>> opstores = tables.get("opstore");
		Map<String, Object> opstore = first(opstores, Map.of("opstoreId", String.valueOf(param.get("opstoreId"))));
		switch (apiCode) {
		case "wh.WhOpstore.saveOpstore":
			param.put("opstoreId", ++lastOpstoreId);
			param.putIfAbsent("opstoreCode", "OP" + lastOpstoreId);
			param.putIfAbsent("dataState", 0);
			param.putIfAbsent("whOpstoreSkuDomainList", List.of());
			opstores.add(param);
			return Map.of("success", true, "dataObj", param);
		case "wh.WhOpstore.getOpstore":
			return opstore;
		case "wh.WhOpstore.queryOpstorePage":
			return page(opstores, param);
		case "wh.WhOpstore.queryOpstoreSkuPage":
			List<Map<String, Object>> lines = new ArrayList<>();
			for (Map<String, Object> row : opstores) {
				for (Map<String, Object> line : (List<Map<String, Object>>) row.get("whOpstoreSkuDomainList")) {
					line.put("opstoreCode", row.get("opstoreCode"));
					line.putIfAbsent("dataState", 0);
					lines.add(line);
				}
			}
			return page(lines, param);
		case "rs.sku.querySkuPage":
			return page(tables.get("sku"), param);
		case "um.userinfo.getUserinfoByCode":
			return first(tables.get("userinfo"), param);
		case "oc.contract.getContractByCode":
			return first(tables.get("contract"), param);
		case "fm.export.sendExport":
			Map<String, Object> query = (Map<String, Object>) param.get("param");
			query.put("page", 1);
			query.put("rows", Integer.MAX_VALUE);
			List<String> out = new ArrayList<>(List.of(query.get("excelTemplate").toString()));
			for (Map<String, Object> row : ((Map<String, List<Map<String, Object>>>) call((String) param.get("apiCode"), query)).get("list")) {
				out.add(row.values().stream().map(String::valueOf).collect(Collectors.joining(",")));
			}
			Path file = Path.of("target/export", param.get("fileName") + ".csv");
			Files.createDirectories(file.getParent());
			Files.write(file, out);
			return new HtmlJsonReBean();
		}
		if (null == opstore) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "no opstore " + param.get("opstoreId"));
		}
		switch (apiCode) {
		case "wh.WhOpstore.updateOpstore":
			param.values().removeIf(Objects::isNull);
			opstore.putAll(param);
			return Map.of("success", true, "dataObj", opstore);
		case "wh.WhOpstore.deleteOpstore":
			opstores.remove(opstore);
			return new HtmlJsonReBean();
		case "wh.WhOpstore.updateOpstoreState":
			if (!Objects.equals(opstore.get("dataState"), param.get("oldDataState"))) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "dataState is " + opstore.get("dataState"));
			}
			opstore.put("dataState", param.get("dataState"));
			return new HtmlJsonReBean();
		}
		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "unknown api " + apiCode);
	}

	private Map<String, Object> first(List<Map<String, Object>> rows, Map<String, Object> param) {
		return rows.stream().filter(row -> matches(row, param)).findFirst().orElse(null);
	}

	private Map<String, Object> page(List<Map<String, Object>> rows, Map<String, Object> param) {
		List<Map<String, Object>> matched = rows.stream().filter(row -> matches(row, param)).toList();
		int size = number(param.get("rows"), 10);
		return Map.of("total", matched.size(), "list", matched.stream().skip((number(param.get("page"), 1) - 1L) * size).limit(size).toList());
	}

	// a param naming a field of the row equals it (contains it with fuzzy)
	private boolean matches(Map<String, Object> row, Map<String, Object> param) {
		boolean fuzzy = Boolean.parseBoolean(String.valueOf(param.get("fuzzy")));
		Object states = param.get("dataStateStr");
		return param.entrySet().stream().allMatch(entry -> StringUtils.isBlank(entry.getValue()) || !row.containsKey(entry.getKey())
				|| (fuzzy ? String.valueOf(row.get(entry.getKey())).contains(entry.getValue().toString())
						: String.valueOf(row.get(entry.getKey())).equals(entry.getValue().toString())))
				&& (StringUtils.isBlank(states) || Arrays.stream(states.toString().split(",")).anyMatch(state -> Integer.valueOf(state).equals(row.get("dataState"))));
	}

	private int number(Object value, int defaultValue) {
		return StringUtils.isBlank(value) ? defaultValue : Integer.parseInt(value.toString());
	}
}
