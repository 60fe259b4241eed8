/*
 * One SKU line of an opstore, used both nested in WhOpstoreDomain and as a row of the opstore SKU
 * page query.
 */
package cn.com.qj.bff.domain.wh;

import lombok.Data;

@Data
public class WhOpstoreSkuReDomain {
	private String opstoreCode;
	private String skuNo;
	private String warehouseCode;
	private String memberBcode;
	private String tenantCode;
	private String partsnameNumunit1;
	private Integer dataState;
	private String attribute;
	private String storeFlag;
	private String storeType;
}
