/*
 * Runs the opstore web endpoints end to end in a full Spring Boot context through MockMvc, reusing
 * one HTTP session across the calls of a test. records takes one opstore through save, update,
 * query, state change and delete. stockFlow checks the fields of a page query. export checks that,
 * once a user is signed in, an export writes a CSV file whose first line is StockRecordExport.
 */
package cn.com.qj.bff.controller.wh;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class WhOpstoreConTest {

	/**
	 * Opstore JSON with two SKU lines, where %s is the opstore code; call() turns the single
	 * quotes into double quotes.
	 */
	private static final String LINES = "{'opstoreCode':'%s','whOpstoreSkuDomainList':[{'skuNo':'SKU001','warehouseCode':'LDC1','memberBcode':'U001','partsnameNumunit1':'C001'},"
			+ "{'skuNo':'SKU002','warehouseCode':'W2','memberBcode':'U002','partsnameNumunit1':'C9'}]}";
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own session and the
	 * sign-in in export does not carry over.
	 */
	private final MockHttpSession session = new MockHttpSession();
	@Autowired
	private MockMvc mockMvc;

	private ResultActions call(String path, String... params) throws Exception {
		// A bare name is resolved under /web/wh/opstore/; a value containing a slash is used as
		// the full path.
		MockHttpServletRequestBuilder request = get(path.contains("/") ? path : "/web/wh/opstore/" + path).session(session);
		// params alternate name and value; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1].replace('\'', '"'));
		}
		return mockMvc.perform(request);
	}

	@Test
	void records() throws Exception {
		// The id assigned on save is read back from dataObj.opstoreId and reused by every later
		// call.
		String id = JsonPath.read(call("saveOpstoreStr.json", "whOpstoreDomainStr", String.format(LINES, "REC")).andReturn().getResponse().getContentAsString(), "$.dataObj.opstoreId").toString();
		call("updateOpstoreStr.json", "whOpstoreDomainStr", "{'opstoreId':" + id + ",'whOpstoreSkuDomainList':[{'skuNo':'SKU9'}]}");
		call("queryOpstoreSkuPage.json", "opstoreCode", "REC").andExpect(jsonPath("$.list[*].skuNo", contains("SKU9")));
		call("updateOpstore.json", "opstoreId", id, "opstoreCode", "REC2");
		call("queryOpstorePage.json", "opstoreCode", "REC2").andExpect(jsonPath("$.total").value(1));
		// A state change that names the wrong current state must fail; the same change from 0 then
		// succeeds, so the saved record starts in state 0.
		call("updateOpstoreState.json", "opstoreId", id, "dataState", "4", "oldDataState", "1").andExpect(jsonPath("$.success").value(false));
		call("updateOpstoreState.json", "opstoreId", id, "dataState", "4", "oldDataState", "0").andExpect(jsonPath("$.success").value(true));
		call("queryOpstorePage.json", "opstoreCode", "REC2").andExpect(jsonPath("$.total").value(0));
		call("deleteOpstore.json", "opstoreId", id).andExpect(jsonPath("$.success").value(true));
		// With an empty id the response must still carry a body whose msg is the text null.
		call("deleteOpstore.json", "opstoreId", "").andExpect(jsonPath("$.msg").value("null"));
	}

	@Test
	void stockFlow() throws Exception {
		call("saveOpstoreStr.json", "whOpstoreDomainStr", String.format(LINES, "FLOW"));
		call("queryOpstorePages.json", "opstoreCode", "FLOW", "storeGoodsBtype", "1", "dataState", "1").andExpect(jsonPath("$.list[*].storeFlag", contains("0")))
				.andExpect(jsonPath("$.list[0].attribute").value("平台")).andExpect(jsonPath("$.list[0].storeType").value("3"));
	}

	@Test
	void export() throws Exception {
		Path file = Path.of("target/export/OpstoreList.csv");
		Files.deleteIfExists(file);
		// Before anyone signs in, the export must be refused with a fixed message.
		call("opstorePagesExcel.json").andExpect(jsonPath("$.msg").value("未登录"));
		call("/stub/login.json", "userCode", "U1");
		call("opstorePagesExcel.json");
		// Polls up to 50 times at 100 ms, about five seconds, because the export runs in the
		// background and the file may not exist yet.
		for (int i = 0; i < 50 && (Files.notExists(file) || Files.size(file) == 0); i++) {
			Thread.sleep(100);
		}
		assertEquals("StockRecordExport", Files.readAllLines(file).get(0));
	}
}
