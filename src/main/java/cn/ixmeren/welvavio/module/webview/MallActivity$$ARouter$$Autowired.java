/*
 * Fills MallActivity's url field from the launching Intent's "url" string extra when ARouter
 * injects the activity; a missing extra yields null in place of the empty default.
 */
package cn.ixmeren.welvavio.module.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MallActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MallActivity substitute = (MallActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
