/*
 * Implements ARouter's ISyringe for WebViewActivity. inject first looks up the
 * SerializationService through ARouter, then casts the target and sets its req field from the
 * Parcelable extra named req.
 */
package cn.ixmeren.welvavio.module.webview;

import cn.ixmeren.welvavio.models.WebRequest;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebViewActivity substitute = (WebViewActivity)target;
    substitute.req = (WebRequest) substitute.getIntent().getParcelableExtra("req");
  }
}
