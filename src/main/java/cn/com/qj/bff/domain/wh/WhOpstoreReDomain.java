/*
 * Answer type of the opstore get and page apis; it adds nothing to WhOpstoreDomain.
 */
package cn.com.qj.bff.domain.wh;

public class WhOpstoreReDomain extends WhOpstoreDomain {
}
