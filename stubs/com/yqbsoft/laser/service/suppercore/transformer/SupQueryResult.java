// Stand-in for the outside library's page of query results.
package com.yqbsoft.laser.service.suppercore.transformer;

import java.util.List;

import lombok.Data;

@Data
public class SupQueryResult<T> {
	private List<T> list;
	private long total;
}
