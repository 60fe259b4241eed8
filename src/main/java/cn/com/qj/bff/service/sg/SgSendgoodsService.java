/*
 * Registers a Spring service bean that declares no members.
 */
package cn.com.qj.bff.service.sg;

import org.springframework.stereotype.Service;

@Service
public class SgSendgoodsService {
}
