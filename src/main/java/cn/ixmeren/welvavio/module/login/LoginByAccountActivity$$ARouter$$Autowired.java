/*
 * Copies launch-intent extras into a LoginByAccountActivity when ARouter injects it. The boolean
 * "requestLogin" keeps the field's current value when the extra is absent. "user" is read as a
 * Parcelable and becomes null when missing.
 */
package cn.ixmeren.welvavio.module.login;

import cn.ixmeren.welvavio.models.User;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginByAccountActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginByAccountActivity substitute = (LoginByAccountActivity)target;
    substitute.requestLogin = substitute.getIntent().getBooleanExtra("requestLogin", substitute.requestLogin);
    substitute.user = (User) substitute.getIntent().getParcelableExtra("user");
  }
}
