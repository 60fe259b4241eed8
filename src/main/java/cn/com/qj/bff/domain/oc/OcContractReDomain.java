/*
 * Contract as returned by the contract lookup api, carrying only its data state.
 */
package cn.com.qj.bff.domain.oc;

import lombok.Data;

@Data
public class OcContractReDomain {
	private Integer dataState;
}
