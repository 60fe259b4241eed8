// Stand-in for the sign-in service: keeps the given user in the HTTP session.
package cn.com.qj.bff.stub;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;

import javax.servlet.http.HttpSession;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SignInStub {

	@RequestMapping("/stub/login.json")
	public HtmlJsonReBean login(HttpSession session, UserSession userSession) {
		session.setAttribute(UserSession.class.getName(), userSession);
		return new HtmlJsonReBean();
	}
}
