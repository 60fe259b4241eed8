/*
 * SKU row from the SKU page api, mapping only the goods type.
 */
package cn.com.qj.bff.domain.rs;

import lombok.Data;

@Data
public class RsSkuReDomain {
	private String goodsType;
}
