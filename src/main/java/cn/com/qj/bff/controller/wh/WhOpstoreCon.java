/*
 * Spring MVC controller that serves JSON endpoints under /web/wh/opstore for stock in/out records.
 * Most endpoints reject a null or blank argument with an error bean and otherwise hand off to the
 * inherited *Main and *Com helpers of WhOpstoreComCon. queryOpstorePages carries its own logic: it
 * builds query parameters from the request, then either starts an asynchronous Excel export or
 * runs the SKU-level query. On the query path it enriches each row through the SKU, user and
 * contract services and can then filter the rows by state. opstorePagesExcel starts the same
 * export with a different default template and requires a logged-in session.
 */
package cn.com.qj.bff.controller.wh;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.domain.wh.WhOpstoreDomain;
import cn.com.qj.bff.domain.wh.WhOpstoreReDomain;
import cn.com.qj.bff.domain.wh.WhOpstoreSkuReDomain;
import cn.com.qj.bff.service.oc.OcContractService;
import cn.com.qj.bff.service.rs.RsSkuService;
import cn.com.qj.bff.service.sg.SgSendgoodsService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.service.wh.WhOpstoreService;

import com.google.common.collect.Maps;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.EmptyUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 功能：库存出入库记录<br/>
 *     对应类名：WhOpstoreDomain
 *     提供方法：保存WhOpstoreDomain bean信息、根据ID提供bean信息、提供列表查询
 *
 */
@Controller
@RequestMapping(value = "/web/wh/opstore", name = "库存出入库记录")
public class WhOpstoreCon extends WhOpstoreComCon {

	/**
	 * Prefix for log keys, so a failed save logs under "wh.opstore.con.saveOpstore".
	 */
	private static String CODE = "wh.opstore.con";
	@Autowired
	private WhOpstoreService whOpstoreService;
	@Autowired
	protected RsSkuService rsSkuService;

