/*
 * User info from the user lookup api, mapping only qualityQtypeName.
 */
package cn.com.qj.bff.domain.um;

import lombok.Data;

@Data
public class UmUserinfoReDomainBean {
	private String qualityQtypeName;
}
