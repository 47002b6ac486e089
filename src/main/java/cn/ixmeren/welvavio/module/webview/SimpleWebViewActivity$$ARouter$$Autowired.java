/*
 * Copies the title, url and autoTitle Intent extras into SimpleWebViewActivity during ARouter
 * injection. Missing string extras become null, while a missing autoTitle keeps the field's
 * current value.
 */
package cn.ixmeren.welvavio.module.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SimpleWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SimpleWebViewActivity substitute = (SimpleWebViewActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.autoTitle = substitute.getIntent().getBooleanExtra("autoTitle", substitute.autoTitle);
  }
}