	@Autowired
	protected OcContractService ocContractService;
	@Autowired
	protected SgSendgoodsService sgSendgoodsService;
	@Autowired
	private UserService userService;
	/**
	 * Supplies the context name that the base class asks for through this override.
	 */
	@Override
	protected String getContext() {
		return "opstore";
	}
	/**
	 * The null guard returns an error bean whose message is the literal "null". A non-null bean
	 * goes to the inherited saveOpstoreMain together with the request.
	 */
	@RequestMapping(value = "saveOpstore.json", name = "增加库存出入库记录")
	@ResponseBody
	public HtmlJsonReBean saveOpstore(HttpServletRequest request, WhOpstoreDomain whOpstoreDomain) {
		if (null == whOpstoreDomain) {
			logger.error(CODE + ".saveOpstore", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		return saveOpstoreMain(request, whOpstoreDomain);
	}
	/**
	 * Takes the whole record as one string rather than bound fields. Null, empty or
	 * whitespace-only input is rejected before saveOpstoreStrMain is called.
	 */
	@RequestMapping(value = "saveOpstoreStr.json", name = "增加库存出入库记录(支持字表)")
	@ResponseBody
	public HtmlJsonReBean saveOpstoreStr(HttpServletRequest request, String whOpstoreDomainStr) {
		if (StringUtils.isBlank(whOpstoreDomainStr)) {
			logger.error(CODE + ".saveOpstoreStr", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		return saveOpstoreStrMain(request, whOpstoreDomainStr);
	}
	/**
	 * String-based update counterpart of saveOpstoreStr, with the same blank check.
	 */
	@RequestMapping(value = "updateOpstoreStr.json", name = "更新库存出入库记录(支持字表)")
	@ResponseBody
	public HtmlJsonReBean updateOpstoreStr(HttpServletRequest request, String whOpstoreDomainStr) {
		if (StringUtils.isBlank(whOpstoreDomainStr)) {
			logger.error(CODE + ".updateOpstoreStr", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		return updateOpstoreStrMain(request, whOpstoreDomainStr);
	}
	/**
	 * On a missing id this returns null rather than an error bean, so the client gets an empty
	 * body instead of an error code. The blank check uses the project's StringUtils on an Integer.
	 */
	@RequestMapping(value = "getOpstore.json", name = "获取库存出入库记录信息")
	@ResponseBody
	public WhOpstoreReDomain getOpstore(Integer opstoreId) {
		if (StringUtils.isBlank(opstoreId)) {
			logger.error(CODE + ".getOpstore", "param is null");
			return null;
		}
		return getOpstoreMain(opstoreId);
	}
	@RequestMapping(value = "updateOpstore.json", name = "更新库存出入库记录")
	@ResponseBody
	public HtmlJsonReBean updateOpstore(HttpServletRequest request, WhOpstoreDomain whOpstoreDomain) {
		if (null == whOpstoreDomain) {
			logger.error(CODE + ".updateOpstore", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return updateOpstoreMain(request, whOpstoreDomain);
	}
	@RequestMapping(value = "deleteOpstore.json", name = "删除库存出入库记录")
	@ResponseBody
	public HtmlJsonReBean deleteOpstore(Integer opstoreId) {
		if (StringUtils.isBlank(opstoreId)) {
			logger.error(CODE + ".deleteOpstore", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return deleteOpstoreMain(opstoreId);
	}
	/**
	 * Passes a fixed comma-separated code list to the shared paging helper. Editing the list
	 * changes which records this page can return.
	 */
	@RequestMapping(value = "queryOpstorePage.json", name = "查询库存出入库记录分页列表")
	@ResponseBody
	public SupQueryResult<WhOpstoreReDomain> queryOpstorePage(HttpServletRequest request) {
		return queryOpstorePageCom(request, "00,01,02,03");
	}
	/**
	 * Unlike getOpstore, the id arrives here as a String. Only the id is checked; dataState and
	 * oldDataState are forwarded as given, possibly null.
	 */
	@RequestMapping(value = "updateOpstoreState.json", name = "更新库存出入库记录状态")
	@ResponseBody
	public HtmlJsonReBean updateOpstoreState(String opstoreId, Integer dataState, Integer oldDataState) {
		if (StringUtils.isBlank(opstoreId)) {
			logger.error(CODE + ".updateOpstoreState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return updateOpstoreStateMain(opstoreId, dataState, oldDataState);
	}

	/**
	 * 库存出入库SKU记录分页列表
	 * @param request
	 * @param opstoreCode
	 * @return
	 */
	@RequestMapping(value = "queryOpstoreSkuPage.json", name = "查询库存出入库SKU记录分页列表")
	@ResponseBody
	public SupQueryResult<WhOpstoreSkuReDomain> queryOpstoreSkuPage(HttpServletRequest request, String  opstoreCode) {
		// opstoreCode acts only as a guard, and a blank value yields null. The query itself reads
		// the request's parameters, which contain opstoreCode because Spring binds it from them by
		// name.
		if (StringUtils.isBlank(opstoreCode)) {
			return  null;
		}
		return queryOpstoreSkuPage(request);
	}




	/**
	 * 库存出入库SKU记录分页列表
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryOpstoreSkuPageByYk.json", name = "查询库存出入库SKU记录分页列表")
	@ResponseBody
	public SupQueryResult<WhOpstoreSkuReDomain> queryOpstoreSkuPageByYk(HttpServletRequest request) {
		// Same inherited query as queryOpstoreSkuPage, without the opstoreCode guard.
		return queryOpstoreSkuPage(request);
	}
	/**
	 * 库存出入流水查询
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryOpstorePages.json", name = "查询库存流水分页列表")
	@ResponseBody
	public SupQueryResult<WhOpstoreSkuReDomain> queryOpstorePages(HttpServletRequest request) {
		// The parameters come from the request, and ordering plus fuzzy matching are switched on
		// for both the export path and the query path.
		Map<String, Object> param = assemMapParam(request);
		if (null != param){
			param.put("order", true);
			param.put("fuzzy", true);
		}
		// Boolean.valueOf is true only for "true" in any letter case, so exportFlag=yes or
		// exportFlag=1 takes the query path.
		String exportFlag = null!= param && null != param.get("exportFlag") ? (String)param.get("exportFlag") : "false";
		Boolean flag = Boolean.valueOf(exportFlag);
		String fileName ="OpstoreList";
		if(flag){
			getUserSession(request);
			// Falls back to the turnover template when the caller names none.
			if (EmptyUtil.isEmpty(param.get("excelTemplate"))) {
				param.put("excelTemplate", "TurnoverWarshouseExport");
			}
			if (!EmptyUtil.isEmpty(param.get("fileName"))) {
				fileName = param.get("fileName").toString();
			}
			logger.error(CODE + ".StoreSkuExcel.param", param.toString() + "====" + fileName);
			// The export runs asynchronously against the named service query, and the endpoint
			// returns null, so the client receives no page data on this path.
			exportExcelAsy(param,request,fileName,"wh.WhOpstore.queryOpstoreSkuPage");
			return null;
		}
		// dataState is filtered after the query, so it is taken out of the query params
		Map<String,Object> newMap= Maps.newHashMap();
		if (null!=param.get("dataState")){
			// Example: dataState=2 in the request becomes state "2" in newMap and is dropped from
			// the query parameters.
			newMap.put("state",param.get("dataState"));
			param.remove("dataState");
		}

		SupQueryResult<WhOpstoreSkuReDomain> whOpstoreSkuReDomainSupQueryResult = whOpstoreService.queryOpstoreSkuPage(param);
		if (ListUtil.isNotEmpty(whOpstoreSkuReDomainSupQueryResult.getList())){
			// A single map is reused for every row. tenantCode and memberCode stay fixed, while
			// skuNo is overwritten on each pass.
			Map<String,Object> map=new HashMap<String,Object>();
			map.put("tenantCode", getTenantCode(request));
			map.put("memberCode", getTenantMemberCode(request));
			for(WhOpstoreSkuReDomain whStoreSkuReDomain:whOpstoreSkuReDomainSupQueryResult.getList()){
				map.put("skuNo",whStoreSkuReDomain.getSkuNo());
				// One SKU lookup runs per row, and only the first match is used. goodsType "00"
				// sets the attribute; any other type leaves it untouched.
				SupQueryResult<RsSkuReDomain> rsSkuReDomainSupQueryResult = rsSkuService.querySkuPage(map);
				if (ListUtil.isNotEmpty(rsSkuReDomainSupQueryResult.getList())){
					RsSkuReDomain rsSkuReDomain = rsSkuReDomainSupQueryResult.getList().get(0);
					if (StringUtils.isNotBlank(rsSkuReDomain.getGoodsType())){
						if ("00".equals(rsSkuReDomain.getGoodsType())){
							whStoreSkuReDomain.setAttribute("平台");
						}
					}
				}
				// The user is looked up by the row's memberBcode and tenant. storeFlag becomes "0"
				// when the qualification type name contains the direct-store text and "1"
				// otherwise. If no user is found, the flag is left as returned.
				UmUserinfoReDomainBean userinfo = userService.getUserinfoByCode(whStoreSkuReDomain.getMemberBcode(), whStoreSkuReDomain.getTenantCode());
				if (null!=userinfo){
					if (StringUtils.isNotBlank(userinfo.getQualityQtypeName())
							&& userinfo.getQualityQtypeName().contains("直营店")){
						whStoreSkuReDomain.setStoreFlag("0");
					}else {
						whStoreSkuReDomain.setStoreFlag("1");
					}
				}
				// A warehouse code containing "LDC" forces storeType "3", overriding whatever the
				// query returned.
				if (whStoreSkuReDomain.getWarehouseCode().contains("LDC")){
					whStoreSkuReDomain.setStoreType("3");
				}
				// Contract lookup happens only when storeGoodsBtype is present and not an empty
				// string, with one call per row.
				if (null!=param.get("storeGoodsBtype")&&!"".equals(param.get("storeGoodsBtype"))){
					Map<String,Object>conMap=Maps.newHashMap();
					conMap.put("contractBillcode",whStoreSkuReDomain.getPartsnameNumunit1());
					conMap.put("tenantCode",whStoreSkuReDomain.getTenantCode());
					OcContractReDomain contractByCode = ocContractService.getContractByCode(conMap);
					// With storeGoodsBtype present, each row's dataState is replaced by the state
					// of the contract whose billcode sits in partsnameNumunit1. That is why the
					// state filter is applied after this loop and not in the query. No contract, no state.
					whStoreSkuReDomain.setDataState(null == contractByCode ? null : contractByCode.getDataState());
				}
			}
			Object stateValue = newMap.get("state");
			// The state is parsed from its string form, so "2" becomes 2. A non-numeric value
			// throws NumberFormatException before any filtering.
			Integer state = null != stateValue ? Integer.parseInt(stateValue.toString()) : null;
			if (null!=state){
				// Keeps only rows whose dataState equals the requested state. The filter runs on
				// the already-fetched page, so the returned list can be shorter than the page size
				// while the total count still reflects the unfiltered query.
				List<WhOpstoreSkuReDomain> collect = whOpstoreSkuReDomainSupQueryResult.getList().stream().filter(o -> state.equals(o.getDataState())).collect(Collectors.toList());
				whOpstoreSkuReDomainSupQueryResult.setList(collect);
			}
		}
		return whOpstoreSkuReDomainSupQueryResult;
	}
	/**
	 * 库存流水列表导出
	 *
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "opstorePagesExcel.json", name = "库存流水导出")
	@ResponseBody
	public HtmlJsonReBean opstorePagesExcel(HttpServletRequest request) {
		// Export-only endpoint; unlike queryOpstorePages it never returns query rows.
		Map<String, Object> param = assemMapParam(request);
		String fileName ="OpstoreList";
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
			// A session is required only when parameters were built. Without one the caller gets a
			// bean carrying the not-logged-in message, and no export starts.
			UserSession userSession = getUserSession(request);
			if (null == userSession) {
				return new HtmlJsonReBean("未登录");
			}
			if (EmptyUtil.isEmpty(param.get("excelTemplate"))) {
				// The default template here differs from the one queryOpstorePages uses, even
				// though both export the same service query.
				param.put("excelTemplate", "StockRecordExport");
			}
		}
		logger.error(CODE + ".StoreSkuExcel.param", param.toString() + "====" + fileName);
		// Starts the asynchronous export and returns an empty success bean at once, before the
		// file exists.
		exportExcelAsy(param,request,fileName,"wh.WhOpstore.queryOpstoreSkuPage");
		return new HtmlJsonReBean();
	}
}
