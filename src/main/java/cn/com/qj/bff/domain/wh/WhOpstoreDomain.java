/*
 * Opstore record sent to and returned by the opstore apis, with its SKU lines nested in
 * whOpstoreSkuDomainList.
 */
package cn.com.qj.bff.domain.wh;

import java.util.List;

import lombok.Data;

@Data
public class WhOpstoreDomain {
	private Integer opstoreId;
	private String opstoreCode;
	private Integer dataState;
	private String tenantCode;
	private List<WhOpstoreSkuReDomain> whOpstoreSkuDomainList;
}
